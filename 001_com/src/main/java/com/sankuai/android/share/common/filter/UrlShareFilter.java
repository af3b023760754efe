/*
 * Judges channel id 512. After the base checks, a shareable bean is decided by isLoadingHidden
 * alone. Otherwise the short URL, title, content, local-image flag and image URL are checked in
 * turn.
 */
package com.sankuai.android.share.common.filter;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;

public class UrlShareFilter extends ShareFilter {
  static {
    PaladinLoader.register(6366412441218551391L);
  }

  public UrlShareFilter(ShareBaseBean shareBean) {
    this.shareBean = shareBean;
  }

  @Override
  public boolean accept(ShareChannel shareChannel) {
    if (shareChannel == null || shareChannel.getChannelId() != 512) {
      return false;
    }

    if (super.accept(shareChannel)) {
      return true;
    }

    // E.g. a shareable bean with isLoadingHidden true returns false, and with it false returns
    // true.
    if (shareBean.isShareable()) {
      return !shareBean.isLoadingHidden();
    }

    // A bean with no short URL, no local image and no content is flagged; content alone passes
    // this step.
    if (TextUtils.isEmpty(shareBean.getShortUrl()) && !shareBean.isLocalImage()
        && TextUtils.isEmpty(shareBean.getContent())) {
      return true;
    }

    // A short URL with an empty title is flagged unless a local image is used.
    if (!TextUtils.isEmpty(shareBean.getShortUrl())
        && TextUtils.isEmpty(shareBean.getTitle()) && !shareBean.isLocalImage()) {
      return true;
    }

    // A local image without an image URL is flagged.
    if (shareBean.isLocalImage() && TextUtils.isEmpty(shareBean.getImgUrl())) {
      return true;
    }
    return false;
  }
}
