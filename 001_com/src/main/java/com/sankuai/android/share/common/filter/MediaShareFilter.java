/*
 * Judges channel id 2 after the base checks. A shareable bean is decided by isPosterFlag alone.
 * Otherwise the short URL, title, local-image flag and image URL must fit together, or the channel
 * is flagged.
 */
package com.sankuai.android.share.common.filter;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;

public class MediaShareFilter extends ShareFilter {
  static {
    PaladinLoader.register(-3151353824976591273L);
  }

  public MediaShareFilter(ShareBaseBean shareBean) {
    this.shareBean = shareBean;
  }

  @Override
  public boolean accept(ShareChannel shareChannel) {
    if (shareChannel == null || shareChannel.getChannelId() != 2) {
      return false;
    }

    if (super.accept(shareChannel)) {
      return true;
    }

    // E.g. a shareable bean with isPosterFlag true returns false, and with it false returns true.
    if (shareBean.isShareable()) {
      return !shareBean.isPosterFlag();
    }

    // Without a local image, a short URL is required; a bean with neither is flagged.
    if (TextUtils.isEmpty(shareBean.getShortUrl()) && !shareBean.isLocalImage()) {
      return true;
    }

    // A short URL with an empty title is flagged unless a local image is used.
    if (!TextUtils.isEmpty(shareBean.getShortUrl())
        && TextUtils.isEmpty(shareBean.getTitle()) && !shareBean.isLocalImage()) {
        return true;
    }

    // A local image with no image URL is flagged.
    if (shareBean.isLocalImage() && TextUtils.isEmpty(shareBean.getImgUrl())) {
      return true;
    }
      return false;
  }
}
