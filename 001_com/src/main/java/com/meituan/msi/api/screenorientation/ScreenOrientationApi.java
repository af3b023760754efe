/*
 * Handles the setScreenOrientation call by mapping an orientation name to an ActivityInfo
 * orientation constant and applying it to the request's activity. A null or unknown name fails as
 * a parameter error before the activity is looked at. A null or finishing activity fails as a
 * state error. Only when both checks pass is the orientation set and success reported. The
 * annotation asks for the call to run on the UI thread.
 */
package com.meituan.msi.api.screenorientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.MsiErrors;
import com.meituan.msi.bean.PrefetchRequestInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenOrientationApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-5919113596056628365L);
    }

    /**
     * Matching is exact and case-sensitive: "landscape" gives SCREEN_ORIENTATION_LANDSCAPE, while
     * "Landscape" or "left" give null.
     */
    private Integer parseOrientation(String orientation) {
        Object[] args = {orientation};
        ChangeQuickRedirect redirect = ScreenOrientationApi.changeQuickRedirect;
        // A supporting patch redirect replaces the whole lookup and its result is returned as is.
        if (PatchProxy.isSupport(args, this, redirect, 10630164)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 10630164);
        }
        // This guard is needed because a switch on a null String throws NullPointerException.
        if (orientation == null) {
            return null;
        }
        switch (orientation) {
            case "portrait":
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case "portrait_inverted":
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case "landscape":
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case "landscape_inverted":
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            case "unspecified":
                return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            default:
                return null;
        }
    }

    @MsiApiMethod(name = "setScreenOrientation", onUiThread = true, request = SetScreenOrientationParam.class)
    public void setScreenOrientation(SetScreenOrientationParam param, PrefetchRequestInfo requestInfo) {
        Object[] args = {param, requestInfo};
        ChangeQuickRedirect redirect = ScreenOrientationApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8984404)) {
            PatchProxy.accessDispatch(args, this, redirect, 8984404);
            return;
        }
        Integer orientation = parseOrientation(param.orientation);
        // The name is checked first, so a bad name fails even when no activity is available.
        if (orientation == null) {
            requestInfo.fail("invalid orientation: " + param.orientation, MsiErrors.paramError(29999));
            return;
        }
        Activity activity = requestInfo.getActivity();
        if (activity == null || activity.isFinishing()) {
            requestInfo.fail("activity is null or finishing", MsiErrors.stateError(58999));
        } else {
            activity.setRequestedOrientation(orientation);
            // Success is reported with an empty string payload.
            requestInfo.onSuccess("");
        }
    }
}
