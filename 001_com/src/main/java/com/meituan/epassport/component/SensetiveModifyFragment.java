/*
 * Shows a dialog in which the user re-enters the login, shop name and contact fields that the User
 * passed in the arguments flags with value 1, and saves the new values. onCreate reads that User
 * and hashes each trimmed original value. onViewCreated shows only the flagged rows, fills them in
 * and wires the listeners, so that every edit recomputes whether the modify button is enabled. A
 * click validates the input, builds a parameter map and hands it to the presenter, which received
 * this fragment as its ModifyCallback; submit then writes the values back into the User, persists
 * it and notifies the listener. Tapping the action bar's left image logs the user out instead.
 */
package com.meituan.epassport.component;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.utils.InputValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

import java.util.HashMap;

public class SensetiveModifyFragment extends SimpleDialogFragment implements TextWatcher, ModifyView.ModifyCallback {
    /**
     * Each wrapper holds one input and its hint, and is shown only when the matching sensitivity
     * flag on the user equals 1.
     */
    private LinearLayout accountWrapper;
    private EditText accountInput;
    private TextView loginHint;
    private LinearLayout shopWrapper;
    private EditText shopNameInput;
    private TextView shopNameHint;
    private LinearLayout contactWrapper;
    private EditText contactInput;
    private TextView contactHint;
    private Button modifyButton;
    private ModifyPresenter presenter;
    /**
     * Read from the arguments in onCreate; when it is null, onViewCreated dismisses at once.
     * submit later mutates and saves this same object.
     */
    private User user;
    private SimpleActionBar actionBar;
    // hash codes of the original values, used to detect whether the user changed them
    private int loginHash;
    private int nameHash;
    private int contactHash;

    /**
     * The hashes start at zero and are replaced in onCreate whenever a user is present.
     */
    public SensetiveModifyFragment() {
        super();
        // Every method here first asks PatchProxy whether a replacement is registered for the
        // method identified by this string. If one is, the call is dispatched to it and the normal
        // body is skipped.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "95feb7f9fdf04ca71845ec8d1080b47c", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "95feb7f9fdf04ca71845ec8d1080b47c");
        } else {
            loginHash = 0;
            nameHash = 0;
            contactHash = 0;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "3cbc34d7ec709b156d3e427755f5250b", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "3cbc34d7ec709b156d3e427755f5250b");
        } else {
            super.onActivityCreated(savedInstanceState);

            if (getDialog() != null && getDialog().getWindow() != null) {
                // ADJUST_RESIZE makes the dialog window shrink when the soft keyboard opens, so
                // the inputs and button are not covered by it.
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                "703346d7fc798069ef00dbbefa01fb6e", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                    "703346d7fc798069ef00dbbefa01fb6e");
        } else {
            super.onViewCreated(view, savedInstanceState);
            // Without a user there is nothing to edit, so the dialog closes before any view is
            // bound. The listeners below are therefore never attached.
            if (user == null) {
                dismiss();
                return;
            }
            actionBar = (SimpleActionBar) view.findViewById(R.id.weak_action_bar);
            accountWrapper = (LinearLayout) view.findViewById(R.id.lv_account_wrapper);
            loginHint = (TextView) view.findViewById(R.id.tv_hint_login);
            shopWrapper = (LinearLayout) view.findViewById(R.id.lv_shop_wrapper);
            shopNameHint = (TextView) view.findViewById(R.id.tv_hint_shopname);
            contactWrapper = (LinearLayout) view.findViewById(R.id.lv_contact_wrapper);
            contactHint = (TextView) view.findViewById(R.id.tv_hint_contact);

            accountInput = (EditText) view.findViewById(R.id.et_account);
            contactInput = (EditText) view.findViewById(R.id.et_contact);
            shopNameInput = (EditText) view.findViewById(R.id.et_shopname);

            // Example: with the login and contact flags set to 1 and the name flag set to 0, only
            // the account and contact rows are visible. validateInput, buildParams and hasChanges
            // all skip the name row in that case.
            accountWrapper.setVisibility(user.getLoginSensitive() == 1 ? View.VISIBLE : View.GONE);
            shopWrapper.setVisibility(user.getNameSensitive() == 1 ? View.VISIBLE : View.GONE);
            contactWrapper.setVisibility(user.getContactSensitive() == 1 ? View.VISIBLE : View.GONE);

            // A null value shows as an empty field. This means hidden rows still hold the original
            // value, which submit later copies back into the user.
            shopNameInput.setText(user.getName() == null ? "" : user.getName());
            accountInput.setText(user.getLogin() == null ? "" : user.getLogin());
            contactInput.setText(user.getContact() == null ? "" : user.getContact());

            // The cursor is placed after the pre-filled text. The length is taken from the
            // untrimmed original, which matches what setText just put in the field.
            shopNameInput.setSelection(user.getName() == null ? 0 : user.getName().length());
            accountInput.setSelection(user.getLogin() == null ? 0 : user.getLogin().length());
            contactInput.setSelection(user.getContact() == null ? 0 : user.getContact().length());

            modifyButton = (Button) view.findViewById(R.id.btn_modify);
            modifyButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                            "243b4271f91d99b16fd4466c2adce543", RobustBitConfig.DEFAULT_VALUE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                                "243b4271f91d99b16fd4466c2adce543");
                    } else if (validateInput()) {
                        HashMap<String, String> params = buildParams();
                        presenter.modify(params);
                    }
                }
            });

            actionBar.setLeftImage(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                            "4a2ee754b806b38c201b70b94b4bc317", RobustBitConfig.DEFAULT_VALUE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                                "4a2ee754b806b38c201b70b94b4bc317");
                    } else if (isSafeToDismiss()) {
                        EPassportSDK.getInstance().logout(getActivity(), new EPassportSDK.ILogoutCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onLogoutSuccess() {
                                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                                        "dd547cec7712fa48eb026d504ba6c430", RobustBitConfig.DEFAULT_VALUE)) {
                                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                                            "dd547cec7712fa48eb026d504ba6c430");
                                } else {
                                    ToastUtils.show(AppContextHolder.applicationContext, ResourceUtils.getString(R.string.epassport_error_force_logout), actionBar);
                                }
                            }

                            @Override
                            public void onLogoutFailure(String msg) {
                                //do nothing
                            }
                        });
                        // The state-loss variant still closes the dialog even when it is called
                        // after the host has saved its state.
                        dismissAllowingStateLoss();
                    }
                }
            });
            // The listeners are added only after the fields are pre-filled. Filling them earlier
            // would trigger afterTextChanged before any edit.
            shopNameInput.addTextChangedListener(this);
            contactInput.addTextChangedListener(this);
            accountInput.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after any edit in any of the three inputs. The button is enabled only when every
     * visible field now differs from its original; with no visible field, it stays enabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "fa9439808674970e616f6aecd6da010c", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "fa9439808674970e616f6aecd6da010c");
            return;
        }
        if (hasChanges()) {
            modifyButton.setEnabled(true);
        } else {
            modifyButton.setEnabled(false);
        }
    }

    /**
     * Compares the hash of each shown field's trimmed text with the hash of its trimmed original. As
     * a side effect it hides a field's hint and swaps in the highlight background once that field
     * differs. The result is ANDed across fields, so one unchanged shown field makes it false.
     * With no field flagged it stays true.
     */
    private boolean hasChanges() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "baed3654d7546d4d90ca2aff6ea0f437", RobustBitConfig.DEFAULT_VALUE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "baed3654d7546d4d90ca2aff6ea0f437");
        } else {
            boolean result = true;

            // Each value is trimmed before hashing, the same way as the originals in onCreate.
            // Adding or removing spaces at either end therefore does not count as a change.
            int login = accountInput.getText() == null ? 0 : accountInput.getText().toString().trim().hashCode();
            int name = shopNameInput.getText() == null ? 0 : shopNameInput.getText().toString().trim().hashCode();
            int contact = contactInput.getText() == null ? 0 : contactInput.getText().toString().trim().hashCode();

            // Both backgrounds are loaded on every call, and each row below picks one of them
            // depending on whether that row differs.
            Drawable defaultBackground = ContextCompat.getDrawable(getContext(), R.drawable.epassport_sensetive_modify_item_bg);
            Drawable highlightBackground = ContextCompat.getDrawable(getContext(), R.drawable.epassport_sensetive_modify_item_bg_success);

            if (user.getLoginSensitive() == 1) {
                result &= login != loginHash;
                loginHint.setVisibility(login != loginHash ? View.GONE : View.VISIBLE);
                ViewUtils.setBackgroundCompat((View) accountInput.getParent(), login != loginHash ? highlightBackground : defaultBackground);
            }
            if (user.getNameSensitive() == 1) {
                result &= name != nameHash;
                shopNameHint.setVisibility(name != nameHash ? View.GONE : View.VISIBLE);
                ViewUtils.setBackgroundCompat((View) shopNameInput.getParent(), name != nameHash ? highlightBackground : defaultBackground);
            }
            if (user.getContactSensitive() == 1) {
                result &= contact != contactHash;
                contactHint.setVisibility(contact != contactHash ? View.GONE : View.VISIBLE);
                ViewUtils.setBackgroundCompat((View) contactInput.getParent(), contact != contactHash ? highlightBackground : defaultBackground);
            }

            return result;
        }
    }

    /**
     * Checks the visible fields in a fixed order: login, then shop name, then contact. It stops at
     * the first failure and shows that field's message as a toast. Each field is first checked for
     * emptiness after trimming, and only then passed to InputValidator.isValid.
     */
    private boolean validateInput() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "45ff05f3842da0a86ae2f39d1066b08a", RobustBitConfig.DEFAULT_VALUE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "45ff05f3842da0a86ae2f39d1066b08a");
        } else {
            if (user.getLoginSensitive() == 1) {
                String account = (accountInput.getText() == null ? "" : accountInput.getText().toString().trim());
                if (TextUtils.isEmpty(account)) {
                    showError(ResourceUtils.getString(R.string.epassport_sub_account_login_hint2));
                    return false;
                }
                if (!InputValidator.isValid(account)) {
                    showError(ResourceUtils.getString(R.string.epassport_login_failed_account_error));
                    return false;
                }
            }

            if (user.getNameSensitive() == 1) {
                String shopName = (shopNameInput.getText() == null ? "" : shopNameInput.getText().toString().trim());
                if (TextUtils.isEmpty(shopName)) {
                    showError(ResourceUtils.getString(R.string.epassport_input_merchant_name));
                    return false;
                }
                if (!InputValidator.isValid(shopName)) {
                    showError(ResourceUtils.getString(R.string.epassport_error_merchant_name));
                    return false;
                }
            }

            if (user.getContactSensitive() == 1) {
                String contact = (contactInput.getText() == null ? "" : contactInput.getText().toString().trim());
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
    }

    /**
     * Only visible fields are included, under the keys "login", "name" and "contact", each
     * trimmed. Example: with only the name flag set to 1 and the field holding " Shop A ", the map
     * is {name=Shop A}.
     */
    private HashMap<String, String> buildParams() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1affe0b5d8be8083821463e8875e380a", RobustBitConfig.DEFAULT_VALUE)) {
            return (HashMap<String, String>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1affe0b5d8be8083821463e8875e380a");
        } else {
            HashMap<String, String> map = new HashMap<>();
            if (user.getLoginSensitive() == 1) {
                map.put("login", accountInput.getText().toString().trim());
            }
            if (user.getNameSensitive() == 1) {
                map.put("name", shopNameInput.getText().toString().trim());
            }
            if (user.getContactSensitive() == 1) {
                map.put("contact", contactInput.getText().toString().trim());
            }
            return map;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "ffbd6e4a29c840fd492119d774aa78d3", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "ffbd6e4a29c840fd492119d774aa78d3");
        } else {
            super.onCreate(savedInstanceState);
            // The presenter is created before the view exists and is handed this fragment as its
            // callback. It is detached in onDestroy.
            this.presenter = new ModifyPresenter(this);
            // The fragment must be created with an arguments bundle that holds the User under
            // "user". A missing bundle makes getArguments() return null, and this call then
            // throws.
            user = (User) getArguments().get("user");
            if (user != null) {
                // An empty or null original gives a hash of 0. A non-empty original is trimmed
                // before hashing, so its hash is comparable with the trimmed field text in
                // hasChanges.
                loginHash = TextUtils.isEmpty(user.getLogin()) ? 0 : user.getLogin().trim().hashCode();
                nameHash = TextUtils.isEmpty(user.getName()) ? 0 : user.getName().trim().hashCode();
                contactHash = TextUtils.isEmpty(user.getContact()) ? 0 : user.getContact().trim().hashCode();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false,
                "f4518b688ebe3bfe04239b68fe2269be", RobustBitConfig.DEFAULT_VALUE)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false,
                    "f4518b688ebe3bfe04239b68fe2269be");
        } else {
            // A transparent window background lets the inflated layout's own background and shape
            // show instead of the default dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Inflating with a null root means the layout's root parameters are not applied
            // against a parent.
            return inflater.inflate(R.layout.epassport_v2_fragment_sensetive_modify, null);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "63692d529e777bd07952832a929265c0", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "63692d529e777bd07952832a929265c0");
        } else {
            super.onDestroy();
            if (presenter != null) {
                // Detaching here ties the presenter's callbacks to the fragment's lifetime.
                presenter.detach();
            }
        }
    }

    @Override
    public void showLoadingState() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "b063aa1044bd5d5ecb7058c280bbdf84", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "b063aa1044bd5d5ecb7058c280bbdf84");
        } else {
            showLoading();
        }
    }

    @Override
    public void hideLoadingState() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "c0d016738d9ef47c8a45f2a7691ca518", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "c0d016738d9ef47c8a45f2a7691ca518");
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onPostSuccess(Object result) {

    }

    @Override
    public void submit() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "eb5645570f10c96a0f5695ce5c59a402", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "eb5645570f10c96a0f5695ce5c59a402");
        } else {
            user.setContactSensitive(0);
            user.setNameSensitive(0);
            user.setLoginSensitive(0);

            // All three fields are read, including hidden ones. A hidden row still holds the
            // original value shown in onViewCreated, so it goes back unchanged apart from
            // trimming; a null original comes back as an empty string.
            String login = accountInput.getText().toString().trim();
            String name = shopNameInput.getText().toString().trim();
            String contact = contactInput.getText().toString().trim();

            user.setContact(contact);
            user.setName(name);
            user.setLogin(login);
            // The user is persisted before the listener is told about it, so a listener that reads
            // the stored account sees the new values.
            AccountStorage.saveUser(getContext(), user);

            if (listener != null) {
                listener.onChanged(user);
            }
            // Dismissing is skipped when ActivityUtils reports the host activity as invalid.
            if (isSafeToDismiss()) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void showError(String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false,
                "00a2d2a16927e3d55645a435c028df1c", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, false,
                    "00a2d2a16927e3d55645a435c028df1c");
        } else {
            // Errors are shown as a toast through the application context, with the action bar
            // passed along to ToastUtils.
            ToastUtils.show(AppContextHolder.applicationContext, errorMsg, actionBar);
        }
    }

    @Override
    public void onPostFailure(EpassportException e) {

    }

    @Override
    public boolean isSafeToDismiss() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "f133b3afa49a93836cc438a5fcac719e", RobustBitConfig.DEFAULT_VALUE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "f133b3afa49a93836cc438a5fcac719e");
        } else {
            // True unless ActivityUtils.isInvalid reports the current host activity, which may be
            // null when the fragment is detached, as invalid.
            return !ActivityUtils.isInvalid(getActivity());
        }
    }

    @Override
    public int mode() {
        // Returns the constant 0 for the mode queried by the base class.
        return 0;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These static helpers give code outside an instance access to the private validation, the
     * parameter map, the presenter and the action bar. isValid shows the same toasts as a click
     * would.
     */
    public static boolean isValid(SensetiveModifyFragment fragment) {
        return fragment.validateInput();
    }
    public static HashMap buildParams(SensetiveModifyFragment fragment) {
        return fragment.buildParams();
    }
    public static ModifyPresenter getPresenter(SensetiveModifyFragment fragment) {
        return fragment.presenter;
    }
    public static SimpleActionBar getActionBar(SensetiveModifyFragment fragment) {
        return fragment.actionBar;
    }
}
