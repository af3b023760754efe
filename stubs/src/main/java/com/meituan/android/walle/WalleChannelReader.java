// Stand-in for the channel packer's reader (com.meituan.android.walle, the maker's, not served): the channel that the packer stamps into the APK signing block.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    /** ID of the signing-block pair that holds the channel, as JSON {"channel": ...}. */
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    /** The channel stamped into the installed APK, or defaultChannel when it carries none. */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            String channel = readChannel(context.getApplicationInfo().sourceDir);
            return channel == null || channel.isEmpty() ? defaultChannel : channel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    static String readChannel(String apkPath) throws Exception {
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long length = apk.length();
            // the end-of-central-directory record: 22 bytes, with an archive comment of up to 64 KiB
            for (long eocd = length - 22; eocd >= Math.max(0, length - 22 - 0xFFFF); eocd--) {
                apk.seek(eocd);
                if (Integer.reverseBytes(apk.readInt()) != 0x06054b50) {
                    continue;
                }
                apk.seek(eocd + 16);
                long centralDir = Integer.reverseBytes(apk.readInt()) & 0xFFFFFFFFL;
                byte[] footer = new byte[24];
                apk.seek(centralDir - 24);
                apk.readFully(footer);
                ByteBuffer f = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
                long blockSize = f.getLong(0);
                if (!SIG_BLOCK_MAGIC.equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) {
                    return null;
                }
                // the pairs run from the block start (its first size field skipped) to the footer
                byte[] pairs = new byte[(int) (blockSize - 24)];
                apk.seek(centralDir - blockSize);
                apk.readFully(pairs);
                ByteBuffer p = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
                while (p.remaining() >= 12) {
                    long pairLength = p.getLong();
                    int id = p.getInt();
                    byte[] value = new byte[(int) pairLength - 4];
                    p.get(value);
                    if (id == CHANNEL_BLOCK_ID) {
                        return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel");
                    }
                }
                return null;
            }
            return null;
        }
    }
}
