/*
 * Shows a password dialog that pays a set of merged orders out of a prepaid balance, in one of two
 * modes chosen from the Prepay record's pay type. The host builds it with newInstance2 and must
 * hand over a MergePayViewModel through setCallback before the view is created. onCreateView binds
 * the views, subscribes to four view-model streams, shows loading and asks the view model for a
 * merge key and token. When the key arrives, loading hides and the user types a password, which
 * goes to mergePrepay together with the order numbers, the stored key data and the used-prepay
 * amount. The outcome comes back through the subscribed streams: success routes to the pay result
 * page, while failures clear the input or dismiss and notify the base callback.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog.mergepay;

import android.app.Dialog;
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
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.CommonAlertDialog;
import com.priratia.xgfe.android.kmall.component.coremonitor.CoreMonitor;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResMergeKeyAndToken;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResMergePrepayCreate;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;
import com.priratia.xgfe.android.kmall.order.viewmodel.mergepay.MergePayViewModel;
import com.priratia.xgfe.android.kmall.prepayment.widget.password.OnInputEndListener;
import com.priratia.xgfe.android.kmall.prepayment.widget.password.PasswordInputLayout;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.utils.ErrorUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.RxEventBus;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * Listens for clicks on the close and forget-password views and for completed password entry; the
 * direct-pay view is wired separately through ViewClickUtils.
 */
public class MergeBalancePayDialog extends BaseMergePayDialog implements View.OnClickListener, OnInputEndListener {
    /**
     * Robust hook shared by the methods below: when PatchProxy.isSupport accepts the call, the
     * method returns PatchProxy.accessDispatch's result and its own body never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private TextView limitDescView;
    private TextView usePrepayView;
    private TextView needPayView;
    private TextView inputPwdHintView;
    private TextView forgetPasswordView;
    private TextView directPaymentView;
    private PasswordInputLayout passwordInputLayout;
    private View loadingLayout;
    /**
     * Set only by onMergeKeyLoaded and reset to null on every error, success and abort path; it is
     * passed as is to mergePrepay, so a password entered after a key error sends null key data.
     */
    private KMResMergeKeyAndToken.Data mergeKeyData;
    /**
     * The four view-model subscriptions are kept so that onDestroy can release them.
     */
    private Subscription mergeKeySubscription;
    private Subscription prepaySubscription;
    private Subscription payStatusSubscription;
    private Subscription closeSubscription;
    private View rootView;
    /**
     * Filled lazily from the arguments by initPrepay; while it is null, onCreateView returns the
     * layout without binding it and onPasswordInputEnd sends no request.
     */
    private KMResOrderPayStatus.Prepay prepay;
    /**
     * Injected through setCallback; onCreateView needs it, and its loadMergeKeyAndToken and
     * mergePrepay calls drive the whole flow.
     */
    private MergePayViewModel payViewModel;

    /**
     * Stores the prepay in a new Bundle under "extra_pre_pay" and passes the bundle and the
     * order-number string to the base class's putValidOrderNos. The caller still has to call
     * setCallback before the dialog is shown.
     */
    public static MergeBalancePayDialog newInstance2(String str, KMResOrderPayStatus.Prepay prepay) {
        Object[] objArr = {str, prepay};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "", 4611686018427387904L)) {
            return (MergeBalancePayDialog) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "");
        }
        LogUtils.debug("MergeBalancePayDialog newInstance(), validOrderNos: {0}, prepay: {1}", str, prepay);
        MergeBalancePayDialog mergeBalancePayDialog = new MergeBalancePayDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_pre_pay", prepay);
        mergeBalancePayDialog.putValidOrderNos(bundle, str);
        return mergeBalancePayDialog;
    }

    /**
     * Reads the arguments only while prepay is still null, so a value that is already set is kept.
     * The Optional chain yields null when there are no arguments, when the key is absent, or when
     * the stored Parcelable is not a Prepay, because select filters by class.
     */
    private void initPrepay() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        } else if (this.prepay == null) {
            this.prepay = Optional.ofNullable(getArguments()).map(MergeBalancePayDialog::readPrepay)
                    .select(KMResOrderPayStatus.Prepay.class).orElse(null);
        }
    }

    /**
     * Static so it can serve as the method reference in initPrepay; it returns whatever Parcelable
     * is stored under the key, and the caller checks its type.
     */
    public static final Parcelable readPrepay(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "", 4611686018427387904L)) {
            return (Parcelable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "");
        }
        return bundle.getParcelable("extra_pre_pay");
    }

    /**
     * Yields false when prepay is null; otherwise the pay type is passed through
     * isHeaderAccountType. For example, pay type 7 gives true and refreshPayMode picks the
     * header-account mode, while pay type 3 gives false and the balance mode.
     */
    private boolean isBalancePayable() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "")).booleanValue();
        }
        return Optional.ofNullable(this.prepay).mapToInt(KMResOrderPayStatus.Prepay::getPayType)
                .mapToObj(MergeBalancePayDialog::isHeaderAccountType).orElse(false);
    }

    // Pay type 7 is paid from the header account balance
    public static final Boolean isHeaderAccountType(int payType) {
        // Returns a boxed Boolean so that the method fits the mapToObj chain in isBalancePayable.
        Object[] objArr = {new Integer(payType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "");
        }
        return Boolean.valueOf(payType == 7);
    }

    /**
     * The order matters: inflate, then initPrepay, then the checks. When the view model or the
     * order numbers are missing, or prepay is null, the bare layout comes back with no listeners,
     * no loading and no key request. bindViews has to run before showLoading because it assigns
     * loadingLayout, and the streams are subscribed before loadMergeKeyAndToken so that the
     * handlers are attached when the load starts.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        }
        this.rootView = layoutInflater.inflate(R.layout.dialog_prepayment_balance_pay, viewGroup, false);
        initPrepay();
        if (this.payViewModel == null || TextUtils.isEmpty(this.validOrderNos)) {
            LogUtils.error("MergePrepaymentBalanceDialog  onCreateView() prePaymentPayViewModel == null", new Object[0]);
        } else if (this.prepay == null) {
            LogUtils.error("MergePrepaymentBalanceDialog  onCreateView() prepay == null", new Object[0]);
            return this.rootView;
        } else {
            bindViews(this.rootView);
            subscribeViewModel();
            showLoading();
            this.payViewModel.loadMergeKeyAndToken(this.validOrderNos);
        }
        return this.rootView;
    }

    /**
     * Sizes the window after super.onStart; any Throwable from sizing is logged and swallowed, so
     * the dialog still shows at its default size.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onStart();
        try {
            adjustDialogSize2();
        } catch (Throwable th) {
            LogUtils.error("MergeBalancePayDialog adjustDialogSize() error, {0}", th);
        }
    }

    /**
     * Does nothing when there is no dialog yet or when the dialog has no window.
     */
    private void adjustDialogSize2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            Optional.ofNullable(getDialog()).map(Dialog::getWindow).ifPresent(MergeBalancePayDialog::applyDialogLayout);
        }
    }

    /**
     * Width is 340dp converted to pixels with the application context; -2 is
     * ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
     */
    public static final void applyDialogLayout(Window window) {
        Object[] objArr = {window};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "");
        } else {
            window.setLayout(DensityUtils.dp2px(KmallApplication.getInstance(), 340.0F), -2);
        }
    }

    /**
     * Stores the view model, not the base class's callback; onCreateView skips all binding when
     * this has not been called first.
     */
    public void setCallback(MergePayViewModel viewModel) {
        this.payViewModel = viewModel;
    }

    /**
     * Close and forget-password clicks go to onClick, completed password entry goes to
     * onPasswordInputEnd, and direct pay goes through an RxLogger-wrapped click stream.
     * refreshPayMode runs last because it writes to the views found above.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "");
            return;
        }
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.limitDescView = (TextView) view.findViewById(R.id.tv_limit_desc);
        this.usePrepayView = (TextView) view.findViewById(R.id.tv_use_prepay);
        this.needPayView = (TextView) view.findViewById(R.id.tv_need_pay);
        this.inputPwdHintView = (TextView) view.findViewById(R.id.tv_input_pwd_hint);
        this.passwordInputLayout = (PasswordInputLayout) view.findViewById(R.id.password_input_layout);
        this.loadingLayout = view.findViewById(R.id.vLoadingLayout);
        this.forgetPasswordView = (TextView) view.findViewById(R.id.forget_password);
        this.directPaymentView = (TextView) view.findViewById(R.id.direct_payment);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        this.forgetPasswordView.setOnClickListener(this);
        this.passwordInputLayout.setInputEndListener(this);
        ViewClickUtils.setOnClick(this.directPaymentView, RxLogger.wrap(this::onDirectPayClicked));
        refreshPayMode();
    }

    /**
     * Receives the Void emitted by the click stream set up in bindViews.
     */
    public final void onDirectPayClicked(Void aVoid) {
        Object[] objArr = {aVoid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        } else {
            directPay();
        }
    }

    /**
     * The header-account layout is used when isBalancePayable is true, and the plain balance
     * layout otherwise, including when prepay is null.
     */
    private void refreshPayMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else if (isBalancePayable()) {
            showHeaderAccountMode();
        } else {
            showBalancePayMode();
        }
    }

    /**
     * 8 and 0 are View.GONE and View.VISIBLE, so the limit line is hidden when prepay is null or
     * its limit text is null or empty.
     */
    private void showLimitDesc() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else if (this.prepay == null || TextUtils.isEmpty(this.prepay.getLimitDesc())) {
            this.limitDescView.setVisibility(8);
        } else {
            this.limitDescView.setVisibility(0);
            this.limitDescView.setText(this.prepay.getLimitDesc());
        }
    }

    /**
     * In this mode the forget-password and direct-pay entries are hidden, so the only actions left
     * are entering the password or closing. The pay-type Optional only decides whether the amount
     * is filled in or cleared.
     */
    private void showHeaderAccountMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        this.titleView.setText(getString(R.string.prepayment_header_account_balance_pay));
        showLimitDesc();
        this.usePrepayView.setText(this.prepay == null ? "" : this.prepay.getUsePrepay());
        Optional.ofNullable(this.prepay).mapToInt(KMResOrderPayStatus.Prepay::getPayType)
                .ifPresentOrElse(this::showHeaderAccountAmount, this::clearHeaderAmount);
        this.inputPwdHintView.setText(getString(R.string.please_input_header_account_balance_pwd));
        this.forgetPasswordView.setVisibility(8);
        this.directPaymentView.setVisibility(8);
    }

    /**
     * The text is formatted from prepay.getBalance(); the pay type passed in is not read.
     */
    public final void showHeaderAccountAmount(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "");
            return;
        }
        assert this.prepay != null;
        this.needPayView.setText(String.format(getString(R.string.prepayment_balance_pay_header_account_amount), this.prepay.getBalance()));
    }

    /**
     * Reached when prepay is null, so that stale amount text is not left showing.
     */
    public final void clearHeaderAmount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            this.needPayView.setText("");
        }
    }

    /**
     * Same steps as showHeaderAccountMode but with the balance strings, and with forget-password
     * and direct pay visible (0 is View.VISIBLE).
     */
    private void showBalancePayMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        this.titleView.setText(getString(R.string.prepayment_balance_pay));
        showLimitDesc();
        this.usePrepayView.setText(this.prepay == null ? "" : this.prepay.getUsePrepay());
        Optional.ofNullable(this.prepay).mapToInt(KMResOrderPayStatus.Prepay::getPayType)
                .ifPresentOrElse(this::showAmount, this::clearAmount);
        this.inputPwdHintView.setText(getString(R.string.please_input_balance_pwd));
        this.forgetPasswordView.setVisibility(0);
        this.directPaymentView.setVisibility(0);
    }

    /**
     * Like showHeaderAccountAmount, this uses the balance-amount format string and ignores its int
     * argument.
     */
    public final void showAmount(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "");
            return;
        }
        assert this.prepay != null;
        this.needPayView.setText(String.format(getString(R.string.prepayment_balance_pay_amount), this.prepay.getBalance()));
    }

    public final void clearAmount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            this.needPayView.setText("");
        }
    }

    /**
     * Releases the stored subscriptions after super.onDestroy, so later emissions from the view
     * model no longer reach this dialog's handlers.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onDestroy();
        unsubscribeQuietly(this.mergeKeySubscription);
        unsubscribeQuietly(this.prepaySubscription);
        unsubscribeQuietly(this.payStatusSubscription);
        unsubscribeQuietly(this.closeSubscription);
    }

    /**
     * Accepts null, for streams that were never subscribed because onCreateView returned early,
     * and skips subscriptions that are already released.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{subscription}, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{subscription}, this, changeQuickRedirect2, false, "");
        } else if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Wiring: mergeKeyAndTokenResult feeds onMergeKeyLoaded and onMergeKeyError, payFailedMessage
     * feeds onPayFailed and onLoadingFailed, prepayCreateResult feeds onMergePrepayCreated and
     * onPayAborted, and payError feeds onPayError. Each view-model stream is composed with
     * ioMainThreadTransformer before it is subscribed.
     */
    private void subscribeViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // throttleFirst lets the first close event through and drops the others that arrive within
        // the next second; the filter drops events while the dialog is not added to its host.
        RxEventBus.INSTANCE.closePaymentDialogOutput.asObservable().throttleFirst(1, TimeUnit.SECONDS).filter(this::isDialogAdded)
                .subscribe(RxLogger.wrap(this::closeFromSource));
        this.mergeKeySubscription = this.payViewModel.mergeKeyAndTokenResult.asObservable().compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxLogger.wrap(this::onMergeKeyLoaded, this::onMergeKeyError));
        this.prepaySubscription = this.payViewModel.payFailedMessage.asObservable().compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxLogger.wrap(this::onPayFailed, this::onLoadingFailed));
        this.payStatusSubscription = this.payViewModel.prepayCreateResult.asObservable().compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxLogger.wrap(this::onMergePrepayCreated, this::onPayAborted));
        this.closeSubscription = this.payViewModel.payError.asObservable().compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxLogger.wrap(this::onPayError));
    }

    /**
     * The event payload is ignored; only whether the dialog is currently added decides the result.
     */
    public final Boolean isDialogAdded(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect2, false, "");
        }
        return Boolean.valueOf(isAdded());
    }

    /**
     * The string names whoever asked for the close and is used only in the log line.
     */
    public final void closeFromSource(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        dismiss();
        LogUtils.debug("GlobalAgent.closePaymentDialogOutput from: {0}", str);
    }

    /**
     * Keeps the key data for the next mergePrepay call and removes the loading cover so the
     * password can be typed.
     */
    public final void onMergeKeyLoaded(KMResMergeKeyAndToken.Data data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        this.mergeKeyData = data;
        hideLoading();
    }

    /**
     * Drops any earlier key and still hides loading, so the user can enter a password, which is
     * then sent with null key data.
     */
    public final void onMergeKeyError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        this.mergeKeyData = null;
        hideLoading();
    }

    /**
     * Shows the failure text, clears the typed digits so the password can be entered again, and
     * drops the key data.
     */
    public final void onPayFailed(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        this.mergeKeyData = null;
        PckToast.make(getContext(), str, PckToast.Duration.SHORT).show();
        this.passwordInputLayout.clearInput();
        hideLoading();
    }

    /**
     * Error path of the pay-failed stream; it resets the key and hides loading without showing a
     * message.
     */
    public final void onLoadingFailed(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        this.mergeKeyData = null;
        hideLoading();
    }

    /**
     * Observable.just emits desc and then notifyMsg, and the filter drops null or empty texts, so
     * zero to two toasts appear; for example desc "" and notifyMsg "X" give a single toast "X".
     * The toasts and the route to the result page (success flag true) run before dismiss, then the
     * key is dropped and the base class's complete() runs.
     */
    public final void onMergePrepayCreated(KMResMergePrepayCreate.Data data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        Observable.just(data.getDesc(), data.getNotifyMsg()).filter(MergeBalancePayDialog::isTextNotEmpty).subscribe(this::showToast);
        XGRouterHelps.getInstance().routeToPayResultByMergePrepay(true, data.getSuccessTitle(), data.getSuccessSubTitle(), getContext());
        dismiss();
        this.mergeKeyData = null;
        complete();
    }

    /**
     * Static predicate for the filter above; null counts as empty.
     */
    public static final Boolean isTextNotEmpty(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "");
        }
        return Boolean.valueOf(!TextUtils.isEmpty(str));
    }

    public final void showToast(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        PckToast.make(getContext(), str, PckToast.Duration.SHORT).show();
    }

    /**
     * Error on the prepay-create stream: closes the dialog, drops the key and calls the base
     * class's cancel().
     */
    public final void onPayAborted(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        dismiss();
        this.mergeKeyData = null;
        cancel();
    }

    /**
     * Clears the loading cover, the key and the typed password on every error. Only an
     * ApiException whose error code is 101111 goes to onHeaderAccountPayError's alert; every other
     * error, including those that are not API errors, is shown as a toast with ErrorUtils'
     * message.
     */
    public final void onPayError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        hideLoading();
        this.mergeKeyData = null;
        this.passwordInputLayout.clearInput();
        String message = ErrorUtils.getErrorMessage(th);
        if (!(th instanceof ApiException) || ((ApiException) th).getErrorCode() != 101111) {
            PckToast.make(getContext(), message, PckToast.Duration.SHORT).show();
        } else {
            onHeaderAccountPayError(message);
        }
    }

    /**
     * Loading is shown before the prepay check, and markPayStart is recorded on both branches, so
     * with a null prepay the loading cover stays on and no request is sent. The used-prepay amount
     * comes from the same Prepay record that the dialog displays.
     */
    @Override
    public void onPasswordInputEnd(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        showLoading();
        if (this.prepay == null) {
            LogUtils.error("MergeBalancePayDialog onInputEnd() error, prepay is null", new Object[0]);
        } else {
            this.payViewModel.mergePrepay(this.validOrderNos, str, this.mergeKeyData, this.prepay.getUsePrepay());
        }
        CoreMonitor.getInstance().markPayStart();
    }

    /**
     * Ids other than the two handled here are ignored; closing dismisses first and then calls
     * cancel() so the base callback learns that the pay was abandoned.
     */
    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        switch (view.getId()) {
            case R.id.forget_password:
                onForgetPasswordClicked();
                return;
            case R.id.iv_close:
                dismiss();
                cancel();
                LogUtils.info("PrepaymentBalanceDialog click close");
                ReportHelper.reportClick(this, "", "", null);
                return;
            default:
                return;
        }
    }

    /**
     * Passes the order numbers to the base callback's onDirectPay when a callback is set; logging,
     * reporting and dismissing happen either way.
     */
    private void directPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        if (this.callback != null) {
            this.callback.onDirectPay(this.validOrderNos);
        }
        LogUtils.info("PrepaymentBalanceDialog click direct pay");
        ReportHelper.reportClick(this, "", "", null);
        dismiss();
    }

    /**
     * Leaves this dialog through dismiss and cancel before routing to the pay-password setup
     * screen.
     */
    private void onForgetPasswordClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        dismiss();
        cancel();
        XGRouterHelps.getInstance().routeToSetupPayPassword(getContext());
        LogUtils.info("PrepaymentBalanceDialog click forget password");
        ReportHelper.reportClick(this, "", "", null);
    }

    /**
     * Relies on bindViews having assigned loadingLayout; 0 is View.VISIBLE.
     */
    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            this.loadingLayout.setVisibility(0);
        }
    }

    /**
     * 8 is View.GONE; the load and pay handlers call this to end each wait.
     */
    private void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            this.loadingLayout.setVisibility(8);
        }
    }

    /**
     * Dismisses this dialog and shows a non-cancelable alert on the activity whose confirm button
     * calls onCancelClicked. If building or showing the alert throws, the message falls back to a
     * toast and the callback is notified at once instead of on button press.
     */
    private void onHeaderAccountPayError(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        try {
            LogUtils.debug("MergeBalancePayDialog onHeaderAccountBalancePayError()");
            dismiss();
            CommonAlertDialog.create(getActivity(), new CommonAlertDialog.Builder().setMessage(str).setCancelable(false)
                    .setCanceledOnTouchOutside(false).setPositiveButton(getString(R.string.i_know), this::onCancelClicked)).show();
        } catch (Throwable th) {
            LogUtils.error("MergeBalancePayDialog onHeaderAccountBalancePayError() error, {0}", th);
            PckToast.make(getContext(), str, PckToast.Duration.SHORT).show();
            notifyMergePayInterrupted2();
        }
    }

    /**
     * Handler for the alert's confirm button; the clicked view is not read.
     */
    public final void onCancelClicked(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        } else {
            notifyMergePayInterrupted2();
        }
    }

    /**
     * Tells the base callback that the merged pay was interrupted, passing null; when no callback
     * is set, the event is only logged.
     */
    private void notifyMergePayInterrupted2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else if (this.callback == null) {
            LogUtils.error("MergeBalancePayDialog notifyMergePayInterrupted(), mergePayCallback is null", new Object[0]);
        } else {
            this.callback.onMergePayInterrupted(null);
        }
    }
}
