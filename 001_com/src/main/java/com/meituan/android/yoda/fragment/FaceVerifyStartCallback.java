/*
 * Handles the server's answer to a face-verification start request for one
 * FaceDetectionLoginFragment. On success it reads the prompt map, decrypts the s3 parameters and
 * image key with the request code, and pushes the face index, rotation and video-recording flag
 * into the fragment and its camera manager. When a positive face index is held, it restarts the
 * preview 200 ms later. On error it shows one of three dialogs (intercepted, retryable network, or
 * terminal), whose buttons either restart verification or finish the fragment with its cancel or
 * error result and notify its response listener. All state it touches lives on the fragment and is
 * reached through the fragment's static accessors.
 */
package com.meituan.android.yoda.fragment;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.AESKeys;
import com.meituan.android.yoda.bean.S3Parameter;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.xxtea.XxteaEncryptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own beyond the fragment reference, so every effect of these callbacks
 * lands on that fragment.
 */
public class FaceVerifyStartCallback implements ResultCallback<YodaResult> {
    /**
     * Static hook checked at the top of every method: when PatchProxy reports support for the
     * call, it goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Final, so one callback instance is bound to a single fragment for its whole life.
     */
    public final FaceDetectionLoginFragment fragment;

    public FaceVerifyStartCallback(FaceDetectionLoginFragment faceDetectionLoginFragment) {
        this.fragment = faceDetectionLoginFragment;
    }

    @Override
    public void onSuccess(String requestCode, final YodaResult yodaResult) {
        Object[] objArr = {requestCode, yodaResult};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        int videoRecord = 0;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9ddd21d3f6ccff98843d5b06c26bcf13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9ddd21d3f6ccff98843d5b06c26bcf13");
            return;
        }
        // Loading is hidden before anything in the prompt is read.
        this.fragment.hideLoading();
        // The clock of the attempt starts on this answer, as the start listener's did.
        this.fragment.startTime = System.currentTimeMillis();
        // With no data or no prompt, parsing is skipped, but the face-index check below still runs
        // on whatever index the fragment already holds.
        if (yodaResult.data != null && yodaResult.data.get("prompt") != null) {
            JSONObject prompt = new JSONObject((Map<?, ?>) ((Map) yodaResult.data.get("prompt")));
            // Keys are read in order inside one try block, so a JSONException on one key skips
            // every later key in it, while settings made by earlier keys stay on the fragment.
            try {
                if (prompt.has("specified")) {
                    // Only a value above zero later selects the camera through setWhich; zero or a
                    // negative index leaves the current camera in place.
                    FaceDetectionLoginFragment.setFaceIndex(this.fragment, prompt.getInt("specified"));
                }
                if (prompt.has("faceAction")) {
                    prompt.getInt("faceAction");
                }
                if (prompt.has("s3")) {
                    // The value is an encrypted string that XxteaEncryptor.decrypt turns back into
                    // JSON, given the request code, and Gson then binds that JSON to S3Parameter.
                    String encryptedS3 = prompt.getString("s3");
                    if (encryptedS3 != null) {
                        FaceDetectionLoginFragment.setS3Parameter(this.fragment, new Gson().fromJson(XxteaEncryptor.decrypt(encryptedS3, requestCode), S3Parameter.class));
                    }
                }
                if (prompt.has("returnImage")) {
                    // The value is read as a double and cast to int, which truncates toward zero:
                    // 90.7 becomes 90 and -0.5 becomes 0.
                    FaceDetectionLoginFragment.setRotation(this.fragment, (int) prompt.getDouble("returnImage"));
                }
                if (prompt.has("videoRecord")) {
                    try {
                        // A value that cannot be read as an int falls back to 0; only a result
                        // above 0 turns recording on, so 1 enables it while 0 or -1 disables it.
                        videoRecord = prompt.getInt("videoRecord");
                    } catch (Exception unused) {
                        videoRecord = 0;
                    }
                    FaceDetectionLoginFragment.getCameraManager(this.fragment).videoRecord = videoRecord > 0;
                }
                try {
                    // This key has its own try block, so a failed decryption or Gson parse is
                    // swallowed without undoing the fields already set above, and an empty
                    // decryption result leaves the existing keys untouched.
                    if (prompt.has("imageSecretKey")) {
                        String decrypted = XxteaEncryptor.decrypt(prompt.getString("imageSecretKey"), requestCode);
                        if (!TextUtils.isEmpty(decrypted)) {
                            FaceDetectionLoginFragment.setAesKeys(this.fragment, new Gson().fromJson(decrypted, AESKeys.class));
                        }
                    }
                } catch (Exception unused2) {
                    // decode failures are ignored
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The camera is reselected at once, but the preview restart is posted to the main handler
        // to run 200 ms later instead of inside this callback.
        if (FaceDetectionLoginFragment.getFaceIndex(this.fragment) > 0) {
            FaceDetectionLoginFragment.getCameraManager(this.fragment).setWhich(FaceDetectionLoginFragment.getFaceIndex(this.fragment));
            FaceDetectionLoginFragment.getMainHandler(this.fragment).postDelayed(() -> restartPreview(), 200L);
        }
    }

    /**
     * Runs from the delayed post on the main handler. A failing startPreview is only logged, and
     * the attempt clock is reset afterward either way, so timing counts from the moment the
     * preview restart was tried.
     */
    private void restartPreview() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d81bcd69565b0fff3d9f0a1935d70dc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d81bcd69565b0fff3d9f0a1935d70dc8");
            return;
        }
        try {
            FaceDetectionLoginFragment.getCameraManager(this.fragment).startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.fragment.startTime = System.currentTimeMillis();
    }

    /**
     * Picks one of three dialogs in priority order: an error the fragment intercepts, then one
     * that handleRetryableError accepts as retryable, and otherwise a terminal error. Loading is
     * hidden first in every branch.
     */
    @Override
    public void onError(String requestCode, final com.meituan.android.yoda.retrofit.Error error) {
        Object[] objArr = {requestCode, error};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "085a1d7e292d81ed95fc16b74fdc9cf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "085a1d7e292d81ed95fc16b74fdc9cf0");
            return;
        }
        this.fragment.hideLoading();
        // The dialog cannot be dismissed by cancelling it, so the user must choose between
        // retrying verification and cancelling, which finishes with cancelResult.
        if (this.fragment.shouldInterceptError(requestCode, error)) {
            this.fragment.hasError = true;
            FaceDetectionLoginFragment.getDialogBuilder(this.fragment).setMessage(error.message, 17.0F).setIconVisibility(View.GONE)
                    .setNegativeButton(this.fragment.cancelTitle, 17, view -> onInterceptCancelClick(requestCode, view))
                    .setPositiveButton(ViewUtils2.getString(R.string.yoda_face_verify_retry), 17, view -> onRetryClick(view))
                    .setNotCancelable().show();
        } else if (this.fragment.handleRetryableError(requestCode, error, false)) {
            // The pending timeout task is removed, so it cannot fire while the network dialog is
            // waiting for the user.
            FaceDetectionLoginFragment.getMainHandler(this.fragment).removeCallbacks(FaceDetectionLoginFragment.getTimeoutTask(this.fragment));
            // The dialog is only shown when a builder exists; a dialog that is already showing is
            // dismissed before the builder is given the network message and shown again.
            if (FaceDetectionLoginFragment.getDialogBuilder(this.fragment) != null) {
                if (FaceDetectionLoginFragment.getDialogBuilder(this.fragment).isShowing()) {
                    FaceDetectionLoginFragment.getDialogBuilder(this.fragment).dismiss();
                }
                FaceDetectionLoginFragment.getDialogBuilder(this.fragment)
                        .setMessage(ViewUtils2.getString(R.string.yoda_net_check_error_tips2), 17.0F).setIconVisibility(View.GONE)
                        .setPositiveButton("再试一次", 17, view -> onNetRetryClick(view))
                        .setNegativeButton(this.fragment.cancelTitle, 17, view -> onCancelClick(requestCode, view)).show();
            }
        } else {
            // The flag travels with this same error object, which onErrorClick later hands to
            // responseListener.onError.
            error.YODErrorUserInteractionKey = 1;
            this.fragment.hasError = true;
            if (FaceDetectionLoginFragment.getDialogBuilder(this.fragment) != null) {
                if (FaceDetectionLoginFragment.getDialogBuilder(this.fragment).isShowing()) {
                    FaceDetectionLoginFragment.getDialogBuilder(this.fragment).dismiss();
                }
                FaceDetectionLoginFragment.getDialogBuilder(this.fragment).setMessage(error.message, 17.0F).setIconVisibility(View.GONE)
                        .setNegativeButton(this.fragment.errorTitle, 17, view -> onErrorClick(requestCode, error, view))
                        .setNotCancelable().show();
            }
        }
    }

    /**
     * Cancel from the intercept dialog closes it, finishes the fragment with cancelResult, and
     * only then tells the listener, if one is set, about the cancel.
     */
    private void onInterceptCancelClick(String requestCode, View view) {
        Object[] objArr = {requestCode, view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b55c7ca14c9cfcff219ef456128f2afc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b55c7ca14c9cfcff219ef456128f2afc");
            return;
        }
        this.fragment.hasError = true;
        FaceDetectionLoginFragment.getDialogBuilder(this.fragment).dismiss();
        this.fragment.hasError = false;
        FaceDetectionLoginFragment.finishWith(this.fragment, this.fragment.cancelResult);
        if (this.fragment.responseListener != null) {
            this.fragment.responseListener.onCancel(requestCode);
        }
    }

    /**
     * Unlike the network retry, this path restarts verification directly from the click, with
     * hasError left true and the preview not stopped first.
     */
    private void onRetryClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1dcd4dc5c498272b97808cd77417d310", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1dcd4dc5c498272b97808cd77417d310");
            return;
        }
        this.fragment.hasError = true;
        FaceDetectionLoginFragment.startVerification(this.fragment);
    }

    /**
     * The retry is posted to the main handler, so the dismissal and restart run after this click
     * handler has returned.
     */
    private void onNetRetryClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "50bf443b083882713e8c625e28a9a023", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "50bf443b083882713e8c625e28a9a023");
            return;
        }
        FaceDetectionLoginFragment.getMainHandler(this.fragment).post(() -> retryVerification());
    }

    private void retryVerification() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "32c7815bfbc0ddaaaef27f4aac4034a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "32c7815bfbc0ddaaaef27f4aac4034a6");
            return;
        }
        // The order matters: the dialog closes and hasError clears before the preview stops and
        // verification starts again, so the new attempt begins without an error state.
        FaceDetectionLoginFragment.getDialogBuilder(this.fragment).dismiss();
        this.fragment.hasError = false;
        FaceDetectionLoginFragment.getCameraManager(this.fragment).stopPreview();
        FaceDetectionLoginFragment.startVerification(this.fragment);
    }

    /**
     * Cancel from the network dialog: the fragment finishes with cancelResult before the listener,
     * which may be absent, receives onCancel.
     */
    private void onCancelClick(String requestCode, View view) {
        Object[] objArr = {requestCode, view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "61d5f209a9211d92d7fd993c1fca9b5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "61d5f209a9211d92d7fd993c1fca9b5e");
            return;
        }
        FaceDetectionLoginFragment.getDialogBuilder(this.fragment).dismiss();
        this.fragment.hasError = false;
        FaceDetectionLoginFragment.finishWith(this.fragment, this.fragment.cancelResult);
        if (this.fragment.responseListener != null) {
            this.fragment.responseListener.onCancel(requestCode);
        }
    }

    /**
     * Button of the terminal-error dialog: it finishes with errorResult and forwards the same
     * error, still carrying the flag set in onError, to the listener's onError.
     */
    private void onErrorClick(String requestCode, com.meituan.android.yoda.retrofit.Error error, View view) {
        Object[] objArr = {requestCode, error, view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "17526138ab13db33210a3fa130bde57c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "17526138ab13db33210a3fa130bde57c");
            return;
        }
        FaceDetectionLoginFragment.getDialogBuilder(this.fragment).dismiss();
        this.fragment.hasError = false;
        FaceDetectionLoginFragment.finishWith(this.fragment, this.fragment.errorResult);
        if (this.fragment.responseListener != null) {
            this.fragment.responseListener.onError(requestCode, error);
        }
    }
}
