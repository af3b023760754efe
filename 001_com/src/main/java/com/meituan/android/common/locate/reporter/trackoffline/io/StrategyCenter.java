package com.meituan.android.common.locate.reporter.trackoffline.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.android.common.locate.reporter.ConfigCenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * When a business's stored files are uploaded: only when files are waiting; all of them once
 * UPLOAD_ALL_DATA_TIME_GAP_LIMIT has passed since the last full upload, else only the full ones;
 * and on a mobile network no more than MAX_MOBILE_TRAFFIC_UPLOAD_LIMIT bytes a day.
 */
public class StrategyCenter {
    private static final String KEY_LAST_UPLOAD_ALL = "common_store_last_upload_all_";
    private static final String KEY_TRAFFIC_DAY = "common_store_mobile_traffic_day_";
    private static final String KEY_TRAFFIC = "common_store_mobile_traffic_";

    private final Context context;
    private final String businessName;
    private final StoreUploadConfigs configs;

    public StrategyCenter(Context context, String businessName, StoreUploadConfigs configs) {
        this.context = context;
        this.businessName = businessName;
        this.configs = configs;
    }

    public boolean isUploadFileCountPermit() {
        File[] files = FileNameProvider.getStoreDir(context, businessName).listFiles();
        return files != null && files.length > 0;
    }

    public boolean isNeedUploadAllFiles() {
        long last = prefs().getLong(KEY_LAST_UPLOAD_ALL + businessName, 0L);
        return System.currentTimeMillis() - last >= configs.UPLOAD_ALL_DATA_TIME_GAP_LIMIT;
    }

    void onAllFilesUploaded() {
        prefs().edit().putLong(KEY_LAST_UPLOAD_ALL + businessName, System.currentTimeMillis()).apply();
    }

    /**
     * Always true off a mobile network; on one, while today's uploaded bytes stay under the limit.
     */
    boolean isTrafficPermit() {
        return !isMobileNetwork() || todayTraffic() < configs.MAX_MOBILE_TRAFFIC_UPLOAD_LIMIT;
    }

    void onUploaded(long length) {
        if (isMobileNetwork()) {
            prefs().edit().putString(KEY_TRAFFIC_DAY + businessName, today())
                    .putLong(KEY_TRAFFIC + businessName, todayTraffic() + length).apply();
        }
    }

    private long todayTraffic() {
        SharedPreferences prefs = prefs();
        return today().equals(prefs.getString(KEY_TRAFFIC_DAY + businessName, "")) ? prefs.getLong(KEY_TRAFFIC + businessName, 0L) : 0L;
    }

    private boolean isMobileNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private SharedPreferences prefs() {
        return ConfigCenter.getConfigSharePreference(context);
    }
}
