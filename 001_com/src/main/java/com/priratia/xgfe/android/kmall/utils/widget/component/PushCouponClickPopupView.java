/*
 * Pops up one pushed coupon and handles the two ways out of it: the use/detail button and the
 * close icon. The base class is constructed with the coupon as its data, and the ButterKnife
 * binding class fills the annotated view fields. bindData then stores the coupon, binds the card
 * and wires both clicks. Either exit sends the coupon's id to CouponStateUpdateViewModel and then
 * dismisses. The use path also tracks, reports and routes by status and type before dismissing.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeTracker;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.usercenter.model.CouponModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.CouponStateUpdateViewModel;

import java.util.List;

public class PushCouponClickPopupView extends BasePopView<KMCoupon> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvShowDetail)
    public TextView tvShowDetail;
    @BindView(R.id.vGoToUse)
    public View vGoToUse;
    @BindView(R.id.ivClose)
    public ImageView ivClose;
    @BindView(R.id.vClickCoupon)
    public PushCouponClickItemView couponClickItemView;

    /**
     * The coupon from the last non-null bindData. isHomeCoupon, isUsable, isNotUsable and
     * refreshViewModel all read it, so they rely on a coupon having been bound first.
     */
    private KMCoupon coupon;
    /**
     * Built in the constructor from the caller's CouponModel; receives id lists from
     * refreshViewModel.
     */
    public CouponStateUpdateViewModel viewModel;

    /**
     * super receives the coupon as the popup's data, then the view model is created from the given
     * CouponModel.
     */
    public PushCouponClickPopupView(Context context, KMCoupon data, CouponModel couponModel) {
        super(context, data);
        if (PatchProxy.isSupport(new Object[]{context,data,couponModel}, this, changeQuickRedirect, false, "1e2da8361c93faf3b212dc7a325aa83a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context,data,couponModel}, this, changeQuickRedirect, false, "1e2da8361c93faf3b212dc7a325aa83a");
            return;
        }
        viewModel = new CouponStateUpdateViewModel(couponModel);
    }

    @Override
    public void bindData(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "f9ba4a231a6bc949ac029c36efd8f6c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "f9ba4a231a6bc949ac029c36efd8f6c8");
            return;
        }
        if (coupon != null) {
            this.coupon = coupon;
            couponClickItemView.bindCoupon(this.coupon);
            vGoToUse.setOnClickListener(
                    view -> onUseClicked(coupon, view));
            ivClose.setOnClickListener(view -> onCloseClicked(view));
            if (isNotUsable()) {
                tvShowDetail.setText(getResources().getString(R.string.show_detail));
            } else {
                tvShowDetail.setText(getResources().getString(R.string.use_rightnow));
            }
        }
    }

    /**
     * The steps run in this order: track, report, update the state through the view model, route,
     * then dismiss. Dismissing comes last, so the popup closes on every branch. For example,
     * status 1, type 3 and id 42 lead to routeToCouponCut(context, 42).
     */
    public final void onUseClicked(KMCoupon coupon, View view) {
        if (PatchProxy.isSupport(new Object[]{coupon,view}, this, changeQuickRedirect, false, "c8f9c7b7f467dbeda029adf642adce35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupon,view}, this, changeQuickRedirect, false, "c8f9c7b7f467dbeda029adf642adce35");
            return;
        }
        HomeTracker.getInstance().onCouponClick();
        // 上报点击
        ReportHelper.reportCouponClick(this, Lists.newArrayList(coupon), "home");
        refreshViewModel();
        // 快速使用 VS 展示详情
        if (isNotUsable() || !isUsable()) {
            XGRouterHelps.getInstance().route2MyCouponList(getContext());
        } else {
            if (isHomeCoupon()) {
                XGRouterHelps.getInstance().routeToHomeWithIndex(0, getContext());
            } else {
                // Skipped when the stored coupon or its id is null, in which case no page opens
                // before dismiss.
                Optional.ofNullable(this.coupon).map((KMCoupon item) -> item.getId()).ifPresent((Long id) -> routeToCoupon(id));
            }
        }
        dismiss();
    }

    public final void routeToCoupon(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "bb7675921d7b30e09a62bb4c684746e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "bb7675921d7b30e09a62bb4c684746e0");
            return;
        }
        XGRouterHelps.getInstance().routeToCouponCut(getContext(), id);
    }

    /**
     * Close also passes the coupon to the view model before dismissing, so closing and using both
     * update its state.
     */
    public final void onCloseClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "058e3210744c0a132adb5d324e93b5f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "058e3210744c0a132adb5d324e93b5f7");
            return;
        }
        refreshViewModel();
        dismiss();
    }

    /**
     * Wraps the single stored coupon in a one-element stream and maps it to its id. For example,
     * id 42 gives [42], and that list goes to updateCouponState.
     */
    private void refreshViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6de039fafae96d99ed190014ebf0e2e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6de039fafae96d99ed190014ebf0e2e2");
            return;
        }
        List<Long> models = Stream.of(new KMCoupon[]{coupon})
                .map((KMCoupon item) -> item.getId())
                .collect(Collectors.toList());
        viewModel.updateCouponState(models);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private boolean isHomeCoupon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c90a14b02e0091949c195a3f491e887b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c90a14b02e0091949c195a3f491e887b");
        }
        // Type 2 is the only type that onUseClicked sends to the home screen with index 0.
        return coupon.getCouponType() == 2;
    }

    private boolean isUsable() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "86c76e19725855d0e67ff6df31e58227", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "86c76e19725855d0e67ff6df31e58227");
        }
        // The complement of isNotUsable, so for any status exactly one of the two is true.
        return coupon.getStatus() == 1;
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private boolean isNotUsable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e6e4d9c3f9f5cc7efde6daf6f9ab640", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e6e4d9c3f9f5cc7efde6daf6f9ab640");
        }
        return coupon.getStatus() != 1;
    }

    /**
     * Fixed values returned to the base class; none of them depends on the bound coupon.
     */
    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isAutoDismiss() {
        return false;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return true;
    }


    @Override
    public int getPriority() {
        return 400;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_push_coupon_click_dialog;
    }

    /**
     * Reports one exposure of the base-class data, wrapped in a list, with the same "home" source
     * used for the click report.
     */
    @Override
    public void onShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9001eb0e8d8f818950d8fd6175fdc3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9001eb0e8d8f818950d8fd6175fdc3b");
            return;
        }
        ReportHelper.reportCouponExposure(this,
            Lists.newArrayList(getData()), "home");
    }
}
