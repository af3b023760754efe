// Stand-in for the privacy SDK's Bluetooth adapter (outside code, not served): calls go to the system's
// adapter; the SDK's per-scene checks can't be had here.
package com.meituan.android.privacy.interfaces;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;

public class MtBluetoothAdapter {
    private final BluetoothAdapter adapter;

    MtBluetoothAdapter(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isEnabled() {
        return adapter.isEnabled();
    }

    public BluetoothLeScanner getBluetoothLeScanner() {
        return adapter.getBluetoothLeScanner();
    }
}
