/*
 * Home page header that inflates one layout, binds its section views and passes each piece of home
 * data to the section that shows it. Most setters forward straight to one bound child. The primary
 * area receives guide, king-kong, promotion and background data, and is handed gradientBgCallback
 * so that any drawable it reports lands on llGradient through applyGradientBackground, with
 * gradientBgRes as the fallback. The three promotion helpers are created on first use and then
 * reused, and selection changes pause or resume the service info section. Each header method,
 * constructors included, first offers the call to the patch redirect and runs its own body only
 * when no patch takes it.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryBaseFragment;
import com.priratia.xgfe.android.kmall.homepage.HomePageHeader;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHomeBannerCouponList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKill;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKillHotSales;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.homepage.promotion.DailyPromotion;
import com.priratia.xgfe.android.kmall.homepage.promotion.MachRecommendPromotion;
import com.priratia.xgfe.android.kmall.homepage.promotion.ReachTaskPromotion;
import com.priratia.xgfe.android.kmall.homepage.servicecard.HomeServiceInfoLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.recommended.RecommendSeKillHotSaleLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.recommended.RecommendedTileLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.view.newcustomer.NewCustomerLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone.PriceZoneLayout;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResAdvertBanner;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResPrimaryBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;

import rx.functions.Action0;
import rx.functions.Action1;

public class HomepageHeaderV1 extends HomePageHeader {
    /**
     * Static patch hook read by every header method; when PatchProxy.isSupport accepts a call,
     * that method's own body below is skipped and the patch runs instead.
     */
    public static ChangeQuickRedirect patchRedirect10;
    /**
     * These fields are filled by HomepageHeaderV1_ViewBinding from the views inflated in initView,
     * and its unbind sets them back to null. None has an initializer, so a value bound while the
     * super constructor runs is not overwritten once this class's field initializers run.
     */
    @BindView(R.id.primary_area)
    public PrimaryAreaLayout layoutPrimaryArea;

    @BindView(R.id.layout_price_zone)
    public PriceZoneLayout layoutPriceZone;

    @BindView(R.id.ad_banner)
    public HomeAdBannerLayout adBannerLayout;

    @BindView(R.id.hot_tile_view)
    public HotSaleTileView hotSaleTileView;

    @BindView(R.id.ll_gradient)
    public LinearLayout llGradient;

    @BindView(R.id.layout_service_info)
    public HomeServiceInfoLayout homeServiceInfoLayout;

    @BindView(R.id.layout_marketplace)
    public HomeMarketplaceLayout marketplaceLayout;

    @BindView(R.id.layout_sec_kill_hot_sale)
    public RecommendSeKillHotSaleLayout layoutSecKillHotSale;

    @BindView(R.id.layout_recommend_tile)
    public RecommendedTileLayout layoutTile;

    @BindView(R.id.layout_new_customer)
    public NewCustomerLayout layoutNewCustomer;

    @BindView(R.id.layout_promotion_task_layout)
    public FrameLayout layoutPromotionTask;

    @BindView(R.id.layout_mach_recommend_tile)
    public FrameLayout layoutMachRecommendTile;

    @BindView(R.id.layout_every_day_promotion)
    public FrameLayout layoutMachDailyPromotion;

    @BindView(R.id.layout_home_banner_coupon_list)
    public HomeBannerCouponListLayout layoutHomeBannerCouponList;

    /**
     * Chosen by the constructor and handed to the primary area in setBackgroundImage; both
     * callback types end in applyGradientBackground.
     */
    private Action1<Drawable> gradientBgCallback;
    /**
     * Fallback background resource for llGradient. It stays 0 until setGradientBgRes runs, and
     * setBackgroundResource(0) removes the background rather than setting one.
     */
    private int gradientBgRes;

    /**
     * Created lazily by the matching show method, each over its own bound container, then kept for
     * later calls.
     */
    private ReachTaskPromotion reachTaskPromotion;
    private MachRecommendPromotion machRecommendPromotion;
    private DailyPromotion dailyPromotion;

    /**
     * Passes null attributes to the super constructor and then calls layoutPrimaryArea, so the
     * header must already be inflated and bound when super returns; otherwise setTwoFeed is called
     * on null and throws a NullPointerException.
     */
    public HomepageHeaderV1(Context context, boolean isTwoFeed) {
        super(context, null);
        // The flag is packed into a Byte of 1 or 0 so that it fits the patch call's Object
        // argument array.
        if (PatchProxy.isSupport(new Object[]{context, new Byte(isTwoFeed ? (byte) 1 : (byte) 0)}, this, patchRedirect10, false, "f037d5651387f51cce58cc2ada5e2ba5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(isTwoFeed ? (byte) 1 : (byte) 0)}, this, patchRedirect10, false, "f037d5651387f51cce58cc2ada5e2ba5");
        } else {
            // Two-feed headers get GradientCallbackTwoFeed, and the primary area is told about the
            // mode.
            gradientBgCallback = new GradientCallbackTwoFeed(this);
            layoutPrimaryArea.setTwoFeed(isTwoFeed);
        }
    }

    /**
     * Attribute constructor; it picks GradientCallbackDrawable and does not call setTwoFeed.
     */
    public HomepageHeaderV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect10, false, "c125d9327de2e9bd38ddd7e2518d7a04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect10, false, "c125d9327de2e9bd38ddd7e2518d7a04");
        } else {
            gradientBgCallback = new GradientCallbackDrawable(this);
        }
    }

    public HomepageHeaderV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect10, false, "ed5573989ea01ee2c4c53cfeeb9f9d8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect10, false, "ed5573989ea01ee2c4c53cfeeb9f9d8f");
        } else {
            gradientBgCallback = new GradientCallbackDrawable(this);
        }
    }

    /**
     * Callback for the two-feed constructor; call forwards each drawable, null included, to
     * applyGradientBackground on the header given at construction.
     */
    private class GradientCallbackTwoFeed implements Action1<Drawable> {

        public HomepageHeaderV1 mHome;

        public GradientCallbackTwoFeed(HomepageHeaderV1 home) {
            mHome = home;
        }

        @Override
        public void call(Drawable drawable) {
            mHome.applyGradientBackground(drawable);
        }
    }

    /**
     * Callback for the attribute constructors; like GradientCallbackTwoFeed, it forwards each
     * drawable, null included, to applyGradientBackground.
     */
    private class GradientCallbackDrawable implements Action1<Drawable> {

        public HomepageHeaderV1 mHome;

        public GradientCallbackDrawable(HomepageHeaderV1 home) {
            mHome = home;
        }

        @Override
        public void call(Drawable drawable) {
            mHome.applyGradientBackground(drawable);
        }
    }

    // Falls back to the stored gradient resource when no drawable is given
    public final void applyGradientBackground(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect10, false, "de35864d41c3e0e76a6df8fd5a0b9314", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect10, false, "de35864d41c3e0e76a6df8fd5a0b9314");
        } else {
            // llGradient is null once the binding has been cleared, and then the call changes
            // nothing.
            if (llGradient != null) {
                if (drawable != null) {
                    llGradient.setBackground(drawable);
                } else {
                    // Example: after setGradientBgRes(r), a null drawable puts r back; if
                    // setGradientBgRes never ran, the value is 0 and the background is removed.
                    llGradient.setBackgroundResource(gradientBgRes);
                }
            }
        }
    }

    /**
     * Inflates new_header_layout_v3 straight into this header, then binds the fields. Inflation
     * must come first, because the binding looks up every required id under this view and throws
     * IllegalStateException for any id that is missing or whose view has the wrong type.
     */
    @Override
    public void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect10, false, "a938fad03f089708bc49ba3f725f5c99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect10, false, "a938fad03f089708bc49ba3f725f5c99");
        } else {
            LayoutInflater.from(context).inflate(R.layout.new_header_layout_v3, this, true);
            ButterKnife.bind(this);
        }

    }

    /**
     * Guide data is passed to the primary area unchanged.
     */
    @Override
    public void setGuideData(KMResGuideList.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect10, false, "89b9e63e6db4e3e43bbde7cd1a154fb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect10, false, "89b9e63e6db4e3e43bbde7cd1a154fb5");
        } else {
            layoutPrimaryArea.setGuideData(data);
        }
    }

    /**
     * The upper page code and name are passed unchanged to the primary area's king-kong handling.
     */
    @Override
    public void setKingKongInfo(String upPageCode, String upPageName) {
        if (PatchProxy.isSupport(new Object[]{upPageCode, upPageName}, this, patchRedirect10, false, "59c7d595a6d7118a56992d8b01b09abd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{upPageCode, upPageName}, this, patchRedirect10, false, "59c7d595a6d7118a56992d8b01b09abd");
        } else {
            layoutPrimaryArea.setKingKongInfo(upPageCode, upPageName);
        }
    }

    /**
     * The king-kong data and the category click listener are passed together in one call to the
     * primary area.
     */
    public void setKingKongData(KMResKingKongList.Data data, CategoryBaseFragment.CategoryClickListener categoryClickListener) {
        if (PatchProxy.isSupport(new Object[]{data, categoryClickListener}, this, patchRedirect10, false, "bab49526e0f2de6da1a7404ef07e5474", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, categoryClickListener}, this, patchRedirect10, false, "bab49526e0f2de6da1a7404ef07e5474");
        } else {
            layoutPrimaryArea.setKingKongData(data, categoryClickListener);
        }
    }

    /**
     * Primary banner promotion data goes to the primary area, not to the ad banner.
     */
    public void setPromotionData(ABKMResPrimaryBanner.Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, this, patchRedirect10, false, "acca36fa183e641263e7a08e6ab92cc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promotion}, this, patchRedirect10, false, "acca36fa183e641263e7a08e6ab92cc1");
        } else {
            layoutPrimaryArea.setPromotionData(promotion);
        }
    }

    /**
     * Ad banner data goes to adBannerLayout through bindData.
     */
    public void setAdBannerData(ABKMResAdvertBanner.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect10, false, "f95061a047512565ea5e7c3a54ce8f69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect10, false, "f95061a047512565ea5e7c3a54ce8f69");
        } else {
            adBannerLayout.bindData(data);
        }
    }

    /**
     * The primary area receives the image URL, the gradient colors and gradientBgCallback. If it
     * calls back, the drawable is set on llGradient, and a null drawable falls back to
     * gradientBgRes.
     */
    public void setBackgroundImage(String bgImageUrl, int[] gradientColors) {
        if (PatchProxy.isSupport(new Object[]{bgImageUrl, gradientColors}, this, patchRedirect10, false, "dc9a1f410b98d9f821c9bce6bcfe3362", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bgImageUrl, gradientColors}, this, patchRedirect10, false, "dc9a1f410b98d9f821c9bce6bcfe3362");
        } else {
            layoutPrimaryArea.loadBackgroundImage(bgImageUrl, gradientColors, gradientBgCallback);
        }
    }

    public void setServiceInfo(KMResServiceInfo serviceInfo) {
        if (PatchProxy.isSupport(new Object[]{serviceInfo}, this, patchRedirect10, false, "85a3934be524c2cb2338ee1f0efcdbec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{serviceInfo}, this, patchRedirect10, false, "85a3934be524c2cb2338ee1f0efcdbec");
        } else {
            // Skipped when the service info view is not bound, for example after unbind.
            if (homeServiceInfoLayout != null) {
                homeServiceInfoLayout.setServiceInfo(serviceInfo);
            }
        }
    }

    /**
     * marketplaceLayout is used without a null check, so this call needs the header to be bound.
     */
    public void setMarketplace(KMMarketplace marketplace) {
        if (PatchProxy.isSupport(new Object[]{marketplace}, this, patchRedirect10, false, "1b4c88cccd70375c4920a8fc54143b31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{marketplace}, this, patchRedirect10, false, "1b4c88cccd70375c4920a8fc54143b31");
        } else {
            marketplaceLayout.setMarketplace(marketplace);
        }
    }

    /**
     * metricsAction is handed on together with the data; this header does not run it itself.
     */
    public void setSecKillHotSales(KMResSecKillHotSales info, Action0 metricsAction) {
        if (PatchProxy.isSupport(new Object[]{info, metricsAction}, this, patchRedirect10, false, "43a70bf21d6fb847b765838341ad8566", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info, metricsAction}, this, patchRedirect10, false, "43a70bf21d6fb847b765838341ad8566");
        } else {
            layoutSecKillHotSale.setData(info, metricsAction);
        }
    }

    /**
     * Seckill data goes to the same layout as the hot sales above, through bindSecKill instead of
     * setData.
     */
    public void setSecKill(KMResSecKill info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect10, false, "853dde9d72e9061f6d49f79350515526", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect10, false, "853dde9d72e9061f6d49f79350515526");
        } else {
            layoutSecKillHotSale.bindSecKill(info);
        }
    }

    @Override
    public void showReachTask(String icon, String title) {
        if (PatchProxy.isSupport(new Object[]{icon, title}, this, patchRedirect10, false, "6b68f29591a8157c9007bfcc6171c68e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{icon, title}, this, patchRedirect10, false, "6b68f29591a8157c9007bfcc6171c68e");
        } else {
            // The first call creates the helper over layoutPromotionTask with its fixed key
            // string. Later calls reuse it, so the container and key chosen here stay in use for
            // as long as the header exists.
            if (reachTaskPromotion == null) {
                reachTaskPromotion = new ReachTaskPromotion(layoutPromotionTask, "main_activity_reachTask");
            }
            reachTaskPromotion.show(icon, title);
        }
    }

    @Override
    public void showMachRecommendTile(String title, String label) {
        if (PatchProxy.isSupport(new Object[]{title, label}, this, patchRedirect10, false, "d939505fdbce44463cf7cd09f3cc34a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, label}, this, patchRedirect10, false, "d939505fdbce44463cf7cd09f3cc34a2");
        } else {
            // Same lazy pattern as showReachTask, over layoutMachRecommendTile.
            if (machRecommendPromotion == null) {
                machRecommendPromotion = new MachRecommendPromotion(layoutMachRecommendTile);
            }
            machRecommendPromotion.show(title, label);
        }
    }

    @Override
    public void showDailyPromotion(String title, String labelA) {
        if (PatchProxy.isSupport(new Object[]{title, labelA}, this, patchRedirect10, false, "43c09f7b125c2c965e6ec28b5d38fb7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, labelA}, this, patchRedirect10, false, "43c09f7b125c2c965e6ec28b5d38fb7d");
        } else {
            // Same lazy pattern, over layoutMachDailyPromotion; labelA is passed as the second
            // argument of show.
            if (dailyPromotion == null) {
                dailyPromotion = new DailyPromotion(layoutMachDailyPromotion);
            }
            dailyPromotion.show(title, labelA);
        }
    }

    public void setHomeBannerCouponList(KMResHomeBannerCouponList s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect10, false, "6b3938eeed2d9a1d14da635cb5239b98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect10, false, "6b3938eeed2d9a1d14da635cb5239b98");
        } else {
            // A response with data forwards its couponList, which may itself be null. A null
            // response or null data hides the section, and that hide is the only visibility change
            // this method makes.
            if (s != null && s.data != null) {
                layoutHomeBannerCouponList.setData(s.data.couponList);
            } else {
                layoutHomeBannerCouponList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, patchRedirect10, false, "7c9102b404fde26b0cb3206f2d784dd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, patchRedirect10, false, "7c9102b404fde26b0cb3206f2d784dd3");
        } else {
            // true resumes and false pauses the service info section; both go through the
            // visibility guard below.
            if (selected) {
                resumeServiceInfo();
            } else {
                pauseServiceInfo();
            }
        }
    }


    public void resumeServiceInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, "fd5e922847335567939dc00e96da1354", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, "fd5e922847335567939dc00e96da1354");
        } else {
            // Only a bound, VISIBLE service section is resumed; when it is INVISIBLE or GONE,
            // nothing is called.
            if (homeServiceInfoLayout != null && homeServiceInfoLayout.getVisibility() == View.VISIBLE) {
                homeServiceInfoLayout.resume();
            }
        }
    }

    public void pauseServiceInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, "8537367de2a2bc3593e873022cd1b9c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, "8537367de2a2bc3593e873022cd1b9c5");
        } else {
            // Same guard as resumeServiceInfo, so a hidden section gets no pause call.
            if (homeServiceInfoLayout != null && homeServiceInfoLayout.getVisibility() == View.VISIBLE) {
                homeServiceInfoLayout.pause();
            }
        }
    }

    public void setGradientBgRes(int gradientBgRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(gradientBgRes)}, this, patchRedirect10, false, "b832ff6c8bc5a923982fd670d6160ee3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(gradientBgRes)}, this, patchRedirect10, false, "b832ff6c8bc5a923982fd670d6160ee3");
        } else {
            // The value is stored for later null-drawable fallbacks and also applied at once.
            // llGradient is used here without a null check, so the header must be bound.
            this.gradientBgRes = gradientBgRes;
            llGradient.setBackgroundResource(gradientBgRes);
        }
    }

    public int getNewCustomerHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, "373fd96a3acb01c65b45036ef82987a0", 4611686018427387904L)) {
            // A patched call returns a boxed Integer, which is unboxed here. Otherwise the height
            // comes from the primary area.
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, "373fd96a3acb01c65b45036ef82987a0")).intValue();
        } else {
            return layoutPrimaryArea.getNewCustomerHeight();
        }
    }
}
