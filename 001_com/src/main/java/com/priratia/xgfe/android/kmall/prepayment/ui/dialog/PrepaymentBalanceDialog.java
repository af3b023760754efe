/*
 * Shows a password-entry dialog fragment that pays an order from a balance, built from a Prepay
 * object passed in its arguments. newInstance stores the Prepay in the argument bundle.
 * onCreateView then reads it back, binds the views, picks the balance or the default layout from
 * the payment type, subscribes to the inherited payViewModel's outputs and asks the view model to
 * fetch a key and token for the pay id. When the password widget reports a finished entry, the
 * text goes to payViewModel.submitPassword. The subscribed outputs then drive the loading overlay,
 * error toasts or a modal error, and dismissal. Six subscriptions are kept in fields and released
 * in onDestroy, and an optional PrePaymentCallback hears manual closes and confirmed balance
 * errors.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.CommonDialog;
import com.priratia.xgfe.android.kmall.commonwidget.KLMRNActivity;
import com.priratia.xgfe.android.kmall.commonwidget.MRNDialogThemeActivity;
import com.priratia.xgfe.android.kmall.component.coremonitor.CoreMonitor;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;
import com.priratia.xgfe.android.kmall.order.ui.activity.ConfirmOrderActivity;
import com.priratia.xgfe.android.kmall.prepayment.widget.password.InputEndListener;
import com.priratia.xgfe.android.kmall.prepayment.widget.password.PasswordInputLayout;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMResPrepay;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.RxEventBus;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import java.util.concurrent.TimeUnit;

import rx.Subscription;

/**
 * Hears its own close and forget-password clicks through View.OnClickListener, and the finished
 * password entry through InputEndListener.onInputEnd.
 */
public class PrepaymentBalanceDialog extends PrepaymentBaseDialog implements View.OnClickListener, InputEndListener {

    /**
     * Handle passed to every PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional listener set through setCallback; it may stay null, so every call site wraps it in
     * Optional.ofNullable.
     */
    private PrePaymentCallback callback;
    /**
     * Filled lazily from the arguments by loadPrepayFromArguments and may stay null, in which case
     * the text fields are left empty and the default layout is chosen.
     */
    private KMResOrderPayStatus.Prepay prepay;
    /**
     * Created in subscribeEvents and unsubscribed in onDestroy; stays unset when onCreateView
     * returns early because payViewModel is missing.
     */
    private Subscription payStatusSubscription;
    private Subscription payErrorSubscription;
    private Subscription payCompleteSubscription;
    private Subscription payDismissSubscription;
    private Subscription payFinishSubscription;
    private Subscription closeDialogSubscription;
    private TextView titleText;
    private TextView limitDescText;
    private TextView usePrepayText;
    private TextView needPayText;
    private View loadingLayout;
    private TextView inputPwdHintText;
    private PasswordInputLayout passwordInputLayout;
    private TextView forgetPasswordText;
    private TextView directPaymentText;
    /**
     * Root of the inflated layout; setLoadingVisible looks its buttons up through it on every
     * call.
     */
    private View dialogView;

    /**
     * 获取 PrepaymentBalanceDialog 实例
     */
    public static PrepaymentBalanceDialog newInstance(final KMResOrderPayStatus.Prepay prepay) {
        // When PatchProxy.isSupport reports a redirect for this call, the result comes from
        // PatchProxy.accessDispatch and the body below is skipped; the other methods here and in
        // PrePaymentCallback repeat this guard, except setCallback, getPageName and setLoading.
        if (PatchProxy.isSupport(new Object[]{prepay}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (PrepaymentBalanceDialog) PatchProxy.accessDispatch(new Object[]{prepay}, null,
                    changeQuickRedirect, true, "");
        }
        LogUtils.info("PrepaymentBalanceDialog newInstance(), prepay: {0}", prepay);
        PrepaymentBalanceDialog dialog = new PrepaymentBalanceDialog();
        Bundle args = new Bundle();
        // The Prepay travels in the arguments under "extra_pre_pay", so a fragment recreated by
        // the system can rebuild it in loadPrepayFromArguments; a null prepay is stored too and
        // leaves the field null later.
        args.putParcelable("extra_pre_pay", prepay);
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(final PrePaymentCallback callback) {
        // Replaces any earlier listener; passing null turns the callbacks off, since each use
        // checks for null first.
        this.callback = callback;
    }

    private void loadPrepayFromArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Reads the bundle only while the field is empty, so a Prepay already held survives a
        // later onCreateView. With no arguments, or with a parcelable of another class that select
        // drops, the field stays null.
        if (prepay == null) {
            prepay = Optional.ofNullable(getArguments()).map(PrepaymentBalanceDialog::getPrepayFromBundle).select(KMResOrderPayStatus.Prepay.class).orElse(null);
        }
    }

    public static final Parcelable getPrepayFromBundle(Bundle arguments) {
        // Expects a non-null bundle; in this class it is only used as a mapper in Optional.map,
        // which calls it only for a present value.
        return PatchProxy.isSupport(new Object[]{arguments}, null, changeQuickRedirect, true, "", 4611686018427387904L) ? (Parcelable) PatchProxy.accessDispatch(new Object[]{arguments}, null, changeQuickRedirect, true, "") : arguments.getParcelable("extra_pre_pay");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "");
        }

        // Inflated first so that the early return below still hands the framework a view.
        dialogView = inflater.inflate(R.layout.dialog_prepayment_balance_pay, container, false);

        loadPrepayFromArguments(); // 会使用到 prepay
        // Without a view model nothing is bound or subscribed and no key is requested; the bare
        // layout is shown.
        if (payViewModel == null) {
            LogUtils.error("PrepaymentBalanceDialog  onCreateView() prePaymentPayViewModel == null", new Object[0]);
            return dialogView;
        }

        // Must precede subscribeEvents, because the output handlers use bound views such as
        // passwordInputLayout and loadingLayout.
        bindViews(dialogView);

        // 订阅 ViewModel 事件
        subscribeEvents();

        // Requests the key and token for the pay id, passed as a string through String.valueOf.
        payViewModel.fetchKeyAndToken(String.valueOf(payViewModel.getPayId()));

        // Starting with the overlay hidden also enables close, forget-password, direct payment and
        // the hidden input.
        setLoadingVisible(false);

        return dialogView;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onStart();

        // Sizing runs after super.onStart, and any exception from it is logged and swallowed, so
        // the dialog still shows at its default size.
        try {
            adjustDialogSize();
        } catch (Throwable e) {
            LogUtils.error("PrepaymentBalanceDialog adjustDialogSize() error, {0}", e);
        }
    }

    private void adjustDialogSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Does nothing when there is no dialog or no window.
        Optional.ofNullable(getDialog()).map(Dialog::getWindow).ifPresent(PrepaymentBalanceDialog::setDialogWidth);
    }

    public static final void setDialogWidth(final Window window) {
        if (PatchProxy.isSupport(new Object[]{window}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{window}, null, changeQuickRedirect, true, "");
            return;
        }
        // Fixed width of 340 dp converted to pixels for the device density, height -2, which is
        // WRAP_CONTENT; at density 3.0 the width becomes 1020 px.
        window.setLayout(DensityUtils.dp2px(KmallApplication.getInstance(), 340f), -2);
    }

    private void bindViews(final View dialogView) {
        if (PatchProxy.isSupport(new Object[]{dialogView}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogView}, this, changeQuickRedirect, false, "");
            return;
        }
        titleText = (TextView) dialogView.findViewById(R.id.tv_title);
        limitDescText = (TextView) dialogView.findViewById(R.id.tv_limit_desc);
        usePrepayText = (TextView) dialogView.findViewById(R.id.tv_use_prepay);
        needPayText = (TextView) dialogView.findViewById(R.id.tv_need_pay);
        inputPwdHintText = (TextView) dialogView.findViewById(R.id.tv_input_pwd_hint);
        passwordInputLayout = (PasswordInputLayout) dialogView.findViewById(R.id.password_input_layout);
        loadingLayout = dialogView.findViewById(R.id.vLoadingLayout);
        forgetPasswordText = (TextView) dialogView.findViewById(R.id.forget_password);
        directPaymentText = (TextView) dialogView.findViewById(R.id.direct_payment);

        // The close icon and forget-password share onClick; direct payment is wired separately
        // through ViewClickUtils with an RxLogger-wrapped handler.
        dialogView.findViewById(R.id.iv_close).setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);

        // A completed entry arrives in onInputEnd.
        passwordInputLayout.setInputEndListener(this);

        ViewClickUtils.setOnClick(directPaymentText, RxLogger.wrap(this::onDirectPayClick));

        // Texts can be filled only after every view above is assigned.
        updatePayMode();
    }

    /**
     * Click handler for the direct-payment text; the Void argument carries nothing.
     */
    public final void onDirectPayClick(final Void unused) {
        if (PatchProxy.isSupport(new Object[]{unused}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{unused}, this, changeQuickRedirect, false, "");
            return;
        }
        directPay();
    }

    private void updatePayMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Example: paymentType 7 gives the balance layout; any other value, or a null prepay,
        // gives the default layout.
        if (isBalancePayType()) {
            showBalancePayView();
        } else {
            showDefaultPayView();
        }
    }

    private void showBalancePayView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        titleText.setText(getString(R.string.prepayment_header_account_balance_pay));
        updateLimitDesc();
        usePrepayText.setText(prepay == null ? "" : prepay.getUsePrepay());
        // A non-null prepay leads to showBalanceAmount; a null prepay clears the amount text.
        Optional.ofNullable(prepay).map(KMResOrderPayStatus.Prepay::getPrepayType).ifPresentOrElse(this::showBalanceAmount, this::clearAmount);
        inputPwdHintText.setText(getString(R.string.please_input_header_account_balance_pwd));
        // The balance layout hides forget-password and direct payment, which the default layout
        // shows.
        forgetPasswordText.setVisibility(View.GONE);
        directPaymentText.setVisibility(View.GONE);
    }

    /**
     * Reached only through the Optional in showBalancePayView, which calls it for a non-null
     * prepay; formats getBalance into the account-amount string.
     */
    public final void showBalanceAmount(final int prepayType) {
        if (PatchProxy.isSupport(new Object[]{prepayType}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{prepayType}, this, changeQuickRedirect, false, "");
            return;
        }
        assert prepay != null;
        needPayText.setText(String.format(getString(R.string.prepayment_balance_pay_header_account_amount), prepay.getBalance()));
    }

    /**
     * Fallback when prepay is null.
     */
    public final void clearAmount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        needPayText.setText("");
    }

    private void updateLimitDesc() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Shown only for a non-empty limit text; null or "" hides the view with GONE, so it takes
        // no space.
        if (prepay == null || TextUtils.isEmpty(prepay.getLimitDesc())) {
            limitDescText.setVisibility(View.GONE);
        } else {
            limitDescText.setVisibility(View.VISIBLE);
            limitDescText.setText(prepay.getLimitDesc());
        }
    }

    private boolean isBalancePayType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        // Returns false when prepay is null; otherwise the payment type is tested by
        // isPayTypeBalance.
        return Optional.ofNullable(prepay).map(KMResOrderPayStatus.Prepay::getPaymentType).map(PrepaymentBalanceDialog::isPayTypeBalance).orElse(false);
    }

    public static final Boolean isPayTypeBalance(final int payMode) {
        if (PatchProxy.isSupport(new Object[]{payMode}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{payMode}, null, changeQuickRedirect, true, "");
        }
        // Only the value 7 counts; e.g. 7 gives true and 3 gives false.
        return payMode == 7;
    }

    private void showDefaultPayView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        titleText.setText(getString(R.string.prepayment_balance_pay));
        updateLimitDesc();
        usePrepayText.setText(prepay == null ? "" : prepay.getUsePrepay());
        // A non-null prepay passes its prepay type to updateAmountByMode; a null prepay clears the
        // amount.
        Optional.ofNullable(prepay).map(KMResOrderPayStatus.Prepay::getPrepayType).ifPresentOrElse(this::updateAmountByMode, this::clearNeedPay);
        inputPwdHintText.setText(getString(R.string.please_input_balance_pwd));
        forgetPasswordText.setVisibility(View.VISIBLE);
        directPaymentText.setVisibility(View.VISIBLE);
    }

    public final void updateAmountByMode(final int prepayType) {
        if (PatchProxy.isSupport(new Object[]{prepayType}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{prepayType}, this, changeQuickRedirect, false, "");
            return;
        }
        assert prepay != null;
        // Example: prepayType 3 shows getBalance in the balance-amount format, 4 shows getNeedPay
        // in the need-pay format, and 0 or any other value leaves the text empty.
        if (prepayType == 3) {
            needPayText.setText(String.format(getString(R.string.prepayment_balance_pay_amount), prepay.getBalance()));
        } else if (prepayType == 4) {
            needPayText.setText(String.format(getString(R.string.prepayment_need_pay), prepay.getNeedPay()));
        } else {
            needPayText.setText("");
        }
    }

    /**
     * Fallback when prepay is null.
     */
    public final void clearNeedPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        needPayText.setText("");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onDestroy();
        // Releases the six subscriptions that subscribeEvents created, after super.onDestroy.
        unsubscribeQuietly(payStatusSubscription);
        unsubscribeQuietly(payErrorSubscription);
        unsubscribeQuietly(payCompleteSubscription);
        unsubscribeQuietly(payDismissSubscription);
        unsubscribeQuietly(payFinishSubscription);
        unsubscribeQuietly(closeDialogSubscription);
    }

    private void subscribeEvents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Close requests come from the app-wide bus. throttleFirst passes the first String and
        // drops others within one second, so events at 0 ms and 400 ms close once. The isAdded
        // filter drops events while the fragment is not attached, so dismiss is not called then.
        closeDialogSubscription = RxEventBus.instance.closePayDialog
                .ofType(String.class)
                .throttleFirst(1, TimeUnit.SECONDS)
                .filter(this::isDialogAdded)
                .subscribe(RxLogger.wrap(this::closeDialogFromOutput));

        // Each loading flag from the view model shows or hides the overlay and toggles the buttons
        // through setLoading.
        payStatusSubscription = payViewModel.payStatusOutput
                .asObservable()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrap(this::setLoading));

        // Throwables emitted as values go to onPayError; the second callback, hideLoadingOnError,
        // only hides the overlay.
        payErrorSubscription = payViewModel.payErrorOutput
                .asObservable()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrap(this::onPayError, this::hideLoadingOnError));

        // payCompleteOutput and payDismissOutput both end in dismiss.
        payCompleteSubscription = payViewModel.payCompleteOutput
                .asObservable()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrap(this::onPaySuccess));

        payDismissSubscription = payViewModel.payDismissOutput
                .asObservable()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrap(this::onPayComplete));

        // payFinishOutput carries a message string that onKeyAndTokenError shows as a toast.
        payFinishSubscription = payViewModel.payFinishOutput
                .asObservable()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrap(this::onKeyAndTokenError));

    }

    /**
     * Filter predicate that ignores the status value and checks only whether the fragment is
     * attached.
     */
    public final Boolean isDialogAdded(final String status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "");
        }
        return isAdded();
    }

    public final void closeDialogFromOutput(final String status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "");
            return;
        }
        // Dismisses first, then logs the source string sent on the bus.
        dismiss();
        LogUtils.info("GlobalAgent.closePaymentDialogOutput from: {0}", status);
    }

    public final void onKeyAndTokenError(final String error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "");
            return;
        }
        // Hides the overlay and clears the entered digits so the user can type again; with no
        // context, the toast is replaced by an error log.
        setLoadingVisible(false);
        passwordInputLayout.clear();
        if (getContext() != null) {
            PckToast.make(getContext(), error, PckToast.Duration.SHORT).show();
        } else {
            LogUtils.error("PrepaymentBalanceDialog bindViewModel getKeyAndTokenErrotOutput getContext is null", new Object[0]);
        }
    }

    public final void hideLoadingOnError(final Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "");
            return;
        }
        // Only hides the overlay; the entered password is kept.
        setLoadingVisible(false);
    }

    public final void onPayError(final Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "");
            return;
        }
        // Clears the input before the error is shown; the overlay is left as payStatusOutput last
        // set it.
        passwordInputLayout.clear();
        handlePayError(error);
    }

    public final void onPaySuccess(final KMResPrepay.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "");
            return;
        }
        // Both this and onPayComplete close the dialog without calling the callback.
        dismiss();
    }

    public final void onPayComplete(final KMResPrepay.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "");
            return;
        }
        dismiss();
    }

    @Override
    public void onInputEnd(final String curContent) {
        if (PatchProxy.isSupport(new Object[]{curContent}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{curContent}, this, changeQuickRedirect, false, "");
            return;
        }
        // Submits the whole entered text, then marks the monitor start once submission is under
        // way.
        payViewModel.submitPassword(curContent);
        CoreMonitor.getInstance().markStart();
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
            return;
        }
        // Close dismisses, reports and then notifies onManualClose if a callback is set;
        // forget-password leaves through routeToForgetPassword; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                LogUtils.debug("PrepaymentBalanceDialog onClick() close");
                ReportHelper.report(this, "", getPageName(), null);
                Optional.ofNullable(callback).ifPresent(PrePaymentCallback::onManualClose);
                break;
            case R.id.forget_password:
                LogUtils.debug("PrepaymentBalanceDialog onClick() forget password");
                routeToForgetPassword();
                break;
            default:
                break;
        }
    }

    private void directPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Dismisses first, then sends the order id as a string on directPayInput for its
        // observers, then reports the click.
        dismiss();
        payViewModel.directPayInput.emit(String.valueOf(payViewModel.getOrderId()));
        LogUtils.debug("PrepaymentBalanceDialog click direct pay");
        ReportHelper.report(this, "", getPageName(), null);
    }

    private void routeToForgetPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // After dismissing, the host is finished when it is a ConfirmOrderActivity, or a
        // KLMRNActivity or MRNDialogThemeActivity in order-preview state; the three checks are
        // independent, and each may call finish.
        dismiss();
        if (getActivity() instanceof ConfirmOrderActivity) {
            getActivity().finish();
        }
        if (getActivity() instanceof KLMRNActivity && ((KLMRNActivity) getActivity()).isOrderPreview()) {
            getActivity().finish();
        }
        if (getActivity() instanceof MRNDialogThemeActivity && ((MRNDialogThemeActivity) getActivity()).isOrderPreview()) {
            getActivity().finish();
        }
        // Source lookup in sourceTypes: KLMRNActivity hosts are keyed by bundle name, other
        // activities by class name.
        Integer sourceType = null;
        if (getActivity() != null) {
            if (getActivity() instanceof KLMRNActivity) {
                sourceType = sourceTypes.get(((KLMRNActivity) getActivity()).getBundleName());
            } else {
                sourceType = sourceTypes.get(getActivity().getClass().getName());
            }
        }
        // Example: an activity whose class name has no entry yields null, which becomes -1 and is
        // logged with that class name; with no activity at all the log shows "".
        if (sourceType == null) {
            sourceType = -1;
            LogUtils.error("PrepaymentBalanceDialog 获取来源异常: {0}", Optional.ofNullable(getActivity()).map(activity -> activity.getClass().getName()).orElse(""));
        }
        // The route receives the context, the resolved source type and the order id.
        XGRouterHelps.getInstance().routeToSetupPayPassword(getContext(), sourceType, payViewModel.getOrderId());
        LogUtils.debug("PrepaymentBalanceDialog click forget password");
        ReportHelper.report(this, "", getPageName(), null);
    }

    private void setLoadingVisible(final boolean visible) {
        if (PatchProxy.isSupport(new Object[]{(byte) (visible ? 1 : 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (visible ? 1 : 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        // Example: true shows the overlay and disables close, forget-password, direct payment and
        // the hidden input, so no second action starts during a request; false reverses both.
        loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        dialogView.findViewById(R.id.iv_close).setEnabled(!visible);
        dialogView.findViewById(R.id.forget_password).setEnabled(!visible);
        dialogView.findViewById(R.id.direct_payment).setEnabled(!visible);
        dialogView.findViewById(R.id.invisible_edit).setEnabled(!visible);
    }

    @Override
    public String getPageName() {
        // Empty page name used by every report call in this class.
        return "";
    }

    private void handlePayError(final Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "");
            return;
        }
        // Message computed once and shared by every branch.
        final String errorMsg = ErrorMessages.getNetworkErrorMessage(e);
        // Only an ApiException with code 101111 opens the modal; 101110, other codes and non-API
        // errors all end in a toast.
        if (e instanceof ApiException) {
            final int errCode = ((ApiException) e).getErrorCode();
            if (errCode == 101110) { // 展示错误信息
                showErrorToast(errorMsg);
            } else if (errCode == 101111) { // 弹窗展示, 关闭弹窗
                showHeaderAccountBalanceError(errorMsg);
            } else { // 展示错误信息
                showErrorToast(errorMsg);
            }
        } else {
            showErrorToast(errorMsg);
        }
    }

    private void showHeaderAccountBalanceError(final String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, false, "");
            return;
        }
        LogUtils.info("PrepaymentBalanceDialog onHeaderAccountBalancePayError()");
        try {
            // Closes this dialog, then shows a non-cancelable CommonDialog whose button fires
            // onHeaderAccountBalancePayErrorConfirmed.
            dismiss();
            CommonDialog.Builder daDialog = new CommonDialog.Builder()
                    .setMessage(errorMsg)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton(getString(R.string.i_know), button -> Optional.ofNullable(callback).ifPresent(PrePaymentCallback::onHeaderAccountBalancePayErrorConfirmed));
            CommonDialog.create(getActivity(), daDialog).show();
        } catch (Throwable e) {
            // If building or showing fails, the message is toasted and the callback fires at once,
            // so the caller still gets the confirmation.
            LogUtils.error("PrepaymentBalanceDialog onHeaderAccountBalancePayError() error, {0}", e);
            showErrorToast(errorMsg);
            Optional.ofNullable(callback).ifPresent(PrePaymentCallback::onHeaderAccountBalancePayErrorConfirmed);
        }
    }

    public final void onInvisibleEditClick(final View inputArea) {
        if (PatchProxy.isSupport(new Object[]{inputArea}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{inputArea}, this, changeQuickRedirect, false, "");
            return;
        }
        // Reports a manual close to the callback; the dialog is not dismissed here.
        Optional.ofNullable(callback).ifPresent(PrePaymentCallback::onManualClose);
    }

    private void showErrorToast(final String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, false, "");
            return;
        }
        // Shows a toast only with an attached context and a non-empty message; a null or ""
        // message shows nothing.
        Optional.ofNullable(getContext())
                .filterNot(context -> isMessageEmpty(errorMsg, context))
                .ifPresent(context -> showToast(errorMsg, context));
    }

    public static final boolean isMessageEmpty(final String message, final Context context) {
        if (PatchProxy.isSupport(new Object[]{message, context}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{message, context}, null, changeQuickRedirect, true, "");
        }
        // Only the message decides: null and "" both count as empty.
        return TextUtils.isEmpty(message);
    }

    public static final void showToast(final String message, final Context context) {
        if (PatchProxy.isSupport(new Object[]{message, context}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message, context}, null, changeQuickRedirect, true, "");
            return;
        }
        PckToast.make(context, message, PckToast.Duration.SHORT).show();
    }

    /**
     * Unguarded adapter that lets the boolean from payStatusOutput be passed by method reference.
     */
    public final void setLoading(final boolean loading) {
        setLoadingVisible(loading);
    }

    /**
     * Base listener whose methods only log; callers override what they need. The dialog calls it
     * through Optional, so no callback is required.
     */
    public static class PrePaymentCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onManualClose() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                return;
            }
            LogUtils.debug("PrePaymentCallback onManualClose()");
        }

        public void onHeaderAccountBalancePayErrorConfirmed() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                return;
            }
            LogUtils.debug("PrePaymentCallback onHeaderAccountBalancePayErrorConfirmed()");
        }
    }
}
