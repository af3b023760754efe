/*
 * Custom mini-program API that records speech in a dialog and returns the recognized text to the
 * caller. The flow runs a() to createApiFunction to onInvoke, which checks the params and host
 * activity and then asks VoiceRecognizer for microphone permission using params.sceneToken. The
 * permission answer arrives later in showVoiceInputWithPermission, which either opens a
 * VoiceInputDialog or reports failure. The dialog's text goes through callbackWithData and
 * buildResultJson, so a success always looks like {"data": text}. Every failure path uses code
 * 10000 with a message and the exception text.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.peacock.widget.toast.PeacockToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.widget.voice.VoiceInputDialog;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.VoiceRecognizer;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 获取语音识别接口
 */
public class GetVoiceRecordApi implements com.meituan.mmp.lib.api.d {

    /**
     * 热修复
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A new instance is made for each a() call; it keeps no state of its own between calls, since
     * the callback is carried along in the lambdas.
     */
    static class GetVoiceRecordApiFunction extends ApiFunction<Params, JSONObject> {
        /**
         * 热修复
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public GetVoiceRecordApiFunction() {}

        @Override
        public void onInvoke(String reqId, Params params, final IApiCallback callback) {
            if (PatchProxy.isSupport(new Object[]{reqId, params, callback}, this, changeQuickRedirect, false, "bc80d93a4beffa35675e9016f18a40e3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{reqId, params, callback}, this, changeQuickRedirect, false, "bc80d93a4beffa35675e9016f18a40e3");
                return;
            }
            try {
                LogUtils.log("MMP=>GetVoiceRecordApi");
                // A FragmentActivity is required because the dialog is shown through its support
                // FragmentManager.
                if (null == params || null == getActivity() || !(getActivity() instanceof FragmentActivity)) {
                    returnFail(10000, "GetVoiceRecordApi error: wrong params", callback);
                    return;
                }

                initVoiceEngine2();

                FragmentActivity activity = (FragmentActivity) getActivity();
                // The permission result comes back in the lambda, possibly after onInvoke has
                // returned, so the try/catch here does not cover it; showVoiceInputWithPermission
                // guards its own work instead.
                VoiceRecognizer.requestPermission(activity, params.sceneToken, granted -> showVoiceInputWithPermission(activity, callback, granted));

            } catch (Throwable throwable) {
                // Any Throwable, including errors, is turned into a fail result whose message ends
                // with throwable.toString().
                LogUtils.error(throwable, "MMP=>GetVoiceRecordApi catch error");
                returnFail(10000, "GetVoiceRecordApi error:" + throwable.toString(), callback);
            }
        }

        public final void showVoiceInputWithPermission(FragmentActivity activity, @NonNull IApiCallback callback, @NonNull Boolean granted) {
            if (PatchProxy.isSupport(new Object[]{activity, callback, granted}, this, changeQuickRedirect, false, "aea60861230abb089291cba416e3b47d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{activity, callback, granted}, this, changeQuickRedirect, false, "aea60861230abb089291cba416e3b47d");
                return;
            }
            // granted is a boxed Boolean and is unboxed here, so it must not be null, as the
            // annotation says.
            if (granted) {
                // 语音识别
                try {
                    // Failures while creating or showing the dialog are caught and reported; the
                    // success result comes later, when the dialog calls onResult.
                    showVoiceInputDialog2(activity, data -> callbackWithData(callback, data));
                } catch (Throwable throwable) {
                    returnFail(10000, "GetVoiceRecordApi error:" + throwable.toString(), callback);
                }
            } else {
                // The user sees a short toast, and the caller still gets a fail result, so both
                // sides learn of the denial.
                PeacockToast.makeText(getContext(), getContext().getString(R.string.no_permission_tip), PeacockToast.Duration.SHORT).show();
                returnFail(10000, "GetVoiceRecordApi error: no permissions", callback);
            }
        }

        public final void callbackWithData(@NonNull IApiCallback callback, @Nullable String data) {
            if (PatchProxy.isSupport(new Object[]{callback, data}, this, changeQuickRedirect, false, "4e0793484bc45c1bceb960ed0a7650ce", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{callback, data}, this, changeQuickRedirect, false, "4e0793484bc45c1bceb960ed0a7650ce");
                return;
            }
            // Null and empty text both produce {"data": ""}; for example, data = null takes the
            // else branch and builds with "". Passing null straight to JSONObject.put would remove
            // the key instead of storing an empty value.
            if (!TextUtils.isEmpty(data)) {
                returnSuccess(buildResultJson(data), callback);
            } else {
                returnSuccess(buildResultJson(""), callback);
            }
        }

        private JSONObject buildResultJson(String data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "cf17d2327b945cc818f67f51e9766cd9", 4611686018427387904L)) {
                return (JSONObject) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "cf17d2327b945cc818f67f51e9766cd9");
            }
            JSONObject json = new JSONObject();
            try {
                json.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * When the activity is no longer alive or has no FragmentManager, this returns without
         * showing a dialog and without calling onResult.
         */
        private void showVoiceInputDialog2(@NonNull FragmentActivity context, Action1<String> onResult) {
            if (PatchProxy.isSupport(new Object[]{context, onResult}, this, changeQuickRedirect, false, "bb2626102b88e8e7b8e2b4d250962d97", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, onResult}, this, changeQuickRedirect, false, "bb2626102b88e8e7b8e2b4d250962d97");
                return;
            }
            LogUtils.log("GetVoiceRecordApiFunction showVoiceInputDialog()");
            if (!ActivityUtils.isActivityAlive(context)) {
                return;
            }
            FragmentManager supportFragmentManager = context.getSupportFragmentManager();
            if (supportFragmentManager == null) {
                return;
            }
            VoiceInputDialog voiceDialogFragment = new VoiceInputDialog();
            // Not cancelable, so the back key or a tap outside cannot close the dialog without its
            // callback path running.
            voiceDialogFragment.setCancelable(false);
            voiceDialogFragment.setCallback(onResult);
            // show() can throw, for example IllegalStateException after the activity's state is
            // saved. The error is logged and rethrown to the caller; onResult is not called.
            try {
                // The class name is used as the fragment tag.
                voiceDialogFragment.show(supportFragmentManager, VoiceInputDialog.class.getName());
            } catch (Throwable e) {
                LogUtils.logFormat("GetVoiceRecordApiFunction showVoiceInputDialog() error, {0}", e.getMessage());
                throw e;
            }

        }

        private void initVoiceEngine2() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d9155161fa770ff0bcff7038a1b8239", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d9155161fa770ff0bcff7038a1b8239");
                return;
            }
            try {
                // the system recognizer (VoiceManager) is made at the first recording: nothing to start here
            } catch (Throwable throwable) {
                LogUtils.logFormat("GetVoiceRecordApi initVoiceEngine() error, {0}", throwable);
            }
        }
    }

    @Override
    public ApiFunction a() {
        return createApiFunction();
    }

    public GetVoiceRecordApiFunction createApiFunction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "643ed1bffe5373d34ac5b763f087077a", 4611686018427387904L)) {
            return (GetVoiceRecordApiFunction) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "643ed1bffe5373d34ac5b763f087077a");
        }
        return new GetVoiceRecordApiFunction();
    }

    @Keep
    static class Params extends Empty {
        /**
         * 热修复
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Forwarded unchanged to VoiceRecognizer.requestPermission.
         */
        public String sceneToken;

        public Params() {}
    }

}
