/*
 * Gson model of remote boolean feature switches, read through is-style getters. Gson calls the
 * no-argument constructor before filling fields, so the three switches the constructor sets to
 * true keep that value when the JSON omits them. All other switches default to false. The getters
 * return the fields unchanged and apply no fallback of their own.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HornSwitchBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(8438984222147416382L);
    }

    /**
     * If PatchProxy handles this call, the defaults below are skipped and every switch starts
     * false.
     */
    public HornSwitchBean(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11698232)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11698232);
            return;
        }
        // Preload home info, screenshot upload and the new user-info call stay on unless the
        // config explicitly sends false.
        isOpenPreloadHomeInfo = true;
        isScreenShotUploadLogan = true;
        useNewGetUserinfo = true;
    }

    /**
     * Off by default; only an explicit true in the config turns it on.
     */
    @SerializedName("use_shark_in_titans_cashier")
    public boolean useSharkInTitansCashier;

    @SerializedName("preload_home_info")
    public boolean isOpenPreloadHomeInfo;

    @SerializedName("screen_shot_upload_logan")
    public boolean isScreenShotUploadLogan;

    @SerializedName("enable_bd_mode_caller_check")
    public boolean enableBdModeCallerCheck;

    @SerializedName("use_new_getuserinfo")
    public boolean useNewGetUserinfo;

    @SerializedName("reportKNBBridgeCallInfo")
    public boolean reportKNBBridgeCallInfo;

    @SerializedName("remove_app_pay_jump_url_history")
    public boolean shouldRemoveAppPayJumpUrlHistory;

    /**
     * 充值后先判断支付结果
     */
    @SerializedName("finish_pay_after_recharge_result")
    public boolean finishPayAfterRechargeResult;

    /**
     * 强制使用在线广告数据
     */
    @SerializedName("force_splash_advert_use_online_data")
    public boolean forceSplashAdvertUseOnlineData;

    /**
     * 使用支付新SDK
     */
    @SerializedName("use_mt_biz_pay_sdk_android")
    public boolean useMtBizPaySDKAndroid;

    /**
     * 是否关闭收银台离线化包
     */
    @SerializedName("force_close_cashier_offline_package")
    public boolean forceCloseCashierOfflinePackage;

    /**
     * Whether goods detail links (GoodsDetailHelper) open the goods detail page
     */
    @SerializedName("splash_enabled")
    public boolean splashEnabled;

    /**
     * Reports false unless the config sends use_mt_biz_pay_sdk_android as true.
     */
    public boolean isUseMtBizPaySDKAndroid() {
        return useMtBizPaySDKAndroid;
    }

    public boolean isForceSplashAdvertUseOnlineData() {
        return forceSplashAdvertUseOnlineData;
    }

    public boolean isEnableBdModeCallerCheck() {
        return enableBdModeCallerCheck;
    }

    public boolean isUseSharkInTitansCashier() {
        return useSharkInTitansCashier;
    }

    public boolean isOpenPreloadHomeInfo() {
        return isOpenPreloadHomeInfo;
    }

    public boolean isScreenShotUploadLogan() {
        return isScreenShotUploadLogan;
    }

    public boolean isReportKNBBridgeCallInfo() {
        return reportKNBBridgeCallInfo;
    }

    public boolean isShouldRemoveAppPayJumpUrlHistory() {
        return shouldRemoveAppPayJumpUrlHistory;
    }

    public boolean shouldFinishPayAfterRechargeResult() {
        return finishPayAfterRechargeResult;
    }

    public boolean isForceCloseCashierOfflinePackage() {
        return forceCloseCashierOfflinePackage;
    }

    /**
     * Unlike most getters here, this one reports true by default, because the constructor sets the
     * field.
     */
    public boolean isUseNewGetUserinfo(){
        return useNewGetUserinfo;
    }

    /** Whether the order tab may show its after-sale guide (once per install, see UserRepo). */
    @SerializedName("after_sale_guide_available")
    public boolean afterSaleGuideAvailable;

    /**
     * The field is primitive, so a missing after_sale_guide_available key reports false here.
     */
    public boolean isAfterSaleGuideAvailable() {
        return afterSaleGuideAvailable;
    }
}
