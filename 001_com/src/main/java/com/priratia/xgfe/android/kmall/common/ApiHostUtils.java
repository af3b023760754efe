/*
 * Supplies the current environment's API host and Wx host as strings with trailing slashes
 * removed, so callers can append their own paths. Each getter reads its host from the KMallEnv
 * singleton and passes a non-null value through a private trimmer. When the environment reports
 * null, the getter falls back to an empty string.
 */
package com.priratia.xgfe.android.kmall.common;

import com.annimon.stream.Optional;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;

/**
 * 接口地址获取工具类
 */
public final class ApiHostUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
         b.c(-967750645117228425L);
    }

    /**
     * 返回当前环境的 API 域名，去掉末尾的斜杠
     */
    public static String getApiHost() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ApiHostUtils.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method's id, the redirected result is
        // returned and the body below does not run; every method in this file opens with the same
        // check.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9170404)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9170404);
        }
        // A null host yields "" rather than null, so callers need no null check; "host//" comes
        // back as "host".
        return (String) Optional.ofNullable(KMallEnv.getInstance().getCurrentApiHost()).map(s -> trimApiSlashes(s)).orElse("");
    }

    /**
     * 返回当前环境的微信域名，去掉末尾的斜杠
     */
    public static String getWxHost() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ApiHostUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3931948)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3931948);
        }
        return (String) Optional.ofNullable(KMallEnv.getInstance().getCurrentWXHost()).map(s -> trimWxSlashes(s)).orElse("");
    }

    private static String trimApiSlashes(String s) {
        ChangeQuickRedirect changeQuickRedirect = ApiHostUtils.changeQuickRedirect;
        // The regex strips only a run of slashes at the very end: "a/b///" gives "a/b", inner
        // slashes stay, and both "" and "/" give "".
        return PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, 825245) ? (String) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, 825245) : s.replaceAll("/+$", "");
    }

    private static String trimWxSlashes(String str) {
        ChangeQuickRedirect changeQuickRedirect = ApiHostUtils.changeQuickRedirect;
        return PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 12699090) ? (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 12699090) : str.replaceAll("/+$", "");
    }
}
