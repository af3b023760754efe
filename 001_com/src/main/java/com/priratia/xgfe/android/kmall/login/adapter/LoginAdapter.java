/*
 * Supplies the account and mobile login pages for an epassport pager adapter. Each bind method
 * first lets the parent bind its page, then ties the page's two inputs to its login button and
 * routes its help links to this click handler. Text changes in the inputs become an enabled flag,
 * so a login button can be pressed only while both of its fields hold text. Pressing it passes the
 * inherited build*LoginInfo result to the parent's callback. onClick sends the help links to the
 * online-service router, the forgot-password dialog or a voice verification fragment.
 * setFragmentManager and setSuccessCallback supply what that dialog is given.
 */
package com.priratia.xgfe.android.kmall.login.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.component.voice.YodaVoiceFragment;
import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.core.controller.extra.DefaultPagerAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.login.widget.view.XGLoginForgetPassWordDialog;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.toast.KLToast;

import rx.Observable;
import rx.functions.Action0;

public class LoginAdapter extends DefaultPagerAdapter implements View.OnClickListener {

    /**
     * Static patch hook checked first in almost every method; when PatchProxy.isSupport accepts
     * it, accessDispatch handles the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect20;
    /**
     * Stays null until setSuccessCallback is called, which is why invokeSuccessCallback checks it
     * before calling.
     */
    private Action0 successCallback;
    /**
     * These four text-change streams are created in bindAccountInputs and bindMobileInputs and are
     * used only as sources for combineLatest there.
     */
    private Observable<CharSequence> accountNameObservable;
    private Observable<CharSequence> accountPasswordObservable;
    private Observable<CharSequence> mobileNumberObservable;
    private Observable<CharSequence> mobileCodeObservable;
    /**
     * Handed to YodaVoiceFragment.show when the mobile login-problem link is tapped.
     */
    private ApiCallback basisController;

    public void setSuccessCallback(Action0 action0) {
        this.successCallback = action0;
    }

    public LoginAdapter(DefaultPagerAdapter.Callback callback, ApiCallback apiCallback) {
        super(callback);
        Object[] objArr = {callback, apiCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "43624d0efb631d1f7fc83c1f0b8022a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "43624d0efb631d1f7fc83c1f0b8022a1");
            return;
        }
        // Not reached if a patch takes the constructor, in which case basisController stays null.
        this.basisController = apiCallback;
    }

    @Override
    public void bindAccountView(LinearLayout linearLayout) {
        Object[] objArr = {linearLayout};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3d5432cda31d7da5f19427a93dd45b04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3d5432cda31d7da5f19427a93dd45b04");
            return;
        }
        // The parent binding runs before the inherited inputs and button are read below.
        super.bindAccountView(linearLayout);
        bindAccountInputs();
        // All three links share this adapter as their listener, and onClick tells them apart by
        // view id.
        linearLayout.findViewById(R.id.tv_account_login_problem).setOnClickListener(this);
        linearLayout.findViewById(R.id.tv_account_cooperate_kuailv).setOnClickListener(this);
        linearLayout.findViewById(R.id.tv_account_customer_service).setOnClickListener(this);
        // accountLoginButton starts onAccountLogin, and bindAccountInputs controls whether it is enabled.
        accountLoginButton.setOnClickListener(this::onAccountLogin);
    }

    public final void onAccountLogin(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3f8cdadd1077c2a48ac41c349822f1b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3f8cdadd1077c2a48ac41c349822f1b5");
        } else {
            // No emptiness check is needed here, because the button can be enabled only while both
            // account fields hold text.
            this.callback.onAccountLogin(buildAccountLoginInfo());
        }
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "afeea9c97913d0ed2193311a4aded25e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "afeea9c97913d0ed2193311a4aded25e");
        } else {
            // The account and mobile versions of each link share a case, so both pages behave the
            // same except for the login-problem link.
            switch (view.getId()) {
                case R.id.tv_account_cooperate_kuailv:
                case R.id.tv_mobile_cooperate_kuailv:
                    // If no activity can be resolved from the view's context, Optional skips the
                    // router call, but the click is still reported.
                    Optional.ofNullable(ActivityUtils.getActivityFromContext(view.getContext())).ifPresent(LoginAdapter::openRebindTel);
                    ReportHelper.reportClick(this, "b_kuailv_0rdcqhav_mc", "page_login", null);
                    return;
                case R.id.tv_account_customer_service:
                case R.id.tv_mobile_customer_service:
                    Optional.ofNullable(ActivityUtils.getActivityFromContext(view.getContext())).ifPresent(LoginAdapter::openOnlineService);
                    ReportHelper.reportClick(this, "b_kuailv_y0g99uth_mc", "page_login", null);
                    return;
                case R.id.tv_account_login_problem:
                    // The "solo" tab name goes to the dialog; showForgotPasswordDialog also
                    // reports a view event, so this path reports both a view and a click.
                    showForgotPasswordDialog("solo");
                    ReportHelper.reportClick(this, "b_kuailv_cf4bgg1j_mc", "page_login", null);
                    return;
                case R.id.tv_mobile_login_problem:
                    try {
                        // If EpassportException is thrown, its display message is shown as a short
                        // toast; this case reports no click either way.
                        YodaVoiceFragment.show(this.basisController, null);
                        return;
                    } catch (EpassportException e) {
                        KLToast.create(view.getContext(), e.getShowMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                // Ids not wired up in the bind methods are ignored.
                default:
                    return;
            }
        }
    }

    /**
     * Used as a method reference from onClick, so it runs only when an activity was resolved; the
     * route key "login" distinguishes it from openRebindTel.
     */
    public static final void openOnlineService(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d01a13ee74005803e97c4366393ac0f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d01a13ee74005803e97c4366393ac0f9");
        } else {
            XGRouterHelps.getInstance().routeToOnlineService(null, "login", activity);
        }
    }

    /**
     * Same router call as openOnlineService, but with the route key "rebindTel".
     */
    public static final void openRebindTel(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d70fef7974654580bee3d92eaf229bdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d70fef7974654580bee3d92eaf229bdd");
        } else {
            XGRouterHelps.getInstance().routeToOnlineService(null, "rebindTel", activity);
        }
    }

    @Override
    public void bindMobileView(LinearLayout linearLayout) {
        Object[] objArr = {linearLayout};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "21bb66fd38c428d967cb2022586a7532", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "21bb66fd38c428d967cb2022586a7532");
            return;
        }
        super.bindMobileView(linearLayout);
        // Wires the phone and code inputs to the enabled state of mobileLoginButton before the
        // click listeners are attached.
        bindMobileInputs();
        linearLayout.findViewById(R.id.tv_mobile_login_problem).setOnClickListener(this);
        linearLayout.findViewById(R.id.tv_mobile_cooperate_kuailv).setOnClickListener(this);
        linearLayout.findViewById(R.id.tv_mobile_customer_service).setOnClickListener(this);
        // mobileLoginButton starts onMobileLogin, and bindMobileInputs controls whether it is enabled.
        mobileLoginButton.setOnClickListener(this::onMobileLogin);
    }

    public final void onMobileLogin(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "66ab5e3d2727a28389f4d43a19cbd107", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "66ab5e3d2727a28389f4d43a19cbd107");
        } else {
            // Like onAccountLogin, this relies on the button's enabled state instead of checking
            // the fields again.
            this.callback.onMobileLogin(buildMobileLoginInfo());
        }
    }

    /**
     * Example: with a name typed and the password empty, the two maps give true and false, which
     * combine to false, so the button stays disabled; typing one password character makes the
     * result true and enables it.
     */
    private void bindAccountInputs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "54d1bdc45d193da81d8a2bcf34928fb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "54d1bdc45d193da81d8a2bcf34928fb1");
        } else {
            // This pair reads usernameInput and passwordInput and ends in setAccountLoginEnabled,
            // which toggles accountLoginButton. That is the view bindAccountView wires to
            // onAccountLogin. combineLatest emits nothing until both sources have emitted once;
            // after that, every change in either source re-evaluates the result.
            this.accountNameObservable = RxTextView.textChanges(this.usernameInput);
            this.accountPasswordObservable = RxTextView.textChanges(this.passwordInput);
            // The login button is enabled only while both inputs are non-empty
            Observable.combineLatest(this.accountNameObservable.map(LoginAdapter::isAccountNameFilled), this.accountPasswordObservable.map(LoginAdapter::isPasswordFilled), LoginAdapter::areAccountInputsValid).subscribe(this::setAccountLoginEnabled);
        }
    }

    /**
     * Filled means non-null and non-empty, as TextUtils.isEmpty defines it, so text made only of
     * spaces still counts as filled.
     */
    public static final Boolean isAccountNameFilled(CharSequence charSequence) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        return PatchProxy.isSupport(new Object[]{charSequence}, null, changeQuickRedirect2, true, "d4d172538e40b1e1f00ad6ef76cf9b91", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, null, changeQuickRedirect2, true, "d4d172538e40b1e1f00ad6ef76cf9b91") : Boolean.valueOf(!TextUtils.isEmpty(charSequence));
    }

    /**
     * Uses the same rule as isAccountNameFilled, applied to the password stream.
     */
    public static final Boolean isPasswordFilled(CharSequence charSequence) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        return PatchProxy.isSupport(new Object[]{charSequence}, null, changeQuickRedirect2, true, "6bf2238825004208cf0f6b2e3ae4a382", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, null, changeQuickRedirect2, true, "6bf2238825004208cf0f6b2e3ae4a382") : Boolean.valueOf(!TextUtils.isEmpty(charSequence));
    }

    /**
     * Both flags come from the map steps above, so they are never null when they are unboxed here.
     */
    public static final Boolean areAccountInputsValid(Boolean nameFilled, Boolean passwordFilled) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        return PatchProxy.isSupport(new Object[]{nameFilled, passwordFilled}, null, changeQuickRedirect2, true, "44cc51162f9f27fd71f87cbf3c00f1ce", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{nameFilled, passwordFilled}, null, changeQuickRedirect2, true, "44cc51162f9f27fd71f87cbf3c00f1ce") : Boolean.valueOf(nameFilled.booleanValue() && passwordFilled.booleanValue());
    }

    /**
     * Called on every combined emission, so the button follows the latest pair of flags, not only
     * their first values.
     */
    public final void setAccountLoginEnabled(Boolean enabled) {
        Object[] objArr = {enabled};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "908dac2fb956368730d61c3c039d4096", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "908dac2fb956368730d61c3c039d4096");
        } else {
            this.accountLoginButton.setEnabled(enabled.booleanValue());
        }
    }

    /**
     * Example: with a phone number entered, clearing the code field changes the pair to true and
     * false, and the button is disabled again until a code is typed.
     */
    private void bindMobileInputs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eafcc106cc75d7897aa4d22e286290b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eafcc106cc75d7897aa4d22e286290b5");
        } else {
            // This pair reads phoneNumberInput and smsCodeInput and ends in setMobileLoginEnabled, which toggles mobileLoginButton, the
            // view bindMobileView wires to onMobileLogin.
            this.mobileNumberObservable = RxTextView.textChanges(this.phoneNumberInput);
            this.mobileCodeObservable = RxTextView.textChanges(this.smsCodeInput);
            // The login button is enabled only while both inputs are non-empty
            Observable.combineLatest(this.mobileNumberObservable.map(LoginAdapter::isMobileFilled), this.mobileCodeObservable.map(LoginAdapter::isSmsCodeFilled), LoginAdapter::areMobileInputsValid).subscribe(this::setMobileLoginEnabled);
        }
    }

    /**
     * Same emptiness rule as the account checks; nothing is checked about the format or length of
     * the number.
     */
    public static final Boolean isMobileFilled(CharSequence charSequence) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        return PatchProxy.isSupport(new Object[]{charSequence}, null, changeQuickRedirect2, true, "ca82ba956ba804c5b6d863b8916fb31a", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, null, changeQuickRedirect2, true, "ca82ba956ba804c5b6d863b8916fb31a") : Boolean.valueOf(!TextUtils.isEmpty(charSequence));
    }

    /**
     * Any non-empty code counts, whatever its length.
     */
    public static final Boolean isSmsCodeFilled(CharSequence charSequence) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        return PatchProxy.isSupport(new Object[]{charSequence}, null, changeQuickRedirect2, true, "2d52f3b9874a70ef47ac6ce17295e1df", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, null, changeQuickRedirect2, true, "2d52f3b9874a70ef47ac6ce17295e1df") : Boolean.valueOf(!TextUtils.isEmpty(charSequence));
    }

    /**
     * True only when both the phone flag and the code flag are true.
     */
    public static final Boolean areMobileInputsValid(Boolean phoneFilled, Boolean codeFilled) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        return PatchProxy.isSupport(new Object[]{phoneFilled, codeFilled}, null, changeQuickRedirect2, true, "d86510626e0c83a07e09262dddde5bb2", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{phoneFilled, codeFilled}, null, changeQuickRedirect2, true, "d86510626e0c83a07e09262dddde5bb2") : Boolean.valueOf(phoneFilled.booleanValue() && codeFilled.booleanValue());
    }

    /**
     * The mobile counterpart of setAccountLoginEnabled, driven by bindMobileInputs.
     */
    public final void setMobileLoginEnabled(Boolean enabled) {
        Object[] objArr = {enabled};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6a48ebc38d86767e35f939769f0e78a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6a48ebc38d86767e35f939769f0e78a0");
        } else {
            this.mobileLoginButton.setEnabled(enabled.booleanValue());
        }
    }

    /**
     * Accepts any account input; the only requirement enforced on the account page is that both
     * fields are non-empty, through the button's enabled state.
     */
    @Override
    public boolean validateAccount() {
        return true;
    }

    /**
     * Adds nothing to the parent's check unless a patch replaces this method.
     */
    @Override
    public boolean validateMobile() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d85cb97423d647f9703704143887ab6d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d85cb97423d647f9703704143887ab6d")).booleanValue();
        }
        return super.validateMobile();
    }

    /**
     * Layout resource returned to the parent for the account page; bindAccountView looks up its
     * link ids in that page's view.
     */
    @Override
    public int getAccountLayoutId() {
        return R.layout.layout_account_login;
    }

    /**
     * Layout resource for the mobile page, whose link ids bindMobileView looks up.
     */
    @Override
    public int getMobileLayoutId() {
        return R.layout.layout_mobile_login;
    }

    /**
     * Null until setFragmentManager is called; showForgotPasswordDialog passes whatever value is
     * stored at that moment.
     */
    private FragmentManager fragmentManager;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void showForgotPasswordDialog(String tabName) {
        Object[] objArr = {tabName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "61d7d778e2706b574dc46e8d626dd3f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "61d7d778e2706b574dc46e8d626dd3f5");
        } else {
            // An exception from the report or the dialog is caught and logged with its message, so
            // onClick continues and still reports its click.
            try {
                reportForgotPasswordClick();
                // The method reference is passed instead of successCallback itself, so the field
                // is read only when the dialog invokes it, and a callback set after the dialog
                // opens is still used.
                XGLoginForgetPassWordDialog.show(this.fragmentManager, this::invokeSuccessCallback, tabName);
            } catch (Exception e) {
                LogUtils2.logError("找回密码弹窗异常{0}", e.getMessage());
            }
        }
    }

    public final void invokeSuccessCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4d340f5fbc004f539030983058b124a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4d340f5fbc004f539030983058b124a2");
        } else {
            // Does nothing if no success callback has been set.
            if (this.successCallback != null) {
                this.successCallback.call();
            }
        }
    }

    private void reportForgotPasswordClick() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect20;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f0da29771bde85d73e11e90f3ba6ebcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f0da29771bde85d73e11e90f3ba6ebcc");
        } else {
            // Reported as a view event each time the dialog is about to be shown, before show is
            // called.
            ReportHelper.reportView(this, "b_kuailv_siuiksd9_mv", "page_login", null);
        }
    }
}
