/*
 * Walks a user through password recovery in up to three pages held in a ViewFlipper and mirrored
 * by a StepView. It runs in one of three modes read from the launch Intent: business account with
 * a captcha, phone number with an account list, or tenant lookup that returns the chosen account
 * to the caller. The activity collects input and hands each commit to a FindPasswordContract
 * presenter, which moves the flow on through the view methods such as showNextPager,
 * showAccountList, countdownSmsCode and showFinishDialog. The step index mPosition is shared by
 * the commit dispatch and by stepPosition, which resets the commit button and records page
 * tracking for each step.
 */
package com.meituan.epassport.modules.password.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.base.ConfigProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.extra.PasswordFilters;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.modules.password.FindPasswordContract;
import com.meituan.epassport.modules.password.model.AccInfo;
import com.meituan.epassport.modules.password.model.PhoneInfo;
import com.meituan.epassport.modules.password.presenter.FindPassWordPresenter;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.epassport.utils.KeyboardUtils;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.widgets.StepView;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 忘记密码
 */
@Deprecated
public class FindPassWordActivity extends BaseActivity implements FindPasswordContract.View, KeyboardVisibilityHelper.KeyboardVisibilityListener {
    /**
     * Intent extra key read in onCreate to pick the mode; when the extra is absent the mode falls
     * back to TYPE_ACCOUNT.
     */
    public static final String LAUNCH_TYPE = "";
    public static final int LOGIN_REQUEST = 1;
    /**
     * Mode values for mModeType: account recovery runs three steps with a captcha page, phone
     * recovery three steps with an account list, and tenant lookup two steps ending with a result
     * to the caller.
     */
    public static final int TYPE_ACCOUNT = 1;
    public static final int TYPE_PHONE = 2;
    public static final int TYPE_TENANT = 3;

    /**
     * Which of TYPE_ACCOUNT, TYPE_PHONE or TYPE_TENANT this screen runs; set once in onCreate and
     * read by the click handlers, stepPosition and the tracking id lookups.
     */
    private int mModeType;

    /**
     * Index of the current step, from 0 to 2; only showNextPager raises it, and it moves together
     * with the ViewFlipper there, so both point at the same page.
     */
    private int mPosition;

    private StepView mStepView;

    /**
     * In account mode holds the business number, in phone and tenant modes the phone number;
     * capped at 15 characters in findView.
     */
    private EditText mCodeEdit;

    /**
     * In account mode holds the account name, in phone and tenant modes the SMS code sent to the
     * phone.
     */
    private EditText mAccountEdit;

    private EditText mCaptchaEdit;

    private EditText mResetPwdEdit;

    private TextView mCodeText;

    private TextView mAccountText;

    private TextView mCaptchaPhone;

    private ViewFlipper mFlipper;

    private Button mCaptchaPhoneBtn;

    private Button mCaptchaBtn;

    private FindPasswordContract.Presenter mPresenter;

    /**
     * Chosen in switchMode and set once on mStepView; it reports 3 steps in account and phone
     * modes and 2 in tenant mode.
     */
    private StepView.StepAdapter mStepAdapter;

    private Button mCommitBtn;

    private LinearLayout mCaptcha;

    private ToggleButton passwordEye;

    private TextView mCallService;

    private View mCodeLayout;

    /**
     * Accounts found for the phone number, filled by showAccountList; a click on an item drives
     * the next step in phone and tenant modes.
     */
    private ListView mAccountList;

    private LinearLayout mAccountCheck;

    private TextView mChooseViewHint;

    /**
     * Built only in phone and tenant modes, so it stays null in account mode; showPopupWindow and
     * onVisibilityChanged check for null before use.
     */
    private ListPopupWindow mCountryListPopup;

    private PopupListAdapter mCountryListAdapter;

    /**
     * Current country code label, read by getInterCode for each SMS request and for the step 0
     * check in phone and tenant modes.
     */
    private TextView mHeadCode;

    private ImageView mIvArrow;

    private RelativeLayout mHeadCodeArrow;

    private LinearLayout mHeadCodeLayout;

    private KeyboardVisibilityHelper mKeyboardDetector;

    /**
     * Updated by onVisibilityChanged; showPopupWindow reads it to hide the keyboard instead of
     * opening the country list.
     */
    private boolean isKeyboardVisible;

    private TextView mAnotherWayTv;

    private ImageView mIvClearFirstOne;
    private ImageView mIvClearFirstTwo;
    private ImageView mIvClearSecondOne;
    private ImageView mIvClearThirdOne;


    /**
     * No-op TextWatcher so the anonymous watchers in setListener need only override
     * afterTextChanged; their super calls do nothing.
     */
    private static class EmptyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }




    /**
     * Builds the presenter with this activity as its view and the provided config; onCreate calls
     * it once, before any listener can reach mPresenter.
     */
    public FindPasswordContract.Presenter createPresenter() {
        return new FindPassWordPresenter(this, ConfigProvider.provide());
    }

    private String TAG = FindPassWordActivity.class.getSimpleName();

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the presenter, which was created in onCreate.
        mPresenter.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.epassport_pass_word_activity, true);
        showBackButton();
        setBackButtonImage(ThemeConfig.getBackIcon());
        // An unknown launch value matches none of the branches in switchMode, so no step adapter
        // is chosen for it.
        mModeType = getIntent().getIntExtra(LAUNCH_TYPE, TYPE_ACCOUNT);
        mPresenter = createPresenter();
        // Order matters: switchMode and setListener both use the views looked up here, and
        // setListener reads the mode whose labels switchMode has already applied.
        findView();
        switchMode();
        setListener();

    }

    private void findView() {
        mStepView = (StepView) findViewById(R.id.step_header);
        //找回密码界面
        mIvClearFirstOne = (ImageView) findViewById(R.id.biz_iv_clear_one);
        mIvClearFirstTwo = (ImageView) findViewById(R.id.biz_iv_clear_two);

        mCodeLayout = findViewById(R.id.biz_code_layout);
        mCodeText = (TextView) findViewById(R.id.code_text);
        mCodeEdit = (EditText) findViewById(R.id.code_edit);
        //captcha and account
        mAccountText = (TextView) findViewById(R.id.account_text);
        mAccountEdit = (EditText) findViewById(R.id.account_edit);
        mCaptchaPhoneBtn = (Button) findViewById(R.id.code_btn);
        InputFilter filter = new InputFilter.LengthFilter(15);
        mCodeEdit.setFilters(new InputFilter[]{filter});
        //CountryCode Flag
        mHeadCodeLayout = (LinearLayout) findViewById(R.id.head_code_layout);
        mHeadCodeArrow = (RelativeLayout) findViewById(R.id.head_code_arrow);
        mHeadCode = (TextView) findViewById(R.id.head_code);
        mIvArrow = (ImageView) findViewById(R.id.biz_ic_arrow);
        mIvClearSecondOne = (ImageView) findViewById(R.id.biz_iv_clear_second_one);
        //选择要找回的账号
        mAccountCheck = (LinearLayout) findViewById(R.id.account_check);
        mAccountList = (ListView) findViewById(R.id.account_list);
        mChooseViewHint = (TextView) findViewById(R.id.choose_account_hint);

        //验证码
        mCaptcha = (LinearLayout) findViewById(R.id.captcha);
        mCaptchaPhone = (TextView) findViewById(R.id.captcha_phone);
        mCaptchaEdit = (EditText) findViewById(R.id.captcha_edit);
        mCaptchaBtn = (Button) findViewById(R.id.captcha_btn);
        mIvClearThirdOne = (ImageView) findViewById(R.id.biz_iv_clear_third_one);

        //重设密码
        mResetPwdEdit = (EditText) findViewById(R.id.reset_password);
        // Only when the account params report a nonzero business type is the new password limited
        // to 16 characters through PasswordFilters.
        if (AccountGlobal.INSTANCE.getAccountParams().getBizType() != 0) {
            PasswordFilters.limitLength(mResetPwdEdit, 16);
        }
        passwordEye = (ToggleButton) findViewById(R.id.password_eye);

        //确认提交
        mCommitBtn = (Button) findViewById(R.id.commit_btn);
        mCommitBtn.setBackgroundResource(ThemeConfig.getButtonBackground());
        //客服
        mCallService = (TextView) findViewById(R.id.call_service);
        mCallService.setTextColor(ThemeConfig.getThemeColor());
        mFlipper = (ViewFlipper) findViewById(R.id.mFlipper);

        //找回方式
        mAnotherWayTv = (TextView) findViewById(R.id.another_way_tv);

    }


    /**
     * Called by the presenter when a step succeeds and by the account list click in phone mode. At
     * the last step (index 2) it returns, so the flipper never wraps back to the first page;
     * otherwise flipper and StepView move forward together and stepPosition sets up the new page,
     * e.g. going from 0 to 1 disables the commit button.
     */
    @Override
    public void showNextPager() {
        if (mPosition == 2) {
            return;
        }
        mPosition++;
        mFlipper.showNext();
        stepPosition(mPosition);
    }


    /**
     * Relabels the shared first page for the launch mode and picks the second page: the captcha
     * layout in account mode, the account list in phone and tenant modes. Then it installs the
     * step adapter, runs step 0 and disables the commit button until a text watcher sees input.
     */
    private void switchMode() {
        if (mModeType == TYPE_ACCOUNT) {
            //账号密码找回密码
            mCodeLayout.setVisibility(ThemeConfig.isBizNumberVisible() ? View.VISIBLE : View.GONE);
            setToolbarTitle(R.string.epassport_forget_password);
            mAccountText.setText(R.string.epassport_business_account);
            mCodeText.setText(R.string.epassport_business_number);
            mCodeEdit.setHint(R.string.epassport_please_input_bus_num);
            mAccountEdit.setHint(R.string.epassport_please_input_bus_acc);
            mCaptchaPhoneBtn.setVisibility(View.GONE);
            mHeadCodeLayout.setVisibility(View.GONE);
            // Account field takes free text with the email-address variation; this mode shows
            // neither the SMS button nor the country code row.
            mAccountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            mAccountCheck.setVisibility(View.GONE);
            mCaptcha.setVisibility(View.VISIBLE);
            mStepAdapter = new StepView.StepAdapter() {
                // The titles array is empty, so getTitle returns null for each position while
                // getCount still reports three steps.
                int[] titles = new int[]{
                };

                @Override
                public int getCount() {
                    return 3;
                }

                @Override
                public String getTitle(int position) {
                    return position < titles.length ? getString(titles[position]) : null;
                }
            };
        } else if (mModeType == TYPE_PHONE) {
            //找回账号密码
            mCodeLayout.setVisibility(View.VISIBLE);
            setToolbarTitle(R.string.epassport_forget_acc_pw);
            mCodeText.setText(R.string.epassport_phone_number);
            mAccountText.setText(R.string.epassport_captcha_number);
            mCodeEdit.setHint(R.string.epassport_please_input_phone_number);
            mAccountEdit.setHint(R.string.epassport_please_captcha_number);
            mCaptchaPhoneBtn.setVisibility(View.VISIBLE);
            // The country code row shows only if the theme enables it, but the popup is built
            // either way, so mHeadCode always holds the adapter's selected code in this mode.
            mHeadCodeLayout.setVisibility(ThemeConfig.isCountryCodeVisible() ? View.VISIBLE : View.GONE);
            initPopupWindow();

            mAccountCheck.setVisibility(View.VISIBLE);
            mCaptcha.setVisibility(View.GONE);
            mStepAdapter = new StepView.StepAdapter() {
                int[] titles = new int[]{
                };

                @Override
                public int getCount() {
                    return 3;
                }

                @Override
                public String getTitle(int position) {
                    return position < titles.length ? getString(titles[position]) : null;
                }
            };
        } else if (mModeType == TYPE_TENANT) {
            //找回租户
            switchForgetTenant();
        }
        mStepView.setAdapter(mStepAdapter);
        stepPosition(0);
        mCommitBtn.setEnabled(false);
    }

    /**
     * Tenant mode reuses the phone-mode first page and account list, differing in its title and a
     * two-step adapter.
     */
    private void switchForgetTenant() {
        setToolbarTitle(R.string.epassport_forget_tenant);
        mCodeText.setText(R.string.epassport_phone_number);
        mAccountText.setText(R.string.epassport_captcha_number);
        mCodeEdit.setHint(R.string.epassport_please_input_phone_number);
        mAccountEdit.setHint(R.string.epassport_please_captcha_number);
        mCaptchaPhoneBtn.setVisibility(View.VISIBLE);
        mHeadCodeLayout.setVisibility(ThemeConfig.isCountryCodeVisible() ? View.VISIBLE : View.GONE);
        initPopupWindow();

        mAccountCheck.setVisibility(View.VISIBLE);
        mCaptcha.setVisibility(View.GONE);
        mStepAdapter = new StepView.StepAdapter() {
            int[] titles = new int[]{
            };

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public String getTitle(int position) {
                return position < titles.length ? getString(titles[position]) : null;
            }
        };
    }

    @Override
    public void showAccountList(AccInfo info) {
        // A null info, null list or empty list returns early and leaves whatever adapter the list
        // already had.
        if (info == null || info.getList() == null || info.getList().isEmpty()) return;

        AccountAdapter adapter = new AccountAdapter();
        adapter.setData(info.getList());
        mAccountList.setAdapter(adapter);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    private String getInterCode(String mobile) {
        // Empty label text falls back to CountryCodes.getDefaultCode(); otherwise
        // CountryCodes.parseInterCode reads the label, and either result becomes a String through
        // String.valueOf.
        return !TextUtils.isEmpty(mobile) ? String.valueOf(CountryCodes.parseInterCode(mobile)) : String.valueOf(CountryCodes.getDefaultCode());
    }


    /**
     * Builds the country code popup anchored to the code row, modal, with a transparent
     * background. Items come from CountryCodes.INTER_CODES and the label starts as the adapter's
     * selected text. The dismiss listener turns the arrow back down on every dismissal, including
     * the one in onVisibilityChanged.
     */
    private void initPopupWindow() {
        mCountryListPopup = new ListPopupWindow(this);
        mCountryListPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCountryListPopup.setAnchorView(mHeadCodeLayout);
        mCountryListPopup.setModal(true);
        mCountryListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvArrow.setImageResource(R.drawable.epassport_ic_arrow_down);
            }
        });

        mCountryListAdapter = new PopupListAdapter<>(this, PopupListAdapter.createItems(Arrays.asList(CountryCodes.INTER_CODES), true));
        mCountryListPopup.setAdapter(mCountryListAdapter);
        mHeadCode.setText(mCountryListAdapter.getSelectedText());
    }

    /**
     * With the keyboard up, a tap only hides it and returns, so a second tap is needed to open the
     * list; onVisibilityChanged updates isKeyboardVisible in between. A popup that is already
     * showing is left as it is.
     */
    public void showPopupWindow() {
        if (isKeyboardVisible) {
            KeyboardUtils.hideKeyboard(this);
            return;
        }
        if (mCountryListPopup != null && !mCountryListPopup.isShowing()) {
            mCountryListPopup.show();
            mIvArrow.setImageResource(R.drawable.epassport_ic_arrow_up);


            // The list view is looked up after show(), as ListPopupWindow has no list view while
            // it is not showing; hence also the null check.
            ListView listView = mCountryListPopup.getListView();
            if (listView != null) {
                // On a click the loop clears the first selected item it finds, the clicked item is
                // marked, its text becomes the label that getInterCode reads, and the adapter is
                // refreshed before the popup is dismissed.
                RxAdapterView.itemClicks(listView).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        // clear the previous selection before marking the clicked item
                        for (PopupListAdapter.PopupListItem item : (List<PopupListAdapter.PopupListItem>) mCountryListAdapter.getItems()) {
                            if (item.isSelected()) {
                                item.setSelected(false);
                                break;
                            }
                        }
                        PopupListAdapter.PopupListItem listItem = (PopupListAdapter.PopupListItem) mCountryListAdapter.getItem(position);
                        listItem.setSelected(true);
                        mHeadCode.setText(listItem.getText());
                        mCountryListAdapter.notifyDataSetChanged();
                        mCountryListPopup.dismiss();
                    }
                });
            }
        }

    }


    /**
     * Wires every input once in onCreate. Several listeners write the same commit button, so its
     * enabled state follows whichever watcher fired last; stepPosition disables it at steps 1 and
     * 2 so each new page starts disabled.
     */
    private void setListener() {
        mKeyboardDetector = new KeyboardVisibilityHelper();
        mKeyboardDetector.attach(this);
        mKeyboardDetector.setListener(this);

        mHeadCodeArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });


        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then dispatches by mode: account mode to
                // clickAccountCommitBtn, phone and tenant modes both to clickPhoneCommitBtn, each
                // of which switches on mPosition.
                KeyboardUtils.hideKeyboard(FindPassWordActivity.this);
                if (mModeType == TYPE_PHONE) {
                    clickPhoneCommitBtn();

                } else if (mModeType == TYPE_ACCOUNT) {
                    clickAccountCommitBtn();
                } else if (mModeType == TYPE_TENANT) {
                    clickPhoneCommitBtn();
                }
            }
        });
        mAccountEdit.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // When the business number row is visible, commit needs both first-page fields
                // filled, e.g. account "abc" with an empty number stays disabled; otherwise only
                // this field counts. The watcher runs in every mode, and in phone mode this field
                // holds the SMS code.
                if (ThemeConfig.isBizNumberVisible()) {
                    if (s.length() == 0 || mCodeEdit.length() == 0) {
                        mCommitBtn.setEnabled(false);
                    } else {
                        mCommitBtn.setEnabled(true);
                    }
                } else {
                    mCommitBtn.setEnabled(s.length() != 0);
                }
            }
        });
        Observable<CharSequence> mCodeEditObservable = RxTextView.textChanges(mCodeEdit);
        Observable<CharSequence> mAccountEditObservable = RxTextView.textChanges(mAccountEdit);

        Observable<Boolean> mCodeEditClearObservable = RxView.focusChanges(mCodeEdit);
        Observable<Boolean> mAccountEditClearObservable = RxView.focusChanges(mAccountEdit);

        // Each clear icon is given its field's text and focus streams through handleClearBtn and
        // tied to that field through handleClearBtnClick.
        ObservableUtil.handleClearBtn(mIvClearFirstOne, mCodeEditObservable, mCodeEditClearObservable);
        ObservableUtil.handleClearBtn(mIvClearFirstTwo, mAccountEditObservable, mAccountEditClearObservable);

        ObservableUtil.handleClearBtnClick(mIvClearFirstOne, mCodeEdit);
        ObservableUtil.handleClearBtnClick(mIvClearFirstTwo, mAccountEdit);

        mAccountEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is acted on only for ACTION_DOWN, so one press submits once through the
                // commit button; returning false leaves the key to the field as well.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    mCommitBtn.performClick();
                }
                return false;
            }
        });
        Observable<CharSequence> mResetPwdEditObservable = RxTextView.textChanges(mResetPwdEdit);
        Observable<Boolean> mResetPwdEditClearObservable = RxView.focusChanges(mResetPwdEdit);

        mResetPwdEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    mCommitBtn.performClick();
                }
                return false;
            }
        });

        ObservableUtil.handleClearBtn(mIvClearThirdOne, mResetPwdEditObservable, mResetPwdEditClearObservable);

        ObservableUtil.handleClearBtnClick(mIvClearThirdOne, mResetPwdEdit);

        Observable<CharSequence> mCaptchaEditObservable = RxTextView.textChanges(mCaptchaEdit);
        Observable<Boolean> mCaptchaEditClearObservable = RxView.focusChanges(mCaptchaEdit);

        mCaptchaEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    mCommitBtn.performClick();
                }
                return false;
            }
        });


        ObservableUtil.handleClearBtn(mIvClearSecondOne, mCaptchaEditObservable, mCaptchaEditClearObservable);

        ObservableUtil.handleClearBtnClick(mIvClearSecondOne, mCaptchaEdit);

        mCaptchaEdit.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Captcha page: commit is enabled as soon as the code field has any text.
                mCommitBtn.setEnabled(s.length() != 0);
            }
        });
        mResetPwdEdit.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Reset page: commit is enabled whenever the new password is non-empty; no length
                // or format check happens here.
                if (s.length() == 0) {
                    mCommitBtn.setEnabled(false);
                } else {
                    mCommitBtn.setEnabled(true);
                }
            }
        });
        mCodeEdit.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Mirrors the account watcher when the business number row is visible.
                if (ThemeConfig.isBizNumberVisible()) {
                    if (editable.length() == 0 || mAccountEdit.length() == 0) {
                        mCommitBtn.setEnabled(false);
                    } else {
                        mCommitBtn.setEnabled(true);
                    }
                }
                // The SMS button is enabled only for a number PhoneValidator accepts and only
                // while the button shows the plain retrieve-code text, so typing during a
                // countdown, when the text is the retry timer, cannot re-enable it.
                mCaptchaPhoneBtn.setEnabled(PhoneValidator.isValid(editable.toString())
                        && TextUtils.equals(mCaptchaPhoneBtn.getText(),
                        getString(R.string.epassport_retrieve_code)));
            }
        });
        mAccountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Phone mode advances the page first, then gives the chosen account's login and
                // part key to the presenter for the reset on step 2.
                if (mModeType == TYPE_PHONE) {
                    showNextPager();
                    AccInfo.Account account = (AccInfo.Account) adapterView.getAdapter().getItem(position);
                    // A null item returns after the page has already advanced, so this click
                    // leaves the presenter's login and part key as they were.
                    if (account == null) return;
                    mPresenter.setLogin(account.login);
                    mPresenter.setPartKey(account.part_key);
                }
                // Tenant mode returns the chosen account's part key and login to the caller in a
                // RESULT_OK Intent and finishes, so its second step never reaches the reset page.
                if (mModeType == TYPE_TENANT) {
                    Intent intent = new Intent();
                    AccInfo.Account account = (AccInfo.Account) adapterView.getAdapter().getItem(position);
                    intent.putExtra("", account.part_key);
                    intent.putExtra("", account.login);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        mCaptchaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Account mode step 1 button; countdownSmsPassword is the view method that runs
                // this button's timer.
                mPresenter.sendSmsPassword(false);
            }
        });
        mCaptchaPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mCodeEdit.getText().toString();
                // An empty phone number shows a toast and sends nothing; otherwise the number and
                // the country code from getInterCode go to the presenter, with validity checked
                // only by the mCodeEdit watcher that enables this button.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast(v.getContext(), ResourceUtils.getString(R.string.epassport_please_input_phone_number));
                    return;
                }
                mPresenter.sendSmsCode(mobile, getInterCode(mHeadCode.getText().toString()));
            }
        });
        mCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the service phone held in the account params.
                PhoneUtils.dial(FindPassWordActivity.this, AccountGlobal.INSTANCE.getAccountParams().getBizServicePhone());
            }
        });
        setToggleEyeListener();

        // The alternate recovery link appears only in phone mode and only when the theme supplies
        // both its text and its click listener.
        if (mModeType == TYPE_PHONE && !TextUtils.isEmpty(ThemeConfig.getAnotherWayText()) && ThemeConfig.getAnotherWayListener() != null) {
            mAnotherWayTv.setVisibility(View.VISIBLE);
            mAnotherWayTv.setText(ThemeConfig.getAnotherWayText());
            mAnotherWayTv.setTextColor(ThemeConfig.getThemeColor());
            mAnotherWayTv.setOnClickListener(ThemeConfig.getAnotherWayListener());
        }
    }

    /**
     * Sets up the commit button and service link for a step, then moves tracking and the StepView.
     * Step 1 hides the commit in phone and tenant modes, where the account list drives the flow,
     * and tenant mode also swaps the list hint; step 2 relabels the button as confirm and disables
     * it until the password watcher sees text.
     */
    private void stepPosition(int position) {
        if (position == 0) {
            mCommitBtn.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            mCommitBtn.setEnabled(false);
            mCommitBtn.setVisibility(mModeType == TYPE_PHONE ? View.GONE : View.VISIBLE);
            if (mModeType == TYPE_TENANT) {
                mCommitBtn.setVisibility(View.GONE);
                mChooseViewHint.setText(getString(R.string.epassport_find_tenant_id));
            }
        } else if (position == 2) {

            mCommitBtn.setText(ResourceUtils.getString(R.string.epassport_dialog_sure));
            mCommitBtn.setEnabled(false);
            mCommitBtn.setVisibility(View.VISIBLE);
        }
        // Reads the field mPosition rather than the argument; the two are equal for each call in
        // this class. The service link shows only on the account-mode captcha step and only when
        // AccountGlobal enables a service phone.
        if (mModeType == TYPE_ACCOUNT && mPosition == 1 && AccountGlobal.INSTANCE.isServicePhone()) {
            mCallService.setVisibility(View.VISIBLE);
            mCallService.setTextColor(ContextCompat.getColor(this, ThemeConfig.getThemeColor()));
        } else {
            mCallService.setVisibility(View.GONE);
        }
        // Stops tracking the previous step before starting the new one; for step 0 the previous
        // index is -1, which exitTrack ignores.
        exitTrack(position - 1);
        enterTrack(position);
        mStepView.setStepPosition(position);
    }

    private void clickAccountCommitBtn() {
        // Account-mode commit by step: 0 verifies business number and account, 1 checks the typed
        // captcha, 2 resets the password. Each call only hands input to the presenter; the page
        // changes later when it calls showNextPager.
        switch (mPosition) {
            case 0:
                mPresenter.checkAccount(mCodeEdit.getText().toString(),
                        mAccountEdit.getText().toString());
                break;
            case 1:
                mPresenter.checkCaptcha(mCaptchaEdit.getText().toString());
                break;
            case 2:
                mPresenter.resetPasswordByAccount(mResetPwdEdit.getText().toString());
                break;
            default:
                break;
        }
    }


    private void clickPhoneCommitBtn() {
        // Step 0 sends the SMS code from mAccountEdit, the phone number from mCodeEdit and the
        // country code. Step 1 has no case because the commit button is hidden there and a list
        // click advances instead; step 2 resets the password by phone.
        switch (mPosition) {
            case 0:
                String account = mAccountEdit.getText().toString();
                String mobile = mCodeEdit.getText().toString();
                String interCode = getInterCode(mHeadCode.getText().toString());
                mPresenter.checkSmsCode(account, mobile, interCode);
                break;
            case 2:
                mPresenter.resetPasswordByPhone(mResetPwdEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void getMaskPhoneSuccess(PhoneInfo info) {
        // Puts the masked phone number from the presenter into the captcha-page prompt.
        mCaptchaPhone.setText(String.format(getString(R.string.epassport_phone_captcha), info.maskMobile));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void countdownSmsPassword() {
        countdown(mCaptchaBtn);
    }

    @Override
    public void countdownSmsCode() {
        countdown(mCaptchaPhoneBtn);
    }


    /**
     * Shared SMS timer for both code buttons. The button first shows the sent text, disabled;
     * after a 2 second delay ticks come each second and map to 60 minus the tick, so it shows 60,
     * 59 and so on down to 0 at about 62 seconds. takeUntil lets the 0 through and completes; on 0
     * the text returns to retrieve-code and the button is re-enabled, which also lets the
     * mCodeEdit watcher enable it again. Updates run on the main thread.
     */
    private void countdown(final Button button) {
        button.setText(R.string.epassport_retrieve_code_send);
        button.setEnabled(false);
        Observable.interval(2, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long time) {
                        return 60 - time.intValue();
                    }
                })
                .takeUntil(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        return integer == 0;
                    }
                })
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        button.setText(String.format(Locale.getDefault(), ResourceUtils.getString(R.string.epassport_timer_retry), integer));
                        if (integer == 0) {
                            button.setText(R.string.epassport_retrieve_code);
                            button.setEnabled(true);
                        }
                    }
                });
    }

    private void setToggleEyeListener() {
        // Each click reads the toggle's new checked state: checked shows the password as visible
        // text, unchecked masks it.
        RxView.clicks(passwordEye).map(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return passwordEye.isChecked();
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean needShow) {
                if (needShow) {
                    mResetPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mResetPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Switching the input type can move the cursor, so it is put back at the end of
                // any non-empty text.
                Editable editable = mResetPwdEdit.getText();
                if (!TextUtils.isEmpty(editable)) {
                    Selection.setSelection(editable, editable.length());
                }

            }
        });
        // One programmatic click flips the toggle and runs the subscriber, so the field's input
        // type matches the toggle from the start.
        passwordEye.performClick();
    }

    /**
     * 重置密码完成
     */
    @Override
    public void showFinishDialog() {
        // A callback registered in AccountGlobal takes over completion entirely; without one, a
        // dialog confirms the reset and its right button closes both the dialog and this screen.
        if (AccountGlobal.INSTANCE.mIForgotCallback != null) {
            AccountGlobal.INSTANCE.mIForgotCallback.onResetPasswordSuccess(this);
        } else {
            new SimpleDialogFragment.Builder()
                    .setContent(ResourceUtils.getString(R.string.epassport_modify_success_hint))
                    .setRightText(ResourceUtils.getString(R.string.epassport_i_know))
                    .setListener(new SimpleDialogFragment.ClickListener() {
                        @Override
                        public void onLeftClick(View view, DialogFragment fragment) {
                        }

                        @Override
                        public void onRightClick(View view, DialogFragment fragment) {
                            fragment.dismiss();
                            FindPassWordActivity.this.finish();
                        }
                    }).build().show(getSupportFragmentManager(), "");

            // Completion click tracking is sent only on the dialog path and only in account and
            // phone modes.
            if (mModeType == TYPE_ACCOUNT) {
                EventTracker.trackClick("", "", "");

            } else if (mModeType == TYPE_PHONE) {
                EventTracker.trackClick("", "", "");
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Records keyboard state for showPopupWindow. An open country list is dismissed on any
        // change and shown again only when the keyboard goes away, so it does not stay open over
        // the keyboard.
        isKeyboardVisible = visible;
        if (mCountryListPopup != null && mCountryListPopup.isShowing()) {
            mCountryListPopup.dismiss();
            if (!visible) {
                mCountryListPopup.show();
            }
        }
    }

    /**
     * Tracking page id for a step index in the current mode; tenant mode has two steps, so each
     * index from 1 up shares its second value, and an unmatched mode keeps the empty default.
     */
    private String getPageId(int s) {
        String pageID = "";
        switch (mModeType) {
            case TYPE_ACCOUNT:
                if (s == 0) {
                    pageID = "";
                } else if (s == 1) {
                    pageID = "";
                } else {
                    pageID = "";
                }
                break;
            case TYPE_PHONE:
                if (s == 0) {
                    pageID = "";
                } else if (s == 1) {
                    pageID = "";
                } else {
                    pageID = "";
                }
                break;
            case TYPE_TENANT:
                if (s == 0) {
                    pageID = "";
                } else {
                    pageID = "";
                }
                break;
        }

        return pageID;
    }

    /**
     * Same step-to-value mapping as getPageId, giving the tracking cid paired with each page id.
     */
    private String getCid(int s) {
        String pageID = "";
        switch (mModeType) {
            case TYPE_ACCOUNT:
                if (s == 0) {
                    pageID = "";
                } else if (s == 1) {
                    pageID = "";
                } else {
                    pageID = "";
                }
                break;
            case TYPE_PHONE:
                if (s == 0) {
                    pageID = "";
                } else if (s == 1) {
                    pageID = "";
                } else {
                    pageID = "";
                }
                break;
            case TYPE_TENANT:
                if (s == 0) {
                    pageID = "";
                } else {
                    pageID = "";
                }
                break;
        }

        return pageID;
    }

    private void enterTrack(int position) {
        // Starts page tracking for a step; stepPosition calls it right after exitTrack for the
        // previous step.
        EventTracker.trackPageStart(getPageId(position), getCid(position));
    }

    private void exitTrack(int position) {
        // position is -1 when the first step is entered
        if (position >= 0) {
            EventTracker.trackPageStop(getPageId(position), getCid(position));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes tracking for the step the user leaves the screen on, since stepPosition only
        // stops a step when the next one begins.
        exitTrack(mPosition);
    }
}
