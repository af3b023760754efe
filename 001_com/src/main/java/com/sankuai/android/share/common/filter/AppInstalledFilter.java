/*
 * Judges channel id 32768 only. Every other id gets false. For that id it runs the base checks
 * first, then requires the bean's MiCar flag, a MiCar or short URL, and a passing isAppInstalled
 * check.
 */
package com.sankuai.android.share.common.filter;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.util.AppInstallChecker;

public class AppInstalledFilter extends ShareFilter {
  static {
    PaladinLoader.register(-1310670375602694540L);
  }

  private Context context;

  public AppInstalledFilter(Context context, ShareBaseBean shareBean) {
    this.shareBean = shareBean;
    this.context = context;
  }

  @Override
  public boolean accept(ShareChannel shareChannel) {
    if (shareChannel == null || shareChannel.getChannelId() != 32768) {
      return false;
    }

    if (super.accept(shareChannel)) {
      return true;
    }

    // Any one failure gives true: isShowMiCar off, both the MiCar URL and the short URL empty, or
    // isAppInstalled false. Only when all three pass does it return false.
    if (!shareBean.isShowMiCar()
        || ((TextUtils.isEmpty(shareBean.getMiCarUrl()) && TextUtils.isEmpty(shareBean.getShortUrl()))
        || !AppInstallChecker.isAppInstalled(context, ""))) {
      return true;
    }

    return false;
  }
}
