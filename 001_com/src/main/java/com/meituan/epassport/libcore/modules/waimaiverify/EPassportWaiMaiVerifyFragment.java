/*
 * Builds a verification screen with two forms: an account form (tenant, username, password) and a
 * phone form (country code, phone, SMS code). Verification itself goes through a VerifyPresenter
 * created in onCreate. onViewCreated binds the views and connects throttled click streams to
 * handlers, which validate input and call the presenter; the presenter answers through the
 * LoginClickAction callbacks such as onSendSmsSuccess, onVerifySuccess, their failure twins,
 * showLoading and hideLoading. The mobileMode flag, shared by switchLoginMode and login, decides
 * both which form is visible and which presenter call is made. Every method except getCountryCode
 * first asks PatchProxy whether to dispatch the call elsewhere and, if so, skips its own body.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 外卖校验页面
 */
public class EPassportWaiMaiVerifyFragment extends BaseFragment implements LoginClickAction {
    /**
     * Passed to every PatchProxy check in this class; the anonymous popup listener declares its
     * own field with the same name, which shadows this one inside its methods.
     */
    public static ChangeQuickRedirect quickRedirect;

    // 标题
    private TextView titleView;
    // 账户登录内容
    private ViewGroup accountLoginContainer;
    // 租户 ID
    private ViewGroup tenantContainer;
    /**
     * Read by getTenant and sent to verifyByAccount, but isAccountInputValid never checks it, so
     * whatever getTenant returns is passed on unchecked.
     */
    private EditText tenantInput;
    // 用户名
    private EditText usernameInput;
    // 密码
    private EditText passwordInput;
    // 手机短信登录内容
    private ViewGroup mobileLoginContainer;
    /**
     * Taps on this area reach onDismissPopupClick through a click stream throttled to one event
     * per second.
     */
    private ViewGroup internationalCodeContainer;
    /**
     * Shows the selected code with a leading plus; it is set from the popup's initial selection
     * and again from each item the user picks.
     */
    private TextView internationalCodeText;
    /**
     * Flipped to the up arrow by the popup listener's onShow and back to the down arrow by
     * onDismiss.
     */
    private ImageView internationalCodeArrow;
    /**
     * Read through getPhone both when requesting an SMS and when verifying by phone.
     */
    private EditText phoneInput;
    /**
     * Read directly by getSmsCode rather than through ViewUtils.getTextSafely.
     */
    private EditText smsCodeInput;
    // 获取验证码按钮
    private CountdownButton countdownButton;
    // 切换登录方式按钮
    private TextView switchMethodButton;
    // 确认登录按钮
    private Button loginButton;
    // 用户协议
    private CheckBox protocolCheckBox;
    private TextView protocolHintView;

    // 国际码选择的PopListWindow
    private PopupListWindow popupListWindow;
    // 记录手机输入的国际码
    private int countryCode;

    // 为 true 时显示账号登录，否则显示手机登录
    private boolean mobileMode;

    // 验证接口
    private VerifyPresenter presenter;

    /**
     * The defaults are the code from CountryCodes and mobileMode true, which here means the
     * account form, because login and switchLoginMode both treat true as account.
     * showCountryCodePicker later replaces countryCode with the popup's selection.
     */
    public EPassportWaiMaiVerifyFragment() {
        super();
        Object[] args = new Object[0];
        // When PatchProxy.isSupport accepts the call, accessDispatch runs in place of the body and
        // the method returns at once, so the defaults below stay unset; the same guard opens most
        // methods in this class.
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "0f0c3d8af75e900d7ca1926c0d36719b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "0f0c3d8af75e900d7ca1926c0d36719b");
            return;
        }
        countryCode = CountryCodes.getDefaultCode();
        mobileMode = true;
    }

    /**
     * Factory with no arguments; when dispatched, it returns whatever accessDispatch returns, cast
     * to this type, and otherwise a new fragment carrying the constructor's defaults.
     */
    public static EPassportWaiMaiVerifyFragment newInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, quickRedirect, true,
                "1bee2129405a8f2310e2d58f65b6538a", 4611686018427387904L)) {
            return (EPassportWaiMaiVerifyFragment) PatchProxy.accessDispatch(args, null, quickRedirect, true, "1bee2129405a8f2310e2d58f65b6538a");
        }
        return new EPassportWaiMaiVerifyFragment();
    }

    /**
     * The presenter is created here, before any view exists, because every click handler and
     * lifecycle forward below calls it. If it were still null, onPause, onDestroy and
     * onHiddenChanged would throw a NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = new Object[]{savedInstanceState};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "f40378638382cda212f3999d631ac524", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "f40378638382cda212f3999d631ac524");
            return;
        }
        super.onCreate(savedInstanceState);
        presenter = new VerifyPresenter(this);
    }

    /**
     * Inflates with attachToRoot false, so the fragment manager attaches the view to the container
     * later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object[] args = new Object[]{inflater, container, savedInstanceState};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "a876da862c686c18765b7ea2b97d166f", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, quickRedirect, false, "a876da862c686c18765b7ea2b97d166f");
        }
        return inflater.inflate(R.layout.epassport_fragment_waimai_verify, container, false);
    }

    @Override
    public void onPause() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, quickRedirect,
                false, "7bf313219925d76e0361de10508b996c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "7bf313219925d76e0361de10508b996c");
            return;
        }
        super.onPause();
        // The pause is forwarded only after the base class has handled it, and the same order is
        // used for destroy and hidden changes.
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, quickRedirect,
                false, "749ed14dd64131b0ecb0932a5da9471b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "749ed14dd64131b0ecb0932a5da9471b");
            return;
        }
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * Runs when a transaction shows or hides the fragment without destroying it; the flag is
     * packed into a byte, 1 for hidden and 0 for shown, to fit the patch argument array.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Object[] args = new Object[]{hidden ? (byte) 1 : (byte) 0};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "f76cb6f6bf3c6154ece44bfe2d09e40c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "f76cb6f6bf3c6154ece44bfe2d09e40c");
            return;
        }
        super.onHiddenChanged(hidden);
        presenter.onHiddenChanged(hidden);
    }

    /**
     * Looks up every view by id and connects its listener. The order matters:
     * showCountryCodePicker runs last because it writes internationalCodeText at once and its
     * listener later touches internationalCodeArrow, so both must already be assigned.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Object[] args = new Object[]{view, savedInstanceState};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "f81f79fdf67724bc0039b4e50db4187f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "f81f79fdf67724bc0039b4e50db4187f");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        SimpleActionBar actionBar = view.findViewById(R.id.action_bar);
        // The back image on the action bar leads to onBackClick, which ends the whole host
        // activity instead of popping this fragment.
        actionBar.setLeftImage(this::onBackClick);

        titleView = view.findViewById(R.id.title);

        accountLoginContainer = view.findViewById(R.id.account_login_container);
        tenantContainer = view.findViewById(R.id.tenant_container);
        tenantInput = view.findViewById(R.id.tenant);
        usernameInput = view.findViewById(R.id.username);
        passwordInput = view.findViewById(R.id.password);

        mobileLoginContainer = view.findViewById(R.id.mobile_login_container);
        internationalCodeContainer = view.findViewById(R.id.international_code_container);
        // 一秒只能点击一次
        RxView.clicks(internationalCodeContainer)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onDismissPopupClick);
        internationalCodeText = view.findViewById(R.id.international_code_tv);
        internationalCodeArrow = view.findViewById(R.id.international_code_arrow);

        phoneInput = view.findViewById(R.id.phone_number);
        smsCodeInput = view.findViewById(R.id.sms_code);
        countdownButton = view.findViewById(R.id.countdown_btn);
        // The same one-second throttleFirst keeps a burst of taps from sending several SMS
        // requests. For example, taps at 0 ms and 400 ms give one sendSms call, and a tap at 1200
        // ms gives another.
        RxView.clicks(countdownButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onSendCodeClick);
        // When the countdown ends, resetCountdown asks the button to re-enable itself through
        // enableIfFinished.
        countdownButton.setCompletionListener(this::resetCountdown);

        switchMethodButton = view.findViewById(R.id.switch_method_btn);
        // The switch button's text color and the login button's background come from
        // ThemeConfig.current as it stands when the view is created.
        switchMethodButton.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.current.getTextColor()));
        RxView.clicks(switchMethodButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onSwitchMethodClick);

        loginButton = view.findViewById(R.id.login_btn);
        loginButton.setBackgroundResource(ThemeConfig.current.getButtonBackground());
        RxView.clicks(loginButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onLoginClick);

        protocolCheckBox = view.findViewById(R.id.simple_checkbox);
        protocolHintView = view.findViewById(R.id.simple_hint);
        // The click stream is attached to the whole protocol container rather than to the
        // checkbox, and each accepted tap flips the box's state.
        RxView.clicks(view.findViewById(R.id.protocol_container))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onProtocolClick);

        // The popup is anchored to the mobile_container view, and the picker also seeds
        // countryCode and the code text from the popup's selection.
        showCountryCodePicker(view.findViewById(R.id.mobile_container));
    }

    /**
     * 返回键
     */
    private void onBackClick(View view) {
        // Back runs the same finish path as elsewhere, so leaving this screen always means leaving
        // the host activity when it is usable.
        Object[] args = new Object[]{view};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "56ee9412af846f0ba3c5f181988e4236", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "56ee9412af846f0ba3c5f181988e4236");
            return;
        }
        finishIfInactive();
    }

    /**
     * 单击国际码区域
     */
    private void onDismissPopupClick(Void ignore) {
        // Passes true to the popup's toggle; nothing happens when showCountryCodePicker returned
        // early and never created the window.
        Object[] args = new Object[]{ignore};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "5542914f5ee20d09839bc4df65f22c5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "5542914f5ee20d09839bc4df65f22c5c");
            return;
        }
        dismissPopup();
    }

    /**
     * 获取短信验证码
     */
    private void onSendCodeClick(Void ignore) {
        Object[] args = new Object[]{ignore};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "1e8ddf5f4d340f20e076e102f465e5e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "1e8ddf5f4d340f20e076e102f465e5e4");
            return;
        }
        // Validation and the request are kept in sendSms so the click stream only has to forward
        // the event.
        sendSms();
    }

    /**
     * 倒计时结束时回调
     */
    private void resetCountdown() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, quickRedirect,
                false, "6a345413e327ba073ff740deda5d5688", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "6a345413e327ba073ff740deda5d5688");
            return;
        }
        // Invoked by the CountdownButton completion listener set in onViewCreated, once its
        // countdown has run out.
        countdownButton.enableIfFinished();
    }

    /**
     * 切换登录方式
     */
    private void onSwitchMethodClick(Void ignore) {
        Object[] args = new Object[]{ignore};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "dcf09acda895b0d37327326819e31adc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "dcf09acda895b0d37327326819e31adc");
            return;
        }
        // Delegates to switchLoginMode, which owns the mobileMode flag and every view that depends
        // on it.
        switchLoginMode();
    }

    /**
     * 确认登录
     */
    private void onLoginClick(Void ignore) {
        Object[] args = new Object[]{ignore};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "8cdbba6f9a9b07a41c0edf813e4c107e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "8cdbba6f9a9b07a41c0edf813e4c107e");
            return;
        }
        // Delegates to login, which is public and can also be called without a click.
        login();
    }

    /**
     * 单击协议区域，切换CheckBox勾选状态
     */
    private void onProtocolClick(Void ignore) {
        Object[] args = new Object[]{ignore};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "48f37a398540c2e738c5f923ad4a324d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "48f37a398540c2e738c5f923ad4a324d");
            return;
        }
        // Guarded because protocolCheckBox stays null until onViewCreated assigns it.
        if (protocolCheckBox != null) {
            protocolCheckBox.setChecked(!protocolCheckBox.isChecked());
        }
    }

    private void finishIfInactive() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, quickRedirect,
                false, "bd215d6b32cde118e4a37f6025651ed6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "bd215d6b32cde118e4a37f6025651ed6");
            return;
        }
        // Finishes only when ActivityUtils.isInvalid reports the activity as not invalid;
        // getActivity is called again for finish after the check.
        if (!ActivityUtils.isInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    private void dismissPopup() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "f8ac161d974c853debb49b965f6d8715", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "f8ac161d974c853debb49b965f6d8715");
            return;
        }
        // A null window means the picker was never set up, so the tap is ignored.
        if (popupListWindow != null) {
            popupListWindow.toggle(true);
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSms() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "cd95b9db6333488cb4941a1ad75cc34f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "cd95b9db6333488cb4941a1ad75cc34f");
            return;
        }
        // The phone text is checked with PhoneValidator before any request is made. On failure
        // only a toast appears and no countdown starts, since the countdown starts only in
        // onSendSmsSuccess.
        if (isPhoneValid()) {
            presenter.sendSms(getCountryCode(), getPhone());
        } else {
            showToast(ResourceUtils.getString(R.string.epassport_validate_phone_input_effective));
        }
    }

    /**
     * 切换登录方式（账号／手机）
     */
    private void switchLoginMode() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "0e30f5cb9f02e076eaa8def13b8fe029", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "0e30f5cb9f02e076eaa8def13b8fe029");
            return;
        }
        // The flag is flipped first and every view is derived from it, which keeps the containers,
        // label and title consistent. With true, the account container shows, the title reads the
        // account title and the switch button offers the mobile title; false gives the reverse.
        mobileMode = !mobileMode;
        accountLoginContainer.setVisibility(mobileMode ? View.VISIBLE : View.GONE);
        mobileLoginContainer.setVisibility(mobileMode ? View.GONE : View.VISIBLE);
        switchMethodButton.setText(!mobileMode ? R.string.epassport_waimai_account_login_title : R.string.epassport_waimai_mobile_login_title);
        titleView.setText(mobileMode ? R.string.epassport_waimai_account_login_title : R.string.epassport_waimai_mobile_login_title);
    }


    /**
     * 登录
     */
    public void login() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "1e2cf8e1ec4f522bc24975b1e7d07540", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "1e2cf8e1ec4f522bc24975b1e7d07540");
            return;
        }
        // The protocol check runs first, so an unchecked box shows only its own toast and no input
        // toast. mobileMode then picks the form: true sends the account fields and false sends
        // country code, phone and SMS code.
        if (isProtocolAgreed()) {
            if (mobileMode) {
                if (isAccountInputValid()) {
                    presenter.verifyByAccount(getTenant(), getUsername(), getPassword());
                }
            } else {
                if (isPhoneInputValid()) {
                    presenter.verifyByMobile(getCountryCode(), getPhone(), getSmsCode());
                }
            }
        }
    }

    /**
     * 初始化国家码选择PopList
     */
    private void showCountryCodePicker(View root) {
        Object[] args = new Object[]{root};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "a899475cfd437aff8051e23a88f954b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "a899475cfd437aff8051e23a88f954b3");
            return;
        }
        // With an invalid activity no popup is built, so countryCode keeps the constructor default
        // and the code text keeps what the layout set.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // The window is created once and reused, while the listener and item setup below are
        // applied again on each call.
        if (popupListWindow == null) {
            popupListWindow = new PopupListWindow<>(getActivity());
        }
        // These callbacks reach back into the fragment's views and countryCode, so they rely on
        // onViewCreated having assigned them first.
        popupListWindow.setListener(new PopupListWindow.PopupListener<Integer>() {
            public ChangeQuickRedirect quickRedirect;

            @Override
            public void onShow() {
                Object[] args = new Object[0];
                if (PatchProxy.isSupport(args, this,
                        quickRedirect, false, "7d14de1b1ae4a37b0c2dfa92146be224", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, quickRedirect, false, "7d14de1b1ae4a37b0c2dfa92146be224");
                    return;
                }
                internationalCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_up);
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupListItem<Integer> popupListItem) {
                Object[] args = new Object[]{popupListItem};
                if (PatchProxy.isSupport(args, this,
                        quickRedirect, false, "2d11a16417fa1bb3874b159604dfd43d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, quickRedirect, false, "2d11a16417fa1bb3874b159604dfd43d");
                    return;
                }
                // Items without a value are ignored and countryCode keeps its last code. Otherwise
                // the text and the field change together; for example, a value of 44 shows "+44"
                // and sets countryCode to 44.
                if (popupListItem != null && popupListItem.getValue() != null) {
                    internationalCodeText.setText(String.format(Locale.getDefault(), "+%d", popupListItem.getValue()));
                    countryCode = popupListItem.getValue().intValue();
                }
            }

            @Override
            public void onDismiss() {
                Object[] args = new Object[0];
                if (PatchProxy.isSupport(args, this,
                        quickRedirect, false, "fa7faa6ea2df5fb42b54222ee8c41733", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, quickRedirect, false, "fa7faa6ea2df5fb42b54222ee8c41733");
                    return;
                }
                internationalCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_down);
            }
        });
        // After setup, the popup's current selection seeds both the displayed code and
        // countryCode, so the field matches the text before the user picks anything.
        popupListWindow.setup((View) root, CountryCodes.codeItems, R.layout.epassport_poplist_item);
        internationalCodeText.setText(CountryCodes.getDisplayCode(popupListWindow.getSelection()));
        countryCode = CountryCodes.getCode(popupListWindow.getSelection());
    }

    /**
     * 校验手机号码是否有效
     */
    private boolean isPhoneValid() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "ec8395db472a4643962e5518e9b05758", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(args, this, quickRedirect, false, "ec8395db472a4643962e5518e9b05758");
        }
        // Judges only the raw phone text; the selected countryCode plays no part in this check.
        return PhoneValidator.isValid(getPhone());
    }

    /**
     * 国家代码
     */
    private int getCountryCode() {
        // Plain accessor without a patch guard; it returns the code last set by the popup or by
        // the constructor.
        return countryCode;
    }

    /**
     * 手机号码
     */
    private String getPhone() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "cede2f6a60dacc6c06402d0f6c80e8db", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, quickRedirect, false, "cede2f6a60dacc6c06402d0f6c80e8db");
        }
        // The explicit cast selects the TextView overload of getTextSafely, which is shared with
        // the tenant, username and password getters.
        return ViewUtils.getTextSafely((TextView) phoneInput);
    }

    /**
     * 判断协议是否已经勾选
     */
    public boolean isProtocolAgreed() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "2b1f4049506884fed7f7f08e2d421ce8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(args, this, quickRedirect, false, "2b1f4049506884fed7f7f08e2d421ce8");
        }
        // A missing checkbox counts as not agreed, so the toast shows and login stops there.
        if (protocolCheckBox == null || !protocolCheckBox.isChecked()) {
            showToast(ResourceUtils.getString(R.string.epassport_read_and_agree_protocol));
            return false;
        }
        return true;
    }

    /**
     * 判断账号登录输入是否有效
     */
    public boolean isAccountInputValid() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "955dabb27920fb9cabdeabaafbaa35f8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(args, this, quickRedirect, false, "955dabb27920fb9cabdeabaafbaa35f8");
        }
        // Only username and password must be non-empty; an empty tenant still reaches
        // verifyByAccount.
        if (TextUtils.isEmpty(getUsername()) || TextUtils.isEmpty(getPassword())) {
            showToast(ResourceUtils.getString(R.string.epassport_input_account_and_password));
            return false;
        }
        return true;
    }

    /**
     * 租户 ID
     */
    private String getTenant() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "dadea4e53d33c5fc6e86d9be33b8a8a3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, quickRedirect, false, "dadea4e53d33c5fc6e86d9be33b8a8a3");
        }
        return ViewUtils.getTextSafely((TextView) tenantInput);
    }

    /**
     * 用户名
     */
    private String getUsername() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "da916e3c4cfa72af86475b3ed675422c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, quickRedirect, false, "da916e3c4cfa72af86475b3ed675422c");
        }
        return ViewUtils.getTextSafely((TextView) usernameInput);
    }

    /**
     * 密码
     */
    private String getPassword() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "3de067e80451f454a6961503597a6bdd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, quickRedirect, false, "3de067e80451f454a6961503597a6bdd");
        }
        return ViewUtils.getTextSafely((TextView) passwordInput);
    }

    /**
     * 判断手机登录输入是否有效
     */
    public boolean isPhoneInputValid(){
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "19df4cf99dca5ead1f34323e994e2ba3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(args, this, quickRedirect, false, "19df4cf99dca5ead1f34323e994e2ba3");
        }
        // Checks only that the phone and the code are non-empty; the PhoneValidator rule used by
        // sendSms is not applied on this path.
        if (TextUtils.isEmpty(getPhone()) || TextUtils.isEmpty(getSmsCode())) {
            showToast(ResourceUtils.getString(R.string.epassport_input_phone_and_captcha));
            return false;
        }
        return true;
    }

    /**
     * 输入的短信验证码
     */
    private String getSmsCode() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "55f399ec3301273675e8a2512485bdd0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, quickRedirect, false, "55f399ec3301273675e8a2512485bdd0");
        }
        // Returns an empty string while the view is unbound, and isPhoneInputValid treats that as
        // missing input.
        return smsCodeInput != null ? smsCodeInput.getText().toString() : "";
    }

    @Override
    public void onSendSmsSuccess(SendSmsResult sendSmsResult) {
        Object[] args = new Object[]{sendSmsResult};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "132eb158bc0ae9538c64ea3167d461cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "132eb158bc0ae9538c64ea3167d461cc");
            return;
        }
        // A result that arrives after the activity became invalid is dropped, with no toast, no
        // countdown and no plugin call.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        } else {
            showToast(ResourceUtils.getString(R.string.epassport_sms_send_success));
        }
        if (countdownButton != null) {
            // The plugin callback is invoked only after the toast and the countdown start have
            // run.
            countdownButton.startCountdown();
        }
        // Any return value from the plugin is ignored here; unlike the other callbacks, it cannot
        // stop the toast or the countdown, which have already run.
        EpassportPlugins.getInstance().getWaiMaiVerifyCallback().onSendSmsSuccess(getActivity(), sendSmsResult);
    }

    @Override
    public void onSendSmsFailure(Throwable e) {
        Object[] args = new Object[]{e};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "4048711058157f3dc4f6cbfbe35ab606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "4048711058157f3dc4f6cbfbe35ab606");
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // The raw error is converted once, and the same exception goes to the plugin and to the
        // toast. A true result from the plugin means it handled the failure, and the default toast
        // is skipped.
        EpassportException exception = ErrorConverter2.getInstance().convert(e);
        if (EpassportPlugins.getInstance().getWaiMaiVerifyCallback().onSendSmsFailure(getActivity(), exception)) {
            return;
        }
        // The toast appears only when the converted exception is non-null and marked to be shown;
        // otherwise the failure stays silent.
        if (exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
        }
    }

    @Override
    public void onVerifySuccess(User user) {
        Object[] args = new Object[]{user};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "b65bdb8cf6e490eb02a59bcdb0d2cdc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "b65bdb8cf6e490eb02a59bcdb0d2cdc5");
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // A true result lets the plugin take over, so this fragment neither shows a toast nor
        // finishes the activity.
        if (EpassportPlugins.getInstance().getWaiMaiVerifyCallback().onVerifySuccess(getActivity(), user)) {
            return;
        }
        showToast(ResourceUtils.getString(R.string.epassport_validate_success));
        // The default success path shows the toast and then ends the host activity.
        getActivity().finish();
    }

    @Override
    public void onVerifyFailure(Throwable e) {
        Object[] args = new Object[]{e};
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "b42986af5cd69dd65ee4defaf8ccf053", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "b42986af5cd69dd65ee4defaf8ccf053");
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Follows the same order as onSendSmsFailure: the invalid-activity check, then conversion,
        // then the plugin veto, then an optional toast.
        EpassportException exception = ErrorConverter2.getInstance().convert(e);
        if (EpassportPlugins.getInstance().getWaiMaiVerifyCallback().onVerifyFailure(getActivity(), exception)) {
            return;
        }
        if (exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "64f7592542f3e3a4b025b10fd2f1a3a7", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(args, this, quickRedirect, false, "64f7592542f3e3a4b025b10fd2f1a3a7");
        }
        // Hands the host activity to the presenter; Android returns null here while the fragment
        // is not attached.
        return getActivity();
    }

    @Override
    public void showLoading() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "f2e7b101c221f19312d10cd7d320afc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "f2e7b101c221f19312d10cd7d320afc3");
            return;
        }
        // showLoading and hideLoading are the presenter's hooks around its requests, mapped to the
        // base class showProgress with true and with false.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this,
                quickRedirect, false, "cc4950e0c896b7a3f6523ba8e38bfeb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "cc4950e0c896b7a3f6523ba8e38bfeb9");
            return;
        }
        showProgress(false);
    }
}
