/*
 * Shows a list of coupons in a dialog through an Epoxy recycler view, and closes the dialog when
 * the close icon or any coupon row is tapped. Callers pass coupons to setCoupons. It copies them
 * into the dialog's own list, hands that list to the nested CouponController and shows the dialog
 * if it is hidden. initViews attaches the same controller to the recycler view and pushes the list
 * again, so coupons set before the views existed still get built. Most methods first ask
 * PatchProxy.isSupport whether to hand the call to PatchProxy.accessDispatch instead of running
 * their own body.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.TypedEpoxyController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.android.kmall.view.user.coupon.CouponItemBuilder;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailCouponDialog extends BaseDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The dialog's own list, cleared and refilled in place by setCoupons. The controller is always
     * given this same instance, never the caller's list.
     */
    private List<KMCoupon> coupons;
    /**
     * Built once in the constructor and reused for the dialog's lifetime. setCoupons and initViews
     * both push the coupon list into it.
     */
    private CouponController controller;
    /**
     * ivClose and vRecyclerView are assigned by GoodsDetailCouponDialog_ViewBinding and set back
     * to null by its unbind.
     */
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    @BindView(R.id.recycler_view)
    public EpoxyRecyclerView vRecyclerView;

    public GoodsDetailCouponDialog(Context context) {
        super(context);
        // When isSupport reports true, the call goes to accessDispatch and the constructor returns
        // before the list and controller are created. The same check-then-dispatch pattern opens
        // most methods below.
        if (PatchProxy.isSupport(
                new Object[]{context}, this, changeQuickRedirect, false,
                "04c5f8daa57ea16501d07caa096b3c75",
                4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[]{context}, this, changeQuickRedirect, false,
                    "04c5f8daa57ea16501d07caa096b3c75",
                    new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.coupons = new ArrayList();
        // The controller gets this dialog so that its row click listeners can dismiss it.
        this.controller = new CouponController(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_coupon_list;
    }

    /**
     * Replaces the shown coupons and makes sure the dialog is visible. A null list still clears
     * the stored list, rebuilds and shows the dialog. For example, passing three coupons and then
     * null leaves a visible dialog with no rows.
     */
    public final void setCoupons(List<KMCoupon> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false,
                "c36fe974212fb548c81d750565d75bad",
                4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false,
                    "c36fe974212fb548c81d750565d75bad", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Clearing first means repeated calls replace the coupons rather than append to them.
        // addAll copies the element references, so later changes to the caller's list do not reach
        // the dialog.
        this.coupons.clear();
        if (list != null) {
            this.coupons.addAll(list);
        }
        // TypedEpoxyController.setData triggers buildModels with this list. It also runs when the
        // list is empty, so rows from an earlier call are removed.
        this.controller.setData(this.coupons);
        // The isShowing check keeps a refresh of an already visible dialog from calling show
        // again.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Reads vRecyclerView, so the bound views must exist by now. The layout manager and controller
     * are attached before setData, so coupons stored by an earlier setCoupons call are built into
     * rows here.
     */
    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "6b93c155ea8bc609470a7cd8ae04a4d7",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6b93c155ea8bc609470a7cd8ae04a4d7", new Class[0], Void.TYPE);
            return;
        }
        this.vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        this.vRecyclerView.setController(this.controller);
        this.controller.setData(this.coupons);
        // setCancelable(true) lets the back key cancel the dialog. Taps outside the dialog are
        // governed separately by isCancelableOnOutside.
        setCancelable(true);
    }

    @Override
    public boolean isCancelableOnOutside() {
        return true;
    }

    @Override
    public int getGravity() {
        return 80;
    }

    /**
     * GoodsDetailCouponDialog_ViewBinding wires this to the close icon through a debounced click
     * listener.
     */
    @OnClick(R.id.iv_close)
    public void onCloseIconClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "2f39e8a20e8184df68197f44318774b0",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2f39e8a20e8184df68197f44318774b0", new Class[0], Void.TYPE);
        } else {
            dismiss();
        }
    }

    @Override
    public int getAnimStyle() {
        return R.style.BottomDialogAnimStyle;
    }

    @Override
    public int getDialogHeight() {
        // A patch can supply the height as a boxed Integer through accessDispatch, which is
        // unboxed with intValue. Otherwise the value comes from getDefaultHeight in BaseDialog.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "22fa5c81dd067e4f25e9cbf088dc5306",
                4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy
                .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "22fa5c81dd067e4f25e9cbf088dc5306", new Class[0], Integer.TYPE))
                .intValue() : getDefaultHeight();
    }

    /**
     * Turns the dialog's coupon list into one CouponItemBuilder model per non-null coupon each
     * time setData is called. It holds the dialog so that a row tap can close it.
     */
    static class CouponController extends TypedEpoxyController<List<KMCoupon>> {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set once in the constructor and read only by the row click listener.
         */
        private GoodsDetailCouponDialog dialog;

        public CouponController(GoodsDetailCouponDialog goodsDetailCouponDialog) {
            if (PatchProxy.isSupport(
                    new Object[]{goodsDetailCouponDialog}, this, changeQuickRedirect, false,
                    "43ed31c1689e08410fe3b608892b8880",
                    4611686018427387904L,
                    new Class[]{GoodsDetailCouponDialog.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(
                        new Object[]{goodsDetailCouponDialog}, this, changeQuickRedirect, false,
                        "43ed31c1689e08410fe3b608892b8880",
                        new Class[]{GoodsDetailCouponDialog.class}, Void.TYPE);
                return;
            }
            this.dialog = goodsDetailCouponDialog;
        }

        /**
         * A null list builds no models, which leaves the recycler view empty. Null entries are
         * dropped, and every remaining coupon is handed to addToController.
         */
        @Override
        public void buildModels(List<KMCoupon> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false,
                    "38856253baecd54d90661baed734bb62",
                    4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false,
                        "38856253baecd54d90661baed734bb62", new Class[]{List.class}, Void.TYPE);
            } else if (list != null) {
                // Filter the coupons, pair each with its index and add one model per coupon
                com.annimon.stream.i.a(list).a((KMCoupon coupon) -> coupon != null).c()
                        .a(this::addToController);
            }
        }

        /**
         * Builds one coupon row and adds it to the current build. Epoxy tells models apart by id
         * across rebuilds, so the ids produced in one build must not repeat. Each id joins the
         * fixed prefix with indexedCoupon.a().
         */
        private void addToController(com.annimon.stream.c<KMCoupon> indexedCoupon) {
            if (PatchProxy.isSupport(new Object[]{indexedCoupon}, this, changeQuickRedirect, false,
                    "d1fbc537f1df72bd9dfaea899d61265d",
                    4611686018427387904L, new Class[]{com.annimon.stream.c.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{indexedCoupon}, this, changeQuickRedirect, false,
                        "d1fbc537f1df72bd9dfaea899d61265d", new Class[]{com.annimon.stream.c.class}, Void.TYPE);
            } else {
                // addTo(this) at the end of the chain registers the finished model with this
                // controller. It only takes effect while buildModels is running.
                new CouponItemBuilder().id("GoodsDetailCoupon-" + indexedCoupon.a()).coupon(indexedCoupon.b())
                        .clickListener(new DebouncingOnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void doClick(View view) {
                                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect,
                                        false, "8a1df1a4acd69562a7606e3a123cca5c",
                                        4611686018427387904L, new Class[]{View.class},
                                        Void.TYPE)) {
                                    PatchProxy
                                            .accessDispatch(new Object[]{view}, this,
                                                    changeQuickRedirect, false,
                                                    "8a1df1a4acd69562a7606e3a123cca5c",
                                                    new Class[]{View.class}, Void.TYPE);
                                    return;
                                }
                                // Any row tap closes the whole dialog. DebouncingOnClickListener
                                // debounces rapid repeated taps before doClick is reached.
                                CouponController.this.dialog.dismiss();
                            }
                        }).addTo(this);
            }
        }
    }

}
