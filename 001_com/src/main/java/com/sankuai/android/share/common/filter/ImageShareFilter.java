/*
 * Judges channel id 262144 without calling the base accept. It runs its own null and configuration
 * checks using the bean-specific channel key, then lets the strict flag decide.
 */
package com.sankuai.android.share.common.filter;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.common.util.ShareConfigUtil;
import com.sankuai.android.share.util.ShareContentUtil;

public class ImageShareFilter extends ShareFilter {
    static {
        PaladinLoader.register(-8809553169390409787L);
    }

    private boolean strict;

    public ImageShareFilter(ShareBaseBean shareBean, boolean strict) {
        this.shareBean = shareBean;
        this.strict = strict;
    }

    @Override
    public boolean accept(ShareChannel shareChannel) {
        if (shareChannel == null || shareChannel.getChannelId() != 262144) {
            return false;
        }
        // A null bean, or one with neither a default channel nor a channel map, is flagged before
        // any key lookup.
        if (shareBean == null
                || (shareBean.getDefaultChannel() == null && shareBean.getChannelMap() == null)) {
            return true;
        }
        // Unlike the base, which uses getChannelKey, this uses getBeanChannelKey, which is also
        // given the bean.
        String channel = ShareContentUtil.getBeanChannelKey(shareBean, shareChannel.getChannelId());
        if (ShareConfigUtil.isChannelDisabled(channel)) {
            return true;
        }
        if (!shareBean.isChannelEnabled(shareChannel.getChannelId())) {
            return true;
        }
        // Reaching here means every check passed, so strict alone decides: false returns true for
        // every such channel, and true returns false.
        return !strict;
    }
}
