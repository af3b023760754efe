/*
 * Request fields for sendIntent, filled by MSI; component sets an explicit target only when both
 * of its names are non-empty.
 */
package com.callemex.android.extendedapi.sendIntent;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class SendIntentParam {
    @MsiSupport
    public static class Component {
        public String className;
        public String packageName;
    }

    public Component component;
    public String action;
    public String data;
    public String packageName;
    public Object extras;
}
