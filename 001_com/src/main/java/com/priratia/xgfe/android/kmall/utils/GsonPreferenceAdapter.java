/*
 * Stores objects of one class in SharedPreferences as JSON strings, acting as a
 * Preference.Adapter. set serializes the value with the held Gson instance into the editor under
 * the key. get reads that string back and deserializes it into valueType.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.Preference;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonPreferenceAdapter<T> implements Preference.Adapter<T> {
    /**
     * Passed to PatchProxy.isSupport at the start of each method; when that reports support, the
     * call goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Gson gson;
    /**
     * The class handed to Gson in get; it has to describe the same shape that set wrote.
     */
    public Class<T> valueType;

    static {
        com.meituan.android.paladin.b.c(-903187181825885985L);
    }

    public GsonPreferenceAdapter(Gson gson, Class<T> valueType2) {
        Object[] args = {gson, valueType2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 4986106)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 4986106);
            return;
        }
        this.gson = gson;
        this.valueType = valueType2;
    }

    @Override
    public void set(String key, T value, SharedPreferences.Editor editor) {
        Object[] args = {key, value, editor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 10558702)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 10558702);
            return;
        }
        // Only stages the string in the editor; it is persisted when the caller commits or applies
        // that editor.
        editor.putString(key, this.gson.toJson(value));
    }

    @Override
    public T get(String key, SharedPreferences preferences) {
        Object[] args = {key, preferences};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 2960738)) {
            return (T) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 2960738);
        }
        // A missing key gives a null string, and Gson turns a null string into a null result
        // rather than throwing.
        return this.gson.fromJson(preferences.getString(key, null), this.valueType);
    }
}
