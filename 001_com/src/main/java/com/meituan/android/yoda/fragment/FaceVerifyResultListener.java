/*
 * Handles the outcome of a face verification for its fragment. Each callback first hides the
 * fragment's loading state, then either passes the result to the fragment's responseListener or,
 * on error, records statistics and fills the fragment's shared dialog builder with buttons that
 * retry, cancel or end the flow. The button handlers clear hasError and call finishWith before the
 * listener hears the result, so the fragment's finish result is set first. On success, statistics
 * are written and a toast is shown. After a delay the caller is notified, and plugin listeners are
 * also notified when the fragment's rotation is positive.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.yoda.YodaFaceDetectionResponseListener;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.model.FaceDetectionResult;
import com.meituan.android.yoda.plugins.YodaPluginManager;
import com.meituan.android.yoda.util.DurationUtil;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

/**
 * Listener for the verification result. It writes statistics, shows the outcome and forwards it to
 * the fragment's responseListener.
 */
public class FaceVerifyResultListener implements YodaResultListener {
    /**
     * Shared by every instance. It is passed to PatchProxy.isSupport at the top of each method,
     * and when that returns true the method runs accessDispatch instead of its body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The fragment whose loading state, hasError flag, dialog builder, main handler, camera and
     * responseListener these callbacks read or change.
     */
    public final FaceDetectionLoginFragment fragment;
    public final long startMillis;
    /**
     * The first argument of every Statistics write in this class.
     */
    public final String pageName;
    /**
     * Read only on the success path; the error and cancel paths never touch it.
     */
    public final FaceDetectionResult[] faceDetectionResults;

    /**
     * Null listeners are skipped. The loop runs inside the try, so one listener throwing stops
     * delivery to the rest.
     */
    private static void dispatchFaceDetectionResults(List listeners, FaceDetectionResult[] results) {
        // The arguments are boxed into an array for PatchProxy, and null is passed as the receiver
        // because this method is static.
        Object[] objArr = {listeners, results};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0fbfd2332014c2e6d2286cf3bcda0b71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0fbfd2332014c2e6d2286cf3bcda0b71");
            return;
        }
        try {
            // The raw List is cast for each element, so an element of another type throws
            // ClassCastException, which the catch below swallows along with listener failures.
            for (YodaFaceDetectionResponseListener yodaFaceDetectionResponseListener : (List<YodaFaceDetectionResponseListener>) listeners) {
                if (yodaFaceDetectionResponseListener != null) {
                    yodaFaceDetectionResponseListener.onFaceDetectionResponse(results);
                }
            }
        } catch (Exception unused) {
            // listener failures are ignored
        }
    }

    /**
     * startMillis is used only for the elapsed time in the success log. faceDetectionResults are
     * what the success path hands to plugin listeners.
     */
    public FaceVerifyResultListener(FaceDetectionLoginFragment faceDetectionLoginFragment, long startMillis, String pageName,
            FaceDetectionResult[] faceDetectionResults) {
        this.fragment = faceDetectionLoginFragment;
        this.startMillis = startMillis;
        this.pageName = pageName;
        this.faceDetectionResults = faceDetectionResults;
    }

    @Override
    public void onCancel(String requestCode) {
        // A cancel only hides loading and is passed straight on: no statistics are written and no
        // dialog is shown.
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "45ae85efa2532a5cf075272ae04efebd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "45ae85efa2532a5cf075272ae04efebd");
            return;
        }
        this.fragment.hideLoading();
        this.fragment.responseListener.onCancel(requestCode);
    }

    @Override
    public void onVerified(String requestCode, int step, Bundle bundle) {
        Object[] objArr = {requestCode, new Integer(step), bundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "43f4ddf0abd01c30aa9b0522e671e905", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "43f4ddf0abd01c30aa9b0522e671e905");
            return;
        }
        // onVerified and onProcessing work the same way: they hide loading, then pass all three
        // arguments on unchanged, and skip the call when no listener is set.
        this.fragment.hideLoading();
        if (this.fragment.responseListener != null) {
            this.fragment.responseListener.onVerified(requestCode, step, bundle);
        }
    }

    @Override
    public void onProcessing(String requestCode, int step, Bundle bundle) {
        Object[] objArr = {requestCode, new Integer(step), bundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b626fe4a4130f16f92361cf3a7d188b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b626fe4a4130f16f92361cf3a7d188b4");
            return;
        }
        this.fragment.hideLoading();
        if (this.fragment.responseListener != null) {
            this.fragment.responseListener.onProcessing(requestCode, step, bundle);
        }
    }

    /**
     * The order is: statistics, then hide loading, then one of two dialogs or none, chosen by
     * shouldInterceptError and then handleRetryableError.
     */
    @Override
    public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
        Object[] objArr = {requestCode, error};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "24248e2abc47f8814926c1e2fc7ea95b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "24248e2abc47f8814926c1e2fc7ea95b");
            return;
        }
        // The stats event is written before any dialog logic, so every error is recorded,
        // including retried ones.
        long duration = DurationUtil.getDuration();
        // The two maps are copied, so adding the custom entries leaves the fragment's pageInfo and
        // customParams unchanged.
        HashMap statInfo = new HashMap(this.fragment.pageInfo);
        // For example, customParams {a=1} becomes {a=1, duration, requestCode, action,
        // yodaVersion, method} in the copy. A key of the same name already in customParams is
        // overwritten there.
        HashMap customInfo = new HashMap(this.fragment.customParams);
        customInfo.put("duration", Long.valueOf(duration));
        // The fragment's own requestCode field is logged here, not the requestCode argument of
        // this callback.
        customInfo.put("requestCode", this.fragment.requestCode);
        customInfo.put("action", this.fragment.action);
        customInfo.put("yodaVersion", ViewUtils2.getYodaVersion());
        customInfo.put("method", Integer.valueOf(this.fragment.getBizCode()));
        // The custom map is nested under the single key custom, beside the copied pageInfo
        // entries.
        statInfo.put("custom", customInfo);
        Statistics.getChannel("techportal").writeSystemCheck(this.pageName, "b_ht1sxyz4", statInfo, "c_qbkemhd7");
        this.fragment.hideLoading();
        // This dialog has no setNotCancelable, so unlike the final error dialog it can be
        // dismissed.
        if (this.fragment.shouldInterceptError(requestCode, error)) {
            // hasError is set before the dialog opens and stays true until one of the dialog's
            // buttons clears it.
            this.fragment.hasError = true;
            // With no dialog builder, only hasError changes on this path.
            if (FaceDetectionLoginFragment.getDialogBuilder(this.fragment) != null) {
                if (FaceDetectionLoginFragment.getDialogBuilder(this.fragment).isShowing()) {
                    FaceDetectionLoginFragment.getDialogBuilder(this.fragment).dismiss();
                }
                // Both choices are offered here: retry leads to onRetryClick, and the button
                // labelled with cancelTitle leads to onCancelClick.
                FaceDetectionLoginFragment.getDialogBuilder(this.fragment).setMessage(error.message, 17.0F).setIconVisibility(View.GONE)
                        .setPositiveButton("再试一次", 17, view -> onRetryClick(view))
                        .setNegativeButton(this.fragment.cancelTitle, 17, view -> onCancelClick(requestCode, view)).show();
            }
        } else if (!this.fragment.handleRetryableError(requestCode, error, true)) {
            // Reached only when handleRetryableError returns false. When it returns true, this
            // callback shows no dialog and leaves hasError unchanged.
            this.fragment.hasError = true;
            if (FaceDetectionLoginFragment.getDialogBuilder(this.fragment) != null) {
                if (FaceDetectionLoginFragment.getDialogBuilder(this.fragment).isShowing()) {
                    FaceDetectionLoginFragment.getDialogBuilder(this.fragment).dismiss();
                }
                // The key is set just before the error dialog, which ends the flow through
                // errorResult.
                error.YODErrorUserInteractionKey = 1;
                // The only button is the negative one, labelled with errorTitle, and it leads to
                // onErrorClick.
                FaceDetectionLoginFragment.getDialogBuilder(this.fragment).setMessage(error.message, 17.0F).setIconVisibility(View.GONE)
                        .setNegativeButton(this.fragment.errorTitle, 17, view -> onErrorClick(requestCode, error, view))
                        .setNotCancelable().show();
            }
        }
    }

    private void onRetryClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "90638a62392cd212e84ba211d1e2d3a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "90638a62392cd212e84ba211d1e2d3a6");
            return;
        }
        // Posted to the main handler, as in the other retry path.
        FaceDetectionLoginFragment.getMainHandler(this.fragment).post(() -> retryVerification());
    }

    /**
     * Takes the same steps as the network retry in the start callback: dismiss, clear hasError,
     * stop the preview, then start verification again.
     */
    private void retryVerification() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9583a646e8e85c097f3b0ff9467bba90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9583a646e8e85c097f3b0ff9467bba90");
            return;
        }
        // The dialog is dismissed and hasError is cleared before verification starts again, so the
        // new attempt begins with no error state.
        FaceDetectionLoginFragment.getDialogBuilder(this.fragment).dismiss();
        this.fragment.hasError = false;
        // The preview is stopped before verification restarts.
        FaceDetectionLoginFragment.getCameraManager(this.fragment).stopPreview();
        FaceDetectionLoginFragment.startVerification(this.fragment);
    }

    /**
     * Runs from the cancel button of the intercepted-error dialog.
     */
    private void onCancelClick(String requestCode, View view) {
        Object[] objArr = {requestCode, view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ec8f1595e29617258108f840d1c896ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ec8f1595e29617258108f840d1c896ff");
            return;
        }
        FaceDetectionLoginFragment.getDialogBuilder(this.fragment).dismiss();
        this.fragment.hasError = false;
        // finishWith runs with cancelResult before onCancel, so the fragment's result is set
        // before the caller hears of it.
        FaceDetectionLoginFragment.finishWith(this.fragment, this.fragment.cancelResult);
        this.fragment.responseListener.onCancel(requestCode);
    }

    /**
     * Runs from the only button of the final error dialog.
     */
    private void onErrorClick(String requestCode, com.meituan.android.yoda.retrofit.Error error, View view) {
        Object[] objArr = {requestCode, error, view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "53a26a16631b910a5ae63f33b9404785", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "53a26a16631b910a5ae63f33b9404785");
            return;
        }
        FaceDetectionLoginFragment.getDialogBuilder(this.fragment).dismiss();
        this.fragment.hasError = false;
        // The fragment finishes with errorResult, and the error passed on is the same object,
        // still carrying YODErrorUserInteractionKey set to 1 by onError.
        FaceDetectionLoginFragment.finishWith(this.fragment, this.fragment.errorResult);
        if (this.fragment.responseListener != null) {
            this.fragment.responseListener.onError(requestCode, error);
        }
    }

    @Override
    public void onYodaResponse(String requestCode, String responseCode) {
        Object[] objArr = {requestCode, responseCode};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f5ac267ec91eaf056d343163908895c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f5ac267ec91eaf056d343163908895c");
            return;
        }
        // The cost is elapsed wall time since startMillis. For example, start 1000 and now 3500
        // logs 2500.
        Log.d("jsmith_yoda", "onYodaResponse: verify success, cost = " + (System.currentTimeMillis() - this.startMillis));
        // Two events are written: a model view, then the same system check as onError with the
        // duration and request fields.
        Statistics.getChannel("techportal").writeModelView(this.pageName, "b_usqw4ety", this.fragment.pageInfo, "c_qbkemhd7");
        // The logged duration comes from DurationUtil. startMillis feeds only the debug line
        // above.
        long duration = DurationUtil.getDuration();
        HashMap statInfo = new HashMap(this.fragment.pageInfo);
        HashMap customInfo = new HashMap(this.fragment.customParams);
        customInfo.put("duration", Long.valueOf(duration));
        customInfo.put("requestCode", this.fragment.requestCode);
        customInfo.put("action", this.fragment.action);
        customInfo.put("yodaVersion", ViewUtils2.getYodaVersion());
        customInfo.put("method", Integer.valueOf(this.fragment.getBizCode()));
        statInfo.put("custom", customInfo);
        Statistics.getChannel("techportal").writeSystemCheck(this.pageName, "b_ht1sxyz4", statInfo, "c_qbkemhd7");
        // Loading is hidden only after both statistics writes have run.
        this.fragment.hideLoading();
        FaceDetectionLoginFragment.showSuccessToast(this.fragment, "核验成功");
        // The success toast is shown first. The listener is notified 2000 ms later, so the toast
        // is visible before the caller reacts.
        FaceDetectionLoginFragment.getMainHandler(this.fragment).postDelayed(() -> notifyResponse(requestCode, responseCode, this.faceDetectionResults), 2000L);
    }

    private void notifyResponse(String requestCode, String responseCode, FaceDetectionResult[] results) {
        Object[] objArr = {requestCode, responseCode, results};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3f6a9d9306e5a6b2cb162461e29950b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3f6a9d9306e5a6b2cb162461e29950b2");
            return;
        }
        // The caller is notified first. Plugin listeners are reached on a further main-handler
        // post, and only when the rotation value is positive.
        if (this.fragment.responseListener != null) {
            // The responseCode from the success callback is passed on unchanged.
            this.fragment.responseListener.onYodaResponse(requestCode, responseCode);
        }
        if (FaceDetectionLoginFragment.getRotation(this.fragment) > 0) {
            // The listener list is taken now, at notify time, and the results array is the one
            // passed to the constructor.
            final List<YodaFaceDetectionResponseListener> listeners = YodaPluginManager.getInstance().getFaceDetectionListeners();
            // Dispatching on a later main-handler message lets this method return before any
            // plugin listener runs.
            FaceDetectionLoginFragment.getMainHandler(this.fragment).post(() -> dispatchFaceDetectionResults(listeners, results));
        }
    }
}
