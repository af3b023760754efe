// Stand-in for the Yoda verification SDK's XXTEA cipher (outside code, not served): the slider and
// nine-diagram checks send their touch data XXTEA-encrypted under the request code, Base64-encoded;
// the verification service stand-in decrypts it the same way.
package com.meituan.android.yoda.xxtea;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class XxteaEncryptor {
    private static final int DELTA = 0x9E3779B9;

    private XxteaEncryptor() {
    }

    /** The text, encrypted under the key (its first 16 bytes, zero-padded), as Base64. */
    public static String encrypt(String data, String key) {
        int[] v = toInts(data.getBytes(StandardCharsets.UTF_8), true);
        encryptBlock(v, keyOf(key));
        return Base64.encodeToString(toBytes(v, false), Base64.NO_WRAP);
    }

    /** The text that encrypt gave the Base64 for, or null when it was not encrypted under this key. */
    public static String decrypt(String data, String key) {
        int[] v = toInts(Base64.decode(data, Base64.NO_WRAP), false);
        decryptBlock(v, keyOf(key));
        byte[] bytes = toBytes(v, true);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static int[] keyOf(String key) {
        byte[] padded = new byte[16];
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, padded, 0, Math.min(16, bytes.length));
        return toInts(padded, false);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static void encryptBlock(int[] v, int[] k) {
        int n = v.length - 1;
        int z = v[n];
        int sum = 0;
        for (int q = 6 + 52 / (n + 1); q > 0; q--) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            for (int p = 0; p <= n; p++) {
                int y = v[(p + 1) % (n + 1)];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
        }
    }

    private static void decryptBlock(int[] v, int[] k) {
        int n = v.length - 1;
        int y = v[0];
        int sum = (6 + 52 / (n + 1)) * DELTA;
        while (sum != 0) {
            int e = (sum >>> 2) & 3;
            for (int p = n; p >= 0; p--) {
                int z = v[(p + n) % (n + 1)];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            sum -= DELTA;
        }
    }

    /** Little-endian words; with the length, the byte count is appended as a last word (two words at least). */
    private static int[] toInts(byte[] data, boolean withLength) {
        int words = (data.length + 3) / 4;
        int[] result = new int[withLength ? Math.max(words, 1) + 1 : Math.max(words, 2)];
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        if (withLength) {
            result[result.length - 1] = data.length;
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean withLength) {
        int length = data.length << 2;
        if (withLength) {
            length = data[data.length - 1];
            if (length < 0 || length > (data.length - 1) << 2) {
                return null;
            }
        }
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
