/*
 * Serves messages held in the app-wide MessageCache to the mini-program, keyed by an integer
 * message type. a() builds a fresh function through the patchable factory, and its onInvoke
 * forwards to fetchMessageFromCache. That method looks up the type and returns the stored JSON
 * string wrapped in a CacheMessageBean. A missing entry yields an empty string as a success, while
 * null params or any throwable yield code 10000. The cache is shared state, so a fetch returns
 * whatever entry is present at the moment it runs.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageCache;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

/**
 * MMP Action :从缓存里面获取消息
 */

public class FetchMessageFromCacheApi implements com.meituan.mmp.lib.api.d {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public ApiFunction a() {
    return createFetchMessageFromCacheApiFunction();
  }

  public FetchMessageFromCacheApiFunction createFetchMessageFromCacheApiFunction() {
    // A registered patch redirect supplies the function object instead of the constructor below.
    if (PatchProxy
        .isSupport(new Object[]{}, this, changeQuickRedirect, false, "6df84dace90bdea454d15b01a6d032f8", 4611686018427387904L)) {
      return (FetchMessageFromCacheApiFunction) PatchProxy
          .accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6df84dace90bdea454d15b01a6d032f8");
    }
    return new FetchMessageFromCacheApiFunction();
  }

  static class FetchMessageFromCacheApiFunction extends ApiFunction<MessageTypeBean, CacheMessageBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FetchMessageFromCacheApiFunction() {}

    @Override
    public void onInvoke(String action, MessageTypeBean params, IApiCallback callback) {
      fetchMessageFromCache(action, params, callback);
    }

    public void fetchMessageFromCache(String s, MessageTypeBean params, IApiCallback callback) {
      if (PatchProxy.isSupport(new Object[]{s, params, callback}, this, changeQuickRedirect, false, "023d1786dbd55e78084cd7ee8a460237", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{s, params, callback}, this, changeQuickRedirect, false, "023d1786dbd55e78084cd7ee8a460237");
        return;
      }
      // Logged at error level as a flow trace marker on every call, before params are checked.
      LogUtils.logError("FlowCheckTag:FetchMessageFromCacheApi-fetchMessageFromCache");
      try {
        // Null params is reported as a failure rather than looked up under some default type.
        if (params != null) {
          LogUtils.logInfo("MMP=>fetchMessageFromCache messageType:{0}", params.messageType);
          //从缓存中取数据
          String strJson = MessageCache.INSTANCE.messages.get(params.messageType);
          // Example: messageType 5 with no cached entry gives a null lookup, and the caller
          // receives strMessage "" as a success, so an empty string means nothing was cached for
          // that type.
          if (strJson != null) {
            returnSuccess(new CacheMessageBean(strJson), callback);
          } else {
            returnSuccess(new CacheMessageBean(""), callback);
          }
          // Logged after the reply is sent, so it records null, not the empty string, when nothing
          // was cached.
          LogUtils.logInfo("fetchMessageFromCache msg:" + strJson);

        } else {
          LogUtils.logError("MMP=>fetchMessageFromCache params is null");
          returnFail(10000, "MMP=>fetchMessageFromCache params is null", callback);
        }
      } catch (Throwable e) {
        LogUtils.error(e, "MMP=>fetchMessageFromCache onInvoke error");
        returnFail(10000, "MMP=>fetchMessageFromCache error" + e.toString(), callback);
      }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {

      if (PatchProxy.isSupport(new Object[]{requestCode, data, callback}, this, changeQuickRedirect, false, "ace815d05689da29f91f1f111a9b55d0", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{requestCode, data, callback}, this, changeQuickRedirect, false, "ace815d05689da29f91f1f111a9b55d0");
        return;
      }
      super.onActivityResult(requestCode, data, callback);
      LogUtils.logError("FlowCheckTag:FetchMessageFromCacheApi-onActivityResult");

    }

  }

  @Keep
  static class MessageTypeBean extends Empty {
    public int messageType;

    public MessageTypeBean() {}
  }

  @Keep
  static class CacheMessageBean implements com.meituan.mmp.main.d {
    public String strMessage;

    public CacheMessageBean(String strMessage) {
      this.strMessage = strMessage;
    }
  }
}
