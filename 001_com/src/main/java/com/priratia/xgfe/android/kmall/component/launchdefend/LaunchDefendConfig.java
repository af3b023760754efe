/*
 * Supplies app-specific values to a launch protection framework through overridden members: an app
 * name, a version string, a layout and an XML resource, the main activity class name, a tag list,
 * and a name that differs in debug environments. g() reruns the application's attach and create
 * initialization, in that order. The nested DefenderConfig holds switches and timings; they start
 * from constructor defaults and loadConfig() overwrites them from the cached Horn config
 * "klmall_defender". LaunchDefendLifecycle creates one, loads it and hands it on.
 */
package com.priratia.xgfe.android.kmall.component.launchdefend;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.LaunchDefender;
import com.meituan.metrics.LaunchDefenderImpl;
import com.meituan.metrics.e;
import com.meituan.metrics.g;
import com.meituan.metrics.l;
import com.meituan.metrics.t;
import com.meituan.metrics.v;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 启动保护
 */
public class LaunchDefendConfig extends g {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A mutable settings holder: each field keeps its constructor default until loadConfig() finds
     * a parseable cached JSON string. The overrides below return fields directly, except l(),
     * which derives its value.
     */
    public static class DefenderConfig extends e {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean enabled;
        public int sampleRate;
        public boolean enableClean;

        public boolean reportCorruption;
        public boolean reportHistoryExit;
        public boolean reportTrace;
        public long recoverMillis;
        public long howLongEndMillis;
        public boolean strictMode;
        public boolean enableReportPerf;
        public int freezeThreshold;
        public boolean enableReportFork;

        public DefenderConfig() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3328730)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3328730);
                return;
            }
            this.enabled = false;
            this.sampleRate = 0;
            this.enableClean = false;

            this.reportCorruption = false;
            this.reportHistoryExit = false;
            this.reportTrace = false;
            // Long.MAX_VALUE, used here and as the JSON fallback for recover_millis, keeps n() at
            // the largest long unless the config sets another value.
            this.recoverMillis = Long.MAX_VALUE;
            this.howLongEndMillis = 5000L;
            this.strictMode = true;
            this.enableReportPerf = false;
            // This is the base for l(); with this default, l() yields 8000, 12000 or 16000
            // depending on the device level.
            this.freezeThreshold = 8000;
            this.enableReportFork = false;
        }

        // freeze threshold scaled by the detected device level
        @Override
        public long l() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5189283)) {
                return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5189283);
            }
            // Reads the device_level string and compares it with the names of the HIGH, MIDDLE and
            // LOW constants. With freezeThreshold 8000, HIGH gives 8000, MIDDLE gives 8000 + 4000
            // = 12000 and LOW gives 16000. When this check fails, or the level is empty or
            // unknown, the MIDDLE value is returned.
            if (LaunchDefender.m().j()) {
                String deviceLevel = LaunchDefender.m().h().t().b().getString("device_level", "");
                if (t.a.HIGH.name().equals(deviceLevel)) {
                    return freezeThreshold;
                } else {
                    if (t.a.MIDDLE.name().equals(deviceLevel)) {
                        // freezeThreshold / 2 is integer division, so 8001 gives 8001 + 4000 =
                        // 12001; this sum is computed in int, while the LOW case multiplies as
                        // long through 2L.
                        return freezeThreshold + freezeThreshold / 2;
                    } else if (t.a.LOW.name().equals(deviceLevel)) {
                        return freezeThreshold * 2L;
                    }
                }
            }
            return freezeThreshold + freezeThreshold / 2;
        }

        /**
         * These overrides return fields one-to-one with no extra logic, so a field changed by
         * loadConfig() shows on the next call.
         */
        @Override
        public boolean e() {
            return enabled;
        }

        @Override
        public boolean f() {
            return enableClean;
        }

        @Override
        public boolean h() {
            return this.reportCorruption;
        }

        @Override
        public boolean i() {
            return this.reportHistoryExit;
        }

        @Override
        public boolean j() {
            return this.reportTrace;
        }

        @Override
        public long m() {
            return this.howLongEndMillis;
        }

        @Override
        public long n() {
            return this.recoverMillis;
        }

        @Override
        public boolean o() {
            return this.enableReportPerf;
        }

        @Override
        public boolean b() {
            return this.enableReportFork;
        }

        @Override
        public int p() {
            return sampleRate;
        }

        public void loadConfig() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6984232)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6984232);
                return;
            }
            // The callback body is empty, so updates delivered through it do not change this
            // instance; only the string read by accessCache() below is applied.
            HornCallback hornCallback = new HornCallback() {
                @Override
                public void onChanged(boolean isSuccess, String result) {
                }
            };
            // The result is read before register() runs, so this call applies only what was
            // already cached.
            String result = Horn.accessCache("klmall_defender");
            // Manufacturer and device name go along with the registration in this map.
            Map<String, Object> map = new HashMap<>();
            String manufacture = Build.MANUFACTURER;
            map.put("manufacture", manufacture);
            String device = Build.DEVICE;
            map.put("device", device);
            System.out.println("manufacture: " + manufacture + ", device: " + device);
            Horn.register("klmall_defender", hornCallback, map);
            // An empty result, or the literal text "null", leaves every field at its constructor
            // default.
            if ("null".equals(result) || TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                // Each key falls back to the same default the constructor uses, so a missing key
                // resets that field; freeze_threshold instead falls back to its current value,
                // which is 8000 on a fresh instance.
                this.enabled = object.optBoolean("enable", false);
                this.sampleRate = object.optInt("sample", 0);
                enableClean = object.optBoolean("enable_clean", false);

                this.reportCorruption = object.optBoolean("report_corruption", false);
                this.reportHistoryExit = object.optBoolean("report_history_exit", false);
                this.reportTrace = object.optBoolean("report_trace", false);
                this.recoverMillis =  object.optLong("recover_millis", Long.MAX_VALUE);
                this.howLongEndMillis = object.optLong("how_long_end_millis", 5000L);
                this.strictMode = object.optBoolean("strict_mode", true);
                this.enableReportPerf = object.optBoolean("enable_report_perf", false);
                this.freezeThreshold = object.optInt("freeze_threshold", freezeThreshold);
                this.enableReportFork = object.optBoolean("enable_report_fork", false);
            } catch (Throwable t) {
                this.enabled = false;
            }
        }
    }

    static {
        Paladin.record(-9102017506667880538L);
    }

    /**
     * n() returns this array unchanged.
     */
    public static final String[] defenderTags = {
            "tombstone"
            , "robust_developer_config"
            , "klmall_defender"
    };

    public l defenderAdapter;

    public LaunchDefendConfig(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2005855)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2005855);
            return;
        }
        // Created once per config object; k() hands out the same adapter on every call.
        defenderAdapter = new v(new LaunchDefenderImpl());
    }

    @Override
    public void g() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13495305)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13495305);
            return;
        }
        // Casts the application returned by LaunchDefender.m().e() to KmallApplication, which
        // throws ClassCastException for any other type; initOnAttach runs before initOnCreate.
        KmallApplication app = (KmallApplication) LaunchDefender.m().e();
        app.initOnAttach(app.getApplicationContext());
        app.initOnCreate();
    }

    @Override
    public String a() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14601002)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14601002);
        }
        return "kmall";
    }

    @Override
    public String b() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6813185)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6813185);
        }
        return "4.46.1";
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public e f() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5783208)) {
            return (e) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5783208);
        }
        // Each call returns a new anonymous object whose e() is false.
        return new e() {
            @Override
            public boolean e() {
                return false;
            }
        };
    }

    @Override
    public l k() {
        return defenderAdapter;
    }

    @Override
    public int l() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14866349)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14866349);
        }
        return R.layout.activity_secure_mode;
    }

    @Override
    public String m() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4428038)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4428038);
        }
        // Given as a class-name string, not a Class object.
        return "com.priratia.xgfe.android.kmall.home.MainActivity";
    }

    @Override
    public String[] n() {
        return defenderTags;
    }

    @Override
    public String r() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 45965)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 45965);
        }
        // EnvUtils.isDebugEnv() selects the name with the -dev suffix.
        if (EnvUtils.isDebugEnv()) {
            return "xgfe-mall-android-dev";
        }
        return "xgfe-mall-android";
    }

    @Override
    public int u() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3920715)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3920715);
        }
        return R.xml.secure_mode_strings;
    }

    @Override
    public String v() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4775621)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4775621);
        }
        return "YOUR_APP_TOKEN";
    }
}
