// Stand-in for the MMP mini-program SDK's BLE advertisement parser (not in the first commit): reads the
// length-type-value structures of a scan record (Bluetooth Core Specification, Supplement part A).
package com.meituan.mmp.lib.utils;

import android.os.ParcelUuid;
import android.support.v4.util.SparseArrayCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleAdvertiseData {
    private static final String BASE_UUID_TAIL = "-0000-1000-8000-00805F9B34FB";

    private final List<ParcelUuid> serviceUuids = new ArrayList<>();
    private final Map<ParcelUuid, byte[]> serviceData = new HashMap<>();
    private final SparseArrayCompat<byte[]> manufacturerData = new SparseArrayCompat<>();
    private String localName;

    public static BleAdvertiseData parse(byte[] record) {
        BleAdvertiseData data = new BleAdvertiseData();
        if (record == null) {
            return data;
        }
        int i = 0;
        while (i < record.length) {
            int length = record[i] & 0xFF;
            if (length == 0 || i + length >= record.length) {
                break;
            }
            int type = record[i + 1] & 0xFF;
            int start = i + 2;
            int size = length - 1;
            switch (type) {
                case 0x02:
                case 0x03:
                    for (int p = start; p + 1 < start + size; p += 2) {
                        data.serviceUuids.add(uuid16((record[p] & 0xFF) | (record[p + 1] & 0xFF) << 8));
                    }
                    break;
                case 0x06:
                case 0x07:
                    for (int p = start; p + 15 < start + size; p += 16) {
                        long low = 0;
                        long high = 0;
                        for (int k = 0; k < 8; k++) {
                            low |= (long) (record[p + k] & 0xFF) << (8 * k);
                            high |= (long) (record[p + 8 + k] & 0xFF) << (8 * k);
                        }
                        data.serviceUuids.add(new ParcelUuid(new UUID(high, low)));
                    }
                    break;
                case 0x08:
                case 0x09:
                    data.localName = new String(record, start, size);
                    break;
                case 0x16:
                    if (size >= 2) {
                        byte[] value = new byte[size - 2];
                        System.arraycopy(record, start + 2, value, 0, value.length);
                        data.serviceData.put(uuid16((record[start] & 0xFF) | (record[start + 1] & 0xFF) << 8), value);
                    }
                    break;
                case 0xFF:
                    if (size >= 2) {
                        byte[] value = new byte[size - 2];
                        System.arraycopy(record, start + 2, value, 0, value.length);
                        data.manufacturerData.put((record[start] & 0xFF) | (record[start + 1] & 0xFF) << 8, value);
                    }
                    break;
                default:
                    break;
            }
            i += length + 1;
        }
        return data;
    }

    private static ParcelUuid uuid16(int value) {
        return ParcelUuid.fromString(String.format("0000%04X", value) + BASE_UUID_TAIL);
    }

    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public Map<ParcelUuid, byte[]> getServiceData() {
        return serviceData;
    }

    public SparseArrayCompat<byte[]> getManufacturerData() {
        return manufacturerData;
    }

    public String getLocalName() {
        return localName;
    }
}
