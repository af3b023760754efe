/*
 * Describes one config module record that Gson maps from short JSON keys, such as "m1" and "d1",
 * into named fields. deepCopy clones a record so the copy's JSON payload can change without
 * touching the source. mapIsEquals compares query parameter maps with a loose rule for empty
 * values. Each method first asks PatchProxy whether a replacement is registered under its own
 * numeric id on changeQuickRedirect, and if so it returns that result instead of running its body.
 */
package com.dianping.luban;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.util.ReflectionHelper;

import java.util.Map;
import java.util.Set;

public class LubanModuleInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("t")
    public String timeStamp;

    @SerializedName("d")
    public String dataVersion;

    @SerializedName("d2")
    public String oldVersion;

    @SerializedName("m1")
    public String moduleName;

    @SerializedName("d1")
    public JsonObject data;

    @SerializedName("m2")
    public Map<String, String> moduleParam;

    @SerializedName("o")
    public int opType;

    @SerializedName("md5")
    public String md5;

    @SerializedName("p")
    public String patch;

    @SerializedName("m3")
    public String oldMd5;

    @SerializedName("c1")
    public int error;//错误类型

    @SerializedName("u1")
    public String utm;

    /**
     * transient stops Gson from reading or writing this value. It records when this object was
     * built, and deepCopy leaves the copy with its own construction time rather than this one.
     */
    public transient long time = System.currentTimeMillis();

    public LubanModuleInfo() {

    }

    /**
     * Only data is copied deeply; moduleParam still points at the original map. oldVersion, patch,
     * oldMd5 and error are copied as well.
     */
    public LubanModuleInfo deepCopy() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, -2613188107142363766L))
            return (LubanModuleInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, -2613188107142363766L);

        LubanModuleInfo copy = new LubanModuleInfo();
        copy.timeStamp = timeStamp;
        copy.dataVersion = dataVersion;
        copy.moduleName = moduleName;
        copy.moduleParam = moduleParam;
        copy.opType = opType;
        copy.md5 = md5;
        copy.oldVersion = oldVersion;
        copy.patch = patch;
        copy.oldMd5 = oldMd5;
        copy.error = error;
        copy.utm = utm;

        // If the direct deepCopy call throws any Throwable, the reflective call is tried next; if
        // that also fails, the error is swallowed and copy.data stays null.
        try {
            if (data != null) {
                copy.data = data.deepCopy();
            }
        } catch (Throwable e) {
            try {//直接调用 deepCopy 失败时改用反射调用
                if (data != null) {
                    copy.data = (JsonObject) ReflectionHelper.Method(data, "deepCopy");
                }
            } catch (Throwable ex) {
            }
        }
        return copy;
    }

    public static boolean mapIsEquals(Map<String, String> first, final Map<String, String> second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, null, changeQuickRedirect, 3877822658832298665L))
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{first, second}, null, changeQuickRedirect, 3877822658832298665L)).booleanValue();

        // A null map counts as size 0, so a null map and an empty map compare equal.
        int size1 = first == null ? 0 : first.size();
        int size2 = second == null ? 0 : second.size();
        if (size1 != size2) {
            return false;
        }
        if (size1 == 0) {
            return true;
        }
        Set<String> keys = first.keySet();
        String firstValue;
        String secondValue;
        for (String key : keys) {
            firstValue = first.get(key);
            secondValue = second.get(key);
            // Entries whose value is null or empty on either side are skipped, and key sets are
            // never compared, so {"a":""} against {"b":"x"} passes the size check, skips "a" and
            // returns true.
            if (TextUtils.isEmpty(firstValue) || TextUtils.isEmpty(secondValue)) {
                continue;
            }
            if (!firstValue.equals(secondValue)) {
                return false;
            }
        }
        return true;
    }

}
