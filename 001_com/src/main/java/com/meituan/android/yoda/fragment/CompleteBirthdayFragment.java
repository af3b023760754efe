/*
 * Drives a screen where the user types a birthday and submits it for verification. Once the view
 * exists, a text watcher re-evaluates the clear and next buttons on every edit, and the next
 * button sends the typed text under the key "birthday" through verify(). While a submission is
 * pending, inputLocked stays true so button refreshes are skipped; the result listener hides
 * loading, forwards outcomes to responseListener, and re-enables input on the verified, processing
 * and cancel paths. Every method except the bridges and the three constant getters first asks
 * PatchProxy whether to dispatch elsewhere and, if so, skips its own body.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class CompleteBirthdayFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from the moment a submission starts until a listener callback re-enables input;
     * updateButtonState returns early while it is set.
     */
    private boolean inputLocked;

    private BaseEditText birthdayEditText;
    private View clearButton;
    private BaseButton nextButton;


    /**
     * When PatchProxy takes over, the assignment is skipped, but the field still starts false by
     * default.
     */
    public CompleteBirthdayFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a16493a61cd183cca710dc8e322d6b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a16493a61cd183cca710dc8e322d6b6");
        } else {
            inputLocked = false;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates without attaching to container, leaving attachment to the fragment framework.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b873dbd14470782ee92384100484a50a", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b873dbd14470782ee92384100484a50a") : inflater.inflate(R.layout.yoda_fragment_completebirthday, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // A handled dispatch returns before any field is assigned, so the view fields stay null in
        // that case.
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "dd4abff7470fecf32216456589268c71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "dd4abff7470fecf32216456589268c71");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        birthdayEditText = (BaseEditText) view.findViewById(R.id.yoda_completebirthday_editText);
        setViewBid(birthdayEditText, "b_e6zw369p");
        clearButton = view.findViewById(R.id.yoda_completebirthday_clear_phone);
        // Registered before nextButton is assigned, so text must not change before the next button
        // lookup below, or updateButtonState would act on a null button.
        birthdayEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "91add1e0e4c3c9cb852b86f72be00919", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "91add1e0e4c3c9cb852b86f72be00919");
                } else {
                    // Goes through the static bridge because this is inside the anonymous watcher.
                    refreshButtonsFor(CompleteBirthdayFragment.this);
                }
            }
        });
        clearButton.setOnClickListener(v -> clearInput(v));
        nextButton = (BaseButton) view.findViewById(R.id.yoda_completebirthday_verify_next);
        nextButton.setOnClickListener(v -> onVerifyClick(v));
        setViewBid(nextButton, "b_2zo66yoa");
        // Choosing another verification type drops focus from the birthday field.
        initOtherTypeView(view, R.id.yoda_completebirthday_choose_other_type, "b_eidl1in8", v -> clearEditFocus());
        // Runs last, after all views and listeners are wired.
        setupYodaListener();
    }

    @Override
    public int getFragmentType() {
        return 0;
    }

    @Override
    public void reset(final boolean textReset) {
        if (PatchProxy.isSupport(new Object[]{new Byte(textReset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2ae83f34bb1d81ac7d3741c661e6e384", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(textReset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2ae83f34bb1d81ac7d3741c661e6e384");
            return;
        }
        if (textReset) {
            birthdayEditText.setText("");
        }
    }

    private void clearInput(final View ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, "31f8611f3291e079959dee90be7a6d11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, "31f8611f3291e079959dee90be7a6d11");
        } else {
            // Emptying the field triggers the watcher, so the clear button hides and next is
            // disabled through updateButtonState.
            birthdayEditText.setText("");
        }
    }

    @Override
    public String getPageCid() {
        return "c_9wa9xv1c";
    }

    private void onVerifyClick(final View ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, "21c039006fecaf99258f2de91d3fa2ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, "21c039006fecaf99258f2de91d3fa2ad");
        } else {
            submitBirthday();
        }
    }

    @Override
    public void onPreSubmit() {
        // do nothing
    }

    private void clearEditFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94a7494bb6d1219bf72f3a3ca12caf2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94a7494bb6d1219bf72f3a3ca12caf2b");
            return;
        }
        // Guards against a field that was never assigned, for example when view setup was
        // dispatched away.
        if (birthdayEditText != null) {
            birthdayEditText.clearFocus();
        }
    }

    private void setupYodaListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffd4fd63b05ee2f4fa582a8603577849", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ffd4fd63b05ee2f4fa582a8603577849");
        } else {
            requestInfo(null, new BirthdayInfoCallback(this));
        }
    }

    private void submitBirthday() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d92ebcd50bb15e70b3a51f69cfaf647", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d92ebcd50bb15e70b3a51f69cfaf647");
            return;
        }

        showLoading();

        // Locks input before the request goes out, so edits and button refreshes are blocked until
        // a callback unlocks it.
        setInputEnabled(false);
        HashMap<String, String> result = new HashMap<>();
        // The raw text is sent as typed; only its length of eight was checked by
        // updateButtonState.
        result.put("birthday", birthdayEditText.getText().toString());
        verify(result, new YodaResultListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVerified(final String requestCode, final int verified, final Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{requestCode, verified, bundle}, this, changeQuickRedirect, false, "67837fbb85475cebddf6557991bf3359", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, verified, bundle}, this, changeQuickRedirect, false, "67837fbb85475cebddf6557991bf3359");
                    return;
                }

                // Each callback hides loading first, whatever the outcome.
                hideLoading();

                // Forwarding is skipped when no outer listener is set, but input is still unlocked
                // below.
                if (responseListener != null) {
                    responseListener.onVerified(requestCode, verified, bundle);
                }
                setInputEnabledFor(CompleteBirthdayFragment.this, true);
            }

            @Override
            public void onProcessing(final String requestCode, final int processing, final Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{requestCode, processing, bundle}, this, changeQuickRedirect, false, "44e2fd910768fb000a1035f6cc8f1e65", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, processing, bundle}, this, changeQuickRedirect, false, "44e2fd910768fb000a1035f6cc8f1e65");
                    return;
                }

                hideLoading();

                if (responseListener != null) {
                    responseListener.onProcessing(requestCode, processing, bundle);
                }
                setInputEnabledFor(CompleteBirthdayFragment.this, true);
            }

            @Override
            public void onYodaResponse(final String requestCode, final String response) {
                if (PatchProxy.isSupport(new Object[]{requestCode, response}, this, changeQuickRedirect, false, "c5f753268e35fb0e28a844aaa8b5d575", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, response}, this, changeQuickRedirect, false, "c5f753268e35fb0e28a844aaa8b5d575");
                    return;
                }

                hideLoading();

                // Forwards the raw response; this callback does not change the input lock.
                if (responseListener != null) {
                    responseListener.onYodaResponse(requestCode, response);
                }
            }

            @Override
            public void onCancel(final String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "503a4d4f2cae2f275ac67055d95e5286", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "503a4d4f2cae2f275ac67055d95e5286");
                    return;
                }

                // A cancel is not forwarded; it only restores the idle, editable state.
                hideLoading();
                setInputEnabledFor(CompleteBirthdayFragment.this, true);
            }

            @Override
            public void onError(final String requestCode, final Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "dcaf573d5b649ce42eee045a776729fb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "dcaf573d5b649ce42eee045a776729fb");
                    return;
                }

                hideLoading();

                // When handleError reports false, input is unlocked before the text is cleared, so
                // the watcher sees inputLocked false and, with length 0, hides the clear button
                // and disables next; in the reverse order the refresh would be skipped and next
                // would stay enabled on an empty field.
                if (!handleError(requestCode, error, true)) {
                    setInputEnabledFor(CompleteBirthdayFragment.this, true);
                    getBirthdayEditText(CompleteBirthdayFragment.this).setText("");
                }
            }
        });
    }

    private void updateButtonState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d83121aca2c2476c27f9ac740225cf1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d83121aca2c2476c27f9ac740225cf1c");
        } else {
            // While locked, setInputEnabled alone controls the next button, and text changes leave
            // both buttons untouched.
            if (inputLocked) {
                return;
            }
            if (birthdayEditText.getText().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }

            // Next is enabled only for exactly eight characters: "19900101" enables it, while
            // seven or nine characters disable it.
            if (birthdayEditText.getText().length() == 8) {
                setButtonEnabled(nextButton, true);
            } else {
                setButtonEnabled(nextButton, false);
            }
        }
    }

    private void setInputEnabled(final boolean b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21acda97774b5130b818ce339b5da23f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21acda97774b5130b818ce339b5da23f");
        } else {
            // Keeps the lock flag the inverse of the enabled state, so setInputEnabled(false)
            // makes inputLocked true and blocks updateButtonState.
            inputLocked = !b;
            // Enabling sets next on without checking text length; a later edit re-applies the
            // eight-character rule.
            setButtonEnabled(nextButton, b);
            birthdayEditText.setEnabled(b);
        }
    }

    /**
     * These static bridges expose private members to BirthdayInfoCallback, a separate
     * top-level class that cannot reach them directly.
     */
    public static void refreshButtonsFor(final CompleteBirthdayFragment fragment) {
        fragment.updateButtonState();
    }

    /**
     * Used by the result listener to unlock input after verified, processing, cancel and unhandled
     * error outcomes.
     */
    public static void setInputEnabledFor(final CompleteBirthdayFragment fragment, final boolean inputEnabled) {
        fragment.setInputEnabled(inputEnabled);
    }

    /**
     * Returns the field directly, so it is null if view setup has not run.
     */
    public static BaseEditText getBirthdayEditText(final CompleteBirthdayFragment fragment) {
        return fragment.birthdayEditText;
    }

    /**
     * Delegates to clearInput, which empties the field and so fires the watcher.
     */
    public static void clearInputFor(final CompleteBirthdayFragment fragment, final View view) {
        fragment.clearInput(view);
    }

    /**
     * Delegates to onVerifyClick, which starts a submission and locks input.
     */
    public static void onVerifyClickFor(final CompleteBirthdayFragment fragment, final View view) {
        fragment.onVerifyClick(view);
    }

    /**
     * Delegates to clearEditFocus, which does nothing when the field is null.
     */
    public static void clearEditFocusFor(final CompleteBirthdayFragment fragment) {
        fragment.clearEditFocus();
    }

    @Override
    public int getRequestCode() {
        return 89;
    }
}
