/*
 * Combines a phone-number InputClearText and a CountdownButton inside one LinearLayout for
 * requesting verification codes. Each constructor calls initViews, which inflates the layout from
 * getLayoutResId into this view, looks up both children and wires three callbacks. Text changes go
 * to updateButtonState, the button's completion callback goes to startCountdownIfValid, and clicks
 * go to onButtonClick. Text that passes PhoneValidator makes the button enableIfFinished, and
 * invalid text disables it. Callers read the number with getText, receive clicks through
 * OnButtonClickListener, and can cancel the countdown or relabel the button.
 */
package com.meituan.epassport.core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.epassport.R;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带有获取验证码按钮的输入控件
 */
public class TickerInputText extends LinearLayout {
    /**
     * Static patch hook checked at the top of each method; a subclass field with the same name
     * does not change which one these methods read.
     */
    public static ChangeQuickRedirect redirectHolder;
    private LinearLayout rootLayout;
    private InputClearText phoneInput;
    private CountdownButton countdownButton;

    /**
     * Null until setOnButtonClickListener is called, and clicks are dropped while it is null.
     */
    private OnButtonClickListener buttonClickListener;

    public TickerInputText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectHolder, false, "8535d4391fce0a6ef6715671a2400ace", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectHolder, false, "8535d4391fce0a6ef6715671a2400ace");
        } else {
            initViews();
        }
    }

    public TickerInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirectHolder, false, "1f3db6b3161bf6551a5a8ee8fa6bc64e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirectHolder, false, "1f3db6b3161bf6551a5a8ee8fa6bc64e");
        } else {
            initViews();
        }
    }

    public TickerInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirectHolder, false, "a6f7e00bfc873ce19ecc2e8ef1ac539a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirectHolder, false, "a6f7e00bfc873ce19ecc2e8ef1ac539a");
        } else {
            initViews();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TickerInputText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, redirectHolder, false, "ed421c89ea62f3122d8eebeb0a5a36e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, redirectHolder, false, "ed421c89ea62f3122d8eebeb0a5a36e1");
        } else {
            initViews();
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHolder, false, "2e1162c0d3a44313b9480136eae6d922", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHolder, false, "2e1162c0d3a44313b9480136eae6d922");
        } else {
            // getLayoutResId is a virtual call made during construction, so a subclass override
            // decides the layout before that subclass's constructor body runs. Passing this as
            // root attaches the inflated children and returns this view itself, which is why the
            // cast to LinearLayout holds.
            rootLayout = (LinearLayout) inflate(getContext(), getLayoutResId(), this);
            // Both ids must exist in the inflated layout with these types, or the casts or the
            // listener calls that follow fail.
            countdownButton = (CountdownButton) rootLayout.findViewById(R.id.button_getCode);
            phoneInput = (InputClearText) rootLayout.findViewById(R.id.phone_number);
            // Each text change re-validates the whole current text, so pasting or deleting a digit
            // enables or disables the button right away.
            phoneInput.setOnTextChangeListener(editable -> updateButtonState(editable));
            // When the button reports completion, it is enabled again only if the number still
            // validates; otherwise it is left as it is.
            countdownButton.setCompletionListener(() -> startCountdownIfValid());
            countdownButton.setOnClickListener(v -> onButtonClick(v));
        }
    }

    private void updateButtonState(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, redirectHolder, false, "be91cf1a56d035f686d7859c6f87410f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, redirectHolder, false, "be91cf1a56d035f686d7859c6f87410f");
        } else {
            // Empty text is checked first, so the validator never sees an empty string. A cleared
            // field disables the button, while text the validator accepts calls startCountdown,
            // which asks the button to enableIfFinished.
            if (TextUtils.isEmpty(s.toString()) || !PhoneValidator.isValid(s.toString())) {
                countdownButton.setEnabled(false);
            } else {
                startCountdown();
            }
        }
    }

    private void startCountdownIfValid() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHolder, false, "119941d80a9eb0e1a5caf609216bf4dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHolder, false, "119941d80a9eb0e1a5caf609216bf4dd");
        } else {
            // Reads the field directly because the completion callback passes no text. An empty or
            // invalid number returns without disabling the button.
            if (TextUtils.isEmpty(phoneInput.getText().toString()) || !PhoneValidator.isValid(phoneInput.getText().toString())) {
                return;
            }
            startCountdown();
        }
    }

    private void onButtonClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectHolder, false, "33498fac1b9fbccab9862c5e9aa4eada", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectHolder, false, "33498fac1b9fbccab9862c5e9aa4eada");
            return;
        }
        // Without a listener the click is ignored; the view passed on is the countdown button.
        if (buttonClickListener != null) {
            buttonClickListener.onClick(v);
        }
    }

    public String getText() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHolder, false, "8eb6fc623cc905bb800bc0985a55029c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, redirectHolder, false, "8eb6fc623cc905bb800bc0985a55029c");
        }
        // String.valueOf turns a null text into the string "null"; otherwise this returns the
        // field's text as typed, without validation.
        return String.valueOf(phoneInput.getText());
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public void startCountdown() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHolder, false, "eba1310bbdaa18eb76fc23714f1805f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHolder, false, "eba1310bbdaa18eb76fc23714f1805f8");
        } else {
            // Shared by updateButtonState and startCountdownIfValid; it does not check the phone
            // number itself.
            countdownButton.enableIfFinished();
        }
    }

    public void stopCountdown() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHolder, false, "e2fb536bbededa78f9ced49224de2e3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHolder, false, "e2fb536bbededa78f9ced49224de2e3b");
        } else {
            countdownButton.cancelCountdown();
        }
    }

    public void setCountDownButtonText(int textResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textResId)}, this, redirectHolder, false, "54869da0f55172273136a885ba065484", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textResId)}, this, redirectHolder, false, "54869da0f55172273136a885ba065484");
        } else {
            // Resolves the string resource and goes through the String overload, so a patch on
            // either overload still applies.
            setCountDownButtonText(getContext().getString(textResId));
        }
    }

    public void setCountDownButtonText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, redirectHolder, false, "dda1907aab169ae365f98f05f6fff716", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, redirectHolder, false, "dda1907aab169ae365f98f05f6fff716");
        } else {
            countdownButton.setText(text);
        }
    }

    /**
     * Overridden by PrettyTickerInputText; read from initViews during construction.
     */
    public int getLayoutResId() {
        return R.layout.epassport_ticker_input_text;
    }

    public interface OnButtonClickListener {
        void onClick(View v);
    }
}
