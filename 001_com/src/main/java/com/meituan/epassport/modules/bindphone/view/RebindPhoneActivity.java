/*
 * A deprecated two-step screen for moving an account to a new phone number. The first page proves
 * ownership of the old number with an SMS code, and the second page collects a new number, country
 * code and SMS code. RxBinding streams on the fields enable the captcha and commit buttons, and
 * button clicks are forwarded to the presenter. The presenter reports back through the view
 * callbacks, which drive the countdown labels and advance the ViewFlipper. The shared
 * pagerPosition decides which verification the commit button triggers, and AccountGlobal callbacks
 * receive the final result when they are set.
 */
package com.meituan.epassport.modules.bindphone.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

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
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.modules.bindphone.RebindPhoneContract;
import com.meituan.epassport.modules.bindphone.presenter.RebindPhonePresenter;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.epassport.utils.ELog;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.utils.CountDownHandler;
import com.meituan.epassport.widgets.StepView;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

@Deprecated
public class RebindPhoneActivity extends BaseActivity implements RebindPhoneContract.View {
    /**
     * Created in onCreate before subscribeEvent, because the click subscriptions call it, and
     * stopped on every onPause.
     */
    private RebindPhoneContract.Presenter mPresenter;

    private StepView mStepView;
    private ViewFlipper mMFlipper;

    private EditText mOldPhoneEdit;
    private EditText mOldMsgEdit;
    private Button mOldCaptchaBtn;
    private ImageView mOldClearOne;
    private ImageView mOldClearTwo;

    private ImageView mCodeArrow;
    private TextView mHeadCode;
    private EditText mNewPhoneEdit;
    private EditText mNewMsgEdit;
    private Button mNewCaptchaBtn;
    private ImageView mNewClearOne;
    private ImageView mNewClearTwo;

    private Button mCommitBtn;

    private ListPopupWindow mCountryListPopup;
    private PopupListAdapter mCountryListAdapter;

    /**
     * 0 means the old-number page and 1 the new-number page; it only grows, in showNextPager, and
     * never exceeds 1.
     */
    private int pagerPosition = 0;
    /**
     * Taken from the launching intent and used unchanged for the old-number sendCode and
     * verifyCode calls.
     */
    private int mInterCode;
    private String mPhoneNum;

    /**
     * Stays null until showBindDialogFragment runs; publishBindObservable checks for that.
     */
    protected BindResumeDialog mBindResumeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContentView(R.layout.epassport_rebind_activity, true);
        showBackButton();
        setBackButtonImage(ThemeConfig.ThemeConfig.getBackIcon());
        setToolbarTitle(R.string.epassport_rebind_phone);
        mPresenter = createPresenter();
        // findViews must run before initViews because initPopupWindow anchors to and writes into
        // mHeadCode.
        findViews();
        initViews();
        subscribeEvent();
        // Runs after subscribeEvent so its disabling of the commit button and its label are
        // applied last.
        stepPosition(pagerPosition);
        setBackPressedCallback(AccountGlobal.INSTANCE.getBackPressedCallback());
    }

    /**
     * Public and non-final, so a subclass can supply a different presenter.
     */
    public RebindPhoneContract.Presenter createPresenter() {
        return new RebindPhonePresenter(this, ConfigProvider.provide());
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.stop();
    }

    private void findViews() {
        mStepView = (StepView) findViewById(R.id.step_header);
        mMFlipper = (ViewFlipper) findViewById(R.id.mFlipper);


        mOldPhoneEdit = (EditText) findViewById(R.id.old_phone_edit);
        mOldMsgEdit = (EditText) findViewById(R.id.old_msg_edit);
        mOldCaptchaBtn = (Button) findViewById(R.id.old_captcha_btn);
        // The old number is shown as "+code number", for example "+86 123"; the old-page
        // validators strip everything up to the first space before checking it.
        Intent intent = getIntent();
        if (intent != null) {
            mInterCode = intent.getIntExtra(CountryCodes.EXTRA_INTERCODE, CountryCodes.getDefaultCode());
            mPhoneNum = intent.getStringExtra(CountryCodes.EXTRA_PHONE);
            mOldPhoneEdit.setText("+" + mInterCode + " " + mPhoneNum);
        }
        mOldClearOne = (ImageView) findViewById(R.id.old_clear_one);
        mOldClearTwo = (ImageView) findViewById(R.id.old_clear_two);

        // Only the picker layout is hidden; mHeadCode still holds the adapter's default code,
        // which the new-number calls parse.
        findViewById(R.id.inter_code_layout).setVisibility(ThemeConfig.ThemeConfig.isInterCodeVisible() ? View.VISIBLE : View.GONE);

        mCodeArrow = (ImageView) findViewById(R.id.code_arrow);
        mHeadCode = (TextView) findViewById(R.id.head_code);
        mNewPhoneEdit = (EditText) findViewById(R.id.new_phone_edit);
        mNewMsgEdit = (EditText) findViewById(R.id.new_msg_edit);
        mNewCaptchaBtn = (Button) findViewById(R.id.new_captcha_btn);
        mNewClearOne = (ImageView) findViewById(R.id.new_clear_one);
        mNewClearTwo = (ImageView) findViewById(R.id.new_clear_two);

        mCommitBtn = (Button) findViewById(R.id.commit_btn);
        mCommitBtn.setBackgroundResource(ThemeConfig.ThemeConfig.getCommitButtonBackground());
    }

    private void initViews() {

        initPopupWindow();

        // Two steps; titleIds is empty, so getTitle returns null for every position.
        mStepView.setAdapter(new StepView.StepAdapter() {
            int[] titleIds = new int[]{};

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public String getTitle(int position) {
                return position < titleIds.length ? getString(titleIds[position]) : null;
            }
        });
    }

    private void subscribeEvent() {

        Observable<CharSequence> oldPhoneText = RxTextView.textChanges(mOldPhoneEdit);
        Observable<CharSequence> oldMsgText = RxTextView.textChanges(mOldMsgEdit);
        Observable<Boolean> oldPhoneFocus = RxView.focusChanges(mOldPhoneEdit);
        Observable<Boolean> oldMsgFocus = RxView.focusChanges(mOldMsgEdit);
        // Clear icons follow each field's text and focus, and clicking one clears its field.
        ObservableUtil.handleClearBtn(mOldClearOne, oldPhoneText, oldPhoneFocus);
        ObservableUtil.handleClearBtn(mOldClearTwo, oldMsgText, oldMsgFocus);
        ObservableUtil.handleClearBtnClick(mOldClearOne, mOldPhoneEdit);
        ObservableUtil.handleClearBtnClick(mOldClearTwo, mOldMsgEdit);
        oldPhoneText.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence text) {
                String textStr = text.toString();
                // indexOf returns -1 when there is no space, so substring(0) then checks the whole
                // text; "+86 123" becomes "123".
                String phoneNum = textStr.substring(textStr.indexOf(" ") + 1);
                return PhoneValidator.isValid(phoneNum);
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enable) {
                ELog.d("", "mOldCaptchaBtn::enable=" + enable);
                mOldCaptchaBtn.setEnabled(enable);
            }
        });
        // Old-page commit needs a non-empty phone, a non-empty code and a valid number after the
        // prefix is stripped; the new-page stream below writes to the same button, so the latest
        // emission from either wins.
        Observable.combineLatest(oldPhoneText, oldMsgText, new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence phone, CharSequence code) {
                String phoneNum = phone.toString();
                String phoneStr = phoneNum.substring(phoneNum.indexOf(" ") + 1);
                ELog.d("", "phoneNum=" + phone + ",phoneStr=" + phoneStr);
                return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && PhoneValidator.isValid(phoneStr);
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enable) {
                ELog.d("", "mCommitBtn::enable=" + enable);
                mCommitBtn.setEnabled(enable);
            }
        });
        RxView.clicks(mOldCaptchaBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // false marks this as the old-number request; the number and code come from the
                // intent, not the read-only display text.
                mPresenter.sendCode(mPhoneNum, mInterCode + "", false);
            }
        });

        //新号码页
        Observable<CharSequence> newPhoneText = RxTextView.textChanges(mNewPhoneEdit).share();
        Observable<CharSequence> newMsgText = RxTextView.textChanges(mNewMsgEdit);
        Observable<Boolean> newPhoneFocus = RxView.focusChanges(mNewPhoneEdit);
        Observable<Boolean> newMsgFocus = RxView.focusChanges(mNewMsgEdit);
        ObservableUtil.handleClearBtn(mNewClearOne, newPhoneText, newPhoneFocus);
        ObservableUtil.handleClearBtn(mNewClearTwo, newMsgText, newMsgFocus);
        ObservableUtil.handleClearBtnClick(mNewClearOne, mNewPhoneEdit);
        ObservableUtil.handleClearBtnClick(mNewClearTwo, mNewMsgEdit);

        RxView.clicks(mHeadCode).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showPopupWindow();
            }
        });


        // Enabled only while the number is valid and the label reads the retrieve-code text, so
        // typing during a countdown, when the label shows the timer, cannot re-enable it.
        newPhoneText.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence text) {
                return PhoneValidator.isValid(text.toString())
                        && TextUtils.equals(mNewCaptchaBtn.getText(), getString(R.string.epassport_retrieve_code));
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isOk) {
                mNewCaptchaBtn.setEnabled(isOk);
            }
        });
        Observable.combineLatest(newPhoneText, newMsgText, new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence phone, CharSequence code) {
                // The new phone field has no "+code " prefix, so its text is validated as is.
                return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && PhoneValidator.isValid(phone.toString());
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enable) {
                mCommitBtn.setEnabled(enable);
            }
        });
        RxView.clicks(mNewCaptchaBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The country code is parsed back out of the label chosen in the popup.
                mPresenter.sendCode(mNewPhoneEdit.getText().toString(), CountryCodes.parseInterCode(mHeadCode.getText().toString()) + "", true);
            }
        });

        RxView.clicks(mCommitBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Restores the new-page captcha button before verifying, whichever page is active.
                countDownReset();
                // pagerPosition selects the old-number or the new-number verification; true marks
                // the new number.
                if (pagerPosition == 0) {
                    mPresenter.verifyCode(mOldMsgEdit.getText().toString(), mPhoneNum, mInterCode + "", false);
                } else if (pagerPosition == 1) {
                    mPresenter.verifyCode(mNewMsgEdit.getText().toString(), mNewPhoneEdit.getText().toString(), CountryCodes.parseInterCode(mHeadCode.getText().toString()) + "", true);
                }
            }
        });
    }


    /**
     * Sets the label that the enable check above compares against, so any later text change on the
     * new phone field can enable the button again.
     */
    private void countDownReset() {
        mNewCaptchaBtn.setText(R.string.epassport_retrieve_code);
        mNewCaptchaBtn.setEnabled(true);
    }

    private void initPopupWindow() {
        mCountryListPopup = new ListPopupWindow(this);
        mCountryListPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCountryListPopup.setAnchorView(mHeadCode);
        // Modal, so touches outside go to the popup and dismiss it; each dismissal turns the arrow
        // back down.
        mCountryListPopup.setModal(true);
        mCountryListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_down);
            }
        });

        // The list is built from CountryCodes.INTER_CODES, and the label starts with the adapter's
        // selected entry.
        mCountryListAdapter = new PopupListAdapter<>(this, PopupListAdapter.createItems(Arrays.asList(CountryCodes.INTER_CODES), true));
        mCountryListPopup.setAdapter(mCountryListAdapter);

        mHeadCode.setText(mCountryListAdapter.getSelectedText());
    }

    /**
     * Returns early when the popup was not built or is already open.
     */
    public void showPopupWindow() {
        if (mCountryListPopup == null || mCountryListPopup.isShowing()) {
            return;
        }
        mCountryListPopup.show();
        mCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_up);
        // The list view is read only after show(), because ListPopupWindow creates it when shown;
        // the arrow flips up to match.
        ListView listView = mCountryListPopup.getListView();
        if (listView != null) {
            RxAdapterView
                    .itemClicks(listView)
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer position) {

                            // 先对之前被选中的 item 执行取消选中操作
                            for (PopupListAdapter.PopupListItem i : (List<PopupListAdapter.PopupListItem>) mCountryListAdapter.getItems()) {
                                if (i.isChecked()) {
                                    i.setChecked(false);
                                    break;
                                }
                            }

                            final PopupListAdapter.PopupListItem item = (PopupListAdapter.PopupListItem) mCountryListAdapter.getItem(position);
                            item.setChecked(true);
                            // The label now holds the chosen entry's name, which the send and
                            // verify calls later parse into a code.
                            mHeadCode.setText(item.getName());

                            mCountryListAdapter.notifyDataSetChanged();
                            mCountryListPopup.dismiss();
                        }
                    });
        }

    }

    /**
     * Moves from page 0 to page 1 once. The new captcha button starts disabled until a valid
     * number is typed, and the commit label ends as "complete", replacing the label stepPosition
     * just set.
     */
    private void showNextPager() {
        if (pagerPosition < 1) {
            ++pagerPosition;
            stepPosition(pagerPosition);
            mNewCaptchaBtn.setEnabled(false);
            mMFlipper.showNext();
        }
        mCommitBtn.setText(getString(R.string.epassport_complete));

    }

    /**
     * Every step change disables commit until the field streams enable it again.
     */
    private void stepPosition(int position) {
        mStepView.setStepPosition(position);
        mCommitBtn.setEnabled(false);
        if (position == 0) {
            mCommitBtn.setText(R.string.epassport_next_step);
        } else if (position == 1) {
            mCommitBtn.setText(R.string.epassport_sign_up);
        }
    }

    @Override
    public void oldSmsAlreadySend() {
        // Disabled right after sending; oldCountDown re-enables it when the count reaches 0.
        mOldCaptchaBtn.setText(R.string.epassport_retrieve_code_send);
        mOldCaptchaBtn.setEnabled(false);
    }


    @Override
    public void oldCountDown(Integer count) {
        // Shows the remaining seconds through the retry format; at 0 the plain retrieve-code label
        // replaces it.
        mOldCaptchaBtn.setText(String.format(Locale.getDefault(), ResourceUtils.getString(R.string.epassport_timer_retry), count));
        if (count == 0) {
            mOldCaptchaBtn.setText(R.string.epassport_retrieve_code);
            mOldCaptchaBtn.setEnabled(true);
        }

    }

    @Override
    public void newSmsAlreadySend() {
        mNewCaptchaBtn.setText(R.string.epassport_retrieve_code_send);
        mNewCaptchaBtn.setEnabled(false);
    }

    @Override
    public void newCountDown(Integer count) {
        // Same countdown as the old page; the 0 label also satisfies the new-page enable check.
        mNewCaptchaBtn.setText(String.format(Locale.getDefault(), ResourceUtils.getString(R.string.epassport_timer_retry), count));
        if (count == 0) {
            mNewCaptchaBtn.setText(R.string.epassport_retrieve_code);
            mNewCaptchaBtn.setEnabled(true);
        }

    }

    @Override
    public void showToast(String errorText) {
        ToastUtils.showToast(this, errorText);
    }

    /**
     * Its only button dismisses the dialog and finishes the activity; the left click does nothing.
     */
    public void showSuccessDialog() {
        new SimpleDialogFragment.Builder()
                .setContent(ResourceUtils.getString(R.string.epassport_register_normal))
                .setRightText(ResourceUtils.getString(R.string.epassport_i_know))
                .setListener(new SimpleDialogFragment.ClickListener() {
                    @Override
                    public void onLeftClick(View v, DialogFragment df) {
                    }

                    @Override
                    public void onRightClick(View v, DialogFragment df) {
                        df.dismiss();
                        finish();
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "showSuccessDialog");

    }

    @Override
    public Observable<Void> publishBindObservable() {
        // With no dialog shown there is nothing to wait for, so an empty observable completes at
        // once.
        return mBindResumeDialog == null ? Observable.empty() : mBindResumeDialog.resetDismissedState();
    }

    @Override
    public void showBindDialogFragment(String userName) {
        mBindResumeDialog = new BindResumeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", userName);
        mBindResumeDialog.setArguments(bundle);
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(mBindResumeDialog, "resumeDialog")
                .commitAllowingStateLoss();
    }

    @Override
    public void verifyOldSmsSuccess() {
        ToastUtils.showToast(this, getString(R.string.epassport_mobile_verify_success));
        // Stops the shared countdown singleton so the old-page timer no longer ticks before page 1
        // opens.
        CountDownHandler.getInstance().stop();
        showNextPager();
    }

    @Override
    public void verifyNewSmsSuccess(String tempToken) {

        // A host-supplied callback takes over the outcome and the activity stays open; without one
        // it shows a toast and closes.
        EPassportSDK.IBindPhoneCallback bindPhoneCallback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (bindPhoneCallback != null) {
            bindPhoneCallback.onBindPhoneSuccess(this, AccountGlobal.INSTANCE.getBindPhoneData(), tempToken);
        } else {
            ToastUtils.showToast(this, getString(R.string.epassport_bind_success));
            finish();
        }
    }

    @Override
    public void verifyNewSmsFailure(Throwable throwable) {
        // Without a registered callback, nothing is reported here.
        EPassportSDK.IBindPhoneCallback bindPhoneCallback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (bindPhoneCallback != null) {
            bindPhoneCallback.onBindPhoneFailure(this, throwable);
        }
    }
}
