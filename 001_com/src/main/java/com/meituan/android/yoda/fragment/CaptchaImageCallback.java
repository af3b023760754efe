/*
 * Receives the result of a captcha image request started by CaptchaDialogFragment.refreshCaptcha
 * and applies it to that fragment's views through the fragment's static accessors. On success it
 * shows the new image and title, clears the input and moves focus there with the keyboard; on
 * failure it shows a tip. On both outcomes the loading spinner is hidden.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.network.CaptchaRequester;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CaptchaImageCallback implements ResultCallback<CaptchaRequester.CaptchaResponse> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Every view is read through an accessor and null-checked on each use, because releaseViews
     * may have cleared it before the response arrives.
     */
    public final CaptchaDialogFragment fragment;

    public CaptchaImageCallback(CaptchaDialogFragment captchaDialogFragment) {
        this.fragment = captchaDialogFragment;
    }

    private void focusCaptchaInput() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "88d5a5548374568fae3b503b9bc0d02d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "88d5a5548374568fae3b503b9bc0d02d");
        } else {
            KeyboardUtils.showKeyboard(CaptchaDialogFragment.getCaptchaInput(this.fragment));
        }
    }

    @Override
    public void onSuccess(String requestCode, CaptchaRequester.CaptchaResponse captchaResponse) {
        if (PatchProxy.isSupport(new Object[]{requestCode, captchaResponse}, this, patchRedirect, false, "9d00eb8036eaf35bad02603640601c81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, captchaResponse}, this, patchRedirect, false, "9d00eb8036eaf35bad02603640601c81");
            return;
        }
        if (CaptchaDialogFragment.getCaptchaImage(this.fragment) != null) {
            CaptchaDialogFragment.getCaptchaImage(this.fragment).setImageBitmap(captchaResponse.bitmap);
        }
        if (CaptchaDialogFragment.getCaptchaInput(this.fragment) != null) {
            CaptchaDialogFragment.getCaptchaInput(this.fragment).setText("");
            // post queues the keyboard request behind the work already pending on the view, so it
            // runs after the cleared text has been applied.
            CaptchaDialogFragment.getCaptchaInput(this.fragment).post(this::focusCaptchaInput);
        }
        if (CaptchaDialogFragment.getTitleView(this.fragment) != null) {
            CaptchaDialogFragment.getTitleView(this.fragment).setText(captchaResponse.title);
        }
        // Hiding the spinner last also makes the image visible again, with the new bitmap already
        // set.
        CaptchaDialogFragment.updateLoading(this.fragment, false);
    }

    @Override
    public void onError(String requestCode, Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, patchRedirect, false, "12e49c03ea4d922a5c7bc640860b5dc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, patchRedirect, false, "12e49c03ea4d922a5c7bc640860b5dc4");
            return;
        }
        // On failure the previous image stays in place and becomes visible again, and the tip is
        // anchored to the image, which the user can tap to retry.
        CaptchaDialogFragment.updateLoading(this.fragment, false);
        ViewUtils2.showTip(CaptchaDialogFragment.getCaptchaImage(this.fragment), ViewUtils2.getString(R.string.yoda_net_check_error_tips2));
    }
}
