/*
 * Handles a JavaScript toast request. exec checks the parameter object, then parseJsParams reads
 * the message, duration, gravity, margins and view id from its "data" object. The showType decides
 * which ToastUtils call receives them. The caller gets an error callback when the parameter object
 * is missing, showType is missing or negative, or data is missing, and a success callback once the
 * toast call has been made.
 */
package com.meituan.android.mrn.module.jshandler;

import android.view.Gravity;

import com.meituan.android.mrn.module.utils.ToastUtils;

import org.json.JSONObject;

public class MRNToastJsHandler extends MRNBaseJsHandler {

    /**
     * Values for the "showType" parameter; each one selects the ToastUtils method that
     * parseJsParams calls, and so which of gravity, margins and view id are passed on.
     */
    public static final int DEFAULT = 0;
    public static final int TOP = 1;
    public static final int TOP_WITH_GRAVITY = 2;
    public static final int WITH_GRAVITY = 3;
    public static final int TOP_WITH_GRAVITY_AND_MARGIN = 4;
    public static final int WITH_GRAVITY_AND_MARGIN = 5;

    /**
     * Accepted values of the "gravity" field; any other value, including an absent field, leaves
     * the toast centred.
     */
    public static final String GRAVITY_TOP = "TOP";
    public static final String GRAVITY_BOTTOM = "BOTTOM";
    public static final String GRAVITY_CENTER = "CENTER";

    public static final String KEY = "MRN.toast";

    @Override
    public void exec() {
        JSONObject paramJSONObject = getParamJSONObject();
        if (paramJSONObject == null) {
            jsCallbackErrorMsg("MRNToastJsHandler: params should not null");
            return;
        }
        // A missing showType reads as -1, so it fails the check below; 0 is valid and means
        // DEFAULT.
        int showType = paramJSONObject.optInt("showType", -1);
        JSONObject data = paramJSONObject.optJSONObject("data");
        if (showType < 0) {
            jsCallbackErrorMsg("toast showType should not empty");
            return;
        }
        if (data != null) {
            parseJsParams(data, showType);
            // Success is reported only after parseJsParams has returned.
            jsCallback();
        } else {
            jsCallbackErrorMsg("data should not null");
        }

    }

    private void parseJsParams(JSONObject dataObj, int showType) {

        String message = dataObj.optString("message");
        String gravity = dataObj.optString("gravity");
        // Used when gravity is empty or not recognised; for example "TOP" gives TOP |
        // CENTER_HORIZONTAL, so the toast sits at the top edge, centred horizontally.
        int gravityI = Gravity.CENTER;
        if (MRNToastJsHandler.GRAVITY_TOP.equals(gravity)) {
            gravityI = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (MRNToastJsHandler.GRAVITY_BOTTOM.equals(gravity)) {
            gravityI = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (MRNToastJsHandler.GRAVITY_CENTER.equals(gravity)) {
            gravityI = Gravity.CENTER;
        }
        // Margin, view id and duration fields that are missing read as 0 through optInt.
        int left = dataObj.optInt("left");
        int top = dataObj.optInt("top");
        int right = dataObj.optInt("right");
        int bottom = dataObj.optInt("bottom");

        int viewId = dataObj.optInt("viewId");
        int duration = dataObj.optInt("duration");

        switch (showType) {
            case TOP_WITH_GRAVITY_AND_MARGIN:
                ToastUtils.showToastWithGravityAndMarginAndViewId(getCurrentActivity(), message, duration, gravityI, left, top, right, bottom, viewId);
                break;
            case WITH_GRAVITY_AND_MARGIN:
                ToastUtils.showToastWithGravityAndMargin(getCurrentActivity(), message, duration, gravityI, left, top, right, bottom);
                break;
            case TOP_WITH_GRAVITY:
                ToastUtils.showToastWithGravityAndViewId(getCurrentActivity(), message, duration, gravityI, viewId);
                break;
            case WITH_GRAVITY:
                ToastUtils.showToastWithGravity(getCurrentActivity(), message, duration, gravityI);
                break;
            case TOP:
                ToastUtils.showToastWithViewId(getCurrentActivity(), message, duration, viewId);
                break;
            case DEFAULT:
                ToastUtils.showToast(getCurrentActivity(), message, duration);
                break;
            // Any other non-negative showType, for example 9, falls back to the plain toast.
            default:
                ToastUtils.showToast(getCurrentActivity(), message, duration);
                break;
        }

    }


    @Override
    public String getSignature() {
        return "kRvYsScUa9KR4PCjFNq3NyyrqHz/pW5fwNK5JOVh4bsy" +
                "/+l7mPDr++XBGf05qzy+JHK133bnWkl2DlbCFcjDQQ==";
    }
}
