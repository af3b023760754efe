/*
 * Parameter object that picks which system settings page to open; the annotation on systemPageName
 * lists the three string constants declared here as its only allowed values.
 */
package com.meituan.msi.api.setting;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SystemSettingParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(5542532316434391501L);
    }

    public static final String APP_LOCATION_SERVER = "app_location_server";
    public static final String APP_SETTING_DETAIL = "app_setting_detail";
    public static final String APP_NOTIFICATION = "app_notification";

    /**
     * genericClass gives the value type as String, and in lists exactly the three constants above.
     */
    @MsiParamChecker(genericClass = String.class, in = {APP_LOCATION_SERVER, APP_SETTING_DETAIL, APP_NOTIFICATION})
    public String systemPageName;
}
