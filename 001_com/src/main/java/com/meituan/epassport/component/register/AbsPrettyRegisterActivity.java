/*
 * Drives a phone-number sign-up screen in which the user picks an international dialing code from
 * a popup list, requests an SMS code, and submits phone, code and password to a SignUpPresenter.
 * onCreate builds the views, creates the presenter, then wires the click and keyboard listeners.
 * The presenter reports back through the SignUpView callbacks (countdownMsgCode, signUpSuccess,
 * signUpFailure, handleThrowable). Subclasses supply what happens on success, on failure and on
 * taps of the two protocol links. Every method first asks PatchProxy.isSupport whether the call
 * should be dispatched elsewhere; if so, PatchProxy.accessDispatch runs in place of the body, and
 * any result it returns is cast and returned.
 */
package com.meituan.epassport.component.register;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.base.ConfigProvider;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.extra.PasswordFilters;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.PrettyPasswordInputText;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.signup.contract.SignUpPresenter;
import com.meituan.epassport.modules.signup.contract.SignUpView;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter.PopupListItem;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

/**
 * Abstract base for the sign-up screen: subclasses must implement the four abstract hooks and may
 * override createPresenter to supply a different presenter.
 */
@Deprecated
public abstract class AbsPrettyRegisterActivity extends BaseActivity implements SignUpView, KeyboardVisibilityHelper.KeyboardVisibilityListener {

    private TextView countryCode;
    private EditText smsCode;
    private CountdownButton countdownButton;
    private EditText phoneNumber;
    private Button registerButton;
    private TextView protocolHint;
    private ImageView imageArrow;
    private ImageView imageBack;
    private ViewGroup registerParent;
    private ViewGroup registerCountryGroup;
    private PrettyPasswordInputText password;
    /**
     * Country-code picker, built in initPopupWindow and opened by onCountryClick; its selection is
     * mirrored into countryCode.
     */
    private PopupListWindow popupListWindowManager;
    /**
     * Assigned in onCreate only after initView has run, so nothing called from initView may use
     * it.
     */
    private SignUpPresenter signUpPresenter;
    private TextView registerText;
    private TextView registerHint;


    /**
     * Checked at the top of every method by PatchProxy.isSupport to decide whether the method body
     * is bypassed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: views must exist before listeners are attached, and the presenter is
        // created before the click handlers that call it are installed.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "");
        } else {
            super.onCreate(savedInstanceState);
            initView();
            signUpPresenter = createPresenter();
            initViewAction();
            initKeyboardAction();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // Must run before setContentView, because window features cannot be requested once
            // content has been set.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.epassport_pretty_activity_signup);
            registerText = (TextView) findViewById(R.id.register_text_hint);
            registerHint = (TextView) findViewById(R.id.register_small_text_hint);
            smsCode = (EditText) findViewById(R.id.sms_code);
            password = (PrettyPasswordInputText) findViewById(R.id.password);
            phoneNumber = (EditText) findViewById(R.id.register_phone_input);
            countdownButton = (CountdownButton) findViewById(R.id.button_getCode);
            imageBack = (ImageView) findViewById(R.id.register_toolbar_back);
            countryCode = (TextView) findViewById(R.id.register_country_code);
            registerButton = (Button) findViewById(R.id.account_controller_btn);
            imageArrow = (ImageView) findViewById(R.id.inter_code_arrow);
            registerParent = (ViewGroup) findViewById(R.id.mobile_container);
            registerCountryGroup = (ViewGroup) findViewById(R.id.inter_code_container);
            protocolHint = (TextView) findViewById(R.id.protocol_confirm);
            // A value of zero leaves the back arrow from the layout in place; only a non-zero
            // resource id replaces it.
            int backitceIcon = ThemeConfig.getBackIcon();
            if (backitceIcon != 0) {
                imageBack.setImageResource(backitceIcon);
            }
            // The popup is set up before the protocol hint, and both run after every findViewById
            // call, because they write to countryCode and protocolHint.
            initPopupWindow();
            initProtocolHint();
            // Passes 16 as the length limit for the password field to PasswordFilters.
            PasswordFilters.limitLength(password, 16);
        }
    }

    private void initViewAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // When the countdown ends, the button is handed back to its own enableIfFinished check
            // instead of being enabled here.
            countdownButton.setCompletionListener(new CountdownButton.CompletionListener() {
                @Override
                public void onFinish() {
                    onCountdownFinished();
                }
            });
            countdownButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGetCodeClick(v);
                }
            });
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRegisterClick(v);
                }
            });
            imageBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });
            registerCountryGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCountryClick(v);
                }
            });
        }
    }

    /**
     * Called from the countdown's completion listener; it delegates the decision to re-enable the
     * button to CountdownButton itself.
     */
    final void onCountdownFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            countdownButton.enableIfFinished();
        }
    }

    /**
     * Requests an SMS code only when ViewUtils.isValidText accepts the phone field; otherwise the
     * tap does nothing.
     */
    final void onGetCodeClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
        } else {
            String phone = phoneNumber.getText().toString();
            if (phoneNumberEnabled()) {
                // The first character of the displayed country code is dropped before it is sent,
                // so countryCode must hold at least one character here. It is filled in
                // initPopupWindow, and this handler does no empty check of its own.
                signUpPresenter.sendSmsCode(phone, countryCode.getText().toString().substring(1));
            }
        }
    }

    /**
     * Sign-up is sent only when all four fields are non-empty, as checked by isEmpty. That check
     * also guarantees country has at least one character, so the substring(1) below cannot throw.
     */
    final void onRegisterClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
        } else {
            String phone = phoneNumber.getText().toString();
            String code = smsCode.getText().toString();
            String pwd = password.getText().toString();
            String country = countryCode.getText().toString();
            // Despite its name, isEmpty returns true when the input is complete, so this branch is
            // the one that submits.
            if (isEmpty(phone, code, pwd, country)) {
                EventTracker.trackClick("", "", "");
                // Argument order differs from sendSmsCode: here the country code comes first, then
                // phone, code and password.
                signUpPresenter.signUp(country.substring(1), phone, code, pwd);
            }
        }
    }

    final void onBackClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
        } else {
            // The click is recorded before finish() so the event is logged even though the
            // activity is closing.
            EventTracker.trackClick("", "", "");
            finish();
        }
    }

    /**
     * Only opens the picker; the chosen code is applied later in the listener's onItemSelected.
     */
    final void onCountryClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
        } else {
            popupListWindowManager.show();
        }

    }

    /**
     * Turns two fixed character ranges of the protocol string into tappable, theme-coloured links.
     * The ranges are [7, 15) and [16, 22), so the string resource must have at least 22 characters
     * with the link texts at exactly those positions. A shorter string makes setSpan throw, and
     * reworded text puts the links on the wrong words.
     */
    private void initProtocolHint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            String protocolText = getResources().getString(R.string.epassport_pretty_protocol_hint);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(protocolText);
            // First link, covering characters 7 to 14; a tap forwards to the subclass hook
            // onPolicyClick.
            ClickableSpan clickableSpanDevilet = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View widget) {
                    if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, "");
                    } else {
                        onPolicyClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (PatchProxy.isSupport(new Object[]{ds}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{ds}, this, changeQuickRedirect, false, "");
                    } else {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }
            };
            // Second link, covering characters 16 to 21; a tap forwards to onPrivacyClick.
            ClickableSpan clickableSpanPrivate = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View widget) {
                    if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, "");
                    } else {
                        onPrivacyClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (PatchProxy.isSupport(new Object[]{ds}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{ds}, this, changeQuickRedirect, false, "");
                    } else {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }
            };
            // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at a span's end would join the span;
            // the text is set once and not edited afterwards, so the flag has no visible effect.
            spannableStringBuilder.setSpan(clickableSpanDevilet, 7, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(clickableSpanPrivate, 16, 22, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            int color = ContextCompat.getColor(this, ThemeConfig.getThemeColorRes());
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(color);
            // Two separate span objects are needed because one span instance can cover only one
            // range in a Spannable; reusing one would move it to the second range.
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(color);
            // A transparent background is applied to the first range only; the second range gets
            // no background span.
            BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(getResources().getColor(android.R.color.transparent));
            spannableStringBuilder.setSpan(backgroundSpan, 7, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan1, 7, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan2, 16, 22, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            protocolHint.setText(spannableStringBuilder);
            // Without LinkMovementMethod the TextView never passes taps to ClickableSpan.onClick,
            // so both links would be inert.
            protocolHint.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops the link from flashing the default colour while it is
            // pressed.
            protocolHint.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }


    /**
     * Builds the dialing-code list from CountryCodes.INTER_CODES and anchors the popup to the
     * phone-input container.
     */
    private void initPopupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            popupListWindowManager = new PopupListWindow<>(this);
            List<PopupListItem> countryCodes = PopupListAdapter.createItems(Arrays.asList(CountryCodes.INTER_CODES), false);
            popupListWindowManager.setPopupListener(new PopupListWindow.PopupListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOpened() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                    } else {
                        // The arrow icon follows the popup state: up while open, down again in
                        // onClosed.
                        imageArrow.setImageResource(R.drawable.epassport_ic_arrow_up);
                    }
                }

                @Override
                public void onItemSelected(PopupListItem item) {
                    if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "");
                    } else {
                        // A null selection is ignored, so the previously shown code stays in
                        // place.
                        if (item != null) {
                            countryCode.setText(toNumber(item.getText()));
                        }
                    }
                }

                @Override
                public void onClosed() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                    } else {
                        imageArrow.setImageResource(R.drawable.epassport_ic_arrow_down);
                    }
                }
            });
            // setup must come before getSelectedItem below, since the initial selection is read
            // from the configured list.
            popupListWindowManager.setup(registerParent, countryCodes, R.layout.epassport_poplist_item);
            // Shows the picker's default selection right away, so countryCode is non-empty before
            // the user can tap either button.
            countryCode.setText(toNumber(popupListWindowManager.getSelectedItem().getText()));
        }
    }

    /**
     * Registers this activity as the listener, so keyboard show and hide events arrive in
     * onVisibilityChanged.
     */
    private void initKeyboardAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            KeyboardVisibilityHelper keyboardVisibilityHelper = new KeyboardVisibilityHelper();
            keyboardVisibilityHelper.attach((Activity) this);
            keyboardVisibilityHelper.setListener(this);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            super.onStart();
            // Page-start and page-stop events are paired through onStart and onStop, so each
            // visible period is tracked once.
            EventTracker.trackPageStart("", "");
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            super.onStop();
            EventTracker.trackPageStop("", "");
        }
    }

    /**
     * Public and non-final so subclasses can supply their own presenter. The concrete class has
     * the same simple name as the contract interface, so it is written with its full package name;
     * it receives this activity as its view along with ConfigProvider.provide().
     */
    public SignUpPresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (SignUpPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        return new com.meituan.epassport.modules.signup.presenter.SignUpPresenter(this, ConfigProvider.provide());
    }

    @Override
    public void countdownMsgCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            countdownButton.startCountdown();
            if (smsCode != null && !smsCode.isFocused()) {
                smsCode.requestFocus();
            }
        }
    }

    /**
     * Intentionally empty: this screen has no next page to show.
     */
    @Override
    public void showNextPager() {
    }

    /**
     * The user is saved with AccountStorage before the subclass's onSuccess hook runs, so the hook
     * can rely on the stored account.
     */
    @Override
    public void signUpSuccess(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "");
        } else {
            AccountStorage.saveUser(this, user);
            onSuccess(user);
        }
    }

    @Override
    public void signUpFailure(Throwable throwable) {
        // Passes the error straight to the subclass without any handling here; general errors go
        // through handleThrowable instead.
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "");
        } else {
            onFailure(throwable);
        }
    }

    private boolean phoneNumberEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            return ViewUtils.isValidText(phoneNumber);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The boolean is boxed as a Byte (1 or 0) in the argument array handed to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
        } else {
            // Both header texts are hidden while the soft keyboard is up and shown again when it
            // closes, which gives the input fields more room.
            registerHint.setVisibility(visible ? View.GONE : View.VISIBLE);
            registerText.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Subclass hook, called after the user has been saved.
     */
    public abstract void onSuccess(User user);

    public abstract void onFailure(Throwable throwable);

    /**
     * Subclass hooks for the two links in the protocol hint; they are reached only through the
     * ClickableSpans built in initProtocolHint.
     */
    public abstract void onPolicyClick();

    public abstract void onPrivacyClick();

    // Returns true only when every value is non-null and non-empty.
    private boolean isEmpty(String... subject) {
        if (PatchProxy.isSupport(new Object[]{subject}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{subject}, this, changeQuickRedirect, false, "");
        } else {
            // Stops at the first null or empty value. With no arguments at all the loop never runs
            // and the method returns true.
            for (String s : subject) {
                if (s == null || TextUtils.isEmpty(s)) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public void handleThrowable(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "");
        } else {
            // All error display is left to BizErrorHelper, with this activity as the context.
            BizErrorHelper.handleThrowable(this, throwable);
        }
    }

    /**
     * Converts a list item's text to the code shown in countryCode by passing it through
     * CountryCodes.parseInterCode and then String.valueOf.
     */
    private String toNumber(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "");
        } else {
            return String.valueOf(CountryCodes.parseInterCode(code));
        }
    }

}
