/*
 * For channel id 4096, returns true when the base checks fail or the bean's title is empty; other
 * ids get false.
 */
package com.sankuai.android.share.common.filter;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;

public class TitleRequiredFilter extends ShareFilter {
  static {
    PaladinLoader.register(-7423131519062687166L);
  }

  public TitleRequiredFilter(ShareBaseBean shareBean) {
    this.shareBean = shareBean;
  }

  @Override
  public boolean accept(ShareChannel shareChannel) {
    if (shareChannel == null || shareChannel.getChannelId() != 4096) {
      return false;
    }

    if (super.accept(shareChannel)) {
      return true;
    }

    // super.accept has already returned for a null bean, so getTitle is never called on null.
    if (TextUtils.isEmpty(shareBean.getTitle())) {
      return true;
    }

    return false;
  }
}
