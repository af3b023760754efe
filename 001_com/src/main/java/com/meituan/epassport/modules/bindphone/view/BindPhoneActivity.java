/*
 * Runs a screen that binds a phone number to the account through an SMS code. The user can pick an
 * international dialing code when the theme enables it, then enters a phone number, requests a
 * code and enters it. initView looks up the widgets and initEvent then wires RxBinding streams on
 * them, so initView must run first. Text changes from the phone, country-code and code fields
 * drive the enabled state of both buttons and build the RetrieveInfo and MobileLoginInfo objects
 * that button clicks hand to the presenter. The presenter answers through the BindPhoneView
 * methods at the bottom, which update the send button, show toasts and dialogs, and report the
 * result to a global callback.
 */
package com.meituan.epassport.modules.bindphone.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.base.ConfigProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.dialog.BindResumeDialog;
import com.meituan.epassport.modules.bindphone.contract.BindPhonePresenter;
import com.meituan.epassport.modules.bindphone.contract.BindPhoneView;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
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
 * Activity that collects a phone number and SMS code and delegates the send-code and bind requests
 * to a BindPhonePresenter. The send button's label doubles as state: its enabling check compares
 * the label with the plain retrieve-code text.
 */
@Deprecated
public class BindPhoneActivity extends BaseActivity implements BindPhoneView {
    /**
     * Read by PatchProxy.isSupport at the start of most methods below. When it reports support for
     * a method, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row holding the country-code picker. It is visible only when ThemeConfig enables country
     * codes, and the country list popup is anchored to it.
     */
    private ViewGroup mVGCountry;
    /**
     * 手机号和验证码输入区
     */
    private ViewGroup mVGPhone, mVGMsgCode;
    /**
     * 国家码箭头
     */
    private ImageView mIvCountryArrow;
    /**
     * 手机号/验证码左侧提示/名称(左侧)
     */
    private TextView mTvCountryLeft, mTvPhoneLeft, mTvMsgCodeLeft;

    /**
     * Shows the selected dialing code. Its text, not a stored value, is parsed with
     * CountryCodes.parseInterCode each time a request object is built, and its text changes feed
     * the send-code stream.
     */
    private TextView mTvCountryCode;
    /**
     * Created only when country codes are enabled and otherwise stays null, which
     * showCountryListPopupWindow and getCountryListPopup expose.
     */
    private ListPopupWindow mCountryListPopup;
    /**
     * 手机号
     */
    private AutoCompleteTextView mTvPhone;
    /**
     * SMS code field. Pressing Enter here clicks the send-code button.
     */
    private AutoCompleteTextView mTvMsgCode;
    /**
     * Clear icons. ObservableUtil shows or hides each one from its field's text and focus, and a
     * click empties the paired field.
     */
    private ImageView mIvClearPhone, mIvClearMsgCode;
    /**
     * 获取验证码
     */
    private Button mBtnSentMsgCode;
    /**
     * 完成btn
     */
    private Button mCompleteBtn;
    /**
     * 登录遇到问题
     */
    private TextView mForgetAccOrPwdMobile;

    /**
     * 外卖注册/绑定已有账号
     */
    private View mTvWaimaiSignUp;

    /**
     * Set in onCreate before initEvent, because the click subscribers there call sendCode and
     * bindPhone on it.
     */
    private BindPhonePresenter mPresenter;
    /**
     * Holds the country items. At most one of them is expected to be marked selected, which the
     * item-click handler maintains.
     */
    private PopupListAdapter mCountryListAdapter;
    /**
     * Null until showBindDialogFragment runs. publishBindObservable returns an empty stream while
     * it is null.
     */
    protected BindResumeDialog mBindResumeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If PatchProxy has a redirect for this method, the call is dispatched there and returns
        // before the normal body runs. The same guard opens most methods and callbacks in this
        // class.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "46c6584dbca5e31bcb4516c843053ea9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "46c6584dbca5e31bcb4516c843053ea9");
            return;
        }
        super.onCreate(savedInstanceState);
        // Reuses the mobile-login layout. initView relabels its main button and hides the
        // login-only widgets.
        initContentView(R.layout.epassport_mobile_login, true);
        showBackButton();
        setBackButtonImage(ThemeConfig.getBackIcon());
        setToolbarTitle(getString(R.string.epassport_bind_phone));
        mPresenter = createPresenter();
        initView();
        initEvent();
        // Back presses use whatever callback is currently stored in AccountGlobal.
        setBackPressedCallback(AccountGlobal.INSTANCE.getBackPressedCallback());
    }

    /**
     * Public and non-final, so a subclass can override it to supply a different presenter. The
     * return type is the contract interface.
     */
    public BindPhonePresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fabb4a608aecba1f72324221197fc7f2", 4611686018427387904L)) {
            return (BindPhonePresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fabb4a608aecba1f72324221197fc7f2");
        }
        // Fully qualified because the imported BindPhonePresenter is the contract interface with
        // the same simple name.
        return new com.meituan.epassport.modules.bindphone.presenter.BindPhonePresenter(this, ConfigProvider.provide());
    }


    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a5995c5acaaa6867529dbaa639f6b26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a5995c5acaaa6867529dbaa639f6b26");
            return;
        }
        super.onPause();
        mPresenter.unsubscribe();
    }

    /**
     * Wires all UI reactions. Three text streams are built once and subscribed several times; each
     * subscription attaches its own listener to the field. RxTextView.textChanges emits the
     * current text immediately on subscription and then every change, so combined streams have a
     * value from the start.
     */
    private void initEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc11a985f0e0bb770c58a5d2156168ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc11a985f0e0bb770c58a5d2156168ae");
            return;
        }
        Observable<CharSequence> observablePhone = RxTextView.textChanges(mTvPhone);
        Observable<CharSequence> observableCountryCode = RxTextView.textChanges(mTvCountryCode);
        Observable<CharSequence> observableMsgCode = RxTextView.textChanges(mTvMsgCode);

        // Lets the keyboard's Enter key request a code from the code field.
        mTvMsgCode.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            //回车键 触发获取验证码
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, "7924929d1a7a8a1157b77f07ae840e3d", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, "7924929d1a7a8a1157b77f07ae840e3d");
                }
                // Only ACTION_DOWN is handled, so the matching key-up does not trigger a second
                // click. Returning false leaves the key event to its normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                    mBtnSentMsgCode.performClick();
                return false;

            }
        });

        // Focus streams are combined with the text streams so a clear icon depends on both the
        // field's content and whether it has focus.
        Observable<Boolean> observablePhoneFocused = RxView.focusChanges(mTvPhone);
        Observable<Boolean> observableCodeFocused = RxView.focusChanges(mTvMsgCode);


        ObservableUtil.handleClearBtn(mIvClearPhone, observablePhone, observablePhoneFocused);
        ObservableUtil.handleClearBtn(mIvClearMsgCode, observableMsgCode, observableCodeFocused);

        ObservableUtil.handleClearBtnClick(mIvClearPhone, mTvPhone);
        ObservableUtil.handleClearBtnClick(mIvClearMsgCode, mTvMsgCode);
        // The whole picker is set up only when country codes are enabled. Otherwise the adapter
        // and popup stay null and the country row is hidden by initView.
        if (ThemeConfig.isCountryCodeEnabled()) {
            mCountryListAdapter = new PopupListAdapter<>(this,
                    PopupListAdapter.createItems(Arrays.asList(CountryCodes.INTER_CODES), true));

            mCountryListPopup = new ListPopupWindow(this);
            // INPUT_METHOD_NEEDED keeps the soft keyboard usable while the list is open.
            mCountryListPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
            mCountryListPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The arrow is reset to point down however the popup closes, whether by item click or
            // by touching outside.
            mCountryListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0437d013ee212deb4140e56b83c4e208", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0437d013ee212deb4140e56b83c4e208");
                        return;
                    }
                    mIvCountryArrow.setImageResource(R.drawable.epassport_ic_arrow_down);
                }
            });
            // Modal, so touches outside close the popup instead of reaching the views behind it.
            mCountryListPopup.setModal(true);
            mCountryListPopup.setAnchorView(mVGCountry);
            mCountryListPopup.setAdapter(mCountryListAdapter);
            // Prefills the adapter's default code, so the country-code field is not empty when the
            // complete filter checks it.
            mTvCountryCode.setText(mCountryListAdapter.getDefaultText());

            RxView.clicks(mTvCountryCode).subscribe(new Action1<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Void aVoid) {
                    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "c555dcef758f9ff91596832802bbc354", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "c555dcef758f9ff91596832802bbc354");
                        return;
                    }
                    showCountryListPopupWindow();
                }
            });

            // Unlike a click on the code text, an arrow click first replaces the adapter's items
            // with a list freshly built from INTER_CODES and then shows the popup.
            RxView.clicks(mIvCountryArrow).subscribe(new Action1<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Void aVoid) {
                    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "b03eecf10aa9f8ce6850d45f6e996548", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "b03eecf10aa9f8ce6850d45f6e996548");
                        return;
                    }
                    mCountryListAdapter.setItems(PopupListAdapter.createItems(Arrays.asList(CountryCodes.INTER_CODES), true));
                    showCountryListPopupWindow();
                }
            });
        }
        // A list with a single stream. The FuncN below just returns args[0], so combineLatest
        // passes the phone check through unchanged.
        List<Observable<Boolean>> listSent = new ArrayList<>();
        listSent.add(observablePhone.map(new Func1<CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence charSequence) {
                if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "e04c0ee1256c56a37a581204dde76fed", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "e04c0ee1256c56a37a581204dde76fed");
                }
                // Enables sending only for a non-empty phone that PhoneValidator accepts while the
                // button shows the plain retrieve-code text. During a countdown the label differs,
                // so typing cannot re-enable the button. This is re-evaluated only on phone edits;
                // countdown re-enables the button itself when it reaches 0.
                return !TextUtils.isEmpty(charSequence)
                        && PhoneValidator.isValid(charSequence.toString())
                        && TextUtils.equals(mBtnSentMsgCode.getText()
                        , getString(R.string.epassport_retrieve_code));
            }
        }));
        Observable.combineLatest(listSent, new FuncN<Boolean>() {
            @Override
            public Boolean call(Object... args) {
                return (Boolean) args[0];
            }
        }).subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean enabled) {
                if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, "d9ec004c220e61c1b0d6c5ffc143eb88", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false, "d9ec004c220e61c1b0d6c5ffc143eb88");
                    return;
                }
                mBtnSentMsgCode.setEnabled(enabled);
            }
        });
        // Emits a RetrieveInfo once both the phone and the country-code fields have emitted, and
        // again on every later change to either one.
        List<Observable<CharSequence>> listVerify = new ArrayList<>();
        listVerify.add(observablePhone);
        listVerify.add(observableCountryCode);
        final Observable<RetrieveInfo> retrieveInfoObservable = Observable.combineLatest(listVerify, new FuncN<RetrieveInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public RetrieveInfo call(Object... args) {
                if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, "c55fddd9fa22512e46896e49dfc5b42a", 4611686018427387904L)) {
                    return (RetrieveInfo) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, "c55fddd9fa22512e46896e49dfc5b42a");
                }
                final RetrieveInfo retrieveInfo = new RetrieveInfo();
                retrieveInfo.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
                retrieveInfo.setMobile(args[0].toString());
                // The dialing code is taken from the widget's current text rather than from
                // args[1]. It is parsed here even when country codes are disabled.
                retrieveInfo.setIntercode(CountryCodes.parseInterCode(mTvCountryCode.getText().toString()));
                return retrieveInfo;
            }
        });
        // Each click picks up the most recent RetrieveInfo. withLatestFrom drops a click that
        // arrives before retrieveInfoObservable has emitted, and the filter then drops requests
        // with an empty mobile.
        RxView.clicks(mBtnSentMsgCode).share()
                .withLatestFrom(retrieveInfoObservable, new Func2<Void, RetrieveInfo, RetrieveInfo>() {
                    @Override
                    public RetrieveInfo call(Void aVoid, RetrieveInfo retrieveInfo) {
                        return retrieveInfo;
                    }
                })
                .filter(new Func1<RetrieveInfo, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(RetrieveInfo retrieveInfo) {
                        if (PatchProxy.isSupport(new Object[]{retrieveInfo}, this, changeQuickRedirect, false, "2783e664b596886558c0280b89576b09", 4611686018427387904L)) {
                            return (Boolean) PatchProxy.accessDispatch(new Object[]{retrieveInfo}, this, changeQuickRedirect, false, "2783e664b596886558c0280b89576b09");
                        }
                        return !TextUtils.isEmpty(retrieveInfo.getMobile());
                    }
                })
                .subscribe(new Action1<RetrieveInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(RetrieveInfo retrieveInfo) {
                        if (PatchProxy.isSupport(new Object[]{retrieveInfo}, this, changeQuickRedirect, false, "18c867eb95f92ff88a55f395a7d70024", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{retrieveInfo}, this, changeQuickRedirect, false, "18c867eb95f92ff88a55f395a7d70024");
                            return;
                        }
                        // The presenter reports progress through this class's BindPhoneView
                        // methods, such as smsAlreadySend, countdown and setBtnEnabled.
                        mPresenter.sendCode(retrieveInfo);
                    }
                });


        // Rebuilt on every phone or code edit. The dialing code is set only when country codes are
        // enabled and is otherwise left as MobileLoginInfo's default.
        final Observable<MobileLoginInfo> observableLogin = Observable.combineLatest(observablePhone, observableMsgCode, new Func2<CharSequence, CharSequence, MobileLoginInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public MobileLoginInfo call(CharSequence mobile, CharSequence code) {
                if (PatchProxy.isSupport(new Object[]{mobile, code}, this, changeQuickRedirect, false, "929de916e0c60a04262c107d9553f05f", 4611686018427387904L)) {
                    return (MobileLoginInfo) PatchProxy.accessDispatch(new Object[]{mobile, code}, this, changeQuickRedirect, false, "929de916e0c60a04262c107d9553f05f");
                }
                final MobileLoginInfo loginInfo = new MobileLoginInfo();
                if (ThemeConfig.isCountryCodeEnabled()) {
                    loginInfo.setInterCode(CountryCodes.parseInterCode(mTvCountryCode.getText().toString()));
                }
                loginInfo.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
                loginInfo.setMobile(mobile.toString());
                loginInfo.setSmsCode(code.toString());
                return loginInfo;
            }
        });
        //手机号和验证码均不为空时才可点击完成
        Observable.combineLatest(observablePhone.map(new Func1<CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence phone) {
                if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, "ef53b9e91693f4d7d7e3c8a740e3bbcf", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, "ef53b9e91693f4d7d7e3c8a740e3bbcf");
                }
                // Only emptiness is checked here, not the PhoneValidator format used by the send
                // button.
                return !TextUtils.isEmpty(phone);
            }
        }), observableMsgCode.map(new Func1<CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence code) {
                if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "11215ba81cae5378dcb769bd94fa8fc3", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "11215ba81cae5378dcb769bd94fa8fc3");
                }
                return !TextUtils.isEmpty(code);
            }
        }), new Func2<Boolean, Boolean, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(Boolean aBoolean, Boolean aBoolean2) {
                if (PatchProxy.isSupport(new Object[]{aBoolean, aBoolean2}, this, changeQuickRedirect, false, "effc0ea456af4e985b2ab178af78de56", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{aBoolean, aBoolean2}, this, changeQuickRedirect, false, "effc0ea456af4e985b2ab178af78de56");
                }
                // Both fields must be non-empty. For example, phone "138…" with an empty code
                // gives true && false, so the button stays disabled.
                return aBoolean && aBoolean2;
            }
        }).subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean enabled) {
                if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, "057d0b346590e452f5c35860a8c5433c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false, "057d0b346590e452f5c35860a8c5433c");
                    return;
                }
                mCompleteBtn.setEnabled(enabled);

            }
        });

        // The filter re-reads the widgets directly rather than the sampled MobileLoginInfo. When
        // country codes are enabled it also requires a non-empty code text before calling
        // bindPhone.
        RxView.clicks(mCompleteBtn).share()
                .withLatestFrom(observableLogin, new Func2<Void, MobileLoginInfo, MobileLoginInfo>() {
                    @Override
                    public MobileLoginInfo call(Void aVoid, MobileLoginInfo mobileLoginInfo) {
                        return mobileLoginInfo;
                    }
                })
                .filter(new Func1<MobileLoginInfo, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(MobileLoginInfo mobileLoginInfo) {
                        if (PatchProxy.isSupport(new Object[]{mobileLoginInfo}, this, changeQuickRedirect, false, "ed986dd3488498247355952911ef25b9", 4611686018427387904L)) {
                            return (Boolean) PatchProxy.accessDispatch(new Object[]{mobileLoginInfo}, this, changeQuickRedirect, false, "ed986dd3488498247355952911ef25b9");
                        }
                        return ThemeConfig.isCountryCodeEnabled() ?
                                !TextUtils.isEmpty(mTvCountryCode.getText())
                                        && !TextUtils.isEmpty(mTvPhone.getText())
                                        && !TextUtils.isEmpty(mTvMsgCode.getText()) :
                                !TextUtils.isEmpty(mTvPhone.getText())
                                        && !TextUtils.isEmpty(mTvMsgCode.getText());
                    }
                })
                .subscribe(new Action1<MobileLoginInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(MobileLoginInfo mobileLoginInfo) {
                        if (PatchProxy.isSupport(new Object[]{mobileLoginInfo}, this, changeQuickRedirect, false, "e82afd7730351f925fc0d85c4c6b9c83", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{mobileLoginInfo}, this, changeQuickRedirect, false, "e82afd7730351f925fc0d85c4c6b9c83");
                            return;
                        }
                        mPresenter.bindPhone(mobileLoginInfo);
                    }
                });

    }

    /**
     * Does nothing when the popup was never created because country codes are disabled, or when it
     * is already showing. show() runs before getListView because ListPopupWindow has no list view
     * until it is shown. A new item-click subscription is made on each show.
     */
    public void showCountryListPopupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49d3129faa552f8acca0b929f786f27b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49d3129faa552f8acca0b929f786f27b");
            return;
        }
        if (mCountryListPopup != null && !mCountryListPopup.isShowing()) {
            mCountryListPopup.show();
            mIvCountryArrow.setImageResource(R.drawable.epassport_ic_arrow_up);
            ListView listView = mCountryListPopup.getListView();
            if (listView != null) {
                RxAdapterView.itemClicks(listView)
                        .subscribe(new Action1<Integer>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void call(Integer position) {
                                if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "7fc6f21e935a37fe6486331df7d8beb8", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "7fc6f21e935a37fe6486331df7d8beb8");
                                    return;
                                }
                                // Clears the first selected item and stops there, keeping a single
                                // selection before the clicked item is marked.
                                for (PopupListAdapter.PopupListItem i : (List<PopupListAdapter.PopupListItem>) mCountryListAdapter.getItems()) {
                                    if (i.isSelected()) {
                                        i.setSelected(false);
                                        break;
                                    }
                                }
                                PopupListAdapter.PopupListItem item = (PopupListAdapter.PopupListItem) mCountryListAdapter.getItem(position);
                                item.setSelected(true);
                                // Setting this text fires the country-code text stream, so the
                                // next send-code click picks up the new dialing code.
                                mTvCountryCode.setText(item.getText());
                                mCountryListAdapter.notifyDataSetChanged();
                                // Dismissing triggers the dismiss listener, which turns the arrow
                                // back down.
                                mCountryListPopup.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * Looks up every widget and adapts the shared login layout to binding. It shows the country
     * row per theme, relabels and restyles the main button, and hides the login-only warning text.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80478bfaf4b4f8bec8aefdd271dfab66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80478bfaf4b4f8bec8aefdd271dfab66");
            return;
        }
        mVGCountry = (ViewGroup) findViewById(R.id.biz_container_country);
        mVGCountry.setVisibility(ThemeConfig.isCountryCodeEnabled() ? View.VISIBLE : View.GONE);
        mVGPhone = (ViewGroup) findViewById(R.id.biz_container_phone);
        mVGMsgCode = (ViewGroup) findViewById(R.id.biz_container_msgcode);

        mIvCountryArrow = (ImageView) findViewById(R.id.biz_ic_country_code_arrow);
        mTvCountryLeft = (TextView) this.findViewById(R.id.biz_tv_country_code_left);
        mTvPhoneLeft = (TextView) this.findViewById(R.id.biz_tv_phone_left);
        mTvMsgCodeLeft = (TextView) this.findViewById(R.id.biz_tv_msgcode_left);

        mTvCountryCode = (TextView) this.findViewById(R.id.biz_tv_country_code);
        mTvPhone = (AutoCompleteTextView) this.findViewById(R.id.biz_tv_phone);
        mTvMsgCode = (AutoCompleteTextView) this.findViewById(R.id.biz_tv_msgcode);

        mIvClearPhone = (ImageView) this.findViewById(R.id.biz_ic_clear_phone);
        mIvClearMsgCode = (ImageView) this.findViewById(R.id.biz_ic_clear_msgcode);
        mBtnSentMsgCode = (Button) this.findViewById(R.id.biz_btn_getCode);
        mCompleteBtn = (Button) this.findViewById(R.id.biz_login_btn_mobile);
        mCompleteBtn.setText(getString(R.string.epassport_complete));
        mCompleteBtn.setBackgroundResource(ThemeConfig.getCompleteButtonBackground());
        mForgetAccOrPwdMobile = (TextView) findViewById(R.id.biz_mobile_login_warning_tv);
        mForgetAccOrPwdMobile.setVisibility(View.GONE);
        mTvWaimaiSignUp = findViewById(R.id.biz_waimai_sign_up_tv);
        // findViewById returns null when the id is absent from the inflated layout, so this view
        // is checked before it is hidden.
        if (mTvWaimaiSignUp != null)
            mTvWaimaiSignUp.setVisibility(View.GONE);
    }

    @Override
    public void smsAlreadySend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc7ca51fdb32876e5a8a0030f9c6610b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc7ca51fdb32876e5a8a0030f9c6610b");
            return;
        }
        mBtnSentMsgCode.setText(R.string.epassport_retrieve_code_send);
    }

    @Override
    public void setBtnEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2f0a06a08c454e997138d379a149003a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2f0a06a08c454e997138d379a149003a");
            return;
        }
        mBtnSentMsgCode.setEnabled(enabled);
    }

    @Override
    public void countdown(Integer time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "f52cd4dcb9d3066ca4644f6e28468546", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "f52cd4dcb9d3066ca4644f6e28468546");
            return;
        }
        mBtnSentMsgCode.setText(String.format(Locale.getDefault(),
                ResourceUtils.getString(R.string.epassport_timer_retry), time));
        {
            if (time == 0) {
                mBtnSentMsgCode.setText(R.string.epassport_retrieve_code);
                mBtnSentMsgCode.setEnabled(true);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "0fd540a7080cfb90750ff6360cac85bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "0fd540a7080cfb90750ff6360cac85bd");
            return;
        }
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void bindSuccess(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, "2317bce3feb571a9772953c4dd7d98f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, "2317bce3feb571a9772953c4dd7d98f4");
            return;
        }
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneSuccess(this, AccountGlobal.INSTANCE.getBindPhoneData(), phone);
            AccountGlobal.INSTANCE.resetBindPhoneCallback(this);

        } else {
            ToastUtils.showToast(this, getString(R.string.epassport_bind_success));
            finish();
        }
    }

    @Override
    public void bindFailure(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "afc2d351a3ee5b6950df14366c79affd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "afc2d351a3ee5b6950df14366c79affd");
            return;
        }
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneFailure(this, error);
            AccountGlobal.INSTANCE.resetBindPhoneCallback(this);
        } else {
            ToastUtils.showToast(this, getString(R.string.epassport_bind_phone_failure_message));
        }
    }

    /**
     * Returns null when country codes are disabled, because the popup is created only in that
     * case.
     */
    public ListPopupWindow getCountryListPopup() {
        return mCountryListPopup;
    }

    @Override
    public Observable<Void> publishBindObservable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "417d430afd685574fadf34e28c9a3965", 4611686018427387904L)) {
            return (Observable<Void>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "417d430afd685574fadf34e28c9a3965");
        }
        return mBindResumeDialog == null ? Observable.empty() : mBindResumeDialog.resetDismissedState();
    }

    @Override
    public void showBindDialogFragment(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "345af332bad23d96160cb4ade1cded1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "345af332bad23d96160cb4ade1cded1a");
            return;
        }
        mBindResumeDialog = new BindResumeDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        mBindResumeDialog.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(mBindResumeDialog, "resumeDialog").commitAllowingStateLoss();
    }
}
