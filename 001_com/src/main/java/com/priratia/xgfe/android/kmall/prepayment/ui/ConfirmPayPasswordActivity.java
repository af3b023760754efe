/*
 * Confirms a payment password by having the user type it again and comparing the entry with
 * firstPassword, which is taken from the incoming intent. onCreate binds the views, injects route
 * parameters, builds the view model and subscribes to its success and error outputs, and only then
 * installs the input-end listener. A mismatch closes the screen with result 10087. A match sets
 * isConfirmPassword, so that a tap on finish sends firstPassword to verifyPassword. Success of
 * that call closes the screen with result 10088, and an error re-enables the button.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.ConfirmPayPasswordViewModel;
import com.priratia.xgfe.android.kmall.prepayment.widget.password.PasswordInputDivisionLayout;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.VerifyPasswordInfo;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtil;
import com.priratia.xgfe.android.kmall.utils.ViewUtils;

public class ConfirmPayPasswordActivity extends BaseActivity {
    /**
     * A request code the caller can use when it starts this screen for a result. It then receives
     * RESULT_CODE_PASSWORD_ERROR, RESULT_CODE_FINISH or the default cancel result.
     */
    public static final int REQUEST_CODE_CONFIRM_PAY_PASSWORD = 10086;
    /**
     * onPasswordInputEnd passes the literal 10087 rather than this constant, so the two values
     * must stay equal. The same applies to RESULT_CODE_FINISH and the 10088 in
     * onVerifyPasswordSuccess.
     */
    public static final int RESULT_CODE_PASSWORD_ERROR = 10087;
    public static final int RESULT_CODE_FINISH = 10088;
    /**
     * The route injector reads the extra under the same string literal, so renaming this key means
     * changing both places.
     */
    public static final String PAY_PASSWORD = "PAY_PASSWORD";
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.password_layout)
    public PasswordInputDivisionLayout etPassword;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;
    /**
     * Public so the route injector can assign it from outside. It is null when the caller sent no
     * PAY_PASSWORD extra.
     */
    public String firstPassword;
    /**
     * Starts false and is set only by a matching entry. onClickFinish ignores taps while it is
     * false, and nothing resets it.
     */
    private boolean isConfirmPassword;
    private ConfirmPayPasswordViewModel confirmPayPasswordViewModel;

    public ConfirmPayPasswordActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94439e3105eefbe29c8c258bdcf12b54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94439e3105eefbe29c8c258bdcf12b54", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // When PatchProxy reports a replacement for this method, accessDispatch runs it and the
        // whole setup below is skipped. The same check guards every method here.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "f0c7c5b9a6e6dfc8e111a4b6f044b3cf", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "f0c7c5b9a6e6dfc8e111a4b6f044b3cf", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(bundle);
            this.setContentView(R.layout.activity_confirm_pay_password);
            // bind must follow setContentView, because it looks up password_layout, tv_finish and
            // back in the inflated layout and fails if any is missing.
            ButterKnife.bind(this);
            // Route parameters are injected before initPasswordLayout attaches the listener that
            // compares entries against firstPassword.
            XGRouterPageInjector.getInstance().inject(this);
            this.initViewModel();
            this.initPasswordLayout();
        }
    }

    private void initViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e57a1c60f4574835aedfa78d3170a9e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e57a1c60f4574835aedfa78d3170a9e6", new Class[0], Void.TYPE);
        } else {
            // The view model must exist before initVerifyPayPasswordOutput subscribes to its
            // outputs and before onClickFinish calls verifyPassword.
            this.confirmPayPasswordViewModel = new ConfirmPayPasswordViewModel();
            this.initVerifyPayPasswordOutput();
        }
    }

    private void initPasswordLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a5f389e01590e988bf78ccaecc4ccc3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a5f389e01590e988bf78ccaecc4ccc3", new Class[0], Void.TYPE);
        } else {
            // Each completed entry reported by the layout goes to onPasswordInputEnd. Partial
            // input is never compared.
            this.etPassword.setInputEndListener(this::onPasswordInputEnd);
        }
    }

    public final void onPasswordInputEnd(String password) {
        if (PatchProxy.isSupport(new Object[]{password}, this, changeQuickRedirect, false, "33c1aa7a3f6180080fc23dc5ce4e216e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{password}, this, changeQuickRedirect, false, "33c1aa7a3f6180080fc23dc5ce4e216e", new Class[]{String.class}, Void.TYPE);
        } else {
            // The re-entered password has to match the one passed in from the previous page
            if (!StringUtils.isEqual(password, this.firstPassword)) {
                LogUtil.log("ConfirmPayPasswordActivity password is error");
                // A mismatch returns RESULT_CODE_PASSWORD_ERROR and closes the screen at once,
                // without any retry here.
                this.setResult(10087);
                this.finish();
            } else {
                // A match only arms the finish button. Verification waits for the user's tap.
                this.isConfirmPassword = true;
            }
        }
    }

    private void initVerifyPayPasswordOutput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45c885d914071af854a880fe7a79c0ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45c885d914071af854a880fe7a79c0ff", new Class[0], Void.TYPE);
        } else {
            // Both outputs are subscribed once, during onCreate. Each result of a later
            // verifyPassword call therefore reaches exactly one of the two handlers below, through
            // mainAndLifecycle.
            this.confirmPayPasswordViewModel.successOutput.asObservable().compose(this.mainAndLifecycle()).subscribe(RxLogger.wrap(this::onVerifyPasswordSuccess));
            this.confirmPayPasswordViewModel.errorOutput.asObservable().compose(this.mainAndLifecycle()).subscribe(RxLogger.wrap(this::onVerifyPasswordError));
        }
    }

    public final void onVerifyPasswordSuccess(VerifyPasswordInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "99c727e6ac5a98587729fdd9e9b11559", 4611686018427387904L, new Class[]{VerifyPasswordInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "99c727e6ac5a98587729fdd9e9b11559", new Class[]{VerifyPasswordInfo.class}, Void.TYPE);
        } else {
            // This closes the dialog that onClickFinish opened, then returns RESULT_CODE_FINISH to
            // the caller.
            this.dismissProgressDialog();
            this.setResult(10088);
            this.finish();
        }
    }

    public final void onVerifyPasswordError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "325936d7841ec1bbe4782108ad1f6250", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "325936d7841ec1bbe4782108ad1f6250", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            this.dismissProgressDialog();
            // On error the screen stays open, a message is shown and finish can be tapped again.
            this.toastMessage(ErrorMessageUtils.getErrorMessage(throwable));
            this.tvFinish.setEnabled(true);
        }
    }

    @OnClick({R.id.back})
    public void onClickBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff01150a4713fbcd500cfe3f5e8c34a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff01150a4713fbcd500cfe3f5e8c34a5", new Class[0], Void.TYPE);
        } else {
            // No setResult call precedes this, so unless one was set earlier the caller gets
            // Activity's default RESULT_CANCELED.
            this.finish();
        }
    }

    @OnClick({R.id.tv_finish})
    public void onClickFinish(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6293606050c5a4cdd708c58d9b6df8f9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6293606050c5a4cdd708c58d9b6df8f9", new Class[]{View.class}, Void.TYPE);
        } else if (this.isConfirmPassword) {
            LogUtil.log("SetPayPasswordActivity click finish");
            this.showProgressDialog();
            // The disabled button blocks a second request while one is pending.
            // onVerifyPasswordError re-enables it, and success closes the screen.
            ViewUtils.disableView(this.tvFinish);
            // firstPassword is sent rather than the typed text. The match check has already shown
            // that the two are equal.
            this.confirmPayPasswordViewModel.verifyPassword(this.firstPassword);
        }
    }

    @Override
    public String getPageCid() {
        // A fixed identifier that BaseActivity can query for this screen.
        return "c_kuailv_6f8q5os1";
    }
}
