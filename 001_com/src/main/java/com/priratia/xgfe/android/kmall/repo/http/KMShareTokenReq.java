/*
 * Request body with one field, which Gson serializes under the key appname.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMShareTokenReq {

  public static final String APP_NAME = "live";
  public static ChangeQuickRedirect changeQuickRedirect;

  @SerializedName("appname")
  public String appname;

  static {
    b.c(-1403022865362734379L);
  }

  public KMShareTokenReq(String appname) {
    if (PatchProxy.isSupport(new Object[]{appname}, this, changeQuickRedirect, 6939544)) {
      PatchProxy.accessDispatch(new Object[]{appname}, this, changeQuickRedirect, 6939544);
    } else {
      this.appname = appname;
    }
  }

  /**
   * The no-arg form sets appname to APP_NAME, "live", while the one-arg form stores any value
   * given, including null. On a patched call, either constructor skips its own assignment.
   */
  public KMShareTokenReq() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5385247)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5385247);
    } else {
      this.appname = APP_NAME;
    }
  }
}
