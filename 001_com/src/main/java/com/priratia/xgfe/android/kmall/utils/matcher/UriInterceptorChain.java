/*
 * Passes a uri along an ordered list of interceptors and lets the first one that matches handle
 * it. addInterceptor appends an interceptor and returns the chain so calls can be chained. match
 * then tests the interceptors in insertion order through matches and applies only the first hit
 * through applyInterceptor. The result shows whether an interceptor took the uri, not what that
 * interceptor did with it.
 */
package com.priratia.xgfe.android.kmall.utils.matcher;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.BaseInterceptor;

import java.util.List;

public final class UriInterceptorChain {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Interceptors are tested in the order they were added, so an earlier interceptor that matches
   * broadly hides a later one for any uri both match.
   */
  public List<BaseInterceptor> interceptors;

  static {
    b.c(3742214564519219349L);
  }

  public UriInterceptorChain() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = UriInterceptorChain.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13302855)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13302855);
    } else {
      this.interceptors = Lists.newArrayList();
    }
  }

  public static UriInterceptorChain getInstance() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = UriInterceptorChain.changeQuickRedirect;
    // Each call creates a new chain rather than a shared one, so interceptors added to one result
    // are not seen by another.
    return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15758252) ? (UriInterceptorChain) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15758252) : new UriInterceptorChain();
  }

  public UriInterceptorChain addInterceptor(BaseInterceptor interceptor) {
    Object[] objArr = {interceptor};
    ChangeQuickRedirect changeQuickRedirect = UriInterceptorChain.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9424353)) {
      return (UriInterceptorChain) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9424353);
    }
    // No duplicate check is made, and the list grows with every call.
    this.interceptors.add(interceptor);
    return this;
  }

  public Optional<Uri> match(Uri uri) {
    Object[] objArr = {uri};
    ChangeQuickRedirect changeQuickRedirect = UriInterceptorChain.changeQuickRedirect;
    // findFirst stops at the first interceptor that passes the filter, so intercept runs at most
    // once per call. For example, with [A, B, C] where only B and C match, A is tested, B is
    // applied and C is never tested. When nothing matches, orElse turns the empty result into
    // Optional.empty().
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15905843) ? (Optional<Uri>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15905843) : Stream.of(this.interceptors).filter(i -> {
      return matches(uri, i);
    }).map(interceptor -> {
      return applyInterceptor(uri, interceptor);
    }).findFirst().orElse(Optional.empty());
  }

  /**
   * The interceptor alone decides through matches.
   */
  private static boolean matches(Uri uri, BaseInterceptor interceptor) {
    Object[] objArr = {uri, interceptor};
    ChangeQuickRedirect changeQuickRedirect = UriInterceptorChain.changeQuickRedirect;
    return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16388665) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16388665)).booleanValue() : interceptor.matches(uri);
  }

  // Lets the interceptor handle the uri, then passes the original uri on.
  private static Optional<Uri> applyInterceptor(Uri uri, BaseInterceptor interceptor) {
    Object[] objArr = {uri, interceptor};
    ChangeQuickRedirect changeQuickRedirect = UriInterceptorChain.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16496951)) {
      return (Optional<Uri>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16496951);
    }
    interceptor.intercept(uri);
    // Because ofNullable is used, a null uri yields an empty Optional even after an interceptor
    // has run, so callers see the same result as when nothing matched.
    return Optional.ofNullable(uri);
  }
}
