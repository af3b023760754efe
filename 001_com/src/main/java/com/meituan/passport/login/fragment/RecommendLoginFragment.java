/*
 * Shows a login page for one recommended user, taken from RecommendableUserManager, and runs it
 * according to the login type read from LoginNavigator. initViews relies on initData having run
 * first, because updateView reads the user and login type that initData stores and the presenter
 * it picks. A button click builds LoginParams that match the type and hands them to the presenter.
 * Types 600 and 700 have no presenter and go straight to OauthLoginUtils. The presenter reports
 * back through the RecommendLoginView callbacks: onSmsCodeSuccess opens the dynamic verify page,
 * and onLoginError shows an inline hint or an error dialog.
 */
package com.meituan.passport.login.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.LinkMovementHelper;
import com.meituan.passport.LoginNavigator;
import com.meituan.passport.RecommendableUserManager;
import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.clickaction.ParamValue;
import com.meituan.passport.dialogs.ErrorDialog;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.SkyEyeMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.RecommendLoginModule;
import com.meituan.passport.login.AvatarImageCallback;
import com.meituan.passport.login.LoginConstants;
import com.meituan.passport.login.LoginMode;
import com.meituan.passport.login.fragment.presenter.RecommendLoginPresenter;
import com.meituan.passport.login.fragment.presenter.RecommendLoginView;
import com.meituan.passport.login.fragment.presenter.RecommendMobilePresenter;
import com.meituan.passport.login.fragment.presenter.RecommendOperatorPresenter;
import com.meituan.passport.login.fragment.presenter.RecommendPasswordPresenter;
import com.meituan.passport.module.InputStatusListener;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.pojo.RecommendBean;
import com.meituan.passport.pojo.RecommendOauthItem;
import com.meituan.passport.pojo.request.LoginParams;
import com.meituan.passport.pojo.request.PasswordLoginParams;
import com.meituan.passport.pojo.request.RecommendMobileParams;
import com.meituan.passport.pojo.response.SmsRequestCode;
import com.meituan.passport.retrieve.RetrievePassportActivity;
import com.meituan.passport.utils.BundleBuilder;
import com.meituan.passport.utils.ConfigUtils;
import com.meituan.passport.utils.LoginResultUtils;
import com.meituan.passport.utils.OauthLoginUtils;
import com.meituan.passport.utils.PhoneMaskUtils;
import com.meituan.passport.utils.ScreenUtils;
import com.meituan.passport.utils.SpannableHelper;
import com.meituan.passport.utils.StatisticsUtils;
import com.meituan.passport.utils.TraceLogger;
import com.meituan.passport.utils.Utils;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportRoundImageView;
import com.meituan.passport.view.RecommendInputView;
import com.sankuai.common.utils.NumberUtils;
import com.priratia.xgfe.android.kmall.R;

/**
 * Implements RecommendLoginView so the presenter built in initPresenter can call back into this
 * fragment. All state sits in public fields shared by view setup, click handlers and callbacks.
 */
public class RecommendLoginFragment extends BasePassportFragment implements RecommendLoginView {
    /**
     * May be null. In that case updateView returns at once, and the SMS-type click returns before
     * it builds params from it.
     */
    public RecommendBean recommendBean;
    /**
     * Null until the password field is first edited, then overwritten on every text change.
     * buildPasswordParams reads it at click time.
     */
    public String password;
    /**
     * Type code read once in initData. It picks the presenter, the button text, the layout
     * margins, the params and the privacy text.
     */
    public int loginType;
    /**
     * Set only in updateView for types 600 and 700. It is read by the click handler and by
     * showOauthButtonIcon.
     */
    public RecommendOauthItem oauthItem;

    /**
     * Stays null for types 600 and 700, because initPresenter creates none. onDestroy and the
     * click handler check for null.
     */
    public RecommendLoginPresenter presenter;
    public PassportRoundImageView avatarImage;
    public TextView avatarTitle;
    public TextView maskPhoneNumText;
    public RecommendInputView passwordInputArea;
    public PassportButton loginButton;
    public TextView otherLoginTypeLayout;
    public TextView inputErrorHint;
    public TextView privacyAgreementMessage;
    public int requestCode = 86;

    public RecommendLoginFragment() {
        super();
    }

    /**
     * Replaces the presenter chosen by initPresenter. The click handler uses whatever presenter is
     * set when the click happens.
     */
    public void setPresenter(RecommendLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initData(Bundle bundle) {
        recommendBean = RecommendableUserManager.getInstance().getRecommendBean();
        loginType = LoginNavigator.getInstance().getLoginType();
        // Must come after loginType is read, because the kind of presenter is chosen from it.
        initPresenter();
    }

    @Override
    public int getLayoutId() {
        return Paladin.trace(R.layout.passport_fragment_recommend);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        avatarImage = (PassportRoundImageView) rootView.findViewById(R.id.avatar_image);
        avatarTitle = (TextView) rootView.findViewById(R.id.avatar_title);
        maskPhoneNumText = (TextView) rootView.findViewById(R.id.mask_phone_num_text);
        passwordInputArea = (RecommendInputView) rootView.findViewById(R.id.password_input_area);
        loginButton = (PassportButton) rootView.findViewById(R.id.login_button_area);
        inputErrorHint = (TextView) rootView.findViewById(R.id.input_error_hint);
        otherLoginTypeLayout = (TextView) rootView.findViewById(R.id.layout_other_login_type);
        privacyAgreementMessage = (TextView) rootView.findViewById(R.id.privacy_agreement_message);
        // Runs after every findViewById, since updateView, adjustUI and the password watcher write
        // into these views.
        updateView();
        bindClickListeners();
        initPrivacyTerm();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 goes to LoginResultUtils, tagged with the recommend entrance value.
        // Any other code falls through to the base fragment.
        if (requestCode == 1) {
            LoginResultUtils.onActivityResult(this, LoginConstants.LoginEntrance.RECOMMEND.getValue(), requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses an empty chain when no statistics hook is set. For operator types it is parsed with
        // -999 as the fallback, and every other type reports -999 directly.
        String chain = PassportPlugins.getInstance().getStatisticsHook() != null ? PassportPlugins.getInstance().getStatisticsHook().getValue() : "";
        // 300 / 400 / 500: mobile, telecom and unicom operator login
        if (loginType == 300 || loginType == 400 || loginType == 500) {
            StatisticsUtils.getInstance().reportPageView(getActivity(), 5, NumberUtils.parseInt(chain, -999));
        } else {
            StatisticsUtils.getInstance().reportPageView(getActivity(), 5, -999);
        }
    }

    private void setLoginEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
    }

    /**
     * Passes the boolean from the password input straight to the button's enabled state.
     * updateView attaches it only for type 100.
     */
    public InputStatusListener loginButtonListener = passwordLengthNoOk -> setLoginEnabled(passwordLengthNoOk);

    /**
     * Sets top margins from the screen height in pixels, with fixed dp values when the height is
     * zero or less. Example with height 2000: for type 100 with the title shown, the phone margin
     * is 2000/5 = 400; with no title it is 2000*3/20 = 300. For other types the phone margin is
     * 2000/3 = 666 and the button margin is 2000*7/50 = 280. The button margin is left alone for
     * type 100.
     */
    private void adjustUI(int loginType) {
        // Reads the title visibility that updateView has just set, which is why adjustUI is called
        // only after the name check.
        boolean showAvatarTitle = avatarTitle.getVisibility() == View.VISIBLE;
        int height = ScreenUtils.getScreenHeight(getContext());
        TraceLogger.log("adJustUI", "screenHeight = " + height, "");
        ViewGroup.MarginLayoutParams phoneMarginLayoutParams = (ViewGroup.MarginLayoutParams) maskPhoneNumText.getLayoutParams();
        ViewGroup.MarginLayoutParams buttonMarginLayoutParams = (ViewGroup.MarginLayoutParams) loginButton.getLayoutParams();
        // 100: password login
        if (loginType == 100) {
            if (height <= 0) {
                phoneMarginLayoutParams.topMargin = Utils.dp2px(getContext(), 129);
            } else if (showAvatarTitle) {
                phoneMarginLayoutParams.topMargin = height / 5;
            } else {
                phoneMarginLayoutParams.topMargin = height * 3 / 20;
            }
        } else {
            if (height <= 0) {
                phoneMarginLayoutParams.topMargin = Utils.dp2px(getContext(), 245);
                buttonMarginLayoutParams.topMargin = Utils.dp2px(getContext(), 114);
            } else {
                phoneMarginLayoutParams.topMargin = height / 3;
                buttonMarginLayoutParams.topMargin = height * 7 / 50;
            }
        }
    }

    private void updateView() {
        // With no recommended user it returns before setting the button text, the margins or the
        // password watcher.
        if (recommendBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(recommendBean.avatarUrl)) {
            PassportPlugins.getInstance().getImageDownloadHook().download(recommendBean.avatarUrl, new AvatarImageCallback(avatarImage));
        }
        // The title is hidden when the name is empty or the system-username flag is 1. That
        // visibility then picks the margin in adjustUI.
        if (TextUtils.isEmpty(recommendBean.userName) || recommendBean.isSystemUsername == 1) {
            avatarTitle.setVisibility(View.GONE);
        } else {
            avatarTitle.setText(recommendBean.userName);
        }
        if (!TextUtils.isEmpty(recommendBean.phoneNum)) {
            maskPhoneNumText.setText(PhoneMaskUtils.mask(recommendBean.phoneNum));
        }
        switch (loginType) {
            // password login
            case 100:
                passwordInputArea.requestFocus();
                passwordInputArea.setVisibility(View.VISIBLE);
                loginButton.setText(R.string.passport_password_login);
                passwordInputArea.setInputStatusListener(loginButtonListener);
                break;
            // operator login
            case 300:
            case 400:
            case 500:
                passwordInputArea.setVisibility(View.GONE);
                loginButton.setText(R.string.passport_recommend_mobile_login);
                break;
            // oauth login
            case 600:
            case 700:
                // Builds the item from the manager's oauth data for this type. The button text for
                // these types is set later by showOauthButtonIcon.
                oauthItem = RecommendOauthItem.from(RecommendableUserManager.getInstance().getOauthData(loginType));
                passwordInputArea.setVisibility(View.GONE);
                showOauthButtonIcon();
                break;
            default:
                passwordInputArea.setVisibility(View.GONE);
                loginButton.setText(R.string.passport_sms_login);
                break;
        }
        adjustUI(loginType);
        // Attaches the watcher only if the password field is visible, which after the switch means
        // type 100 only.
        bindPasswordWatcher();
    }

    private void bindClickListeners() {
        loginButton.setClickAction(new ClickAction() {
            @Override
            public void onClick(View view) {
                // Clears the navigator's login flag and reports to the recommend_login monitor
                // module before either branch runs.
                LoginNavigator.getInstance().setLoginFlag(false);
                ((RecommendLoginModule) SkyEyeMonitor.getInstance().getModule("recommend_login")).report();
                if (loginType == 600 || loginType == 700) {
                    OauthLoginUtils.login(RecommendLoginFragment.this, oauthItem.type, oauthItem.name);
                } else {
                    // SMS login needs the stored phone number of the recommended user.
                    if (presenter instanceof RecommendMobilePresenter && recommendBean == null) {
                        return;
                    }
                    if (presenter != null) {
                        // For operator types buildLoginParams returns null, so the presenter
                        // receives null params. Statistics are reported only when a presenter
                        // exists.
                        presenter.setParams(buildLoginParams());
                        presenter.login();
                        StatisticsUtils.getInstance().reportLoginClick(getActivity(), true, "-999");
                        StatisticsUtils.getInstance().reportButtonClick(getActivity(), "-999", "login");
                    }
                }
            }
        });
        otherLoginTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the other-login-type choice, then reports the click and the monitor event.
                LoginNavigator.getInstance().showOtherLoginTypes(getActivity());
                StatisticsUtils.getInstance().reportOtherLoginClick(getActivity());
                ((RecommendLoginModule) SkyEyeMonitor.getInstance().getModule("recommend_login")).report();
            }
        });
    }

    private void bindPasswordWatcher() {
        if (passwordInputArea.getVisibility() == View.VISIBLE) {
            passwordInputArea.setAfterTextChangedListener(editable -> onPasswordChanged(editable));
        }
    }

    /**
     * Stores the current text and hides any hint left by onLoginError, so an earlier error
     * disappears as soon as the user edits.
     */
    private void onPasswordChanged(Editable text) {
        password = text.toString();
        if(inputErrorHint != null) {
            inputErrorHint.setText("");
            inputErrorHint.setVisibility(View.GONE);
        }
    }

    /**
     * Type 100 gets the password presenter and types 300, 400 and 500 get the operator presenter.
     * Types 600 and 700 get none, and every other value gets the mobile presenter.
     */
    private void initPresenter() {
        switch (loginType) {
            case 100:
                presenter = new RecommendPasswordPresenter(this, this);
                break;
            case 300:
            case 400:
            case 500:
                presenter = new RecommendOperatorPresenter(this, this);
                break;
            case 600:
            case 700:
                break;
            default:
                presenter = new RecommendMobilePresenter(this, this);
                break;
        }
    }

    @Override
    public void onSmsCodeSuccess(Object response) {
        // Only an SmsRequestCode response is handled. The isAdded check skips navigation once the
        // fragment is detached.
        if (response instanceof SmsRequestCode) {
            SmsRequestCode smsRequestCode = (SmsRequestCode) response;
            if (isAdded()) {
                String mobileNumber = "";
                String countryCode = "";
                boolean loginAuthConfirm = false;
                // Mobile and country code stay empty strings and loginAuthConfirm stays false
                // unless the presenter is a RecommendMobilePresenter.
                if (presenter instanceof RecommendMobilePresenter) {
                    RecommendMobilePresenter mobilePresenter = (RecommendMobilePresenter) presenter;
                    RecommendMobileParams params = null;
                    if (mobilePresenter.getParams() instanceof RecommendMobileParams) {
                        params = (RecommendMobileParams) mobilePresenter.getParams();
                    }
                    if (params != null) {
                        loginAuthConfirm = params.loginAuthConfirm;
                    }
                    // Reads back the number that buildMobileParams put into the presenter's params
                    // at click time.
                    mobileNumber = mobilePresenter.getParams().mobile.get().number;
                    countryCode = mobilePresenter.getParams().mobile.get().countryCode;
                }
                TraceLogger.log("RecommendLoginFragment.handleLoginSuccess", "mobile = " + mobileNumber, "countryCode = " + countryCode);
                Bundle bundle = new BundleBuilder()
                        .setMobile(mobileNumber)
                        .setCountryCode(countryCode)
                        .setAction(smsRequestCode.action)
                        .setValue(smsRequestCode.value)
                        .setQuickLogin(smsRequestCode.type == 1)
                        .build();
                // Added after build() under its own key, so the verify page receives it next to
                // the BundleBuilder values.
                bundle.putBoolean("loginAuthConfirm", loginAuthConfirm);
                Utils.navigate(getActivity(), LoginMode.DynamicVerify.getPageName(), bundle);
            }
        }
    }

    /**
     * Both dialog actions check isAdded before starting anything. Retrieve passes empty strings to
     * the retrieve screen, and SMS login opens the dynamic account page with an empty bundle.
     */
    private void showErrorDialog() {
        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.setCallback(new ErrorDialog.Callback() {
            @Override
            public void onRetrievePassword() {
                if (isAdded()) {
                    RetrievePassportActivity.launch(getActivity(), "", "");
                }
            }

            @Override
            public void onSmsLogin() {
                //手机号登录
                if (isAdded() && getActivity() != null) {
                    LoginNavigator.getInstance().navigate(getActivity(), LoginMode.DynamicAccount.getPageName(), new Bundle());
                }
            }
        });

        errorDialog.show(getFragmentManager(), "errorMessageTv");
    }

    @Override
    public void onLoginError(@NonNull ApiException e) {
        // Only code 101005 is handled here. With no extra message, the message is shown inline if
        // it is non-empty; with an extra message, the dialog is shown instead. All other codes are
        // ignored.
        switch (e.code) {
            case 101005:
                if (TextUtils.isEmpty(e.getExtraMessage())) {
                    if (inputErrorHint != null && !TextUtils.isEmpty(e.getMessage())) {
                        inputErrorHint.setText(e.getMessage());
                        inputErrorHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    showErrorDialog();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Splits the stored phone number into number and country code through Utils and adds the
     * navigator's token. recommendBean must not be null here; the click handler returns early in
     * that case when the presenter is a RecommendMobilePresenter.
     */
    private RecommendMobileParams buildMobileParams() {
        RecommendMobileParams params = new RecommendMobileParams();
        params.mobile = ParamValue.of(new Mobile(Utils.getMobileNumber(recommendBean.phoneNum), Utils.getCountryCode(recommendBean.phoneNum)));
        String token = LoginNavigator.getInstance().getToken();
        params.token = ParamValue.of(token);
        return params;
    }

    /**
     * Wraps the latest typed password, which may still be null if the field was never edited,
     * together with the navigator's token.
     */
    private PasswordLoginParams buildPasswordParams() {
        PasswordLoginParams passwordLoginParams = new PasswordLoginParams();
        passwordLoginParams.password = ParamValue.of(password);
        String token = LoginNavigator.getInstance().getToken();
        passwordLoginParams.token = ParamValue.of(token);
        return passwordLoginParams;
    }

    /**
     * Returns password params for 100, null for the operator and oauth types, and mobile params
     * for every other type, matching the presenter kinds in initPresenter.
     */
    private LoginParams buildLoginParams() {
        LoginParams params = null;
        switch (loginType) {
            case 100:
                params = buildPasswordParams();
                break;
            case 300:
            case 400:
            case 500:
            case 600:
            case 700:
                break;
            default:
                params = buildMobileParams();
                break;
        }
        return params;
    }

    private void initPrivacyTerm() {
        // Does nothing when the privacy-term config is off, so the message keeps its layout
        // visibility.
        if (ConfigUtils.isPrivacyTermEnabled()) {
            if (privacyAgreementMessage != null) {
                privacyAgreementMessage.setVisibility(View.VISIBLE);
                int protocolRes = 0;
                // Only the three operator types get their own term text. Any other type keeps the
                // text already in the layout.
                switch (loginType) {
                    case 300:
                        protocolRes = R.string.passport_recommend_mobile_term;
                        break;
                    case 400:
                        protocolRes = R.string.passport_recommend_telecom_term;
                        break;
                    case 500:
                        protocolRes = R.string.passport_recommend_unicom_term;
                        break;
                }
                if (protocolRes != 0) {
                    privacyAgreementMessage.setText(protocolRes);
                }
                // Link handling and link color are applied whether or not the text was replaced.
                privacyAgreementMessage.setMovementMethod(LinkMovementHelper.getMovementMethod());
                SpannableHelper.setLinkColor(privacyAgreementMessage, getResources().getColor(R.color.textColorSecondary));
            }
        }
    }

    private void showOauthButtonIcon() {
        // Posted so it runs once the button has been measured, since the width is needed for the
        // icon offset.
        loginButton.post(new Runnable() {
            @Override
            public void run() {
                // Example: width 900 and text size 48 give (900 - 48)/2 = 426, minus 46dp (138 at
                // density 3) = 288 pixels from the left edge.
                int padding = (loginButton.getWidth() - (int) loginButton.getTextSize()) / 2 - Utils.dp2px(getContext(), 46);
                Drawable loginIcon = getContext().getDrawable(oauthItem.imageRes);
                // The icon is 28dp square, placed at that horizontal offset inside the button's
                // left compound drawable slot.
                loginIcon.setBounds(padding, 0, padding + Utils.dp2px(getContext(), 28), Utils.dp2px(getContext(), 28));
                loginButton.setCompoundDrawables(loginIcon, null, null, null);
                // For types 600 and 700 this is the only place the button text is set.
                loginButton.setText(oauthItem.desc);
            }
        });
    }
}
