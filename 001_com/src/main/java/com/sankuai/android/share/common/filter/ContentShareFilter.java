/*
 * Judges channel id 256 from the bean's content. After the base checks, a shareable bean is
 * decided by its big-image flag alone. Otherwise, a missing URL, image or text flags the channel.
 */
package com.sankuai.android.share.common.filter;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.interfaces.ShareTarget;

public class ContentShareFilter extends ShareFilter {
  static {
    PaladinLoader.register(1187350124132447351L);
  }

  public ContentShareFilter(ShareBaseBean shareBean) {
    this.shareBean = shareBean;
  }

  @Override
  public boolean accept(ShareChannel shareChannel) {
    if (shareChannel == null || shareChannel.getChannelId() != 256) {
      return false;
    }

    if (super.accept(shareChannel)) {
      return true;
    }

    // Shareable beans skip the content checks below; e.g. isBigImageMode true returns false, false
    // returns true.
    if (shareBean.isShareable()) {
      return !shareBean.isBigImageMode();
    }

    // A bean with no short URL, no image URL and no content has nothing to share, so it is
    // flagged.
    if (TextUtils.isEmpty(shareBean.getShortUrl()) && TextUtils.isEmpty(shareBean.getImgUrl())
        && TextUtils.isEmpty(shareBean.getContent())) {
      return true;
    }

    // A short URL alone is not enough: with no content, no WEIXIN_CIRCLE title and no local image,
    // the channel is still flagged.
    if (!TextUtils.isEmpty(shareBean.getShortUrl())
        && TextUtils.isEmpty(shareBean.getContent())
        && TextUtils.isEmpty(shareBean.getTitleForChannel(ShareTarget.ShareCallback.WEIXIN_CIRCLE)) && !shareBean.isLocalImage()) {
      return true;
    }

    // A local image still needs an image URL; without one the channel is flagged.
    if (shareBean.isLocalImage() && TextUtils.isEmpty(shareBean.getImgUrl())) {
      return true;
    }
    return false;
  }
}
