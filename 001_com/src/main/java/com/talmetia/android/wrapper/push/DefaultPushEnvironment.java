/*
 * Supplies the push settings that push.init uses when no environment is injected. The device uuid
 * and debug flag are read from the Registry store, the app name from the application label, icon
 * ids from drawables, and a Wi-Fi MAC through Privacy. Each override answers on demand, and only
 * the app name is cached after its first lookup, so the context given to the constructor must stay
 * usable for later calls.
 */
package com.talmetia.android.wrapper.push;

import android.content.Context;

import com.dianping.base.push.pushservice.i;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.talmetia.Registry;
import com.priratia.xgfe.android.kmall.R;

/**
 * Fallback environment for push.init when none is injected; values come from the talmetia store and
 * app resources.
 */
public class DefaultPushEnvironment extends i {
    static {
        com.meituan.android.paladin.b.c(337606563940217281L);
    }

    private Context context;

    /**
     * Null means the label has not been looked up yet; once set, g() returns it without reading
     * resources again.
     */
    private String appNameCache = null;

    public DefaultPushEnvironment(Context context) {
        this.context = context;
    }

    @Override
    public String b() {
        // Falls back to an empty string when the device entry holds no uuid.
        String uuid = Registry.instance.getEntry("device").get("uuid", "");
        return uuid;
    }

    @Override
    public String g() {
        if (appNameCache == null) {
            // Reads the application label resource through the context's resources.
            CharSequence appName = context.getResources().getString(context.getApplicationInfo().labelRes);
            appNameCache = appName.toString();
        }
        return appNameCache;
    }

    @Override
    public boolean m() {
        // Defaults to false when the build entry has no debug value.
        boolean isDebug = Registry.instance.getEntry("build").get("debug", Boolean.FALSE);
        return isDebug;
    }

    @Override
    public String h() {
        return "";
    }

    @Override
    public int d() {
        // The three icon methods pass their drawable id through paladin b.d before returning it.
        return com.meituan.android.paladin.b.d(R.drawable.img_push_notification_icon);
    }

    @Override
    public int f() {
        return com.meituan.android.paladin.b.d(R.drawable.img_push_notification_icon_small);
    }

    @Override
    public int i() {
        return com.meituan.android.paladin.b.d(R.drawable.img_push_notification_white_icon);
    }

    @Override
    public int e() {
        // Unlike the icon methods, this returns the color resource id directly, without b.d.
        return R.color.push_notification_icon_bg_color;
    }

    @Override
    public String c() {
        try {
            // Any exception from creating the manager or reading the address is swallowed, so
            // callers get an empty string rather than an error.
            String mac = Privacy.createWifiManager(context, "talmeTia-Wrapper").getMacAddress();
            return mac;
        } catch (Exception e) {
            //ignore
        }
        return "";
    }

}
