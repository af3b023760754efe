/*
 * Supplies HttpUserInfoInterceptor instances from HttpModule.tokenCityQueryInterceptor; the full
 * OkHttpClient factory takes this same type from its second provider. A factory made by create
 * returns a new interceptor on each get, and proxyTokenCityQueryInterceptor gives the same result
 * for a module passed in.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.HttpUserInfoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpModule_TokenCityQueryInterceptorFactory implements Factory<HttpUserInfoInterceptor> {
  /**
   * Static and shared by all instances; each PatchProxy check here reads it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private HttpModule module;

  /**
   * module is assigned only when the PatchProxy check returns false.
   */
  public HttpModule_TokenCityQueryInterceptorFactory(HttpModule module) {
      if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "abd3ba55807ef46125166c762f08ee9a", 4611686018427387904L, new Class[] {HttpModule.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "abd3ba55807ef46125166c762f08ee9a", new Class[] {HttpModule.class}, Void.TYPE);
      } else {
    this.module = module;
      }
  }

  @Override
  public HttpUserInfoInterceptor get() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60575172569397321b96afc19c0f3197", 4611686018427387904L, new Class[0], HttpUserInfoInterceptor.class)) {
          return (HttpUserInfoInterceptor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60575172569397321b96afc19c0f3197", new Class[0], HttpUserInfoInterceptor.class);
      }
    return Preconditions.checkNotNull(module.tokenCityQueryInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_TokenCityQueryInterceptorFactory create(HttpModule module) {
      if (PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "a42c31d655dfad6c375e6787a2efed21", 4611686018427387904L, new Class[] {HttpModule.class}, HttpModule_TokenCityQueryInterceptorFactory.class)) {
          return (HttpModule_TokenCityQueryInterceptorFactory) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "a42c31d655dfad6c375e6787a2efed21", new Class[] {HttpModule.class}, HttpModule_TokenCityQueryInterceptorFactory.class);
      }
    return new HttpModule_TokenCityQueryInterceptorFactory(module);
  }

  /**
   * Calls the given module directly instead of a stored one, with the same null check as get.
   */
  public static HttpUserInfoInterceptor proxyTokenCityQueryInterceptor(HttpModule module) {
      if (PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "c41b4288c4a0581489e3695b6cbc457b", 4611686018427387904L, new Class[] {HttpModule.class}, HttpUserInfoInterceptor.class)) {
          return (HttpUserInfoInterceptor) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "c41b4288c4a0581489e3695b6cbc457b", new Class[] {HttpModule.class}, HttpUserInfoInterceptor.class);
      }
    return Preconditions.checkNotNull(module.tokenCityQueryInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
