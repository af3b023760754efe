/*
 * Lets the user choose coupons for an order preview and returns the recalculated preview to the
 * caller. onCreate sets the layout, runs component injection, binds views and copies the preview
 * and cart ids from the intent. It then builds the coupon list in initUI and subscribes to three
 * view-model streams in bindView. _lambda$initUI$8 handles a selection: it shows the loading
 * dialog and asks couponPickViewModel to pick the coupon. The view model publishes a toast
 * message, an unmet-condition message or a calculation result. Each handler method below dismisses
 * the loading dialog, and only the calculation-result handler finishes the screen.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.common.view.LoadingDialog;
import com.priratia.xgfe.android.kmall.presenter.order.CouponPickViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMCouponFacade;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.repo.http.KMResCalculate;
import com.priratia.xgfe.android.router.api.Router;

import java.util.List;

@Route(path = "/mall/page/couponPick", extras = 1)
public class CouponPickActivity extends BaseActivity {

    /**
     * Intent keys: the preview and cart-id keys are read on entry, and the preview and gift-list
     * keys are written into the result.
     */
    public static final String KEY_GO_TO_PAY_ORDER_PREVIEW = "KEY_GO_TO_PAY_ORDER_PREVIEW";
    public static final String KEY_GO_TO_PAY_CART_ITEM_IDS = "KEY_GO_TO_PAY_CART_ITEM_IDS";
    public static final String KEY_GO_TO_PAY_GIFT_LIST = "KEY_GO_TO_PAY_GIFT_LIST";
    public static final String KEY_COUPON_SAVE = "KEY_COUPON_SAVE";
    public static final String KEY_COUPON_IDS = "KEY_COUPON_IDS";
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView
    public ImageButton imgBtnBack;
    @BindView
    public TextView tvTitle;
    @BindView
    public RecyclerView recyclerView;
    /**
     * Read from the launching intent on entry and replaced by the recalculated preview once a
     * calculation result arrives. initUI dereferences it, so a launch without it fails there.
     */
    @Autowired(name = KEY_GO_TO_PAY_ORDER_PREVIEW)
    public KMOrderPreview goToPayOrderPreview;
    /**
     * Passed unchanged to every pickCoupon call.
     */
    @Autowired(name = KEY_GO_TO_PAY_CART_ITEM_IDS)
    public String cartIdsStr;

    public CouponPickViewModel couponPickViewModel;

    public CouponPickAdapter couponPickAdapter;

    /**
     * Created in initUI. Each handler below dismisses it, and a coupon selection shows it again.
     */
    public LoadingDialog kmProgressDialog;

    /**
     * Only the patch check; all setup happens in onCreate.
     */
    public CouponPickActivity() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false,
                        "6f1f26efb3a86f0d5e20e6fc56eab51b", 4611686018427387904L, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "6f1f26efb3a86f0d5e20e6fc56eab51b", new Class[0], Void.TYPE);
        }
    }

    /**
     * Must run after component injection, because it reads couponPickViewModel and this class
     * never assigns it. Each of the three streams passes through BaseActivity's mainAndLifecycle,
     * and RxLogger.subscriber pairs a success consumer with an error consumer.
     */
    private void bindView() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false,
                        "5272f8efb53a380cd3fe992d9742a0bc", 4611686018427387904L, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "5272f8efb53a380cd3fe992d9742a0bc", new Class[0], Void.TYPE);
        } else {
            com.jakewharton.rxbinding.view.b.b(imgBtnBack).subscribe(new BackClickConsumer(this));

            couponPickViewModel.toastMessage.observe().compose(mainAndLifecycle())
                    .subscribe(RxLogger.subscriber(new MessageToastConsumer(this), new PickLoadErrorConsumer(this)));
            couponPickViewModel.unmetConditionMessage.observe().compose(mainAndLifecycle())
                    .subscribe(RxLogger.subscriber(new UnmetConditionDialogConsumer(this), new CalculateLoadErrorConsumer(this)));
            couponPickViewModel.calculateResult.observe().compose(mainAndLifecycle())
                    .subscribe(RxLogger.subscriber(new CalculateResultConsumer(this), new ResultErrorConsumer(this)));
        }
    }

    /**
     * The click value carries nothing, so this just falls back to the normal back behaviour.
     */
    public final void _lambda$bindView$0$CouponPickActivity(final Void v) {
        if (PatchProxy
                .isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                        "d41fc4f360ed35249741f1c4deb3bf16", 4611686018427387904L,
                        new Class[]{Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                    "d41fc4f360ed35249741f1c4deb3bf16", new Class[]{Void.class}, Void.TYPE);
        } else {
            onBackPressed();
        }
    }

    /**
     * Shows the view model's message as a toast after dismissing the loading dialog. The screen
     * stays open, so another coupon can be picked.
     */
    public final void _lambda$bindView$1$CouponPickActivity(final String string) {
        if (PatchProxy
                .isSupport(new Object[]{string}, this, changeQuickRedirect, false,
                        "7e392374c7a90f016a4b5ce7e9d5bb88", 4611686018427387904L,
                        new Class[]{String.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{string}, this, changeQuickRedirect, false,
                            "7e392374c7a90f016a4b5ce7e9d5bb88", new Class[]{String.class},
                            Void.TYPE);
        } else {
            kmProgressDialog.dismiss();
            final ToastUtils.ToastBuilder toastBuilder = new ToastUtils.ToastBuilder();
            toastBuilder.message(string).duration(1).show(this);
        }
    }

    /**
     * Error path: it only dismisses the loading dialog so it does not stay on screen. Nothing is
     * shown to the user and the screen stays open.
     */
    public final void _lambda$bindView$2$CouponPickActivity(final Throwable t) {
        if (PatchProxy
                .isSupport(new Object[]{t}, this, changeQuickRedirect, false,
                        "b70ed84af682674dee1f6d9bb09e4b7f", 4611686018427387904L,
                        new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false,
                    "b70ed84af682674dee1f6d9bb09e4b7f", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            kmProgressDialog.dismiss();
        }
    }

    /**
     * The title reads "conditions for the discount not met". "知道了" ("got it") only closes the
     * dialog, while "添加商品" ("add products") goes through AddProductClickListener. cancelable(true)
     * also lets the user dismiss it without a button.
     */
    public final void _lambda$bindView$4$CouponPickActivity(final String string) {
        if (PatchProxy
                .isSupport(new Object[]{string}, this, changeQuickRedirect, false,
                        "c6316929af893c25166ef45de58c87f9", 4611686018427387904L,
                        new Class[]{String.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{string}, this, changeQuickRedirect, false,
                            "c6316929af893c25166ef45de58c87f9", new Class[]{String.class},
                            Void.TYPE);
        } else {
            kmProgressDialog.dismiss();
            DialogHelper.show(DialogHelper.create(this,
                    new DialogHelper.DialogBuilder().cancelable(true)
                            .message(string)
                            .title("不满足优惠条件")
                            .negativeButton("知道了", true, null)
                            .positiveButton("添加商品", true, new AddProductClickListener(this))));
        }
    }

    /**
     * Same as the other error paths: only the loading dialog is dismissed.
     */
    public final void _lambda$bindView$5$CouponPickActivity(final Throwable t) {
        if (PatchProxy
                .isSupport(new Object[]{t}, this, changeQuickRedirect, false,
                        "0b86a27483a690597f550ec4860893a4", 4611686018427387904L,
                        new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false,
                    "0b86a27483a690597f550ec4860893a4", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            kmProgressDialog.dismiss();
        }
    }

    /**
     * The preview is replaced before the intent is built, so the result carries the recalculated
     * preview and its giftList under KEY_GO_TO_PAY_GIFT_LIST. The adapter is given the new coupon
     * list just before finish.
     */
    public final void _lambda$bindView$6$CouponPickActivity(final KMResCalculate.Data data) {
        if (PatchProxy
                .isSupport(new Object[]{data}, this, changeQuickRedirect, false,
                        "9c8eb6dc6f1494591869b6833cbae566", 4611686018427387904L,
                        new Class[]{KMResCalculate.Data.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{data}, this, changeQuickRedirect, false,
                            "9c8eb6dc6f1494591869b6833cbae566", new Class[]{KMResCalculate.Data.class},
                            Void.TYPE);
        } else {
            kmProgressDialog.dismiss();
            goToPayOrderPreview = data.getOrderPreview();
            final List<KMCouponFacade> couponFacadeLists = goToPayOrderPreview.getCouponFacadeLists();
            couponPickAdapter.setCoupons(couponFacadeLists);
            final Intent intent = new Intent();
            intent.putExtra(KEY_GO_TO_PAY_ORDER_PREVIEW, goToPayOrderPreview);
            intent.putParcelableArrayListExtra(KEY_GO_TO_PAY_GIFT_LIST, goToPayOrderPreview.giftList);
            // -1 equals Activity.RESULT_OK, which the caller receives together with this intent.
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * Only dismisses the loading dialog; the screen stays open with its old preview.
     */
    public final void _lambda$bindView$7$CouponPickActivity(final Throwable t) {
        if (PatchProxy
                .isSupport(new Object[]{t}, this, changeQuickRedirect, false,
                        "6f9580b8cbbbcd9651e4a43d0b59404b", 4611686018427387904L,
                        new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false,
                    "6f9580b8cbbbcd9651e4a43d0b59404b", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            kmProgressDialog.dismiss();
        }
    }

    /**
     * Checks isShowing first so a second tap during a pending request does not show the dialog
     * again. The last argument is a List built from goToPayOrderPreview's coupon list as it
     * stands, together with CouponSelectedPredicate; only a calculation result replaces that
     * preview.
     */
    public final void _lambda$initUI$8$CouponPickActivity(final long couponId, final int position) {
        if (PatchProxy
                .isSupport(new Object[]{new Long(couponId), new Integer(position)}, this, changeQuickRedirect,
                        false, "062cc68685f21d46472dcde5f9c78cf0", 4611686018427387904L,
                        new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(couponId), new Integer(position)}, this,
                    changeQuickRedirect, false, "062cc68685f21d46472dcde5f9c78cf0",
                    new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            if (!kmProgressDialog.isShowing()) {
                DialogHelper.show(kmProgressDialog);
            }
            couponPickViewModel.pickCoupon(cartIdsStr, couponId, position, (List) com.annimon.stream.i.a(
                    CouponListStreamer.toIterable(goToPayOrderPreview.getCouponFacadeLists()))
                    .a(CouponSelectedPredicate.INSTANCE)
                    .a(com.annimon.stream.b.a()));
        }
    }

    /**
     * Navigates through Router with code 2 from this activity and does not finish the screen.
     */
    public final void _lambda$null$3$CouponPickActivity(final View view) {
        if (PatchProxy
                .isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                        "cb55851feb362c55fe0afb0342bdf12f", 4611686018427387904L,
                        new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "cb55851feb362c55fe0afb0342bdf12f", new Class[]{View.class}, Void.TYPE);
        } else {
            Router.navigate(2, this);
        }
    }

    /**
     * Needs bound views and the injected preview: tvTitle and recyclerView come from ButterKnife,
     * and goToPayOrderPreview comes from ARouter injection. The title reads "我的优惠券" ("my
     * coupons"). The adapter gets the preview's coupon list and a CouponSelectionAdapterListener
     * built on this activity.
     */
    private void initUI() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false,
                        "f01fd7e1a10a0639c76cc0e7994f2f8b", 4611686018427387904L, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "f01fd7e1a10a0639c76cc0e7994f2f8b", new Class[0], Void.TYPE);
        } else {
            // Cancelable, so the user can close the loading dialog with back while a request runs;
            // the later dismiss calls then act on a dialog that is already closed.
            this.kmProgressDialog = new LoadingDialog(this);
            this.kmProgressDialog.setCancelable(true);
            this.tvTitle.setText("我的优惠券");
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.couponPickAdapter = new CouponPickAdapter();
            this.couponPickAdapter.setCouponsAndListener(
                    this.goToPayOrderPreview.getCouponFacadeLists(),
                    new CouponSelectionAdapterListener(this));
            this.recyclerView.setAdapter(this.couponPickAdapter);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy
                .isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                        "7a867481af916ce2a6429eb1d8d60099", 4611686018427387904L,
                        new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                    false, "7a867481af916ce2a6429eb1d8d60099", new Class[]{Bundle.class},
                    Void.TYPE);
        } else {
            // Order matters here. The layout must exist before ButterKnife.bind, ARouter injection
            // must come before initUI reads the preview, and component injection must come before
            // bindView reads the view model.
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_coupon_pick);
            App.component(this).page().build().inject(this);
            ButterKnife.bind(this);
            ARouter.getInstance().inject(this);
            this.initUI();
            this.bindView();
        }
    }

    /**
     * Selection callback that takes a coupon id and its list position; _lambda$initUI$8 has the
     * same (long, int) shape.
     */
    public interface OnCouponSelectListener {

        void onCouponSelected(long couponId, int pos);
    }
}
