/*
 * Runs a two-step sign-up screen: step 0 collects a phone number, a country calling code and an
 * SMS code, and step 1 collects an account name and a password. RxBinding streams over the edit
 * fields turn the captcha and commit buttons on and off. A commit click reaches the presenter as
 * verifySmsCode or signUp depending on pagerPosition, the step index shared by that handler,
 * showNextPager and stepPosition. The presenter answers through the SignUpView methods, which
 * advance the ViewFlipper, start the captcha countdown, or route the signed-up User to a global
 * callback or the registered sign-up hook. onCreate must find the views before subscribing to
 * them, and the hook it registers is removed in onDestroy.
 */
package com.meituan.epassport.modules.signup.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;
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
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.signup.CaptchaTimer;
import com.meituan.epassport.modules.signup.contract.SignUpPresenter;
import com.meituan.epassport.modules.signup.contract.SignUpView;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.plugins.callbacks.EpassportSignUpHook;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.widgets.StepView;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Activity implementing SignUpView. Each method first asks PatchProxy.isSupport whether the call
 * is redirected; if so, it passes its arguments to PatchProxy.accessDispatch and skips its own
 * body.
 */
@Deprecated
public class SignUpActivity extends BaseActivity implements SignUpView {
    /**
     * Static redirect target read by every PatchProxy.isSupport call in this class; while it
     * redirects nothing, the local method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate before any subscription, because the click handlers and onPause call it
     * without a null check.
     */
    private SignUpPresenter mPresenter;

    // header
    private StepView mStepView;
    // header

    private ViewFlipper mMFlipper;

    // phone step
    private ImageView mCodeArrow;
    /**
     * Label showing the selected calling code. Its text is parsed by CountryCodes.parseInterCode
     * each time an SMS is sent or verified, so this label is where the chosen code is read from.
     */
    private TextView mHeadCode;
    private EditText mPhoneEdit;
    private EditText mMsgEdit;
    /**
     * Enabled only while the phone number is valid and the button shows the retrieve-code label;
     * countdownMsgCode hands it to CaptchaTimer.
     */
    private Button mCaptchaBtn;
    /**
     * mClearOne and mClearTwo are the clear icons for the phone and SMS fields, wired through
     * ObservableUtil.
     */
    private ImageView mClearOne;
    private ImageView mClearTwo;
    // phone step

    // account step
    private EditText mAccountEdit;
    private ImageView mClearAcc;
    private EditText mPasswordEdit;
    private ImageView mClearPassword;
    /**
     * Its checked state decides whether the password field shows plain text or masked text.
     */
    private ToggleButton mPasswordEye;
    // account step

    private Button mCommitBtn;

    /**
     * Current step, 0 for the phone step and 1 for the account step. Only showNextPager changes
     * it, and never past 1; the commit click reads it to pick the presenter call.
     */
    private int pagerPosition;

    //Country list popup window
    private ListPopupWindow mCountryListPopup;
    /**
     * Holds the calling-code items; the item marked selected supplies the text shown in mHeadCode.
     */
    private PopupListAdapter mCountryListAdapter;

    public SignUpActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // Starts on the phone step, so the stepPosition call in onCreate labels the commit
            // button for step 0.
            pagerPosition = 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "");
        } else {
            super.onCreate(savedInstanceState);
            // The layout must be set before findViews, which looks up every widget by id inside
            // it.
            initContentView(R.layout.epassport_sign_up_activity, true);
            showBackButton();
            setBackButtonImage(ThemeConfig.INSTANCE.getBackIcon());
            setToolbarTitle(R.string.epassport_sign_up);
            // The presenter must exist before subscribeEvent so the click handlers have something
            // to call.
            mPresenter = createPresenter();
            findViews();
            // initViews writes the adapter's selected code into mHeadCode before subscribeEvent
            // lets any click read that label.
            initViews();
            subscribeEvent();
            // Applies step 0: the commit button is disabled and gets the next-step label.
            stepPosition(pagerPosition);
            // Registered here so that stepPosition(1), signUpSuccess and signUpFailure can fetch
            // the hook later; onDestroy unregisters it.
            EpassportPlugins.getInstance().registerEpassportSignUpHook(new EpassportSignUpHook());
        }
    }

    public SignUpPresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (SignUpPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // Builds the concrete presenter with this activity as its view and the config from
            // ConfigProvider.provide(); this is the one place the presenter type is chosen.
            return new com.meituan.epassport.modules.signup.presenter.SignUpPresenter(this, ConfigProvider.provide());
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            super.onPause();
            // Tells the presenter about the pause after the framework has handled it.
            mPresenter.onPause();
        }
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            mStepView = (StepView) findViewById(R.id.step_header);
            mMFlipper = (ViewFlipper) findViewById(R.id.mFlipper);
            // The theme can hide the whole country-code row. mHeadCode still receives the
            // adapter's selected text in initPopupWindow, and that text is still parsed for every
            // request.
            findViewById(R.id.inter_code_layout).setVisibility(ThemeConfig.INSTANCE.isInterCodeEnabled() ? View.VISIBLE : View.GONE);
            mCodeArrow = (ImageView) findViewById(R.id.code_arrow);
            mHeadCode = (TextView) findViewById(R.id.head_code);
            mPhoneEdit = (EditText) findViewById(R.id.phone_edit);
            mMsgEdit = (EditText) findViewById(R.id.msg_edit);
            mCaptchaBtn = (Button) findViewById(R.id.captcha_btn);
            mClearOne = (ImageView) findViewById(R.id.clear_one);
            mClearTwo = (ImageView) findViewById(R.id.clear_two);

            mAccountEdit = (EditText) findViewById(R.id.account_edit);
            mClearAcc = (ImageView) findViewById(R.id.clear_acc);
            mPasswordEdit = (EditText) findViewById(R.id.password_edit);
            mClearPassword = (ImageView) findViewById(R.id.clear_password);
            mPasswordEye = (ToggleButton) findViewById(R.id.password_eye);

            mCommitBtn = (Button) findViewById(R.id.commit_btn);
            // The commit button's background comes from the theme rather than the layout.
            mCommitBtn.setBackgroundResource(ThemeConfig.INSTANCE.getButtonBackground());
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // Builds the country popup and writes its selected code into mHeadCode.
            initPopupWindow();
            mStepView.setAdapter(new StepView.StepAdapter() {
                public static ChangeQuickRedirect patchRedirect;
                // This array is empty, so every position falls outside its length and getTitle
                // returns null for both steps.
                public int[] titleIds = {};

                @Override
                public int getCount() {
                    // Fixed at two, matching the two values pagerPosition can take.
                    return 2;
                }

                @Override
                public String getTitle(int position) {
                    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        return (java.lang.String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, "");
                    } else {
                        if (position < titleIds.length) {
                            return getString(titleIds[position]);
                        } else {
                            return null;
                        }
                    }
                }
            });
            // Caps the phone field at 15 characters; the filter cuts longer input before the
            // text-change streams see it.
            mPhoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
    }

    private void subscribeEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // share() lets the clear-icon handler, the captcha mapping and the combineLatest below
            // use one text-change subscription on the phone field instead of each attaching its
            // own.
            final Observable<CharSequence> phoneObservable = RxTextView.textChanges(mPhoneEdit).share();
            final Observable<CharSequence> msgObservable = RxTextView.textChanges(mMsgEdit);
            final Observable<Boolean> phoneFocus = RxView.focusChanges(mPhoneEdit);
            final Observable<Boolean> msgFocus = RxView.focusChanges(mMsgEdit);
            // ObservableUtil ties each clear icon to its field's text and focus streams, and
            // handleClearBtnClick ties the icon's clicks to its field.
            ObservableUtil.handleClearBtn(mClearOne, phoneObservable, phoneFocus);
            ObservableUtil.handleClearBtn(mClearTwo, msgObservable, msgFocus);
            ObservableUtil.handleClearBtnClick(mClearOne, mPhoneEdit);
            ObservableUtil.handleClearBtnClick(mClearTwo, mMsgEdit);

            // Shared for the same reason as phoneObservable: both the clear icon and the
            // combineLatest below subscribe to it.
            final Observable<CharSequence> accountObservable = RxTextView.textChanges(mAccountEdit).share();
            final Observable<CharSequence> passwordObservable = RxTextView.textChanges(mPasswordEdit);
            final Observable<Boolean> accountFocus = RxView.focusChanges(mAccountEdit);
            final Observable<Boolean> passwordFocus = RxView.focusChanges(mPasswordEdit);
            ObservableUtil.handleClearBtn(mClearAcc, accountObservable, accountFocus);
            ObservableUtil.handleClearBtn(mClearPassword, passwordObservable, passwordFocus);
            ObservableUtil.handleClearBtnClick(mClearAcc, mAccountEdit);
            ObservableUtil.handleClearBtnClick(mClearPassword, mPasswordEdit);

            // Phone
            phoneObservable.map(new Func1<CharSequence, Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Boolean call(CharSequence phoneNum) {
                    if (PatchProxy.isSupport(new Object[]{phoneNum}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        return (java.lang.Boolean) PatchProxy.accessDispatch(new Object[]{phoneNum}, this, patchRedirect, false, "");
                    } else {
                        // True only when PhoneValidator accepts the number and the button text
                        // equals the retrieve-code string, so any other label keeps the button
                        // disabled. The check runs again only when the phone text changes, not
                        // when the label changes.
                        return PhoneValidator.isValid(phoneNum.toString()) && TextUtils.equals(mCaptchaBtn.getText(), getString(R.string.epassport_retrieve_code));
                    }
                }
            }).subscribe(new Action1<Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void call(Boolean available) {
                    if (PatchProxy.isSupport(new Object[]{available}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{available}, this, patchRedirect, false, "");
                    } else {
                        mCaptchaBtn.setEnabled(available);
                    }
                }
            });

            // combineLatest waits until both fields have emitted, then recomputes on every change
            // to either. The account pair below also sets mCommitBtn, so whichever stream emits
            // last decides the button's state.
            Observable.combineLatest(phoneObservable, msgObservable, new Func2<CharSequence, CharSequence, Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Boolean call(CharSequence phoneNum, CharSequence msgCode) {
                    if (PatchProxy.isSupport(new Object[]{phoneNum, msgCode}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        return (java.lang.Boolean) PatchProxy.accessDispatch(new Object[]{phoneNum, msgCode}, this, patchRedirect, false, "");
                    } else {
                        // Example: a valid phone with an empty SMS field gives false; a valid
                        // phone with any non-empty code gives true. The code's own format is not
                        // checked here.
                        return !TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(msgCode) && PhoneValidator.isValid(phoneNum.toString());
                    }
                }
            }).subscribe(new Action1<Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void call(Boolean available) {
                    if (PatchProxy.isSupport(new Object[]{available}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{available}, this, patchRedirect, false, "");
                    } else {
                        mCommitBtn.setEnabled(available);
                    }
                }
            });

            RxView.clicks(mCaptchaBtn).subscribe(new Action1<Void>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void call(Void aVoid) {
                    if (PatchProxy.isSupport(new Object[]{aVoid}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{aVoid}, this, patchRedirect, false, "");
                    } else {
                        // The calling code is parsed from mHeadCode's label and turned into a
                        // string by appending "". It is sent together with the raw phone text.
                        mPresenter.sendSmsCode(mPhoneEdit.getText().toString(), CountryCodes.parseInterCode(mHeadCode.getText().toString()) + "");
                    }
                }
            });

            RxView.clicks(mHeadCode).subscribe(new Action1<Void>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void call(Void aVoid) {
                    if (PatchProxy.isSupport(new Object[]{aVoid}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{aVoid}, this, patchRedirect, false, "");
                    } else {
                        // Opens the country list; showPopupWindow ignores the click if the list is
                        // already showing.
                        showPopupWindow();
                    }
                }
            });

            RxView.clicks(mCommitBtn).subscribe(new Action1<Void>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void call(Void aVoid) {
                    if (PatchProxy.isSupport(new Object[]{aVoid}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{aVoid}, this, patchRedirect, false, "");
                    } else if (pagerPosition == 0) {
                        mPresenter.verifySmsCode(mMsgEdit.getText().toString(), mPhoneEdit.getText().toString(), CountryCodes.parseInterCode(mHeadCode.getText().toString()) + "");
                    } else if (pagerPosition == 1) {
                        mPresenter.signUp(mAccountEdit.getText().toString(), mPasswordEdit.getText().toString());
                    }
                }
            });

            // Account
            Observable.combineLatest(accountObservable, passwordObservable, new Func2<CharSequence, CharSequence, Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Boolean call(CharSequence account, CharSequence password) {
                    if (PatchProxy.isSupport(new Object[]{account, password}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        return (java.lang.Boolean) PatchProxy.accessDispatch(new Object[]{account, password}, this, patchRedirect, false, "");
                    } else {
                        // Only emptiness is checked: a one-character account and password already
                        // enable the button, and no length or character rule is applied here.
                        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
                    }
                }
            }).subscribe(new Action1<Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void call(Boolean available) {
                    if (PatchProxy.isSupport(new Object[]{available}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{available}, this, patchRedirect, false, "");
                    } else {
                        mCommitBtn.setEnabled(available);
                    }
                }
            });

            RxView.clicks(mPasswordEye).map(new Func1<Void, Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Boolean call(Void aVoid) {
                    if (PatchProxy.isSupport(new Object[]{aVoid}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        return (java.lang.Boolean) PatchProxy.accessDispatch(new Object[]{aVoid}, this, patchRedirect, false, "");
                    } else {
                        // ToggleButton flips its checked state before click listeners run, so
                        // isChecked already gives the new state; true means show the password.
                        return mPasswordEye.isChecked();
                    }
                }
            }).subscribe(new Action1<Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void call(Boolean show) {
                    if (PatchProxy.isSupport(new Object[]{show}, this, patchRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{show}, this, patchRedirect, false, "");
                    } else {
                        if (show) {
                            // Both input types keep TYPE_CLASS_TEXT; only the variation switches
                            // between visible and masked.
                            mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        // Changing the input type can move the cursor, so the cursor is put back
                        // at the end of any text already entered.
                        Editable etable = mPasswordEdit.getText();
                        if (!TextUtils.isEmpty(etable)) {
                            Selection.setSelection(etable, etable.length());
                        }
                    }
                }
            });
        }
    }

    private void initPopupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            mCountryListPopup = new ListPopupWindow(this);
            // A transparent background leaves only the list's item views visible.
            mCountryListPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mCountryListPopup.setAnchorView(mHeadCode);
            // Modal, so the popup takes input focus while it is open.
            mCountryListPopup.setModal(true);
            mCountryListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                    } else {
                        // Every dismissal, from an item click or otherwise, turns the arrow back
                        // down, undoing the up arrow set in showPopupWindow.
                        mCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_down);
                    }
                }
            });
            // Items are built from CountryCodes.INTER_CODES; the adapter's selected item gives
            // mHeadCode its first label.
            mCountryListAdapter = new PopupListAdapter<>(this,
                    PopupListAdapter.createItems(Arrays.asList(CountryCodes.INTER_CODES), true));

            mCountryListPopup.setAdapter(mCountryListAdapter);
            // The initial code is visible before the user ever opens the list.
            mHeadCode.setText(mCountryListAdapter.getSelectedText());
        }
    }

    public void showPopupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // The null check covers calls made before initPopupWindow; the isShowing check stops a
            // second click from showing the list again.
            if (mCountryListPopup != null && !mCountryListPopup.isShowing()) {
                mCountryListPopup.show();
                mCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_up);
                // The list view is read after show(), because ListPopupWindow provides it once
                // shown. Item clicks are subscribed on each show.
                final ListView listView = mCountryListPopup.getListView();
                if (listView != null) {
                    RxAdapterView.itemClicks(listView).subscribe(new Action1<Integer>() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void call(Integer position) {
                            if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, "", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, "");
                            } else {
                                // Clears only the first selected item it finds, so a list that
                                // starts with one selection still has one after the click.
                                for (PopupListAdapter.PopupListItem listItem : (List<PopupListAdapter.PopupListItem>) mCountryListAdapter.getItems()) {
                                    if (listItem.isSelected()) {
                                        listItem.setSelected(false);
                                        break;
                                    }
                                }
                                // position indexes the adapter, so the clicked item becomes the
                                // selected code and its text goes into mHeadCode for later
                                // requests.
                                PopupListAdapter.PopupListItem listItem = (PopupListAdapter.PopupListItem) mCountryListAdapter.getItem(position);
                                listItem.setSelected(true);
                                mHeadCode.setText(listItem.getText());
                                mCountryListAdapter.notifyDataSetChanged();
                                // Dismissing also fires the dismiss listener, which resets the
                                // arrow.
                                mCountryListPopup.dismiss();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void showNextPager() {
        // Same redirect check as the other methods, with the two branches in reverse order.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            // Advances only from step 0 to step 1; later calls made at step 1 do nothing.
            if (pagerPosition < 1) {
                pagerPosition++;
                // The step header and the button are updated before the flipper shows the next
                // page.
                stepPosition(pagerPosition);
                mMFlipper.showNext();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
    }

    private void stepPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "");
        } else {
            mStepView.setStepPosition(position);
            // Every step starts with the commit button disabled until its field streams emit a
            // valid combination.
            mCommitBtn.setEnabled(false);
            if (position == 0) {
                // Step 0 shows the next-step label. Step 1 shows the sign-up label, which the hook
                // may then change.
                mCommitBtn.setText(R.string.epassport_next_step);
            } else if (position == 1) {
                mCommitBtn.setText(R.string.epassport_sign_up);
                // Depends on the hook registered in onCreate.
                EpassportPlugins.getInstance().getEpassportSignUpHook().onChangeButtonText(mCommitBtn);
            }
        }
    }

    @Override
    public void countdownMsgCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // Hands the captcha button to CaptchaTimer. Because the phone stream checks the
            // button's label, the button stays disabled on phone edits while the label differs
            // from the retrieve-code text.
            CaptchaTimer.start(mCaptchaBtn);
        }
    }

    @Override
    public void showToast(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "");
        } else {
            ToastUtils.showToast(this, message);
        }
    }

    public ListPopupWindow getCountryListPopup() {
        // Null until onCreate has run initPopupWindow.
        return mCountryListPopup;
    }

    public void showSuccessDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // The right button dismisses the dialog and finishes the activity; the left button
            // does nothing. The tag names the fragment in the fragment manager.
            new SimpleDialogFragment.Builder().setContent(ResourceUtils.getString(R.string.epassport_register_normal))
                    .setRightText(ResourceUtils.getString(R.string.epassport_i_know))
                    .setListener(new SimpleDialogFragment.ClickListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onLeftClick(View view, DialogFragment dialogFragment) {
                        }

                        @Override
                        public void onRightClick(View view, DialogFragment dialogFragment) {
                            if (PatchProxy.isSupport(new Object[]{view, dialogFragment}, this, patchRedirect, false, "", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{view, dialogFragment}, this, patchRedirect, false, "");
                            } else {
                                dialogFragment.dismiss();
                                finish();
                            }
                        }
                    })
                    .build().show(getSupportFragmentManager(), "showSuccessDialog");
        }
    }

    @Override
    public void signUpSuccess(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "");
        } else {
            // The user is saved before any callback runs, so the callback can rely on the stored
            // account.
            AccountStorage.saveUser(this, user);
            EPassportSDK.ISignUpCallback signUpCallback = AccountGlobal.INSTANCE.getSignUpCallback();
            // A global callback takes precedence and is reset after one use, so the next result
            // goes to the hook unless a new callback is set. The hook runs only when no callback
            // is set.
            if (signUpCallback != null) {
                signUpCallback.onSignUpSuccess(this, user);
                AccountGlobal.INSTANCE.resetSignUpCallback(this);
            } else {
                EpassportPlugins.getInstance().getEpassportSignUpHook().onSuccess(this, user);
            }
        }
    }

    @Override
    public void signUpFailure(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "");
        } else {
            // Routes the failure the same way as signUpSuccess, but stores nothing.
            EPassportSDK.ISignUpCallback signUpCallback = AccountGlobal.INSTANCE.getSignUpCallback();
            if (signUpCallback != null) {
                signUpCallback.onSignUpFailure(this, throwable);
                AccountGlobal.INSTANCE.resetSignUpCallback(this);
            } else {
                EpassportPlugins.getInstance().getEpassportSignUpHook().onFailure(this, throwable);
            }
        }
    }

    @Override
    public void handleThrowable(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "");
        } else {
            // Error display is delegated to BizErrorHelper, with this activity as its context.
            BizErrorHelper.handleThrowable(this, throwable);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            super.onDestroy();
            // Removes the hook added in onCreate, after the framework's own teardown.
            EpassportPlugins.getInstance().unregisterEpassportSignUpHook();
        }
    }
}
