/*
 * Builds the extra data attached to code log reports and starts the code log library with it. The
 * builder supplies the "extra" parameter of "codelog.init". Its anonymous ExtraLogInfo reads the
 * build, runtime, device and service registry entries each time the library calls it, so it sees
 * values written after init, such as a uuid cached later. The init declares a dependency on
 * "channel.init" so that apkHash and the other build values are in the registry first.
 */
package com.talmetia.android.wrapper.codelog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.codelog.ExtraLogInfo;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.android.talmetia.RegistryEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeLogInitAdapter {
    static {
        b.c(-745469233310077787L);
    }

    @Builder(id = "extraLogInfoBuilder", targetMethod = "codelog.init", targetType = CodeLogInitAdapter.class, targetParameter = "extra")
    public static ExtraLogInfo getExtraLogInfo(){
        return new ExtraLogInfo() {
            @Override
            public JSONObject getOptionalData2() {
                // A new JSON object is built on each call. Keys missing from the registry fall
                // back to "" or 0 instead of being left out.
                JSONObject appInfo = new JSONObject();
                try {
                    String model = android.os.Build.MODEL;
                    String release = Build.VERSION.RELEASE;
                    final RegistryEntry buildProps = Registry.instance.getEntry("build");
                    final RegistryEntry runtimeProps = Registry.instance.getEntry("runtime");
                    final RegistryEntry deviceProps = Registry.instance.getEntry("device");
                    String versionName = buildProps.get("versionName","");
                    int versionCode = buildProps.get("versionCode", 0).intValue();
                    String uuid = deviceProps.get("uuid", "");
                    String networkType = runtimeProps.get("networkType", "");
                    String networkSubtype = runtimeProps.get("networkSubtype", "");
                    String networkOperator = runtimeProps.get("networkOperator", "");
                    appInfo.put("uuid", uuid);
                    appInfo.put("model", model);
                    appInfo.put("", release);
                    appInfo.put("versionName", versionName);
                    appInfo.put("versionCode", versionCode);

                    appInfo.put("networkType", networkType);
                    appInfo.put("networkSubtype", networkSubtype);
                    appInfo.put("networkOperator", networkOperator);
                    appInfo.put("deviceId", deviceProps.get("deviceId", ""));

                    // The name and code are joined with no separator, so version name "1.2" and
                    // code 5 give "1.25".
                    appInfo.put("appVersion", versionName + "" + versionCode);
                    String mapId = buildProps.get("apkHash", "");
                    // The map id is added only when there is a hash, and the channel initializer
                    // stores "" when none is found.
                    if (!TextUtils.isEmpty(mapId)) {
                        appInfo.put("mapId", mapId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return appInfo;
            }

            @Override
            public String getAppId() {
                // When catAppId is missing the default 0 is used, giving the string "0".
                return String.valueOf(Registry.instance.getEntry("service").get("catAppId", Integer.valueOf(0)).intValue());
            }

            @Override
            public String getUnionId() {
                // The device uuid serves as the union id here. It is "" until the device
                // initializer has cached one.
                return Registry.instance.getEntry("device").get("uuid", "");
            }
        };
    }

    @Init(id = "codelog.init", dependsInitIds = "channel.init", mustFinishOnStage = false, supportMultipleProcess = true)
    public static void init(Context context, @AutoWired(id = "extra") ExtraLogInfo extraLogInfo) {
        // The application context is passed, so the library does not hold on to whatever context
        // the init received.
        com.dianping.codelog.b.g(context.getApplicationContext(), extraLogInfo);
    }

}
