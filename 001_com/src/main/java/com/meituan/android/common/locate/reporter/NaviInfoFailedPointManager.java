/*
 * Buffers navigation points that failed to report, saves them to local files in batches and
 * retries uploading them. onPointFailed adds points under the instance lock. Once 100 or more are
 * held, it serializes them with NaviInfo.getJsonFromObj, inverts the bytes and hands them to a
 * CommonStoreUploadManager as one record. A TimerJob started in the constructor calls uploadPoint
 * every 180000 ms, three minutes, and that asks the manager to try an upload. The FileUploader
 * built here reads a stored file, inverts it back, wraps the array through
 * NaviInfoManager.getUploadJson and sends it with requestNetwork.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.meituan.android.common.locate.provider.NaviInfo;
import com.meituan.android.common.locate.provider.NaviInfo.NaviGpsInfo;
import com.meituan.android.common.locate.reporter.trackoffline.io.CommonStoreUploadManager;
import com.meituan.android.common.locate.reporter.trackoffline.io.ContentRecorder;
import com.meituan.android.common.locate.reporter.trackoffline.io.FileUploader;
import com.meituan.android.common.locate.reporter.trackoffline.io.StoreUploadConfigs;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TimerJob;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NaviInfoFailedPointManager {
    /**
     * Same dispatch pattern as elsewhere: when PatchProxy.isSupport returns true, the call goes to
     * accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NaviInfoFailedPointManager ";
    /**
     * In-memory batch of failed points; touched only inside synchronized onPointFailed, so the
     * instance lock guards it.
     */
    private LinkedList<NaviGpsInfo> mFailedPointsList;
    /**
     * Used only by the uploader, to build the request body and to send it.
     */
    private NaviInfoManager mNaviInfoManager;
    private CommonStoreUploadManager mStoreUploadManager;
    private TimerJob mTimingUploadJob;

    /**
     * The upload job is built first, but it is started only after mStoreUploadManager is assigned.
     * That order ensures the first tick's uploadPoint never meets a null manager.
     */
    public NaviInfoFailedPointManager(Context context, NaviInfoManager naviInfoManager) {
        if (PatchProxy.isSupport(new Object[]{context, naviInfoManager}, this, changeQuickRedirect, false, "bfe9c3c6263ac434245368116f168ca3", 4611686018427387904L, new Class[]{Context.class, NaviInfoManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, naviInfoManager}, this, changeQuickRedirect, false, "bfe9c3c6263ac434245368116f168ca3", new Class[]{Context.class, NaviInfoManager.class}, Void.TYPE);
            return;
        }
        this.mFailedPointsList = new LinkedList();
        this.mNaviInfoManager = naviInfoManager;
        this.mTimingUploadJob = new TimerJob().setRunnable(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f08aea453f4729636ad42bb9ca4ffbd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f08aea453f4729636ad42bb9ca4ffbd", new Class[0], Void.TYPE);
                } else {
                    NaviInfoFailedPointManager.this.uploadPoint();
                }
            }
        }).setInterval(180000L);
        // Records are kept under the name trackPointFailed; the FakeMainThread handler, uploader
        // and limits are fixed for this instance's whole life.
        this.mStoreUploadManager = new CommonStoreUploadManager(context, "trackPointFailed", FakeMainThread.getInstance().getHandler(), buildFileUploader(), buildConfig());
        this.mTimingUploadJob.start();
    }

    /**
     * Limits passed to CommonStoreUploadManager. 60000 ms is one minute and 2097152 is 2 × 1024 ×
     * 1024; how each limit is applied is decided by that manager.
     */
    private StoreUploadConfigs buildConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a87eef64a243a82ce55da6a1466145e7", 4611686018427387904L, new Class[0], StoreUploadConfigs.class)) {
            return (StoreUploadConfigs) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a87eef64a243a82ce55da6a1466145e7", new Class[0], StoreUploadConfigs.class);
        }
        StoreUploadConfigs config = new StoreUploadConfigs();
        config.MAX_ITEM_NUM_IN_ONE_FILE = 1;
        config.MAX_LOCAL_RESULT_FILE_COUNT = 500;
        config.SINGLE_FILE_MAX_SIZE = 1024;
        config.UPLOAD_ALL_DATA_TIME_GAP_LIMIT = 60000L;
        config.MAX_MOBILE_TRAFFIC_UPLOAD_LIMIT = 2097152L;
        return config;
    }

    private FileUploader buildFileUploader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "609e17c7c4d6a6fb865ee8b670a27c4d", 4611686018427387904L, new Class[0], FileUploader.class)) {
            return (FileUploader) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "609e17c7c4d6a6fb865ee8b670a27c4d", new Class[0], FileUploader.class);
        }
        return new FileUploader() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public UploadResult uploadFile(File file) {
                if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, "e3b272a58c95e4f9de5b27bcc21a80aa", 4611686018427387904L, new Class[]{File.class}, UploadResult.class)) {
                    return (UploadResult) PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, "e3b272a58c95e4f9de5b27bcc21a80aa", new Class[]{File.class}, UploadResult.class);
                }
                byte[] content = LocationUtils.readFile(file);
                NaviInfoFailedPointManager.this.decrypt(content);
                String contentStr = new String(content);
                JSONArray jsonArray;
                try {
                    jsonArray = NaviInfo.getObjFromJson(contentStr);
                } catch (JSONException e2) {
                    LogUtils.log(e2);
                    return new UploadResult(false, 0, true);
                }
                JSONObject jsonObject;
                try {
                    // Throwable is caught, so even a runtime error while building the body turns
                    // into a failed result instead of escaping into the manager.
                    jsonObject = NaviInfoFailedPointManager.this.mNaviInfoManager.getUploadJson(jsonArray);
                } catch (Throwable th) {
                    return new UploadResult(false, 0, true);
                }
                if (jsonObject == null) {
                    return new UploadResult(false, 0, true);
                }
                String jsonStr = jsonObject.toString();
                LogUtils.d("NaviInfoFailedPointManager upload content:" + jsonStr);
                long length;
                try {
                    // The returned length is logged and reported as the result's size.
                    length = NaviInfoFailedPointManager.this.mNaviInfoManager.requestNetwork(jsonStr);
                } catch (IOException e) {
                    LogUtils.log(e);
                    return new UploadResult(false, 0, false);
                }
                LogUtils.d("NaviInfoFailedPointManager upload length:" + length);
                return new UploadResult(true, length, true);
            }
        };
    }

    /**
     * Every 1000 ms it feeds 50 identical points at latitude 40, longitude 40, accuracy 20, id 1
     * and traceId 4 into onPointFailed. The first tick leaves 50 buffered; the second brings the
     * buffer to 100 and writes one record.
     */
    public void test() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e28927fddcdd91831abcaa9b13f5f571", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e28927fddcdd91831abcaa9b13f5f571", new Class[0], Void.TYPE);
        } else {
            // This job is not kept in a field, so stop() does not affect it.
            new TimerJob().setInterval(1000).setRunnable(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ac6e3fb4f602e9341e94c525d956aa9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ac6e3fb4f602e9341e94c525d956aa9", new Class[0], Void.TYPE);
                        return;
                    }
                    LinkedList<NaviGpsInfo> list = new LinkedList();
                    for (int i = 0; i < 50; i++) {
                        Location location = new Location("GPS");
                        location.setLatitude(40.0d);
                        location.setLongitude(40.0d);
                        location.setTime(System.currentTimeMillis());
                        location.setAccuracy(20.0f);
                        list.add(new NaviGpsInfo(location, null, 1, "GPS", 4));
                    }
                    NaviInfoFailedPointManager.this.onPointFailed(list);
                }
            }).start();
        }
    }

    /**
     * Starts only the periodic upload job; the constructor has already started it once.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d120ea4c5880ba20e2c8bd3b62f9922", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d120ea4c5880ba20e2c8bd3b62f9922", new Class[0], Void.TYPE);
        } else {
            this.mTimingUploadJob.start();
        }
    }

    /**
     * Halts the periodic upload job only; points already buffered stay in memory.
     */
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26d58db1600c903447d98f2fcdf49c2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26d58db1600c903447d98f2fcdf49c2b", new Class[0], Void.TYPE);
        } else {
            this.mTimingUploadJob.stop();
        }
    }

    /**
     * Synchronized with onPointFailed, so a timer tick's tryUpload never overlaps buffering or
     * handing off a record.
     */
    private synchronized void uploadPoint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62c77b77a5885409efee4042ffd9d19c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62c77b77a5885409efee4042ffd9d19c", new Class[0], Void.TYPE);
        } else {
            this.mStoreUploadManager.tryUpload();
        }
    }

    /**
     * The threshold counts the whole buffer, not one call: adding 60 points and then 60 more
     * writes all 120 as one record.
     */
    public synchronized void onPointFailed(List<NaviGpsInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "2956d93947dd0b6717d73a8f7be595ed", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "2956d93947dd0b6717d73a8f7be595ed", new Class[]{List.class}, Void.TYPE);
        } else {
            this.mFailedPointsList.addAll(list);
            if (this.mFailedPointsList.size() >= 100) {
                final String writeFileStr = NaviInfo.getJsonFromObj(this.mFailedPointsList).toString();
                LogUtils.d("NaviInfoFailedPointManager write file:" + writeFileStr);
                if (!TextUtils.isEmpty(writeFileStr)) {
                    // The buffer is cleared before the record is handed over. If the write later
                    // returns false, those points are not put back.
                    this.mFailedPointsList.clear();
                    // The callback uses the final writeFileStr captured above, not the live
                    // buffer, so later additions cannot change this record.
                    this.mStoreUploadManager.writeRecord(new ContentRecorder() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onFileAvailable(File file) {
                            if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, "3302cbed7f7ecad19b23d0c6c9d59ef3", 4611686018427387904L, new Class[]{File.class}, Boolean.TYPE)) {
                                return ((Boolean) PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, "3302cbed7f7ecad19b23d0c6c9d59ef3", new Class[]{File.class}, Boolean.TYPE)).booleanValue();
                            }
                            // Encodes with the default charset, inverts the bytes in place and
                            // returns whether recordOneFile wrote them; that result goes back to
                            // the store manager.
                            byte[] content = writeFileStr.getBytes();
                            NaviInfoFailedPointManager.encrypt(content);
                            return NaviInfoFailedPointManager.recordOneFile(content, file);
                        }
                    });
                }
            }
        }
    }

    /**
     * Does not create the file: a null or not-yet-existing file returns false at once. Any
     * Throwable from LocationUtils.writeFile is logged and also gives false.
     */
    private static boolean recordOneFile(byte[] bytes, File file) {
        if (PatchProxy.isSupport(new Object[]{bytes, file}, null, changeQuickRedirect, true, "8ae5660e92148e4d11f42ca92e50c54c", 4611686018427387904L, new Class[]{byte[].class, File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{bytes, file}, null, changeQuickRedirect, true, "8ae5660e92148e4d11f42ca92e50c54c", new Class[]{byte[].class, File.class}, Boolean.TYPE)).booleanValue();
        } else if (file == null) {
            return false;
        } else {
            if (!file.exists()) {
                return false;
            }
            try {
                LocationUtils.writeFile(file, bytes, true);
                LogUtils.d("NaviInfoFailedPointManager writeFile " + file.getAbsolutePath() + " length " + file.length());
                return true;
            } catch (Throwable e) {
                LogUtils.log(e);
                return false;
            }
        }
    }

    private static void encrypt(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect, true, "7130cd531e6cbad28fc91bbe2863ba3a", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect, true, "7130cd531e6cbad28fc91bbe2863ba3a", new Class[]{byte[].class}, Void.TYPE);
        } else if (bytes != null) {
            // inverts every bit in place; applying it twice restores the data
            for (int i = 0; i < bytes.length; i++) {
                // XOR with -1 flips all eight bits of a byte; for example, 0x5B becomes 0xA4.
                bytes[i] = (byte) (bytes[i] ^ -1);
            }
        }
    }

    /**
     * Delegates to encrypt, because inversion undoes itself. The uploader calls this on bytes that
     * onFileAvailable inverted once, so they come back as the original JSON text.
     */
    private void decrypt(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "6968d832c42818a5b53018544bd7c62a", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "6968d832c42818a5b53018544bd7c62a", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        encrypt(bytes);
    }
}
