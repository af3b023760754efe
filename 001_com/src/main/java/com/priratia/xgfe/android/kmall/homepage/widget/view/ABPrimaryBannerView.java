/*
 * Displays the first banner of a list as a single image, stretched to a box 92% of the screen wide
 * with a 6:23 height ratio and centred by side margins. computeSize fixes the size and margins
 * once at construction, and onMeasure imposes them on every measure pass, ignoring the parent's
 * constraints. setBanners loads the image, sends an exposure report and installs a click handler
 * that opens the banner's link and then sends a click report. Each method first checks
 * PatchProxy.isSupport and, when it returns true, forwards the call to PatchProxy.accessDispatch.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.GoodsRouter;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ABPrimaryBannerView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    public DPImageView bannerImage;
    /**
     * Left and right values centre the banner; top and bottom are 5 dp. The object must exist
     * before initView, because computeSize writes into it.
     */
    protected Rect margins;
    protected int bannerWidth;
    protected int bannerHeight;


    /**
     * margins is created before initView in every constructor, since computeSize calls margins.set
     * and would fail on null.
     */
    public ABPrimaryBannerView(Context context) {
        super(context);
        if (!PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "7fc5749a85a998c9a90e3f11fc4d0bfb", 4611686018427387904L)) {
            margins = new Rect();
            initView(context);
        } else {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "7fc5749a85a998c9a90e3f11fc4d0bfb");
        }
    }

    public ABPrimaryBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "9faee302431dd2cfaa30b3cb09f6de83", 4611686018427387904L)) {
            margins = new Rect();
            initView(context);
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "9faee302431dd2cfaa30b3cb09f6de83");
        }
    }

    public ABPrimaryBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "aa43efccb9014dffdab34acbc61c2b88", 4611686018427387904L)) {
            margins = new Rect();
            initView(context);
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "aa43efccb9014dffdab34acbc61c2b88");
        }
    }


    /**
     * Sizes are computed before the image is added. FIT_XY stretches any source image to the
     * computed box, and a placeholder is shown until the image loads.
     */
    private void initView(Context context) {
        if (!PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "18ee28d2a1522298d2f7eabce87083c2", 4611686018427387904L)) {
            computeSize(context);
            bannerImage = new DPImageView(context);
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            bannerImage.setPlaceholder(1, R.drawable.img_ph_banner);
            addView(bannerImage);
        } else {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "18ee28d2a1522298d2f7eabce87083c2");
        }
    }

    /**
     * Only the first banner is used. An exposure report is sent each time this runs with a
     * non-empty list, not when the view actually appears on screen. Otherwise the view is hidden
     * and no listener is changed.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public void setBanners(List<KMBanner> banners) {
        if (!PatchProxy.isSupport(new Object[]{banners}, this, patchRedirect, false, "7257cee6eb04ff21f48a129f643850dc", 4611686018427387904L)) {
            if (CollectionUtils.isNotEmpty(banners)) {
                setVisibility(View.VISIBLE);
                KMBanner banner = banners.get(0);
                bannerImage.setImage(banner.getUrl());
                bannerImage.setAnimatedImageLooping(-1);
                reportBannerClick(banner);
                // The lambda captures this banner, so a later setBanners call replaces the
                // listener with one for the new first banner.
                bannerImage.setOnClickListener(view -> onBannerClick(banner, view));
            } else {
                setVisibility(View.GONE);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{banners}, this, patchRedirect, false, "7257cee6eb04ff21f48a129f643850dc");
        }
    }

    /**
     * Opens the banner link through GoodsRouter, passing the image URL and 1, then reports the
     * click through reportBannerShow.
     */
    public final void onBannerClick(KMBanner data, View view) {
        if (!PatchProxy.isSupport(new Object[]{data, view}, this, patchRedirect, false, "d4c66dde1f270ddc6fbbd0cce259d800", 4611686018427387904L)) {
            GoodsRouter.open(view.getContext(), data.getLink(), data.getUrl(), 1);
            reportBannerShow(data);
        } else {
            PatchProxy.accessDispatch(new Object[]{data, view}, this, patchRedirect, false, "d4c66dde1f270ddc6fbbd0cce259d800");
        }
    }

    /**
     * Example with a screen 1080 pixels wide: bannerWidth = (int)(993.6 + 0.5) = 994, bannerHeight
     * = (int)(994 × 6/23 + 0.5) = (int)259.8 = 259, and each side margin = (int)((1080 − 994)/2 +
     * 0.5) = 43. The top and bottom margins are 5 dp converted to pixels. Adding 0.5 before the
     * int cast rounds to the nearest pixel.
     */
    public void computeSize(Context context) {
        if (!PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "7f23fd638c74a49d7e6510964c387b1d", 4611686018427387904L)) {
            int screenWidth = DensityUtils.getScreenWidth(context);
            bannerWidth = (int) (screenWidth * 0.92f + 0.5f);
            bannerHeight = (int) (bannerWidth * (6 / 23f) + 0.5f);
            int margin = (int) ((screenWidth - bannerWidth) / 2f + 0.5f);
            int marginTopBottom = DensityUtils.dp2px(context, (float) 5);
            margins.set(margin, marginTopBottom, margin, marginTopBottom);
        } else {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "7f23fd638c74a49d7e6510964c387b1d");
        }
    }


    /**
     * Sends a click event through ReportHelper.reportClick, with the promotion id, csu id, link
     * and banner id nested under a single "custom" key. A null banner sends nothing.
     */
    public void reportBannerShow(KMBanner banner) {
        if (!PatchProxy.isSupport(new Object[]{banner}, this, patchRedirect, false, "5971940dbc3cda9514f2fea5fdb9ed16", 4611686018427387904L)) {
            if (banner != null) {
                String promotionId = LinkUtils.parsePromotionId(banner.getLink());
                Long csuId = LinkUtils.parseCsuCode(banner.getLink());

                Map<String, Object> val = new HashMap<>();
                val.put("promotion_id", promotionId);
                val.put("csu_id", csuId);
                val.put("link", banner.getLink());
                val.put("banner_id", banner.getId());

                Map<String, Object> custom = new HashMap<>();
                custom.put("custom", val);

                ReportHelper.reportClick(this, "b_tht7ms2l", "page_csu_list", custom);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{banner}, this, patchRedirect, false, "5971940dbc3cda9514f2fea5fdb9ed16");
        }
    }

    /**
     * Builds the same payload as reportBannerShow but sends it as an exposure event with a
     * different event id; setBanners calls it on every bind.
     */
    public void reportBannerClick(KMBanner banner) {
        if (!PatchProxy.isSupport(new Object[]{banner}, this, patchRedirect, false, "41130cca16232c978fdb8199d52342ac", 4611686018427387904L)) {
            if (banner != null) {
                String promotionId = LinkUtils.parsePromotionId(banner.getLink());
                Long csuId = LinkUtils.parseCsuCode(banner.getLink());

                Map<String, Object> val = new HashMap<>();
                val.put("promotion_id", promotionId);
                val.put("csu_id", csuId);
                val.put("link", banner.getLink());
                val.put("banner_id", banner.getId());
                Map<String, Object> custom = new HashMap<>();
                custom.put("custom", val);
                ReportHelper.reportExposure(this, "b_4xtzc21m", "page_csu_list", custom);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{banner}, this, patchRedirect, false, "41130cca16232c978fdb8199d52342ac");
        }
    }

    /**
     * Rewrites this view's margins in its layout params on every pass, then measures with EXACTLY
     * specs built from computeSize. The parent's width and height specs are therefore discarded
     * and the children see the fixed banner box.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "f56e0e41ced24fd0d94f2e3e13286370", 4611686018427387904L)) {
            if (getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) getLayoutParams()).setMargins(margins.left, margins.top, margins.right, margins.bottom);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(bannerWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(bannerHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "f56e0e41ced24fd0d94f2e3e13286370");
        }
    }

}
