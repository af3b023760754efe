/*
 * Collects device identifiers into the "device" registry entry. device.init has priority 2000 and
 * runs in every process. It caches the uuid returned now, plus any uuid delivered later by the
 * async listener or the change listener, all through cacheUuid. It also starts OneIdHandler and
 * stores the resulting one id under "unionId". Two more inits set up device info in the
 * "homeLoaded" stage and register activity lifecycle callbacks on the UI thread.
 */
package com.talmetia.android.wrapper.device;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDChangedListener;
import com.meituan.uuid.UUIDListener;

public class DeviceInitAdapter {

    static {
        b.c(-2565509955759983855L);
    }

    private static void cacheUuid(String uuid) {
        // Empty uuids are dropped, so an empty synchronous result never overwrites a uuid cached
        // earlier.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        Registry.instance.getEntry("device").put("uuid", uuid);
    }

    @Init(id = "device.init", priority = 2000, supportMultipleProcess = true, mustFinishOnStage = false)
    public static void init(Context context) {
        // The synchronous result may be empty. The listener then delivers the uuid later through
        // onUuidReceived.
        cacheUuid(GetUUID.getInstance().getSyncUUID(context, new UUIDListener() {
            @Override
            public void notify(Context context, String uuid) {
                onUuidReceived(uuid);
            }
        }));
        // The change listener keeps the cached uuid current. The old value is ignored.
        GetUUID.getInstance().registerUUIDChangedListener(new UUIDChangedListener() {

            @Override
            public void notifyChanged(String old, String uuid) {
                onUuidReceived(uuid);
            }
        });

        OneIdHandler instance = OneIdHandler.getInstance(context);
        // OneIdHandler is initialised before getOneId is asked for the id.
        instance.init();
        instance.getOneId(new IOneIdCallback() {
            @Override
            public void call(String oneId) {
                // An empty one id is not stored, so any earlier unionId is kept.
                if (!TextUtils.isEmpty(oneId)) {
                    Registry.instance.getEntry("device").put("unionId", oneId);
                }
            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    static void onUuidReceived(String uuid) {
        cacheUuid(uuid);
    }

    @Init(id = "device.deviceinfo.init", runStage = "homeLoaded")
    public static void deviceInfoInit(Context context){
        AppUtil.initDeviceInfo(context);
    }

    @Init(id = "device.lifecycle.init", runOnUI = true)
    public static void lifecycleInit(Context context) {
        OneIdHandler.getInstance(context).registerActivityLifecycleCallback(context, false);
    }
}
