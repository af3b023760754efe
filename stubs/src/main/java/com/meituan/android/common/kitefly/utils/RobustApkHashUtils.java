// Stand-in for the hot-patch SDK's RobustApkHashUtils (outside code): the apk hash the build wrote into
// the assets as robust.apkhash, or "" when the build wrote none.
package com.meituan.android.common.kitefly.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RobustApkHashUtils {

    public static String readRobustApkHash(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("robust.apkhash"), "UTF-8"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
