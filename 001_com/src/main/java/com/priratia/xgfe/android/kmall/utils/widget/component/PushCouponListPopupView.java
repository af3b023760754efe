/*
 * Shows a popup listing pushed coupons that the user cannot cancel, and sends the user somewhere
 * when they act on it. bindData stores the list and runs setupView. setupView fills the recycler
 * with one CouponHolderModel per coupon, sizes the recycler, wires the two click handlers and
 * picks the button label. Both handlers first pass the coupon ids to couponViewModel and then
 * dismiss the popup. The use button also reports a click and picks a destination from the same
 * coupon checks that chose the label. The view fields must be bound before bindData runs, because
 * setupView reads them.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModel;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingRecyclerView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.CouponHolderModel;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.usercenter.model.CouponModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.CouponStateUpdateViewModel;

import java.util.List;

public class PushCouponListPopupView extends BasePopView<List<KMCoupon>> {

    /**
     * Set only by bindData with a non-null list. Every handler and check below reads it, so they
     * assume bindData has already run.
     */
    private List<KMCoupon> coupons;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvShowDetail)
    public TextView tvShowDetail;
    @BindView(R.id.vGoToUse)
    public View vGoToUse;
    @BindView(R.id.ivClose)
    public ImageView ivClose;
    @BindView(R.id.recyclerView)
    public SimplePagingRecyclerView recyclerView;

    public CouponStateUpdateViewModel couponViewModel;

    public PushCouponListPopupView(Context context, List<KMCoupon> data, CouponModel
            couponPopupModel) {
        super(context, data);

        this.couponViewModel = new CouponStateUpdateViewModel(couponPopupModel);
    }

    @Override
    public void bindData(List<KMCoupon> data) {
        // A null list leaves the popup without items, listeners or a chosen label.
        if (data != null) {
            this.coupons = data;
            setupView();
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_push_coupon_popup;
    }

    @Override
    public int getPriority() {
        return 200;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public boolean isAutoDismiss() {
        return false;
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void setupView() {
        recyclerView.register(KMCoupon.class, PushCouponListPopupView::toEpoxyModel).appendList(coupons);

        // With up to two coupons the list wraps its content. From three coupons on, its height is
        // fixed at 240dp, so five coupons get a 240dp-high list.
        if (coupons.size() < 3) recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        else recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 240.0f)));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        vGoToUse.setOnClickListener(this::onUseClick);
        ivClose.setOnClickListener(this::onCloseClick);

        // The label matches where onUseClick will send the user. More than one coupon, or a single
        // coupon whose status is not 1, leads to the coupon list.
        if (needsDetailView()) {
            tvShowDetail.setText(getResources().getString(R.string.show_detail));
        } else {
            tvShowDetail.setText(getResources().getString(R.string.use_rightnow));
        }
    }

    public static final EpoxyModel<?> toEpoxyModel(KMCoupon coupon) {
        return new CouponHolderModel()
                .id(coupon.getId())
                .coupon(coupon);
    }

    public final void onUseClick(View view) {
        ReportHelper.reportCouponClick(this, coupons, "home");
        updateViewModel();
        // One coupon with status 1 and type 2 goes to the home tab at index 0. One such coupon of
        // another type opens the coupon-cut page for its id. Two coupons, or an empty list, fall
        // through to the coupon list.
        if (!needsDetailView() && allCouponsValid()) {
            if (isSingleCouponType()) {
                XGRouterHelps.getInstance().routeToHomeWithIndex(0, getContext());
            } else {
                // open the coupon-cut page for the first coupon
                Optional.ofNullable(coupons)
                        .map(PushCouponListPopupView::firstCoupon)
                        .map(KMCoupon::getId)
                        .ifPresent(this::openCouponCut);
            }
        } else {
            XGRouterHelps.getInstance().route2MyCouponList(getContext());
        }
        // Reached on every path, after routing.
        dismiss();
    }

    /**
     * Casts an untyped list and reads index 0, so the list must not be empty.
     */
    public static final KMCoupon firstCoupon(List list) {
        return (KMCoupon) list.get(0);
    }

    public final void openCouponCut(Long couponId) {
        // The id is appended as the couponId query value after the mall host.
        String url = KmEnvConfig.env().wxMallHost() + "m/couponCut?couponId=" + couponId;
        XGRouterHelps.getInstance().routeToKNBWebView(url, getContext());
    }

    public final void onCloseClick(View view) {
        updateViewModel();
        dismiss();
    }

    /**
     * Passes every coupon id, in list order, to the view model. Both the close and the use paths
     * call this.
     */
    private void updateViewModel() {
        List<Long> list = Stream.of(coupons)
                .map(KMCoupon::getId)
                .collect(Collectors.toList());
        couponViewModel.updateCouponState(list);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private boolean isSingleCouponType() {
        return coupons.size() == 1 && coupons.get(0).getCouponType()
                == 2;
    }

    /**
     * True when at least one coupon has status 1; findFirst stops at the first match.
     */
    private boolean allCouponsValid() {
        return Stream.of(coupons)
                .filter(PushCouponListPopupView::isCouponValid)
                .findFirst()
                .isPresent();
    }

    public static final boolean isCouponValid(KMCoupon coupon) {
        return coupon.getStatus() == 1;
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private boolean needsDetailView() {
        // An empty list gives false, and so does a single coupon with status 1.
        return coupons.size() > 1
                || (coupons.size() == 1 && coupons.get(0).getStatus() != 1);
    }

    @Override
    public void onShown() {
        // Reports exposure using getData() cast to a coupon list, not the coupons field.
        ReportHelper.reportCouponExposure(this, (List<KMCoupon>) getData(),"home");
    }
}
