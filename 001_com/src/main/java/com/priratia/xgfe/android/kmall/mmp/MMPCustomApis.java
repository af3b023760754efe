/*
 * Registers each native API the app's mini programs can call, each under the string name the mini
 * program uses, with one new handler instance per name. A static flag checked under a class-wide
 * lock makes registration happen once per process, however many containers call register.
 * Thirty-six handlers come from the custom API package and four from the standard API package.
 */
package com.priratia.xgfe.android.kmall.mmp;

import com.meituan.mmp.main.MMPEnvHelper;
import com.priratia.xgfe.android.kmall.mmp.customapis.ABTestStrategyApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.AccountOrShopErrorApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.ChangeSkinApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.CheckLiveApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.ChooseCityApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.CloseLiveFloatApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.CmsConfigApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.CommonParamsApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.FetchMessageFromCacheApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.GetHomeDataApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.GetIsCheckingSaleGridApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.GetIsMMPSearchApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.GetIsRefreshOrderListApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.GetProjectWReportDataApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.GetVoiceRecordApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.GoodsSubscribeApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.KLGetHistoryApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.KLGetLocationApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.KLGetStorageApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.KLOpenLinkApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.KLSetHistoryApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.KLSetStorageApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.KLSetTagsApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.KLSetVisualEffectOnCaptureApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.KickUserApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.LaunchTimeReportMetricsApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.OpenAddressSelectPageApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.OrderPreviewDataCacheApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.SaveCurrentMMPVersionApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.SendUserActionApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.ShowLiveFloatApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.ShowYodaApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.SwitchMainTabIconApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.SwitchTabApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.UpdateCartCountApi;
import com.priratia.xgfe.android.kmall.mmp.customapis.UpdateReportTagForSearchApi;
import com.priratia.xgfe.android.kmall.mmp.standardapi.CheckSessionApi;
import com.priratia.xgfe.android.kmall.mmp.standardapi.LoginApi;
import com.priratia.xgfe.android.kmall.mmp.standardapi.MtShareApi;
import com.priratia.xgfe.android.kmall.mmp.standardapi.UserInfoApi;

/**
 * The app's MMP APIs, registered with the MMP environment under the names its mini programs call them by
 * (the names their log lines give), when the app's first MMP container starts.
 */
public final class MMPCustomApis {
    /**
     * Guarded by the class lock that register holds. It is never reset, so a second registration
     * cannot happen in the same process.
     */
    private static boolean registered;

    /**
     * Only static members; no instances.
     */
    private MMPCustomApis() {
    }

    /**
     * Can be called on every container start. Only the first call registers, and synchronized
     * keeps two concurrent first calls from both getting past the check.
     */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        // Set before the registrations run, so a call made from inside one of them returns at
        // once.
        registered = true;
        // The string is the name the mini program calls and need not match the class. A class can
        // be renamed without effect on callers, while a changed string no longer matches the name
        // they call.
        MMPEnvHelper.registerCustomApi("getABTestStrategy", new ABTestStrategyApi());
        // Here the name and class differ: calls to locationServiceError land in
        // AccountOrShopErrorApi.
        MMPEnvHelper.registerCustomApi("locationServiceError", new AccountOrShopErrorApi());
        // changeHomeSkin runs ChangeSkinApi.
        MMPEnvHelper.registerCustomApi("changeHomeSkin", new ChangeSkinApi());
        MMPEnvHelper.registerCustomApi("checkLive", new CheckLiveApi());
        MMPEnvHelper.registerCustomApi("chooseCity", new ChooseCityApi());
        MMPEnvHelper.registerCustomApi("closeLiveFloat", new CloseLiveFloatApi());
        // Registered as getOldCmsConfig, not under the class's name.
        MMPEnvHelper.registerCustomApi("getOldCmsConfig", new CmsConfigApi());
        MMPEnvHelper.registerCustomApi("getCommonParams", new CommonParamsApi());
        MMPEnvHelper.registerCustomApi("fetchMessageFromCache", new FetchMessageFromCacheApi());
        MMPEnvHelper.registerCustomApi("getHomeData", new GetHomeDataApi());
        // isCheckingSaleGrid and isMMPSearch drop the Get from their classes' names.
        MMPEnvHelper.registerCustomApi("isCheckingSaleGrid", new GetIsCheckingSaleGridApi());
        MMPEnvHelper.registerCustomApi("isMMPSearch", new GetIsMMPSearchApi());
        // klOrderListNeedRefresh reaches GetIsRefreshOrderListApi.
        MMPEnvHelper.registerCustomApi("klOrderListNeedRefresh", new GetIsRefreshOrderListApi());
        MMPEnvHelper.registerCustomApi("getProjectWReportData", new GetProjectWReportDataApi());
        MMPEnvHelper.registerCustomApi("getVoiceRecord", new GetVoiceRecordApi());
        MMPEnvHelper.registerCustomApi("sendGoodsSubscribe", new GoodsSubscribeApi());
        MMPEnvHelper.registerCustomApi("klGetHistory", new KLGetHistoryApi());
        MMPEnvHelper.registerCustomApi("klGetLocation", new KLGetLocationApi());
        MMPEnvHelper.registerCustomApi("klGetStorage", new KLGetStorageApi());
        MMPEnvHelper.registerCustomApi("klOpenLink", new KLOpenLinkApi());
        MMPEnvHelper.registerCustomApi("klSetHistory", new KLSetHistoryApi());
        MMPEnvHelper.registerCustomApi("klSetStorage", new KLSetStorageApi());
        MMPEnvHelper.registerCustomApi("klSetTags", new KLSetTagsApi());
        // setVisualEffectOnCapture has no kl prefix, though its class has one.
        MMPEnvHelper.registerCustomApi("setVisualEffectOnCapture", new KLSetVisualEffectOnCaptureApi());
        // Mini program calls to clearUserData run KickUserApi.
        MMPEnvHelper.registerCustomApi("clearUserData", new KickUserApi());
        // klReportMetrics is the name for LaunchTimeReportMetricsApi.
        MMPEnvHelper.registerCustomApi("klReportMetrics", new LaunchTimeReportMetricsApi());
        MMPEnvHelper.registerCustomApi("openAddressSelectPage", new OpenAddressSelectPageApi());
        MMPEnvHelper.registerCustomApi("cacheOrderPreviewData", new OrderPreviewDataCacheApi());
        MMPEnvHelper.registerCustomApi("saveCurrentMMPVersion", new SaveCurrentMMPVersionApi());
        MMPEnvHelper.registerCustomApi("sendUserAction", new SendUserActionApi());
        MMPEnvHelper.registerCustomApi("showLiveFloat", new ShowLiveFloatApi());
        MMPEnvHelper.registerCustomApi("showYoda", new ShowYodaApi());
        // ScrollTopBridge names this call as the one that posts its return-to-top state.
        MMPEnvHelper.registerCustomApi("switchMainTabIcon", new SwitchMainTabIconApi());
        // MmpEventBus names klSwitchTab as the source of the tab switches that the home's tab bar
        // follows.
        MMPEnvHelper.registerCustomApi("klSwitchTab", new SwitchTabApi());
        // Registered as updateCartBadgeNum for UpdateCartCountApi.
        MMPEnvHelper.registerCustomApi("updateCartBadgeNum", new UpdateCartCountApi());
        MMPEnvHelper.registerCustomApi("updateSearchReportTag", new UpdateReportTagForSearchApi());
        // The remaining four come from the standardapi package; their names start with mt, except
        // getMTUserInfo.
        MMPEnvHelper.registerCustomApi("mtCheckSession", new CheckSessionApi());
        MMPEnvHelper.registerCustomApi("mtLogin", new LoginApi());
        MMPEnvHelper.registerCustomApi("getMTUserInfo", new UserInfoApi());
        MMPEnvHelper.registerCustomApi("mtShare", new MtShareApi());
    }
}
