/*
 * A dialog fragment that makes the user change the login, shop name or contact of a business
 * account whose change flags are set, before the session can be used. onCreate reads the token
 * model from the arguments and records hashes of the original values. onViewCreated shows only the
 * flagged sections, fills the inputs and wires the buttons, and each text change re-checks that
 * every flagged field differs from its original. The modify button validates the inputs and sends
 * the changed fields to ModifyPresenter, whose results return through the ModifyCallback methods.
 * Success or skipping both save the account, notify the listener and close the dialog.
 */
package com.meituan.epassport.component;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.UserConverter;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.libcore.networkv2.model.AccountInfo;
import com.meituan.epassport.libcore.networkv2.model.NeedChangeModel;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.utils.InputValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;

import java.util.HashMap;

public class SensetiveModifyFragmentV2 extends SimpleDialogFragment implements TextWatcher, ModifyView.ModifyCallback {
    /**
     * Set in onCreate from the "user" argument; its flags and account fields are overwritten in
     * onModifySuccess before the model is saved and passed to the listener.
     */
    private TokenBaseModel tokenBaseModel;
    private LinearLayout accountWrapper;
    private TextView loginHintView;
    private LinearLayout shopWrapper;
    private TextView shopHintView;
    private LinearLayout contactWrapper;
    private TextView contactHintView;
    private EditText accountInput;
    private EditText contactInput;
    private EditText shopNameInput;
    private Button modifyButton;
    private TextView skipButton;
    /**
     * Original values are kept as hashes: 0 when the original is null or empty, otherwise the
     * hashCode of the trimmed original. Edits are compared against these hashes, not against the
     * strings.
     */
    private int originalLoginHash = 0;
    private int originalNameHash = 0;
    private int originalContactHash = 0;
    /**
     * Created in onCreate with this fragment as its callback and detached in onDestroy.
     */
    private ModifyPresenter presenter;
    private SimpleActionBar actionBar;

    @Override
    public int mode() {
        return 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window can be absent, so it is checked before use; ADJUST_RESIZE makes the dialog
        // shrink when the soft keyboard opens, so the lower inputs and buttons stay reachable.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without the flags or the account there is nothing to edit, so the dialog closes at once.
        // The early return leaves every view field null and attaches no text watchers, so
        // afterTextChanged never runs in that case.
        if (tokenBaseModel == null || tokenBaseModel.getNeedChange() == null || tokenBaseModel.getBizAcct() == null) {
            dismiss();
            return;
        }

        actionBar = (SimpleActionBar) view.findViewById(R.id.weak_action_bar);
        accountWrapper = (LinearLayout) view.findViewById(R.id.lv_account_wrapper);
        loginHintView = (TextView) view.findViewById(R.id.tv_hint_login);
        shopWrapper = (LinearLayout) view.findViewById(R.id.lv_shop_wrapper);
        shopHintView = (TextView) view.findViewById(R.id.tv_hint_shopname);
        contactWrapper = (LinearLayout) view.findViewById(R.id.lv_contact_wrapper);
        contactHintView = (TextView) view.findViewById(R.id.tv_hint_contact);
        accountInput = (EditText) view.findViewById(R.id.et_account);
        contactInput = (EditText) view.findViewById(R.id.et_contact);
        shopNameInput = (EditText) view.findViewById(R.id.et_shopname);

        NeedChangeModel changeFlags = tokenBaseModel.getNeedChange();
        // The login section serves two flags: a login that must change and a login that repeats
        // another. The same two-flag test is repeated in updateHintVisibility, validateInputs and
        // getChangeParams and must stay in step with this one.
        accountWrapper.setVisibility(changeFlags.isNeedChangeLogin() || changeFlags.isNeedChangeRepetition() ? View.VISIBLE : View.GONE);
        shopWrapper.setVisibility(changeFlags.isNeedChangeName() ? View.VISIBLE : View.GONE);
        contactWrapper.setVisibility(changeFlags.isNeedChangeContact() ? View.VISIBLE : View.GONE);
        AccountInfo accountInfo = tokenBaseModel.getBizAcct();
        // The inputs are filled before the text watchers are attached at the end of this method,
        // so this initial fill does not run afterTextChanged or change the button state.
        shopNameInput.setText(accountInfo.getName() == null ? "" : accountInfo.getName());
        accountInput.setText(accountInfo.getLogin() == null ? "" : accountInfo.getLogin());
        contactInput.setText(accountInfo.getContact() == null ? "" : accountInfo.getContact());
        // Places the cursor after the prefilled text; the length matches because it comes from the
        // same string that was just set.
        shopNameInput.setSelection(accountInfo.getName() == null ? 0 : accountInfo.getName().length());
        accountInput.setSelection(accountInfo.getLogin() == null ? 0 : accountInfo.getLogin().length());
        contactInput.setSelection(accountInfo.getContact() == null ? 0 : accountInfo.getContact().length());

        modifyButton = (Button) view.findViewById(R.id.btn_modify);
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every flagged field passes validation; the map then holds
                // only the flagged fields, in trimmed form.
                if (validateInputs()) {
                    HashMap<String, String> changes = getChangeParams();
                    presenter.modify(changes);
                }
            }
        });

        //跳过按钮
        skipButton = (TextView) view.findViewById(R.id.skipBtn);
        // Skipping keeps the account unchanged and still reports it to the listener as changed.
        skipButton.setOnClickListener(v ->
                notifyChangedAndDismiss(v)
        );
        // Skip is shown only when the login repeats another one and no plain login change is
        // required. For example, repetition true and login false gives VISIBLE, while login true
        // gives GONE whatever the repetition flag is.
        skipButton.setVisibility(changeFlags.isNeedChangeLogin() || !changeFlags.isNeedChangeRepetition() ? View.GONE : View.VISIBLE);

        actionBar.setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back means logging out. The dialog closes right after the logout call and
                // does not wait for its callback; the toast appears only on success and failure is
                // ignored.
                if (shouldDismiss()) {
                    EPassportSDK.getInstance().logout(getActivity(), new EPassportSDK.ILogoutCallback() {
                        @Override
                        public void onLogoutSuccess() {
                            ToastUtils.show(AppContextHolder.applicationContext, ResourceUtils.getString(R.string.epassport_error_force_logout), actionBar);
                        }

                        @Override
                        public void onLogoutFailure(String code) {

                        }
                    });
                    // The activity is checked again because it can become invalid during the
                    // logout call.
                    if (shouldDismiss()) {
                        dismissAllowingStateLoss();
                    }
                }
            }
        });
        shopNameInput.addTextChangedListener(this);
        contactInput.addTextChangedListener(this);
        accountInput.addTextChangedListener(this);
    }

    /**
     * Saves the model as it is and notifies the listener, then closes the dialog only while the
     * activity is still usable.
     */
    private void notifyChangedAndDismiss(View view) {
        AccountStorage.saveUser(getContext(), UserConverter.toUser(tokenBaseModel));
        if (listener != null) {
            listener.onChanged(tokenBaseModel);
        }
        if (shouldDismiss()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit to any of the three inputs comes here, so the modify button is enabled
        // exactly when all flagged fields differ from their originals.
        if (updateHintVisibility()) {
            modifyButton.setEnabled(true);
        } else {
            modifyButton.setEnabled(false);
        }
    }

    /**
     * Returns true only when each flagged field differs from its original; sections that are not
     * flagged are skipped, so with no flags set the result stays true. As a side effect it shows
     * the "unchanged" hint and gray background on each unchanged flagged field, and the success
     * background on each changed one.
     */
    private boolean updateHintVisibility() {
        boolean result = true;

        // Inputs are trimmed before hashing, in the same way as the originals. For example, an
        // original login "abc" and typed text " abc " give equal hashes, so the hint stays visible
        // and the button stays disabled.
        int inputLoginHash = accountInput.getText() == null ? 0 : accountInput.getText().toString().trim().hashCode();
        int inputNameHash = shopNameInput.getText() == null ? 0 : shopNameInput.getText().toString().trim().hashCode();
        int inputContactHash = contactInput.getText() == null ? 0 : contactInput.getText().toString().trim().hashCode();
        Drawable GrayBackground = ContextCompat.getDrawable(getContext(), R.drawable.epassport_sensetive_modify_item_bg);
        Drawable GreenBackground = ContextCompat.getDrawable(getContext(), R.drawable.epassport_sensetive_modify_item_bg_success);

        if (tokenBaseModel.getNeedChange() != null && (tokenBaseModel.getNeedChange().isNeedChangeLogin() || tokenBaseModel.getNeedChange().isNeedChangeRepetition())) {
            result &= inputLoginHash != originalLoginHash;
            loginHintView.setVisibility(inputLoginHash == originalLoginHash ? View.VISIBLE : View.GONE);
            // The background goes on the input's parent view, the row holding the field, and not
            // on the EditText itself.
            ViewUtils.setBackgroundCompat((View) accountInput.getParent(), inputLoginHash == originalLoginHash ? GrayBackground : GreenBackground);
        }

        if (tokenBaseModel.getNeedChange() != null && tokenBaseModel.getNeedChange().isNeedChangeName()) {
            result &= inputNameHash != originalNameHash;
            shopHintView.setVisibility(inputNameHash == originalNameHash ? View.VISIBLE : View.GONE);
            ViewUtils.setBackgroundCompat((View) shopNameInput.getParent(), inputNameHash == originalNameHash ? GrayBackground : GreenBackground);
        }

        if (tokenBaseModel.getNeedChange() != null && tokenBaseModel.getNeedChange().isNeedChangeContact()) {
            result &= inputContactHash != originalContactHash;
            contactHintView.setVisibility(inputContactHash == originalContactHash ? View.VISIBLE : View.GONE);
            ViewUtils.setBackgroundCompat((View) contactInput.getParent(), inputContactHash == originalContactHash ? GrayBackground : GreenBackground);
        }
        return result;
    }

    /**
     * Checks the flagged fields in a fixed order (login, shop name, contact). The first empty or
     * invalid value shows its own message and stops, so the user sees only one error at a time.
     */
    private boolean validateInputs() {
        String account, name, contact;
        if (tokenBaseModel.getNeedChange() != null && (tokenBaseModel.getNeedChange().isNeedChangeLogin() || tokenBaseModel.getNeedChange().isNeedChangeRepetition())) {
            account = accountInput.getText() == null ? "" : accountInput.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                showError(ResourceUtils.getString(R.string.epassport_sub_account_login_hint2));
                return false;
            }
            if (!InputValidator.isValid(account)) {
                showError(ResourceUtils.getString(R.string.epassport_login_failed_account_error));
                return false;
            }
        }
        if (tokenBaseModel.getNeedChange() != null && tokenBaseModel.getNeedChange().isNeedChangeName()) {
            name = shopNameInput.getText() == null ? "" : shopNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showError(ResourceUtils.getString(R.string.epassport_input_merchant_name));
                return false;
            }
            if (!InputValidator.isValid(name)) {
                showError(ResourceUtils.getString(R.string.epassport_error_merchant_name));
                return false;
            }
        }
        if (tokenBaseModel.getNeedChange() != null && tokenBaseModel.getNeedChange().isNeedChangeContact()) {
            contact = contactInput.getText() == null ? "" : contactInput.getText().toString().trim();
            if (TextUtils.isEmpty(contact)) {
                showError(ResourceUtils.getString(R.string.epassport_input_contact));
                return false;
            }
            if (!InputValidator.isValid(contact)) {
                showError(ResourceUtils.getString(R.string.epassport_error_contact));
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the request body with the keys "login", "name" and "contact", and only for flagged
     * fields. For example, with only the name flag set the result is {"name": trimmed shop name}.
     */
    private HashMap<String, String> getChangeParams() {
        HashMap<String, String> result = new HashMap<>();
        if (tokenBaseModel.getNeedChange() != null && (tokenBaseModel.getNeedChange().isNeedChangeLogin() || tokenBaseModel.getNeedChange().isNeedChangeRepetition())) {
            result.put("login", accountInput.getText().toString().trim());
        }
        if (tokenBaseModel.getNeedChange() != null && tokenBaseModel.getNeedChange().isNeedChangeName()) {
            result.put("name", shopNameInput.getText().toString().trim());
        }
        if (tokenBaseModel.getNeedChange() != null && tokenBaseModel.getNeedChange().isNeedChangeContact()) {
            result.put("contact", contactInput.getText().toString().trim());
        }
        return result;
    }

    /**
     * Runs before onViewCreated, so the model and the original hashes are ready when the inputs
     * are filled. It expects the arguments to hold the model under the key "user".
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ModifyPresenter(this);
        tokenBaseModel = (TokenBaseModel) getArguments().get("user");
        if (tokenBaseModel != null && tokenBaseModel.getBizAcct() != null) {
            AccountInfo accountInfo = tokenBaseModel.getBizAcct();
            // An empty original counts as 0, and any other original is trimmed before hashing,
            // which matches how updateHintVisibility hashes the inputs.
            originalLoginHash = TextUtils.isEmpty(accountInfo.getLogin()) ? 0 : accountInfo.getLogin().trim().hashCode();
            originalNameHash = TextUtils.isEmpty(accountInfo.getName()) ? 0 : accountInfo.getName().trim().hashCode();
            originalContactHash = TextUtils.isEmpty(accountInfo.getContact()) ? 0 : accountInfo.getContact().trim().hashCode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background lets the layout's own background and shape show
        // through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.epassport_v2_fragment_sensetive_modify, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches the presenter so it no longer calls back into this fragment after it is
            // destroyed.
            presenter.detach();
        }
    }

    @Override
    public void showModifyLoading() {
        showLoading();
    }

    @Override
    public void hideModifyLoading() {
        dismissLoading();
    }

    /**
     * Called after the change request succeeds. It clears all four flags so the saved account no
     * longer asks for changes.
     */
    @Override
    public void onModifySuccess() {
        tokenBaseModel.getNeedChange().setNeedChangeLogin(false);
        tokenBaseModel.getNeedChange().setNeedChangeContact(false);
        tokenBaseModel.getNeedChange().setNeedChangeName(false);
        tokenBaseModel.getNeedChange().setNeedChangeRepetition(false);
        // All three inputs are copied back, including the hidden ones; a hidden input still holds
        // its prefilled original, so an unflagged field keeps its value in trimmed form.
        String loginText = accountInput.getText().toString().trim();
        String shopNameText = shopNameInput.getText().toString().trim();
        String contactText = contactInput.getText().toString().trim();
        tokenBaseModel.getBizAcct().setContact(contactText);
        tokenBaseModel.getBizAcct().setLogin(loginText);
        tokenBaseModel.getBizAcct().setName(shopNameText);
        AccountStorage.saveUser(getContext(), UserConverter.toUser(tokenBaseModel));
        if (listener != null) {
            listener.onChanged(tokenBaseModel);
        }
        if (shouldDismiss()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPostSuccess(Object data) {

    }

    @Override
    public void showError(String error) {
        // Uses the application context so the toast does not depend on this fragment's context;
        // actionBar is passed along with it.
        ToastUtils.show(AppContextHolder.applicationContext, error, actionBar);
    }

    @Override
    public void onPostFailure(EpassportException error) {

    }

    @Override
    public boolean shouldDismiss() {
        // The dialog may close only while its hosting activity is still usable, as
        // ActivityUtils.isInvalid judges it. Every dismiss path in this class checks this first.
        return !ActivityUtils.isInvalid(getActivity());
    }
}
