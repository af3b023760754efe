/*
 * Pairs a Uri with a string-to-string parameter map, and UriHandler.handle receives it as its
 * single argument.
 */
package com.priratia.xgfe.android.kmall.utils.matcher;

import android.net.Uri;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ParsedUri {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The two-argument constructor stores the caller's own map, so later changes made through either
   * reference are seen by both, and getParams hands out that same map.
   */
  public HashMap<String, String> params;
  public Uri uri;

  static {
    b.c(-6984819034243806487L);
  }

  public ParsedUri() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ParsedUri.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14830371)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14830371);
    } else {
      // The no-argument form leaves uri null and starts with an empty parameter map.
      this.params = new HashMap<>();
    }
  }

  public ParsedUri(Uri uri, HashMap<String, String> params) {
    Object[] objArr = {uri, params};
    ChangeQuickRedirect changeQuickRedirect = ParsedUri.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 113473)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 113473);
      return;
    }
    this.params = new HashMap<>();
    this.uri = uri;
    this.params = params;
  }

  public HashMap<String, String> getParams() {
    return this.params;
  }

  public Uri getUri() {
    return this.uri;
  }
}
