/*
 * Drives a password step of a verification flow: a masked input of up to six digits whose
 * completion enables a Next button, and a submit that sends the entered string through the
 * inherited verify call. Submitting shows loading and disables Next. The VerifyListener callbacks
 * then hide loading and mostly forward to the fragment's own verifyListener, re-enabling Next. An
 * error that handleError does not consume instead clears the input and refocuses it. Each
 * non-constant method first asks PatchProxy whether quickRedirect takes over the call; if so, its
 * body is skipped and accessDispatch runs instead.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.interfaces.VerifyListener;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class PwdFragment extends com.meituan.android.yoda.fragment.BaseFragment {
    /**
     * Passed to every PatchProxy.isSupport check in this class; the anonymous VerifyListener
     * declares its own field of the same name for its callbacks.
     */
    public static com.meituan.robust.ChangeQuickRedirect quickRedirect;
    /**
     * Both view fields stay null until onViewCreated looks them up, which is why releaseViews
     * checks them before use.
     */
    private BaseButton nextButton;
    private TextInputView inputView;

    // Static accessors used by the verify callback and the generated listener classes.
    public static BaseButton getNextButton(PwdFragment fragment) {
        return fragment.nextButton;
    }

    /**
     * Lets the anonymous VerifyListener in submitPassword reach the private clearInput through a
     * static path.
     */
    public static void clearInputFor(PwdFragment fragment) {
        fragment.clearInput();
    }

    public static TextInputView getInputView(PwdFragment fragment) {
        return fragment.inputView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the redirect claims this call, returning right after dispatch keeps the normal
        // lifecycle body from also running.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "a2b37db5b6a75a98945ccfe519752520", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "a2b37db5b6a75a98945ccfe519752520");
            return;
        }
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and is expected to carry "request_code"; a fragment
        // built without arguments fails here with a NullPointerException.
        this.requestCode = getArguments().getString("request_code");
        // Only a top-level fragment asks to be retained, since Android rejects setRetainInstance
        // on fragments nested in another fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "252c819926350a786b30610408f3cccd", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "252c819926350a786b30610408f3cccd");
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.yoda_fragment_pwd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "d04a65045f74f457c773221a18940021", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "d04a65045f74f457c773221a18940021");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.nextButton = (BaseButton) view.findViewById(R.id.yoda_pwd_btn_next);
        setViewBid(this.nextButton, "b_2zo66yoa");
        // The click goes through the static dispatchNextClick, then onNextClicked, then
        // submitPassword.
        this.nextButton.setOnClickListener(v -> dispatchNextClick(this, v));
        this.inputView = (TextInputView) view.findViewById(R.id.yoda_pwd_textInputView);
        setViewBid(this.inputView, "b_ydwuc8q0");
        // Configures a digits-only password field capped at six characters. The complete listener
        // passes a Boolean to setNextButtonEnabled, so Next tracks whether the entry is complete.
        // The input listener forwards each action string to recordInputBehavior.
        this.inputView.setMaxLength(6).passwordMode().digitsOnly().hideCursor().autoShowKeyboard(true).setOnCompleteListener(complete -> dispatchNextButtonEnabled(this, complete)).setOnInputListener(action -> dispatchInputBehavior(this, action));
        initOtherTypeView(view, R.id.yoda_pwd_choose_other_type, "b_eidl1in8", null);
        // Focus is requested 200 ms after view creation rather than immediately, through the base
        // class's runDelayed.
        runDelayed(() -> dispatchInputFocus(this), 200L);
    }

    private void onNextClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "924a175db155415be8883fa6d471d27d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "924a175db155415be8883fa6d471d27d");
        } else {
            submitPassword();
        }
    }

    /**
     * Takes a boxed Boolean from the complete listener; a null value would throw on unboxing
     * below.
     */
    private void setNextButtonEnabled(Boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{enabled}, this, quickRedirect, false, "c4b2f820c2e827c45c569dac699963b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{enabled}, this, quickRedirect, false, "c4b2f820c2e827c45c569dac699963b9");
            return;
        }
        setButtonEnabled(this.nextButton, enabled.booleanValue());
        // Focus moves to the button only when it becomes enabled; disabling leaves focus where it
        // is.
        if (enabled.booleanValue()) {
            this.nextButton.requestFocus();
        }
    }

    private void recordInputBehavior(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, quickRedirect, false, "c5577318070b1b8d448a46ab091c1377", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, quickRedirect, false, "c5577318070b1b8d448a46ab091c1377");
        } else {
            BehaviorRecorder.record(this.inputView, action);
        }
    }

    private void focusInput() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "57e73ecb6b73121e30f608ec298e1354", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "57e73ecb6b73121e30f608ec298e1354");
        } else {
            this.inputView.requestFocus();
        }
    }

    private void submitPassword() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8787c16b2b637ead505949604f9ae7a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8787c16b2b637ead505949604f9ae7a9");
            return;
        }
        // Loading is shown and Next disabled before the request starts, so further taps cannot
        // resubmit the same entry until a callback re-enables the button.
        showLoading();
        setButtonEnabled(this.nextButton, false);
        HashMap<String, String> sendData = new HashMap<>();
        // The whole entered string from getFullStr is the only field sent, under the key
        // "payhash".
        sendData.put("payhash", this.inputView.getFullStr());
        verify(sendData, new VerifyListener() {
            public static com.meituan.robust.ChangeQuickRedirect quickRedirect;

            @Override
            public void onNextStep(String token, int code, Bundle extra) {
                if (PatchProxy.isSupport(new Object[]{token, Integer.valueOf(code), extra}, this, quickRedirect, false, "b40aee24ff0810fda7941d64256baea0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{token, Integer.valueOf(code), extra}, this, quickRedirect, false, "b40aee24ff0810fda7941d64256baea0");
                    return;
                }
                // Loading is hidden before forwarding, so the outer listener sees a settled
                // screen; Next is re-enabled afterwards whether or not a listener is set.
                PwdFragment.this.hideLoading();
                if (PwdFragment.this.verifyListener != null) {
                    PwdFragment.this.verifyListener.onNextStep(token, code, extra);
                }
                PwdFragment.this.setButtonEnabled(PwdFragment.getNextButton(PwdFragment.this), true);
            }

            @Override
            public void onSwitchStep(String token, int code, Bundle extra) {
                if (PatchProxy.isSupport(new Object[]{token, Integer.valueOf(code), extra}, this, quickRedirect, false, "d2ca26d2f7d783191fc54f9267127220", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{token, Integer.valueOf(code), extra}, this, quickRedirect, false, "d2ca26d2f7d783191fc54f9267127220");
                    return;
                }
                // Same handling as onNextStep: hide loading, forward if a listener exists, then
                // re-enable Next.
                PwdFragment.this.hideLoading();
                if (PwdFragment.this.verifyListener != null) {
                    PwdFragment.this.verifyListener.onSwitchStep(token, code, extra);
                }
                PwdFragment.this.setButtonEnabled(PwdFragment.getNextButton(PwdFragment.this), true);
            }

            @Override
            public void onYodaResponse(String action, String extra) {
                if (PatchProxy.isSupport(new Object[]{action, extra}, this, quickRedirect, false, "1769c85315fcc5d3dde532078d4b2640", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{action, extra}, this, quickRedirect, false, "1769c85315fcc5d3dde532078d4b2640");
                    return;
                }
                // Unlike the step callbacks, this one leaves Next in the state submitPassword left
                // it, which is disabled.
                PwdFragment.this.hideLoading();
                if (PwdFragment.this.verifyListener != null) {
                    PwdFragment.this.verifyListener.onYodaResponse(action, extra);
                }
            }

            @Override
            public void onCancel(String message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, "5dca204fa5484a60e7075cdec317a4cf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, "5dca204fa5484a60e7075cdec317a4cf");
                    return;
                }
                // A cancel is not forwarded to verifyListener; only the local loading and button
                // state are restored.
                PwdFragment.this.hideLoading();
                PwdFragment.this.setButtonEnabled(PwdFragment.getNextButton(PwdFragment.this), true);
            }

            @Override
            public void onError(String debugInfo, com.meituan.android.yoda.retrofit.Error error) {
                if (PatchProxy.isSupport(new Object[]{debugInfo, error}, this, quickRedirect, false, "2d35f83e7fbab4cfbb5e7ae33cc1409f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{debugInfo, error}, this, quickRedirect, false, "2d35f83e7fbab4cfbb5e7ae33cc1409f");
                    return;
                }
                PwdFragment.this.hideLoading();
                // If handleError consumes the error, Next stays disabled from submitPassword.
                // Otherwise the entry is wiped, Next stays disabled until six digits are entered
                // again, and focus returns to the input for a retry.
                if (!PwdFragment.this.handleError(debugInfo, error, true)) {
                    PwdFragment.this.setButtonEnabled(PwdFragment.getNextButton(PwdFragment.this), false);
                    PwdFragment.clearInputFor(PwdFragment.this);
                    PwdFragment.getInputView(PwdFragment.this).requestFocus();
                }
            }
        });
    }

    private void clearInput() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c4221a540072c28af77aaf9430bb1b22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c4221a540072c28af77aaf9430bb1b22");
            return;
        }
        // Next is disabled together with the clear because an emptied field can no longer be
        // complete.
        this.inputView.clear();
        setButtonEnabled(this.nextButton, false);
    }

    @Override
    public void setUserVisible(boolean isVisibleToUser) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the redirect's argument
        // array.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "a2ab6aecdcf0379fe86dbbf239e6b552", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "a2ab6aecdcf0379fe86dbbf239e6b552");
        } else if (isVisibleToUser) {
            this.inputView.clear();
        }
    }

    /**
     * These three getters return fixed constants and have no redirect check, so they depend on no
     * instance state.
     */
    @Override
    public int getPageFlags() {
        return 0;
    }

    @Override
    public int getPageId() {
        return 18;
    }

    @Override
    public String getPageCid() {
        return "c_gw10k5yb";
    }

    @Override
    public void releaseViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f0197a0f4f100fcc1d7a5b393f56ca7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f0197a0f4f100fcc1d7a5b393f56ca7b");
            return;
        }
        // The null checks let releaseViews run safely even if onViewCreated never assigned the
        // views.
        if (this.nextButton != null) {
            // Dropping the click listener removes the lambda that captures this fragment.
            this.nextButton.setOnClickListener(null);
        }
        if (this.inputView != null) {
            this.inputView.release();
        }
    }

    /**
     * The four static dispatchers are the entry points the lambdas in onViewCreated call. Each one
     * forwards straight to the matching private instance method.
     */
    public static void dispatchNextClick(PwdFragment fragment, View view) {
        fragment.onNextClicked(view);
    }

    public static void dispatchNextButtonEnabled(PwdFragment fragment, Boolean enabled) {
        fragment.setNextButtonEnabled(enabled);
    }

    public static void dispatchInputBehavior(PwdFragment fragment, String action) {
        fragment.recordInputBehavior(action);
    }

    public static void dispatchInputFocus(PwdFragment fragment) {
        fragment.focusInput();
    }
}
