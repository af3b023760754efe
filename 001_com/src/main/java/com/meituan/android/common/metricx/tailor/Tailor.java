/*
 * Captures a heap dump into a zip through a native library and uploads finished zips from a
 * private "tailor" directory. start links a remote switch to mEnable and queues an upload of zips
 * left from earlier runs. When the switch is on and the library loads, dumpHprofData writes a new
 * zip and then queues another upload. Uploads run one at a time on a single-thread executor, and
 * each uploaded file is renamed to .zip.bak so later scans skip it. Each step records a marker
 * through TailorDebugger, and those markers are stored only after its init has run.
 */
package com.meituan.android.common.metricx.tailor;

import android.os.Debug;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.Internal;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.Logger;
import com.meituan.android.common.metricx.utils.StoreUtils;
import com.meituan.metrics.Metrics;
import com.meituan.shadowsong.mss.e;
import com.meituan.shadowsong.mss.h;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class Tailor {

    /**
     * Lazy holder: the instance is built on first access to Inner_, and Java class initialisation
     * makes that construction happen once across threads.
     */
    public static Tailor getInstance() {
        return Inner_.tailor;
    }

    private static class Inner_ {
        public static final Tailor tailor = new Tailor();
    }

    /**
     * A single worker, so the upload scans queued by start and by each dump run in order and never
     * overlap.
     */
    public final ExecutorService mTailorService = Jarvis.newSingleThreadExecutor("metrix_tailor");

    /**
     * Written only inside synchronized ensureSoLoad, and it stays false after a failed load, so
     * the next dump tries again.
     */
    public volatile boolean mSoLoaded;

    /**
     * Defaults to false, so dumps are skipped until a config with "enable": true arrives through
     * the Horn callback.
     */
    public boolean mEnable;

    /**
     * Set before the dump runs, so it keeps the last generated name even when that dump fails.
     */
    public String mOOMHprofFileName;

    //同步串行so加载
    private synchronized boolean ensureSoLoad() {
        // Only the first successful call loads the library. Any Throwable, including
        // UnsatisfiedLinkError, is caught and leaves the flag false so a later call retries.
        if (!mSoLoaded) {
            try {
                TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.SOLOAD_BEGIN, true);
                System.loadLibrary("metricx_tailor");
                mSoLoaded = true;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                mSoLoaded = false;
            }
        }
        // Records the current load state on every call, including calls where the library was
        // already loaded.
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.IS_SOLOADED, mSoLoaded);
        return mSoLoaded;
    }

    public void start() {
        // Must come first: until init opens the store, every updateTailorCIPS call is dropped.
        TailorDebugger.getInstance().init(Metrics.getInstance().getContext());
        Horn.register("metricx_tailor", new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                // A false flag, an empty payload or malformed JSON keeps the previous mEnable. A
                // valid payload without "enable" turns dumping off.
                if (!b || TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    mEnable = jsonObject.optBoolean("enable", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.TAILOR_START, true);
        // Picks up zips written before the process ended, for example a dump taken just before a
        // crash.
        uploadZips("start");
    }

    private void uploadZips(final String source) {
        mTailorService.execute(new Runnable() {
            @Override
            public void run() {
                final File tailor = tailorDir();
                TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.UPLOAD_ZIPS, source + "_tailor_file.exists: " + tailor.exists());
                // A missing directory means no dump has ever been written, so there is nothing to
                // upload.
                if (!tailor.exists()) {
                    return;
                }
                File[] files = tailor.listFiles();
                // listFiles returns null when the path is not a directory or cannot be read.
                if (files == null) {
                    TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.UPLOAD_ZIPS, source + "_files: null");
                    return;
                }
                for (final File file : files) {
                    // Only names ending in .zip are sent. Renamed uploads no longer match, e.g.
                    // tailor_u_5_v1.zip becomes tailor_u_5_v1.zip.bak.
                    if (file.getName().endsWith(".zip")) {
                        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.UPLOAD_ZIPS, source + "_fileName: " + file.getName());
                        h.a().a(file, new e() {
                            @Override
                            public void onSuccess() {

                                HashMap<String, Object> extra = new HashMap<>();
                                extra.put("zip", file.getName());
                                extra.put("tailorVersion", 1);
                                Babel.logRT(new Log.Builder("")
                                        .tag("metricx_tailor_hprof")
                                        .generalChannelStatus(true)
                                        .optional(extra).build());
                                Logger.getMetricxLogger().e("Hprof Upload Success");
                                TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.UPLOAD_ZIPS, source + ": " + file.getName() + " upload success");
                                // The rename comes after logging, so a zip is marked done only
                                // once the success callback has run.
                                FileUtils.moveFile(file.getAbsolutePath(), new File(tailor, file.getName().replace(".zip", ".zip.bak")).getAbsolutePath());
                            }

                            @Override
                            public void onFailure() {
                                // On failure the zip stays under its .zip name, so the next scan
                                // from start or a dump retries it.
                                TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.UPLOAD_ZIPS, source + ": " + file.getName() + " upload false");
                            }
                        });
                    }
                }
            }
        });
    }

    private File tailorDir() {
        return StoreUtils.getFile(ContextProvider.getInstance().getContext(), "tailor");
    }

    /**
     * Synchronized so two concurrent dumps cannot interleave their nOpen/nClose pairs or overwrite
     * each other's file name.
     */
    public synchronized void dumpHprofData() {
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.TAILOR_DUMP_HPROF_DATA_ENABLE, mEnable);

        if (!mEnable) {
            return;
        }
        if (!ensureSoLoad()) {
            return;
        }
        // Example: uuid "u" and time 5 give "tailor_u_5_v1.zip". The .zip suffix is what the
        // upload scan matches.
        mOOMHprofFileName = "tailor_" + Internal.getAppEnvironment().getUuid() + "_" + System.currentTimeMillis() + "_v1.zip";

        File file = tailorDir();
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, mOOMHprofFileName);
        try {
            dumpHprofData(file.getAbsolutePath(), true);
            // Reached only when the dump returned normally; on IOException the partial file has
            // already been deleted and nothing is uploaded.
            uploadZips("dumpHprofData");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getHprofPath() {
        // Null until a dump has been attempted. Otherwise it returns the file name under a fixed
        // remote prefix, without checking whether the upload succeeded.
        if (mOOMHprofFileName == null) {
            return null;
        }
        return "https://storage.example/v1/mss_BUCKET_ID_PLACEHOLDER/simple-perf/" + mOOMHprofFileName;
    }

    /**
     * Implemented in the metricx_tailor library. Calling it before ensureSoLoad succeeds throws
     * UnsatisfiedLinkError.
     */
    public static native void nOpen(String zipFileName, boolean opt);

    public static native void nClose();

    /**
     * nOpen must come before Debug.dumpHprofData and nClose after it. If the dump throws, nClose
     * still runs, the partial zip is deleted and both close markers stay unset.
     */
    private synchronized void dumpHprofData(String filePath, boolean opt) throws IOException {
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.DUMP_HPROF_DATA_OPEN_BEGIN, true);
        nOpen(filePath, opt);
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.DUMP_HPROF_DATA_OPEN_END, true);
        try {
            Debug.dumpHprofData(filePath);
        } catch (IOException e) {
            nClose();
            new File(filePath).delete();
            // Rethrown so the caller skips the upload for this dump.
            throw e;
        }
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.DUMP_HPROF_DATA_CLOSE_BEGIN, true);
        nClose();
        TailorDebugger.getInstance().updateTailorCIPS(TailorDebugger.DUMP_HPROF_DATA_CLOSE_END, true);
    }


}
