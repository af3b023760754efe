/*
 * Logs each opened link, noting whether it leads to one of the main tab pages. The link is
 * URL-decoded and searched for each path in mainPagePaths; the result is written as an error-level
 * log with source and fromPage, and any failure is logged rather than thrown.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLDecoder;

/**
 * 通用开链检测、上报工具
 */
public final class OpenLinkChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 拉起主 tab 首页做检测
    public static final String[] mainPagePaths = {
            "/m/csuList",
            "/m/homePage",
            "/m/category",
            "/m/profile",
            "/mall/page/home"
    };

    public static void checkOpenLink(String source, String fromPage, String openLink) {
        if (PatchProxy.isSupport(new Object[]{source, fromPage, openLink}, null, changeQuickRedirect, 13992680)) {
            PatchProxy.accessDispatch(new Object[]{source, fromPage, openLink}, null, changeQuickRedirect, 13992680);
            return;
        }
        try {
            if (TextUtils.isEmpty(openLink)) {
                LogUtils2.logError("OpenLinkCheck: link is null");
                return;
            }

            // 是否开到主页面
            boolean isMain = false;

            // Matching is by substring on the decoded link, so a path appearing anywhere, such as
            // inside a query parameter, counts as a main page; malformed percent escapes make
            // decode throw, which the catch below logs.
            String decode = URLDecoder.decode(openLink);
            for (String path : mainPagePaths) {
                if (decode.contains(path)) {
                    isMain = true;
                    break;
                }
            }
            LogUtils2.logError("OpenLinkCheck:source=" + source + ",fromPage=" + fromPage + ",isMain=" + isMain + ",link=" + decode);
        } catch (Throwable e) {
            LogUtils2.logError("OpenLinkCheckHelper Error {0}", e);
        }
    }

    static {
        PaladinLoader.register(-6978143522233592946L);
    }
}
