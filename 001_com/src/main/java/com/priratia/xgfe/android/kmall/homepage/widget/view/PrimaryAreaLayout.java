/*
 * Builds the home page's top area from one inflated layout (guide, rounded strip, king-kong grid,
 * primary banner and promotion banner) and hands each data setter to the matching child view.
 * Background handling is the main shared state. loadBackgroundImage stores the gradient colors and
 * callback and picks a color through refreshBackgroundColor. It then either applies the default
 * backgrounds at once or lets Picasso call back onBitmapLoaded or onBitmapFailed on this view,
 * which is the load target. The radius drawables read backgroundColor, so refreshBackgroundColor
 * must run before they are built, and setTwoFeed should come before the data and background
 * setters because they read isTwoFeed when they run.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryBaseFragment;
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.changeskin.manager.SkinState;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.homepage.promotionbanner.PromotionBannerLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.view.homeguide.HomeGuideLayout;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResPrimaryBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.utils.BitmapUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import rx.functions.Action1;

/**
 * Implements Picasso's Target so that a background image load reports straight back into this
 * view.
 */
public class PrimaryAreaLayout extends LinearLayout implements Target {
    /**
     * Passed to the PatchProxy checks at the top of most methods. When PatchProxy.isSupport
     * reports a patch, the call goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    private HomeGuideLayout homeGuideLayout;
    /**
     * Container whose own background gets the default colors, or is cleared while an image
     * background is loading.
     */
    private LinearLayout guideAndRadiusLayout;
    private View radiusView;
    private ABKingKongLayout kingKongLayout;
    private ABPrimaryBannerView primaryBannerView;
    private PromotionBannerLayout promotionBannerLayout;

    /**
     * Read when king-kong data is bound and when backgrounds are chosen. When set, it selects the
     * white default background and hides the radius strip.
     */
    private boolean isTwoFeed;
    private float scale;

    /**
     * Corner radii in pixels, converted in initViews from 21 dp and 8 dp. They stay 0 until then.
     */
    private int defaultCornerRadius = 0;
    private int kingKongCornerRadius = 0;
    /**
     * Fill color for both radius drawables, chosen by refreshBackgroundColor. It starts at 0,
     * which as a color int is fully transparent.
     */
    private int backgroundColor;
    /**
     * Created lazily and then reused, so each call recolors the same drawable instance instead of
     * allocating a new one.
     */
    private GradientDrawable defaultRadiusDrawable, kingKongRadiusDrawable;
    private KMResKingKongList.Data kingKongData;
    /**
     * Saved by loadBackgroundImage so that the asynchronous image callbacks can still report a
     * header drawable to the caller.
     */
    private int[] gradientColors;
    private Action1<Drawable> drawableCallback;

    //设置状态是否开启
    private boolean skinEnabled;

    public PrimaryAreaLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "77e6e4e2c8e40bcb289cd804eb434cc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "77e6e4e2c8e40bcb289cd804eb434cc4");
            return;
        }
        initViews(context);
    }

    public PrimaryAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "80f285ceac895662df08006f302cedb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "80f285ceac895662df08006f302cedb2");
            return;
        }
        initViews(context);
    }

    public PrimaryAreaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, patchRedirect, false, "e92f5a4ccf1913fc16b573d6a0eede75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, patchRedirect, false, "e92f5a4ccf1913fc16b573d6a0eede75");
            return;
        }
        initViews(context);
    }

    public int getNewCustomerHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9d2bcc16d9e3485b0f5b00b65b02a5cc", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9d2bcc16d9e3485b0f5b00b65b02a5cc")).intValue();
        }
        return kingKongLayout.getNewCustomerHeight();
    }

    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "eabde9f59f90ffd9464f5c9ee85b23be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "eabde9f59f90ffd9464f5c9ee85b23be");
            return;
        }
        // Inflating with attachToRoot true makes the layout's children direct content of this
        // LinearLayout, which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_primary_area, this, true);
        setOrientation(LinearLayout.VERTICAL);
        homeGuideLayout = (HomeGuideLayout) findViewById(R.id.guide_layout);
        guideAndRadiusLayout = (LinearLayout) findViewById(R.id.ll_guide_and_radius);

        radiusView = findViewById(R.id.radius_view);
        kingKongLayout = (ABKingKongLayout) findViewById(R.id.kingKong_layout);
        primaryBannerView = (ABPrimaryBannerView) findViewById(R.id.primary_banner);
        promotionBannerLayout = (PromotionBannerLayout) findViewById(R.id.layout_promotion_banner);
        promotionBannerLayout.adjustLayout();

        defaultCornerRadius = com.priratia.xgfe.android.common.DensityUtils.dp2px(context, 21.0F);
        kingKongCornerRadius = com.priratia.xgfe.android.common.DensityUtils.dp2px(context, 8.0F);

        // Ratio of screen width to a 375 reference width. For example, a 1080-pixel-wide screen
        // gives 2.88.
        scale = DensityUtils.getScreenWidth(getContext()) / 375f;
    }

    /** The primary banners alone (no promotion banner): shown when there are any, hidden otherwise. */
    public void setBanners(List<KMBanner> banners) {
        promotionBannerLayout.setVisibility(GONE);
        if (banners == null || banners.isEmpty()) {
            primaryBannerView.setVisibility(GONE);
            return;
        }
        primaryBannerView.setVisibility(VISIBLE);
        primaryBannerView.setBanners(banners);
    }

    public void setKingKongInfo(String firstText, String newCustomerText) {
        if (PatchProxy.isSupport(new Object[]{firstText, newCustomerText}, this, patchRedirect, false, "f9f707895c28c3446437c42e8253ba7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{firstText, newCustomerText}, this, patchRedirect, false, "f9f707895c28c3446437c42e8253ba7a");
            return;
        }
        kingKongLayout.showPromotion(firstText, newCustomerText);
    }


    public void setGuideData(KMResGuideList.Data guideData) {
        if (PatchProxy.isSupport(new Object[]{guideData}, this, patchRedirect, false, "06d2b170b83303bd7c46300dc8c59e77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{guideData}, this, patchRedirect, false, "06d2b170b83303bd7c46300dc8c59e77");
            return;
        }
        homeGuideLayout.bindData(guideData);
    }

    public void setKingKongData(KMResKingKongList.Data kingKongData, CategoryBaseFragment.CategoryClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{kingKongData, listener}, this, patchRedirect, false, "02f0c41eb51bf4a128bb44df623fcc89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{kingKongData, listener}, this, patchRedirect, false, "02f0c41eb51bf4a128bb44df623fcc89");
            return;
        }
        // isTwoFeed is passed through at bind time, so setTwoFeed has to be called first for it to
        // affect this binding.
        this.kingKongData = kingKongData;
        kingKongLayout.bindData(kingKongData, listener, isTwoFeed);
    }

    public void setPromotionData(ABKMResPrimaryBanner.Promotion bannerData) {
        if (PatchProxy.isSupport(new Object[]{bannerData}, this, patchRedirect, false, "cb93d0a46659cf57a1daa7435110f291", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bannerData}, this, patchRedirect, false, "cb93d0a46659cf57a1daa7435110f291");
            return;
        }
        // Chooses one banner source. A non-null bannerInfo wins and hides the primary banner.
        // Otherwise a non-empty banner list goes to the primary banner and hides the promotion
        // layout. Null data, or data with neither source, hides both.
        if (bannerData == null) {
            primaryBannerView.setVisibility(GONE);
            promotionBannerLayout.setVisibility(GONE);
        } else {
            if (bannerData.bannerInfo != null) {
                primaryBannerView.setVisibility(GONE);
                promotionBannerLayout.setData(bannerData.bannerInfo);

            } else if(CollectionUtils.isNotEmpty(bannerData.getBannerList())){
                promotionBannerLayout.setVisibility(GONE);
                primaryBannerView.setBanners(bannerData.getBannerList());
            } else {
                primaryBannerView.setVisibility(GONE);
                promotionBannerLayout.setVisibility(GONE);
            }

        }
    }

    @SuppressLint("TypeForceCastDetector")
    public void loadBackgroundImage(String backgroundImage, int[] colors, Action1<Drawable> cb) {
        if (PatchProxy.isSupport(new Object[]{backgroundImage, colors, cb}, this, patchRedirect, false, "ea6cbab06781dba79cbe53ce03a3c3f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{backgroundImage, colors, cb}, this, patchRedirect, false, "ea6cbab06781dba79cbe53ce03a3c3f3");
            return;
        }
        // A null context ends the call before the callback or colors are stored.
        if (getContext() == null) {
            return;
        }
        // Stored before the branch so that whichever path finishes the load (here, onBitmapLoaded
        // or onBitmapFailed) reports to the latest caller. A later call replaces the earlier
        // callback.
        drawableCallback = cb;
        this.gradientColors = colors;
        // With an empty or null URL, the callback gets null at once and the default solid
        // backgrounds are applied.
        if (TextUtils.isEmpty(backgroundImage)) {
            if (cb != null) {
                cb.call(null);
            }
            refreshBackgroundColor(false);
            setDefaultBackground(isTwoFeed);
        } else {
            // true marks an image as coming. When the king-kong grid is visible, this hides the
            // radius strip and, if the skin is enabled, makes backgroundColor transparent.
            refreshBackgroundColor(true);
            // Loads asynchronously with this view as the Target. The result arrives in
            // onBitmapLoaded or onBitmapFailed, after the lines below have already run.
            Picasso.with(getContext())
                    .load(backgroundImage)
                    .into(this);

            guideAndRadiusLayout.setBackground(null);
            // Built after refreshBackgroundColor so the drawable picks up the color just chosen.
            radiusView.setBackground(getRadiusTopDrawableByKingKong());
        }
    }

    @SuppressLint("TypeForceCastDetector")
    private void setDefaultBackground(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ad0e33222396f3afcbe29a93af11d5c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ad0e33222396f3afcbe29a93af11d5c2");
            return;
        }
        setBackground(null);
        // Callers pass isTwoFeed as visible. The two-feed case gets white on both this view and
        // the guide container; otherwise two color resources are used.
        if (visible) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_white));
            guideAndRadiusLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_white));
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ff3b0a));
            guideAndRadiusLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ff491b));
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radiusView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Only the non-two-feed case adds a 10 dp top margin above the strip; the two-feed case
        // sets no margin here.
        if (!visible) {
            layoutParams.setMargins(0, com.priratia.xgfe.android.common.DensityUtils.dp2px(getContext(), 10f), 0, 0);
        }
        radiusView.setLayoutParams(layoutParams);
        radiusView.setBackground(getDefaultRadiusDrawable(visible));
    }

    private GradientDrawable getDefaultRadiusDrawable(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "bee2e30c12687afab1b6cffaae300b18", 4611686018427387904L)) {
            return (GradientDrawable) PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "bee2e30c12687afab1b6cffaae300b18");
        }
        if (defaultRadiusDrawable == null) {
            defaultRadiusDrawable = new GradientDrawable();
        }
        // Uses the color left by the latest refreshBackgroundColor call, so that call must come
        // first.
        defaultRadiusDrawable.setColor(backgroundColor);
        if (!visible) {
            // 仅上方两角为圆角
            defaultRadiusDrawable.setCornerRadii(new float[]{defaultCornerRadius, defaultCornerRadius, defaultCornerRadius, defaultCornerRadius, 0f, 0f, 0f, 0f});
        }
        return defaultRadiusDrawable;
    }

    private GradientDrawable getRadiusTopDrawableByKingKong() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f5759b05a9506e3ba35373150535195c", 4611686018427387904L)) {
            return (GradientDrawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f5759b05a9506e3ba35373150535195c");
        }
        if (kingKongRadiusDrawable == null) {
            kingKongRadiusDrawable = new GradientDrawable();
        }
        kingKongRadiusDrawable.setColor(backgroundColor);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. Only the top corners are rounded here, with the smaller 8 dp radius.
        kingKongRadiusDrawable.setCornerRadii(new float[]{kingKongCornerRadius, kingKongCornerRadius, kingKongCornerRadius, kingKongCornerRadius, 0f, 0f, 0f, 0f});
        return kingKongRadiusDrawable;
    }

    private void refreshBackgroundColor(boolean skinEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(skinEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "1fd6ca6dc5fa36f0bbea4eddb60035c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(skinEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "1fd6ca6dc5fa36f0bbea4eddb60035c7");
            return;
        }
        // With the king-kong grid gone, the strip is hidden and backgroundColor keeps its previous
        // value. Radius drawables built afterwards therefore reuse the old color.
        if (kingKongLayout.getVisibility() == GONE) {
            radiusView.setVisibility(GONE);
            return;
        }
        setRadiusViewHide(skinEnabled);

        // The skin state supplies the base color, and a 0 from it falls back to white.
        SkinState skinState = SkinManager.getInstance().getSkinState();

        backgroundColor = skinState.getBackgroundColor(getContext());
        if (backgroundColor == 0) {
            backgroundColor = Color.WHITE;
        }
        this.skinEnabled = skinState.isEnabled();
        // The field is overwritten with the skin state, while the parameter of the same name tells
        // whether an image is loading. With the skin on, an image load makes the strip transparent
        // and no image gives white. Example: skin on with an image URL gives transparent; skin on
        // with an empty URL gives white.
        if (this.skinEnabled) {
            backgroundColor = skinEnabled ? ContextCompat.getColor(getContext(), R.color.transparent) : Color.WHITE;
        }
    }

    private void setRadiusViewHide(boolean skinEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(skinEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "3bd900ba09437138ec0b7da8e050db3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(skinEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "3bd900ba09437138ec0b7da8e050db3f");
            return;
        }
        // Example: an image loading (true) or a two-feed view hides the strip and gives the
        // king-kong grid a top margin of 7. Only a single-feed view with no image shows the strip,
        // with no margin.
        boolean hide = skinEnabled || isTwoFeed;
        radiusView.setVisibility(hide ? GONE : VISIBLE);
        kingKongLayout.setMarginTop(hide ? 7 : 0);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        if (PatchProxy.isSupport(new Object[]{bitmap, from}, this, patchRedirect, false, "128aa58c1b231d79d94068c4d0bf0adf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, from}, this, patchRedirect, false, "128aa58c1b231d79d94068c4d0bf0adf");
            return;
        }
        try {
            // A zero-sized bitmap is only logged, and the current background stays as it is.
            if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                LogUtils2.logInfo("大促背景图片格式非法", new Object[0]);
            } else {
                // Scaled to this view's current size so the image fills the area. Any exception
                // here is caught and logged, and the callback step below still runs.
                final Bitmap b = BitmapUtils.scaleToFit(bitmap, BitmapUtils.getViewSize(this));
                setBackground(new BitmapDrawable(getResources(), b));
            }
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "PrimaryAreaLayout onBitmapLoaded发生异常了");
        }
        // Reports a header drawable built from the stored colors. Two or more colors give a
        // top-to-bottom gradient, exactly one gives a solid ColorDrawable, and a null or empty
        // array, or no callback, reports nothing. Example: {red, orange} yields a gradient and
        // {red} a solid red.
        if (gradientColors != null && gradientColors.length > 0 && drawableCallback != null) {
            if (gradientColors.length > 1) {
                drawableCallback.call(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors));
            } else {
                drawableCallback.call(new ColorDrawable(gradientColors[0]));
            }
        }
    }


    @Override
    public void onBitmapFailed(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "bd5f3377c9b790aa8a374a1a1f4373a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "bd5f3377c9b790aa8a374a1a1f4373a7");
            return;
        }
        // Falls back the same way as the empty-URL path in loadBackgroundImage, except that here
        // the callback is told null after the backgrounds are reset.
        refreshBackgroundColor(false);
        setDefaultBackground(isTwoFeed);
        if (drawableCallback != null) {
            drawableCallback.call(null);
        }
    }

    //是否两列样式
    public void setTwoFeed(boolean isTwoFeed) {
        // Only stores the flag and redraws nothing, so it takes effect at the next data or
        // background call.
        this.isTwoFeed = isTwoFeed;
    }

}
