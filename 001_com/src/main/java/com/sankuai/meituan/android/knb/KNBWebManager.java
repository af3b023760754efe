// Stand-in for the web container SDK's set-up entry (outside code, not served; here because its set-up names the program's
// bridge types): keeps what the app hands in at start and gives the performer to the bridge.
package com.sankuai.meituan.android.knb;

import android.content.Context;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.service.ServiceWorkerManager;
import com.dianping.titans.shark.SharkManager;
import com.dianping.titansadapter.AbstractJSBPerformer;

import java.util.Map;

public class KNBWebManager {

    /**
     * Which hosts pages may come from.
     */
    public interface IWhiteSet {
    }

    /**
     * The container's settings page.
     */
    public interface ISetting {
    }

    /**
     * What the container tells pages about the app, the device and the user.
     */
    public interface IEnvironment {
        String getChannel();

        String getCityId();

        String getCityName();

        String getDeviceId();

        String getFingerprint();

        String getIMEI();

        String getKNBAppId();

        String getLat();

        String getLng();

        String getLocateCityId();

        String getMac();

        String getUUID();

        String getUserId();

        String getUserToken();

        String getWebviewUri();

        default Map<String, String> getAppInfoExtras() {
            return null;
        }

        default String getDeviceLevel() {
            return null;
        }

        default String getLocateCityName() {
            return null;
        }

        default boolean geolocationEnable() {
            return false;
        }
    }

    private static volatile boolean debug;
    private static Context sContext;
    private static IEnvironment sEnvironment;
    private static String sAppUA;

    public static void init(Context context, IWhiteSet whiteSet, ISetting setting, AbstractJSBPerformer jsbPerformer,
                            String appUA, int catAppId, IEnvironment environment) {
        sContext = context.getApplicationContext();
        sEnvironment = environment;
        sAppUA = appUA;
        BridgeManager.setJSBPerformer(jsbPerformer);
        ServiceWorkerManager.createInstance(context);
    }

    public static void init(Context context, IWhiteSet whiteSet, ISetting setting, AbstractJSBPerformer jsbPerformer,
                            String appUA, int catAppId, IEnvironment environment, SharkManager.ISharkModule sharkModule) {
        init(context, whiteSet, setting, jsbPerformer, appUA, catAppId, environment);
        SharkManager.setSharkModule(sharkModule);
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * null until init.
     */
    public static IEnvironment getEnvironment() {
        return sEnvironment;
    }

    /**
     * The app's part of the web views' user agent.
     */
    public static String getAppUA() {
        return sAppUA;
    }

    /**
     * Debug mode makes the container log what it does.
     */
    public static void enableDebugMode(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }
}
