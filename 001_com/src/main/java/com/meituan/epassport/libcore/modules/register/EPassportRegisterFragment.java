/*
 * Drives a phone-number sign-up screen: it inflates the form, binds throttled clicks for the
 * country-code row, the code button, the back image and the submit button, checks input locally,
 * and hands valid requests to a RegisterPresenter created in onCreate. The presenter answers
 * through the RegisterView callbacks, which give the plugin register callback its turn and then
 * show toasts or finish the host activity. The chosen dialing code lives in countryCode: it starts
 * at the default, is then taken from the popup's initial selection, and then from each item
 * picked. Every method begins with a PatchProxy.isSupport check under its own key; when that
 * returns true, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
 */
package com.meituan.epassport.libcore.modules.register;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 手机号注册.
 */
@Deprecated
public class EPassportRegisterFragment extends BaseFragment implements RegisterView {
    /**
     * Static redirect handed to every PatchProxy check in this class; the anonymous popup listener
     * below has its own separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText phoneInput;
    private EditText smsCodeInput;
    private EditText passwordInput;
    private TextView countryCodeView;
    private ImageView interCodeArrow;
    private View registerButton;
    /**
     * Created in onCreate, so it exists before any view callback can reach it; the lifecycle
     * overrides below forward pause, destroy and hidden changes to it.
     */
    private RegisterPresenter presenter;
    private CountdownButton getCodeButton;

    /**
     * Created lazily on the first showCountryCodePopup call and then reused, so a second call only
     * swaps its listener and re-runs init.
     */
    private PopupListWindow popupListWindow;
    /**
     * Dialing code sent with both the SMS request and the registration; the popup listener
     * overwrites it whenever the user picks an entry with a non-null value.
     */
    private int countryCode;


    public EPassportRegisterFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "370d307caed2a5be78dd45ebb85e1763", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "370d307caed2a5be78dd45ebb85e1763");
            return;
        }
        // Default code, kept if showCountryCodePopup finds the activity invalid and so never reads
        // a selection from the popup.
        this.countryCode = CountryCodes.getDefaultCode();
    }

    /**
     * Static factory; it only builds a new fragment with the constructor's default country code
     * and sets no arguments.
     */
    public static EPassportRegisterFragment initProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "391412b5fbbd4275f1635e0fa2e24ce4", 4611686018427387904L)) {
            return (EPassportRegisterFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "391412b5fbbd4275f1635e0fa2e24ce4");
        }
        return new EPassportRegisterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        if (PatchProxy.isSupport(new Object[] {savedInstanceState},this, changeQuickRedirect, false, "39246ab2638bc64e63cae133dc7baa86", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[] {savedInstanceState},this, changeQuickRedirect, false, "39246ab2638bc64e63cae133dc7baa86");
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter receives this fragment as its RegisterView, so its callbacks come back
        // into the override methods further down.
        presenter = new RegisterPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] {inflater,container,savedInstanceState},this, changeQuickRedirect, false, "528393fa121d0983fcf5b34c190c2b8d", 4611686018427387904L)){
          return   (View) PatchProxy.accessDispatch(new Object[] {inflater,container,savedInstanceState},this, changeQuickRedirect, false, "528393fa121d0983fcf5b34c190c2b8d");
        }
        // attachToRoot is false, so the fragment manager, not the inflater, adds the view to the
        // container.
        return inflater.inflate(R.layout.epassport_fragment_register, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] {view,savedInstanceState},this, changeQuickRedirect, false, "e79336b6366f3a2f68bd4e39c1335f69", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[] {view,savedInstanceState},this, changeQuickRedirect, false, "e79336b6366f3a2f68bd4e39c1335f69");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        phoneInput = (EditText) view.findViewById(R.id.register_phone_input);
        smsCodeInput = (EditText) view.findViewById(R.id.sms_code);
        passwordInput = (EditText) view.findViewById(R.id.password);
        countryCodeView = (TextView) view.findViewById(R.id.register_country_code);
        interCodeArrow = (ImageView) view.findViewById(R.id.inter_code_arrow);
        // Must run after countryCodeView and interCodeArrow are looked up, because the popup setup
        // writes the initial code text at once and its listener changes the arrow image.
        showCountryCodePopup(view.findViewById(R.id.mobile_container));
        // throttleFirst lets only the first click in each one-second window through; for example,
        // two taps 300 ms apart reach the handler once.
        RxView.clicks(view.findViewById(R.id.inter_code_container)).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(this::onCountryCodeDismissed);
        getCodeButton = (CountdownButton) view.findViewById(R.id.button_getCode);
        // When the countdown completes, the button is asked to enable itself again through
        // enableIfFinished.
        getCodeButton.setCompletionListener(this::resetCountdown);
        // Same one-second throttle, so a quick double tap sends at most one SMS request in that
        // window.
        RxView.clicks(getCodeButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                this::onGetCodeClicked);
        SimpleActionBar simpleActionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        simpleActionBar.setLeftImage(this::onLeftImageClicked);
        registerButton = view.findViewById(R.id.register_btn);
        // A throttled submit keeps a double tap from firing two register calls within one second.
        RxView.clicks(registerButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                this::onRegisterClicked);
    }

    /**
     * Handler for clicks on the country-code row; it forwards to dismissPopupWindow, which calls
     * show(true) on the popup.
     */
    private void onCountryCodeDismissed(Void aVoid) {
        if (PatchProxy.isSupport(new Object[] {aVoid},this, changeQuickRedirect, false, "143bdaa06f0c2f04b99e4955c38c7449", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[] {aVoid},this, changeQuickRedirect, false, "143bdaa06f0c2f04b99e4955c38c7449");
            return;
        }
        this.dismissPopupWindow();
    }

    /**
     * Completion listener for the countdown button; the button itself decides whether it may be
     * enabled again.
     */
    private void resetCountdown() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, "eb9fb6d8181c37fae8733f3d8f7f56b3", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, "eb9fb6d8181c37fae8733f3d8f7f56b3");
            return;
        }
        getCodeButton.enableIfFinished();
    }

    private void onGetCodeClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[] {aVoid},this, changeQuickRedirect, false, "1df6a144917208a42beef4e90ab614bf", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[] {aVoid},this, changeQuickRedirect, false, "1df6a144917208a42beef4e90ab614bf");
            return;
        }
        requestSmsCode();
    }

    /**
     * Back image on the action bar; closes the host activity unless ActivityUtils reports it
     * invalid.
     */
    private void onLeftImageClicked(View view) {
        if (PatchProxy.isSupport(new Object[] {view},this, changeQuickRedirect, false, "35dca9647c22c14391e3ee386e70f79b", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[] {view},this, changeQuickRedirect, false, "35dca9647c22c14391e3ee386e70f79b");
            return;
        }
        finishActivity();
    }

    private void onRegisterClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[] {aVoid},this, changeQuickRedirect, false, "5a98ddb21c8d1c6a2817a667e46e8fc4", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[] {aVoid},this, changeQuickRedirect, false, "5a98ddb21c8d1c6a2817a667e46e8fc4");
            return;
        }
        submitRegistration();
    }


    /**
     * The hot-fix check is inverted here compared with most methods: the body runs only when
     * isSupport returns false.
     */
    private void requestSmsCode() {
        if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2254816368f79b90914f6d91a061f152", 4611686018427387904L)){
            // Nothing is sent and no countdown starts unless the phone passes validation;
            // validatePhone shows its own toast on failure.
            if (validatePhone()) {
                presenter.sendSmsCode(countryCode, getPhone());
            }
        }else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2254816368f79b90914f6d91a061f152");
        }
    }

    /**
     * Checks only the phone field; it returns false after a toast for an empty number, and again
     * for a number PhoneValidator rejects.
     */
    private boolean validatePhone() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4e22a54e1066f111072a4470696be95", 4611686018427387904L)){
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4e22a54e1066f111072a4470696be95");
        }
        // Empty text is checked first, so an empty field gets the need-phone message and not the
        // illegal-number message.
        if (TextUtils.isEmpty(getPhone())) {
            showToast(ResourceUtils.getString(R.string.epassport_register_error_need_phone));
            return false;
        } else {
            if (!PhoneValidator.isValid(getPhone())) {
                showToast(R.string.epassport_mobile_illegle);
                return false;
            }
        }
        return true;
    }

    /**
     * Calls super first, then lets the presenter pause its own work.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, "6d771fcdfa4ca008ae7ebc94f241cf11", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, "6d771fcdfa4ca008ae7ebc94f241cf11");
            return;
        }
        super.onPause();
        presenter.pause();
    }

    /**
     * The presenter is destroyed after super.onDestroy, so it is torn down after the fragment's
     * own teardown.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, "e8257f13cdbe64238c9c815ce6479816", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, "e8257f13cdbe64238c9c815ce6479816");
            return;
        }
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is boxed as a Byte, 1 for hidden and 0 for shown, so that it can sit in the
        // Object array.
        if (PatchProxy.isSupport(new Object[] {new Byte(hidden ? (byte) 1 : (byte) 0)},this, changeQuickRedirect, false, "6aa8d5b5270f35d1d4dc2719626df570", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[] {new Byte(hidden ? (byte) 1 : (byte) 0)},this, changeQuickRedirect, false, "6aa8d5b5270f35d1d4dc2719626df570");
            return;
        }
        super.onHiddenChanged(hidden);
        presenter.onHiddenChanged(hidden);
    }

    /**
     * Runs the full form check and, if it passes, reads the fields again and passes them, with the
     * current countryCode, to presenter.register.
     */
    private void submitRegistration() {
        if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ddbcfc268014525434fe2a03a71b7d8", 4611686018427387904L)){
            if (validateForm()) {
                presenter.register(getPhone(), this.countryCode, getPhone(), getCaptcha(), getPassword());
            }
        }else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ddbcfc268014525434fe2a03a71b7d8");
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with one toast: phone empty,
     * phone invalid, code empty, password empty, password rule broken.
     */
    private boolean validateForm() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "caae68c923180f9107d526a4285bf62f", 4611686018427387904L)){
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "caae68c923180f9107d526a4285bf62f");
        }
        if (TextUtils.isEmpty(getPhone())) {
            showToast(ResourceUtils.getString(R.string.epassport_register_error_need_phone));
            return false;
        } else {
            if (!PhoneValidator.isValid(getPhone())) {
                showToast(R.string.epassport_mobile_illegle);
                return false;
            }
        }
        // The SMS code is only checked for being non-empty; its format is not checked here.
        if (TextUtils.isEmpty(getCaptcha())) {
            showToast(ResourceUtils.getString(R.string.epassport_register_error_need_captcha));
            return false;
        }
        if (TextUtils.isEmpty(getPassword())) {
            showToast(ResourceUtils.getString(R.string.epassport_register_error_need_password));
            return false;
        } else {
            // The password rule comes from PhoneValidator.isValidPassword, and a failure shows the
            // password rule text.
            if (!PhoneValidator.isValidPassword(getPassword())) {
                showToast(R.string.epassport_password_rule);
                return false;
            }
        }
        return true;
    }

    /**
     * Text comes through ViewUtils.getTextSafely, so all three getters share whatever that helper
     * returns for a missing or empty field.
     */
    private String getCaptcha() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f196864ba57f3f6a9a9aab20bc2fa58c", 4611686018427387904L)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f196864ba57f3f6a9a9aab20bc2fa58c");
        }
        return ViewUtils.getTextSafely((TextView) smsCodeInput);
    }

    private String getPassword() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a2968b3eb00d75ff921d2f72c3602b3", 4611686018427387904L)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a2968b3eb00d75ff921d2f72c3602b3");
        }
        return ViewUtils.getTextSafely((TextView) passwordInput);
    }

    /**
     * Read again on every call, so each validation step and the request see the field as it is at
     * that moment.
     */
    private String getPhone() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec3d1d6578a30d1077e87ab7813a74cc", 4611686018427387904L)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec3d1d6578a30d1077e87ab7813a74cc");
        }
        return ViewUtils.getTextSafely((TextView) phoneInput);
    }

    /**
     * The ActivityUtils guard keeps finish from being called on an activity it reports as invalid.
     */
    private void finishActivity() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, "c6c4c5feb14ddfe10fb7ac9026df0521", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, "c6c4c5feb14ddfe10fb7ac9026df0521");
            return;
        }
        if (!ActivityUtils.isInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    /**
     * Skipped entirely when the activity is invalid; then no popup exists and dismissPopupWindow
     * later does nothing.
     */
    private void showCountryCodePopup(View v) {
        if(!PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, false, "90db50ceb2c636aed9415f3ad3e7a609", 4611686018427387904L)){
            if (!ActivityUtils.isInvalid(getActivity())) {
                if (popupListWindow == null) {
                    popupListWindow = new PopupListWindow(getActivity());
                }
                // The listener only changes views of this fragment, so it relies on onViewCreated
                // having found countryCodeView and interCodeArrow first.
                popupListWindow.setListener(new PopupListWindow.PopupListener<Integer>() {
                    // Hot-fix redirect of this listener itself
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Turns the arrow up while the list is open; onDismiss below turns it back
                    // down.
                    @Override
                    public void onShow() {
                        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, "ee03468c8a885b83b5f69c7da22457bf", 4611686018427387904L)){
                            PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, "ee03468c8a885b83b5f69c7da22457bf");
                            return;
                        }
                        interCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_up);

                    }

                    @Override
                    public void onItemSelected(PopupListAdapter.PopupListItem<Integer> item) {
                        if (PatchProxy.isSupport(new Object[] {item},this, changeQuickRedirect, false, "28b1e88f9003bb93ca375f1bbafd1919", 4611686018427387904L)){
                            PatchProxy.accessDispatch(new Object[] {item},this, changeQuickRedirect, false, "28b1e88f9003bb93ca375f1bbafd1919");
                            return;
                        }
                        // Items that are null or carry a null value are ignored, leaving both the
                        // label and countryCode unchanged.
                        if (item != null && item.getValue() != null) {
                            // Formats with a leading plus sign; for example, a value of 44 is
                            // shown as "+44", and 44 is then stored in countryCode.
                            countryCodeView.setText(String.format(Locale.getDefault(), "+%d", item.getValue()));
                            countryCode = item.getValue();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, "44b7186efab67cf88a0516d898585d46", 4611686018427387904L)){
                            PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, "44b7186efab67cf88a0516d898585d46");
                            return;
                        }
                        interCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_down);
                    }
                });
                // Fills the popup with the shared CountryCodes items, anchored to the view passed
                // in (the mobile container).
                popupListWindow.init(v, CountryCodes.items, R.layout.epassport_poplist_item);
                // Label and code are both taken from the popup's current selection, so the screen
                // starts with the two in agreement.
                countryCodeView.setText(CountryCodes.getDisplayText(popupListWindow.getSelection()));
                countryCode = CountryCodes.getCode(popupListWindow.getSelection());
            }
        }else {
            PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, false, "90db50ceb2c636aed9415f3ad3e7a609");
        }
    }

    private void dismissPopupWindow() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, "0a043357e3b67c0562c98eb408cb2142", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, "0a043357e3b67c0562c98eb408cb2142");
            return;
        }
        // Null when the activity was invalid during setup; the click then has no effect.
        if (popupListWindow != null) {
            popupListWindow.show(true);
        }
    }

    /**
     * Presenter callback after a successful send; it does nothing once the activity is invalid, so
     * no toast or countdown runs on a closing screen.
     */
    @Override
    public void onSmsCodeSent(){
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, "c4ca61d365fc1c6ff55d416c261404b3", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, "c4ca61d365fc1c6ff55d416c261404b3");
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        // The plugin callback is told before the toast and the countdown, and its result is not
        // used here.
        EpassportPlugins.getInstance().getRegisterCallback().onSendSmsSuccess(getActivity());

        showToast(ResourceUtils.getString(R.string.epassport_sms_send_success));
        // The countdown starts only after the server has confirmed the send, not on the click.
        startCountdown();
    }

    /**
     * The null check covers a callback that arrives before onViewCreated has found the button.
     */
    private void startCountdown() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, "c3bc737262d38425867dab01be3a3cbf", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, "c3bc737262d38425867dab01be3a3cbf");
            return;
        }
        if(getCodeButton != null){
            getCodeButton.startCountdown();
        }
    }

    /**
     * Presenter callback when the SMS request fails; ignored once the activity is invalid.
     */
    @Override
    public void onSmsCodeError(Throwable error){
        if (PatchProxy.isSupport(new Object[] {error},this, changeQuickRedirect, false, "771f1dbfb976485fcfdebd42bef56536", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[] {error},this, changeQuickRedirect, false, "771f1dbfb976485fcfdebd42bef56536");
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Raw errors are converted into an EpassportException, and the result may be null.
        EpassportException exception = ErrorConverter2.getInstance().convert(error);
        // A toast is shown only when the converted exception exists and its isShow flag is set.
        if (exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
        }
        // The plugin is notified in every case that gets past the activity check, even when
        // exception is null or no toast was shown.
        EpassportPlugins.getInstance().getRegisterCallback().onSendSmsFailure(getActivity(), exception);
    }

    /**
     * Presenter callback after registration succeeds; ignored once the activity is invalid.
     */
    @Override
    public void onRegisterSuccess(User user){
        if (PatchProxy.isSupport(new Object[] {user},this, changeQuickRedirect, false, "d5c1399661b1702c0ffd312bcf785475", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[] {user},this, changeQuickRedirect, false, "d5c1399661b1702c0ffd312bcf785475");
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // The plugin goes first; only when it returns false does the fragment show its own toast
        // and finish the activity, so a plugin that returns true takes over what happens next.
        if (!EpassportPlugins.getInstance().getRegisterCallback().onRegisterSuccess(getActivity(), user)) {
            showToast(ResourceUtils.getString(R.string.epassport_register_success));
            getActivity().finish();
        }
    }

    /**
     * Presenter callback when registration fails; ignored once the activity is invalid.
     */
    @Override
    public void onRegisterError(Throwable error){
        if (PatchProxy.isSupport(new Object[] {error},this, changeQuickRedirect, false, "b00bdcc814dc65790772be1882a6fafa", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[] {error},this, changeQuickRedirect, false, "b00bdcc814dc65790772be1882a6fafa");
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        EpassportException exception = ErrorConverter2.getInstance().convert(error);
        // The plugin gets first chance at the error; a true result ends handling here with no
        // toast.
        if (EpassportPlugins.getInstance().getRegisterCallback().onRegisterFailure(getActivity(), exception)) {
            return;
        }
        // Same rule as the SMS error path: a toast only for a non-null exception marked to be
        // shown.
        if (exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
        }
    }

    /**
     * Lets the presenter reach the host activity through the RegisterView interface; this may be
     * null when the fragment is not attached.
     */
    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, "eee0ac9453c953d48f56754985323b4b", 4611686018427387904L)){
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, "eee0ac9453c953d48f56754985323b4b");
        }
        return getActivity();
    }

    /**
     * Called by the presenter around its requests; the progress display itself comes from
     * BaseFragment.showProgress.
     */
    @Override
    public void showLoading(){
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, "89b27983878f3a85484c00f4464470a8", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, "89b27983878f3a85484c00f4464470a8");
            return;
        }
        showProgress(true);
    }

    /**
     * Matching call to showLoading; passes false to the same BaseFragment.showProgress.
     */
    @Override
    public void hideLoading(){
        if (PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, "38408eb23693a9ed7552d1b7facb79a4", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, "38408eb23693a9ed7552d1b7facb79a4");
            return;
        }
        showProgress(false);
    }
}
