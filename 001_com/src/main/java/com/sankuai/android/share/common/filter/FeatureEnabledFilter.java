/*
 * For channel id 65536, returns true when the base checks fail or the bean's isShowReport is
 * false; other ids get false.
 */
package com.sankuai.android.share.common.filter;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;

public class FeatureEnabledFilter extends ShareFilter {
  static {
    PaladinLoader.register(6065823277924571810L);
  }

  public FeatureEnabledFilter(ShareBaseBean shareBean) {
    this.shareBean = shareBean;
  }

  @Override
  public boolean accept(ShareChannel shareChannel) {
    if (shareChannel == null || shareChannel.getChannelId() != 65536) {
      return false;
    }

    // The base checks return true for a null bean, so isShowReport below is never called on null.
    if (super.accept(shareChannel)) {
      return true;
    }

    if (!shareBean.isShowReport()) {
      return true;
    }

    return false;
  }
}
