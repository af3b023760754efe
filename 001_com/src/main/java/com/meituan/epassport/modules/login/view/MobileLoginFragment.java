/*
 * Runs a login screen where the user enters a mobile number and an SMS code, with an optional
 * country-code picker, and passes the result to a presenter or to a listener supplied by the host.
 * The Android lifecycle drives the setup: onCreate reads the arguments, onViewCreated builds the
 * presenter, then initViews looks up the widgets, then bindInputs wires them with RxJava streams.
 * Those streams turn text changes into button enabled states, and turn clicks into requests to
 * retrieveSmsCode or mobileLogin. The presenter calls back into the LoginView methods at the end
 * of the file to drive the code-button countdown and to store the logged-in user. Every method
 * first asks PatchProxy whether to route the call through changeQuickRedirect; if it does, the
 * local body is skipped.
 */
package com.meituan.epassport.modules.login.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.modules.login.contract.LoginView;
import com.meituan.epassport.modules.login.contract.LoginPresenter;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.login.presenter.MobileLoginPresenter;
import com.meituan.epassport.base.ConfigProvider;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.epassport.utils.KeyboardUtils;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;

/**
 * Fragment that implements LoginView, so the presenter created here can update its code button and
 * hand back the logged-in user.
 */
@Deprecated
public class MobileLoginFragment extends BaseLoginFragment implements LoginView {

    /**
     * Static redirect holder that every PatchProxy.isSupport check in this class reads; while it
     * holds no redirect, the normal method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Read once in the constructor from ThemeConfig, and combined with behavior in alignSignUpView
     * to decide whether the sign-up link appears.
     */
    private boolean showSignUp;

    private ViewGroup countryContainer;
    private ViewGroup phoneContainer;
    private ViewGroup msgCodeContainer;

    private ImageView countryArrow;
    private TextView countryCodeLeftLabel;
    private TextView phoneLabel;
    private TextView msgCodeLabel;
    private TextView countryCodeText;
    private AutoCompleteTextView phoneInput;
    private AutoCompleteTextView msgCodeInput;
    private ImageView clearPhoneIcon;
    private ImageView clearMsgCodeIcon;
    private Button getCodeButton;
    private Button loginButton;
    private String loginBtnText;
    private TextView mobileWarningText;
    private TextView signUpText;
    /**
     * Mode read from the "Behavior" argument, 0 by default; only 0 shows the sign-up link and the
     * mobile warning text.
     */
    private int behavior;
    private ImageView signUpIcon;
    /**
     * Built only when ThemeConfig enables country codes; otherwise both stay null, and
     * showCountryPopup checks countryPopup for null before using it.
     */
    private PopupListAdapter popupAdapter;
    private ListPopupWindow countryPopup;

    /**
     * Set in onViewCreated through createPresenter; onPause and the click streams in bindInputs
     * depend on it being non-null.
     */
    private LoginPresenter presenter;

    /**
     * Reads the sign-up flag at construction, so a theme change made after the fragment exists
     * does not reach this instance.
     */
    public MobileLoginFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            showSignUp = ThemeConfig.isSignUpVisible();
        }
    }

    /**
     * Puts the button text and behavior into the arguments Bundle so Android restores them if it
     * recreates the fragment. The click listener is only set on the field, so a recreated instance
     * has no listener, and its login clicks fall back to presenter.mobileLogin.
     */
    public static MobileLoginFragment newInstance(String loginBtnTxt, EPassportSDK.LoginBtnClickListener loginBtnClickListener, int behavior) {
        if (PatchProxy.isSupport(new Object[]{loginBtnTxt, loginBtnClickListener, new Integer(behavior)}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (MobileLoginFragment) PatchProxy.accessDispatch(new Object[]{loginBtnTxt, loginBtnClickListener, new Integer(behavior)}, null, changeQuickRedirect, true, "");
        } else {
            MobileLoginFragment fragment = new MobileLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString("loginBtnTxt", loginBtnTxt);
            bundle.putInt("Behavior", behavior);
            fragment.setArguments(bundle);
            fragment.loginBtnClickListener = loginBtnClickListener;
            return fragment;
        }
    }

    /**
     * Returns the value copied from the arguments in onCreate; before onCreate runs it is still
     * the default 0.
     */
    @Override
    public int getBehavior() {
        return behavior;
    }

    /**
     * Uses msgCodeInput as the view that supplies the window token, because the login click
     * handler calls this after the user has been typing in the code field.
     */
    public void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            KeyboardUtils.hideSoftInput(getActivity(), msgCodeInput);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "");
        } else {
            super.onCreate(savedInstanceState);
            // Arguments are optional; without them loginBtnText stays null, so initViews falls
            // back to the default login string, and behavior stays 0.
            if (getArguments() != null) {
                loginBtnText = getArguments().getString("loginBtnTxt");
                behavior = getArguments().getInt("Behavior", 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "");
        } else {
            return inflater.inflate(R.layout.epassport_mobile_login, container, false);
        }
    }

    /**
     * The order matters: the presenter must exist before bindInputs subscribes handlers that call
     * it, and initViews must fill the widget fields before bindInputs builds streams from them.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, "");
        } else {
            super.onViewCreated(rootView, savedInstanceState);
            presenter = createPresenter();
            initViews(rootView);
            bindInputs();
        }
    }

    /**
     * Shows the sign-up link only when the theme allows it and behavior is 0. In that case it also
     * moves the target view to the right edge of its RelativeLayout with a 16dp margin, which
     * keeps the target from sharing that spot with the sign-up views.
     */
    private void alignSignUpView(TextView target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "");
        } else {
            if (showSignUp && behavior == 0) {
                signUpText.setVisibility(View.VISIBLE);
                signUpIcon.setVisibility(View.VISIBLE);
                signUpText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openSignUp(v);
                    }
                });
                // Copies the target's current layout params before changing them, so its width,
                // height and existing values are kept and only the margin and right-align rule are
                // added.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(target.getLayoutParams());
                params.rightMargin = dpToPx(16);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                target.setLayoutParams(params);
            } else {
                signUpText.setVisibility(View.GONE);
                signUpIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands the sign-up click to the account-login hook from EpassportPlugins, passing the host
     * activity; this fragment does not open a sign-up screen itself.
     */
    private void openSignUp(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "");
        } else {
            EpassportPlugins.getInstance().getEpassportAccountLoginHook().onSignUpClick(getActivity());
        }
    }

    /**
     * Converts dp to pixels with the screen density and rounds to the nearest whole pixel; for
     * example 16dp at density 2.75 gives 44 + 0.5 = 44.5, which truncates to 44.
     */
    private int dpToPx(float dp) {
        if (PatchProxy.isSupport(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, "")).intValue();
        } else {
            float density = getContext().getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds instead of truncating; at density 3, 16dp
            // gives 48.5, which becomes 48.
            return (int) (dp * density + 0.5f);

        }
    }

    /**
     * Lazily creates a MobileLoginPresenter bound to this view and to the shared config, and
     * returns the same instance on later calls.
     */
    public LoginPresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (LoginPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            if (presenter == null) {
                presenter = new MobileLoginPresenter(this, ConfigProvider.provide());
            }
            return presenter;
        }
    }

    /**
     * Forwards the pause to the presenter so it can react to the screen leaving the foreground.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            super.onPause();
            presenter.onPause();
        }
    }

    /**
     * Builds every reactive binding for the form. Text streams for phone, country and code feed
     * the code-button and login-button enabled states. The getCodeButton clicks read the latest
     * phone and country into a RetrieveInfo, and the loginButton clicks read the latest phone and
     * code into a MobileLoginInfo. Widgets must already be set by initViews.
     */
    private void bindInputs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // RxTextView.textChanges emits the current text as soon as it is subscribed, so
            // combineLatest and withLatestFrom below have values before the user types anything.
            Observable<CharSequence> phoneInputObservable = RxTextView
                    .textChanges(phoneInput);
            Observable<CharSequence> countryInputObservable = RxTextView.textChanges(countryCodeText);
            Observable<CharSequence> msgCodeInputObservable = RxTextView
                    .textChanges(msgCodeInput);
            // 验证码输入框按回车时触发获取验证码按钮
            msgCodeInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "");
                    }
                    // Reacts only to the key-down half of Enter, so one press triggers one code
                    // request and not two.
                    if ((keyCode == KeyEvent.KEYCODE_ENTER)
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        getCodeButton.performClick();
                    }
                    // Returning false leaves the key event unconsumed, so the text field still
                    // handles Enter normally.
                    return false;
                }
            });
            // Focus streams let the clear icons appear only while their field both has focus and
            // holds text, according to the handleClearBtn helper calls below.
            final Observable<Boolean> phoneFocusObservable = RxView
                    .focusChanges(phoneInput);
            final Observable<Boolean> msgCodeFocusObservable = RxView
                    .focusChanges(msgCodeInput);
            // Two calls per field: handleClearBtn shows or hides the icon, and handleClearBtnClick
            // empties the matching input when the icon is tapped.
            ObservableUtil.handleClearBtn(clearPhoneIcon, phoneInputObservable, phoneFocusObservable);
            ObservableUtil.handleClearBtn(clearMsgCodeIcon, msgCodeInputObservable, msgCodeFocusObservable);
            ObservableUtil.handleClearBtnClick(clearPhoneIcon, phoneInput);
            ObservableUtil.handleClearBtnClick(clearMsgCodeIcon, msgCodeInput);
            // The country picker is built only when the theme enables country codes; initViews
            // hides its container otherwise, and countryPopup stays null.
            if (ThemeConfig.isCountryCodeEnabled()) {
                popupAdapter = new PopupListAdapter<>(getActivity(), PopupListAdapter.createItems(Arrays.asList(CountryCodes.INTER_CODES), true));
                countryPopup = new ListPopupWindow(getActivity());
                // INPUT_METHOD_NEEDED lets the popup sit together with the soft keyboard instead
                // of covering it.
                countryPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
                countryPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The arrow points up while the popup is open, and this listener turns it back
                // down however the popup is closed.
                countryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                        } else {
                            countryArrow.setImageResource(R.drawable.epassport_ic_arrow_down);
                        }
                    }
                });
                countryPopup.setModal(true);
                countryPopup.setAnchorView(countryContainer);
                countryPopup.setAdapter(popupAdapter);
                // Starts the label at whatever item the adapter marks as selected, so the country
                // text is filled before the user opens the list.
                countryCodeText.setText(popupAdapter.getSelectedText());
                RxView.clicks(countryCodeText).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "");
                        } else {
                            showCountryPopup();
                        }
                    }
                });

                // Tapping the arrow rebuilds the adapter items from the full country code list
                // before showing the popup, while tapping the label shows the list as it is.
                RxView.clicks(countryArrow).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "");
                        } else {
                            popupAdapter.setItems(PopupListAdapter.createItems(Arrays.asList(CountryCodes.INTER_CODES), true));
                            showCountryPopup();
                        }
                    }
                });
            }
            // A one-element list passed to combineLatest; with a single source the combiner below
            // just passes that source's Boolean through.
            List<Observable<Boolean>> validateSmsEventPairList = new ArrayList<>();
            validateSmsEventPairList.add(phoneInputObservable.map(new Func1<CharSequence, Boolean>() {
                @Override
                public Boolean call(CharSequence val) {
                    if (PatchProxy.isSupport(new Object[]{val}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{val}, this, changeQuickRedirect, false, "");
                    } else {
                        // The code button is enabled only when the phone is non-empty, passes
                        // PhoneValidator, and the button currently shows the plain retrieve text.
                        // During a countdown the text differs, so editing the phone cannot
                        // re-enable the button early.
                        return !TextUtils.isEmpty(val) && PhoneValidator.isValid(val.toString())
                                && TextUtils.equals(getCodeButton.getText(), getString(R.string.epassport_retrieve_code));
                    }
                }
            }));
            // Each emitted Boolean goes straight to getCodeButton.setEnabled.
            Observable.combineLatest(validateSmsEventPairList, new FuncN<Boolean>() {
                @Override
                public Boolean call(Object... args) {
                    return (Boolean) args[0];
                }
            }).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean ready) {
                    if (PatchProxy.isSupport(new Object[]{ready}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{ready}, this, changeQuickRedirect, false, "");
                    } else {
                        getCodeButton.setEnabled(ready);
                    }
                }
            });

            // 组装请求验证码的信息
            List<Observable<?>> retrieveInputList = new ArrayList<>();
            retrieveInputList.add(phoneInputObservable);
            retrieveInputList.add(countryInputObservable);
            // Builds a RetrieveInfo from the latest phone text plus the part type from the global
            // account params. The international code is parsed from the label's current text at
            // build time, not from the country stream value, and it is set even when country codes
            // are disabled.
            Observable<RetrieveInfo> retrieveInfoObservable = Observable.combineLatest(retrieveInputList, new FuncN<RetrieveInfo>() {
                @Override
                public RetrieveInfo call(Object... args) {
                    if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        return (RetrieveInfo) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, "");
                    } else {
                        RetrieveInfo info = new RetrieveInfo();
                        info.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
                        info.setMobile(args[0].toString()); // 手机号码
                        info.setIntercode(CountryCodes.parseInterCode(countryCodeText.getText().toString()));
                        return info;
                    }
                }
            });

            // share() lets one click stream fan out, and withLatestFrom pairs each click with the
            // newest RetrieveInfo. A click that arrives before any RetrieveInfo exists is dropped.
            RxView.clicks(getCodeButton).share().withLatestFrom(retrieveInfoObservable, new Func2<Void, RetrieveInfo, RetrieveInfo>() {
                @Override
                public RetrieveInfo call(Void aVoid, RetrieveInfo retrieveInfo) {
                    return retrieveInfo;
                }
            }).filter(new Func1<RetrieveInfo, Boolean>() {
                @Override
                public Boolean call(RetrieveInfo info) {
                    if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "");
                    } else {
                        // A second guard against an empty phone number, in case the button is
                        // clicked while its enabled state is out of step.
                        return !TextUtils.isEmpty(info.getMobile());
                    }
                }
            }).subscribe(new Action1<RetrieveInfo>() {
                @Override
                public void call(RetrieveInfo info) {
                    if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "");
                    } else {
                        presenter.retrieveSmsCode(info);
                    }
                }
            });

            // 登录信息的信号源
            Observable<MobileLoginInfo> loginInfo = Observable.combineLatest(
                    phoneInputObservable,
                    msgCodeInputObservable,
                    new Func2<CharSequence, CharSequence, MobileLoginInfo>() {
                        // The combiner takes the phone and code from the stream values but reads
                        // the country code live from the label, and sets it only when country
                        // codes are enabled; otherwise interCode keeps MobileLoginInfo's default.
                        @Override
                        public MobileLoginInfo call(CharSequence phone, CharSequence msgCode) {
                            if (PatchProxy.isSupport(new Object[]{phone, msgCode}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                                return (MobileLoginInfo) PatchProxy.accessDispatch(new Object[]{phone, msgCode}, this, changeQuickRedirect, false, "");
                            } else {
                                MobileLoginInfo mobileLoginInfo = new MobileLoginInfo();
                                if (ThemeConfig.isCountryCodeEnabled()) {
                                    mobileLoginInfo.setInterCode(CountryCodes.parseInterCode(countryCodeText.getText().toString()));
                                }
                                mobileLoginInfo.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
                                mobileLoginInfo.setMobile(phone.toString());
                                mobileLoginInfo.setSmsCode(msgCode.toString());
                                return mobileLoginInfo;
                            }
                        }
                    }
            );

            // 登录按钮 enable/disable 的条件源
            Observable<Boolean> loginBtnInputObservable = Observable.combineLatest(
                    phoneInputObservable.map(new Func1<CharSequence, Boolean>() {
                        @Override
                        public Boolean call(CharSequence val) {
                            if (PatchProxy.isSupport(new Object[]{val}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                                return (Boolean) PatchProxy.accessDispatch(new Object[]{val}, this, changeQuickRedirect, false, "");
                            } else {
                                return !TextUtils.isEmpty(val);
                            }
                        }
                    }),
                    msgCodeInputObservable.map(new Func1<CharSequence, Boolean>() {
                        @Override
                        public Boolean call(CharSequence val) {
                            if (PatchProxy.isSupport(new Object[]{val}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                                return (Boolean) PatchProxy.accessDispatch(new Object[]{val}, this, changeQuickRedirect, false, "");
                            } else {
                                return !TextUtils.isEmpty(val);
                            }
                        }
                    }),
                    new Func2<Boolean, Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean bPhone, Boolean bMsgCode) {
                            if (PatchProxy.isSupport(new Object[]{bPhone, bMsgCode}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                                return (Boolean) PatchProxy.accessDispatch(new Object[]{bPhone, bMsgCode}, this, changeQuickRedirect, false, "");
                            } else {
                                // The login button needs both fields to be non-empty; no format
                                // check is done here, unlike the code button's PhoneValidator
                                // check.
                                return bPhone && bMsgCode;
                            }
                        }
                    }
            );

            // Subscribed for the life of the view, so the enabled state follows every edit to
            // either field.
            loginBtnInputObservable.subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean enabled) {
                    if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false, "");
                    } else {
                        loginButton.setEnabled(enabled);
                    }
                }
            });

            // Each login click takes the newest MobileLoginInfo; the filter below then checks the
            // widgets' live text rather than the fields inside the info object.
            RxView.clicks(loginButton).share().withLatestFrom(
                    loginInfo,
                    new Func2<Void, MobileLoginInfo, MobileLoginInfo>() {
                        @Override
                        public MobileLoginInfo call(Void aVoid, MobileLoginInfo mobileLoginInfo) {
                            return mobileLoginInfo;
                        }
                    }
            ).filter(new Func1<MobileLoginInfo, Boolean>() {
                @Override
                public Boolean call(MobileLoginInfo mobileLoginInfo) {
                    if (PatchProxy.isSupport(new Object[]{mobileLoginInfo}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{mobileLoginInfo}, this, changeQuickRedirect, false, "");
                    } else {
                        // With country codes enabled the country label must also be non-empty, for
                        // example a picked code with phone and code filled passes, but a blank
                        // label blocks the login even with both inputs filled.
                        if (ThemeConfig.isCountryCodeEnabled()) {
                            return !TextUtils.isEmpty(countryCodeText.getText())
                                    && !TextUtils.isEmpty(phoneInput.getText())
                                    && !TextUtils.isEmpty(msgCodeInput.getText());
                        } else {
                            return !TextUtils.isEmpty(phoneInput.getText()) && !TextUtils.isEmpty(msgCodeInput.getText());
                        }

                    }

                }
            }).subscribe(new Action1<MobileLoginInfo>() {
                @Override
                public void call(MobileLoginInfo mobileLoginReq) {
                    if (PatchProxy.isSupport(new Object[]{mobileLoginReq}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{mobileLoginReq}, this, changeQuickRedirect, false, "");
                    } else {
                        // The keyboard is hidden and the click tracked before dispatch, so both
                        // happen whichever route handles the login.
                        hideKeyboard();
                        EventTracker.trackClick("", "", "");
                        // A listener from newInstance takes over the login completely; only
                        // without one does the presenter's mobileLogin run.
                        if (loginBtnClickListener != null) {
                            loginBtnClickListener.onMobileLoginClick(mobileLoginReq);
                        } else {
                            presenter.mobileLogin(mobileLoginReq);
                        }
                    }
                }
            });
            // The warning text works as a link that opens the find-account dialog.
            RxView.clicks(mobileWarningText)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "");
                            } else {
                                showFindAccountDialog();
                            }
                        }
                    });
        }
    }

    /**
     * Opens the country list unless it is missing or already open. If the soft keyboard is up,
     * this call only hides the keyboard and does not show the popup, so the user has to tap again
     * to see the list.
     */
    private void showCountryPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else if (countryPopup != null && !countryPopup.isShowing()) {
            // The keyboard is dismissed first so the anchored popup is not opened while the input
            // method is still taking screen space.
            if (KeyboardUtils.isSoftInputShown(getActivity())) {
                KeyboardUtils.hideKeyboard(getActivity());
            } else {
                countryPopup.show();
                countryArrow.setImageResource(R.drawable.epassport_ic_arrow_up);
                // The ListView exists only after show(), which is why item clicks are bound here
                // and not when the popup is built.
                ListView countryListView = countryPopup.getListView();
                if (countryListView != null) {
                    RxAdapterView.itemClicks(countryListView).subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer position) {
                            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "");
                            } else {
                                // Clears the first selected item and then marks the tapped one, so
                                // at most one item stays selected as long as at most one was
                                // selected before.
                                List<PopupListAdapter.PopupListItem> itemList = popupAdapter.getItems();
                                for (PopupListAdapter.PopupListItem item : itemList) {
                                    if (item.isSelected()) {
                                        item.setSelected(false);
                                        break;
                                    }
                                }
                                // The tapped item's text becomes the country label; that label is
                                // what the RetrieveInfo and MobileLoginInfo builders parse for the
                                // international code.
                                PopupListAdapter.PopupListItem selectedItem = (PopupListAdapter.PopupListItem) popupAdapter
                                        .getItem(
                                                position);
                                selectedItem.setSelected(true);
                                countryCodeText.setText(selectedItem.getText());
                                popupAdapter.notifyDataSetChanged();
                                countryPopup.dismiss();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Looks up every widget, hides the country row unless the theme enables it, and applies the
     * theme's button background and colors. It reads loginBtnText and behavior, so onCreate must
     * already have run.
     */
    private void initViews(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "");
        } else {
            countryContainer = (ViewGroup) rootView.findViewById(R.id.biz_container_country);
            // Hiding the container only affects the layout; the country streams in bindInputs
            // still read countryCodeText, whose text stays empty when no picker is built.
            countryContainer.setVisibility(ThemeConfig.isCountryCodeEnabled() ? View.VISIBLE : View.GONE);
            phoneContainer = (ViewGroup) rootView.findViewById(R.id.biz_container_phone);
            msgCodeContainer = (ViewGroup) rootView.findViewById(R.id.biz_container_msgcode);

            countryArrow = (ImageView) rootView.findViewById(R.id.biz_ic_country_code_arrow);
            countryCodeLeftLabel = (TextView) rootView.findViewById(R.id.biz_tv_country_code_left);
            phoneLabel = (TextView) rootView.findViewById(R.id.biz_tv_phone_left);
            msgCodeLabel = (TextView) rootView.findViewById(R.id.biz_tv_msgcode_left);
            countryCodeText = (TextView) rootView.findViewById(R.id.biz_tv_country_code);
            phoneInput = (AutoCompleteTextView) rootView.findViewById(R.id.biz_tv_phone);
            msgCodeInput = (AutoCompleteTextView) rootView.findViewById(R.id.biz_tv_msgcode);

            clearPhoneIcon = (ImageView) rootView.findViewById(R.id.biz_ic_clear_phone);
            clearMsgCodeIcon = (ImageView) rootView.findViewById(R.id.biz_ic_clear_msgcode);

            getCodeButton = (Button) rootView.findViewById(R.id.biz_btn_getCode);
            loginButton = (Button) rootView.findViewById(R.id.biz_login_btn_mobile);
            // Uses the caller's button text from the arguments, or the default account-login
            // string when none was passed.
            loginButton.setText(loginBtnText != null ? loginBtnText : getString(R.string.epassport_account_login));
            loginButton.setBackgroundResource(ThemeConfig.getButtonBackgroundRes());

            mobileWarningText = (TextView) rootView.findViewById(R.id.biz_mobile_login_warning_tv);

            signUpText = (TextView) rootView.findViewById(R.id.biz_waimai_sign_up_tv);
            signUpIcon = (ImageView) rootView.findViewById(R.id.biz_waimai_icon);

            signUpText.setTextColor(ContextCompat.getColor(getActivity(), ThemeConfig.getThemeColor()));
            // Aligns the warning text against the sign-up link; this needs signUpText and
            // signUpIcon from the lookups just above.
            alignSignUpView(mobileWarningText);
            mobileWarningText.setVisibility((ThemeConfig.isMobileWarningVisible() && behavior == 0) ? View.VISIBLE : View.GONE);
            mobileWarningText.setTextColor(ContextCompat.getColor(getActivity(), ThemeConfig.getThemeColor()));
        }
    }

    /**
     * Called through LoginView when a code request starts. It shows the sending text and disables
     * the button; because the text no longer equals the retrieve string, phone edits cannot
     * re-enable it.
     */
    @Override
    public void initProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            getCodeButton.setText(R.string.epassport_retrieve_code_send);
            getCodeButton.setEnabled(false);
        }
    }

    /**
     * Shows the retry countdown formatted with the count, for example 59 fills the retry template.
     * At 0 that text is replaced at once with the retrieve string and the button is enabled again,
     * which also lets the phone-based check enable it on later edits.
     */
    @Override
    public void updateCountdown(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "");
        } else {
            getCodeButton.setText(String.format(Locale.getDefault(), ResourceUtils.getString(R.string.epassport_timer_retry), count));

            if (count == 0) {
                getCodeButton.setText(R.string.epassport_retrieve_code);
                getCodeButton.setEnabled(true);
            }
        }
    }

    /**
     * Saves the logged-in user given by the presenter to local account storage using the
     * fragment's context.
     */
    @Override
    public void handleUser(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "");
        } else {
            AccountStorage.saveUser(getContext(), user);
        }
    }
}
