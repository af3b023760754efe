/*
 * For channel id 16384, returns true whenever the running app's package name differs from the
 * hard-coded one, and false when it matches. Other ids get false. It never reads the bean and
 * skips the base checks.
 */
package com.sankuai.android.share.common.filter;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.singleton.ContextHolder;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;

public class NonMeituanFilter extends ShareFilter {
    static {
        PaladinLoader.register(3693332903083695821L);
    }
    public NonMeituanFilter(ShareBaseBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    public boolean accept(ShareChannel shareChannel) {
        if (shareChannel == null || shareChannel.getChannelId() != 16384) {
            return false;
        }

        return !TextUtils.equals(ContextHolder.getContext().getPackageName(), "com.sankuai.meituan");
    }
}
