/*
 * Starts SharkPush on the UI thread after network and config setup, giving it the debug flag, the
 * user identity and the device uuid from the registry and keeping them current through listeners.
 * start is called only after the identity and uuid have been set. When both a command and a
 * callback are supplied, it then subscribes the callback to that command and keeps the returned
 * id.
 */
package com.talmetia.android.wrapper.sharkpush;

import android.text.TextUtils;

import com.dianping.sharkpush.SharkPush;
import com.dianping.sharkpush.SharkPushHelper;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.android.talmetia.RegistryListener;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;

public class SharkPushInitAdapter {

    static {
        PaladinLoader.register(-6644170398073733732L);
    }

    @Init(id = "sharkpush.init", dependsInitIds = {"netsingleton.init", "config.init"}, runOnUI = true)
    public static void init(@AutoWired(id = "cmd", appSupplyOnlyName = "cmd", optional = true) String cmd,
                            @AutoWired(id = "registerPushCallBack", optional = true) SharkPush.PushCallback pushCallBack) {
        Registry store = Registry.instance;
        // Both user listeners react to every userId change. This one applies the same rule as
        // the second, so both agree on the resulting identity.
        store.getEntry("user").addListener(new RegistryListener() {
            @Override
            public void onChanged(RegistryEntry entry, String property) {
                if ("userId".equals(property)) {
                    String userId = entry.get(property, "");
                    // An empty id or "-1" clears the identity; any other value, e.g. "123", is set
                    // with 2.
                    if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, "-1")) {
                        SharkPushHelper.clearIdentity();
                    } else {
                        SharkPushHelper.setIdentity(userId, 2);
                    }
                }
            }
        });

        // Debug is false when the build entry holds no such flag.
        SharkPushHelper.setDebug(store.getEntry("build").get("debug", false));

        RegistryEntry registryEntry = store.getEntry("user");
        // The stored id is passed as read, with 1, and is not checked for empty or "-1" here as
        // the listeners do.
        SharkPushHelper.setIdentity(registryEntry.get("userId", ""), 1);
        registryEntry.addListener(new RegistryListener() {
            @Override
            public void onChanged(RegistryEntry entry, String property) {
                if (TextUtils.equals(property, "userId")) {
                    String userId = entry.get(property, "");
                    if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, "-1")) {
                        SharkPushHelper.clearIdentity();
                    } else {
                        SharkPushHelper.setIdentity(userId, 2);
                    }
                }
            }
        });

        RegistryEntry registry = store.getEntry("device");
        String uuid = registry.get("uuid", "");
        // Empty uuids are skipped here and in the listener below, so no empty value is sent.
        if (!TextUtils.isEmpty(uuid)) {
            SharkPushHelper.setUuid(uuid);
        }
        registry.addListener(new RegistryListener() {
            @Override
            public void onChanged(RegistryEntry entry, String property) {
                if (TextUtils.equals(property, "uuid")) {
                    String uuid = entry.get("uuid", "");
                    if (!TextUtils.isEmpty(uuid)) {
                        SharkPushHelper.setUuid(uuid);
                    }
                }
            }
        });
        SharkPushHelper.start();

        // Without both a command and a callback, nothing is subscribed.
        if (TextUtils.isEmpty(cmd) || pushCallBack == null) {
            return;
        }

        // Unregisters the id held in sharkPushId before a new registration replaces it.
        releaseSubscription();
        sharkPushId = SharkPushHelper.register(cmd, pushCallBack);
    }

    /**
     * Holds the id from the latest register call; 0 until then.
     */
    private static int sharkPushId;

    private static void releaseSubscription() {
        SharkPushHelper.unregister(sharkPushId);
    }
}
