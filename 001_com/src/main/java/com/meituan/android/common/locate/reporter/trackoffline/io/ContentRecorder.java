package com.meituan.android.common.locate.reporter.trackoffline.io;

import java.io.File;

/**
 * Writes one record into the store file it is handed; returns whether the write succeeded.
 */
public interface ContentRecorder {
    boolean onFileAvailable(File file);
}
