/*
 * Appends tracking parameters to a share URL, falling back to the input when building fails.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.net.Uri;

import com.dianping.codelog.b;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger2;

public final class ShareUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 构造分享链接，在后面拼接 参数 */
    public static String buildShareUrl(String originUrl) {
        if (PatchProxy.isSupport(new Object[]{originUrl}, null, changeQuickRedirect, 11978837)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originUrl}, null, changeQuickRedirect, 11978837);
        }
        String content = originUrl;
        try {
            // utm_campaign=android and utm_content carrying the whole original, encoded, are added
            // after any existing query; page?id=1 becomes
            // page?id=1&utm_campaign=android&utm_content=page%3Fid%3D1.
            Uri uri = Uri.parse(originUrl).buildUpon()
                    .appendQueryParameter("utm_campaign", "android")
                    .appendQueryParameter("utm_content", originUrl).build();
            content = uri.toString();
        } catch (Exception e) {
            b.b(ShareUtils2.class, "活动分享URL构造失败", originUrl);
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.E, "shareUtils错误：{0}", e);
        }
        return content;
    }

    static {
        PaladinLoader.register(3173778581042308264L);
    }
}
