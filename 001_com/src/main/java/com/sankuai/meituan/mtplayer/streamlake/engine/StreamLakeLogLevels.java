package com.sankuai.meituan.mtplayer.streamlake.engine;

/**
 * The player kit's log levels, lowest first, compared with the live SDK's log level.
 */
final class StreamLakeLogLevels {
    static final int VERBOSE = 2;
    static final int DEBUG = 3;
    static final int INFO = 4;
    static final int WARN = 5;
    static final int ERROR = 6;

    private StreamLakeLogLevels() {
    }
}
