/*
 * Shows a promotion card with a background image, a title image, an optional subtitle and an
 * auto-scrolling pager of activities. The constructor inflates the layout and wires the pager to
 * `activityList`, and `bindData` later refills that same list and refreshes the pager. Background
 * loading is posted to the view's queue so that it can size the image to the card's measured width
 * and height. Page selections keep `currentIndex`, which the background click report uses, and
 * report each activity's exposure at most once. Tapping the background opens the card's action
 * link.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageUrlStrategy;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeLayoutUtils;
import com.priratia.xgfe.android.kmall.homepage.HomeReporter;
import com.priratia.xgfe.android.kmall.homepage.adapter.HomeFeedDailyPromotionPagerAdapter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.DailyPromotionData;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.view.tablayout.RoundCornerTransform;
import com.priratia.xgfe.lint.utils.ViewClickUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页双Feed天天有活动卡片
 */
public class HomeFeedDailyPromotionLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Checked by the PatchProxy guard at the top of most methods. When a redirect is supported,
     * the call goes to `accessDispatch`, and in most methods the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //背景图控件
    private ImageView bgImageView;
    /**
     * Cached so that `loadBackground` can reuse it. Its height starts from `HomeLayoutUtils` and
     * is replaced by the card's measured height once that is known.
     */
    private RelativeLayout.LayoutParams bgLayoutParams;
    //天天有活动logo
    private ImageView dailyTitleView;
    //右侧小标题
    private FontScaleTextView rightTipView;
    //轮播控件
    private UltraViewPager activityPager;
    private HomeFeedDailyPromotionPagerAdapter pagerAdapter;

    /**
     * Created once in the constructor and handed to the pager adapter in `initViews`. It is only
     * cleared and refilled, never replaced, so the adapter sees new items after `refreshPager`.
     */
    private List<DailyPromotionData.DailyActivity> activityList;
    /**
     * Real item index, which is the pager position reduced modulo the item count. The click report
     * sends it.
     */
    private int currentIndex;
    /**
     * Last data that passed the checks in `bindData`. Until then it is null, so a click only logs
     * an error.
     */
    private DailyPromotionData promotionData;

    /**
     * Delegates down to the three-argument constructor, which does the inflation and view setup.
     */
    public HomeFeedDailyPromotionLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0918446f71a70997d74472588968676d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0918446f71a70997d74472588968676d");
        }
    }

    public HomeFeedDailyPromotionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b1088489ff1b4f4fdb7ebd7bb6c8e1f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b1088489ff1b4f4fdb7ebd7bb6c8e1f6");
        }
    }

    public HomeFeedDailyPromotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "20873a29bc5ef3e681cb3b9bae6921d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "20873a29bc5ef3e681cb3b9bae6921d5");
            return;
        }
        // Must exist before `initViews`, because the pager adapter is built around this list.
        activityList = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.layout_home_feed_daily_promotion_layout, this);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afd09d47af639c60a1857acaafe91cec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afd09d47af639c60a1857acaafe91cec");
            return;
        }
        bgImageView = findViewById(R.id.iv_bg_img);
        dailyTitleView = findViewById(R.id.iv_daily_title);
        rightTipView = findViewById(R.id.tv_right_tip);
        activityPager = findViewById(R.id.uvp_activity);

        // The cast assumes the background image sits in a `RelativeLayout`; otherwise it throws
        // `ClassCastException`.
        bgLayoutParams = (LayoutParams) bgImageView.getLayoutParams();
        bgLayoutParams.height = HomeLayoutUtils.getDailyPromotionBgHeight(getContext());
        bgImageView.setLayoutParams(bgLayoutParams);

        pagerAdapter = new HomeFeedDailyPromotionPagerAdapter(activityList);
        activityPager.setAdapter(new UltraViewPagerAdapter(pagerAdapter));
        // Turns on automatic page changes with a 3000 ms interval.
        activityPager.setAutoScroll(3000);
        activityPager.setCurrentItem(0);
        activityPager.setAutoMeasureHeight(true);
        activityPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        activityPager.setOnPageChangeListener(this);
        //背景图先加载默认图
        postBackground(null);
        // Only the background image is bound to the landing click; the pager and title are not.
        ViewClickUtils.bindClick(bgImageView, RxLogger.wrapAction(this::routeToLanding));
    }

    /**
     * Opens the card-level `actionLink` in the web view and reports the click with the current
     * page index and the card's feed index. With no bound data or an empty link, it logs and does
     * nothing else.
     */
    public final void routeToLanding(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9564fe0e6701155be245ac1729382d18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9564fe0e6701155be245ac1729382d18");
            return;
        }
        if (promotionData == null || TextUtils.isEmpty(promotionData.actionLink)) {
            LogUtils2.logError("HomeDailyPromotionLayout点击跳转落地页失败，跳转链接为空");
            return;
        }
        XGRouterHelps.getInstance().routeToKNBWebView(promotionData.actionLink, getContext());
        HomeReporter.reportDailyPromotionClick(this, promotionData.actionLink, currentIndex, promotionData.feedIndex);
    }

    /**
     * A null card or an empty activity list returns early and leaves the previously shown content
     * untouched. The list is filled first because the indicator and loop settings read its size.
     * The background is posted last, after the pager refresh.
     */
    public void bindData(DailyPromotionData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "0a06d0d9260fd1533332ff20517145fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "0a06d0d9260fd1533332ff20517145fd");
            return;
        }
        if (data == null || ListUtils.isEmpty(data.dailyActivityList)) {
            return;
        }

        promotionData = data;
        activityList.clear();
        // Null entries are dropped before indexing, so `bannerIndex` counts only kept items. For
        // example, `[A, null, B]` gives A index 0 and B index 1. If every entry is null, the list
        // stays empty, and the indicator and loop are switched off.
        Stream.ofNullable(data.dailyActivityList)
                .filter((DailyPromotionData.DailyActivity dailyActivity) -> dailyActivity != null)
                .forEachIndexed((int index, DailyPromotionData.DailyActivity dailyActivity) -> addActivity(data, index, dailyActivity));

        showTitleImage(data.titleImgUrl);
        showSubTitle(data.subTitle);
        updateIndicator();
        updateInfiniteLoop();
        refreshPager();

        postBackground(data.cardBgUrl);
    }

    /**
     * Mutates the incoming item in place: every activity inherits the card's link and feed index
     * and gets its position among non-null items.
     */
    public final void addActivity(DailyPromotionData data, int index, DailyPromotionData.DailyActivity dailyActivity) {
        if (PatchProxy.isSupport(new Object[]{data, index, dailyActivity}, this, changeQuickRedirect, false, "8f7ed77faf62d39b29ed3c4535301811", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, index, dailyActivity}, this, changeQuickRedirect, false, "8f7ed77faf62d39b29ed3c4535301811");
            return;
        }
        dailyActivity.actionLink = data.actionLink;
        dailyActivity.feedIndex = data.feedIndex;
        dailyActivity.bannerIndex = index;
        activityList.add(dailyActivity);
    }

    /**
     * Posting defers the load until after the queued layout pass, so the measured size is more
     * likely known. A null URL selects the bundled background.
     */
    private void postBackground(String cardBgUrl) {
        if (PatchProxy.isSupport(new Object[]{cardBgUrl}, this, changeQuickRedirect, false, "e3d942f2f582f68ec837a726e49cadbc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cardBgUrl}, this, changeQuickRedirect, false, "e3d942f2f582f68ec837a726e49cadbc");
            return;
        }
        post(() -> loadBackground(cardBgUrl));
    }

    /**
     * Falls back to a computed default width when the card is unmeasured. Height prefers the
     * measured height and writes it into the background's params. Otherwise it keeps the params'
     * current height; for example, a measured height of 0 uses the `HomeLayoutUtils` value set in
     * `initViews`.
     */
    public final void loadBackground(String cardBgUrl) {
        if (PatchProxy.isSupport(new Object[]{cardBgUrl}, this, changeQuickRedirect, false, "76e3c43ba09fabae944367bc9933548e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cardBgUrl}, this, changeQuickRedirect, false, "76e3c43ba09fabae944367bc9933548e");
            return;
        }
        int width = getMeasuredWidth();
        if (width <= 0) {
            width = getDefWidth();
        }

        int height = getMeasuredHeight();
        LogUtils2.logDebug("==> 首页双Feed天天有活动卡片高度矫正 - 卡片高度 Height = " + height + ", 图片高度 Lp.height = " + bgLayoutParams.height);
        if (height > 0) {
            bgLayoutParams.height = height;
        } else {
            height = bgLayoutParams.height;
        }
        bgImageView.setLayoutParams(bgLayoutParams);


        if (TextUtils.isEmpty(cardBgUrl)) {
            loadBgImageSized(width, height);
        } else {
            // The bundled background covers both the loading and failed states of the remote
            // image.
            String bgUrl = ImageUrlStrategy.buildUrl(cardBgUrl, 80);
            Picasso.with(getContext())
                    .load(bgUrl)
                    .placeholder(R.drawable.bg_daily_promotion)
                    .error(R.drawable.bg_daily_promotion)
                    .noFade()
                    .centerCrop()
                    .resize(width, height)
                    .transform(RoundCornerTransform.create(8))
                    .into(bgImageView);
        }
    }

    /**
     * Default width is half the screen minus 16 dp. For example, on a 1080 px screen where 16 dp
     * is 48 px, the result is 540 − 48 = 492.
     */
    private int getDefWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88226878f1b77c29f51653e1cd9d392f", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88226878f1b77c29f51653e1cd9d392f");
        }
        return DensityUtils.getScreenWidth(getContext()) / 2 - DensityUtils.dp2px(getContext(), 16.0f);
    }

    /**
     * Loads the bundled background through the same crop, resize and 8-radius corner transform as
     * the remote one, so both look alike.
     */
    private void loadBgImageSized(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "1a00d1c2a162725dcb9353819564a069", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "1a00d1c2a162725dcb9353819564a069");
            return;
        }

        Picasso.with(getContext())
                .load(R.drawable.bg_daily_promotion)
                .placeholder(R.drawable.bg_daily_promotion)
                .error(R.drawable.bg_daily_promotion)
                .noFade()
                .centerCrop()
                .resize(width, height)
                .transform(RoundCornerTransform.create(8))
                .into(bgImageView);
    }

    /**
     * An empty URL shows the bundled title at once. Otherwise `TitleImageTarget` shows the
     * downloaded bitmap, or the bundled title if the load fails. Visibility is set only on the
     * remote branch.
     */
    private void showTitleImage(String titleImgUrl) {
        if (PatchProxy.isSupport(new Object[]{titleImgUrl}, this, changeQuickRedirect, false, "979fea76e31579f9fd79ea48e6be24d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{titleImgUrl}, this, changeQuickRedirect, false, "979fea76e31579f9fd79ea48e6be24d0");
            return;
        }
        if (TextUtils.isEmpty(titleImgUrl)) {
            dailyTitleView.setImageResource(R.drawable.ic_daily_promotion_title);
        } else {
            dailyTitleView.setVisibility(VISIBLE);
            Picasso.with(getContext())
                    .load(titleImgUrl)
                    .into(new TitleImageTarget(dailyTitleView));
        }
    }

    /**
     * An empty subtitle hides the view completely (`GONE`), so it takes no space.
     */
    private void showSubTitle(String subTitle) {
        if (PatchProxy.isSupport(new Object[]{subTitle}, this, changeQuickRedirect, false, "70d32edf73ae9791e0ef336ddd8b8f3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{subTitle}, this, changeQuickRedirect, false, "70d32edf73ae9791e0ef336ddd8b8f3d");
            return;
        }
        if (TextUtils.isEmpty(subTitle)) {
            rightTipView.setVisibility(GONE);
        } else {
            rightTipView.setVisibility(VISIBLE);
            rightTipView.setText(subTitle);
        }
    }

    /**
     * With two or more items, it builds a bottom-centred indicator 6 dp above the bottom with 4 dp
     * spacing. With zero or one item, there is nothing to page, so the indicator is disabled.
     */
    private void updateIndicator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5497b93306f70cb83f2223a3e7d4b062", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5497b93306f70cb83f2223a3e7d4b062");
            return;
        }
        if (ListUtils.size(activityList) > 1) {
            int bottom = DensityUtils.dp2px(getContext(), 6.0f);
            int focusWidth = DensityUtils.dp2px(getContext(), 4.0f);
            activityPager.initIndicator()
                    .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                    .setFocusResId(R.drawable.bg_home_scene_topic_indicator_focused)
                    .setNormalResId(R.drawable.bg_home_scene_topic_indicator_normal)
                    .setIndicatorPadding(focusWidth)
                    .setMargin(0, 0, 0, bottom)
                    .build();
        } else {
            activityPager.disableIndicator();
        }
    }


    /**
     * Looping is on only for two or more items, so a single item does not wrap onto itself.
     */
    private void updateInfiniteLoop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b8ab49113a347741b99c2826c8b3971", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b8ab49113a347741b99c2826c8b3971");
            return;
        }
        activityPager.setInfiniteLoop(ListUtils.size(activityList) > 1);
    }

    /**
     * Makes the pager pick up the refilled `activityList`.
     */
    private void refreshPager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d63d17cb9ac849d36c342079cf4531d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d63d17cb9ac849d36c342079cf4531d9");
            return;
        }
        activityPager.refresh();
    }

    /**
     * Required by `OnPageChangeListener`; nothing to do here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * With infinite loop on, positions can exceed the list size. For example, with 3 items,
     * position 7 maps to index 1. A size of 0 is treated as 1 to avoid division by zero.
     * `hasReported` lives on the item itself, so exposure is sent once per item object even if the
     * page is shown again.
     */
    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "45bb784884a795e0ebd2d5b0224eca79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "45bb784884a795e0ebd2d5b0224eca79");
            return;
        }

        int itemCount = ListUtils.size(activityList);
        currentIndex = position % (itemCount == 0 ? 1 : itemCount);
        DailyPromotionData.DailyActivity dailyActivity = ListUtils.get(activityList, currentIndex);
        if (dailyActivity != null && !dailyActivity.hasReported) {
            dailyActivity.hasReported = true;
            HomeReporter.reportDailyActivityExposure(this, dailyActivity);
        }
    }

    /**
     * Required by `OnPageChangeListener`; nothing to do here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /** The title picture once loaded; the bundled title when it can't be had. */
    static class TitleImageTarget implements Target {
        /**
         * The title view that receives the loaded bitmap or the fallback.
         */
        private final ImageView view;

        /**
         * The tag key is the title view's own id, and each new target replaces the previous one in
         * that slot.
         */
        TitleImageTarget(ImageView view) {
            this.view = view;
            // Picasso holds targets weakly: the view keeps this one while it loads.
            view.setTag(R.id.iv_daily_title, this);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            view.setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // A failed download falls back to the same bundled title used when no URL is given.
            view.setImageResource(R.drawable.ic_daily_promotion_title);
        }

        /**
         * The view keeps whatever it showed before while the load runs.
         */
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
