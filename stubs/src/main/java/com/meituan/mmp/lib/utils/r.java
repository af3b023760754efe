// Stand-in for the MMP mini-program SDK's file-path helper (outside code, not served; obfuscated name kept):
// a mini program's wdfile:// file as a path under its folder in the app's files.
package com.meituan.mmp.lib.utils;

import android.content.Context;
import android.net.Uri;

import com.meituan.mmp.lib.config.AppConfig;

import java.io.File;

public final class r {
    private r() {
    }

    /** wdfile://name is files/mmp/<appId>/name; other sources are paths already. */
    public static String o(Context context, String source, AppConfig appConfig) {
        if (source == null || !source.startsWith("wdfile://")) {
            return source;
        }
        String name = source.substring("wdfile://".length());
        String appId = appConfig == null ? null : appConfig.getAppId(context);
        File folder = new File(new File(context.getFilesDir(), "mmp"), appId == null ? "" : appId);
        return new File(folder, Uri.decode(name)).getAbsolutePath();
    }
}
