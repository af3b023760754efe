/*
 * Lets the caller hide the current screen from screenshots and screen recording by toggling
 * FLAG_SECURE on the hosting activity's window. onInvoke accepts only the strings listed in
 * visualEffectValues: "hidden" sets the flag and "none" clears it. Any other value, a null value
 * or a null bean fails with code 10000, as does any thrown error.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class KLSetVisualEffectOnCaptureApi implements d<KLSetVisualEffectOnCaptureApi.SetVisualEffectOnCaptureApiFunction> {
    static {
        com.meituan.android.paladin.b.c(-2910749267770994181L);
    }

    /**
     * Matching uses List.contains, which compares with equals, so it is case-sensitive. For
     * example, "Hidden" is rejected.
     */
    public static final List<String> visualEffectValues = Arrays.asList("none", "hidden");

    @Override
    public SetVisualEffectOnCaptureApiFunction a() {
        return new SetVisualEffectOnCaptureApiFunction();
    }

    static class SetVisualEffectOnCaptureApiFunction extends ApiFunction<RequestBean, JSONObject> {

        @Override
        public void onInvoke(String s, RequestBean bean, IApiCallback iApiCallback) {
            try {
                // contains(null) is false for this list, so a missing visualEffect falls through
                // to the failure branch.
                if (bean != null && visualEffectValues.contains(bean.visualEffect)) {
                    if (TextUtils.equals(bean.visualEffect, "hidden")) {
                        Window window = getActivity().getWindow();
                        // Passing FLAG_SECURE as both value and mask sets only that flag and
                        // leaves the window's other flags unchanged.
                        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    } else {
                        // "none" is the only other accepted value, so reaching this line means the
                        // flag is cleared. Clearing it when it is not set has no effect.
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                    iApiCallback.onSuccess(new JSONObject());
                } else {
                    returnFail(10000, "setVisualEffectOnCapture params is invalid", iApiCallback);
                }
            } catch (Throwable throwable) {
                AppLogger.error(throwable, "MMP=>SetVisualEffectOnCaptureApiFunction catch error");
                returnFail(10000, "setVisualEffectOnCapture error:" + throwable.toString(), iApiCallback);
            }
        }
    }

    @Keep
    static class RequestBean extends Empty {
        public String visualEffect;
    }
}
