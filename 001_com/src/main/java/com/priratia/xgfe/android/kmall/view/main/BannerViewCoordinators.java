/*
 * Runs the home-page banner area: an auto-advancing carousel of banners, plus one of two promotion
 * blocks chosen from the activity list. attach binds the views, mirrors tab events into
 * dataSource.bannerHidden, and wires the carousel, its exposure reports and a 3-second
 * auto-advance. It then subscribes to the repository's banners and activities streams and calls
 * loadAll. Banner emissions replace the local list and refresh the adapter. Activity emissions go
 * through bindActivities, which shows a three-image sales row or a four-image grid, or hides both.
 * Clicks on images open the promotion through PromotionUtils and report statistics.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priratia.xgfe.android.common.Dimens;
import com.priratia.xgfe.android.component.rxsupport.architecture.RxCoordinator;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.image.DensityUtils;
import com.priratia.xgfe.android.kmall.common.image.ImageLoader;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.common.utils.PromotionUtils;
import com.priratia.xgfe.android.kmall.commonwidget.BannerDotView;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageUrlBuilder;
import com.priratia.xgfe.android.kmall.data.event.TabEvents;
import com.priratia.xgfe.android.kmall.data.repo.BannerRepository;
import com.priratia.xgfe.android.kmall.repo.http.KMActivityList;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.vo.AddSourceEnum;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.view.RecyclerPageObserver;
import com.priratia.xgfe.android.widget.BaseViewHolder;
import com.priratia.xgfe.android.widget.carousel.RecyclerCarousel;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.sankuai.android.share.util.RoundCornerTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Observable;

public class BannerViewCoordinators extends RxCoordinator {

    /**
     * 轮播图
     */
    @BindView(R.id.adapter_banner_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.adapter_banner_dot)
    BannerDotView bannerDotView;
    @BindView(R.id.sales_best_sellers)
    ImageView salesIcon;
    @BindView(R.id.sales_title)
    TextView titleTextView;
    @BindView(R.id.banner_activities)
    View bannerActivities;
    @BindView(R.id.banner_fourgrid_activities)
    View bannerFourGridActivities;
    @BindViews({R.id.sales_product1, R.id.sales_product2, R.id.sales_product3})
    ImageView[] salesImages;
    @BindViews({R.id.sales_product4_1, R.id.sales_product4_2, R.id.sales_product4_3, R.id.sales_product4_4})
    ImageView[] salesFourGridImages;
    /**
     * Last non-null list given to bindActivities, kept even when it holds too few activities to
     * show; it becomes null when a null list arrives. getActivityList returns it.
     */
    private KMActivityList activityList;

    /**
     * dataSource and eventSource are dereferenced in attach, so they must be set before attach is
     * called.
     */
    BannerRepository dataSource;
    Dimens screenInfo;
    ReportData statisticsContext;
    TabEvents eventSource;
    Unbinder unbinder;

    private RecyclerCarousel carousel;

    /**
     * Cleared and refilled in place by observeBanners; the adapter reads it on every call.
     */
    private List<KMBanner> banners = new ArrayList<>();

    /**
     * One item type only. getCount follows the banners size, and onBindViewHolder skips binding
     * while the list is empty.
     */
    private RecyclerCarousel.Adapter<BannerImgViewHolder> adapter = new RecyclerCarousel.Adapter<BannerImgViewHolder>() {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public int getItemType(int index) {
            return 0;
        }

        @Override
        public BannerImgViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new BannerImgViewHolder(parent, R.layout.adapter_banner_image);
        }

        @Override
        public void onBindViewHolder(BannerImgViewHolder viewHolder, int position) {
            if (!banners.isEmpty()) {
                viewHolder.bind(banners.get(position), statisticsContext);
            }
        }
    };

    @Override
    public void attach(View view) {
        super.attach(view);
        unbinder = ButterKnife.bind(this, view);

        // Tab 0 clears bannerHidden and any other tab sets it, so the exposure reports below stop
        // while another tab is selected.
        eventSource.events().filter(e -> e.getTabIndex() == 0).compose(bindToLifecycle())
            .subscribe(RxSubscribers.onNextOnly(e -> dataSource.bannerHidden = false));
        eventSource.events().filter(e -> e.getTabIndex() != 0).compose(bindToLifecycle())
            .subscribe(RxSubscribers.onNextOnly(e -> dataSource.bannerHidden = true));

        // The carousel wraps the bound recyclerView, so ButterKnife.bind must already have run.
        carousel = new RecyclerCarousel(recyclerView);
        carousel.setup();
        carousel.setIndicator(bannerDotView);
        carousel.setAdapter(adapter);

        // Page indexes are folded into the banner range with modulo; for example, with 3 banners
        // page 7 maps to 7 % 3 = 1. With no banners the index maps to 0, banners.get throws, and
        // the catch swallows it, so no report is sent. A report is sent only while bannerHidden is
        // false.
        RecyclerPageObserver.observe(recyclerView)
            .map(index -> adapter.getCount() != 0 ? index % adapter.getCount() : 0)
            .forEach(index -> {
                try {
                    KMBanner banner = banners.get(index);
                    if (banner != null && !dataSource.bannerHidden && recyclerView != null) {
                        String clickUrl = PromotionUtils.toReportUrl(banner.getLink());
                        KmallApplication.getAppComponent(recyclerView.getContext()).statisticReport()
                            .reportBannerExposure(String.valueOf(banner.getId()), clickUrl, statisticsContext);
                    }
                } catch (Exception ignored) {

                }
            });
        // Advances the carousel every 3 seconds; onBackpressureDrop discards ticks that the
        // subscriber cannot take yet.
        Observable.interval(3, TimeUnit.SECONDS).onBackpressureDrop().compose(bindToLifecycle())
            .subscribe(RxSubscribers.onNextOnly(tick -> {
                carousel.next();
            }));
        observeBanners();
        observeActivities();
        loadAll();
    }

    @Override
    public void detach(View view) {
        // Unbinding nulls every bound view field; calling detach twice without an attach in
        // between makes the binding throw.
        unbinder.unbind();
        super.detach(view);
    }

    /**
     * Merges the banner and activity loads into one Completable. Nothing runs until it is
     * subscribed; it completes when both loads complete and fails if either one fails.
     */
    public Completable loadAll() {
        return Completable.merge(dataSource.loadBanners(), dataSource.loadActivities());
    }

    public KMActivityList getActivityList() {
        return activityList;
    }

    /**
     * Each emission replaces the contents of banners, then calls notifyDataSetChanged on
     * recyclerView's adapter.
     */
    private void observeBanners() {
        dataSource.banners.asObservable()
            .compose(bindToLifecycle())
            .subscribe(RxSubscribers.onNextOnly(banners -> {
                this.banners.clear();
                this.banners.addAll(banners);
                recyclerView.getAdapter().notifyDataSetChanged();
            }));
    }

    private void observeActivities() {

        dataSource.activities.asObservable()
            .compose(bindToLifecycle())
            .subscribe(RxSubscribers.onNextOnly(activities -> bindActivities(activities)));
    }

    /**
     * A null list hides both blocks and clears activityList. Fewer than three activities also
     * hides both, though the list is still stored. With three or more, templateType 5 shows the
     * three-image sales row, 4 shows the grid, and any other value hides both. bindFourGrid loads
     * images only when there are exactly four.
     */
    private void bindActivities(KMActivityList activities) {
        if (activities == null) {
            bannerActivities.setVisibility(View.GONE);
            bannerFourGridActivities.setVisibility(View.GONE);
            activityList = null;
        } else {
            activityList = activities;
            if (!((CollectionUtils.isNotEmpty(activities.getActivities())) && (activities.getActivities().size() >= 3))) {
                bannerActivities.setVisibility(View.GONE);
                bannerFourGridActivities.setVisibility(View.GONE);
            } else {
                switch (activities.getTemplateType()) {
                    case 5:
                        bannerActivities.setVisibility(View.VISIBLE);
                        bannerFourGridActivities.setVisibility(View.GONE);
                        bindSalesList(activities);
                        break;
                    case 4:
                        bannerFourGridActivities.setVisibility(View.VISIBLE);
                        bannerActivities.setVisibility(View.GONE);
                        bindFourGrid(activities);
                        break;
                    default:
                        bannerActivities.setVisibility(View.GONE);
                        bannerFourGridActivities.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fetches the bitmap with Picasso's get() inside fromCallable; any failure becomes a
     * BitmapResult with a null bitmap, so a subscriber gets one result either way.
     */
    private Observable<BitmapResult> loadImage(ImageView imageView, String imageUrl) {
        return Observable.fromCallable(() -> new BitmapResult(Picasso.with(imageView.getContext()).load(buildImageUrl(imageUrl)).get()))
            .compose(RxSchedulers.ioMainThreadTransformer())
            .onErrorReturn(ex -> new BitmapResult(null));
    }

    /**
     * The click listener is set at once; the bitmap arrives later, and a null one falls back to
     * the img_ph_sales placeholder.
     */
    private void bindImage(Observable<BitmapResult> bitmapObservable, ImageView imageView, KMActivityList.NWActivity salesActivity) {
        setActivityClick(imageView, salesActivity);
        bitmapObservable.compose(bindToLifecycle())
            .subscribe(bitmapResult -> {
                if (bitmapResult.bitmap == null) {
                    imageView.setImageResource(R.drawable.img_ph_sales);
                } else {
                    imageView.setImageBitmap(bitmapResult.bitmap);
                }
            });
    }

    /**
     * Passes 200 as the second argument on high-density screens and 100 otherwise; the third
     * argument is always 100.
     */
    private String buildImageUrl(String imageUrl) {

        return ImageUrlBuilder.build(imageUrl, DensityUtils.isHighDensity(screenInfo.getDensity()) ? 200 : 100, 100);

    }

    /**
     * Indexes 0 to 2 rely on bindActivities having checked for at least three activities. share()
     * lets the bindImage subscription and the zip below attach to the same running load.
     */
    private void bindSalesList(KMActivityList activities) {
        Observable<BitmapResult> image1 = loadImage(salesImages[0], activities.getActivities().get(0).getImgUrl()).share();
        Observable<BitmapResult> image2 = loadImage(salesImages[1], activities.getActivities().get(1).getImgUrl()).share();
        Observable<BitmapResult> image3 = loadImage(salesImages[2], activities.getActivities().get(2).getImgUrl()).share();

        bindImage(image1, salesImages[0], activities.getActivities().get(0));
        bindImage(image2, salesImages[1], activities.getActivities().get(1));
        bindImage(image3, salesImages[2], activities.getActivities().get(2));

        ImageLoader.load(salesIcon, activities.getIconUrl(), ImageLoader.ICON_STYLE);
        titleTextView.setText(activities.getTitle());

        // Waits for all three results and uses the tallest height-to-width ratio, so all three
        // slots get the same size. For example, on a 1080 px wide screen where dpToPx(42f) returns
        // 126, w = (1080 - 126) / 3 = 318; with a ratio of 1.2 from a failed image, h = (int)
        // 381.6 = 381.
        Observable.zip(
            image1,
            image2,
            image3,
            (r1, r2, r3) -> Math.max(r1.aspectRatio, Math.max(r2.aspectRatio, r3.aspectRatio))
        ).compose(bindToLifecycle())
            .subscribe(RxSubscribers.onNextOnly(aspectRatio -> {
                //固定三个连接到间隔为总宽度42
                int w = (int) ((screenInfo.getScreenWidth() - screenInfo.dpToPx(42f)) / 3.0f);
                int h = (int) (aspectRatio * w);

                for (ImageView img : salesImages) {
                    ViewGroup.LayoutParams params = img.getLayoutParams();
                    params.width = w;
                    params.height = h;
                    img.setLayoutParams(params);
                }

            }));


    }

    private void bindFourGrid(KMActivityList activities) {

        // Only exactly four activities fill the grid, matched to the image views by index; any
        // other count leaves the views as they were.
        if (activities.getActivities().size() == 4) {
            int i = 0;
            for (ImageView imageView : salesFourGridImages) {
                final KMActivityList.NWActivity activity = activities.getActivities().get(i++);
                // The placeholder also serves as the error image; fit() and centerCrop() size the
                // image to the view's bounds.
                Picasso.with(imageView.getContext())
                    .load(buildImageUrl(activity.getImgUrl()))
                    .placeholder(R.drawable.img_ph_sales)
                    .error(R.drawable.img_ph_sales)
                    .transform(new RoundCornerTransformation(imageView.getContext(), 10, 0))
                    .fit()
                    .centerCrop()
                    .into(imageView);
                setActivityClick(imageView, activity);
            }
        }
    }

    /**
     * On click, opens the activity URL passing 2 and a new ReportData built from statisticsContext
     * and tagged ACTIVITY. It then reports the click with the returned id, or with an empty id
     * when open returns 0.
     */
    private void setActivityClick(ImageView imageView, KMActivityList.NWActivity activity) {
        imageView.setOnClickListener(v -> {
            long actId = PromotionUtils.open(imageView.getContext(),
                activity.getActivityUrl(),
                activity.getImgUrl(),
                activity.getActivityName(),
                2,
                new ReportData(statisticsContext).setAddSource(AddSourceEnum.ACTIVITY));
            String actIdStr = actId != 0 ? String.valueOf(actId) : "";
            String clickUrl = PromotionUtils.toReportUrl(activity.getActivityUrl());
            KmallApplication.getAppComponent(v.getContext()).statisticReport().reportActivityClick(actIdStr, clickUrl, statisticsContext);
        });
    }

    /**
     * Holds a loaded bitmap and its height-to-width ratio; a 300 px wide, 400 px tall bitmap gives
     * 400 / 300 ≈ 1.33. A null bitmap gets 1.2, so a failed load still gives the zip a size to
     * work with.
     */
    private class BitmapResult {
        Bitmap bitmap;
        float aspectRatio;

        BitmapResult(Bitmap bitmap) {
            this.bitmap = bitmap;
            if (bitmap != null) {
                aspectRatio = (float) bitmap.getHeight() / bitmap.getWidth();
            } else {
                aspectRatio = 1.2f;
            }
        }
    }

    public static class BannerImgViewHolder extends BaseViewHolder {

        @BindView(R.id.ivGoods)
        ImageView bannerImg;

        public BannerImgViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null banner leaves the holder unchanged, so a recycled holder keeps its previous image
         * and listener. On click, the banner click is reported first, then the link is opened,
         * passing 1 and a ReportData tagged BANNER.
         */
        public void bind(KMBanner banner, ReportData statisticsContext) {
            if (banner != null) {
                ImageLoader.load(bannerImg, banner.getUrl(), ImageLoader.BANNER_STYLE);
                bannerImg.setOnClickListener(v -> {
                    String clickUrl = PromotionUtils.toReportUrl(banner.getLink());
                    KmallApplication.getAppComponent(bannerImg.getContext()).statisticReport()
                        .reportBannerClick(String.valueOf(banner.getId()), clickUrl, statisticsContext);

                    PromotionUtils.open(itemView.getContext(), banner.getLink(), banner.getUrl(), banner.getName(), 1,
                        new ReportData(statisticsContext).setAddSource(AddSourceEnum.BANNER));
                });
            }

        }

    }
}
