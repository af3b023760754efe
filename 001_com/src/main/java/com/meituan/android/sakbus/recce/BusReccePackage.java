/*
 * Registers this module with the Recce runtime. It exposes one custom bridge, a RecceBridgeHandler
 * under the key "bus.bridge_adapter", and adds no view managers.
 */
package com.meituan.android.sakbus.recce;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.recce.bridge.RecceBridge;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.views.base.rn.pkg.ReccePackage;
import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;
import com.meituan.android.sakbus.recce.bridge.RecceBridgeHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ReccePackage声明
 */
public class BusReccePackage implements ReccePackage {

    /**
     * Patch hook read by each method below. While it is null, or PatchProxy.isSupport rejects the
     * method id, the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load(-2620487803071011848L);
    }

    @Override
    public Map<String, RecceBridge> getCustomApis() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch claims this method id, the patch's result is returned in place of the map
        // built below.
        if (PatchProxy.isSupport(args, this, redirect, 1186155)) {
            return (Map<String, RecceBridge>) PatchProxy.accessDispatch(args, this, redirect, 1186155);
        }
        // A fresh map is built on each call, so a caller that changes it does not affect later
        // calls.
        Map<String, RecceBridge> apis = new HashMap<>();
        apis.put("bus.bridge_adapter", new RecceBridgeHandler());
        return apis;
    }

    @Override
    @NonNull
    public List<RecceViewManager> registerViewManagers(@NonNull RecceContext reactContext) {
        Object[] args = {reactContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13514001)) {
            return (List<RecceViewManager>) PatchProxy.accessDispatch(args, this, redirect, 13514001);
        }
        // No custom views are added, and a new empty list is returned on each call.
        return new ArrayList<>();
    }
}
