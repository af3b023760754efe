/*
 * Shows one tappable banner image whose content comes from setData. A null item or one with an
 * empty image URL hides the whole view. Otherwise the image is loaded with rounded corners and an
 * exposure event is reported. Tapping the view opens the item's link through Router and reports a
 * click, but only after setData has stored non-null data. Each method first asks PatchProxy
 * whether a redirect is active and, if so, hands over its arguments and skips its own body.
 * Exceptions from reporting are caught and logged rather than thrown to the caller.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponBannerResData;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.view.tablayout.RoundCornerTransform;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class CouponBannerView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last value passed to setData, possibly null; the click handler reads it to decide whether a
     * tap does anything.
     */
    public MyCouponBannerResData.Data bannerData;
    /**
     * The only child view, sized once in the constructor and reused for every image load.
     */
    public final ImageView bannerImage;

    public CouponBannerView(@NonNull Context context) {
        this(context, null);
    }

    public CouponBannerView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CouponBannerView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Screen width minus the 15 margin on each side; height keeps a fixed aspect ratio.
        float width = ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 15)) - DensityUtils.dp2px(context, 15));
        this.bannerImage = new ImageView(context);
        this.bannerImage.setLayoutParams(new ViewGroup.LayoutParams((int) width, (int) (width * 0.19710144f)));
        // FIT_XY stretches each loaded image to exactly fill the fixed box, whatever the image's
        // own proportions.
        this.bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.bannerImage);
        // The listener is on the whole frame, not just the image.
        setOnClickListener(this::onBannerClick);
    }

    public final void onBannerClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2b518133a2fabbaec7a84862dce5535d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2b518133a2fabbaec7a84862dce5535d");
        } else if (this.bannerData != null) {
            Router.getInstance().open(view.getContext(), this.bannerData.getLink());
            reportBannerClick();
        }
    }

    private void reportBannerClick() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c58307cf333cb9a44bbca2c8fa124974", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c58307cf333cb9a44bbca2c8fa124974");
            return;
        }
        try {
            Map<String, Object> hashMap = new HashMap<>(1);
            // The report payload carries only an empty "custom" map.
            hashMap.put("custom", new HashMap<>(1));
            ReportUtils.reportClick(this, "b_kuailv_72lu2sec_mc", "page_coupon_list", hashMap);
        } catch (Exception e) {
            LogUtils.error("我的优惠券banner点击异常 {0}", e);
        }
    }

    public void setData(MyCouponBannerResData.Data data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "62a0a7969e1a8852481200a63486a79f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "62a0a7969e1a8852481200a63486a79f");
            return;
        }
        // The field is stored before the check, so the click handler always sees the latest item.
        // An item with an empty URL hides the view, so it cannot be tapped.
        this.bannerData = data;
        if (this.bannerData == null || TextUtils.isEmpty(this.bannerData.getUrl())) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The same drawable is shown while loading and when loading fails. The rounded-corner
        // transform applies only to the downloaded image.
        Picasso.with(getContext()).load(this.bannerData.getUrl()).placeholder(R.drawable.img_ph_banner).error(R.drawable.img_ph_banner).transform(RoundCornerTransform.create(8)).into(this.bannerImage);
        // Exposure is reported on every setData call with a non-empty URL, so repeated calls
        // report repeatedly.
        reportBannerExposure();
    }

    private void reportBannerExposure() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "106cf86c4f6b68f2a578ec3a00151b0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "106cf86c4f6b68f2a578ec3a00151b0e");
            return;
        }
        try {
            Map<String, Object> hashMap = new HashMap<>(1);
            hashMap.put("custom", new HashMap<>(1));
            // Same page id and empty custom payload as the click report, but sent through
            // reportView.
            ReportUtils.reportView(this, "b_kuailv_72lu2sec_mv", "page_coupon_list", hashMap);
        } catch (Exception e) {
            LogUtils.error("我的优惠券banner曝光异常 {0}", e);
        }
    }
}
