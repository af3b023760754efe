/*
 * Shows the outcome of a prepayment recharge and returns a result code to the caller. After the
 * layout is set, route parameters are injected. Then initViews picks the success or failure layout
 * from rechargeResult, and initViewModel fetches extra success info through a
 * PrepaymentSuccessViewModel, but only on success. The fetched data fills the activity text, the
 * password suggestion and the finish button label, which depends on whether a pay password exists.
 * Back and the failure button set 10087; the success button sets 10088, after first routing to
 * pay-password setup when none exists.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.PrepaymentSuccessViewModel;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqPrePaymentSuccess;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMResPrepaymentSuccess;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/mall/page/rechargeResult", needLogin = true, clearTopModel = true)
public class RechargeResultActivity extends StatusBarBaseActivity {
    /**
     * Checked by PatchProxy at the top of every method in this class; when it reports a
     * replacement for a method id, that replacement runs and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-4233785611723359340L);
    }

    /**
     * True for a successful recharge; it selects the layout, whether the success info is fetched,
     * and the page id from getPageName. Defaults to false until injected.
     */
    @ParamInject(key = "RECHARGE_RESULT")
    public boolean rechargeResult;

    /**
     * Request passed unchanged to fetchPrepaymentSuccessInfo; it may be null when the launching
     * intent lacks the extra.
     */
    @ParamInject(key = "RECHARGE_RESULT_REQUEST")
    public KMReqPrePaymentSuccess rechargeRequest;

    /**
     * View and label fields are null until initViews assigns them, so nothing may touch them
     * before that call.
     */
    public LinearLayout successLayout;
    public LinearLayout failureLayout;
    public TextView activityResultText;
    public TextView passwordSuggestText;
    public TextView finishSuccessText;
    public String finishLabel;
    public String setPasswordLabel;

    /**
     * Created in initViewModel; its hasPassword decides both the success button label and what
     * that button does.
     */
    public PrepaymentSuccessViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6462734)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6462734);
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtils2.logError("FlowCheckTag:RechargeResultActivity");
        // The layout must be set before initViews, since findViewById returns null for ids that
        // are not in the content view.
        setContentView(R.layout.activity_recharge_result);
        // Injection precedes initViews and initViewModel because both branch on rechargeResult and
        // the fetch uses rechargeRequest.
        RouteInjector.getInstance().inject(this);
        initViews();
        initViewModel();
    }

    private void initViews() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6093535)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6093535);
            return;
        }
        successLayout = findViewById(R.id.ll_recharge_success);
        failureLayout = findViewById(R.id.ll_recharge_failure);
        activityResultText = findViewById(R.id.tv_activity_result);
        passwordSuggestText = findViewById(R.id.tv_set_password_suggest);
        finishSuccessText = findViewById(R.id.tv_finish_success);
        finishLabel = getString(R.string.finish);
        setPasswordLabel = getString(R.string.to_set_password);
        // The toolbar back view goes through onBackPressed, so it sets the same 10087 result as
        // the system back key.
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        finishSuccessText.setOnClickListener(this::onClickFinishSuccess);
        findViewById(R.id.tv_finish_failure).setOnClickListener(this::onFailureFinishButtonClick);
        // Only the chosen layout is made visible; the other keeps whatever visibility the layout
        // file gives it.
        if (rechargeResult) {
            successLayout.setVisibility(View.VISIBLE);
        } else {
            failureLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViewModel() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16587005)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16587005);
            return;
        }
        // Constructed here rather than taken from a shared instance; the subscriptions below must
        // exist before the fetch so its result is received.
        viewModel = new PrepaymentSuccessViewModel();
        viewModel.successSubject.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxSubscribers.onNextOnly(this::handleResultData));
        // Strings on errorSubject go to handleJumpUrl, which shows them as a toast.
        viewModel.errorSubject.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxSubscribers.onNextOnly(this::handleJumpUrl));
        // On failure nothing is fetched and no loading indicator is shown, since the failure
        // layout needs no server data.
        if (rechargeResult) {
            showLoading();
            viewModel.fetchPrepaymentSuccessInfo(rechargeRequest);
        }
    }

    private void handleResultData(KMResPrepaymentSuccess.Data data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8155833)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8155833);
            return;
        }
        // Loading is dismissed before rendering so the indicator started in initViewModel does not
        // outlive the request.
        dismissLoading();
        showPaySuccess(data);
    }

    private void handleJumpUrl(String jumpUrl) {
        Object[] objArr = {jumpUrl};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4233069)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4233069);
            return;
        }
        dismissLoading();
        // The string from errorSubject is shown as-is in a toast; the layout chosen in initViews
        // stays as it is, without the fetched details.
        showToast(jumpUrl);
    }

    /**
     * 上报跳转链接曝光
     */
    private void reportLinkClick(String link) {
        Object[] objArr = {link};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 237956)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 237956);
            return;
        }
        // Builds the label map {"data": {"link": link}} and reports it as a view event under this
        // page's name. For example, a success without a password sends {"data": {"link":
        // "page_paypassword"}} with the success page id from getPageName.
        Map<String, String> data = new HashMap<>(1);
        data.put("link", link);
        Map<String, Object> labelData = new HashMap<>();

        labelData.put("data", data);
        StatisticsReporter.trackModelView(this, "b_kuailv_v4o8tm6j_mv", getPageName(), labelData);
    }

    private void showPaySuccess(@Nullable KMResPrepaymentSuccess.Data data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8032026)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8032026);
            return;
        }
        // A null result only logs, so no view-model-based label is applied to the finish button
        // and no view event is reported.
        if (data == null) {
            LogUtils2.logAction("RechargeResultActivity pay success data Empty");
            return;
        }
        // Each optional field either fills its TextView or hides it; the hide methods use
        // INVISIBLE, so the space stays reserved in the layout.
        Optional.ofNullable(data.getActivityResult())
                .ifPresentOrElse(this::showActivityResult, this::hideActivityResult);
        Optional.ofNullable(data.getDesc())
                .ifPresentOrElse(this::showPasswordSuggest, this::hidePasswordSuggest);
        // The label and the reported link both come from hasPassword: with a password the button
        // reads finishLabel and the link is page_balance, otherwise setPasswordLabel and
        // page_paypassword, matching what onClickFinishSuccess does.
        finishSuccessText.setText(viewModel.hasPassword() ? finishLabel : setPasswordLabel);
        reportLinkClick(viewModel.hasPassword() ? "page_balance" : "page_paypassword");
    }

    private void showActivityResult(String activityResult) {
        Object[] objArr = {activityResult};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2110223)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2110223);
            return;
        }
        activityResultText.setVisibility(View.VISIBLE);
        activityResultText.setText(activityResult);
    }

    private void hideActivityResult() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9352448)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9352448);
            return;
        }
        activityResultText.setVisibility(View.INVISIBLE);
    }

    private void showPasswordSuggest(String suggest) {
        Object[] objArr = {suggest};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6800818)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6800818);
            return;
        }
        passwordSuggestText.setVisibility(View.VISIBLE);
        passwordSuggestText.setText(suggest);
    }

    private void hidePasswordSuggest() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13563865)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13563865);
            return;
        }
        passwordSuggestText.setVisibility(View.INVISIBLE);
    }

    private void onBackClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3100035)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3100035);
            return;
        }
        onBackPressed();
    }

    @Override
    public String getPageName() {
        // Returns the success page id when rechargeResult is true and the failure page id
        // otherwise; reportLinkClick uses it, while the click reports below name the same ids
        // directly.
        return rechargeResult ? "c_kuailv_t93vhtoi" : "c_kuailv_crwoiekj";
    }

    private void onFailureFinishButtonClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9084863)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9084863);
            return;
        }
        // Delegates to the public onFailureFinishClick, which can also be called without a View.
        onFailureFinishClick();
    }

    public void onFailureFinishClick() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6330461)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6330461);
            return;
        }
        LogUtils2.logAction("RechargeResultActivity pay failure click finish");
        // setResult must come before finish for the caller to receive it; 10087 is the same code
        // used for back navigation.
        setResult(10087);
        finish();
        // The click is reported after finish; finish only schedules the close, so this call still
        // runs, and it names the failure page id with link page_balance.
        StatisticsReporter.trackModelClick(RechargeResultActivity.this,
                "b_kuailv_v4o8tm6j_mc",
                "c_kuailv_crwoiekj",
                StatisticsReporter.buildCustomParams("link", "page_balance"));
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7411450)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7411450);
            return;
        }
        // Replaces the default back handling entirely: the result is 10087 and the activity
        // finishes without calling super.
        setResult(10087);
        finish();
    }

    public void onClickFinishSuccess(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5181839)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5181839);
            return;
        }
        LogUtils2.logAction("RechargeResultActivity pay success click finish");
        // hasPassword is read again at click time, so the action follows the current view-model
        // state rather than the label set in showPaySuccess.
        if (viewModel.hasPassword()) {
            setResult(10088);
            finish();
            StatisticsReporter.trackModelClick(RechargeResultActivity.this,
                    "b_kuailv_v4o8tm6j_mc",
                    "c_kuailv_t93vhtoi",
                    StatisticsReporter.buildCustomParams("link", "page_balance"));
        } else {
            // Routes to pay-password setup using the button's context before finishing; both
            // branches still return 10088 to the caller.
            XGRouterHelps.getInstance().routeToSetupPayPassword(view.getContext());
            setResult(10088);
            finish();
            StatisticsReporter.trackModelClick(RechargeResultActivity.this,
                    "b_kuailv_v4o8tm6j_mc",
                    "c_kuailv_t93vhtoi",
                    StatisticsReporter.buildCustomParams("link", "page_paypassword"));
        }
    }
}
