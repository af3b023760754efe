/*
 * Keeps the SDK's remote switch configuration, fetched through Horn under the key
 * horn_biz_pay_sdk_config and mirrored in preferences. Once given a non-null application, initHorn
 * first parses any cached copy so the getters answer from the last known config. It then builds
 * device and app query params and registers hornCallback. Each callback stores the new content, or
 * an empty string on failure, before parsing it. The config field is shared between the callback
 * and the getters, and each successful parse replaces it wholesale.
 */
package com.meituan.android.bizpaysdk.platform.horn;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.bizpaysdk.manager.inner.InnerPayManager;
import com.meituan.android.bizpaysdk.model.MTBizPayHornConfig;
import com.meituan.android.bizpaysdk.model.PayType;
import com.meituan.android.bizpaysdk.mtbizpaylogger.BizPayLogger;
import com.meituan.android.bizpaysdk.utils.PreferenceHelper;
import com.meituan.android.bizpaysdk.utils.SingletonHolder;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HornConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(1442785231155637499L);
    }

    /**
     * getInstance reads this holder, whose create builds a plain HornConfigManager.
     */
    public static SingletonHolder<HornConfigManager> instanceHolder = new SingletonHolder<HornConfigManager>() {
        @Override
        protected HornConfigManager create() {
            return new HornConfigManager();
        }
    };

    /**
     * Fixed to the common pay type, and unlike the other methods it has no PatchProxy guard.
     */
    public PayType getPayType() {
        return PayType.MT_BIZ_PAY_TYPE_COMMON;
    }

    public MTBizPayHornConfig config;
    public Map<String, Object> queryParams;
    /**
     * initHorn sets this to true before loading anything, so later initHorn calls return at once.
     */
    public AtomicBoolean initialized;

    public HornCallback hornCallback;

    public HornConfigManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1814755)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1814755);
            return;
        }
        config = new MTBizPayHornConfig();
        queryParams = new HashMap<>();
        initialized = new AtomicBoolean(false);
        hornCallback = new HornCallback() {
            @Override
            public void onChanged(boolean isSuccess, String content) {
                try {
                    BizPayLogger.info("MTBizPayHorn#onChanged, enable={0}, result={1}", isSuccess, content);
                    // A failed fetch clears the live config and blanks the cache, so the next
                    // initHorn finds nothing to parse and the getters read the cleared config.
                    if (!isSuccess) {
                        config.clear();
                        PreferenceHelper.getInstance().putString("horn_biz_pay_sdk_config", "");
                        return;
                    }
                    // The content is stored before parsing, so even content that fails to parse is
                    // kept and parsed again at the next start.
                    PreferenceHelper.getInstance().putString("horn_biz_pay_sdk_config", content);
                    parseHornConfig(content);
                } catch (Throwable ex) {
                    BizPayLogger.error("MTBizPayHorn#onChanged, ex:{0}", ex);
                }
            }
        };
    }

    private void initQueryParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8883926)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8883926);
        } else {
            try {
                // A throw on any put stops the remaining puts, but entries already added stay in
                // the map passed to register.
                queryParams.put("cityId", InnerPayManager.INSTANCE.getAppInfo().getCityId());
                queryParams.put("deviceModel", Build.MODEL);
                queryParams.put("osVersion", Build.VERSION.RELEASE);
                queryParams.put("deviceBrand", Build.BRAND);
                queryParams.put("deviceManufacturer", Build.MANUFACTURER);
                queryParams.put("appName", InnerPayManager.INSTANCE.getAppInfo().getNBApp());
                queryParams.put("appVersion", InnerPayManager.INSTANCE.getAppInfo().getNBAppVersion());
                queryParams.put("appId", InnerPayManager.INSTANCE.getAppInfo().getAppId());
                queryParams.put("osVersion", Build.VERSION.RELEASE);
            } catch (Throwable ex) {
                BizPayLogger.error("MTBizPayHorn#initHornQueryMap, ex:{0}", ex.getMessage());
            }
        }
    }

    private void parseHornConfig(String content) {
        Object[] objArr = {content};
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6278094)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6278094);
        } else {
            // Empty content leaves the current config untouched.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            try {
                Gson gson = new Gson();
                // Gson builds a new object, replacing config rather than merging into it.
                config = gson.fromJson(content, MTBizPayHornConfig.class);
            } catch (Throwable ex) {
                // fromJson threw before the assignment, so config is still the previous object and
                // is cleared in place.
                config.clear();
                BizPayLogger.error("MTBizPayHorn#parseHornConfig, ex:{0}", ex.getMessage());
            }
        }
    }

    public void initHorn(final Application application, boolean debug) {
        Object[] objArr = {application, new Byte(debug ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11854793)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11854793);
        } else {
            if (initialized.get()) {
                return;
            }
            // A null application returns before the flag is set, so a later call with a real
            // application can still initialise.
            if (application == null) {
                return;
            }
            initialized.set(true);
            try {
                // The cached config is parsed before registering, so the getters have values
                // before the first callback.
                String localConfig = PreferenceHelper.getInstance().getString("horn_biz_pay_sdk_config", "");
                if (!TextUtils.isEmpty(localConfig)) {
                    parseHornConfig(localConfig);
                }
            } catch (Throwable ex) {
                BizPayLogger.error("initHorn exception:{0}", ex);
            }
            try {
                // Query params must be filled before register, which receives the map.
                initQueryParams();
                Horn.debug(application, "horn_biz_pay_sdk_config", debug);
                Horn.register("horn_biz_pay_sdk_config", hornCallback, queryParams);
            } catch (Throwable ex) {
                BizPayLogger.error("MTBizPayHorn#initHorn, ex:{0}", ex);
            }
        }
    }

    public boolean isBlockReentry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10039905)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10039905);
        } else {
            // With no config, reentry blocking defaults to on.
            if (config != null) {
                return config.isSdk_block_reentry_on();
            }
            return true;
        }
    }

    public boolean isReportMoreLogcat() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2358146)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2358146);
        } else {
            // With no config, extra logcat reporting defaults to off.
            if (config != null) {
                return config.isSdk_report_more_logcat_on();
            }
            return false;
        }
    }

    public boolean isNormalErrorCode(String errorCode) {
        Object[] objArr = {errorCode};
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7246929)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7246929);
        } else {
            if (config != null) {
                // Returns true when indexOf finds errorCode in the configured normal error codes,
                // and false when there is no config.
                return config.getNormal_error_codes().indexOf(errorCode) != -1;
            }
            return false;
        }
    }

    public static HornConfigManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1631905)) {
            return (HornConfigManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1631905);
        } else {
            return instanceHolder.get();
        }
    }
}
