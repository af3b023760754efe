package com.sankuai.meituan.location.core.provider;

import java.nio.charset.StandardCharsets;

/**
 * A Bluetooth LE advertisement record: a run of [length][type][data] structures, of which the
 * device's local name (type 0x08 shortened, 0x09 complete) is kept.
 */
public class ScanRecordUtil {
    private static final int TYPE_LOCAL_NAME_SHORT = 0x08;
    private static final int TYPE_LOCAL_NAME_COMPLETE = 0x09;
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private final String deviceName;

    private ScanRecordUtil(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /** Null for a null record or one whose structures run past its end. */
    public static ScanRecordUtil parseFromBytes(byte[] record) {
        if (record == null) {
            return null;
        }
        String name = null;
        int pos = 0;
        while (pos < record.length) {
            int length = record[pos++] & 0xff;
            if (length == 0) {
                break;
            }
            if (pos + length > record.length) {
                return null;
            }
            int type = record[pos] & 0xff;
            if (type == TYPE_LOCAL_NAME_SHORT || type == TYPE_LOCAL_NAME_COMPLETE) {
                name = new String(record, pos + 1, length - 1, StandardCharsets.UTF_8);
            }
            pos += length;
        }
        return new ScanRecordUtil(name);
    }

    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    /** A big-endian unsigned 16-bit value from its high and low bytes. */
    public static int buildUnit16(byte high, byte low) {
        return ((high & 0xff) << 8) | (low & 0xff);
    }
}
