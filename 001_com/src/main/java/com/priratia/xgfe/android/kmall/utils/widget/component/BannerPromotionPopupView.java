/*
 * Shows a promotional banner image in a pop view and reports its exposure and clicks. bindData
 * loads the banner image and wires both buttons through setupImageAndListeners, then sends an
 * exposure report. The close button reports and dismisses. Tapping the image records the click
 * with HomeTracker, opens the banner's link, reports and dismisses. Every method that carries a
 * PatchProxy check first offers the call to PatchProxy: when isSupport is true, the call goes to
 * accessDispatch and the local body is skipped.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.homepage.HomeTracker;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.squareup.picasso.Picasso;

/**
 * 广告弹框
 */
public class BannerPromotionPopupView extends BasePopView<KMBanner> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BannerPromotionPopupView(Context context, KMBanner data) {
        super(context, data);
    }
    /**
     * Filled by BannerPromotionPopupView_ViewBinding, which is the only code shown that assigns
     * these two fields.
     */
    @BindView(R.id.ivClose)
    public ImageView ivClose;    // 关闭按钮
    @BindView(R.id.ad_img)
    public ImageView ivAD;       // 广告图

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getPriority() {
        return 100;
    }

    @Override
    public void bindData(@Nullable KMBanner data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "3fa613ea2eda043d91c7190e51edd424", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "3fa613ea2eda043d91c7190e51edd424");
            return;
        }

        // A null banner leaves the image empty, sets no listeners and sends no exposure report, so
        // the close button then does nothing.
        if (null == data) {
            return;
        }

        setupImageAndListeners(data);

        // 广告图曝光上报
        StatisticsReporter.trackBannerView(this, "b_lifjj1kp", "page_csu_list", 0, data, null);
    }

    // 绑定ImageView和监听
    private void setupImageAndListeners(@NonNull KMBanner data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a74d4c2247c2ed6608002fdd14fdf056", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a74d4c2247c2ed6608002fdd14fdf056");
            return;
        }
        // ivAD and ivClose must already be bound, or these calls hit null fields; Picasso loads
        // the URL into ivAD asynchronously.
        Picasso.with(getContext()).load(data.getUrl()).into(ivAD);
        // Each lambda captures this call's data, so a later bindData replaces both listeners with
        // ones for the new banner.
        ivClose.setOnClickListener(v -> onCloseClick(data, v));
        ivAD.setOnClickListener(v -> onAdClick(data, v));
    }

    @Override
    public int getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0b72f3f240cbbc0ed4aab8feaa4e21d", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0b72f3f240cbbc0ed4aab8feaa4e21d");
        }
        return R.layout.view_banner_promotion_popup;
    }

    /**
     * Reports the close click before dismissing; v is not used.
     */
    public final void onCloseClick(KMBanner data, View v) {
        if (PatchProxy.isSupport(new Object[]{data, v}, this, changeQuickRedirect, false, "a5cd9676fc31f15ce287cdcdc9835eac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, v}, this, changeQuickRedirect, false, "a5cd9676fc31f15ce287cdcdc9835eac");
            return;
        }
        // 关闭广告图点击上报
        StatisticsReporter.trackBannerClick(this, "b_hwfp64n6", "page_csu_list", 0, data, null);
        dismiss();
    }


    // banner广告弹框的点击事件
    public final void onAdClick(KMBanner data, View v) {
        if (PatchProxy.isSupport(new Object[]{data, v}, this, changeQuickRedirect, false, "6e805145c19d97eeb290e05e73ee39a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, v}, this, changeQuickRedirect, false, "6e805145c19d97eeb290e05e73ee39a8");
            return;
        }
        // Order is tracker, then navigation through LinkUtils with index 0, then the click report,
        // then dismiss; all three use the same data object.
        HomeTracker.getInstance().onBannerPopupClick();
        LinkUtils.openBanner(getContext(), data, 0);
        StatisticsReporter.trackBannerClick(this, "b_l6qwuiwk", "page_csu_list", 0, data, null);
        dismiss();
    }

}
