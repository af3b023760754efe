/*
 * Account-and-password login screen that binds tenant, username and password fields and drives
 * them with RxBinding streams. Text changes from the shown inputs are combined into an
 * AccountLoginInfo and into a flag that enables the login button. A click takes the latest info,
 * checks it, and passes it to the listener given to newInstance, or to the presenter if there is
 * none. The inner LoginKeepOptions holds the show/hide flags, which start from ThemeConfig and can
 * be replaced by setViewState; it also fills saved passwords and stores login info. onViewCreated
 * sets the order: options are adjusted, views bound, streams wired, then the saved username and
 * password are restored.
 */
package com.meituan.epassport.modules.login.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.ConfigProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.view.business.PassportCheckBox;
import com.meituan.epassport.modules.login.contract.AccountLoginView;
import com.meituan.epassport.modules.login.contract.LoginPresenter;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.AccountLoginViewState;
import com.meituan.epassport.modules.login.model.AccountSavingInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.login.presenter.AccountLoginPresenter;
import com.meituan.epassport.network.errorhanding.ErrorInfo;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.epassport.utils.KeyboardUtils;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;

/**
 * 账号登录页
 */
@Deprecated
public class AccountLoginFragment extends BaseLoginFragment implements AccountLoginView {

    /**
     * Set through setPresenter or created lazily in getPresenter; onViewCreated fetches it and
     * onPause unsubscribes it.
     */
    private LoginPresenter presenter;

    private ViewGroup usernameContainer;
    private ViewGroup passwordContainer;
    private AutoCompleteTextView tenantInput;
    private AutoCompleteTextView usernameInput;
    private AutoCompleteTextView passwordInput;
    private ToggleButton passwordToggle;
    /**
     * Saved account names read in bindViews; a null or empty list skips the history popup and the
     * username restore.
     */
    private List<String> loginHistory;
    private ImageView historyArrow;
    private PopupListWindow popupWindow;

    private ImageView clearTenantIcon;
    private ImageView clearUsernameIcon;
    private ImageView clearPasswordIcon;
    private PassportCheckBox keepPwdCheckbox;
    private String loginButtonText;
    private TextView warningText;
    private TextView waimaiSignUpText;
    private ImageView waimaiIcon;
    private ViewGroup tenantContainer;
    private ViewGroup keepPwdContainer;
    private TextView keepPasswordHint;
    private Button loginButton;
    private TextView tenantLabel;
    private TextView usernameLabel;
    private TextView passwordLabel;
    /**
     * Created with the fragment, so its ThemeConfig defaults exist before setViewState or
     * onViewCreated change or read them.
     */
    private LoginKeepOptions loginOptions = new LoginKeepOptions();
    /**
     * 0 is the default flow. adjustByBehavior turns off tenant input and password keeping for 1.
     * Any nonzero value hides the history arrow and sign-up hint, and keeps the activity open
     * after SMS verification starts.
     */
    private int behavior = 0;

    /**
     * @param loginBtnTxt 登录按钮文案
     * @param listener    登录按钮监听
     * @param behavior    行为类型
     */
    public static AccountLoginFragment newInstance(String loginBtnTxt, EPassportSDK.LoginBtnClickListener listener, int behavior) {
        AccountLoginFragment fragment = new AccountLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("loginBtnTxt", loginBtnTxt);
        bundle.putInt("Behavior", behavior);
        fragment.setArguments(bundle);
        // The listener is kept in a field, not in the Bundle, so a fragment the system rebuilds
        // from its arguments has none and submitLogin falls back to the presenter.
        fragment.loginBtnClickListener = listener;

        return fragment;
    }

    @Override
    public void saveLoginInfo(AccountLoginInfo loginInfo) {
        // Delegates so that info is stored only when password keeping is on.
        loginOptions.saveAccountInfo(loginInfo);
    }

    @Override
    public int initProgressDialog() {
        // Returns the behavior read from the arguments, or 0 when there were none.
        return behavior;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            loginButtonText = getArguments().getString("loginBtnTxt");
            // Defaults to 0 when the key is absent.
            behavior = getArguments().getInt("Behavior", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int inputLoginLayoutId = EPassportSDK.getInstance().getAccountLoginLayoutId();
        // The SDK's layout id replaces the bundled layout only when it is nonzero and the device
        // is in landscape; portrait always uses the bundled layout.
        if (inputLoginLayoutId != 0 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return inflater.inflate(inputLoginLayoutId, container, false);
        }
        return inflater.inflate(R.layout.epassport_account_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched before any binding so that submitLogin and onPause have a presenter.
        presenter = getPresenter();

        setupPopupWindow();
        // Must run before bindViews and bindRxEvents, which read loginOptions to decide which
        // inputs take part.
        adjustByBehavior(behavior, this);
        bindViews(view);
        bindRxEvents();
        // Listeners are wired before the restore steps, so text set there passes through the
        // text-change streams and updates the login button state.
        setInputFocusListeners();
        // 恢复之前的状态
        restoreLoginHistory();
        // Runs after restoreLoginHistory, so the empty-password check sees any password that
        // restore filled in.
        restorePasswordVisibility();
    }

    private static void adjustByBehavior(int behavior, AccountLoginFragment fragment) {
        if (behavior == 1) {
            // Builds a state with tenant input and password keeping off; flags not set here take
            // the builder's defaults, and setViewState copies all of them.
            AccountLoginViewState viewState = new AccountLoginViewState.Builder().keepTenantInput(false).keepPassword(false).keepTenantInput(false).build();
            fragment.setViewState(viewState);
        }
    }

    private void clearInputFocus(final EditText... focusedViews) {
        // Hands the fields to the plugin hook; what is done with their focus is left to the hook.
        EpassportPlugins.getInstance().getEpassportAccountLoginHook().onEditTextCreatedHook(getActivity(), focusedViews);
    }

    private void bindRxEvents() {
        // RxBinding text and focus streams emit the current value on subscription, so the
        // combineLatest calls below produce output before any typing.
        Observable<CharSequence> usernameChanges = RxTextView.textChanges(usernameInput);
        Observable<CharSequence> passwordChanges = RxTextView.textChanges(passwordInput);
        Observable<Boolean> usernameFocus = RxView.focusChanges(usernameInput);
        Observable<Boolean> passwordFocus = RxView.focusChanges(passwordInput);
        // Clear icons follow text and focus, and clicking one empties its field.
        ObservableUtil.handleClearBtn(clearUsernameIcon, usernameChanges, usernameFocus);
        ObservableUtil.handleClearBtn(clearPasswordIcon, passwordChanges, passwordFocus);
        ObservableUtil.handleClearBtnClick(clearUsernameIcon, usernameInput);
        ObservableUtil.handleClearBtnClick(clearPasswordIcon, passwordInput);
        passwordInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter on key down clicks the login button; returning false still lets the key
                // reach default handling. performClick runs listeners on a disabled button too, so
                // the isLoginInfoValid filter is what stops blank input here.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    loginButton.performClick();
                }
                return false;
            }
        });
        // Stays null when the tenant row is hidden; later code adds tenant streams only under the
        // same flag.
        Observable<CharSequence> tenantChanges = null;
        if (loginOptions.isKeepTenantInput()) {
            tenantChanges = RxTextView.textChanges(tenantInput);
            Observable<Boolean> tenantFocus = RxView.focusChanges(tenantInput);
            ObservableUtil.handleClearBtnClick(clearTenantIcon, tenantInput);
            ObservableUtil.handleClearBtn(clearTenantIcon, tenantChanges, tenantFocus);
        }

        // The popup is set up only when there is history. The arrow re-reads names from storage on
        // each click, so accounts saved since the screen opened also appear.
        if (loginHistory != null && loginHistory.size() > 0) {
            //设置历史记录
            popupWindow.init(usernameContainer, PopupListAdapter.createItems(loginHistory, false));
            RxView.clicks(historyArrow).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    popupWindow.setData(PopupListAdapter.createItems(AccountStorage.getAccountNames(getActivity()), false));
                    popupWindow.show();
                }
            });
        }

        // Order is tenant, username, password. createLoginInfo depends on this order and on the
        // list size: 3 with a tenant field, 2 without.
        final List<Observable<CharSequence>> inputs = new ArrayList<>();
        if (tenantChanges != null) {
            inputs.add(tenantChanges);
        }
        inputs.add(usernameChanges);
        inputs.add(passwordChanges);
        final Observable<AccountLoginInfo> accountLoginInfo = Observable.combineLatest(inputs, AccountLoginFragment::createLoginInfo);

        RxView.clicks(passwordToggle)
                .map(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // ToggleButton flips its checked state before click listeners run, so
                        // isChecked already gives the new state.
                        return passwordToggle.isChecked();
                    }
                }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isShowPwd) {

                EpassportPlugins.getInstance().getEpassportAccountLoginHook().onPasswordToggle(getActivity());
                if (isShowPwd) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the cursor, so it is put back at the end of any
                // text.
                Editable text = passwordInput.getText();
                if (!TextUtils.isEmpty(text)) {
                    Selection.setSelection(text, text.length());
                }
            }
        });

        // One boolean per shown input, in the same order as inputs.
        final List<Observable<Boolean>> nonBlankInputs = new ArrayList<>();
        if (loginOptions.isKeepTenantInput()) {
            nonBlankInputs.add(tenantChanges.map(new Func1<CharSequence, Boolean>() {
                @Override
                public Boolean call(CharSequence charSequence) {
                    return !TextUtils.isEmpty(charSequence);
                }
            }));
        }
        nonBlankInputs.add(usernameChanges.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                return !TextUtils.isEmpty(charSequence);
            }
        }));
        nonBlankInputs.add(passwordChanges.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                return !TextUtils.isEmpty(charSequence);
            }
        }));

        // Emits true only when every shown field is nonempty. Example: tenant "a", user "b" and
        // password "" give false, which disables the button.
        Observable.combineLatest(nonBlankInputs, new FuncN<Boolean>() {
            @Override
            public Boolean call(Object... args) {
                for (Object arg : args) {
                    if (!(Boolean) arg) {
                        return false;
                    }
                }
                return true;
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enable) {
                loginButton.setEnabled(enable);
            }
        });

        // 点击登录时取最新的输入组成登录信息，校验通过后提交
        RxView.clicks(loginButton)
                .share()
                .withLatestFrom(accountLoginInfo, new Func2<Void, AccountLoginInfo, AccountLoginInfo>() {
                    @Override
                    public AccountLoginInfo call(Void click, AccountLoginInfo info) {
                        // The click value is dropped and the newest info is kept; withLatestFrom
                        // drops clicks that arrive before any info exists.
                        return info;
                    }
                }).filter(this::isLoginInfoValid)
                .subscribe(this::submitLogin);

        // Clicking the warning text opens the base class's find-account dialog.
        RxView.clicks(warningText).subscribe(this::onSubmitClicked);
        // The theme flag, not loginOptions, decides this wiring; keepPwdContainer was looked up in
        // bindViews and is null when the layout lacks that row.
        if (ThemeConfig.isKeepPassword() && keepPwdContainer != null) {
            RxView.clicks(keepPwdContainer).subscribe(this::onKeepPwdToggled);
        }
        setInputClickListeners();

        // Lets the plugin restyle the button after all streams are bound.
        EpassportPlugins.getInstance().getEpassportAccountLoginHook().decorateLoginButton(loginButton);
    }

    private void setInputClickListeners() {
        // Each forwards the tapped field to the plugin's onEditTextClick.
        tenantInput.setOnClickListener(this::handleTenantClick);
        usernameInput.setOnClickListener(this::handleUsernameClick);
        passwordInput.setOnClickListener(this::handlePasswordClick);
    }

    /**
     * Maps a combineLatest array to login info. Three values are tenant, username and password,
     * with part type from the global account params. Two values mean no tenant field: in ERP mode
     * the tenant comes from storage, otherwise part type 0 and key "0" are used. Example:
     * ["shop1","alice","pw"] gives partKey shop1, login alice, password pw.
     */
    private static AccountLoginInfo createLoginInfo(Object[] params) {
        AccountLoginInfo info = new AccountLoginInfo();
        if (params.length == 3) {
            //当前透传了partKey, login, password 三个字段
            info.setPartKey(params[0].toString());
            info.setLogin(params[1].toString());
            info.setPassword(params[2].toString());
            info.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
        } else {
            if (AccountGlobal.INSTANCE.isERP()) {
                info.setPartKey(AccountStorage.getTenant(EPassportSDK.getInstance().getContext()));
                info.setLogin(params[0].toString());
                info.setPassword(params[1].toString());
                info.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
            } else {
                info.setLogin(params[0].toString());
                info.setPassword(params[1].toString());
                info.setPartType(0);
                info.setPartKey("0");
            }
        }
        return info;
    }

    /**
     * The tenant is required only when its field is shown; without it, the part key from
     * createLoginInfo is not checked.
     */
    private Boolean isLoginInfoValid(AccountLoginInfo info) {
        if (loginOptions.isKeepTenantInput()) {
            return !TextUtils.isEmpty(info.getPartKey()) && !TextUtils.isEmpty(info.getLogin()) && !TextUtils.isEmpty(info.getPassword());
        }
        return !TextUtils.isEmpty(info.getLogin()) && !TextUtils.isEmpty(info.getPassword());
    }

    private void submitLogin(AccountLoginInfo info) {
        // Hides the keyboard, then records the remember flag as 1 when the checkbox is checked and
        // 0 otherwise.
        KeyboardUtils.hideSoftInput(getActivity(), passwordInput);
        info.setRememberPwd(isKeepPwdChecked() ? 1 : 0);
        EventTracker.trackClick("", "", "");
        // A listener from newInstance takes over the whole login; the presenter sends it only when
        // there is no listener.
        if (loginBtnClickListener != null) {
            loginBtnClickListener.onAccountLoginClick(info);
        } else {
            presenter.login(info);
        }
    }

    private void onSubmitClicked(Void aVoid) {
        showFindAccountDialog();
    }

    private void onKeepPwdToggled(Void aVoid) {
        keepPwdCheckbox.toggle();
    }


    public boolean isKeepPwdChecked() {
        // False when the layout has no checkbox.
        return keepPwdCheckbox != null && keepPwdCheckbox.isChecked();
    }

    @Override
    public void saveUser(User user) {
        // Stores the user record and its login name as separate entries in AccountStorage.
        AccountStorage.saveUser(getContext(), user);
        AccountStorage.saveLogin(getContext(), user.getLogin());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the presenter's pending work when the screen leaves the foreground.
        presenter.unsubscribe();
    }

    public AccountLoginFragment setViewState(AccountLoginViewState viewState) {
        // Copies all four flags. It takes effect only if called before onViewCreated, because
        // bindViews and bindRxEvents read the flags once; null keeps the theme defaults.
        if (viewState != null) {
            loginOptions.setKeepPassword(viewState.isKeepPassword());
            loginOptions.setKeepTenantInput(viewState.isKeepTenantInput());
            loginOptions.setKeepWarnHint(viewState.isKeepWarnHint());
            loginOptions.setKeepWaimaiHint(viewState.isKeepWaimaiHint());
        }
        return this;
    }

    public AccountLoginFragment setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public LoginPresenter getPresenter() {
        // Builds the default presenter lazily from this view and the provided config; calling
        // setPresenter before onViewCreated replaces it.
        if (presenter == null) {
            presenter = new AccountLoginPresenter(this, ConfigProvider.provide());
        }
        return presenter;
    }

    @Override
    public void startSmsVerify(String login, String password, String maskmobile, String partKey, String source, String partType) {
        // Passes the credentials, part info, source and behavior to SMS verification. For behavior
        // 0 the hosting activity is finished; other values leave it open.
        Intent intent = new Intent(getContext(), SmsVerifyActivity.class);
        intent.putExtra("login", login);
        intent.putExtra("password", password);
        intent.putExtra("maskmobile", maskmobile);
        intent.putExtra("partKey", partKey);
        intent.putExtra("partType", partType);
        intent.putExtra("mBgSource", source);
        intent.putExtra("behavior", behavior);
        startActivity(intent);
        if (behavior == 0) {
            getActivity().finish();
        }
    }

    @Override
    public void onLoginError(ErrorInfo errorInfo) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The popup's callbacks flip the arrow icon on show and on dismiss. Picking a name fills the
     * username, puts the cursor at its end, and fills its saved password when keeping is on.
     */
    private void setupPopupWindow() {
        popupWindow = new PopupListWindow<>(getActivity());
        popupWindow.setListener(new PopupListWindow.PopupListener() {
            @Override
            public void onShow() {
                historyArrow.setImageResource(R.drawable.epassport_ic_arrow_up);
            }

            @Override
            public void onItemClick(PopupListAdapter.PopupListItem item) {
                usernameInput.setText(item.getText());
                usernameInput.setSelection(item.getText().length());
                if (!TextUtils.isEmpty(item.getText())) {
                    loginOptions.fillSavedPassword(item.getText());
                }
            }

            @Override
            public void onDismiss() {
                historyArrow.setImageResource(R.drawable.epassport_ic_arrow_down);
            }
        });
    }

    /**
     * Must run after adjustByBehavior and before bindRxEvents, because it reads loginOptions and
     * assigns the view fields the streams use.
     */
    private void bindViews(View root) {

        View header = root.findViewById(R.id.biz_account_header_driver);
        // The divider above the tenant row follows the same tenant flag.
        header.setVisibility(loginOptions.isKeepTenantInput() ? View.VISIBLE : View.GONE);

        usernameContainer = (ViewGroup) root.findViewById(R.id.biz_container_username);
        passwordContainer = (ViewGroup) root.findViewById(R.id.biz_container_pwd);
        historyArrow = (ImageView) root.findViewById(R.id.biz_iv_login_history_arrow);
        loginHistory = AccountStorage.getAccountNames(getActivity());
        // The arrow shows only in behavior 0 with a non-null list; an empty list still shows it,
        // but bindRxEvents then attaches no click.
        if (loginHistory == null || behavior != 0) {
            historyArrow.setVisibility(View.GONE);
        } else {
            historyArrow.setVisibility(View.VISIBLE);
        }
        tenantLabel = (TextView) root.findViewById(R.id.biz_tv_tenant_left);
        usernameLabel = (TextView) root.findViewById(R.id.biz_tv_username_left);
        passwordLabel = (TextView) root.findViewById(R.id.biz_tv_password_left);
        tenantInput = (AutoCompleteTextView) root.findViewById(R.id.biz_tv_tenant);

        // A stored tenant pre-fills the tenant field even when the row is hidden.
        String tenantsHistory = AccountStorage.getTenant(getContext());
        if (!TextUtils.isEmpty(tenantsHistory)) {
            tenantInput.setText(tenantsHistory);
        }

        usernameInput = (AutoCompleteTextView) root.findViewById(R.id.biz_tv_username);
        passwordInput = (AutoCompleteTextView) root.findViewById(R.id.biz_tv_password);

        clearTenantIcon = (ImageView) root.findViewById(R.id.biz_iv_clear_tenant);
        clearUsernameIcon = (ImageView) root.findViewById(R.id.biz_iv_clear_username);
        clearPasswordIcon = (ImageView) root.findViewById(R.id.biz_iv_clear_password);
        tenantInput.setContentDescription(getString(R.string.epassport_tenant_content_description));
        usernameInput.setContentDescription(getString(R.string.epassport_user_content_description));
        passwordInput.setContentDescription(getString(R.string.epassport_password_content_description));
        passwordToggle = (ToggleButton) root.findViewById(R.id.biz_tb_password_eye);

        loginButton = (Button) root.findViewById(R.id.biz_login_btn_account);
        // Text from the arguments takes precedence; otherwise the default string is used.
        loginButton.setText(loginButtonText != null ? loginButtonText : getString(R.string.epassport_account_login));
        loginButton.setBackgroundResource(ThemeConfig.getLoginButtonBackground());

        warningText = (TextView) root.findViewById(R.id.biz_account_login_warning_tv);
        waimaiSignUpText = (TextView) root.findViewById(R.id.biz_waimai_sign_up_tv);
        waimaiIcon = (ImageView) root.findViewById(R.id.biz_waimai_icon);
        waimaiSignUpText.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getHintTextColor()));
        // Sets the sign-up hint's visibility and may move warningText; applyToViews afterwards
        // sets warningText's own visibility.
        setupWaimaiSignUp(warningText);
        warningText.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getHintTextColor()));
        // Binds the tenant and keep-password rows and shows or hides them and the warning text by
        // the flags.
        loginOptions.applyToViews(root);
        clearInputFocus(tenantInput, usernameInput, passwordInput);
    }

    private void setupWaimaiSignUp(TextView warningText) {
        // Hidden when the flag is off or behavior is nonzero.
        if (!loginOptions.isKeepWaimaiHint() || behavior != 0) {
            //不使用外卖一体化
            waimaiSignUpText.setVisibility(View.GONE);
            waimaiIcon.setVisibility(View.GONE);
            return;
        }
        waimaiSignUpText.setVisibility(View.VISIBLE);
        waimaiIcon.setVisibility(View.VISIBLE);
        waimaiSignUpText.setOnClickListener(this::onSignUpClicked);

        // Pins the warning text to the parent's right edge with a 16dp margin, using params built
        // from its current ones.
        int rightMargin = dpToPx(16.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(warningText.getLayoutParams());
        params.rightMargin = rightMargin;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        warningText.setLayoutParams(params);
    }

    private void onSignUpClicked(View view) {
        EpassportPlugins.getInstance().getEpassportAccountLoginHook().onSignUpClick(getActivity());
    }

    /**
     * 将dp转换为与之相等的px
     */
    private int dpToPx(float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 16dp at density 1.5 is 24.5
        // and becomes 24, and at density 2.0 it is 32.5 and becomes 32.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (scale * dpValue + 0.5f);
    }

    private void restoreLoginHistory() {
        // Fills the first stored account name and, when keeping is on, that account's saved
        // password.
        if (loginHistory != null && !loginHistory.isEmpty()) {
            String user = loginHistory.get(0);
            usernameInput.setText(user);
            if (loginOptions.isKeepPassword()) {
                loginOptions.fillSavedPassword(user);
            }
        }
    }

    private void restorePasswordVisibility() {
        // Shows the password only when the hook asks for it and the field is still empty, so a
        // password filled from storage stays masked.
        if (EpassportPlugins.getInstance().getEpassportAccountLoginHook().isPasswordVisibleByDefault() && TextUtils.isEmpty(passwordInput.getText().toString())) {
            passwordToggle.setChecked(true);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    private void setInputFocusListeners() {
        // A view keeps only one click listener, so these replace the ones set in
        // setInputClickListeners; both forward to the same hook.
        tenantInput.setOnClickListener(this::handleTenantFocus);
        usernameInput.setOnClickListener(this::handleUsernameFocus);
        passwordInput.setOnClickListener(this::handlePasswordFocus);
    }

    private void handleTenantClick(View view) {
        EpassportPlugins.getInstance().getEpassportAccountLoginHook().onEditTextClick(getActivity(), (EditText) view);
    }

    private void handleUsernameClick(View view) {
        EpassportPlugins.getInstance().getEpassportAccountLoginHook().onEditTextClick(getActivity(), (EditText) view);
    }

    private void handlePasswordClick(View view) {
        EpassportPlugins.getInstance().getEpassportAccountLoginHook().onEditTextClick(getActivity(), (EditText) view);
    }

    private void handleUsernameFocus(View view) {
        EpassportPlugins.getInstance().getEpassportAccountLoginHook().onEditTextClick(getActivity(), (EditText) view);
    }

    private void handlePasswordFocus(View view) {
        EpassportPlugins.getInstance().getEpassportAccountLoginHook().onEditTextClick(getActivity(), (EditText) view);
    }

    private void handleTenantFocus(View view) {
        EpassportPlugins.getInstance().getEpassportAccountLoginHook().onEditTextClick(getActivity(), (EditText) view);
    }

    /**
     * Holds the four display flags, and reaches into the outer fragment's views to bind option
     * rows, fill saved passwords and store login info.
     */
    private final class LoginKeepOptions {

        private boolean keepPassword;

        private boolean keepTenantInput;

        private boolean keepWarnHint;

        private boolean keepWaimaiHint;

        private LoginKeepOptions() {
            // Defaults come from ThemeConfig when the object is constructed.
            this.keepPassword = ThemeConfig.isKeepPassword();
            this.keepTenantInput = ThemeConfig.isKeepTenantInput();
            this.keepWarnHint = ThemeConfig.isKeepWarnHint();
            this.keepWaimaiHint = ThemeConfig.isKeepWaimaiHint();
        }

        public boolean isKeepWaimaiHint() {
            return keepWaimaiHint;
        }

        public void setKeepWaimaiHint(boolean keepWaimaiHint) {
            this.keepWaimaiHint = keepWaimaiHint;
        }

        public void setKeepWarnHint(boolean keepWarnHint) {
            this.keepWarnHint = keepWarnHint;
        }

        public boolean isKeepPassword() {
            return keepPassword;
        }

        public void setKeepPassword(boolean keepPassword) {
            this.keepPassword = keepPassword;
        }

        public boolean isKeepTenantInput() {
            return keepTenantInput;
        }

        public void setKeepTenantInput(boolean keepTenantInput) {
            this.keepTenantInput = keepTenantInput;
        }

        public void applyToViews(View root) {
            // bindOptionViews must run first so the containers are assigned; warningText must
            // already be bound by bindViews.
            bindOptionViews(root);

            keepPwdContainer.setVisibility(keepPassword ? View.VISIBLE : View.GONE);
            tenantContainer.setVisibility(keepTenantInput ? View.VISIBLE : View.GONE);
            warningText.setVisibility(keepWarnHint ? View.VISIBLE : View.GONE);
        }

        private void bindOptionViews(View root) {
            tenantContainer = (ViewGroup) root.findViewById(R.id.biz_container_tenant);
            keepPwdContainer = (ViewGroup) root.findViewById(R.id.biz_container_keep_pwd);
            keepPwdCheckbox = (PassportCheckBox) root.findViewById(R.id.biz_checkbox);

            // The hint is looked up and colored only when keeping is on.
            if (keepPassword) {
                keepPasswordHint = (TextView) root.findViewById(R.id.biz_tv_keep_pwd_hint);
                keepPasswordHint.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getKeepPwdHintColor()));
            }
        }

        private void fillSavedPassword(String username) {
            if (keepPassword) {
                //自动填充密码
                AccountSavingInfo accountInfo = AccountStorage.getAccountInfo(getContext(), username);
                // The password is filled only when a stored record has a nonzero remember flag;
                // otherwise the field is cleared. The checkbox shows whether anything was filled:
                // remember 1 with a stored password checks it, remember 0 unchecks it and empties
                // the field.
                String pwd = "";
                if (accountInfo != null && accountInfo.getRememberPwd() != 0) {
                    pwd = TextUtils.isEmpty(accountInfo.getPassword()) ? "" : accountInfo.getPassword();
                }
                passwordInput.setText(pwd);
                keepPwdCheckbox.setChecked(!TextUtils.isEmpty(pwd));
            }
        }

        public void saveAccountInfo(AccountLoginInfo loginInfo) {
            // Stored only with password keeping on, so nothing is saved when that row is hidden.
            if (keepPassword) {
                AccountStorage.saveLoginInfo(getContext(), loginInfo);
            }
        }
    }
}
