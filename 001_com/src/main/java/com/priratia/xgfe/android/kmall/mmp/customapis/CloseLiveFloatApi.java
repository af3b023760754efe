/*
 * Lets the mini-program close the live-stream floating window. a() builds a new
 * CloseLiveFloatApiFunction through the patchable factory, and its onInvoke forwards to
 * closeLiveFloat. closeLiveFloat asks the shared LiveFloatManager to close the float using the
 * function's context, then reports success with a null payload. If anything throws, it reports
 * code 10000 instead.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.mrn.LiveFloatManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

/**
 * 关闭浮窗直播
 */

public class CloseLiveFloatApi implements com.meituan.mmp.lib.api.d {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public ApiFunction a() {
    return createCloseLiveFloatApiFunction();
  }

  public CloseLiveFloatApiFunction createCloseLiveFloatApiFunction() {
    // A registered patch redirect supplies the function object instead of the constructor below.
    if (PatchProxy
        .isSupport(new Object[]{}, this, changeQuickRedirect, false, "32d11e4c8c64734f405104bf0657b5bf", 4611686018427387904L)) {
      return (CloseLiveFloatApiFunction) PatchProxy
          .accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "32d11e4c8c64734f405104bf0657b5bf");
    }
    return new CloseLiveFloatApiFunction();
  }

  static class CloseLiveFloatApiFunction extends ApiFunction<CloseLiveFloatParams, Empty> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CloseLiveFloatApiFunction() {}

    @Override
    public void onInvoke(String action, CloseLiveFloatParams params, IApiCallback callback) {
      closeLiveFloat(action, params, callback);
    }

    //关闭浮窗
    public void closeLiveFloat(String s, CloseLiveFloatParams params, IApiCallback callback) {
      if (PatchProxy.isSupport(new Object[]{s, params, callback}, this, changeQuickRedirect, false, "040a32375d102260ff8679c901c14a9f", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{s, params, callback}, this, changeQuickRedirect, false, "040a32375d102260ff8679c901c14a9f");
        return;
      }
      try {
        LogUtils.logInfo("MMP=>CloseLiveFloatApiFunction");
        // The close goes through the singleton, so it acts on whatever float that manager
        // currently tracks.
        LiveFloatManager liveFloatManager = LiveFloatManager.getInstance();
        liveFloatManager.closeFloat(getContext());
        // Success goes straight to the callback with a null payload, which fits the Empty result
        // type.
        callback.onSuccess(null);
      } catch (Throwable e) {
        LogUtils.logException(e, "MMP=>CloseLiveFloatApiFunction onInvoke error");
        // Any throwable from the close is mapped to code 10000, with the exception text appended
        // to the message.
        returnFail(10000, "CloseLiveFloatApiFunction error: " + e.toString() , callback);
      }
    }

  }

  @Keep
  static class CloseLiveFloatParams extends Empty {
    public long liveId;

    public CloseLiveFloatParams() {}
  }
}
