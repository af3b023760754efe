/*
 * Flags channel id 131072 unless the base checks pass, isSeparateMiniProgram is on, and both the
 * mini program id and path are non-empty; other ids get false.
 */
package com.sankuai.android.share.common.filter;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;

public class MediaUrlFilter extends ShareFilter {
  static {
    PaladinLoader.register(3633770678993151355L);
  }

  public MediaUrlFilter(ShareBaseBean shareBean) {
    this.shareBean = shareBean;
  }

  @Override
  public boolean accept(ShareChannel shareChannel) {
    if (shareChannel == null || shareChannel.getChannelId() != 131072) {
      return false;
    }

    if (super.accept(shareChannel)) {
      return true;
    }

    if (!shareBean.isSeparateMiniProgram()) {
      return true;
    }

    // Either value alone is not enough: an id with an empty path still returns true.
    if (TextUtils.isEmpty(shareBean.getMiniProgramId()) || TextUtils.isEmpty(shareBean.getMiniProgramPath())) {
      return true;
    }

    return false;
  }
}
