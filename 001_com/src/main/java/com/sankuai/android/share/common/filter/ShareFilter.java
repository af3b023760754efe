/*
 * Base of the channel filters. accept returns true for a null channel or bean, for a channel
 * neither enabled on the bean nor covered by isShareable, and for a channel whose key the config
 * marks disabled. Most subclasses call it after matching their own channel id, then add their own
 * rules.
 */
package com.sankuai.android.share.common.filter;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.common.util.ShareConfigUtil;
import com.sankuai.android.share.util.ShareContentUtil;

public abstract class ShareFilter {
  /**
   * Set by each subclass constructor; the filters for app availability never set it.
   */
  protected ShareBaseBean shareBean;

  public boolean accept(ShareChannel shareChannel) {
    if (shareChannel == null) {
      return true;
    }

    if (shareBean == null) {
      return true;
    }

    // Both conditions must hold. E.g. a channel not enabled on a shareable bean still goes on to
    // the config check.
    if (!shareBean.isChannelEnabled(shareChannel.getChannelId()) && !shareBean.isShareable()) {
      return true;
    }

    String channel = ShareContentUtil.getChannelKey(shareChannel.getChannelId());
    if (ShareConfigUtil.isChannelDisabled(channel)) {
      return true;
    }

    return false;
  }
}
