/*
 * Screen for editing an existing sub-account. It reads the account login from the host activity's
 * intent, asks a ModifySubAccountPresenter to load that account, and fills the form through
 * showAccountInfo. Four text streams are combined to enable or disable the submit button as the
 * user types. A tap on the button runs a stricter check before handing the nickname, password,
 * international code and mobile number to the presenter. The presenter answers through the
 * ModifySubAccountView callbacks, which let the plugin error callback act first and otherwise fall
 * back to a toast, and the fragment passes its pause, hide and destroy events on to the presenter.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.utils.ELog;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class EPassportModifySubAccountFragment extends BaseFragment implements ModifySubAccountView {

    private TextView internationalCodeText;
    private EditText loginEditText;
    private EditText passwordEditText;
    private EditText confirmPasswordEditText;
    private EditText mobileEditText;
    private EditText nicknameEditText;
    private ModifySubAccountPresenter presenter;
    private ImageView internationalCodeArrow;
    private Button modifyButton;
    private SimpleActionBar actionBar;
    /**
     * Numeric international code sent on submit. It starts at CountryCodes.getDefaultCode() and is
     * changed only inside showInterCodePopup, both by the popup selection listener and right after
     * the popup is shown.
     */
    private int internationalCode;
    private PopupListWindow popupListWindow;
    /**
     * Login of the account being edited, read from the intent extra. It is used both to load the
     * account and as the key on submit, and it is null if the extra is absent.
     */
    private String subAccountLogin;

    public EPassportModifySubAccountFragment() {
        internationalCode = CountryCodes.getDefaultCode();
    }

    /**
     * Returns a plain new instance with the default international code and no arguments set.
     */
    public static EPassportModifySubAccountFragment initProgressDialog() {
        return new EPassportModifySubAccountFragment();
    }

    /**
     * Drives only the enabled state of the button. Mobile and nickname must pass
     * ResourceUtils.isFilled, and the password pair passes when the two texts are equal, so two
     * empty fields count, or when isFilled accepts both. For example, with password "" and confirm
     * "" the pair is equal, and the result depends only on mobile and nickname.
     */
    private static Boolean isFormValid(final CharSequence password, final CharSequence confirmPassword,
                                       final CharSequence mobile,
                                       final CharSequence nickname) {
        boolean valid = ResourceUtils.isFilled(mobile, nickname) &&
            (TextUtils.equals(password, confirmPassword) ||
                ResourceUtils.isFilled(password, confirmPassword));
        return valid;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it already exists when onViewCreated calls loadAccount.
        presenter = new ModifySubAccountPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_modify_sub_account, container, false);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginEditText = (EditText) view.findViewById(R.id.login_et);
        passwordEditText = (EditText) view.findViewById(R.id.password_et);
        confirmPasswordEditText = (EditText) view.findViewById(R.id.confirm_password_et);
        mobileEditText = (EditText) view.findViewById(R.id.mobile_et);
        nicknameEditText = (EditText) view.findViewById(R.id.nickname_et);
        modifyButton = (Button) view.findViewById(R.id.modify_btn);
        internationalCodeArrow = (ImageView) view.findViewById(R.id.international_code_arrow);
        internationalCodeText = (TextView) view.findViewById(R.id.international_code_tv);

        // The label starts at the default code. The popup opens when the international code area
        // is tapped, and a selection sets the label and the code.
        internationalCodeText.setText(CountryCodes.getDefaultInterCode());

        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // opens the popup or submits just once.
        RxView.clicks(view.findViewById(R.id.international_code_container))
            .throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onContainerClick);
        RxView.clicks(modifyButton)
            .throttleFirst(1, TimeUnit.SECONDS).subscribe(this::submitFor);

        actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        actionBar.setLeftImage(this::onBackClick);

        // The login comes from the activity's intent rather than fragment arguments, so the host
        // activity must put CountryCodes.EXTRA_ACCOUNT.
        subAccountLogin = getActivity().getIntent().getStringExtra(CountryCodes.EXTRA_ACCOUNT);
        presenter.loadAccount(subAccountLogin);

        setupInputValidation();
    }

    private void onContainerClick(final Void aVoid) {
        // The popup is anchored to the whole mobile row, not to the tapped code area.
        showInterCodePopup(getView().findViewById(R.id.mobile_container));
    }

    private void submitFor(final Void aVoid) {
        submitIfValid();
    }

    private void onBackClick(View v) {
        // Returns without finishing when ActivityUtils.isInvalid reports the host activity.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        getActivity().finish();
    }

    private void setupInputValidation() {
        // The login is shown but not editable, and it takes no part in the validation below.
        loginEditText.setEnabled(false);
        passwordEditText.requestFocus();

        Observable<CharSequence> pwdObservable = RxTextView.textChanges(passwordEditText);
        Observable<CharSequence> cpwdObservable = RxTextView.textChanges(confirmPasswordEditText);
        Observable<CharSequence> mobObservable = RxTextView.textChanges(mobileEditText);
        Observable<CharSequence> nickObservable = RxTextView.textChanges(nicknameEditText);

        // combineLatest emits only after each of the four streams has emitted. Because
        // RxTextView.textChanges emits the current text on subscribe, the button state is set at
        // once and then recomputed on every keystroke in any of the fields.
        Observable.combineLatest(pwdObservable, cpwdObservable, mobObservable, nickObservable,
            EPassportModifySubAccountFragment::isFormValid).subscribe(this::setSubmitEnabled);
    }

    private void setSubmitEnabled(final Boolean aBoolean) {
        ELog.d("enable", "is enable:" + aBoolean);
        modifyButton.setEnabled(aBoolean);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    private void submitIfValid() {
        if (validateInput()) {
            // The confirm password is sent as the new password. After validateInput it equals the
            // password field.
            presenter.submit(subAccountLogin, getNickname(), getConfirmPassword(), getInterCode(), getMobile());
        }
    }

    private boolean validateInput() {
        // The password rules apply only when either password field has text. Leaving both empty
        // skips them.
        if (!TextUtils.isEmpty(getPassword()) || !TextUtils.isEmpty(getConfirmPassword())) {
            if (!PhoneValidator.isValidPassword(getPassword())) {
                showToast(R.string.epassport_password_rule);
                return false;
            }
            if (!TextUtils.equals(getPassword(), getConfirmPassword())) {
                showToast(R.string.epassport_confirm_password_not_same);
                return false;
            }
        }
        // The mobile number is checked on every submit, whether or not a password was entered.
        if (!PhoneValidator.isValid(getMobile())) {
            showToast(R.string.epassport_mobile_illegle);
            return false;
        }
        return true;
    }

    private void showInterCodePopup(View refer) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        // The window is created once and reused, but its listener is replaced on each call so the
        // callbacks always act on this fragment's current views.
        if (popupListWindow == null) {
            popupListWindow = new PopupListWindow<>(getActivity());
        }
        popupListWindow.setListener(new PopupListWindow.PopupListener<Integer>() {
            @Override
            public void onOpened() {
                internationalCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_up);
            }

            @Override
            public void onItemSelected(final PopupListAdapter.PopupListItem<Integer> selected) {
                if (selected != null && selected.getValue() != null) {
                    // The label and the code are updated together, for example a selected value of
                    // 44 shows "+44" and sets internationalCode to 44.
                    internationalCodeText.setText(String.format(Locale.getDefault(), "+%d", selected.getValue()));
                    internationalCode = selected.getValue();
                }
            }

            @Override
            public void onClosed() {
                internationalCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_down);

            }
        });
        popupListWindow.show(refer, CountryCodes.codes, R.layout.epassport_poplist_item);
        // Right after show, the label and code are taken from the window's current selection, so
        // they match it even before the user picks an item.
        internationalCodeText.setText(CountryCodes.nameOf(popupListWindow.getSelected()));
        internationalCode = CountryCodes.codeOf(popupListWindow.getSelected());
    }

    private String getPassword() {
        return ViewUtils.getTextSafely(passwordEditText);
    }

    private String getConfirmPassword() {
        return ViewUtils.getTextSafely(confirmPasswordEditText);
    }

    private String getMobile() {
        return ViewUtils.getTextSafely(mobileEditText);
    }

    private String getNickname() {
        return ViewUtils.getTextSafely(nicknameEditText);
    }

    private int getInterCode() {
        return internationalCode;
    }

    @Override
    public void showAccountInfo(SubAccountBean.BizAcctInfoTOBean info) {
        loginEditText.setText(info.getLogin());
        try {
            // Integer.valueOf throws for a non-numeric code such as "abc", which sends control to
            // the catch block below.
            int code = Integer.valueOf(info.getInterCode());
            for (PopupListAdapter.PopupListItem<Integer> item : CountryCodes.codes) {
                // getValue() is an Integer unboxed for the comparison, so the values are compared
                // numerically. When no list entry matches, the label keeps its current text.
                if (item.getValue() == code) {
                    internationalCodeText.setText(item.getLabel());
                    break;
                }
            }
        } catch (Exception e) {
            // Falls back to showing the raw string from the account info when it cannot be parsed
            // or the loop fails.
            internationalCodeText.setText(info.getInterCode());
        }
        mobileEditText.setText(info.getPhone());
        nicknameEditText.setText(info.getName());
    }

    @Override
    public void onErrorFinish(Throwable throwable) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        EpassportException ePassportException = ErrorConverter2.getInstance().convert(throwable);
        // A true result from the plugin means the error is fully handled, and this method does
        // nothing more.
        if (EpassportPlugins.getInstance().getErrorCallback().handleError(getActivity(), ePassportException)) {
            return;
        }
        // The page is closed only after a showable message has been toasted. When isShow is false,
        // or the conversion yields null, the activity stays open.
        if (ePassportException != null && ePassportException.isShow()) {
            showToast(ePassportException.getShowMessage());
            getActivity().finish();
        }
    }

    @Override
    public void onErrorShown(final Throwable e) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        EpassportException ePassportException = ErrorConverter2.getInstance().convert(e);
        // Unlike onErrorFinish, this path never closes the activity. It only shows the message
        // when the plugin declines to handle it.
        if (EpassportPlugins.getInstance().getErrorCallback().showError(getActivity(), ePassportException)) {
            return;
        }

        if (ePassportException != null && ePassportException.isShow()) {
            showToast(ePassportException.getShowMessage());
        }
    }

    @Override
    public void onModifySuccess() {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // The plugin may take over the success case. If it does, no toast is shown and the
        // activity is not finished here.
        if (EpassportPlugins.getInstance().getErrorCallback().handleSuccess(getFragmentActivity())) {
            return;
        }
        showToast(ResourceUtils.getString(R.string.epassport_change_pwd_success));
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the fragment's own teardown. Its creation in onCreate
        // pairs with this call.
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.onHiddenChanged(hidden);
    }
}
