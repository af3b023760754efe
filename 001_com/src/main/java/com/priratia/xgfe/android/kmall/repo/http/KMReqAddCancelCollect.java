/*
 * A request holding a csuId and a boolean flag, both set in the constructor.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMReqAddCancelCollect {
  public static ChangeQuickRedirect changeQuickRedirect;
  public long csuId;
  public boolean flag;

  public KMReqAddCancelCollect(long csuId, boolean flag) {
    // The boolean is boxed as a Byte, 1 or 0, for the redirect arguments. When a redirect handles
    // the call, the field assignments below are skipped.
    if (PatchProxy.isSupport(new Object[]{csuId, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "80258c471b58969dcf42b8b08eb39828", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{csuId, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "80258c471b58969dcf42b8b08eb39828");
      return;
    }
    this.csuId = csuId;
    this.flag = flag;
  }

  public long getCsuId() {
    return csuId;
  }

  public void setCsuId(long csuId) {
    this.csuId = csuId;
  }

  public boolean isFlag() {
    return flag;
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }
}
