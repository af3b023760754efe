/*
 * Calls BluetoothModule by API name against Robolectric's shadow Bluetooth adapter. setUp declares
 * the BLE system feature, so the module sees a capable device, and attaches a recording
 * EventBridge to capture the events it emits. The call helper drains the main looper after invoke,
 * so answers posted there are already in the Result when it is read. The tests cover opening the
 * adapter and reading its state, cleanup of a running scan on close, and the error codes before
 * open or with Bluetooth off.
 */
package com.meituan.mmp.lib.api.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.meituan.mmp.lib.interfaces.EventBridge;
import com.meituan.mmp.main.IApiCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The Bluetooth API module answering mini-program calls by name. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothModuleTest {
    private Application app;
    private BluetoothModule module;
    private EventBridge bridge;

    /**
     * onFail(JSONObject) stores the error exactly as given, so failure may be null if the module
     * passes null.
     */
    static class Result implements IApiCallback {
        JSONObject success;
        JSONObject failure;

        @Override public void onSuccess(JSONObject result) { success = result; }
        @Override public void onFail(JSONObject error) { failure = error; }
        @Override public void onFail() { failure = new JSONObject(); }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The feature is set before the module is created, so every call in a test sees BLE as
        // present.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        module = new BluetoothModule();
        bridge = new EventBridge();
        module.setBridge(bridge);
    }

    private Result call(String name, JSONObject params) {
        Result result = new Result();
        module.invoke(name, params, result);
        ShadowLooper.idleMainLooper();
        return result;
    }

    @Test
    public void openAdapterThenAnswersItsStateAndReportsChanges() throws Exception {
        assertTrue(Arrays.asList(module.getApiNames()).contains("openBluetoothAdapter"));
        // The adapter is enabled before open; the last test shows that open fails with 10001 while
        // it is disabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        assertTrue(call("openBluetoothAdapter", new JSONObject()).success != null);
        JSONObject state = call("getBluetoothAdapterState", new JSONObject()).success;
        assertTrue(state.getBoolean("available"));

        // A bare ACTION_STATE_CHANGED broadcast with no state extras is enough for the module to
        // emit onBluetoothAdapterStateChange after open.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals("onBluetoothAdapterStateChange", bridge.events.get(bridge.events.size() - 1)[0]);
    }

    @Test
    public void closingTheAdapterStopsARunningScan() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        call("openBluetoothAdapter", new JSONObject());
        assertTrue(call("startBluetoothDevicesDiscovery", new JSONObject()).success != null);
        // Discovery is expected to register exactly one LE scan callback on the shadow adapter.
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());

        assertTrue(call("closeBluetoothAdapter", new JSONObject()).success != null);
        // Closing has to unregister that callback, which leaves the shadow's set empty.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void callsBeforeOpenOrWithBluetoothOffFail() throws Exception {
        // Querying devices before any open fails with 10000, and opening while the adapter is
        // disabled fails with 10001.
        assertEquals(10000, call("getBluetoothDevices", new JSONObject()).failure.getInt("errCode"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals(10001, call("openBluetoothAdapter", new JSONObject()).failure.getInt("errCode"));
    }
}
