/*
 * ApiException carrying the caller's message with the fixed code 406 and an empty third argument.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YodaVerifyException extends ApiException {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.c(-1252855626411297223L);
  }

  public YodaVerifyException(String message) {
    // 设置code 和 message
    super(message, 406, "");
    // The super call has already run, so a patched path can only add work after it and cannot
    // replace it.
    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 4458846)) {
      PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 4458846);
    }
  }
}
