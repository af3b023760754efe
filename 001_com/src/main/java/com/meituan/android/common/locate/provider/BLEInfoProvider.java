/*
 * A lazily built, process-wide instance does all its setup in the constructor: it starts an
 * iBeacon provider on the shared background worker, then one Bluetooth LE scan. The scan callback
 * filters each advertisement by device name and stores it in bleList. Readers of getBleList prune
 * and copy that list. Both sides hold the list's lock.
 */
package com.meituan.android.common.locate.provider;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.locate.util.LocateThreadPool;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Listens to Bluetooth LE advertisements from the moment it is made and keeps those of devices
 * whose name holds one of the '#'-separated bleEnableNameStr parts: one per device, the newest
 * MAX_LIST_LIMIT, each for BLE_TIMEOUT ms. iBeacons come from its BeaconInfoProvider.
 */
public class BLEInfoProvider {
    /**
     * These settings are read on each advertisement or read, so a change takes effect on the next
     * one.
     */
    public static int BLE_TIMEOUT = 25 * 1000;
    public static int MAX_LIST_LIMIT = 25;
    public static String bleEnableNameStr = "mobike#mb_#QJB2#XTraB0#NLB15#HB#MB#ofo#iLock#NokeLock";

    private static volatile BLEInfoProvider sInstance;

    /**
     * Kept in order of when each device was last heard. The scan callback thread and getBleList
     * callers share it under its own lock.
     */
    private final LinkedList<BLEAdvInfo> bleList = new LinkedList<>();
    private final BeaconInfoProvider beaconInfoProvider;

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            onAdvertisement(device, rssi, scanRecord);
        }
    };

    public static BLEInfoProvider getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BLEInfoProvider.class) {
                if (sInstance == null) {
                    sInstance = new BLEInfoProvider(context);
                }
            }
        }
        return sInstance;
    }

    private BLEInfoProvider(Context context) {
        beaconInfoProvider = new BeaconInfoProvider(context, LocateThreadPool.getInstance());
        beaconInfoProvider.start();
        try {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
            // The scan is started only here, and only if Bluetooth is on at that moment. As the
            // instance is built once, Bluetooth turned on later starts no scan.
            if (adapter != null && adapter.isEnabled()) {
                adapter.startLeScan(scanCallback);
            }
        } catch (Throwable e) {
            // without the Bluetooth permissions nothing is heard
            LogUtils.log(e);
        }
    }

    private void onAdvertisement(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String name;
        try {
            // A name that can't be read drops the advertisement.
            name = device.getName();
        } catch (Throwable e) {
            return;
        }
        if (!isEnabledName(name)) {
            return;
        }
        BLEAdvInfo info = new BLEAdvInfo(System.currentTimeMillis(), rssi, name, device.getAddress(), toHex(scanRecord));
        synchronized (bleList) {
            // Removing any older entry with the same MAC keeps one entry per device and moves it
            // to the tail. Poll then drops the least recently heard: with 25 stored and a new
            // device heard, the 26th is added and the head removed.
            Iterator<BLEAdvInfo> iterator = bleList.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().deviceMac, info.deviceMac)) {
                    iterator.remove();
                }
            }
            bleList.add(info);
            while (bleList.size() > MAX_LIST_LIMIT) {
                bleList.poll();
            }
        }
    }

    private static boolean isEnabledName(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bleEnableNameStr)) {
            return false;
        }
        // For example, "mobike_42" matches the part "mobike". Empty parts, as "a##b" would give,
        // are skipped so they don't match every name.
        for (String part : bleEnableNameStr.split("#")) {
            if (!part.isEmpty() && name.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking drops the sign, so byte -1 becomes 255 and is written "ff", two digits per
            // byte.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * The advertisements heard within BLE_TIMEOUT, oldest first.
     */
    public List<BLEAdvInfo> getBleList() {
        long now = System.currentTimeMillis();
        synchronized (bleList) {
            Iterator<BLEAdvInfo> iterator = bleList.iterator();
            while (iterator.hasNext()) {
                // Expired entries are removed only here, so between reads the list may hold stale
                // ones.
                if (now - iterator.next().updateTime > BLE_TIMEOUT) {
                    iterator.remove();
                }
            }
            // A copy is returned so callers can iterate it without the lock.
            return new ArrayList<>(bleList);
        }
    }

    public List<BeaconInfo> getBeaconList() {
        return beaconInfoProvider.getBeaconList();
    }
}
