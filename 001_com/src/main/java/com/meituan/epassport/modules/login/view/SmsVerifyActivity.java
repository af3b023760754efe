/*
 * An Android screen that finishes a login by checking an SMS captcha. onCreate inflates the
 * layout, builds the presenter, wires the views, reads the Intent extras and then sets up the
 * toolbar. The captcha button asks the presenter to send a code, and the commit button passes the
 * login, password and typed code to it. The presenter replies through the LoginView callbacks:
 * smsAlreadySend, countdown, loginSuccess and loginFailed. Each method except getBehavior first
 * asks PatchProxy about changeQuickRedirect; when it reports support, the call goes to
 * accessDispatch and the method returns without running its own body.
 */
package com.meituan.epassport.modules.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.epassport.network.errorhanding.BizExceptionHandler;
import com.meituan.epassport.base.ConfigProvider;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.modules.login.contract.LoginPresenter;
import com.meituan.epassport.modules.login.contract.LoginView;
import com.meituan.epassport.modules.login.presenter.SmsVerifyPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

/**
 * 登陆短信验证界面
 */
public class SmsVerifyActivity extends BaseActivity implements LoginView {

    /**
     * Intent extra keys read in initData. A caller that starts this screen must put its values
     * under these same keys; BEHAVIOR holds an int and the others hold strings.
     */
    public static final String LOGIN = "login";
    public static final String PASSWORD = "password";
    public static final String MASK_MOBILE = "maskmobile";
    public static final String PART_KEY = "partKey";
    public static final String BG_SOURCE = "mBgSource";
    public static final String PART_TYPE = "partType";
    public static final String BEHAVIOR = "behavior";
    /**
     * Static field handed to every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText mCaptchaEdit;
    private TextView mCaptchaPhone;
    private Button mCaptchaBtn;
    private Button mCommitBtn;
    private ImageView mIvClear;
    /**
     * Set once in onCreate. The click handlers and onPause use it, so it has to exist before
     * initData fires the first click.
     */
    private LoginPresenter mPresenter;
    private String mLogin;
    private String mPassword;
    private String mMaskMobile;
    private String mPartKey;
    private String mBgSource;
    private String mPartType;
    /**
     * Taken from the BEHAVIOR extra, which defaults to 0 when it is absent. 0 keeps the
     * account-login title, and any other value switches the title and commit text to user
     * verification.
     */
    private int mBehavior;

    @Override
    public int getBehavior() {
        // Returns the mode read from the Intent; it stays 0 until initData has run.
        return mBehavior;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports support, the dispatched call replaces the whole body, including
        // super.onCreate, and none of the setup below runs.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "acec73fc6a3ca352f4109f7cb49df30a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "acec73fc6a3ca352f4109f7cb49df30a");
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findView, because every findViewById lookup there
        // depends on it.
        initContentView(R.layout.epassport_login_verify_sms, true);
        // The presenter has to be created before findView and initData, since initData's
        // performClick calls mPresenter.sendCaptcha at once.
        mPresenter = createPresenter();
        findView();
        initData();
        initToolBar();
    }

    /**
     * Builds a SmsVerifyPresenter with this activity as its view and the configuration from
     * ConfigProvider; here it is called only from onCreate.
     */
    public LoginPresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f2fdd581dcebb209573438652e48d54", 4611686018427387904L)) {
            return (LoginPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f2fdd581dcebb209573438652e48d54");
        }
        return new SmsVerifyPresenter(this, ConfigProvider.provide());
    }

    /**
     * 接收 Intent 传入的数据
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b556a32afacc28b10a1ff05e8c4806d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b556a32afacc28b10a1ff05e8c4806d");
            return;
        }
        Intent intent = getIntent();
        // With no Intent, every field keeps its default (null strings, behavior 0) and no captcha
        // is requested automatically.
        if (intent != null) {
            mLogin = intent.getStringExtra(LOGIN);
            mPassword = intent.getStringExtra(PASSWORD);
            mMaskMobile = intent.getStringExtra(MASK_MOBILE);
            mPartKey = intent.getStringExtra(PART_KEY);
            mBgSource = intent.getStringExtra(BG_SOURCE);
            mPartType = intent.getStringExtra(PART_TYPE);
            mBehavior = intent.getIntExtra(BEHAVIOR, 0);
            // The hint is filled only when a masked number was passed; otherwise the layout's own
            // text stays.
            if (!TextUtils.isEmpty(mMaskMobile)) {
                mCaptchaPhone.setText(String.format(getString(R.string.epassport_phone_captcha)
                        , mMaskMobile));
            }

            // The simulated click runs the mCaptchaBtn subscriber set up in findView, so a code is
            // requested as soon as the screen opens. It must follow the extra reads above, or
            // sendCaptcha would receive nulls.
            mCaptchaBtn.performClick();

        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63f997e3edd501fce8f4f6e69e8228f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63f997e3edd501fce8f4f6e69e8228f4");
            return;
        }
        super.onPause();
        // Called after super.onPause so the presenter learns that the screen is leaving the
        // foreground.
        mPresenter.onPause();
    }

    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a9f7a18276baafa6b5926f12708a05a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a9f7a18276baafa6b5926f12708a05a");
            return;
        }
        mCaptchaPhone = (TextView) findViewById(R.id.captcha_phone);
        mCaptchaEdit = (EditText) findViewById(R.id.captcha_edit);
        mCaptchaBtn = (Button) findViewById(R.id.captcha_btn);
        mIvClear = (ImageView) findViewById(R.id.biz_iv_clear);
        mCommitBtn = (Button) findViewById(R.id.commit_btn);
        // The commit button background comes from the current theme rather than from the layout.
        mCommitBtn.setBackgroundResource(ThemeConfig.getCommitButtonBackground());
        Observable<CharSequence> editText = RxTextView.textChanges(mCaptchaEdit);
        Observable<Boolean> focusable = RxView.focusChanges(mCaptchaEdit);

        // The text and focus streams of the captcha field go to ObservableUtil together with the
        // clear icon, and the next call binds the icon's click to the same field.
        ObservableUtil.handleClearBtn(mIvClear, editText, focusable);
        ObservableUtil.handleClearBtnClick(mIvClear, mCaptchaEdit);

        mCaptchaEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "8de33cc03f276a455638ddfe45aae6a3", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "8de33cc03f276a455638ddfe45aae6a3");
                }
                // Only the ACTION_DOWN of Enter submits, so the matching up event does not trigger
                // a second commit. Returning false leaves the key to the field's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mCommitBtn.performClick();
                }
                return false;
            }
        });

        RxView.clicks(mCaptchaBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "e3050d2f32af3c0d16f79d7ca3151b68", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "e3050d2f32af3c0d16f79d7ca3151b68");
                    return;
                }
                // The password is not sent here; only the login and the part and source extras go
                // to the presenter, which answers through smsAlreadySend and countdown.
                mPresenter.sendCaptcha(mLogin, mPartKey, mPartType, mBgSource);
            }
        });

        RxView.clicks(mCommitBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "acb9c8a3e35d92fdedfe4ffa8e6ea98f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "acb9c8a3e35d92fdedfe4ffa8e6ea98f");
                    return;
                }
                // An empty string shows the blank-captcha toast and sends no request. A single
                // space is not empty, so it is passed on to login unchanged.
                String captcha = mCaptchaEdit.getText().toString();
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtils.showToast(SmsVerifyActivity.this
                            , ResourceUtils.getString(R.string.epassport_error_captcha_blank));
                } else {
                    mPresenter.login(mLogin, mPassword, captcha, mPartKey, mPartType, mBgSource);
                }

            }
        });
    }

    private void initToolBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8621d39e20599d215cfb55fbda63d042", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8621d39e20599d215cfb55fbda63d042");
            return;
        }
        // Behavior 0 is the plain login mode. Any other value relabels both the commit button and
        // the title, while the flow behind them stays the same.
        if (mBehavior == 0) {
            setToolbarTitle(R.string.epassport_account_login);
        } else {
            mCommitBtn.setText(R.string.epassport_verify_user);
            setToolbarTitle(R.string.epassport_verify_user);
        }
        // Title and right-view styling are the same in both modes.
        setToolbarTitleSize(18.0F);
        setRightViewTextSize(18);
        setRightViewTextColor(R.color.epassport_common_green);
    }

    @Override
    public void smsAlreadySend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6986293c3c829a11c12e599da26b860", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6986293c3c829a11c12e599da26b860");
            return;
        }
        // Disabling the button blocks repeat requests until countdown reaches 0 and enables it
        // again.
        mCaptchaBtn.setText(R.string.epassport_retrieve_code_send);
        mCaptchaBtn.setEnabled(false);
    }

    @Override
    public void countdown(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "46d64a1f4c6f7304bdd8923216ba4c31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "46d64a1f4c6f7304bdd8923216ba4c31");
            return;
        }
        // Each tick fills the retry text with the remaining count; for example, count 5 puts 5
        // into the placeholder. At 0 that text is at once replaced by the plain retrieve label and
        // the button is enabled again.
        mCaptchaBtn.setText(String.format(Locale.getDefault()
                , ResourceUtils.getString(R.string.epassport_timer_retry), count));
        if (count == 0) {
            mCaptchaBtn.setText(R.string.epassport_retrieve_code);
            mCaptchaBtn.setEnabled(true);
        }
    }

    @Override
    public void loginSuccess(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "9597451bd72333c200177e87a1dcf6b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "9597451bd72333c200177e87a1dcf6b8");
            return;
        }
        // The user and the login name are stored before the host callback runs, so the host can
        // already read the saved account.
        AccountStorage.saveUser(this, user);
        AccountStorage.saveLogin(this, user.getLogin());

        EPassportSDK.ILoginCallback loginCallback = AccountGlobal.INSTANCE.getLoginCallback();
        // The screen closes only when a host callback is registered. Without one, the user stays
        // here and sees the retry toast, even though the user was already saved above.
        if (loginCallback != null) {
            loginCallback.onLoginSuccess(this, user);
            finish();
        } else {
            ToastUtils.showToast(this, ResourceUtils.getString(R.string.epassport_login_failure_retry));
        }
    }

    @Override
    public void loginFailed(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "804560022729b65742d9cd2801bf8042", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "804560022729b65742d9cd2801bf8042");
            return;
        }
        EPassportSDK.ILoginCallback loginCallback = AccountGlobal.INSTANCE.getLoginCallback();
        if (loginCallback != null) {
            // The throwable is converted by BizExceptionHandler before it reaches the host. In
            // both branches the activity stays open, so the user can type the code again or
            // request a new one.
            loginCallback.onLoginFailure(this, BizExceptionHandler.handleException(throwable));
        } else {
            ToastUtils.showToast(this, ResourceUtils.getString(R.string.epassport_login_failure_retry));
        }
    }
}
