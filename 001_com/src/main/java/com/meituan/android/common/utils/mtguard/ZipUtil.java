/*
 * Compresses and decompresses byte arrays with the JDK's zlib-format Deflater and Inflater,
 * draining output through a 1024-byte buffer into a ByteArrayOutputStream. Both methods are static
 * and keep no state between calls. Null input gives an empty array, and any Exception during
 * processing returns the input array itself. So decompress(compress(x)) restores x, while
 * decompress of bytes that were never compressed normally hands them back untouched.
 */
package com.meituan.android.common.utils.mtguard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * class functions: compress和decompress之间必须通过byte[]不能是String!!!
 */

public class ZipUtil {
    /**
     * When PatchProxy.isSupport accepts a call, the methods below return
     * PatchProxy.accessDispatch's result instead of running their own bodies; this field is passed
     * to both calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZipUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e29f88d9c534632c51b2c770e486a10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e29f88d9c534632c51b2c770e486a10", new Class[0], Void.TYPE);
        }
    }

    /**
     * Uses default Deflater settings, so the output carries the zlib header and checksum that
     * decompress's default Inflater expects. An empty array is still compressed and yields a few
     * bytes of header and checksum, not an empty result.
     */
    public static byte[] compress(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "e6cf18c46d265edc294704589217e5ad", 4611686018427387904L, new Class[]{byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "e6cf18c46d265edc294704589217e5ad", new Class[]{byte[].class}, byte[].class);
        }
        byte[] result = new byte[0];
        if (data == null) {
            return result;
        }
        Deflater deflater = new Deflater();
        deflater.reset();
        deflater.setInput(data);
        // finish() marks the whole input as supplied; without it finished() would never turn true
        // and the loop below would not end.
        deflater.finish();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(data.length);
        try {
            try {
                byte[] buffer = new byte[1024];
                // Each pass writes as many bytes as deflate produced; for example, 2500 compressed
                // bytes arrive as writes of 1024, 1024 and 452.
                while (!deflater.finished()) {
                    byteArrayOutputStream.write(buffer, 0, deflater.deflate(buffer));
                }
                result = byteArrayOutputStream.toByteArray();
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // on failure the input is handed back unchanged
                result = data;
                try {
                    byteArrayOutputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            // end() frees the Deflater's native memory, and it is reached after both the normal
            // path and the Exception path.
            deflater.end();
            return result;
        } catch (Throwable t) {
            try {
                byteArrayOutputStream.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            throw t;
        }
    }

    /**
     * Expects a zlib stream with no preset dictionary. Input whose header fails zlib's check makes
     * inflate throw DataFormatException, and the catch below then returns data unchanged.
     */
    public static byte[] decompress(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "f74d823ec02c446bc4cf18036616519b", 4611686018427387904L, new Class[]{byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "f74d823ec02c446bc4cf18036616519b", new Class[]{byte[].class}, byte[].class);
        }
        byte[] result = new byte[0];
        if (data == null) {
            return result;
        }
        Inflater inflater = new Inflater();
        inflater.reset();
        inflater.setInput(data);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(data.length);
        try {
            try {
                byte[] buffer = new byte[1024];
                // Output arrives in chunks of up to 1024 bytes, so 3000 inflated bytes take writes
                // of 1024, 1024 and 952.
                while (!inflater.finished()) {
                    int count = inflater.inflate(buffer);
                    // truncated or empty input would otherwise never reach the end of the stream
                    if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        throw new DataFormatException("incomplete compressed data");
                    }
                    byteArrayOutputStream.write(buffer, 0, count);
                }
                byte[] decompressed = byteArrayOutputStream.toByteArray();
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                result = decompressed;
            } catch (Exception e) {
                e.printStackTrace();
                // on failure the input is handed back unchanged
                result = data;
                try {
                    byteArrayOutputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            inflater.end();
            return result;
        } catch (Throwable t) {
            try {
                byteArrayOutputStream.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            throw t;
        }
    }
}
