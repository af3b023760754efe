/*
 * Builds the request body for fetching a jump protocol: each instance pairs a page identifier with
 * a jrbSource, serialized by Gson under the keys in SerializedName. The three static factories
 * return fixed pairs for the wallet home, password retrieval and monthly-pay loan pages, so
 * callers do not repeat the strings themselves.
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 获取跳转协议的请求参数.
 */
public final class KMReqJumpUrlInfo {
  public static ChangeQuickRedirect changeQuickRedirect;

  @SerializedName("page")
  public String page;

  @SerializedName("jrbSource")
  public String jrbSource;

  static {
    b.c(-5669089295593659783L);
  }

  /**
   * Stores both values exactly as given, with no null or empty checks.
   */
  public KMReqJumpUrlInfo(String page, String jrbSource) {
    if (PatchProxy.isSupport(new Object[]{page, jrbSource}, this, changeQuickRedirect, 9261933)) {
      PatchProxy.accessDispatch(new Object[]{page, jrbSource}, this, changeQuickRedirect, 9261933);
      return;
    }
    this.page = page;
    this.jrbSource = jrbSource;
  }

  @NonNull
  public static KMReqJumpUrlInfo createForWalletHome() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 623739)) {
      return (KMReqJumpUrlInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 623739);
    }
    // Wallet home sends an empty jrbSource, unlike the "kuailvbuyer" source used by the other two
    // factories.
    return new KMReqJumpUrlInfo("home", "");
  }

  @NonNull
  public static KMReqJumpUrlInfo createForWalletPasswordSetup() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4468501)) {
      return (KMReqJumpUrlInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4468501);
    }
    return new KMReqJumpUrlInfo("security-retrieve-password", "kuailvbuyer");
  }

  @NonNull
  public static KMReqJumpUrlInfo createForBussinessBorrow() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5516838)) {
      return (KMReqJumpUrlInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5516838);
    }
    return new KMReqJumpUrlInfo("microloanMonthlyPay", "kuailvbuyer");
  }

  @Override
  public String toString() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2924287)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2924287);
    }
    // Quotes each field, so an empty jrbSource shows as jrbSource='' and can be told apart from
    // null in logs.
    return "KMReqJumpUrlInfo{" +
        "page='" + page + '\'' +
        ", jrbSource='" + jrbSource + '\'' +
        '}';
  }
}
