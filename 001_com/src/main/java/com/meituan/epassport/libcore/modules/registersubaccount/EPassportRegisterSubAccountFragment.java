/*
 * Collects the username, password, confirmation, mobile and nickname for a sub-account and passes
 * them with the chosen country code to RegisterSubAccountPresenter. onViewCreated binds the views,
 * builds the country-code popup, and wires throttled clicks plus a combined text stream that
 * enables the register button only while all five fields have text. A register click runs the
 * format checks, which toast the first rule that fails, before calling the presenter. The
 * presenter answers through the view callbacks, where a plugin callback may intercept before the
 * default toast or finish. onCreate creates the presenter, and pause, hidden and destroy events
 * are forwarded to it.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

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
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ELog;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class EPassportRegisterSubAccountFragment extends BaseFragment implements RegisterSubAccountView {
    /**
     * Each method first asks PatchProxy.isSupport about this field. When that returns true,
     * accessDispatch handles the call and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private EditText mobileEdit;
    private EditText nicknameEdit;
    private Button registerButton;
    private SimpleActionBar actionBar;
    private RegisterSubAccountPresenter presenter;
    private ImageView arrowImage;
    private TextView internationalCodeText;
    /**
     * Built lazily in initCountryPopup, and only while the host activity is valid. It can stay
     * null, so showCountryPopup checks it.
     */
    private PopupListWindow<Integer> countryPopup;
    /**
     * Starts from the default code, then is overwritten by the popup's initial selection and by
     * each chosen item. It is read only at submit time.
     */
    private int countryCode;

    public EPassportRegisterSubAccountFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acd6fc49d45a43707ea2e5e556505d64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acd6fc49d45a43707ea2e5e556505d64");
            return;
        }
        countryCode = CountryCodes.getDefaultCode();
    }

    /**
     * Takes no arguments and sets no argument Bundle; all state comes from the views and the
     * default country code.
     */
    public static EPassportRegisterSubAccountFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9b56f374ced0072bda341d06079d8515", 4611686018427387904L)) {
            return (EPassportRegisterSubAccountFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9b56f374ced0072bda341d06079d8515");
        }

        return new EPassportRegisterSubAccountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8b49f6815877df05347675ba804f5996", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8b49f6815877df05347675ba804f5996");
            return;
        }
        super.onCreate(savedInstanceState);

        // Created here so that it exists before onViewCreated wires any click or lifecycle
        // forwarder that calls it. onDestroy detaches it.
        presenter = new RegisterSubAccountPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "d6cc5ad3ece00952146058f63636f679", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "d6cc5ad3ece00952146058f63636f679");
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.epassport_fragment_register_sub_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "111f95800f6d901101986286852e0e83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "111f95800f6d901101986286852e0e83");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        usernameEdit = (EditText) view.findViewById(R.id.login_et);
        passwordEdit = (EditText) view.findViewById(R.id.password_et);
        confirmPasswordEdit = (EditText) view.findViewById(R.id.confirm_password_et);
        mobileEdit = (EditText) view.findViewById(R.id.mobile_et);
        nicknameEdit = (EditText) view.findViewById(R.id.nickname_et);
        registerButton = (Button) view.findViewById(R.id.register_btn);
        arrowImage = (ImageView) view.findViewById(R.id.international_code_arrow);
        internationalCodeText = (TextView) view.findViewById(R.id.international_code_tv);
        // Must come after the view lookups above, because it writes the code label and its
        // listener changes arrowImage.
        initCountryPopup(view.findViewById(R.id.mobile_container));
        // throttleFirst passes the first click and drops any more within one second. For example,
        // taps at 0 ms and 300 ms open the popup once.
        RxView.clicks(view.findViewById(R.id.international_code_container)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onCountryCodeClick);
        // The same one-second throttle keeps a quick double tap from sending two register
        // requests.
        RxView.clicks(registerButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onRegisterClick);

        actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        actionBar.setLeftImage(this::finishIfInactive);

        // Runs last so that every EditText it observes has been assigned.
        bindFormValidation();
    }

    private void finishIfInactive(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "baf908815098e3ee6d5c5a9cc131c3d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "baf908815098e3ee6d5c5a9cc131c3d5");
            return;
        }
        // Finishes only when ActivityUtils.isInvalid returns false for the host activity.
        // Otherwise the back tap does nothing.
        if (!ActivityUtils.isInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    private void bindFormValidation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd4c4f5cada22899d19fc5d06754e29e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd4c4f5cada22899d19fc5d06754e29e");
            return;
        }
        // textChanges emits the current text on subscription, so combineLatest emits at once and
        // the button starts in the right state. The combiner receives the latest values in this
        // list order, but its check does not depend on order.
        List<Observable<CharSequence>> observables = new ArrayList<>();
        observables.add(RxTextView.textChanges(usernameEdit));
        observables.add(RxTextView.textChanges(passwordEdit));
        observables.add(RxTextView.textChanges(confirmPasswordEdit));
        observables.add(RxTextView.textChanges(mobileEdit));
        observables.add(RxTextView.textChanges(nicknameEdit));

        // The register button is enabled only while every input is non-empty
        Observable.combineLatest(observables, EPassportRegisterSubAccountFragment::allFieldsFilled)
                .subscribe(this::setRegisterEnabled);
    }

    private void onCountryCodeClick(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "56f28737b9cfcaae4e18ebe35efcb9da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "56f28737b9cfcaae4e18ebe35efcb9da");
            return;
        }
        showCountryPopup();
    }

    private void onRegisterClick(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3b1eccfff0911f94ae18fd735eed7465", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3b1eccfff0911f94ae18fd735eed7465");
            return;
        }
        submitRegister();
    }

    /**
     * Returns false at the first value that is not a CharSequence or is empty. For example, values
     * "bob", "" and three non-empty strings give false. Returns true only when every value has
     * text.
     */
    private static Boolean allFieldsFilled(Object[] fields) {
        if (PatchProxy.isSupport(new Object[]{fields}, null, changeQuickRedirect, true, "53c7468c8b1d864906a66a9f2e1c94e4", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{fields}, null, changeQuickRedirect, true, "53c7468c8b1d864906a66a9f2e1c94e4");
        }
        for (Object field : fields) {
            if (!(field instanceof CharSequence) || TextUtils.isEmpty((CharSequence) field)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called for each combined emission, so the button follows every keystroke in any of the five
     * fields.
     */
    private void setRegisterEnabled(Boolean enable) {
        if (PatchProxy.isSupport(new Object[]{enable}, this, changeQuickRedirect, false, "00e31ff42f2694bc14f96c3946978b7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{enable}, this, changeQuickRedirect, false, "00e31ff42f2694bc14f96c3946978b7a");
            return;
        }
        ELog.d("enable", "is enable:" + enable);
        registerButton.setEnabled(enable);
    }

    private void submitRegister() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99455f55367040872d6e23b8eb3c4ee4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99455f55367040872d6e23b8eb3c4ee4");
            return;
        }
        // The enabled button only guarantees non-empty fields. The format and match rules are
        // checked here, and nothing is sent if any fails.
        if (!validateInput()) {
            return;
        }

        presenter.register(getUsername(), getPassword(), getCountryCode(), getMobile(), getNickname());
    }

    /**
     * The checks run in a fixed order: empty username, username rule, password rule, confirmation
     * match, then mobile. Only the first failure is toasted, and true comes back only when all
     * pass. The nickname gets no format check, and the mobile is checked without the country code.
     */
    private boolean validateInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ba39ae5768e58a468d0dccad52c247a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ba39ae5768e58a468d0dccad52c247a");
        }
        if (TextUtils.isEmpty(getUsername())) {
            showToast(R.string.epassport_login_can_not_be_null);
        } else if (!PhoneValidator.isValidUsername(getUsername())) {
            showToast(R.string.epassport_username_rule);
        } else if (!PhoneValidator.isValidPassword(getPassword())) {
            showToast(R.string.epassport_password_rule);
        } else if (!TextUtils.equals(getPassword(), getConfirmPassword())) {
            showToast(R.string.epassport_confirm_password_not_same);
        } else if (!PhoneValidator.isValid(getMobile())) {
            showToast(R.string.epassport_mobile_illegle);
        } else {
            return true;
        }

        return false;
    }

    private String getUsername() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e953ea264d80cc5c4732851090bda9c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e953ea264d80cc5c4732851090bda9c");
        }
        // Each getter reads its field at call time through ViewUtils.getTextSafely, so
        // validateInput and the register call see the current text.
        return ViewUtils.getTextSafely((TextView) usernameEdit);
    }

    private String getPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc1dc30d924bc1a12064a3c7792ab053", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc1dc30d924bc1a12064a3c7792ab053");
        }
        return ViewUtils.getTextSafely((TextView) passwordEdit);
    }

    private String getConfirmPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "686a4f71af8edf9de58b10c533d05c8e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "686a4f71af8edf9de58b10c533d05c8e");
        }
        return ViewUtils.getTextSafely((TextView) confirmPasswordEdit);
    }

    private String getMobile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "181fdef9b936bd4d06e5ee1ea70b667a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "181fdef9b936bd4d06e5ee1ea70b667a");
        }
        return ViewUtils.getTextSafely((TextView) mobileEdit);
    }

    private String getNickname() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcfb308b9816db79d4513a32a6791201", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcfb308b9816db79d4513a32a6791201");
        }
        return ViewUtils.getTextSafely((TextView) nicknameEdit);
    }

    private int getCountryCode() {
        // Returns the latest value set by the constructor, initCountryPopup or a popup selection.
        return countryCode;
    }

    private void showCountryPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33c74e798b23477dbbf9b140b4aacbe4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33c74e798b23477dbbf9b140b4aacbe4");
            return;
        }
        // If initCountryPopup skipped creation because the activity was invalid, a tap on the code
        // area does nothing.
        if (countryPopup != null) {
            countryPopup.show(true);
        }
    }

    private void initCountryPopup(View target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "2437e4c29a9073307069f6fd7dec8985", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "2437e4c29a9073307069f6fd7dec8985");
            return;
        }
        if (!ActivityUtils.isInvalid(getActivity())) {
            // An existing popup is reused, but the listener and items are set again on each call,
            // so they point at the current view's widgets.
            if (countryPopup == null) {
                countryPopup = new PopupListWindow<>(getActivity());
            }

            // The arrow points up while the list is open and down once it closes.
            countryPopup.setListener(new PopupListWindow.PopupListener<Integer>() {
                @Override
                public void onOpen() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c96de966fa8e85ff79226a6eaad5e71", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c96de966fa8e85ff79226a6eaad5e71");
                        return;
                    }
                    arrowImage.setImageResource(R.drawable.epassport_ic_arrow_up);
                }

                @Override
                public void onItemSelected(PopupListAdapter.PopupListItem<Integer> item) {
                    if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "cbbb6ea64e8266c8f77d92dab010048a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "cbbb6ea64e8266c8f77d92dab010048a");
                        return;
                    }
                    // A null item or null code keeps the previous countryCode and label.
                    // Otherwise, for example, code 44 shows as "+44" and becomes the code used at
                    // submit.
                    if (item == null || item.getCode() == null) return;
                    internationalCodeText.setText(String.format(Locale.getDefault(), "+%d", item.getCode()));
                    countryCode = item.getCode();
                }

                @Override
                public void onClose() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9540dd8fa45573fc4c4cd9f0996e6c92", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9540dd8fa45573fc4c4cd9f0996e6c92");
                        return;
                    }
                    arrowImage.setImageResource(R.drawable.epassport_ic_arrow_down);
                }
            });

            // After setup, the label and countryCode are taken from the popup's current selection,
            // replacing the constructor default so the screen and the submitted code agree.
            countryPopup.setup(target, CountryCodes.COUNTRY_ITEMS, R.layout.epassport_poplist_item);

            internationalCodeText.setText(CountryCodes.getCodeText(countryPopup.getSelected()));
            countryCode = CountryCodes.getCountryCode(countryPopup.getSelected());
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "345b5a20c08f75fdaa85d406301df868", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "345b5a20c08f75fdaa85d406301df868");
            return;
        }
        super.onDestroy();
        // Detaching the presenter after super.onDestroy stops it from calling back into this
        // fragment once it is gone.
        presenter.detachView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a0a0a9ab77b8938cf36eff37576f4b66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a0a0a9ab77b8938cf36eff37576f4b66");
            return;
        }
        super.onHiddenChanged(hidden);
        // The presenter is told about visibility changes that happen without a lifecycle pause.
        presenter.setHidden(hidden);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62beae700442d1f8fc64ac0aa6c198ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62beae700442d1f8fc64ac0aa6c198ab");
            return;
        }
        super.onPause();
        // Forwarded after super.onPause so the presenter can react while the screen is in the
        // background.
        presenter.pause();
    }

    @Override
    public void onRegisterSuccess(SubAccountBean subAccountBean) {
        if (PatchProxy.isSupport(new Object[]{subAccountBean}, this, changeQuickRedirect, false, "5ff64a397609a2db3307f10f012a0bc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{subAccountBean}, this, changeQuickRedirect, false, "5ff64a397609a2db3307f10f012a0bc1");
            return;
        }
        // Nothing happens when the activity is invalid. If the plugin's interceptRegisterSuccess
        // returns true, the toast and finish are skipped and the screen stays open for the plugin
        // to handle.
        if (!ActivityUtils.isInvalid(getActivity())) {
            if (EpassportPlugins.getInstance().getRegisterSubAccountCallback().interceptRegisterSuccess(getFragmentActivity(), subAccountBean))
                return;
            showToast(ResourceUtils.getString(R.string.epassport_sub_account_register_success));
            getActivity().finish();
        }
    }

    @Override
    public void onRegisterError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "5afc2ca5972712616a6e223f4bafe5b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "5afc2ca5972712616a6e223f4bafe5b6");
            return;
        }
        if (!ActivityUtils.isInvalid(getActivity())) {
            // The throwable is first converted to an EpassportException, and the plugin's
            // interceptError gets the first chance to consume it. Otherwise a toast appears only
            // for a non-null exception whose isShow is true, so other errors stay silent.
            EpassportException e = ErrorConverter2.getInstance().convert(throwable);
            if (EpassportPlugins.getInstance().getRegisterSubAccountCallback().interceptError(getActivity(), e))
                return;
            if (e != null && e.isShow()) {
                showToast(e.getShowMessage());
            }
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dec9549c30786aac3838e2cf1b0856c7", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dec9549c30786aac3838e2cf1b0856c7");
        }
        // Returns getActivity(), which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b269495d04b8d7722247991c4cd76f32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b269495d04b8d7722247991c4cd76f32");
            return;
        }
        // Called by the presenter around a request; showProgress(true) and hideLoading's
        // showProgress(false) come from BaseFragment.
        this.showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50e0056a107771c6a681ca9aee6bdcb6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50e0056a107771c6a681ca9aee6bdcb6");
            return;
        }
        this.showProgress(false);
    }
}
