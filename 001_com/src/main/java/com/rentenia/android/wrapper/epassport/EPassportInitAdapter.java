/*
 * Registers two ordered init steps by id. epassport.setup runs after the mtguard, device and
 * netsingleton steps. It picks the required parameters, sets debug and environment from the
 * registry, installs the SDK with or without a theme, and switches shark on or off. epassport.init
 * depends on setup, so the manage module is initialised only after install.
 */
package com.rentenia.android.wrapper.epassport;

import android.content.Context;
import android.support.annotation.Keep;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.RequiredParam;
import com.meituan.epassport.manage.EpassportManageModule;
import com.meituan.epassport.theme.EPassportTheme;

@Keep
public class EPassportInitAdapter {
    static {
        b.c(-4121977826956208609L);
    }

    @Init(dependsInitIds = {"mtguard.init", "device.init", "netsingleton.init"}, id = "epassport.setup")
    public static void setUp(Context context, @AutoWired(id = "requiredParam", optional = true) RequiredParam requiredParams, @AutoWired(id = "theme", optional = true) EPassportTheme theme) {
        // Both injected values are optional; a missing parameter source falls back to a
        // registry-backed DefaultRequiredParams.
        if (requiredParams == null) {
            requiredParams = new DefaultRequiredParams();
        }
        Registry registry = Registry.instance;
        RegistryEntry epassportConfig = registry.getEntry("epassport");
        RegistryEntry buildConfig = registry.getEntry("build");
        // envType falls back to 4 when the epassport entry does not supply it.
        int env = epassportConfig.get("envType", 4).intValue();
        // Debug and environment are set ahead of install.
        EPassportSdkManager.setDebug(buildConfig.get("debug", Boolean.FALSE).booleanValue());
        EPassportSdkManager.setEnv(env);
        // With no injected theme, the two-argument install overload is used.
        if (theme == null) {
            EPassportSdkManager.install(context, requiredParams);
        } else {
            EPassportSdkManager.install(context, theme, requiredParams);
        }
        // Shark is off unless the epassport entry's enableShark is true; one of the two calls
        // always runs.
        if (epassportConfig.get("enableShark", Boolean.FALSE).booleanValue()) {
            EPassportSdkManager.enableShark();
        } else {
            EPassportSdkManager.disableShark();
        }
    }

    @Init(dependsInitIds = {"epassport.setup"}, id = "epassport.init")
    public static void init() {
        EpassportManageModule.init();
    }
}
