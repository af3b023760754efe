/*
 * Shows the confirmation page after an after-sale request is submitted and routes the user onward.
 * onCreate binds the views, wires the click streams in initViews and subscribes to
 * BindWxViewModel. A bind result with status 0 opens a prompt whose handlers either open the
 * WeChat binding action or report a cancel. The back arrow, the system back key and the close
 * button each finish the page and open the order list. The progress button finishes the page and
 * opens an after-sale web page built from jumpUrl or orderNo.
 */
package com.priratia.xgfe.android.kmall.aftersale.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.resp.KMResBindWXResult;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.NavigationRouter;
import com.priratia.xgfe.android.kmall.component.router.RouterRegistry;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.wxapi.viewmodel.BindWxViewModel;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.lint.utils.ClickUtils;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/mall/page/applySuccessForAftersale")
public class ApplyForAfterSaleResultActivity extends BaseActivity {
    /**
     * Static slot read by every PatchProxy.isSupport check below; when a check passes, the call is
     * handed to PatchProxy.accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ParamInject(key = "orderNo")
    public String orderNo;
    @ParamInject(key = "successInfo")
    public String successInfo;
    @ParamInject(key = "jumpText")
    public String jumpText;
    @ParamInject(key = "jumpUrl")
    public String jumpUrl;
    @BindView(R.id.back)
    public View vBack;
    @BindView(R.id.title)
    public TextView vTitle;
    @BindView(R.id.tvSuccessContent)
    public TextView tvSuccessContent;
    @BindView(R.id.tvCheckProgress)
    public TextView tvCheckProgress;
    @BindView(R.id.tvClose)
    public View tvClose;


    /**
     * Created together with the activity; observeWxBinding subscribes to its bindResultSubject
     * before starting it.
     */
    public final BindWxViewModel viewModel = new BindWxViewModel();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before ButterKnife.bind so the required views exist. Binding must
        // come before initViews, which reads the bound fields; otherwise those fields would still
        // be null there.
        setContentView(R.layout.activity_apply_for_after_sale_result);
        AppLogger.log("FlowCheckTag:ApplyForAfterSaleResultActivity", new Object[0]);
        ButterKnife.bind(this);
        RouterRegistry.getInstance().register(this);
        initViews();
        observeWxBinding();
    }

    private void initViews(){
        ClickUtils.bind(vBack, RxLogger.wrap(this::onBackClicked));
        vTitle.setText(getString(R.string.apply_for_after_sale_title));

        // successInfo is shown as given, so a null value leaves the view blank.
        tvSuccessContent.setText(successInfo);

        // The progress button's label is replaced only when jumpText is non-null and non-empty;
        // otherwise the layout's own text stays.
        Optional.ofNullable(jumpText)
                .filter(ApplyForAfterSaleResultActivity::isNotEmpty)
                .ifPresent(this::showJumpText);

        // throttleFirst lets the first click through and drops further clicks for one second, so
        // two taps 300 ms apart route only once.
        RxView.clicks(tvCheckProgress)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(RxLogger.wrap(this::onDetailClicked));
        RxView.clicks(tvClose)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(RxLogger.wrap(this::onCloseClicked));
    }

    /**
     * Handler for the back arrow, bound through ClickUtils; it goes to the order list as the close
     * button does, but sends no report.
     */
    public final void onBackClicked(Void x) {
        if (PatchProxy.isSupport(new Object[]{x}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{x}, this, changeQuickRedirect, false, "");
            return;
        }
        routeToHomeOrderList();
    }

    /**
     * Filter for the jumpText Optional; TextUtils.isEmpty treats both null and a zero-length
     * string as empty, so either one yields false.
     */
    public static final boolean isNotEmpty(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true, "");
        }
        return !TextUtils.isEmpty(s);
    }

    /**
     * Reads the jumpText field rather than its parameter; the two hold the same value because the
     * caller here passes the field's value through Optional.
     */
    public final void showJumpText(String jumpText) {
        if (PatchProxy.isSupport(new Object[]{jumpText}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jumpText}, this, changeQuickRedirect, false, "");
            return;
        }
        tvCheckProgress.setText((this.jumpText));
    }

    public final void onDetailClicked(Void x) {
        if (PatchProxy.isSupport(new Object[]{x}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{x}, this, changeQuickRedirect, false, "");
            return;
        }
        routeToAfterSaleDetail();
    }

    /**
     * The order report is sent before routeToHomeOrderList finishes the page.
     */
    public final void onCloseClicked(Void x) {
        if (PatchProxy.isSupport(new Object[]{x}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{x}, this, changeQuickRedirect, false, "");
            return;
        }
        reportOrderCustomView();
        routeToHomeOrderList();
    }

    /**
     * The observer is attached before start is called, and bindToLifecycle ties the subscription
     * to the activity's lifecycle. Each emission passes through handleBindResult to onBindResult.
     */
    private void observeWxBinding() {
        viewModel.bindResultSubject.observe()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::handleBindResult));
        viewModel.start();
    }

    private void onBindResult(KMResBindWXResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "");
            return;
        }
        // Each map step yields an empty Optional when its result is null, so a null response, null
        // data or null bindStatus shows nothing. For example, bindStatus 0 passes isUnbound and
        // opens the dialog, while 1 stops at the filter.
        Optional.ofNullable(result)
                .map(ApplyForAfterSaleResultActivity::getBindData)
                .map(ApplyForAfterSaleResultActivity::getBindStatus)
                .filter(ApplyForAfterSaleResultActivity::isUnbound)
                .ifPresent(this::showBindDialog)
        ;
    }

    /**
     * Runs only on a non-null result, because Optional.map skips the mapper when the Optional is
     * empty.
     */
    public static final KMResBindWXResult.Data getBindData(KMResBindWXResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (KMResBindWXResult.Data) PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, true, "");
        }
        return result.data;
    }

    public static final Integer getBindStatus(KMResBindWXResult.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "");
        }
        return data.bindStatus;
    }

    // A bind status of 0 leads to the WeChat binding prompt
    public static final boolean isUnbound(Integer status) {
        if (PatchProxy.isSupport(new Object[]{status}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{status}, null, changeQuickRedirect, true, "");
        }
        // status is non-null here because the earlier map steps drop nulls; only the exact value 0
        // matches.
        return status.intValue() == 0;
    }

    /**
     * Builds a dialog that back or an outside touch can dismiss, shows it, then reports a view
     * event against getPageName().
     */
    public final void showBindDialog(Integer bindStatus) {
        if (PatchProxy.isSupport(new Object[]{bindStatus}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bindStatus}, this, changeQuickRedirect, false, "");
            return;
        }
        new PeacockDialog.Builder(this)
                .setTitle("")
                .setMessage("")
                .setNegativeButton("", this::onDialogConfirm)
                .setPositiveButton("", this::onDialogCancel)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true).create()
                .show();
        ReportManager.reportView(this, "", getPageName(), null);
    }

    public final void onDialogCancel(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "");
            return;
        }
        // The dialog is dismissed first, then the cancel report is recorded.
        dialog.dismiss();
        reportDialogCancel();
    }

    public final void onDialogConfirm(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "");
            return;
        }
        // Only the dialog closes; the activity stays open while the binding action is opened and
        // the exit report follows.
        dialog.dismiss();
        NavigationRouter.getInstance().open(this, "mallapp://mall.example/mall/action/wechatbind");
        reportPageExit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; routeToHomeOrderList then opens the
        // order list, so back lands there instead of on the previous screen.
        super.onBackPressed();
        routeToHomeOrderList();
    }

    /**
     * Reports the order event, finishes this page, then opens a URL. A null or empty jumpUrl falls
     * back to the after-sale list page for orderNo on its record tab; otherwise jumpUrl is
     * appended to the shop base address as a path.
     */
    private void routeToAfterSaleDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        AppLogger.logMessage("routeToAfterSaleDetail()");

        reportOrderCustom();

        finish();
        if (TextUtils.isEmpty(jumpUrl)) {
            // A null orderNo is concatenated as the text "null" into the query.
            String url = "https://shop.example/m/aftersalelist?orderNo=" + orderNo + "&tab=record";
            NavigationRouter.getInstance().openUrl(url, this);
        } else {
            NavigationRouter.getInstance().openUrl("https://shop.example/" + jumpUrl, this);
        }
    }

    private void routeToHomeOrderList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        AppLogger.logMessage("routeToHomeOrderList()");

        // Because the activity finishes here, the order list is opened with the application
        // context rather than with this activity.
        finish();

        NavigationRouter.getInstance().openOrderList(3, getApplicationContext());
    }

    private void reportOrderCustom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // The order id is wrapped in a custom map and nested under the key "custom" in the extra
        // map passed to ReportManager.report.
        Map<String, Object> custom = ReportManager.custom("order_id", (Object) orderNo);
        Map<String, Object> refer = new HashMap<>(1);
        refer.put("custom", custom);
        ReportManager.report(this, "", "", refer);
    }

    private void reportOrderCustomView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Builds the same order-id payload as reportOrderCustom; it is sent when the close button
        // is used.
        Map<String, Object> custom = ReportManager.custom("order_id", (Object) orderNo);
        Map<String, Object> refer = new HashMap<>(1);
        refer.put("custom", custom);
        ReportManager.report(this, "", "", refer);
    }

    private void reportDialogCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Sends a report tagged with getPageName() and no extra map.
        ReportManager.report(this, "", getPageName(), null);
    }

    private void reportPageExit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Same shape as reportDialogCancel; it is sent after the binding action is opened.
        ReportManager.report(this, "", getPageName(), null);
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Method-reference target for the bind-result stream; it forwards to onBindResult, where the
     * patch check and null filtering happen.
     */
    public final void handleBindResult(KMResBindWXResult result) {
        onBindResult(result);
    }
}
