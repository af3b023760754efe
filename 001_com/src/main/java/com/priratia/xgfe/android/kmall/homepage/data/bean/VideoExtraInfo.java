/*
 * A small record of an icon, a description and an action link for a video.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoExtraInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String icon;
    public String desc;
    public String actionLink;
}
