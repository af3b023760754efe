/*
 * Flags channels that depend on the isWeixinInstalled and isWeixinSupported checks. The
 * package-private enabled flag, false by default, picks the mode. It never sets shareBean and
 * never calls the base accept.
 */
package com.sankuai.android.share.common.filter;

import android.content.Context;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.common.util.ShareSdkUtil;
import com.sankuai.android.share.util.AppInstallChecker;

public class WeixinAvailableFilter extends ShareFilter {
  static {
    PaladinLoader.register(1462644225005140123L);
  }

  Context context;
  boolean enabled = false;

  public WeixinAvailableFilter(Context context) {
    this.context = context;
  }

  /**
   * Flags channel ids 512 and 2 when either check fails, and any null channel; other ids return
   * false.
   */
  private boolean isUnavailable(ShareChannel shareChannel) {
    if (shareChannel == null) {
      return true;
    }

    if (shareChannel.getChannelId() == 512
        || shareChannel.getChannelId() == 2) {
      return !AppInstallChecker.isWeixinInstalled(context)
          || !ShareSdkUtil.isWeixinSupported(context);
    }

    return false;
  }

  @Override
  public boolean accept(ShareChannel shareChannel) {
    if (enabled) {
      return isUnavailable(shareChannel);
    }

    // Default mode runs no app check at all, so any non-null channel gets false.
    return shareChannel == null;
  }
}
