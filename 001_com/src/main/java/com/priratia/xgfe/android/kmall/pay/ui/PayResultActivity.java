/*
 * Shows the result of one order's payment and the follow-up sections around it: a deposit balance
 * tip, a recharge tip, a continuous-buy promotion dialog and a WeChat bind-and-follow card.
 * onCreate binds views, injects the route extras into paySuccess, the titles, orderId and
 * fromMerge, builds the fixed header in initView, subscribes to the view models in bindViewModels
 * and only then starts their loads in refreshData. Each load answers through a stream whose
 * handler shows or hides one section. Leaving by the order button or by back goes through
 * queryOrder, and the page finishes when its answer reaches onWXBindCompleted. The WeChat card
 * shares the wxUnbound and wxFollowed flags with the BindWxPresenter callbacks, which update them
 * after a bind.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.meituan.peacock.widget.button.PckButton;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.EPassportException;
import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;
import com.meituan.epassport.thirdparty.bindwx.BindWxPresenter;
import com.meituan.epassport.thirdparty.bindwx.BindWxView;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.resp.KMResBindWXResult;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.YodaHelper;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.config.parser.SaleRulesParser;
import com.priratia.xgfe.android.kmall.component.coremonitor.CoreMonitor;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.RouterInjector;
import com.priratia.xgfe.android.kmall.pay.data.KMPayResultDepositTips;
import com.priratia.xgfe.android.kmall.pay.data.KMPayResultRechargeRes;
import com.priratia.xgfe.android.kmall.pay.data.PayResultWXBindTextGroup;
import com.priratia.xgfe.android.kmall.pay.viewmodel.OrderStatusViewModel;
import com.priratia.xgfe.android.kmall.pay.viewmodel.PayResultViewModel;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.ui.ContinuousBuyDialog;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.viewmodel.ContinuousBuyViewModel;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.wxapi.viewmodel.BindWxViewModel;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;
import com.priratia.xgfe.lint.utils.ClickUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sankuai.android.share.util.AppInstallChecker;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@Route(needLogin = true, path = "/mall/page/payResult")
public class PayResultActivity extends BaseActivity implements View.OnClickListener, BindWxView {
    /**
     * Redirect hook that each PatchProxy check in this class passes along; PatchProxy decides from
     * it whether a method body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    Logger logger = LogUtils.getLogger();

    /**
     * Each view model belongs to this activity instance; bindViewModels subscribes to their
     * streams before refreshData starts any load.
     */
    PayResultViewModel payViewModel = new PayResultViewModel();
    /**
     * Used only by queryOrder, whose queryOrderStatus answer arrives on queryResult and is handled
     * by onWXBindCompleted.
     */
    private OrderStatusViewModel depositViewModel = new OrderStatusViewModel();
    private ContinuousBuyViewModel continuousBuyViewModel = new ContinuousBuyViewModel();
    /**
     * start() in refreshData asks for the user's bind state; its bindResultSubject feeds
     * bindWeChat.
     */
    BindWxViewModel wxApiViewModel = new BindWxViewModel();

    /**
     * Created in initView and given the onResume, onPause and onDestroy calls; it reports back
     * through the BindWxView methods implemented below.
     */
    BindWxPresenter wxBinder; // 在Activity中耦合微信绑定

    /**
     * Injected from the success extra and false when it is missing; it picks the success or
     * failure header, the CoreMonitor outcome and whether onResume reports a page view.
     */
    @ParamInject(key = "success")
    public boolean paySuccess;
    /**
     * Shown in tvInfo only on the success branch of initView.
     */
    @ParamInject(key = "success_title")
    public String successTitle;
    /**
     * Rendered as HTML in initView on both branches; a null or empty value hides the subtitle
     * view.
     */
    @ParamInject(key = "success_sub_title")
    public String successSubTitle;
    /**
     * 0 when the extra is missing; used by the deposit and continuous-buy loads, queryOrderStatus,
     * openOrderDetail and the sale-rules click report.
     */
    @ParamInject(key = "orderId")
    public long orderId;

    /**
     * When true, refreshData skips the deposit and continuous-buy loads, initView hides the order
     * button and onWXBindCompleted does not open the order detail.
     */
    @ParamInject(key = "from_merge")
    public boolean fromMerge;

    /**
     * Set from bindStatus == 0 in showWXBindInfo and cleared by showBindSuccess; it decides
     * whether the card button starts a bind or opens the follow dialog, and the tab_name tag of
     * both WeChat reports.
     */
    private boolean wxUnbound;
    /**
     * Set from followStatus == 1; after a successful bind, true disables the button and false
     * opens the follow dialog.
     */
    private boolean wxFollowed;
    /**
     * Assigned in onCreate before initView reads the sale rules text from it.
     */
    private ConfigCache configService;

    @BindView(R.id.layoutMoreSaleRules)
    View vMoreSaleRules;
    @BindView(R.id.ivPayIcon)
    ImageView ivPayIcon;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvSubTitle)
    FontScaleTextView tvSubTitle;
    @BindView(R.id.btnOrder)
    PckButton btnOrder;
    @BindView(R.id.btnBackToMain)
    PckButton btnBackToMain;
    @BindView(R.id.tvSaleRulesDesc)
    TextView tvSaleRulesDesc;
    @BindView(R.id.ll_prepay_remind)
    LinearLayout llPrepayRemind;
    @BindView(R.id.tv_prepay_tipsDesc)
    TextView tvPrepayTips;
    @BindView(R.id.tv_prepay_operateDesc)
    TextView tvPrepayOperate;
    /**
     * Fallback text for the recharge tip when the data carries no operate description.
     */
    @BindString(R.string.pay_result_recharge_info)
    String defaultOperateDesc;
    @BindView(R.id.rl_deposit_tips)
    LinearLayout rlDepositTips;
    @BindView(R.id.tv_deposit_title)
    TextView tvDepositTitle;
    @BindView(R.id.tv_to_deposit)
    TextView tvToDeposit;

    @BindView(R.id.llWXBind)
    LinearLayout llWXBind;
    @BindView(R.id.tvBindWXTitle)
    TextView tvBindWXTitle;
    @BindView(R.id.tvBindWXSubTitle)
    TextView tvBindWXSubTitle;
    @BindView(R.id.tvBindActionName)
    PckButton btnBindWXAction;

    /**
     * Copied to the clipboard before WeChat is opened, so the user can paste it when searching for
     * the account.
     */
    @BindString(R.string.wx_mall_app_name)
    String wxMallAppName;

    /**
     * Handles the four views that initView registers through bindClickLogger, matched by identity;
     * any other view does nothing.
     */
    @Override
    public void onClick(View v) {

        if (v == btnBackToMain) {
            logger.log(Logger.Level.ACT, "点击[返回首页]");
            // navigate(0, ...) is followed by finish so this page does not remain under the new
            // one.
            Router.getInstance().navigate(0, null, (Context) this);
            finish();
        } else if (v == btnOrder) {
            logger.log(Logger.Level.ACT, "点击[查看订单]");
            // Does not finish here; the page closes once the order status answer reaches
            // onWXBindCompleted.
            queryOrder();
        } else if (v == vMoreSaleRules) {
            logger.log(Logger.Level.ACT, "点击[售后规则]");
            Router.getInstance().openWebPage("https://shop.example/html/afterSaleRules.html",
                    PayResultActivity.this);

            // The page stays open behind the sale rules page; only this click report carries
            // orderId.
            ReportHelper.reportClick(this, "b_i0tmqb9y", "page_pay_success", ReportHelper.buildParams("order_id", orderId));
        } else if (v == llPrepayRemind) {
            logger.log(Logger.Level.ACT, "点击[优惠券信息]");
            Router.getInstance().openCouponList(PayResultActivity.this);

            ReportHelper.reportClick(this, "b_kuailv_gu43wtlg_mc", "page_pay_success", null);
            // Unlike the sale rules click, opening the coupon list also closes this page.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back behaves like the order button: it shows
        // loading, queries the order status and lets onWXBindCompleted route and finish.
        queryOrder();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before inject, because the injector reads the extras through
        // getIntent(); reversed, the previous intent's values would be injected again. Only the
        // loads are repeated; the header set by initView is not rebuilt.
        setIntent(intent);
        RouterInjector.getInstance().inject(this);
        // refresh orderId
        refreshData();
    }

    /**
     * 填充支付页面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("FlowCheckTag:PayResultActivity");
        setContentView(R.layout.activity_pay_result);
        // Fills the @BindView and @BindString fields; initView and every handler below read them.
        ButterKnife.bind(this);
        configService = ConfigCache.getInstance();
        // inject params
        RouterInjector.getInstance().inject(this);
        // initView reads configService and the injected fields, so it has to follow both.
        initView();
        // Subscribing first means each handler is attached by the time refreshData starts the
        // request it answers.
        bindViewModels();
        refreshData();
        // Runs once per activity creation; a later onNewIntent reloads data but does not report
        // again.
        reportPayResult();
    }

    private void reportPayResult() {
        // When changeQuickRedirect holds a patch covering this method, PatchProxy runs it and the
        // body below is skipped; the same guard opens most methods of this class, and the static
        // helpers pass null for the instance and true for the boolean.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "83e16efd92a71825bac61d0465e4c48c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "83e16efd92a71825bac61d0465e4c48c");
            return;
        }
        // core monitor 层次
        if (paySuccess) {
            CoreMonitor.payReporter().onSuccess();
        } else {
            CoreMonitor.payReporter().onFailure();
        }
    }

    private void refreshData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "addbab74c0f5ddf2d48b7e8390b4b48c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "addbab74c0f5ddf2d48b7e8390b4b48c");
            return;
        }
        // For merged orders only the recharge tip and the WeChat bind state are requested.
        if (!fromMerge) {
            payViewModel.loadDepositTips(orderId);
            continuousBuyViewModel.loadContinuousBuy(orderId);
        }
        // Requested on every refresh regardless of fromMerge; the answer arrives on rechargeInfo
        // or rechargeError.
        payViewModel.loadRechargeInfo();

        wxApiViewModel.start();
    }

    private void bindViewModels() {
        // queryResult carries the queryOrderStatus answer; onWXBindCompleted uses it to choose
        // where to go and then finishes.
        depositViewModel.queryResult.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onWXBindCompleted));
        payViewModel.rechargeInfo.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onRechargeResult));
        // On a recharge error the message is ignored and the tip is simply hidden.
        payViewModel.rechargeError.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::hidePrepayRemindFor));
        // The second handler takes this stream's Throwable; it and a value on depositError both
        // end in updateDepositTips(false, null), so a failed load leaves the tip hidden.
        payViewModel.depositTips.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onDepositTips, this::onDepositError));
        payViewModel.depositError.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onDepositFailed));
        // Each value may open a promotion dialog through onContinuousBuy.
        continuousBuyViewModel.continuousBuy.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onContinuousBuy));
        // Only this subscription is composed with RxSchedulers.applySchedulers() before being tied
        // to the lifecycle.
        wxApiViewModel.bindResultSubject.observe().compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::bindWeChat));
        // Any status emitted on YodaHelper.statusSubject closes the loading dialog; the value itself is unused.
        YodaHelper.statusSubject.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onStatusChanged));
    }

    private void onRechargeResult(KMPayResultRechargeRes.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "d3207339ab84d9bf81ff6478fbee5e9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "d3207339ab84d9bf81ff6478fbee5e9b");
            return;
        }
        // Empty when data is null or its tipsDesc is null; an empty but non-null tipsDesc still
        // shows the tip with blank text.
        Optional.ofNullable(data).map(KMPayResultRechargeRes.Data::getTipsDesc).ifPresentOrElse(it -> {
            showPrepayRemind(data, it);
        }, this::hidePrepayRemind);
    }

    private void showPrepayRemind(KMPayResultRechargeRes.Data data, String tips) {
        if (PatchProxy.isSupport(new Object[]{data, tips}, this, changeQuickRedirect, false, "0c5ce096b68988aa3907bdfb69881969", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, tips}, this, changeQuickRedirect, false, "0c5ce096b68988aa3907bdfb69881969");
            return;
        }
        llPrepayRemind.setVisibility(View.VISIBLE);
        tvPrepayTips.setText(tips);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to defaultOperateDesc.
        tvPrepayOperate.setText(TextUtils.isEmpty(data.getOperateDesc()) ?
                defaultOperateDesc : data.getOperateDesc());

        // Reported on each show, so a reload after onNewIntent reports a second exposure.
        ReportHelper.reportView(this, "b_kuailv_j6kfne88_mv", "page_pay_success", null);
    }

    private void hidePrepayRemind() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "28be61fe8aa832d5859dbaa06b031440", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "28be61fe8aa832d5859dbaa06b031440");
            return;
        }
        llPrepayRemind.setVisibility(View.GONE);
    }

    private void hidePrepayRemindFor(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "42da1b59f1770b3624f931240a9cdc49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "42da1b59f1770b3624f931240a9cdc49");
            return;
        }
        // The error message is accepted only to match the stream type and is not shown.
        llPrepayRemind.setVisibility(View.GONE);

    }

    /**
     * 处理定金尾款提示情况
     */
    private void onDepositTips(KMPayResultDepositTips.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2e66f16467fb18ec702f7aa0c8f8f28d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2e66f16467fb18ec702f7aa0c8f8f28d");
            return;
        }
        // Shown only for non-null data with hasDeposit true; in every other case the tip is hidden
        // and null is passed, which updateDepositTips does not read when hiding.
        if (data != null && data.hasDeposit) {
            updateDepositTips(true, data);
        } else {
            updateDepositTips(false, null);
        }

    }

    private void onDepositError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "e4219feb5682d654861b51ee90d6e685", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "e4219feb5682d654861b51ee90d6e685");
            return;
        }
        // An error from the depositTips stream itself hides the tip, the same as onDepositFailed.
        updateDepositTips(false, null);
    }

    private void onDepositFailed(String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{errorMessage}, this, changeQuickRedirect, false, "f6fb8f34c2ed63de933ebeb7976f0474", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorMessage}, this, changeQuickRedirect, false, "f6fb8f34c2ed63de933ebeb7976f0474");
            return;
        }
        updateDepositTips(false, null);
    }

    private void onContinuousBuy(KMResContinuousBuy resContinuousBuy) {
        if (PatchProxy.isSupport(new Object[]{resContinuousBuy}, this, changeQuickRedirect, false, "ebb81198d81cc6e5ffce5db652ba7b4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resContinuousBuy}, this, changeQuickRedirect, false, "ebb81198d81cc6e5ffce5db652ba7b4a");
            return;
        }
        // A null response, null data or a promotion that has not started only logs a warning and
        // shows nothing.
        if (resContinuousBuy == null || resContinuousBuy.getData() == null) {
            LogUtils.warn("PayResultActivity initViewModel data is null");
            return;
        } else {
            if (!resContinuousBuy.getData().isActivityStarted()) {
                // 没有活动
                LogUtils.warn("PayResultActivity Continuous Buy Activity not start");
                return;
            }
        }
        // A new dialog is built for each value that passes the checks, then shown through
        // UiUtils.safeShow.
        ContinuousBuyDialog continuousBuyDialog = new ContinuousBuyDialog(this);
        continuousBuyDialog.setData(resContinuousBuy.getData());
        UiUtils.safeShow(continuousBuyDialog);
        // The exposure report tags the promotion id from the same data.
        reportContinuousBuyDialog(resContinuousBuy.getData());
    }

    private void onStatusChanged(Integer newStatus) {
        if (PatchProxy.isSupport(new Object[]{newStatus}, this, changeQuickRedirect, false, "a70ea81c1ad6bdce74a561d1d1cac558", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{newStatus}, this, changeQuickRedirect, false, "a70ea81c1ad6bdce74a561d1d1cac558");
            return;
        }
        dismissProgressDialog();
    }

    private void queryOrder() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "657fc35838d5452e7f0804590ee42fd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "657fc35838d5452e7f0804590ee42fd8");
            return;
        }
        // Loading stays up until onWXBindCompleted, or a YodaHelper status, hides it.
        showLoading();
        // The answer arrives later on depositViewModel.queryResult.
        depositViewModel.queryOrderStatus(orderId);
    }

    private void onWXBindCompleted(Boolean result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "78456453b5bf012ad2ab21d6e8efa423", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "78456453b5bf012ad2ab21d6e8efa423");
            return;
        }
        // Closes the loading shown by queryOrder before routing away.
        hideLoading();
        // The null check guards the unboxing of the Boolean; null takes the same branch as false.
        // Example: result=false with fromMerge=false opens the detail for orderId, while
        // fromMerge=true only finishes.
        if (result != null && result) {
            // true goes to navigate(3, ...) instead of the order detail.
            Router.getInstance().navigate(3, null, (Context) this);
        } else {
            if (!fromMerge) // 合并单不跳订单详情
            {
                Router.getInstance().openOrderDetail(orderId, true, this);
            }
        }
        // Runs on every branch, so whatever the answer, this page closes.
        finish();
    }

    /**
     * 获取用户绑定的微信信息
     */
    private void bindWeChat(KMResBindWXResult res) {
        if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, "1921de7d236fc626ae7174a665b9a0ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, false, "1921de7d236fc626ae7174a665b9a0ec");
            return;
        }
        // Shows the card only when res and res.data are non-null and the user is not both
        // following and bound; e.g. followStatus=1 with bindStatus=0 shows it, followStatus=1 with
        // bindStatus=1 hides it, and a null res hides it.
        Optional.ofNullable(res).map(PayResultActivity::extractBindData).filterNot(PayResultActivity::isWXBound).ifPresentOrElse(PayResultActivity.this::showWXBindInfo, PayResultActivity.this::hideWXBindLayout);
    }

    private static KMResBindWXResult.Data extractBindData(KMResBindWXResult res) {
        if (PatchProxy.isSupport(new Object[] { res }, null, changeQuickRedirect, true, "96645c5c7b1a2dcab3f328fc8aaf278d", 4611686018427387904L)) {
            return (KMResBindWXResult.Data) PatchProxy.accessDispatch(new Object[] { res }, null, changeQuickRedirect, true, "96645c5c7b1a2dcab3f328fc8aaf278d");
        }
        // A null data makes the Optional map step empty, so bindWeChat hides the card.
        return res.data;
    }

    private static boolean isWXBound(KMResBindWXResult.Data data) {
        if (PatchProxy.isSupport(new Object[] { data }, null, changeQuickRedirect, true, "0bf7e0482ce3e0b47528dcf2c67ca173", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] { data }, null, changeQuickRedirect, true, "0bf7e0482ce3e0b47528dcf2c67ca173");
        }
        // Both flags must equal 1; any other value counts as not bound.
        return data.followStatus == 1 && data.bindStatus == 1;
    }

    private void hideWXBindLayout() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "1dfee81f3ed80571af9a788550b02565", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "1dfee81f3ed80571af9a788550b02565");
            return;
        }
        llWXBind.setVisibility(View.GONE);
    }

    /**
     * 启动微信登陆操作
     */
    private void launchWXBind() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "ae7ce15f02903b8b5e5c78e370cc71bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "ae7ce15f02903b8b5e5c78e370cc71bd");
            return;
        }
        // Without WeChat installed only a toast is shown and no bind starts.
        if (AppInstallChecker.isWeixinInstalled(AppModule.getContext())) {
            // Starts authorization with the current EPassport token; the outcome reaches this page
            // through showBindSuccess or showBindError.
            wxBinder.authorizeDefault(EPassportSdkManager.getToken());
        } else {
            PckToast.makeText(this, getResources().getString(R.string.have_not_install_wx), PckToast.Duration.SHORT).show();
        }
    }

    private void showWXBindInfo(KMResBindWXResult.Data data) {
        if (PatchProxy.isSupport(new Object[] { data }, this, changeQuickRedirect, false, "804004af9cc1bde32279475c879fc6eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { data }, this, changeQuickRedirect, false, "804004af9cc1bde32279475c879fc6eb");
            return;
        }
        PayResultWXBindTextGroup textGroup = PayResultWXBindTextGroup.create(data);
        // PayResultWXBindTextGroup.create may return null for this data, and then the card is
        // hidden instead of shown with empty text.
        if (textGroup == null) {
            llWXBind.setVisibility(View.GONE);
            return;
        }

        llWXBind.setVisibility(View.VISIBLE);
        tvBindWXTitle.setText(textGroup.getTitle());
        tvBindWXSubTitle.setText(textGroup.getSubTitle());
        btnBindWXAction.setText(textGroup.getActionName());

        // getDimensionPixelSize already returns pixels, so the size is passed with COMPLEX_UNIT_PX
        // to avoid converting it a second time.
        btnBindWXAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_11sp));

        // Any bindStatus other than 0 counts as bound here, so bindStatus=1 with followStatus=0
        // shows the card with a button that opens the follow dialog.
        wxUnbound = data.bindStatus == 0;
        wxFollowed = data.followStatus == 1;

        // The handler is bound again each time the card is shown.
        ClickUtils.bindClick(btnBindWXAction, RxLogger.wrap(aVoid -> onWXBindButtonClick(aVoid)));
        // 15dp converted to pixels widens the button's touch area by the same amount on all four
        // sides.
        int padding = DensityUtils.dp2px(this, 15.f);
        UiUtils.expandTouchArea(btnBindWXAction, padding, padding, padding, padding);

        reportWXBindExposure();
    }

    private void onWXBindButtonClick(Void v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, "a3541d0c1d169ad98501cdc61d99590a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, "a3541d0c1d169ad98501cdc61d99590a");
            return;
        }

        // 未绑定时发起微信绑定，否则提示关注公众号
        if (wxUnbound) {
            launchWXBind();
        } else {
            showFollowWXDialog();
        }
        // Reported after either branch, with tab_name taken from wxUnbound.
        reportWXBindClick();
    }

    private void reportWXBindExposure() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "be36433d8235c9c5145c922a7729361b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "be36433d8235c9c5145c922a7729361b");
            return;
        }
        // A reporting failure is caught and logged with its message so it cannot break showing the
        // card.
        try {
            Map<String, String> customTags = new HashMap<>(1);
            // "both" while the user still has to bind, "gongzhonghao" when only following is left.
            customTags.put("tab_name", wxUnbound ? "both" : "gongzhonghao");

            Map<String, Object> tags = new HashMap<>(1);
            tags.put("custom", customTags);

            ReportHelper.reportView(this, "b_kuailv_evncxs2y_mv", "page_pay_success", tags);
        } catch (Exception e) {
            LogUtils.info("payResult wxbindMV {0}", e.getMessage());
        }
    }

    private void reportWXBindClick() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "12e37de6d14edaf5da70ad67408ae2fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "12e37de6d14edaf5da70ad67408ae2fb");
            return;
        }
        try {
            Map<String, String> customTags = new HashMap<>(1);
            // Same tag rule as the exposure report, so click and exposure events pair up.
            customTags.put("tab_name", wxUnbound ? "both" : "gongzhonghao");

            Map<String, Object> tags = new HashMap<>(1);
            tags.put("custom", customTags);

            ReportHelper.reportClick(this, "b_kuailv_evncxs2y_mc", "page_pay_success", tags);
        } catch (Exception e) {
            LogUtils.info("payResult wxbindMC {0}", e.getMessage());
        }
    }

    /**
     * 复制公众号名称并打开微信
     */
    private void openWeChatForBind() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "6f53f068aaa4890ddd487a26e786706c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "6f53f068aaa4890ddd487a26e786706c");
            return;
        }
        // The name is copied first, so it is already on the clipboard when WeChat opens.
        copyOfficialAccountName();
        // The app id comes from ThirdPartyConfig; openWXApp only launches WeChat and passes no
        // data to it.
        IWXAPI api = WXAPIFactory.createWXAPI(this, ThirdPartyConfig.getWXAppId(getApplicationContext()), false);
        api.openWXApp();
    }

    /**
     * 复制公众号名称到剪贴板
     */
    private void copyOfficialAccountName() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "43e0086dde1ae28008938b801cc104c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "43e0086dde1ae28008938b801cc104c2");
            return;
        }
        // showCopyWXNameToast is passed as the callback that confirms the copy.
        AppUtils2.copyToClipboard(PayResultActivity.this, wxMallAppName, "PRIVACY_TOKEN_PLACEHOLDER", this::showCopyWXNameToast);
    }

    private void showCopyWXNameToast() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "54d8e87667d6e344e1cf8a5e9678cf65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "54d8e87667d6e344e1cf8a5e9678cf65");
            return;
        }
        PckToast.makeText(PayResultActivity.this, getResources().getString(R.string.copy_wx_name_success), PckToast.Duration.SHORT).show();
    }

    private void showFollowWXDialog() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "4a020f00a8b8556bef64eb210ff7324a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "4a020f00a8b8556bef64eb210ff7324a");
            return;
        }
        // Giving up leads to the second persuasion dialog; following copies the account name and
        // opens WeChat.
        FollowWXDialog dialog = new FollowWXDialog(this);
        dialog.setOnGiveUpListener(() -> showUnfollowDialog());
        dialog.setOnFollowListener(() -> openWeChatForBind());
        dialog.show();

        ReportHelper.reportView(this, "b_kuailv_vk2w0ot4_mv", "page_pay_success", null);
    }

    private void showUnfollowDialog() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "c1bc4f48f148259a8210e041b0a18350", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "c1bc4f48f148259a8210e041b0a18350");
            return;
        }
        // The negative button leads to onStayFollowClick, which only reports and dismisses; the
        // positive one leads to onUnfollowConfirm, which opens WeChat. Each of %1s and %2s takes a
        // line separator, putting the two steps on their own lines.
        new PeacockDialog.Builder(this)
                .setTitle("再不考虑下么")
                .setCancelable(true)
                .setMessage((CharSequence) String.format("就差最后一步了，操作极其简单：%1s· 点击复制公众号名称 %2s· 打开微信搜索去关注", System.lineSeparator(), System.lineSeparator()))
                .setNegativeButton("放弃关注", this::onStayFollowClick)
                .setPositiveButton("去关注", this::onUnfollowConfirm)
                .create()
                .show();
        ReportHelper.reportView(this, "b_kuailv_21t3utjj_mv", "page_pay_success", null);
    }

    private void onStayFollowClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[] { dialog, which }, this, changeQuickRedirect, false, "eb21f21a6a50f4759b008e33c54fc032", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { dialog, which }, this, changeQuickRedirect, false, "eb21f21a6a50f4759b008e33c54fc032");
            return;
        }
        ReportHelper.reportClick(this, "kuailv_1ccmraw2", "page_pay_success", null);
        // Reports first, then only dismisses; nothing else follows this choice.
        dialog.dismiss();
    }

    private void onUnfollowConfirm(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[] { dialog, which }, this, changeQuickRedirect, false, "f90179ba76064aa161c24762810b1e4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { dialog, which }, this, changeQuickRedirect, false, "f90179ba76064aa161c24762810b1e4f");
            return;
        }
        // Dismissed before WeChat opens; the click is reported after the launch call.
        dialog.dismiss();
        openWeChatForBind();
        ReportHelper.reportClick(this, "kuailv_lbhj59ti", "page_pay_success", null);
    }

    private void updateDepositTips(boolean isShow, @NonNull KMPayResultDepositTips.Data deposit) {
        if (PatchProxy.isSupport(new Object[] { new Byte(isShow ? (byte) 1 : (byte) 0), deposit }, this, changeQuickRedirect, false, "1219156092b2561964f5316dfd66f961", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(isShow ? (byte) 1 : (byte) 0), deposit }, this, changeQuickRedirect, false, "1219156092b2561964f5316dfd66f961");
            return;
        }
        // deposit is read only when isShow is true; hiding callers pass null.
        if (!isShow) {
            rlDepositTips.setVisibility(View.GONE);
        } else {
            rlDepositTips.setVisibility(View.VISIBLE);
            // Title and button text are each hidden when empty or null, independently of each
            // other.
            if (!TextUtils.isEmpty(deposit.title)) {
                tvDepositTitle.setVisibility(View.VISIBLE);
                tvDepositTitle.setText(deposit.title);
            } else {
                tvDepositTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(deposit.btnName)) {
                tvToDeposit.setVisibility(View.VISIBLE);
                tvToDeposit.setText(deposit.btnName);
            } else {
                tvToDeposit.setVisibility(View.GONE);
            }

            // The click handler captures the deposit from this call and is bound again on every
            // show.
            ClickUtils.bindClick(rlDepositTips, RxLogger.wrap(aVoid -> onDepositTipClick(deposit, aVoid)));
            // Exposure is reported each time the tip is shown.
            reportDepositTipExposure();
        }
    }

    private void onDepositTipClick(KMPayResultDepositTips.Data deposit, Void v) {
        if (PatchProxy.isSupport(new Object[] { deposit, v }, this, changeQuickRedirect, false, "9d9175c4e03baf1d229c405ef12fec77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { deposit, v }, this, changeQuickRedirect, false, "9d9175c4e03baf1d229c405ef12fec77");
            return;
        }
        // Opens whatever targetUrl the deposit data carries.
        Router.getInstance().openUrl(this, deposit.targetUrl);
        reportDepositTipClick();
    }

    private void reportContinuousBuyDialog(KMResContinuousBuy.Data deposit) {
        if (PatchProxy.isSupport(new Object[] { deposit }, this, changeQuickRedirect, false, "ede445f89c4af9e3de7a9b298aa3050e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { deposit }, this, changeQuickRedirect, false, "ede445f89c4af9e3de7a9b298aa3050e");
            return;
        }
        try {
            Map<String, Object> customTags = new HashMap<>(1);
            // The promotion id is the only custom tag; a failure while building or sending the
            // report is logged, not thrown.
            customTags.put("promotion_id", deposit.getId());

            Map<String, Object> tags = new HashMap<>(1);
            tags.put("custom", customTags);

            ReportHelper.reportView(this, "b_kuailv_uzhmx6pl_mv", "page_pay_success", tags);
        } catch (Exception e) {
            LogUtils.error(e, "PayResultActivity reportContinuousBuyDialogMV mv error");
        }
    }

    private void reportDepositTipExposure() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "b5310186de9da6bf27b5d498d2eb56ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "b5310186de9da6bf27b5d498d2eb56ed");
            return;
        }
        try {
            ReportHelper.reportView(this, "b_kuailv_7512ugd7_mv", "page_pay_success", null);
        } catch (Exception e) {
            LogUtils.error(e, "PayResultActivity reportDepositTipExposure mv error");
        }
    }

    private void reportDepositTipClick() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "6de865a5817f47aba29105a6b6db81c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "6de865a5817f47aba29105a6b6db81c8");
            return;
        }
        try {
            ReportHelper.reportClick(this, "b_kuailv_7512ugd7_mc", "page_pay_success", null);
        } catch (Exception e) {
            LogUtils.error(e, "PayResultActivity reportDepositTipClick mv error");
        }
    }

    @Override
    public void onResume() {
        // Reported on every resume, not only the first, and only for a successful payment.
        if (paySuccess) {
            ReportHelper.reportPageView((Object) this, "page_pay_success");
        }
        super.onResume();
        wxBinder.onAuthCodeReceived();
    }

    /**
     * 初始化方法
     */
    private void initView() {
        // Must exist before onResume, which calls wxBinder.onAuthCodeReceived() on every resume.
        wxBinder = new BindWxPresenter(this);

        // Each of the four views gets a click handler through bindClickLogger, which funnels the
        // click into onClick.
        Observable.just(btnBackToMain, btnOrder, vMoreSaleRules, llPrepayRemind).subscribe(v -> bindClickLogger(v));
        if (paySuccess) {
            ivPayIcon.setImageResource(R.drawable.icon_pay_success);
            // successTitle is shown only here; the failure branch uses fixed strings.
            tvInfo.setText(successTitle);
            tvTitle.setText(R.string.pay_succeed);
        } else {
            ivPayIcon.setImageResource(R.drawable.icon_pay_failure);
            tvInfo.setText(R.string.order_pay_failure);
            tvTitle.setText(R.string.pay_failed);
        }

        // Checked on both branches, so a failure page also shows a subtitle when one was passed.
        if (TextUtils.isEmpty(successSubTitle)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            UiUtils.setHtmlText(tvSubTitle, successSubTitle);
        }

        // The sale rules text comes from the cached config, parsed with SaleRulesParser.
        tvSaleRulesDesc.setText(configService.parseConfig(SaleRulesParser.class));
        if (fromMerge) {
            // Merged orders get no order button; back still runs queryOrder.
            btnOrder.setVisibility(View.GONE);
        } else {
            btnOrder.setVisibility(View.VISIBLE);
        }
    }

    private void onViewClicked(View v, Void aVoid) {
        if (PatchProxy.isSupport(new Object[] { v, aVoid }, this, changeQuickRedirect, false, "4d8e59a98939b6c9d837934731b89619", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { v, aVoid }, this, changeQuickRedirect, false, "4d8e59a98939b6c9d837934731b89619");
            return;
        }
        // Adapts the ClickUtils callback to onClick, which matches the view by identity.
        onClick(v);
    }

    private void bindClickLogger(View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, "7b9e116976877539af6d7fa1e6eab8f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, "7b9e116976877539af6d7fa1e6eab8f0");
            return;
        }
        ClickUtils.bindClick(v, RxLogger.wrap(aVoid -> onViewClicked(v, aVoid)));
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Forwards the pause to the presenter after the base class has handled it.
        wxBinder.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Forwards the destroy to the presenter after the base class has handled it.
        wxBinder.onDestroy();
    }

    @Override
    public FragmentActivity getHostActivity() {
        // Gives the presenter this activity as its host.
        return this;
    }

    @Override
    public void showBindSuccess() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "7dd271bc145801f91860633f8630c0bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "7dd271bc145801f91860633f8630c0bb");
            return;
        }
        // Cleared so a later button click opens the follow dialog instead of binding again, and
        // the reports tag gongzhonghao.
        wxUnbound = false;
        if (wxFollowed) {
            // Already following and now bound: the button is disabled and relabelled, leaving no
            // further action on the card.
            btnBindWXAction.setEnabled(false);
            btnBindWXAction.setText(R.string.bind_wx_action_name_override);
        } else {
            showFollowWXDialog();
        }
    }

    @Override
    public void showBindError(Throwable e) {
        if (PatchProxy.isSupport(new Object[] { e }, this, changeQuickRedirect, false, "4aa00bf2560d37bcafe104b00f33e4a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { e }, this, changeQuickRedirect, false, "4aa00bf2560d37bcafe104b00f33e4a5");
            return;
        }
        // Only an EPassportException with code 1204 and message exactly 微信已绑定账号 gets the
        // bound-elsewhere toast; any other error, including code 1204 with a different message,
        // shows the generic failure toast.
        Optional.of(e)
                .select(EPassportException.class)
                .filter(PayResultActivity::isAccountConflict)
                .map(PayResultActivity::getErrorMessage)
                .filter(PayResultActivity::isWXAlreadyBoundMessage)
                .ifPresentOrElse(PayResultActivity.this::showWXBoundElsewhere, () -> showBindErrorToast(e));
    }

    private static boolean isAccountConflict(EPassportException error) {
        if (PatchProxy.isSupport(new Object[] { error }, null, changeQuickRedirect, true, "d21f90b5f89ed094086f069c4b437dbc", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] { error }, null, changeQuickRedirect, true, "d21f90b5f89ed094086f069c4b437dbc");
        }
        // Compares the exception's code with 1204; no other code qualifies.
        return error.code == 1204;
    }

    private static String getErrorMessage(EPassportException error) {
        if (PatchProxy.isSupport(new Object[] { error }, null, changeQuickRedirect, true, "1683ddc03db48bf7420a1b8402b83928", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[] { error }, null, changeQuickRedirect, true, "1683ddc03db48bf7420a1b8402b83928");
        }
        return error.message;
    }

    private static boolean isWXAlreadyBoundMessage(String message) {
        if (PatchProxy.isSupport(new Object[] { message }, null, changeQuickRedirect, true, "30b663b47e4521db6110f079c8762dc2", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] { message }, null, changeQuickRedirect, true, "30b663b47e4521db6110f079c8762dc2");
        }
        // Called on the literal, so a null message simply gives false.
        return "微信已绑定账号".equals(message);
    }

    private void showWXBoundElsewhere(String message) {
        if (PatchProxy.isSupport(new Object[] { message }, this, changeQuickRedirect, false, "0d8d0b367559bce8df71152945ccfdf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { message }, this, changeQuickRedirect, false, "0d8d0b367559bce8df71152945ccfdf6");
            return;
        }
        // The message argument is not used; the toast text is fixed.
        PckToast.makeText(this, "此微信已绑定其他账号 无法再绑定", PckToast.Duration.SHORT).show();
    }

    private void showBindErrorToast(Throwable e) {
        if (PatchProxy.isSupport(new Object[] { e }, this, changeQuickRedirect, false, "916ced03e02987cb6652b23d89bdcbeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { e }, this, changeQuickRedirect, false, "916ced03e02987cb6652b23d89bdcbeb");
            return;
        }
        // Takes the message field for EPassportException and getMessage otherwise; a null message
        // is formatted as "null".
        PckToast.makeText(this, String.format("绑定失败： %s",
                e instanceof EPassportException
                        ? ((EPassportException) e).message
                        : e.getMessage()), PckToast.Duration.SHORT).show();
    }

    @Override
    public void setWxAvailable(boolean visible) {

    }

    @Override
    public void showAuthFailed() {

    }
}
