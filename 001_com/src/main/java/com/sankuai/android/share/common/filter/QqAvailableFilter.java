/*
 * Flags channels that depend on the isQqInstalled and isQqSupported checks. The package-private
 * enabled flag, false by default, chooses between a wide and a narrow mode. It never sets
 * shareBean and never calls the base accept.
 */
package com.sankuai.android.share.common.filter;

import android.content.Context;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.common.util.ShareSdkUtil;
import com.sankuai.android.share.util.AppInstallChecker;

public class QqAvailableFilter extends ShareFilter {
  static {
    PaladinLoader.register(-1677095029644459157L);
  }

  Context context;
  boolean enabled = false;

  public QqAvailableFilter(Context context) {
    this.context = context;
  }

  /**
   * Wide mode: channel ids 128, 256 and 131072 are flagged when either check fails. A null channel
   * is flagged, and any other id returns false.
   */
  private boolean isUnavailable(ShareChannel shareChannel) {
    if (shareChannel == null) {
      return true;
    }

    if (shareChannel.getChannelId() == 128
        || shareChannel.getChannelId() == 256
        || shareChannel.getChannelId() == 131072) {
      return !AppInstallChecker.isQqInstalled(context)
          || !ShareSdkUtil.isQqSupported(context);
    }

    return false;
  }

  @Override
  public boolean accept(ShareChannel shareChannel) {
    if (enabled) {
      return isUnavailable(shareChannel);
    }

    // Narrow mode: a null channel is flagged and only 131072 is checked, so 128 and 256 return
    // false here even when the checks fail.
    if (shareChannel == null) {
      return true;
    }

    if (shareChannel.getChannelId() == 131072) {
      return !AppInstallChecker.isQqInstalled(context)
          || !ShareSdkUtil.isQqSupported(context);
    }
    return false;
  }
}
