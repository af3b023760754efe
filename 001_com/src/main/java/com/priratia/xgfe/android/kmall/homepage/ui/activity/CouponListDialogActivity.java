/*
 * Shows a dialog-styled list of coupons passed in the launching intent, reports its exposure and
 * routes the user on tap. onCreate binds views, fills couponList through the router injector, then
 * reports and builds the list, so couponList must be set before those last two steps. Both the
 * close and action buttons send every shown coupon id to the state view model before finishing.
 * The action button opens the home tab, a coupon-cut web page or the coupon list, depending on
 * coupon count, status and type.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingRecyclerView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.CouponHolderModel;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.usercenter.model.CouponModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.CouponStateUpdateViewModel;

import java.util.List;

public class CouponListDialogActivity extends BaseActivity {

    private static final int COUPON_LIST_SIZE = 3;
    private static final int RECYCLE_VIEW_HEIGHT = 240;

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

    public List<KMCoupon> couponList;

    public CouponModel couponModel;

    public CouponStateUpdateViewModel myCouponStateUpdateViewModel;
    public static final String KEY_COUPON_LIST = "couponList";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list_dialog);
        ButterKnife.bind(this);
        couponModel = CouponModel.getInstance();
        myCouponStateUpdateViewModel = new CouponStateUpdateViewModel(couponModel);
        // Must run before reportExposure and bindUI, which both read couponList.
        XGRouterPageInjector.getInstance().inject(this);
        reportExposure();
        bindUI();
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void bindUI() {
        recyclerView.register(KMCoupon.class, coupon -> new CouponHolderModel()
                .id(coupon.getId())
                .coupon(coupon)).appendList(couponList);
        // Under three coupons the list wraps its content; with three or more its height is capped
        // at RECYCLE_VIEW_HEIGHT dp, so five coupons scroll inside 240 dp.
        if(couponList.size() < COUPON_LIST_SIZE) {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) new DensityUtils(this).dp2px(RECYCLE_VIEW_HEIGHT)));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        vGoToUse.setOnClickListener(this::onUseClick);
        ivClose.setOnClickListener(this::onCloseClick);
        // More than one coupon, a lone coupon whose status is not 1, or no status-1 coupon at all
        // gets the detail label; only a single usable coupon gets the use-now label.
        if(showDetail() || !hasValidCoupon()) {
            tvShowDetail.setText(getResources().getString(R.string.show_detail));
        } else {
            tvShowDetail.setText(getResources().getString(R.string.use_rightnow));
        }
    }

    private void onCloseClick(View view) {
        updateStage();
        finish();
    }

    private void onUseClick(View view) {
        ReportHelper.reportCouponClick(this, couponList, "new_customer");
        updateStage();
        // Same condition as the label in bindUI, so the tap matches the text shown.
        if(!showDetail() && hasValidCoupon()) {
            // A lone usable coupon of type 2 goes to the home tab at index 0; any other lone
            // usable coupon opens its cut page.
            if(orderCoupon()) {
                XGRouterHelps.getInstance().routeToHomeWithIndex(0, this);
            } else {
                // open the cut page of the first coupon
                Optional.ofNullable(couponList)
                        .map((List<KMCoupon> list) -> list.get(0))
                        .map(KMCoupon::getId)
                        .ifPresent(this::openCouponCut);
            }
        } else {
            // Reached for several coupons or no usable one, matching the detail label.
            XGRouterHelps.getInstance().route2MyCouponList(this);
        }
        finish();
    }

    private void openCouponCut(Long couponId) {
        // For coupon id 42 the path appended to the environment's host is m/couponCut?couponId=42.
        String url = KmEnvConfig.env().wxMallHost() + "m/couponCut?couponId=" + couponId;
        XGRouterHelps.getInstance().routeToKNBWebView(url, this);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private boolean showDetail() {
        return couponList.size() > 1 || (couponList.size() == 1 && couponList.get(0).getStatus() != 1);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private boolean orderCoupon() {
        return couponList.size() == 1 && couponList.get(0).getCouponType() == 2;
    }

    private void reportExposure() {
        ReportHelper.reportCouponExposure(this, couponList, "new_customer");
    }

    /**
     * Sends the ids of all coupons, usable or not, so closing and acting update the same set.
     */
    private void updateStage() {
        List<Long> couponIds = Stream.of(couponList)
                .map(KMCoupon::getId)
                .collect(Collectors.toList());
        myCouponStateUpdateViewModel.updateCouponState(couponIds);
    }

    private boolean hasValidCoupon() {
        return Stream.of(couponList)
                .filter(CouponListDialogActivity::isCouponUsable)
                .findFirst()
                .isPresent();
    }

    /**
     * Status 1 is the only status treated as usable, here and in showDetail.
     */
    private static final boolean isCouponUsable(KMCoupon coupon) {
        return coupon.getStatus() == 1;
    }
}
