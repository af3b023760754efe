/*
 * Popup that shows a new-customer banner image with a close button. bindData sets the image and
 * click handlers, then reports a view exposure. Tapping the image tells the home tracker and the
 * optional callback to confirm, dismisses the popup and reports a click. Tapping close only
 * dismisses it. Every dismissal goes through onDismiss, which forwards to the callback, so the
 * host hears about the popup closing by either route.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.homepage.HomeTracker;
import com.priratia.xgfe.android.kmall.repo.http.KMNewCustomerBanner;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.widget.component.BasePopView;

public class BannerNewCustomerPopupView extends BasePopView<KMNewCustomerBanner> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.pop_img)
    public DPImageView popImg;

    @BindView(R.id.ivClose)
    public ImageView ivClose;

    /**
     * Optional host callback; it may be null, and both onContentClick and onDismiss check it
     * before calling it.
     */
    public PopupCallback listener;

    public BannerNewCustomerPopupView(Context context, KMNewCustomerBanner data, PopupCallback listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    public void bindData(@Nullable KMNewCustomerBanner data) {
        // A null banner leaves the views unbound and reports no exposure.
        if (data == null) {
            return;
        }
        bindViews(data);

        // The exposure is reported only after the views are bound; the click report in
        // onContentClick uses the same page id.
        StatisticsReporter.trackBannerView(this, "b_kuailv_xb9fdvz1_mv",
                "page_csu_list", 0, data, null);
    }

    private void bindViews(@NonNull KMNewCustomerBanner data) {
        popImg.setImage(data.getBigImgUrl());
        // The lambda captures data, so the click report later names the banner that was bound
        // here.
        popImg.setOnClickListener(v -> onContentClick(data, v));

        ivClose.setOnClickListener(this::onCloseClick);
    }

    public final void onContentClick(KMNewCustomerBanner data, View view) {
        LogUtils.log("BannerNewCustomerPopupView do click");
        HomeTracker.getInstance().handleNewCustomerBannerClick();
        // onConfirm is called before dismiss(), so the host receives the confirm first.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
        StatisticsReporter.trackBannerClick(this, "b_kuailv_xb9fdvz1_mc",
                "page_csu_list", 0, data, null);
    }

    public final void onCloseClick(View view) {
        LogUtils.log("BannerNewCustomerPopupView do close");
        // The close path calls no onConfirm and reports no click.
        this.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_banner_newcustomer_popup;
    }

    @Override
    public void onDismiss() {
        // The base class handles the dismissal first, then the callback is told.
        super.onDismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * The host receives onConfirm after an image tap and onDismiss from this view's onDismiss
     * override.
     */
    public interface PopupCallback {
        void onDismiss();

        void onConfirm();
    }

    @Override
    public int getPriority() {
        return 300;
    }

    @Override
    public int getType() {
        return 4;
    }
}
