/*
 * Judges channel id 8192. After the base checks, it flags the channel when posters are off on the
 * bean or when no poster configuration exists. The configuration may come directly from the bean
 * or from a "poster" entry in its update config map. isPosterMissing does the map lookup and
 * treats any gap as missing.
 */
package com.sankuai.android.share.common.filter;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.bean.UpdateItemConfig;

import java.util.HashMap;

public class PosterConfigFilter extends ShareFilter {
    static {
        PaladinLoader.register(861995535216063179L);
    }

    public PosterConfigFilter(ShareBaseBean shareBean) {
        this.shareBean = shareBean;
    }

    /**
     * Returns true for a null map, a missing "poster" key, a null entry, or an entry whose config
     * key or value is empty. E.g. an entry with a key but an empty value still counts as missing.
     */
    private boolean isPosterMissing(HashMap<String, UpdateItemConfig> updateConfigMap) {
        if (updateConfigMap == null) {
            return true;
        }

        if (!updateConfigMap.containsKey("poster")) {
            return true;
        }

        // The result of get is null-checked even after containsKey, since a HashMap key can map to
        // null.
        UpdateItemConfig updateItemConfig = updateConfigMap.get("poster");
        return updateItemConfig == null
                || TextUtils.isEmpty(updateItemConfig.getConfigKey())
                || TextUtils.isEmpty(updateItemConfig.getConfigValue());
    }

    @Override
    public boolean accept(ShareChannel shareChannel) {
        if (shareChannel == null || shareChannel.getChannelId() != 8192) {
            return false;
        }

        if (super.accept(shareChannel)) {
            return true;
        }

        // Poster enablement is checked before any configuration, so a disabled bean is flagged
        // even when a config exists.
        if (!shareBean.isPosterEnable()) {
            return true;
        }

        //如果poster config没有，那么便去updateconfig中取有没有poster的
        if (shareBean.getPosterConfig() == null
                && isPosterMissing(shareBean.getUpdateConfigMap())) {
            return true;
        }

        return false;
    }
}
