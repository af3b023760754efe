/*
 * Judges channel id 128. After the base checks, a shareable bean is decided by isHideMenu alone.
 * Otherwise the channel is flagged when the bean lacks usable URL, title, content or image data.
 */
package com.sankuai.android.share.common.filter;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;

public class TargetShareFilter extends ShareFilter {
  static {
    PaladinLoader.register(-187120252523140802L);
  }

  public TargetShareFilter(ShareBaseBean shareBean) {
    this.shareBean = shareBean;
  }

  @Override
  public boolean accept(ShareChannel shareChannel) {
    if (shareChannel == null || shareChannel.getChannelId() != 128) {
      return false;
    }

    if (super.accept(shareChannel)) {
      return true;
    }

    // E.g. a shareable bean with isHideMenu true returns false, and with it false returns true.
    if (shareBean.isShareable()) {
      return !shareBean.isHideMenu();
    }

    // A bean with no short URL, image URL or content is flagged.
    if (TextUtils.isEmpty(shareBean.getShortUrl()) && TextUtils.isEmpty(shareBean.getImgUrl())
        && TextUtils.isEmpty(shareBean.getContent())) {
      return true;
    }

    // A short URL with neither title nor content is flagged unless a local image is used.
    if (!TextUtils.isEmpty(shareBean.getShortUrl())
        && TextUtils.isEmpty(shareBean.getTitle()) && TextUtils.isEmpty(shareBean.getContent())
        && !shareBean.isLocalImage()) {
      return true;
    }

    // A local image without an image URL is flagged.
    if (shareBean.isLocalImage() && TextUtils.isEmpty(shareBean.getImgUrl())) {
      return true;
    }

    return false;
  }
}
