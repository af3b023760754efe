/*
 * Makes the native library named "Sdt" available through a dynamic loader. init() starts the
 * loader once; when it finishes, the library is loaded if already available, otherwise a download
 * starts whose success callback checks and loads it. Volatile flags track whether init or a
 * download is in flight and whether loading succeeded, which isLoaded() reports.
 */
package com.sankuai.meituan.kernel.net.probe;

import android.content.Context;

import com.meituan.android.loader.DynDownloadCallback;
import com.meituan.android.loader.DynInitCallback;
import com.meituan.android.loader.DynLoader;
import com.meituan.android.loader.DynParams;

import java.util.Collections;

public class ProbeLoader {

    private static volatile boolean loaded = false;
    /**
     * True only between init() starting the loader and the end of its finish callback.
     */
    private static volatile boolean initialized = false;
    private static volatile boolean downloading = false;
    private static Logger2 logger;
    private static Context context;

    private static boolean checkAvailable() {
        boolean available = DynLoader.available(context, "Sdt", 1);
        logger.log("so name Sdt is " + (available ? "" : "not ") + "available.");
        return available;
    }

    private static void downloadSo() {
        if (downloading) { // 已经在下载中，就没必要再下了
            return;
        }
        downloading = true; // 设置下载中标志位
        DynParams downloadConfig = new DynParams.Builder()
                .setSoNames(Collections.singletonList("Sdt"))
                .build();

        DynLoader.toggleDownload(new DynDownloadCallback() {
            @Override
            public void onDynDownloadSuccess() {
                logger.log("so name Sdt download success.");
                // Cleared before loading, so a later startDownload call can try again whatever the
                // outcome.
                downloading = false;
                if (checkAvailable()) {
                    loaded = loadSo();
                }
            }

            @Override
            public void onDynDownloadFailure() {
                logger.log("so name Sdt download failed.");
                downloading = false;
            }
        }, downloadConfig, false);
    }

    public static void init(Context c, Logger2 logger) {
        if (c == null) return;
        if (initialized || loaded) { // 初始化过了，就不再初始化
            return;
        }
        // Stored before the loader starts, because checkAvailable and loadSo read these static
        // fields from the callbacks.
        context = c;
        ProbeLoader.logger = logger;
        synchronized (ProbeLoader.class) {
            // Rechecked under the class lock so that two racing callers start the loader only
            // once.
            if (initialized || loaded) {
                return;
            }
            initialized = true;
            DynLoader.init("netprobe", new DynInitCallback() {
                @Override
                public void onInitFinish() {
                    ProbeLoader.logger.log("dynloader init finished.");
                    if (checkAvailable()) {
                        loaded = loadSo();
                    } else {
                        startDownload();
                    }
                    // Reset after the attempt, so if loading did not succeed a later init() call
                    // passes the guard and starts the loader again.
                    initialized = false;
                }
            });
        }
    }

    private static boolean loadSo() {
        boolean result = DynLoader.load("Sdt");
        logger.log("so name Sdt loaded " + (result ? "success." : "failed."));
        return result;
    }

    static void startDownload() {
        downloadSo();
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
