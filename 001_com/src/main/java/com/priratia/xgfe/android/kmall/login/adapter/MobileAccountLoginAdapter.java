/*
 * Drives a two-page ViewPager login form, one page for account and password and one for phone
 * number and SMS or voice code, and hands every login, code request and password-recovery request
 * to a LoginCallback supplied by the host. The login mode flags decide through resolvePageIndex
 * which page each pager position shows. instantiateItem inflates that page and its init method
 * binds that page's widgets into the shared fields. It also wires RxBinding streams that enable
 * the login buttons and throttle clicks, and it refreshes the tip texts. The WeChat-bound flag and
 * the current page index are shared state that refreshTipViews reads to choose the text, margin
 * and switch-button visibility for the page on screen.
 */
package com.priratia.xgfe.android.kmall.login.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.rentenia.android.toast.KLToast;
import com.rentenia.android.ui.kldialog.KLDialogWrapper;
import com.meituan.epassport.base.theme.LoginMode;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.login.LoginReport;
import com.priratia.xgfe.android.kmall.login.base.LoginTypeUtils;
import com.priratia.xgfe.android.kmall.login.event.listener.AgreeListener;
import com.priratia.xgfe.android.kmall.login.ui.activity.AgreementDialogHelper;
import com.priratia.xgfe.android.kmall.login.widget.view.KLEditText;
import com.priratia.xgfe.android.kmall.login.widget.view.LoginProblemDialog;
import com.priratia.xgfe.android.kmall.login.widget.view.VerificationCodeButton;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Pager adapter whose page objects are the inflated LinearLayouts themselves, and which implements
 * AgreeListener so the agreement text can toggle the consent checkbox.
 */
public class MobileAccountLoginAdapter extends PagerAdapter implements AgreeListener {

  /**
   * Page codes returned by resolvePageIndex: 1 means the account page and 2 means the mobile page,
   * and getPageTitle subtracts one from these codes to index pageTitles.
   */
  public static final int[] PAGE_POSITIONS = {1, 2};
  /**
   * Keys for pageViews: "account" for the account page and "mobile" for the mobile page.
   */
  public static final String[] LOGIN_TYPES =
      new String[] {"account", "mobile"};
  public String[] pageTitles;
  public Context context;
  public int loginMode;
  public LoginCallback callback;
  public FragmentManager fragmentManager;
  public KLEditText usernameEdit;
  public KLEditText passwordEdit;
  public Button accountLoginButton;
  public TextView accountTipView;
  public VerificationCodeButton sendCodeButton;
  public TextView mobileTipView;
  public KLEditText phoneNumberEdit;
  public KLEditText smsCodeEdit;
  public Button mobileLoginButton;
  public LinearLayout mobileProblemView;
  public TextView accountProblemView;
  public CheckBox accountAgreeCheck;
  public TextView accountTermView;
  public CheckBox mobileAgreeCheck;
  public TextView mobileTermView;
  public TextView accountChangeMobileButton;
  public TextView mobileChangeAccountButton;
  /**
   * Holds the inflated pages that are currently attached, keyed by LOGIN_TYPES, filled in
   * instantiateItem and emptied in destroyItem.
   */
  public Map<String, ViewGroup> pageViews = new HashMap<>();
  /**
   * Sent as the source of a mobile login; the SMS request sets it to "SMS" and a confirmed voice
   * request sets it to "VOICE".
   */
  public String verifyType = "SMS";
  public boolean wechatBound = false;

  /**
   * Pager position taken modulo 2; besides setPrimaryItem, every resolvePageIndex call overwrites
   * it with the index it was given.
   */
  public int currentPage = 0;

  public MobileAccountLoginAdapter(Context context, LoginCallback loginCallback,
                                   FragmentManager fragmentManager) {
    this.context = context;
    this.callback = loginCallback;
    this.fragmentManager = fragmentManager;
    this.loginMode = LoginTypeUtils.getDefaultFlags();
    pageTitles = new String[] {ResourceUtils.getString(R.string.login_use_account_and_password),
        ResourceUtils.getString(R.string.login_use_sms_validate)};
  }

  /**
   * Maps a pager position to a page code and stores position % 2 in currentPage as a side effect.
   * For example, ACCOUNT_MOBILE at index 3 gives 3 % 2 = 1 and PAGE_POSITIONS[1] = 2 (mobile),
   * while MOBILE_ACCOUNT at index 0 gives PAGE_POSITIONS[(0 + 1) % 2] = 2, so the mobile page
   * comes first.
   */
  private int resolvePageIndex(LoginMode pageType, int currentPageIndex) {
    currentPageIndex = currentPageIndex % 2;
    currentPage = currentPageIndex;
    switch (pageType) {
      case ACCOUNT :
        return PAGE_POSITIONS[0];
      case MOBILE :
        return PAGE_POSITIONS[1];
      case MOBILE_ACCOUNT :
        // The mobile-first order reverses the index, so position 0 shows the mobile page and
        // position 1 shows the account page.
        return PAGE_POSITIONS[(currentPageIndex + 1) % 2];
      case ACCOUNT_MOBILE :
        return PAGE_POSITIONS[(currentPageIndex) % 2];
      default :
        // Any other login type falls back to the account-first order, the same as ACCOUNT_MOBILE.
        return PAGE_POSITIONS[(currentPageIndex) % 2];
    }
  }

  /**
   * Returns a fixed value that every SMS, voice and mobile-login callback from this adapter
   * receives as its loginMode argument.
   */
  private int resolvePageIndexForMobile() {
    return 86;
  }

  /**
   * 动态刷新提示文字和按钮显示
   */
  private void refreshTipViews() {
    // The login type decides whether the current page is the mobile or the account page. Only the
    // fields of the inflated page are set, so this must run after that page's init method.
    if (resolvePageIndex(LoginTypeUtils.flagsToLoginType(loginMode), currentPage) != 1) {
      // 手机登录页
      if (wechatBound) {
        mobileChangeAccountButton.setVisibility(View.VISIBLE);
        mobileTipView.setText("绑定后即可通过微信快速登录");
        ((ViewGroup.MarginLayoutParams) mobileTipView.getLayoutParams())
            .topMargin = (int) DensityUtils.dp2px(context, 4);
        // requestLayout is called because writing topMargin on the existing layout params does not
        // by itself start a new layout pass.
        mobileTipView.requestLayout();
        // Applies the left-aligned problem-link layout that matches the bound state. In the
        // unbound branch below, the margin grows from 4dp to 12dp and the text is centred instead.
        setMobileTipGravity(true);
      } else {
        mobileChangeAccountButton.setVisibility(View.GONE);
        mobileTipView.setText("未注册过的手机号将自动完成账号注册");
        ((ViewGroup.MarginLayoutParams) mobileTipView.getLayoutParams())
            .topMargin = (int) DensityUtils.dp2px(context, 12);
        mobileTipView.requestLayout();
        setMobileTipGravity(false);
      }
    } else {
      // 账号密码页
      if (wechatBound) {
        accountChangeMobileButton.setVisibility(View.VISIBLE);
        accountTipView.setText("绑定后即可通过微信快速登录");
        ((ViewGroup.MarginLayoutParams) accountTipView.getLayoutParams())
            .topMargin = (int) DensityUtils.dp2px(context, 4);
        accountTipView.requestLayout();
        setAccountTipGravity(true);
      } else {
        accountChangeMobileButton.setVisibility(View.GONE);
        accountTipView.setText("未注册的用户请选手机登录将自动注册");
        ((ViewGroup.MarginLayoutParams) accountTipView.getLayoutParams())
            .topMargin = (int) DensityUtils.dp2px(context, 12);
        accountTipView.requestLayout();
        setAccountTipGravity(false);
      }
    }
  }

  @Override
  public int getCount() {
    // Single-method login modes show only one page, and every combined mode shows both pages.
    switch (LoginTypeUtils.flagsToLoginType(loginMode)) {
      case ACCOUNT :
      case MOBILE :
        return 1;
      default :
        return 2;
    }
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Identity comparison works because instantiateItem returns the page view itself as its key.
    return view == object;
  }

  @Override
  @SuppressLint("InflateParams")
  public Object instantiateItem(ViewGroup container, int position) {
    LinearLayout loginView;

    LayoutInflater inflater = LayoutInflater.from(container.getContext());

    // A page code of 1 means the account layout. For example, with MOBILE_ACCOUNT, position 1
    // gives PAGE_POSITIONS[(1 + 1) % 2] = 1, so the account page is built there.
    if (resolvePageIndex(LoginTypeUtils.flagsToLoginType(loginMode), position) == 1) {
      // account login page
      loginView = (LinearLayout) inflater.inflate(getAccountLayoutId(), null);
      pageViews.put(LOGIN_TYPES[0], loginView);
      initAccountView(loginView);
    } else {
      // mobile login page
      loginView = (LinearLayout) inflater.inflate(getMobileLayoutId(), null);
      initMobileView(loginView);
      pageViews.put(LOGIN_TYPES[1], loginView);
    }

    // The ViewPager only shows pages that instantiateItem has attached to its container.
    container.addView(loginView);
    return loginView;
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    super.setPrimaryItem(container, position, object);

    // ViewPager calls setPrimaryItem repeatedly for the same page, so the tips are rebuilt only
    // when the primary position actually changes.
    if (currentPage != position) {
      currentPage = position;
      // 页面切换，更新按钮显示
      refreshTipViews();
    }
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Detaches the page view that instantiateItem returned as the key for this position.
    container.removeView((LinearLayout) object);
    // Recomputes the same position-to-page mapping as instantiateItem, so the key removed matches
    // the key that was stored.
    if (resolvePageIndex(LoginTypeUtils.flagsToLoginType(loginMode), position) == 1) {
      pageViews.remove(LOGIN_TYPES[0]);
    } else {
      pageViews.remove(LOGIN_TYPES[1]);
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    position = position % 2;
    // For example, ACCOUNT_MOBILE at position 1 gives code 2, so the title is pageTitles[1], the
    // SMS title; position 2 wraps to 0 and gives pageTitles[0].
    return pageTitles[resolvePageIndex(LoginTypeUtils.flagsToLoginType(loginMode), position) - 1];
  }

  @LayoutRes
  public int getAccountLayoutId() {
    return R.layout.layout_account_login;
  }

  @LayoutRes
  public int getMobileLayoutId() {
    return R.layout.layout_mobile_login;
  }

  /**
   * Looks up the account widgets into the shared fields and then wires them. The lookups must come
   * first, because every bind step below reads these fields.
   */
  public void initAccountView(LinearLayout loginView) {
    accountTipView = loginView.findViewById(R.id.tv_account_login_tip);
    accountChangeMobileButton = loginView.findViewById(R.id.btn_change_mobile_bind);
    usernameEdit = loginView.findViewById(R.id.username);
    passwordEdit = loginView.findViewById(R.id.password);
    accountLoginButton = loginView.findViewById(R.id.account_controller_btn);
    accountProblemView = loginView.findViewById(R.id.tv_account_login_problem);
    accountAgreeCheck = loginView.findViewById(R.id.cb_account_service_agree);
    accountTermView = loginView.findViewById(R.id.tv_account_service_term);
    // The saved name is filled in before the validation stream is bound, so the first emitted
    // username text already counts as non-empty.
    fillSavedUsername();
    bindAccountValidation();
    bindAccountLoginButton();
    bindAccountAgreeCheck();
    setAccountAgreementText(loginView.getContext());
    bindAccountHelpButton();
    bindAccountSwitchButton();
    // Runs last, once accountTipView and the account switch button are assigned.
    refreshTipViews();
  }

  private void bindAccountValidation() {
    Observable<CharSequence> usernameInputObservable =
        RxTextView.textChanges(usernameEdit.getEditText());
    Observable<CharSequence> passwordInputObservable =
        RxTextView.textChanges(passwordEdit.getEditText());

    Observable<Boolean> usernameObservable =
        usernameInputObservable.map(MobileAccountLoginAdapter::isAccountInputValid);

    Observable<Boolean> passwordObservable =
        passwordInputObservable.map(MobileAccountLoginAdapter::isPasswordInputValid);

    // combineLatest emits only after both text streams have emitted, and RxTextView.textChanges
    // emits the current text on subscribe, so the button state is set as soon as the streams are
    // bound and again on each edit.
    Observable.combineLatest(usernameObservable, passwordObservable,
        MobileAccountLoginAdapter::isAccountFormValid)
        .subscribe(this::updateAccountLoginButton);
  }

  private void bindMobileValidation() {
    Observable<CharSequence> mobileInputObservable =
        RxTextView.textChanges(phoneNumberEdit.getEditText());
    Observable<CharSequence> smsInputObservable =
        RxTextView.textChanges(smsCodeEdit.getEditText());

    Observable<Boolean> mobileObservable =
        mobileInputObservable.map(MobileAccountLoginAdapter::isMobileInputValid);

    Observable<Boolean> smsObservable =
        smsInputObservable.map(MobileAccountLoginAdapter::isSmsInputValid);

    Observable.combineLatest(mobileObservable, smsObservable,
        MobileAccountLoginAdapter::isMobileFormValid)
        .subscribe(this::updateMobileLoginButton);
  }

  private void updateAccountLoginButton(Boolean isValid) {
    // Enabled state and background change together, so a disabled button always shows the disabled
    // drawable.
    accountLoginButton.setEnabled(isValid);
    if (!isValid) {
      accountLoginButton.setBackgroundResource(R.drawable.login_btn_disable);
    } else {
      accountLoginButton.setBackgroundResource(R.drawable.login_btn_selected);
    }
  }

  private void updateMobileLoginButton(Boolean isValid) {
    mobileLoginButton.setEnabled(isValid);
    if (!isValid) {
      mobileLoginButton.setBackgroundResource(R.drawable.login_btn_disable);
    } else {
      mobileLoginButton.setBackgroundResource(R.drawable.login_btn_selected);
    }
  }

  /**
   * Only non-emptiness is checked here and below; the phone-number format is checked only by the
   * send-code listener.
   */
  private static Boolean isAccountInputValid(CharSequence text) {
    return !TextUtils.isEmpty(text);
  }

  private static Boolean isPasswordInputValid(CharSequence text) {
    return !TextUtils.isEmpty(text);
  }

  private static Boolean isAccountFormValid(Boolean usernameValid, Boolean passwordValid) {
    return usernameValid && passwordValid;
  }

  private static Boolean isMobileInputValid(CharSequence text) {
    return !TextUtils.isEmpty(text);
  }

  private static Boolean isSmsInputValid(CharSequence text) {
    return !TextUtils.isEmpty(text);
  }

  private static Boolean isMobileFormValid(Boolean usernameValid, Boolean passwordValid) {
    return usernameValid && passwordValid;
  }

  private void bindAccountLoginButton() {
    RxView.clicks(accountLoginButton)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(this::onAccountLoginClick);
  }

  private void bindAccountAgreeCheck() {
    accountAgreeCheck.setOnCheckedChangeListener(this::onAccountAgreeChanged);
    // Enlarges the checkbox hit area through UiUtils by 30 on each side.
    UiUtils.expandTouchArea(accountAgreeCheck, 30, 30, 30, 30);
  }

  private void bindAccountSwitchButton() {
    // 手机绑定
    RxView.clicks(accountChangeMobileButton)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(this::switchToAccountTab);
  }

  private void bindMobileSwitchButton() {
    // 账号绑定
    RxView.clicks(mobileChangeAccountButton)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(this::switchToMobileTab);
  }

  private void bindMobileLoginButton() {
    RxView.clicks(mobileLoginButton)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(this::onMobileLoginClick);
  }

  private void bindMobileAgreeCheck() {
    mobileAgreeCheck.setOnCheckedChangeListener(this::onMobileAgreeChanged);
    UiUtils.expandTouchArea(mobileAgreeCheck, 30, 30, 30, 30);
  }

  private void bindMobileProblemView() {
    RxView.clicks(mobileProblemView)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(this::onVoiceCodeClick);
  }

  private void bindAccountHelpButton() {
    accountProblemView.setOnClickListener(this::onForgetPasswordClick);
  }

  private void onAccountLoginClick(Void unused) {
    // Username is checked before password, so only the first missing field is reported and nothing
    // is sent.
    if (usernameEdit.getText() == null || TextUtils.isEmpty(usernameEdit.getText().toString())) {
      showToast(R.string.epassport_login_username_hint);
      return;
    }
    if (passwordEdit.getText() == null || TextUtils.isEmpty(passwordEdit.getText().toString())) {
      showToast(R.string.epassport_login_password_hint);
      return;
    }
    if (callback != null) {
      // The username and password are passed as typed, without removing spaces, together with
      // false and the fixed mode value.
      callback.accountLogin(usernameEdit.getText().toString(), passwordEdit.getText().toString(),
          false, 86);
    }
  }

  /**
   * Same sequence as initAccountView, but for the mobile page. The send-code button is created
   * only after phoneNumberEdit and smsCodeEdit have been looked up, because it listens to one and
   * is attached to the other.
   */
  private void initMobileView(LinearLayout loginView) {
    mobileTipView = loginView.findViewById(R.id.tv_mobile_login_tip);
    mobileChangeAccountButton = loginView.findViewById(R.id.btn_change_account_bind);
    phoneNumberEdit = loginView.findViewById(R.id.phone_number);
    smsCodeEdit = loginView.findViewById(R.id.sms_code);
    mobileLoginButton = loginView.findViewById(R.id.mobile_controller_btn);
    mobileProblemView = loginView.findViewById(R.id.tv_mobile_login_problem);
    mobileAgreeCheck = loginView.findViewById(R.id.cb_mobile_service_agree);
    mobileTermView = loginView.findViewById(R.id.tv_mobile_service_term);
    bindMobileValidation();
    bindMobileLoginButton();
    bindMobileAgreeCheck();
    setMobileAgreementText(loginView.getContext());
    initSendCodeButton();
    bindMobileProblemView();
    bindMobileSwitchButton();
    refreshTipViews();
  }

  private void fillSavedUsername() {
    // Only the first stored account name is used, and nothing is filled in when the list is empty
    // or null.
    List<String> saved = AccountStorage.getAccountNames(context);
    if (CollectionUtils.isNotEmpty(saved)) {
      usernameEdit.setText(saved.get(0));
    }
  }

  private void onMobileLoginClick(Void unused) {
    // The phone check uses the raw text of the field, while the code check uses its displayed
    // text.
    if (phoneNumberEdit.getRawText() == null
        || TextUtils.isEmpty(phoneNumberEdit.getRawText().toString())) {
      showToast(R.string.epassport_login_phone_number_hint);
      return;
    }
    if (smsCodeEdit.getText() == null || TextUtils.isEmpty(smsCodeEdit.getText().toString())) {
      showToast(R.string.epassport_retrieve_code_hint);
      return;
    }

    // Spaces are stripped, so a grouped number such as "138 0013 8000" is sent as "13800138000".
    String phone = phoneNumberEdit.getRawText().toString().replace(" ", "");

    String smsCode = smsCodeEdit.getText().toString().replace(" ", "");

    if (callback != null) {
      // Sends whichever verifyType the last code request left, "SMS" by default.
      callback.mobileLogin(resolvePageIndexForMobile(), phone, smsCode, verifyType);
    }
  }

  private void onAccountAgreeChanged(CompoundButton buttonView, boolean isChecked) {
    // The inequality check stops the two listeners from calling each other endlessly: the mirrored
    // setChecked fires the other listener, which then finds both boxes equal and stops.
    if (mobileAgreeCheck != null && mobileAgreeCheck.isChecked() != isChecked) {
      mobileAgreeCheck.setChecked(isChecked);
    }
  }

  private void onMobileAgreeChanged(CompoundButton buttonView, boolean isChecked) {
    if (accountAgreeCheck != null && accountAgreeCheck.isChecked() != isChecked) {
      accountAgreeCheck.setChecked(isChecked);
    }
  }

  private void initSendCodeButton() {
    if (smsCodeEdit == null) {
      return;
    }
    // The button starts disabled. The phone field listener re-enables it only when the
    // space-stripped text is non-empty and passes the phone rule.
    sendCodeButton = new VerificationCodeButton(context);
    sendCodeButton.setEnabled(false);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER_VERTICAL;
    sendCodeButton.setLayoutParams(layoutParams);
    sendCodeButton.setTextColor(ContextCompat.getColorStateList(context,
        R.color.send_sms_color_get_captcha));
    sendCodeButton.setTextSize(16);
    sendCodeButton.setBackgroundColor(
        ContextCompat.getColor(context, R.color.epassport_color_transparent));
    sendCodeButton.setText(ResourceUtils.getString(R.string.epassport_retrieve_code));
    sendCodeButton.setTextEnableColor(
        ContextCompat.getColor(context, R.color.color_ffff2000));
    sendCodeButton.setNeedThemeColor(true);
    sendCodeButton.setUnabledColor(
        ContextCompat.getColor(context, R.color.color_4cff2000));
    sendCodeButton.setUnabledText(ResourceUtils.getString(R.string.sms_timer_retry));
    phoneNumberEdit.setTextChangeListener(new EPassportFormEditText.TextChangeListener() {
      @Override
      public void onTextChange(Editable editable) {
        if (!TextUtils.isEmpty(editable.toString()) &&
            PhoneValidator.isValid(editable.toString().replace(" ", ""))) {
          // A non-empty number that passes the phone rule after spaces are removed brings the
          // button back through restoreWhenFinished; any other text disables it.
          sendCodeButton.restoreWhenFinished();
        } else {
          sendCodeButton.setEnabled(false);
        }
      }
    });

    // Clicks go to onSendCodeClick, and the end of the countdown goes to onCodeCountdownFinished.
    sendCodeButton.setOnClickListener(lincd -> onSendCodeClick(lincd));
    sendCodeButton.setCompletionListener(() -> onCodeCountdownFinished());
    // The button is placed inside the SMS code field as its trailing view, not in the page layout.
    smsCodeEdit.addRightView(sendCodeButton);
  }

  private void onSendCodeClick(View view) {
    if (phoneNumberEdit.getRawText() == null
        || TextUtils.isEmpty(phoneNumberEdit.getRawText().toString())) {
      showToast(R.string.epassport_mobile_can_not_be_null);
      return;
    }

    String phone = phoneNumberEdit.getRawText().toString().replace(" ", "");
    // Requesting an SMS code sets verifyType back to "SMS", so an earlier voice request no longer
    // sets the login source.
    this.verifyType = "SMS";

    if (callback != null) {
      callback.sendSmsCode(resolvePageIndexForMobile(), phone);
    }
  }

  private void onCodeCountdownFinished() {
    // When the countdown ends, the button is restored only if the phone field is non-empty and its
    // raw text passes the phone rule. Otherwise it stays as the countdown left it.
    if (!TextUtils.isEmpty(phoneNumberEdit.getRawText().toString())) {
      if (PhoneValidator.isValid(phoneNumberEdit.getRawText().toString())) {
        sendCodeButton.restoreWhenFinished();
      }
    }

  }

  private void onForgetPasswordClick(View view) {
    // Password-recovery dialog opened from the account page with the event name "solo", and the
    // click is reported afterwards.
    showForgetPasswordDialog("solo");
    LoginReport.reportCfClick(view);
  }

  public void showForgetPasswordDialog(String event) {
    try {
      // Any exception from the exposure report or from showing the dialog is caught and logged at
      // error level with its message, so a failure here does not leave this method.
      LoginReport.reportSiuiExpose(this);
      LoginProblemDialog.showDialog(fragmentManager,
          this::onForgetPasswordDone, event);
    } catch (Exception e) {
      LogUtils2.getCompositeLogger().log(Logger2.LogLevel.E,
          "找回密码弹窗异常{0}", e.getMessage());
    }
  }

  private void onForgetPasswordDone() {
    if (callback != null) {
      callback.onFindPasswordRequested();
    }
  }

  private void switchToMobileTab(Void v) {
    if (callback != null) {
      // Position 1 here is a pager position, so the page it shows depends on the login mode order
      // in resolvePageIndex.
      callback.getViewPager().setCurrentItem(1);
    }
  }

  private void switchToAccountTab(Void v) {
    if (callback != null) {
      callback.getViewPager().setCurrentItem(0);
    }
  }

  private void onVoiceCodeClick(Void v) {
    if (phoneNumberEdit.getRawText() == null
        || TextUtils.isEmpty(phoneNumberEdit.getRawText().toString())) {
      showToast(R.string.epassport_mobile_can_not_be_null);
      return;
    }

    // The phone number is read once at click time, and confirming the dialog uses that value even
    // if the field changes while it is open.
    String phone = phoneNumberEdit.getRawText().toString().replace(" ", "");

    // verifyType becomes "VOICE" only when the user confirms the dialog. Later mobile logins from
    // this adapter then send "VOICE" as their source until an SMS code is requested.

    new KLDialogWrapper.Builder2((Activity) context).setStyledButtons(true).setTitleBold(true).setTitle("语音验证码")
        .setMessage("我们将以电话的形式告知您验证码，请您留意接听。听完后需返回本页填写验证码").setMessageColor("#e6000000").setMessageSize(14f)
        .setHorizontalMargin(32f).setNegativeButton("取消", (dialog, which) -> {
      // Cancelling only closes the dialog and leaves verifyType as it was.
      dismissDialog(dialog, which);
    }).setPositiveButton("确定", (dialog, which) -> {
      onVoiceCodeConfirmed(phone, dialog, which);
    }).create().showSafely();
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  private void onVoiceCodeConfirmed(String phone, DialogInterface dialog, int which) {
    dialog.dismiss();
    // Set before the callback is called, so a login started after this confirmation sends "VOICE".
    this.verifyType = "VOICE";
    if (callback != null) {
      callback.sendVoiceCode(resolvePageIndexForMobile(), phone);
    }
  }

  private void setLinkText(TextView tv, SpannableStringBuilder spannableStringBuilder) {
    // LinkMovementMethod is required for the clickable spans in the agreement text to respond to
    // taps.
    tv.setMovementMethod(LinkMovementMethod.getInstance());
    tv.setText(spannableStringBuilder);
  }

  private void setAccountAgreementText(Context context) {
    // Passes this adapter as the AgreeListener, so agreeing inside the agreement text calls
    // onAgree.
    setLinkText(accountTermView, AgreementDialogHelper.buildAgreementText(context, this));
  }

  private void setMobileAgreementText(Context context) {
    setLinkText(mobileTermView, AgreementDialogHelper.buildAgreementText(context, this));
  }

  @Override
  public void onAgree() {
    // Toggling the account box also updates the mobile box through onAccountAgreeChanged, so both
    // pages stay in step.
    if (accountAgreeCheck != null) {
      boolean isChecked = accountAgreeCheck.isChecked();
      accountAgreeCheck.setChecked(!isChecked);
    }
  }

  /**
   * Does nothing without a callback, because the current page is read from the callback's
   * ViewPager.
   */
  public void showErrorMessage(String errorMsg) {
    if (callback != null) {
      // The login type decides the page, as in refreshTipViews. On the mobile page the error goes
      // on the SMS code field, and on the account page it goes on the password field.
      if (resolvePageIndex(LoginTypeUtils.flagsToLoginType(loginMode),
          callback.getViewPager().getCurrentItem()) != 1) {
        // The error state is switched on first, and then the message is set on the same field.
        smsCodeEdit.showErrorMessage();
        smsCodeEdit.setErrorMsg(errorMsg);
      } else {
        passwordEdit.showErrorMessage();
        passwordEdit.setErrorMsg(errorMsg);
      }
    }
  }

  public void showToast(@StringRes int resId) {
    Context context = this.context;
    // With no context there is nothing to show the toast in, so the call is skipped.
    if (context == null) {
      return;
    }
    KLToast.create(context, context.getString(resId), Toast.LENGTH_SHORT).show();
  }

  public void stopSendCodeCountdown() {
    // The button exists only after the mobile page has been built, so before that this method does
    // nothing.
    if (sendCodeButton != null) {
      sendCodeButton.cancelCountDown();
    }
  }

  public boolean isAccountAgreed() {
    // Reads the field filled by initAccountView, so it should be called only after the account
    // page has been instantiated.
    return accountAgreeCheck.isChecked();
  }

  /**
   * Likewise depends on initMobileView having assigned the mobile checkbox.
   */
  public boolean isMobileAgreed() {
    return mobileAgreeCheck.isChecked();
  }

  /**
   * Implemented by the host; every loginMode argument the adapter sends is either the fixed mode
   * value or 86.
   */
  public interface LoginCallback {
    /**
     * thirdPartyInfoBound is always false from this adapter's login click.
     */
    void accountLogin(String username, String password, boolean thirdPartyInfoBound, int loginMode);

    void mobileLogin(int loginMode, String phone, String smsCode, String source);

    void sendSmsCode(int loginMode, String phone);

    void sendVoiceCode(int loginMode, String phone);

    void onFindPasswordRequested();

    /**
     * Used both to switch pages and to find the current page when showing an error.
     */
    ViewPager getViewPager();
  }

  public void setWechatBound(boolean wechatBound) {
    this.wechatBound = wechatBound;
    // The tips are refreshed first for the page on screen, and then notifyDataSetChanged makes the
    // ViewPager ask for the count and pages again.
    refreshTipViews();
    notifyDataSetChanged();
  }

  private void setAccountTipGravity(boolean isBound) {
    // When bound, the problem link is left-aligned and the switch-to-mobile button is shown;
    // otherwise the link is centred and the button is hidden.
    if (isBound) {
      accountProblemView.setGravity(Gravity.START);
      accountChangeMobileButton.setVisibility(View.VISIBLE);
    } else {
      accountProblemView.setGravity(Gravity.CENTER);
      accountChangeMobileButton.setVisibility(View.GONE);
    }
  }

  private void setMobileTipGravity(boolean isBound) {
    // Same rule for the mobile page's problem link and its switch-to-account button.
    if (isBound) {
      mobileProblemView.setGravity(Gravity.START);
      mobileChangeAccountButton.setVisibility(View.VISIBLE);
    } else {
      mobileProblemView.setGravity(Gravity.CENTER);
      mobileChangeAccountButton.setVisibility(View.GONE);
    }
  }
}
