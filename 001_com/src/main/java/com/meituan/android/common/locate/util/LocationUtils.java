package com.meituan.android.common.locate.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import com.meituan.android.common.locate.reporter.ConfigCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.Request;

/**
 * Settings of the location SDK: the channel and the device and user ids its requests carry.
 */
public class LocationUtils {
    public enum CHANNEL {
        MEITUAN,
        DIANPING
    }

    private static volatile CHANNEL channel = CHANNEL.MEITUAN;
    private static volatile String uuid;
    private static volatile String userid;

    public static void setChannel(CHANNEL value) {
        channel = value;
    }

    public static CHANNEL getChannel() {
        return channel;
    }

    public static void setUuid(String value) {
        uuid = value;
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUserid(String value) {
        userid = value;
    }

    public static String getUserid() {
        return userid;
    }

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the location config has the inertial (megrez) module loaded.
     */
    public static boolean loadedMegrez(Context context) {
        return context != null && ConfigCenter.getConfigSharePreference(context).getBoolean("loaded_megrez", false);
    }

    /**
     * Metres between two points on the WGS84 ellipsoid.
     */
    public static double meterDistanceBetweenPoints(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /**
     * The whole file; an unreadable file gives an empty array.
     */
    public static byte[] readFile(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Throwable e) {
            LogUtils.log(e);
            return new byte[0];
        }
    }

    public static void writeFile(File file, byte[] bytes, boolean append) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
        }
    }

    /**
     * Names the device (uuid) and the user (userid) in a request's headers, each when known.
     */
    public static void addUserInfoInRequestBuilder(Request.Builder builder) {
        if (!TextUtils.isEmpty(getUuid())) {
            builder.addHeader("uuid", getUuid());
        }
        if (!TextUtils.isEmpty(getUserid())) {
            builder.addHeader("userid", getUserid());
        }
    }
}
