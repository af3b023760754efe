/*
 * Exposes a mini-program API, klSwitchTab, that asks the host app to change its selected tab.
 * createHandler builds a new handler on each call. The handler reads the tab index from the parsed
 * parameters and posts it on the app's event bus as a switch-tab event. It then answers the caller
 * with an empty success object, or with failure code 10000 if the parameters are missing or any
 * step throws.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.mmp.MmpEventBus;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import org.json.JSONObject;

public class SwitchTabApi implements d<SwitchTabApi.SwitchTabHandler> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Interface factory method: it only delegates to createHandler, so any change to handler
   * creation belongs there.
   */
  @Override
  public SwitchTabHandler a() {
    return createHandler();
  }

  public SwitchTabHandler createHandler() {
    // When a Robust hot patch is installed for this method, the patched version runs instead and
    // this body is skipped.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e890d2542935f5dda3f633ed0b3ca53", 4611686018427387904L)) {
      return (SwitchTabHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e890d2542935f5dda3f633ed0b3ca53");
    }
    return new SwitchTabHandler();
  }

  static class SwitchTabHandler extends ApiFunction<OpenParams, JSONObject> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String api, final OpenParams params, final IApiCallback cb) {
      if (PatchProxy.isSupport(new Object[]{api, params, cb}, this, changeQuickRedirect, false, "12b434720f3c569748228e76873d7000", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{api, params, cb}, this, changeQuickRedirect, false, "12b434720f3c569748228e76873d7000");
        return;
      }
      try {
        // A null params object skips the event entirely and reports failure 10000; the error is
        // logged after the callback has already been answered.
        if (params != null) {
          LogUtils.info("MMP=>klSwitchTab selectedTabIndex:{0}", params.selectedTabIndex);
          MmpEventBus.SwitchTabEvent switchTabEvent = new MmpEventBus.SwitchTabEvent();
          switchTabEvent.selectedTabIndex = params.selectedTabIndex;
          // The event is posted before success is returned, so success means the request was
          // handed to the bus, not that the tab has visibly changed.
          MmpEventBus.getInstance().post(switchTabEvent);
          returnSuccess(new JSONObject(), cb);
        } else {
          returnFail(10000, "klSwitchTab params is null", cb);
          LogUtils.error("MMP=>klSwitchTab params is null");
        }
      } catch (Throwable e) {
        LogUtils.logException(e, "MMP=>klSwitchTab error");
        returnFail(10000, "klSwitchTab error:" + e.toString(), cb);
      }
    }

    @Override
    public void onActivityResult(final int requestCode, Intent data, IApiCallback cb) {
      if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data, cb}, this, changeQuickRedirect, false, "8504295542b018b5f1d49533a2d333be", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data, cb}, this, changeQuickRedirect, false, "8504295542b018b5f1d49533a2d333be");
        return;
      }
      // Activity results get no special handling and go straight to the base behaviour.
      super.onActivityResult(requestCode, data, cb);
    }
  }

  @Keep
  static class OpenParams extends Empty {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An int defaults to 0, so the handler forwards 0 if this field is never filled.
     */
    protected int selectedTabIndex;

    public OpenParams() {}
  }
}
