/*
 * Supplies the values a web container's environment interface asks for: the app id from
 * KnbConstants, the current user token, the application UUID, a fixed web view URI and a device
 * level. The remaining getters return null and geolocationEnable returns false, so those values
 * are not provided. Getters with a body first check PatchProxy and, when it redirects, return its
 * result instead.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import com.meituan.android.paladin.b;
import com.meituan.metrics.util.g;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import java.util.Map;

public class KnbWebEnvironment implements KNBWebManager.IEnvironment {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.c(8502940730411184254L);
  }

  @Override
  public String getUserId() {
    // Returns null, so no user id is supplied even though a token is.
    return null;
  }

  @Override
  public String getKNBAppId() {
    return KnbConstants.knbAppId;
  }

  @Override
  public String getUserToken() {
    if (PatchProxy.isSupport(
        new Object[]{}, this, changeQuickRedirect, 14144448)) {
      return (String) PatchProxy.accessDispatch(new Object[]{},
          this, changeQuickRedirect, 14144448);
    }
    // Read from UserManager on each call rather than cached here, so it reflects whatever token is
    // held at that moment.
    return UserManager.getInstance().getToken();
  }

  @Override
  public String getFingerprint() {
    return null;
  }

  @Override
  public String getUUID() {
    if (PatchProxy.isSupport(
        new Object[]{}, this, changeQuickRedirect, 16674819)) {
      return (String) PatchProxy.accessDispatch(new Object[]{},
          this, changeQuickRedirect, 16674819);
    }
    // Taken from the application instance on each call.
    return KmallApplication.getInstance().getUuid();
  }

  @Override
  public boolean geolocationEnable() {
    return false;
  }

  @Override
  public String getWebviewUri() {
    if (PatchProxy.isSupport(
        new Object[]{}, this, changeQuickRedirect, 8576441)) {
      return (String) PatchProxy.accessDispatch(new Object[]{},
          this, changeQuickRedirect, 8576441);
    }
    return "mallknb://knb.mall.example/mall/page/knbWebView";
  }

  @Override
  public Map<String, String> getAppInfoExtras() {
    return null;
  }

  @Override
  public String getDeviceId() {
    return null;
  }

  @Override
  public String getLat() {
    return null;
  }

  @Override
  public String getLng() {
    return null;
  }

  @Override
  public String getMac() {
    return null;
  }

  @Override
  public String getCityId() {
    return null;
  }

  @Override
  public String getCityName() {
    return null;
  }

  @Override
  public String getLocateCityId() {
    return null;
  }

  @Override
  public String getLocateCityName() {
    return null;
  }

  @Override
  public String getChannel() {
    return null;
  }

  @Override
  public String getIMEI() {
    return null;
  }

  @Override
  public String getDeviceLevel() {
    if (PatchProxy.isSupport(
        new Object[]{}, this, changeQuickRedirect, 12361806)) {
      return (String) PatchProxy.accessDispatch(new Object[]{},
          this, changeQuickRedirect, 12361806);
    }
    g.e level = g.l(KmallApplication.getInstance());
    // A null level is replaced by UN_KNOW, so name() is never called on null; in that case the
    // result is "UN_KNOW".
    if (level == null) {
      level = g.e.UN_KNOW;
    }
    return level.name();
  }
}
