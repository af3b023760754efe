/*
 * Adds no fields to KMResBase, only the Robust patch hook.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public class KMResOrderCancelReason extends KMResBase {
  public static ChangeQuickRedirect changeQuickRedirect;
}
