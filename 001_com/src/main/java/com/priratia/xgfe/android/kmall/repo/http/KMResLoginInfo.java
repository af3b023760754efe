/*
 * Login response: KMResBase plus a KMLogin payload in data, read and replaced through plain
 * accessors.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public class KMResLoginInfo extends KMResBase {
  public static ChangeQuickRedirect changeQuickRedirect;
  public KMLogin data;

  public KMLogin getData() {
    return data;
  }

  public void setData(KMLogin data) {
    this.data = data;
  }
}
