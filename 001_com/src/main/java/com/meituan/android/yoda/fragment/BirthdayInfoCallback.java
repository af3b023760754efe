/*
 * Handles the answer to a CompleteBirthdayFragment's info request. On success it waits 300 ms
 * through the fragment's runDelayed, then focuses the birthday field and opens the keyboard. On
 * error it passes the error to the fragment's handleError with no tip, so nothing is shown on the
 * page.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Callback for the initial requestInfo call from setupYodaListener. It holds the fragment.
 */
public class BirthdayInfoCallback implements ResultCallback<YodaResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CompleteBirthdayFragment fragment;

    public BirthdayInfoCallback(final CompleteBirthdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final String requestCode, final YodaResult response) {
        // Each method first asks PatchProxy whether a replacement is registered on
        // changeQuickRedirect under its key; if one is, the call is dispatched there with the same
        // arguments, and the body below is skipped.
        if (PatchProxy.isSupport(new Object[] { requestCode, response }, this, BirthdayInfoCallback.changeQuickRedirect, false, "ef08021fa855149761544f75f38ef79a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { requestCode, response }, this, BirthdayInfoCallback.changeQuickRedirect, false, "ef08021fa855149761544f75f38ef79a");
            return;
        }
        this.fragment.runDelayed(() -> focusInput(), 300L);
    }

    @Override
    public void onError(final String requestCode, final Error error) {
        if (PatchProxy.isSupport(new Object[] { requestCode, error }, this, BirthdayInfoCallback.changeQuickRedirect, false, "8e2c4f8e1b3f9c1d84232c922c3a6301", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { requestCode, error }, this, BirthdayInfoCallback.changeQuickRedirect, false, "8e2c4f8e1b3f9c1d84232c922c3a6301");
            return;
        }
        // With showTip false, an error that does not end the request is neither shown nor passed
        // on, and the page stays as it was.
        this.fragment.handleError(requestCode, error, false);
    }

    private void focusInput() {
        if (PatchProxy.isSupport(new Object[0], this, BirthdayInfoCallback.changeQuickRedirect, false, "db8e4322a938a9b52a5c8eff193be428", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, BirthdayInfoCallback.changeQuickRedirect, false, "db8e4322a938a9b52a5c8eff193be428");
            return;
        }
        CompleteBirthdayFragment.getBirthdayEditText(this.fragment).requestFocus();
        KeyboardUtils.showKeyboard(CompleteBirthdayFragment.getBirthdayEditText(this.fragment));
    }

    /**
     * A static entry to the private focusInput, which still goes through its own patch check.
     */
    public static void focusInputFor(final BirthdayInfoCallback callback) {
        callback.focusInput();
    }
}
