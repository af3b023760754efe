// Stand-in for the channel SDK's reader (outside code, not served): reads the channel values that
// packaging writes into the APK, as JSON in the zip comment ({"channel": ..., "subChannel": ...,
// other keys}); null when the APK holds none.
package com.meituan.android.common.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.util.zip.ZipFile;

public final class ChannelReader {

    private ChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannelInfo(context, "channel");
    }

    public static String getSubChannel(Context context) {
        return getChannelInfo(context, "subChannel");
    }

    public static String getChannelInfo(Context context, String key) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null || !new File(apk).isFile()) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return comment == null ? null : new JSONObject(comment).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }
}
