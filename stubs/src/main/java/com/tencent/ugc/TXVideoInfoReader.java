// Stand-in for the outside short-video SDK's media info reader (a codec engine, not rebuilt): one
// reader for the process.
package com.tencent.ugc;

import android.content.Context;

public class TXVideoInfoReader {
    private static volatile TXVideoInfoReader instance;

    private TXVideoInfoReader() {
    }

    public static TXVideoInfoReader getInstance(Context context) {
        if (instance == null) {
            synchronized (TXVideoInfoReader.class) {
                if (instance == null) {
                    instance = new TXVideoInfoReader();
                }
            }
        }
        return instance;
    }
}
