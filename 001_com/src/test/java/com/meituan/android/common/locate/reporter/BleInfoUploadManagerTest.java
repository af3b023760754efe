/*
 * Exercises BleInfoUploadManager by feeding fake Bluetooth LE scan results to every LeScanCallback
 * the shadow adapter holds, then passing GPS fixes to addGpsBlesPoint and counting the matching
 * lines under the Alog log tag. The test expects only the lock-named device to be logged, tagged
 * with GPS as its source. A repeat fix at the same position must add no line, while a fix moved
 * north must add one.
 */
package com.meituan.android.common.locate.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.Location;

import com.meituan.android.common.locate.provider.ContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleInfoUploadManagerTest {

    /**
     * Fixes differ only in latitude; the longitude is fixed, and each fix is stamped with the
     * current time.
     */
    private static Location fix(double latitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(121.5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Keeps only Alog messages that start with the scan prefix, so other log output on that tag
     * doesn't change the counts.
     */
    private static List<String> blesLogs() {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Alog")) {
            if (item.msg.startsWith("mobikeScan: ")) {
                logs.add(item.msg);
            }
        }
        return logs;
    }

    /**
     * Advertisements of the configured bike locks heard over Bluetooth LE are written with the GPS
     * fix to the location log; another fix at the same place right after is not, one 50 m on is.
     */
    @Test
    public void heardLocksAreLoggedWithTheFixAtMostOncePerPlace() {
        Application context = RuntimeEnvironment.getApplication();
        // Grants both the legacy permissions and the Android 12 scan and connect permissions, so
        // whichever set the SDK level checks is present.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Initialised before the manager singleton is fetched below.
        ContextProvider.init(context);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The shadow adapter starts disabled; it is marked enabled before any callbacks are
        // driven.
        shadowOf(adapter).setEnabled(true);

        BleInfoUploadManager manager = BleInfoUploadManager.getsInstance();
        BluetoothDevice lock = ShadowBluetoothDevice.newInstance("11:22:33:44:55:66");
        shadowOf(lock).setName("mobike-0042");
        BluetoothDevice headset = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:FF");
        shadowOf(headset).setName("headset");
        // Each callback the adapter holds after getsInstance gets one advertisement from the lock
        // and one from an unrelated device with a stronger signal.
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(lock, -60, new byte[]{1, 2});
            callback.onLeScan(headset, -50, new byte[]{3});
        }

        manager.addGpsBlesPoint(fix(31.2));
        List<String> logs = blesLogs();
        assertEquals(1, logs.size());
        assertTrue(logs.get(0), logs.get(0).contains("mobike-0042") && logs.get(0).contains("\"source\":\"GPS\""));
        assertFalse(logs.get(0), logs.get(0).contains("headset"));

        // Same coordinates again: the count must stay at one.
        manager.addGpsBlesPoint(fix(31.2));
        assertEquals(1, blesLogs().size());
        // A shift of 0.0005 degrees of latitude is about 55 m (one degree is roughly 111 km),
        // enough to count as a new place and add a second line.
        manager.addGpsBlesPoint(fix(31.2005));
        assertEquals(2, blesLogs().size());
    }
}
