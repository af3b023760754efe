/*
 * Answers a mini-program query about whether a live stream is running in the app. a() returns a
 * fresh CheckLiveApiFunction from the patchable factory, and its onInvoke forwards to checkLive.
 * checkLive reads whether the live activity is alive and reads the float manager's state, packs
 * both into a CheckLiveResult and returns it through the callback. Any throwable is returned as
 * error code 10000 instead.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;

import com.dianping.live.live.mrn.MLiveMRNActivity;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.mrn.LiveFloatManager;
import com.priratia.xgfe.android.kmall.utils.ClassUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

/**
 * 检查直播间是否存在api
 */

public class CheckLiveApi implements com.meituan.mmp.lib.api.d {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public ApiFunction a() {
    return createCheckLiveApiFunction();
  }

  public CheckLiveApiFunction createCheckLiveApiFunction() {
    // When a patch redirect is registered for this method, PatchProxy runs it and returns its
    // result, and the body below is skipped.
    if (PatchProxy.isSupport(
        new Object[]{}, this, changeQuickRedirect, false, "6cecdb5c2dfa927bfe6cf48d36747183",
        4611686018427387904L)) {
      return (CheckLiveApiFunction) PatchProxy.accessDispatch(
          new Object[]{}, this, changeQuickRedirect, false, "6cecdb5c2dfa927bfe6cf48d36747183");
    }
    return new CheckLiveApiFunction();
  }

  static class CheckLiveApiFunction extends ApiFunction<Empty, CheckLiveResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CheckLiveApiFunction() {}

    @Override
    public void onInvoke(String s, Empty empty, IApiCallback iApiCallback) {

      checkLive(s, empty, iApiCallback);
    }

    /**
     * Every field is read from shared singletons at call time, so each reply is a snapshot taken
     * when the call runs.
     */
    public void checkLive(String path, Empty empty, IApiCallback api) {
      if (PatchProxy.isSupport(new Object[]{path, empty, api}, this, changeQuickRedirect, false,
          "33d58e8cd2f2d1f46be2e59d3afcb052", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{path, empty, api}, this, changeQuickRedirect, false,
            "33d58e8cd2f2d1f46be2e59d3afcb052");
        return;
      }
      try {
        LogUtils.logInfo("MMP=>CheckLiveApi");

        CheckLiveResult result = new CheckLiveResult();
        //全局直播存活状态
        result.isGlobal = ClassUtils.isActivityAlive(MLiveMRNActivity.class);

        //直播浮窗是否存活
        result.isFloat = LiveFloatManager.getInstance().isFloatShowing();

        // liveId comes from the float manager whether or not isFloat is true.
        result.liveId = LiveFloatManager.getInstance().getLiveId();

        //浮窗或全局有直播，则为true
        result.exists = result.isFloat || result.isGlobal;

        // Example: float closed but live activity alive gives isFloat false, isGlobal true, exists
        // true.
        returnSuccess(result, api);
      } catch (Throwable e) {
        LogUtils.logException(e, "MMP=>CheckLiveApi onInvoke error");
        // Any throwable, including one raised inside the singletons, ends the call here with code
        // 10000 and the exception text, so the caller gets a failure instead of no answer.
        returnFail(10000, "CheckLiveApi error: " + e.toString(), api);
      }
    }
  }

  @Keep
  public static class CheckLiveResult implements com.meituan.mmp.main.d {
    public boolean exists;        // 是否存在直播
    public boolean isFloat;        // 是否是浮窗的直播
    public boolean isGlobal;       // 是否存在全局的直播
    public long liveId;           // 正在播放的直播间id
  }
}
