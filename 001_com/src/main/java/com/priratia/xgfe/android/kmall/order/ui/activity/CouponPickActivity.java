/*
 * Shows the coupons available for an order being prepared and, when the user picks one, asks the
 * view model to recalculate the order preview, then returns that preview to the caller. onCreate
 * must bind views and inject the Intent extras before initUI, which reads goToPayOrderPreview and
 * the bound views. initUI must run before bindView, whose handlers dismiss the progress dialog
 * that initUI creates. A tap in the adapter shows that dialog, and each of the three view model
 * streams dismisses it on a value or an error, so it closes whichever stream answers.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.DialogUtils;
import com.priratia.xgfe.android.kmall.commonwidget.KMProgressDialog;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.order.OrderCouponHelper;
import com.priratia.xgfe.android.kmall.order.adapter.CouponPickAdapter;
import com.priratia.xgfe.android.kmall.order.model.OrderModel;
import com.priratia.xgfe.android.kmall.order.viewmodel.CouponPickViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMCouponFacade;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.utils.LogHelper;

import java.util.List;

public class CouponPickActivity extends BaseActivity {

    /**
     * Two-argument shape of the selection callback: the template id and version of the coupon the
     * user chose.
     */
    public interface CouponChangeListener {
        void onCouponChange(long couponTemplateId, int couponTemplateCouponVersion);
    }

    /**
     * The preview and cart id keys are the ones the route injector reads; the preview and gift
     * list keys also label the result Intent.
     */
    public static final String KEY_GO_TO_PAY_ORDER_PREVIEW = "KEY_GO_TO_PAY_ORDER_PREVIEW";
    public static final String KEY_GO_TO_PAY_GIFT_LIST = "KEY_GO_TO_PAY_GIFT_LIST";
    public static final String KEY_GO_TO_PAY_CART_ITEM_IDS = "KEY_GO_TO_PAY_CART_ITEM_IDS";
    public static final String KEY_COUPON_SAVE = "KEY_COUPON_SAVE";
    public static final String KEY_COUPON_IDS = "KEY_COUPON_IDS";

    @BindView(R.id.back)
    public ImageButton imgBtnBack;
    @BindView(R.id.title)
    public TextView tvTitle;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Starts as the preview passed in and is replaced by the recalculated one just before the
     * result is sent.
     */
    public KMOrderPreview goToPayOrderPreview;

    /**
     * Passed unchanged to every recalculation request.
     */
    public String cartIdsStr;

    public OrderModel orderModel;
    public CouponPickViewModel couponPickViewModel;

    public KMProgressDialog kmProgressDialog;

    public CouponPickAdapter couponPickAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_pick);
        orderModel = OrderModel.getInstance();
        couponPickViewModel = new CouponPickViewModel(orderModel);
        ButterKnife.bind(this);
        // Must run before initUI, which dereferences goToPayOrderPreview to fill the adapter.
        XGRouterPageInjector.getInstance().inject(this);
        initUI();
        bindView();
    }

    private void bindView() {
        RxView.clicks(imgBtnBack).subscribe(aVoid -> {
            onBackPressed();
        });
        couponPickViewModel.toastMessage.observe().compose(mainAndLifecycle())
                .subscribe(RxLogger.loggingSubscriber(message -> {
                    kmProgressDialog.dismiss();
                    new ToastHelper.Builder().text(message).type(1).show(this);
                }, throwable -> {
                    kmProgressDialog.dismiss();
                }));
        // The dialog's positive button routes home without finishing this activity.
        couponPickViewModel.couponUnavailableMessage.observe().compose(mainAndLifecycle())
                .subscribe(RxLogger.loggingSubscriber(message -> {
                    kmProgressDialog.dismiss();
                    DialogUtils.show(
                            DialogUtils.create(this,
                                    new DialogUtils.DialogBuilder()
                                            .cancelable(true)
                                            .message(message)
                                            .title("不满足优惠条件")
                                            .negativeButton("知道了", true, null)
                                            .positiveButton("添加商品", true, view -> {
                                                XGRouterHelps.getInstance().routeToHomeWithIndex(2, this);
                                            })
                            )
                    );
                }, throwable -> kmProgressDialog.dismiss()));
        couponPickViewModel.calculateOrderPreviewObs.observe().compose(mainAndLifecycle())
                .subscribe(RxLogger.loggingSubscriber(data -> {
                    kmProgressDialog.dismiss();
                    // On a null response or preview the dialog is already closed, and the page
                    // stays open with its old list.
                    if (data == null || data.getOrderPreview() == null) {
                        LogHelper.log("CouponPickActivity calculateOrderPreviewObs data invalid", new Object[0]);
                        return;
                    }
                    goToPayOrderPreview = data.getOrderPreview();
                    List<KMCouponFacade> lists = goToPayOrderPreview.getCouponFacadeLists();
                    couponPickAdapter.updateData(lists);
                    // The caller receives both the full preview and its gift list; setResult must
                    // come before finish for the result to be delivered.
                    Intent intent = new Intent();
                    intent.putExtra(KEY_GO_TO_PAY_ORDER_PREVIEW, goToPayOrderPreview);
                    intent.putParcelableArrayListExtra(KEY_GO_TO_PAY_GIFT_LIST, goToPayOrderPreview.giftList);
                    setResult(RESULT_OK, intent);
                    finish();

                }, throwable -> kmProgressDialog.dismiss()));
    }

    private void initUI() {
        kmProgressDialog = new KMProgressDialog(this);
        kmProgressDialog.setCancelable(true);
        tvTitle.setText("我的优惠券");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponPickAdapter = new CouponPickAdapter();
        couponPickAdapter.setData(goToPayOrderPreview.getCouponFacadeLists(),
                (couponTemplateId, couponTemplateCouponVersion) -> {
                    // Repeated taps while a request is pending do not stack a second dialog.
                    if (!kmProgressDialog.isShowing()) {
                        DialogUtils.show(kmProgressDialog);
                    }
                    // Selection is read from the current preview, not the one the pending request
                    // will return; the coupon types of every selected coupon go to the view model
                    // along with the picked template id and version.
                    Stream<KMCouponFacade> stream = Stream.of(OrderCouponHelper.getSelectedCoupons(goToPayOrderPreview.getCouponFacadeLists()));
                    List list = stream.map(coupon -> coupon.couponType).collect(Collectors.toList());
                    couponPickViewModel.calculateOrderPreview(cartIdsStr, couponTemplateId, couponTemplateCouponVersion, list);
                });
        recyclerView.setAdapter(couponPickAdapter);
    }
}
