/*
 * Shows the goods' coupons in a bottom sheet and reacts to coupon-claim results from the shared
 * GoodsDetailViewModel. initViews sets up the list and subscribes to two view-model streams. Each
 * coupon-list emission opens the dialog with two coupon lists. Each receive result marks one
 * coupon as received and shows a success toast. A separate LoadingDialog can appear over this one
 * while it is up, and every result path and the dismiss listener hide it again.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.LoadingDialog;
import com.priratia.xgfe.android.kmall.goodsdetail.adapter.CouponAdapter;
import com.priratia.xgfe.android.kmall.goodsdetail.viewmodel.GoodsDetailViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;

import java.util.List;

import rx.functions.Action1;

/**
 * 优惠券弹窗
 */
public class GoodsDetailCouponDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    /**
     * When PatchProxy.isSupport accepts this redirect, the guarded methods skip their own body and
     * run accessDispatch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    @BindView(R.id.recycler_view)
    public RecyclerView vRecyclerView;

    /**
     * Created in initViews; showCouponList and onCouponReceived both call into it, so they need
     * initViews to have run first.
     */
    public CouponAdapter couponAdapter;

    /**
     * Created lazily by showLoading and set back to null on dismiss, so each opening of the dialog
     * gets a new LoadingDialog.
     */
    public LoadingDialog loadingDialog;

    public GoodsDetailCouponDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_coupon_list;
    }

    @Override
    public int getAnimStyle() {
        return R.style.BottomDialogAnimStyle;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancelableOnOutside() {
        return true;
    }

    @Override
    public int getDialogHeight() {
        return getDefaultHeight();
    }

    @Override
    public void initViews() {
        couponAdapter = new CouponAdapter(this);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        vRecyclerView.setAdapter(couponAdapter);
        setCancelable(true);
        // Subscribed only after the adapter is attached, because an emission on either stream ends
        // up calling couponAdapter.
        GoodsDetailViewModel.getInstance().couponLists.asObservable()
                .subscribe(RxLogger.wrap(new CouponListAction(this)));
        GoodsDetailViewModel.getInstance().receiveCouponResult.asObservable()
                .subscribe(RxLogger.wrap(new ReceiveCouponAction(this)));
        // Lets onDismiss close any loading dialog when this one goes away, whether through the
        // close icon or by cancelling.
        setOnDismissListener(this);
    }

    /**
     * Failure path. It hides the loading dialog first, then shows a toast only if this dialog is
     * still showing. A null or empty message falls back to the receive_coupon_failed text.
     */
    public final void showToast(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "571f8fe86c4752affbd63e00591e0a96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "571f8fe86c4752affbd63e00591e0a96");
            return;
        }
        hideLoading();
        if (isShowing()) {
            if (TextUtils.isEmpty(message)) {
                message = getContext().getString(R.string.receive_coupon_failed);
            }
            PckToast.make(getContext(), message, PckToast.Duration.SHORT).show();
        }
    }

    /**
     * Success path for ReceiveCouponAction. The pair's first and second values are cast to Long
     * and passed to markReceived, so a pair holding other types throws ClassCastException. A
     * result that arrives after the dialog has closed only hides the loading dialog.
     */
    public final void onCouponReceived(Pair pair) {
        if (PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false, "105a7567c821c761af0336391732c1f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false, "105a7567c821c761af0336391732c1f0");
            return;
        }
        hideLoading();
        if (isShowing()) {
            this.couponAdapter.markReceived((Long) pair.first, (Long) pair.second);
            PckToast.make(getContext(), getContext().getString(R.string.receive_coupon_succeed), PckToast.Duration.SHORT).show();
        }
    }

    @OnClick({R.id.iv_close})
    public void onCloseIconClicked() {
        dismiss();
    }

    /**
     * Dropping the reference after hiding means a later showLoading builds a fresh LoadingDialog
     * instead of reusing the dismissed one.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        hideLoading();
        loadingDialog = null;
    }

    /**
     * Does nothing unless this dialog is showing. Repeated calls reuse one LoadingDialog and never
     * show it twice.
     */
    public void showLoading() {
        if (isShowing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getContext());
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Does nothing when showLoading never created a loading dialog.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Acts only when the dialog is closed: a list that arrives while it is already showing is
     * dropped, and the adapter keeps its current coupons. Otherwise the dialog opens and the
     * adapter then receives both lists, either of which may be null.
     */
    public final void showCouponList(@Nullable List<KMCoupon> unreceived, @Nullable List<KMCoupon> others) {
        if (PatchProxy.isSupport(new Object[]{unreceived, others}, this, changeQuickRedirect, false, "7867dbe7849b7cc868ca8fea6e3587a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{unreceived, others}, this, changeQuickRedirect, false, "7867dbe7849b7cc868ca8fea6e3587a6");
            return;
        }
        if (isShowing()) {
            return;
        }
        show();
        this.couponAdapter.setCoupons(unreceived, others);
    }

    /** The view model's coupon lists (unreceived, all) open the dialog with them. */
    static final class CouponListAction implements Action1<Pair<List<KMCoupon>, List<KMCoupon>>> {
        private final GoodsDetailCouponDialog dialog;

        CouponListAction(GoodsDetailCouponDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void call(Pair<List<KMCoupon>, List<KMCoupon>> lists) {
            dialog.showCouponList(lists.first, lists.second);
        }
    }

    /** A coupon received: (activity id, coupon id). */
    static final class ReceiveCouponAction implements Action1<Pair<Long, Long>> {
        private final GoodsDetailCouponDialog dialog;

        ReceiveCouponAction(GoodsDetailCouponDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void call(Pair<Long, Long> ids) {
            dialog.onCouponReceived(ids);
        }
    }
}
