/*
 * Shows a popup for one coupon passed in through the routing extra, with its name, validity dates,
 * amount, condition and an action label. onCreate binds views, injects kmReportData and the view
 * model, fills kmCoupon, and then bindUI wires the two clickable views and fills the texts. Either
 * click calls updateCouponState with the coupon's id, reports a dismiss with its couponId and
 * finishes. The go-to-use click may first open a coupon goods list or the coupon list. A show is
 * reported on each onResume.
 */
package com.priratia.xgfe.android.kmall.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Optional;
import com.jakewharton.rxbinding.view.RxView;
import com.priratia.xgfe.android.router.action.ActionRouter;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.KMReportDataModule;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.common.utils.DateUtils;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.CouponPriceView;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.CouponStateUpdateViewModel;
import com.priratia.xgfe.android.kmall.view.order.CouponConditionFormatter;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import java.util.Collections;

import javax.inject.Inject;

@Route(path = "/mall/activity/kMallCouponDialog", extras = 1)
public class KMallCouponDialogActivity extends BaseActivity {

    /**
     * Must match the extra name the autowire injector reads.
     */
    public static final String KEY_COUPON = "kmCoupon";
    @BindView(R.id.vCouponDialogGoToUse)
    View vGoToUse;
    @BindView(R.id.tvCouponDialogGotoUse)
    TextView tvGotoUse;
    @BindView(R.id.imgDialogActivityClose)
    View vClose;
    @BindView(R.id.tvDialogActivityTitle)
    TextView tvTitle;
    @BindView(R.id.tvDialogActivityValidTime)
    TextView tvValidTime;
    @BindView(R.id.tvDialogActivityName)
    TextView tvName;
    @BindView(R.id.tvDialogActivityCondition)
    TextView tvCondition;
    @BindView(R.id.tvCouponPrice)
    CouponPriceView vSubPrice;

    @Autowired(name = KEY_COUPON)
    KMCoupon kmCoupon = null;
    @Inject
    ReportData kmReportData;

    public ReportData getReportData() {
        return kmReportData;
    }

    @Inject
    CouponStateUpdateViewModel myCouponStateUpdateViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_dialog);
        ButterKnife.bind(this);

        KmallApplication.getAppComponent(this).page()
                .kmReportDataModule(new KMReportDataModule(this)
                        .valCid("page_csu_list"))
                .build().inject(this);

        // Comes after the component injection and before bindUI, which reads kmCoupon and
        // myCouponStateUpdateViewModel.
        ARouter.getInstance().inject(this);

        bindUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a show each time the activity resumes, so returning to it counts again.
        KmallApplication.getAppComponent(this)
                .statisticReport()
                .reportCouponDialogShow(String.valueOf(kmCoupon.getCouponId()), getReportData());
    }

    private void bindUI() {
        RxView.clicks(vGoToUse)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly((v) -> {
                    // State updates and navigation use getId, while the statistics reports use
                    // getCouponId.
                    myCouponStateUpdateViewModel.updateCouponState(Collections.singletonList(kmCoupon.getId()));
                    // Status 1 with coupon type 1 opens the goods list for this coupon. Status 3
                    // opens the coupon list with a new ReportData built from this page's. Any
                    // other case only closes.
                    if (kmCoupon.getStatus() == 1 && kmCoupon.getCouponType() == 1) {
                        vSubPrice.setPriceText(String.valueOf(kmCoupon.getSubtractPrice().intValue()));
                        ActionRouter.openCouponGoodsList(4, kmCoupon.getCsuId(), kmCoupon.getId(), getReportData(), this);
                    } else if (kmCoupon.getStatus() == 3) {
                        ActionRouter.openCouponList(new ReportData(getReportData()), this);
                    }
                    KmallApplication.getAppComponent(this)
                            .statisticReport()
                            .reportCouponDialogDismiss(String.valueOf(kmCoupon.getCouponId()), getReportData());
                    finish();
                }));

        RxView.clicks(vClose)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly((v) -> {
                    // Closing also updates the coupon's state and reports a dismiss, the same as
                    // the go-to-use click, but opens nothing.
                    myCouponStateUpdateViewModel.updateCouponState(Collections.singletonList(kmCoupon.getId()));
                    KmallApplication.getAppComponent(this)
                            .statisticReport()
                            .reportCouponDialogDismiss(String.valueOf(kmCoupon.getCouponId()), getReportData());
                    finish();
                }));

        // 没有优惠券时直接关闭
        Optional.ofNullable(kmCoupon)
                .executeIfAbsent(this::finish)
                .ifPresent(coupon -> {
                    tvTitle.setText("恭喜获得优惠券");
                    tvName.setText(kmCoupon.getCouponName());
                    // The validity line shows the begin and end times, each passed through
                    // DateUtils.formatDate.
                    tvValidTime.setText(String.format("有效期:%s-%s", DateUtils.formatDate(kmCoupon.getUseBTime()), DateUtils.formatDate(kmCoupon.getUseETime())));
                    vSubPrice.setPriceText(String.valueOf(kmCoupon.getSubtractPrice().intValue()));
                    tvCondition.setText(CouponConditionFormatter.format(kmCoupon));
                    // Status 1 gets the use-now label and any other status the view-details label.
                    // This matches the click branches, where status 1 may open the goods list and
                    // status 3 the coupon list.
                    if (kmCoupon.getStatus() == 1) {
                        tvGotoUse.setText("立即使用");
                    } else {
                        tvGotoUse.setText("查看详情");
                    }
                });
    }
}
