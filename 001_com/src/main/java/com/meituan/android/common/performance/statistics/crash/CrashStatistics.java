/*
 * Collects crash reports into the inherited cache, which is marked as a crash cache under the
 * "crash" key. start builds a handler with d.a, giving it a callback that passes each reported
 * metric into storeCrash, and hands that handler to e.a; stop passes the same handler to e.b, so
 * start must come first. storeCrash turns a stack string and the current Environment into a
 * CrashEntity, adds it to the cache and then notifies the cache, passing on the resort flag.
 */
package com.meituan.android.common.performance.statistics.crash;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.snare.d;
import com.meituan.snare.e;
import com.meituan.snare.f;
import com.meituan.snare.g;

import java.util.UUID;

import org.json.JSONObject;

public class CrashStatistics extends AbstractSystemStatusStatistics {
    private static final String TAG = "CrashStatistics";

    private Context mContext;
    /**
     * Null until start runs; stop and getExceptionHandler use whatever value is here.
     */
    private d exceptionHandler;

    public CrashStatistics(Context context) {
        mContext = context;
    }

    @Override
    public void init() {
        super.init();
        mCache.setJsonKey("crash");
        mCache.setCrashCache(true);
    }

    @Override
    public boolean start() {
        d.a builder = new d.a(mContext, new g() {
            @Override
            public void report(f metric) {
                // metric.a() fills the crash text and metric.b() the guid, with no activity name,
                // resort true and isStored false.
                CrashStatistics.this.storeCrash(metric.a(), PerformanceManager.getEnvironment(), null, metric.b(), true, false);
            }
        });
        builder.a("performance");
        builder.a(PerformanceManager.getStrategy());
        exceptionHandler = builder.a();
        e.a(exceptionHandler);
        return true;
    }

    @Override
    public boolean stop() {
        e.b(exceptionHandler);
        return true;
    }

    public d getExceptionHandler() {
        return exceptionHandler;
    }

    /**
     * Passes a null guid, so storeCrash generates a random one.
     */
    public void storeCrash(String crash, Environment environment, String crashActivityName, boolean resort, boolean isStored) {
        storeCrash(crash, environment, crashActivityName, null, resort, isStored);
    }

    public void storeCrash(String crash, Environment environment, String crashActivityName, String guid, boolean resort, boolean isStored) {
        // With no Environment the crash is dropped and nothing is cached or notified.
        if (environment != null) {
            CrashEntity crashEntity = new CrashEntity();
            // Keeps whole seconds only; for example, 12345678 ms becomes 12345.
            crashEntity.setTs(Long.valueOf(System.currentTimeMillis()) / 1000);
            crashEntity.setLog(crash);
            // A null or empty guid is replaced by a random UUID, so every entry has an id.
            if (TextUtils.isEmpty(guid)) {
                crashEntity.setGuid(UUID.randomUUID().toString());
            } else {
                crashEntity.setGuid(guid);
            }
            crashEntity.setcVersion(environment.getAppVersion());
            crashEntity.setUuid(environment.getUuid() == null ? "" : environment.getUuid());
            StringBuilder actions = new StringBuilder();
            // The trail is the recorded actions with the crashing activity appended; when no name
            // is given, the currently tracked activity is appended instead.
            actions.append(ActivityUtil.getActions());
            if (TextUtils.isEmpty(crashActivityName)) {
                actions.append(ActivityUtil._currentAcitivity);
            } else {
                actions.append(crashActivityName);
            }
            crashEntity.setCrashActivityName(actions.toString());
            JSONObject option = null;
            String apkHash = environment.getApkHash();
            // The option is built only when an apk hash is known; if the crash option is not valid
            // JSON, an empty object replaces it so apkHash is still recorded.
            if (!TextUtils.isEmpty(apkHash)) {
                try {
                    option = new JSONObject(environment.getCrashOption());
                } catch (Throwable e) {
                    option = new JSONObject();
                }
                try {
                    option.put("apkHash", apkHash);
                } catch (Throwable e) {
                }
            }
            if (option != null) {
                crashEntity.setOption(option.toString());
            }
            crashEntity.setStored(isStored);
            crashEntity.setCh(environment.getCh());
            crashEntity.setCity(environment.getCityId());
            crashEntity.setOs(environment.getOsVersion());
            crashEntity.setNet(environment.getNet());
            LogUtil.d(TAG, crashEntity.toString());
            mCache.addData(crashEntity);
            // Runs after each addition, so the cache is notified once per stored crash.
            mCache.crashNotify(resort);
        }
    }
}
