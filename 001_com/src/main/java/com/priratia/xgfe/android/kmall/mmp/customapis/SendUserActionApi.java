/*
 * Takes an action from the mini-program, records it on UserActionTracker's userAction according to
 * its numeric type, and replies with an empty JSON object. The outer class returns a new function
 * object on each call unless a runtime patch intervenes. Any throwable while logging or recording
 * is logged and answered with failure code 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.projectw.UserActionTracker;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

import org.json.JSONObject;

/**
 * Bridge API that forwards a user action from the mini-program to UserActionTracker's history, which
 * the recommendation scenes read.
 */
public class SendUserActionApi implements d<SendUserActionApi.SendUserActionApiFunction> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-2329714510055862758L);
    }

    @Override
    public SendUserActionApiFunction a() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15613500)) {
            return (SendUserActionApiFunction) PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, 15613500);
        }
        return new SendUserActionApiFunction();
    }

    @Keep
    static class ActionParams extends Empty {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int actionType;

        @SerializedName("csu_id")
        public Long csuId;

        public String cid;

        @SerializedName("tab_name")
        public String tabName;

        public Long activityId;

        public ActionParams() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9059227)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,
                        9059227);
            }
            // Strings are quoted and unset boxed ids print as null; onInvoke uses this for its log
            // line.
            return "ActionParams{" +
                    "actionType=" + actionType +
                    ", csuId=" + csuId +
                    ", cid='" + cid + '\'' +
                    ", tabName='" + tabName + '\'' +
                    ", activityId=" + activityId +
                    '}';
        }
    }

    static class SendUserActionApiFunction extends ApiFunction<ActionParams, JSONObject> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SendUserActionApiFunction() {
        }

        @Override
        public void onInvoke(String iApiEvent, final ActionParams actionParams,
                final IApiCallback iApiCallback) {

            if (PatchProxy.isSupport(new Object[]{iApiEvent, actionParams, iApiCallback}, this,
                    changeQuickRedirect, 11225060)) {
                PatchProxy.accessDispatch(new Object[]{iApiEvent, actionParams, iApiCallback}, this,
                        changeQuickRedirect, 11225060);
                return;
            }
            try {
                // Calling toString on null params throws, so a missing parameter object ends in
                // the catch with failure 10000 and nothing recorded.
                AppLogger.i("MMP=>sendUserAction params:{0}", actionParams.toString());

                // The types are ActionType's: 1 an add to the cart and 2 a tap on a goods card, each
                // with csuId, cid and tabName, 3 a tap on an activity with only activityId. Any other
                // type records nothing but still returns success.
                switch (actionParams.actionType) {
                    case 1:
                        // Null csuId, cid or tabName are passed on as they are; nothing is checked
                        // here.
                        UserActionTracker.getInstance().userAction.addCartEvent(actionParams.csuId, actionParams.cid,
                                actionParams.tabName);
                        break;
                    case 2:
                        UserActionTracker.getInstance().userAction.clickGoodsEvent(actionParams.csuId,
                                actionParams.cid, actionParams.tabName);
                        break;
                    case 3:
                        UserActionTracker.getInstance().userAction.clickActivityEvent(actionParams.activityId);
                        break;
                }

                // The reply carries an empty JSON object, so the caller gets no data back.
                returnSuccess(new JSONObject(), iApiCallback);
            } catch (Throwable error) {
                AppLogger.e(error, "MMP=>sendUserAction onInvoke error");
                returnFail(10000, "sendUserAction error: " + error.toString(), iApiCallback);
            }
        }

        @Override
        public void onActivityResult(int requestCode, Intent data, IApiCallback iApiCallback) {
            if (PatchProxy.isSupport(new Object[]{requestCode, data, iApiCallback}, this,
                    changeQuickRedirect, 1531599)) {
                PatchProxy.accessDispatch(new Object[]{requestCode, data, iApiCallback}, this,
                        changeQuickRedirect, 1531599);
                return;
            }
            // This API opens no page, so an activity result only goes to the base class.
            super.onActivityResult(requestCode, data, iApiCallback);
        }
    }
}
