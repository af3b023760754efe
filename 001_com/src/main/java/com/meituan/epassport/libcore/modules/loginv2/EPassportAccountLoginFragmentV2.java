/*
 * Shows an account-and-password login form and passes validated credentials, the remember-password
 * choice and a country code to the presenter's login call. newInstance stores two flags in the
 * arguments, onCreate reads them back, and onViewCreated finds the views and wires the throttled
 * button clicks, the saved-account dropdown, the optional country-code dropdown and the remember
 * row. Choosing a saved account fills the account text and any stored password. setPresenter must
 * be called before the first login tap, because doLogin calls the presenter without a null check.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.libcore.ui.CountryCodeDialogs;
import com.meituan.epassport.libcore.utils.CountryCodeConstants;
import com.meituan.epassport.libcore.utils.DimensionUtils;
import com.meituan.epassport.modules.login.model.AccountSavingInfo;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.widgets.BottomDialog;
import com.meituan.epassport.widgets.dropdown.AccountItem;
import com.meituan.epassport.widgets.dropdown.DropDownItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class EPassportAccountLoginFragmentV2 extends BaseFragment {


    /**
     * Patch hook checked at the top of every method except setPresenter; when PatchProxy reports
     * support, the call is dispatched to it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect11;
    private EPassportFormEditText accountInput;
    private EPassportFormEditText passwordInput;
    private CheckBox rememberCheckBox;
    private LinearLayout rememberLayout;
    private Button loginButton;
    private TextView forgetButton;
    private EPassportDropDown interCodeDropDown;
    /**
     * Read from the arguments; it only decides whether the remember row is visible, while the
     * value sent on login comes from rememberCheckBox.
     */
    private boolean rememberPassword;
    private SmsRequestListener presenter;
    /**
     * Stays 0 unless the country-code dropdown is built; it then starts at the default code,
     * follows each selection and is passed to presenter.login.
     */
    private int interCode;
    private boolean showInterCode;

    public static EPassportAccountLoginFragmentV2 newInstance(boolean showInterCode, boolean rememberPassword) {

        // The two booleans are boxed as Byte 1 or 0 to fit the patch argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(showInterCode ? (byte) 1 : (byte) 0), new Byte(rememberPassword ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect11, true, "525d31e062a6baa043f4a722fcd4bdc6", 4611686018427387904L)) {
            return (EPassportAccountLoginFragmentV2) PatchProxy.accessDispatch(new Object[]{new Byte(showInterCode ? (byte) 1 : (byte) 0), new Byte(rememberPassword ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect11, true, "525d31e062a6baa043f4a722fcd4bdc6");
        }

        EPassportAccountLoginFragmentV2 fragment = new EPassportAccountLoginFragmentV2();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreate, or both flags fall back to false.
        bundle.putBoolean("remember_pw", rememberPassword);
        bundle.putBoolean("show_intercode", showInterCode);
        fragment.setArguments(bundle);
        return fragment;

    }

    public void setPresenter(SmsRequestListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect11, false, "9d875471b14c61a5937b5519b0820422", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect11, false, "9d875471b14c61a5937b5519b0820422");

            return;
        }
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // With no arguments both flags stay false, so the country-code dropdown is not built and
        // the remember row is hidden.
        if (args != null) {
            rememberPassword = args.getBoolean("remember_pw");
            showInterCode = args.getBoolean("show_intercode");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect11, false, "06782e03a0002f51c03a7673554ffed2", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect11, false, "06782e03a0002f51c03a7673554ffed2");
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.epassport_fragment_account_login_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect11, false, "3e48dc8dc016d8cd9455b96e0ebcea6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect11, false, "3e48dc8dc016d8cd9455b96e0ebcea6a");

        } else {
            super.onViewCreated(view, savedInstanceState);
            accountInput = (EPassportFormEditText) view.findViewById(R.id.pfet_input_account);
            passwordInput = (EPassportFormEditText) view.findViewById(R.id.pfet_input_password);
            rememberCheckBox = (CheckBox) view.findViewById(R.id.remember_pw);
            rememberLayout = (LinearLayout) view.findViewById(R.id.remember_pw_layout);

            loginButton = (Button) view.findViewById(R.id.account_login_btn);
            forgetButton = (TextView) view.findViewById(R.id.forget_act_and_pwd);

            // The login button's background comes from the shared theme configuration.
            loginButton.setBackgroundResource(ThemeConfig.INSTANCE.getButtonBackground());
            passwordInput.addRightView(createPasswordToggle());
            // The field starts masked, which matches the toggle's initial unchecked state.
            passwordInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

            // This adds a saved-accounts dropdown to the account field, but only when stored
            // account names exist.
            initProgressDialog();
            // Ignore repeated taps within one second
            RxView.clicks(loginButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::dispatchForgetClick);
            // The forgot link opens the bottom dialog and is throttled the same way as the login
            // button.
            RxView.clicks(forgetButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onForgetClick);

            // This runs after accountInput is assigned, which showInterCodeDropDown needs because
            // it does nothing when accountInput is null.
            if (showInterCode) {
                showInterCodeDropDown();
            }

            // Only visibility changes here: a hidden checkbox is still read in doLogin, and
            // fillSavedPassword can check it.
            if (rememberPassword) {
                rememberLayout.setVisibility(View.VISIBLE);
            } else {
                rememberLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the throttled login button clicks and starts the login.
     */
    private void dispatchForgetClick(Void click) {
        if (PatchProxy.isSupport(new Object[]{click}, this, changeQuickRedirect11, false, "b9a112039e9d13f72d3466dcd5c4553f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{click}, this, changeQuickRedirect11, false, "b9a112039e9d13f72d3466dcd5c4553f");

            return;
        }
        doLogin();
    }

    private void onForgetClick(Void click) {
        if (PatchProxy.isSupport(new Object[]{click}, this, changeQuickRedirect11, false, "444c799e6fee34935801043706eb27e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{click}, this, changeQuickRedirect11, false, "444c799e6fee34935801043706eb27e8");

            return;
        }
        showBottomDialog();
    }

    private void initProgressDialog() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect11, false, "d2631e571c7292c2843ecb793c9b2523", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect11, false, "d2631e571c7292c2843ecb793c9b2523");

            return;
        }

        List<String> accounts = AccountStorage.getAccountNames(getContext());
        // With a null or empty list no arrow is added, and the account field has no dropdown.
        if (accounts == null || accounts.size() == 0) {
            return;
        }
        List accountItems = CountryCodeDialogs.toAccountItems(accounts);

        // Picking an entry in this dropdown calls onAccountSelected with the chosen item.
        EPassportDropDown accountArrow = CountryCodeDialogs.createDropDown(getActivity(), accountItems, null, this::onAccountSelected);
        accountInput.addRightView(accountArrow);
    }

    private void onAccountSelected(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect11, false, "b9a030a08047e55a587665db28ee011b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect11, false, "b9a030a08047e55a587665db28ee011b");

            return;
        }
        // Items that are not AccountItem are ignored, so neither field changes.
        if (object instanceof AccountItem) {
            String account = ((AccountItem) object).getAccount();
            accountInput.setText(account);
            // The password is looked up by the account just put into the field, so both fields
            // refer to the same account.
            fillSavedPassword(account);
        }
    }


    private void showInterCodeDropDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect11, false, "8246b3db7d6e46ec7b1d7f4cd93a0224", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect11, false, "8246b3db7d6e46ec7b1d7f4cd93a0224");

            return;
        }
        if (accountInput != null) {
            // Reset before the dropdown is built, so the code sent on login matches the default
            // label until the user picks another entry.
            interCode = CountryCodeConstants.DEFAULT_COUNTRY_CODE_VALUE;

            interCodeDropDown = CountryCodeDialogs.createDropDown(getActivity(), CountryCodeConstants.DEFAULT_COUNTRY_CODE, getString(R.string.epassport_phone_inter_code_default), new CountryCodeDialogs.CountryCodeSelectListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemSelected(Object object) {
                    if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "e641a5f8227c41d0e2b46dd4a5bb8937", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "e641a5f8227c41d0e2b46dd4a5bb8937");

                    } else {

                        // The label and interCode are updated together, so the code shown and the
                        // code sent stay the same.
                        if (object instanceof DropDownItem) {
                            DropDownItem item = (DropDownItem) object;
                            interCodeDropDown.setText(item.getText());
                            interCode = item.getCode();
                        }
                    }
                }
            });


            // If no dropdown was created nothing is attached, but interCode still holds the
            // default value.
            if (interCodeDropDown != null) {
                accountInput.addLeftView(interCodeDropDown);
            }

        }
    }

    private View createPasswordToggle() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect11, false, "f9f5e095fe5fbeca7977c50b94bc7faf", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect11, false, "f9f5e095fe5fbeca7977c50b94bc7faf");
        }

        // A CheckBox serves as the show-password toggle: a 24dp square whose transparent button
        // drawable leaves only the background drawable visible.
        CheckBox checkBox = new CheckBox(getContext());
        int size = DimensionUtils.dipToPx(getContext(), 24F);
        checkBox.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        checkBox.setButtonDrawable(new ColorDrawable(0x00000000));
        checkBox.setBackgroundResource(R.drawable.epassport_login_password_img_bg);
        checkBox.setOnCheckedChangeListener(this::onPasswordToggled);
        // The new box is already unchecked, and CompoundButton notifies only on a real change, so
        // onPasswordToggled is not called here.
        checkBox.setChecked(false);
        return checkBox;
    }

    private void onPasswordToggled(CompoundButton button, boolean toggled) {
        if (PatchProxy.isSupport(new Object[]{button, toggled ? (byte) 1 : (byte) 0}, this, changeQuickRedirect11, false, "6ddacfceb508278dea30515baf875def", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{button, toggled ? (byte) 1 : (byte) 0}, this, changeQuickRedirect11, false, "6ddacfceb508278dea30515baf875def");

            return;
        }
        // The toggle can fire before the fields are set or when the form field has no inner
        // EditText; both cases return without change.
        if (passwordInput == null) return;

        EditText editText = passwordInput.getEditText();
        if (editText == null) return;

        // Checked shows the password in clear text; unchecked masks it again with dots.
        if (toggled) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Swapping the transformation can move the cursor, so it is put back after the last
        // character and typing continues at the end.
        editText.setSelection(editText.length());
    }

    private void doLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect11, false, "548a9a8fa5a9a1a825e73d27fac243c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect11, false, "548a9a8fa5a9a1a825e73d27fac243c3");

            return;
        }
        // Both values come straight from the form fields, and checkInput rejects empty ones before
        // anything is sent.
        String user = accountInput.getText();
        String pwd = passwordInput.getText();
        boolean remember = rememberCheckBox.isChecked();
        if (checkInput(user, pwd)) {

            // remember is the checkbox state even when the remember row is hidden.
            presenter.login(user, pwd, remember, interCode);

        }
    }

    private void fillSavedPassword(String account) {

        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect11, false, "f83a0ecc096c439ac91436f958b66ff9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect11, false, "f83a0ecc096c439ac91436f958b66ff9");

        } else {

            // Looks up the stored record for the selected account; a null record is handled like a
            // record without a remembered password.
            AccountSavingInfo savingInfo = AccountStorage.getAccountInfo(getContext(), account);

            String savedPwd = "";

            // A nonzero getRememberPwd together with a non-empty stored password is the only case
            // that fills the field; otherwise savedPwd stays "".
            if (savingInfo != null && savingInfo.getRememberPwd() != 0) {
                if (!TextUtils.isEmpty(savingInfo.getPassword())) {
                    savedPwd = savingInfo.getPassword();
                }
            }
            // The password field is always overwritten, so a previously typed password is cleared.
            // For example, a record with getRememberPwd 0 leaves the field empty and unchecks the
            // box.
            passwordInput.setText(savedPwd);
            rememberCheckBox.setChecked(!TextUtils.isEmpty(savedPwd));
        }

    }

    private boolean checkInput(String user, String pwd) {

        if (PatchProxy.isSupport(new Object[]{user, pwd}, this, changeQuickRedirect11, false, "cd3983bd9006e4694ed263ca2ae8f1bb", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{user, pwd}, this, changeQuickRedirect11, false, "cd3983bd9006e4694ed263ca2ae8f1bb");
        }
        // The username is checked first, so when both fields are empty only the username hint is
        // shown.
        if (TextUtils.isEmpty(user)) {
            showToast(R.string.epassport_login_username_hint);
            return false;
        }

        if (TextUtils.isEmpty(pwd)) {
            showToast(R.string.epassport_login_password_hint);
            return false;
        }

        return true;
    }

    private void showBottomDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect11, false, "fcc5d569423d8999ebbdabf9c3233fdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect11, false, "fcc5d569423d8999ebbdabf9c3233fdc");

            return;
        }

        // Both options delegate to the plugin login callback with the current activity and return
        // its boolean result unchanged.
        BottomDialog dialog = new BottomDialog(getContext(), R.style.BottomDialogs);

        dialog.setCallback(new BottomDialog.BottomDialogCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onFirstOptionClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa9e38e1522d77f46bc6a9411a7a9521", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa9e38e1522d77f46bc6a9411a7a9521");
                }

                return EpassportPlugins.getInstance().getLoginCallback().onForgetAccountFirstOption(getActivity());
            }

            @Override
            public boolean onSecondOptionClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ec00d7fd2bce9c078a647770ee89ed7", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ec00d7fd2bce9c078a647770ee89ed7");
                }

                return EpassportPlugins.getInstance().getLoginCallback().onForgetAccountSecondOption(getActivity());

            }
        });
        dialog.show();
    }

    public void setLoginButtonText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect11, false, "3c75da1c0669ed0eaac17d98a38455c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect11, false, "3c75da1c0669ed0eaac17d98a38455c1");

            return;
        }
        // Before onViewCreated the button is null and the text is dropped, not kept for later.
        if (loginButton != null) loginButton.setText(text);
    }
}
