/*
 * Forwards device thermal-state changes from MetricsManager to the caller as
 * onThermalStateChangeEvent events. onThermalStateChange stores the bridge's event dispatcher and
 * registers the one listener built in the constructor; each update reads
 * MetricsManager.getThermalState, maps it through thermalStateMap and dispatches the result.
 * onDestroy unregisters that listener. The dispatcher field is shared between the bridge call and
 * the listener, so updates arriving before the first onThermalStateChange are dropped.
 */
package com.meituan.msi.api.thermal;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.MetricsListener;
import com.meituan.metrics.MetricsManager;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.dispather.EventDispatcher;
import com.meituan.msi.lifecycle.MsiLifecycleListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class ThermalStateApi implements IMsiApi, MsiLifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-6950928465036617496L);
    }

    // 将指标库上报的热状态等级映射为对外的 thermalState 值
    private static final Map<Integer, Integer> thermalStateMap;

    static {
        // Levels 1 and 2, and any other unlisted value, have no entry, and the listener then
        // reports -1. For example level 4 becomes 3 and level 2 becomes -1.
        thermalStateMap = new HashMap<>();
        thermalStateMap.put(-1, -1);
        thermalStateMap.put(0, 1);
        thermalStateMap.put(3, 2);
        thermalStateMap.put(4, 3);
        thermalStateMap.put(5, 4);
    }

    private EventDispatcher dispatcher;

    private MetricsListener thermalStateListener;

    public ThermalStateApi() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ThermalStateApi.changeQuickRedirect;
        // If a patch redirect handles construction, the body below is skipped and dispatcher and
        // the listener both stay null.
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 12155895)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 12155895);
            return;
        }
        dispatcher = null;
        thermalStateListener =
                new MetricsListener() {
                    @Override
                    public Map<String, Object> onUpdate(String nbDeviceLevel) {
                        if (dispatcher != null) {
                            ThermalStateEventResponse response = new ThermalStateEventResponse();
                            Integer thermalState = thermalStateMap.get(MetricsManager.getThermalState());
                            response.thermalState = thermalState == null ? -1 : thermalState;
                            dispatcher.dispatch("onThermalStateChangeEvent", response);
                        }
                        return null;
                    }
                };
    }

    @MsiApiMethod(name = "onThermalStateChange")
    public void onThermalStateChange(ApiContext bridge) {
        ChangeQuickRedirect changeQuickRedirect = ThermalStateApi.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{bridge}, this, changeQuickRedirect, 11036975)) {
            PatchProxy.accessDispatch(new Object[]{bridge}, this, changeQuickRedirect, 11036975);
            return;
        }
        // The dispatcher is set before registering so the first callback already has somewhere to
        // send events.
        dispatcher = bridge.getEventDispatcher();
        MetricsManager.registerListener(thermalStateListener);
        bridge.onSuccess(null);
    }

    @MsiApiMethod(name = "offThermalStateChange")
    public void offThermalStateChange(ApiContext bridge) {
    }

    @Override
    public void onDestroy() {
        ChangeQuickRedirect changeQuickRedirect = ThermalStateApi.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12487938)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12487938);
            return;
        }
        // Removes the same listener instance that onThermalStateChange registered.
        MetricsManager.unregisterListener(thermalStateListener);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
