/*
 * Sets up the KNB web container at startup. Each builder method produces one named argument of
 * knb.init. knb.init runs after serviceloader.setup and config.init and also receives the
 * app-supplied UA and catAppId from the service area. The environment holds seven registry
 * entries, captured when it is built, and reads them on each getter call; missing values become
 * empty strings, or null in a few getters. The debug flag is read once when the class loads and
 * decides the app id, the manager's debug mode and the Titans service flag.
 */
package com.talmetia.android.wrapper.knb;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.shark.SharkManager;
import com.dianping.titansadapter.AbstractJSBPerformer;
import com.dianping.titansmodel.TTBind;
import com.dianping.titansmodel.TTCityInfo;
import com.dianping.titansmodel.TTFingerprint;
import com.dianping.titansmodel.TTPay;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.TTUploadPhoto;
import com.dianping.titansmodel.TTUserInfo;
import com.dianping.titansmodel.apimodel.BindTitans;
import com.dianping.titansmodel.apimodel.GetFingerprintTitans;
import com.dianping.titansmodel.apimodel.PayTitans;
import com.dianping.titansmodel.apimodel.ShareTitans;
import com.dianping.titansmodel.apimodel.UploadPhotoTitans;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.impl.DefaultSettingImpl;
import com.sankuai.meituan.android.knb.impl.DefaultWhiteSetImpl;
import com.sankuai.titans.adapter.base.ThreadPoolService;
import com.sankuai.titans.adapter.base.TitansServiceManager;
import com.sankuai.titans.protocol.services.ICookieService;
import com.sankuai.titans.protocol.services.IThreadPoolService;
import com.sankuai.titans.protocol.utils.ServiceManagerUtil;

import java.util.Map;

public class KNBInitAdapter {

    /**
     * Fixed for the life of the process. It is set in the static initializer below and is false
     * when the build entry has no debug value.
     */
    private static final boolean debug;

    static {
        PaladinLoader.record(-5318526070891931663L);
        RegistryEntry entry = Registry.instance.getEntry("build");
        // Because this is read at class load, a debug value written to the build entry later is
        // not seen.
        debug = entry.get("debug", false);
    }


    /**
     * 非必须，默认白名单
     */
    @Builder(
            id = "whiteSetBuilder",
            targetType = KNBInitAdapter.class,
            targetMethod = "knb.init",
            targetParameter = "whiteSet")
    public static KNBWebManager.IWhiteSet getIWhiteSet() {
        // A new default white set on each call, feeding the optional whiteSet parameter of
        // knb.init.
        return new DefaultWhiteSetImpl();
    }

    /**
     * 非必须，默认设置界面
     */
    @Builder(
            id = "settingBuilder",
            targetType = KNBInitAdapter.class,
            targetMethod = "knb.init",
            targetParameter = "setting")
    public static KNBWebManager.ISetting getISetting() {
        // A new default setting implementation on each call, feeding the optional setting
        // parameter of knb.init.
        return new DefaultSettingImpl();

    }


    /**
     * 用于处理KNB和java之间的交互逻辑，默认实现为空
     */
    @Builder(
            id = "abstractJSBPerformerBuilder",
            targetType = KNBInitAdapter.class,
            targetMethod = "knb.init",
            targetParameter = "abstractJSBPerformer")
    public static AbstractJSBPerformer getAbstractJSBPerformer() {
        // Every handler below is empty and none calls its delegate. JS bridge requests for city,
        // share, pay, bind, user info, fingerprint, login, logout and photo upload therefore do no
        // work and send no result back.
        return new AbstractJSBPerformer() {
            @Override
            public void getCityInfo(IJSHandlerDelegate<TTCityInfo> ijsHandlerDelegate) {

            }

            @Override
            public void share(ShareTitans shareTitans, IJSHandlerDelegate<TTShare> ijsHandlerDelegate) {

            }

            @Override
            public void pay(PayTitans payTitans, IJSHandlerDelegate<TTPay> ijsHandlerDelegate) {

            }

            @Override
            public void bind(BindTitans bindTitans, IJSHandlerDelegate<TTBind> ijsHandlerDelegate) {

            }

            @Override
            public void getUserInfo(IJSHandlerDelegate<TTUserInfo> ijsHandlerDelegate) {

            }

            @Override
            public void getFingerprint(GetFingerprintTitans getFingerprintTitans, IJSHandlerDelegate<TTFingerprint> ijsHandlerDelegate) {

            }

            @Override
            public void login(IJSHandlerDelegate<TTResult> ijsHandlerDelegate) {

            }

            @Override
            public void logout(IJSHandlerDelegate<TTResult> ijsHandlerDelegate) {

            }

            @Override
            public void uploadPhoto(UploadPhotoTitans uploadPhotoTitans, IJSHandlerDelegate<TTUploadPhoto> ijsHandlerDelegate) {

            }
        };
    }

    /**
     * 必须，提供KNB所需的环境变量。
     */
    @Builder(
            id = "environmentBuilder",
            targetType = KNBInitAdapter.class,
            targetMethod = "knb.init",
            targetParameter = "environment")
    public static KNBWebManager.IEnvironment getIEnvironment(final Context context) {
        // The seven entries are looked up once here and held by the returned environment. Each
        // getter reads its value from them on every call.
        final RegistryEntry cityEntry = Registry.instance.getEntry("city");
        final RegistryEntry userEntry = Registry.instance.getEntry("user");
        final RegistryEntry deviceTier = Registry.instance.getEntry("device");
        final RegistryEntry locationEntry = Registry.instance.getEntry("location");
        final RegistryEntry serviceEntry = Registry.instance.getEntry("service");
        final RegistryEntry knbEntry = Registry.instance.getEntry("knb");
        final RegistryEntry buildEntry = Registry.instance.getEntry("build");

        return new KNBWebManager.IEnvironment() {
            @Override
            public String getWebviewUri() {
                // Empty when the knb entry has no openURL.
                return knbEntry.get("openURL", "");
            }

            @Override
            public String getCityId() {
                // -1 marks a missing city id and is reported as an empty string. For example, a
                // stored 10 gives "10", and an absent value gives "".
                long cityId = cityEntry.get("cityId", -1L);
                if (cityId == -1L) {
                    return "";
                } else {
                    return String.valueOf(cityId);
                }
            }

            @Override
            public String getKNBAppId() {
                // Debug builds read appIdDebug and other builds read appId. Both default to an
                // empty string.
                return debug ? serviceEntry.get("appIdDebug", "") : serviceEntry.get("appId", "");
            }

            @Override
            public String getChannel() {
                return buildEntry.get("channel", "");
            }

            @Override
            public String getLocateCityId() {
                // Same -1 rule as getCityId, applied to the located city id.
                long locateCityId = cityEntry.get("locateCityId", -1L);
                if (locateCityId == -1L) {
                    return "";
                } else {
                    return String.valueOf(locateCityId);
                }
            }

            @Override
            public String getMac() {
                return AppUtil.getWifiMac(context);
            }

            @Override
            public String getIMEI() {
                return AppUtil.getIMEI1(context);
            }

            @Override
            public String getFingerprint() {
                // No fingerprint is supplied; this getter returns null, not an empty string.
                return null;
            }

            @Override
            public String getUUID() {
                // Both uuid and deviceId come from the device entry held as deviceTier, each
                // defaulting to empty.
                return deviceTier.get("uuid", "");
            }

            @Override
            public String getDeviceId() {
                return deviceTier.get("deviceId", "");
            }

            @Override
            public String getUserId() {
                // User id and token are returned as stored strings, with no parsing, and are empty
                // when the user entry lacks them.
                return userEntry.get("userId", "");
            }

            @Override
            public String getUserToken() {
                return userEntry.get("token", "");
            }

            @Override
            public String getLat() {
                // The entry stores the location object itself. If none is stored, latitude is
                // empty. getLat and getLng each read the entry separately.
                MtLocation location = locationEntry.get("location", (MtLocation) null);
                return location == null ? "" : String.valueOf(location.getLatitude());
            }

            @Override
            public String getLng() {
                MtLocation location = locationEntry.get("location", (MtLocation) null);
                return location == null ? "" : String.valueOf(location.getLongitude());
            }

            @Override
            public String getCityName() {
                return cityEntry.get("cityName", "");
            }

            @Override
            public String getLocateCityName() {
                return cityEntry.get("locateCityName", "");
            }

            @Override
            public String getDeviceLevel() {
                // A null level is reported as the name of UN_KNOW, so this getter always returns
                // an enum constant name.
                DeviceUtil.DeviceLevel e = DeviceUtil.getDeviceLevel(context);
                if (e == null) {
                    return DeviceUtil.DeviceLevel.UN_KNOW.name();
                } else {
                    return e.name();
                }
            }

            @Override
            public boolean geolocationEnable() {
                // Geolocation stays off unless the knb entry sets geoLocationEnable.
                return knbEntry.get("geoLocationEnable", false);
            }

            @Override
            public Map<String, String> getAppInfoExtras() {
                // No extra app info is supplied; this getter returns null.
                return null;
            }
        };
    }


    /**
     * dep （serviceloader.setup,config.init）
     *
     * @param context                   上下文
     * @param iWhiteSet                 可选， 白名单
     * @param iSetting                  可选， 设置界面
     * @param jsbPerformer              用于处理 JsHandler 的业务逻辑
     * @param titansThreadPoolService   Titans 使用的线程池服务
     * @param appUA                     应用的 UA
     * @param environment               必须，提供KNB所需的环境变量
     * @param sharkModule               可选，传入时使用该网络模块初始化KNB
     * @param catAppId                  取自 service 区的 catAppId
     */
    @Init(id = "knb.init", dependsInitIds = {
            "serviceloader.setup",
            "config.init"
    }
    )
    public static void init(
            final Context context,
            @AutoWired(optional = true, id = "whiteSet") KNBWebManager.IWhiteSet iWhiteSet,
            @AutoWired(optional = true, id = "setting") KNBWebManager.ISetting iSetting,
            @AutoWired(id = "abstractJSBPerformer") AbstractJSBPerformer jsbPerformer,
            @AutoWired(id = "titansThreadPoolService") IThreadPoolService titansThreadPoolService,
            @AutoWired(id = "appUA", appSupplyOnlyName = "appUA") String appUA,
            @AutoWired(id = "catAppId", propArea = "service", propKey = "catAppId") int catAppId,
            @AutoWired(id = "environment") KNBWebManager.IEnvironment environment,
            @AutoWired(id = "sharkModule", optional = true) SharkManager.ISharkModule sharkModule
    ) {
        // Only when a shark module is autowired is the overload that takes it used. Otherwise the
        // manager is started without one.
        if (sharkModule != null){
            KNBWebManager.init(context, iWhiteSet, iSetting, jsbPerformer, appUA, catAppId, environment,sharkModule);
        } else {
            //初始化KNBWebManager
            KNBWebManager.init(context, iWhiteSet, iSetting, jsbPerformer, appUA, catAppId, environment);
        }
        // Debug mode follows the build flag read when the class loaded.
        KNBWebManager.enableDebugMode(debug);
        // Registered after the manager init. This Titans service uses the same debug flag, offers
        // no cookie service and returns the thread pool autowired into init, which the builder at
        // the end of this class supplies.
        ServiceManagerUtil.setTitansService(new TitansServiceManager(context, debug) {
            @Override
            public ICookieService getCookieService() {
                // Null means this manager provides no cookie service.
                return null;
            }

            @NonNull
            @Override
            public IThreadPoolService getThreadPoolService() {
                // Declared NonNull. The value comes from the required titansThreadPoolService
                // argument captured from init.
                return titansThreadPoolService;
            }
        });
    }

    @Builder(
            id = "titansThreadPoolServiceBuilder",
            targetType = KNBInitAdapter.class,
            targetMethod = "knb.init",
            targetParameter = "titansThreadPoolService")
    public static IThreadPoolService getTitansThreadPoolService() {
        // A new ThreadPoolService on each call, filling the titansThreadPoolService parameter of
        // knb.init.
        return new ThreadPoolService();
    }
}
