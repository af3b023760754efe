/*
 * Reads the manifest setting for packages that share a uuid and splits it into a list of package
 * names. It falls back to an empty text when the setting can't be read.
 */
package com.meituan.uuid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages that may share a uuid with this app: a comma-separated list in the manifest's
 * meta-data "uuid_packages", or the defaults.
 */
public class UuidPackages {
    /**
     * Starts empty and is mutable, shared by every caller. getPackageNames doesn't read it.
     */
    public static final List<String> defaultPackages = new ArrayList<>();

    /**
     * A missing meta-data bundle, a missing key or any exception all give "", which
     * getPackageNames turns into an empty list.
     */
    public static String getConfig(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? "" : meta.getString("uuid_packages", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Splits on commas, trims each part and drops blanks and repeats, keeping first-seen order.
     * For example, " a, b,,a" gives [a, b]. The context isn't used.
     */
    public static List<String> getPackageNames(Context context, String config) {
        List<String> names = new ArrayList<>();
        if (!TextUtils.isEmpty(config)) {
            for (String name : config.split(",")) {
                String trimmed = name.trim();
                if (!trimmed.isEmpty() && !names.contains(trimmed)) {
                    names.add(trimmed);
                }
            }
        }
        return names;
    }
}
