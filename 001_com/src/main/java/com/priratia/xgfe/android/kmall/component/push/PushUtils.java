/*
 * Two static helpers: lenient integer parsing with a fixed fallback, and reading the MIUI version
 * code system property on Xiaomi devices.
 */
package com.priratia.xgfe.android.kmall.component.push;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.paladin.b;

import java.lang.reflect.Method;
import java.util.Locale;

public final class PushUtils {
    static {
        b.c(-1888129931225362028L);
    }

    public static int parseIntOrDefault(String number) {
        // The fallback of 8 is returned for null, empty or unparseable input: "12" gives 12, "abc"
        // gives 8.
        int result = 8;
        try {
            if (!TextUtils.isEmpty(number)) {
                result = Integer.parseInt(number);
            }
        } catch (Exception e) {
            // ignore
        }

        return result;
    }


    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    public static String getMiuiVersion() {

        String manufacturer = Build.MANUFACTURER;
        // An empty manufacturer skips this check and falls through to the property read.
        if (!TextUtils.isEmpty(manufacturer)) {
            //这个字符串可以自己定义,例如判断华为就填写huawei,魅族就填写meizu
            if (!manufacturer.toLowerCase(Locale.getDefault()).contains("xiaomi")) {
                return "";
            }
        }

        String property = "";
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method mtd = clz.getDeclaredMethod("get", String.class, String.class);
            // SystemProperties is a hidden platform class reached by reflection. Any failure
            // leaves the empty string, while a missing property yields the passed default "7".
            property = (String) mtd.invoke(null, "ro.miui.ui.version.code", "7");
        } catch (Throwable th) {
            // ignore
        }

        return property;
    }
}
