/*
 * Feeds a ViewPager with one rounded-corner image page per KMBanner; tapping a page opens the
 * banner's link and records the click. instantiateItem takes an ItemView from a small pool or
 * builds a new one, binds it to the banner at that position and adds it to the container.
 * destroyItem removes the view and returns it to the pool, so views are reused and rebound as the
 * user pages. Because getItemPosition answers POSITION_NONE, notifyDataSetChanged tears down and
 * rebuilds every live page from the current list.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageUrlStrategy;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.view.tablayout.RoundCornerTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeAdBannerPagerAdapter extends PagerAdapter {

    /**
     * Holds at most three detached ItemViews; when it is full, release returns false and the extra
     * view is simply left for garbage collection.
     */
    private Pools.Pool<ItemView> itemPool = new Pools.SimplePool<>(3);
    /**
     * 要显示的广告banner列表
     */
    private List<KMBanner> banners;

    public HomeAdBannerPagerAdapter(List<KMBanner> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        /*
         * PagerAdapter的实现中，此方法总是返回POSITION_UNCHANGED，表示没变化。
         * 返回POSITION_NONE，表示需要刷新。
         * notifyDataSetChanged的源码中，会执行获取所有item的position的操作，如果返回POSITION_NONE，就会销毁并重建该item。
         */
        return POSITION_NONE;
    }

    /*
     * 创建
     */
    @SuppressLint({"IndexOutOfBoundsDetector"}) @Override public Object instantiateItem(ViewGroup container, int position) {
        // acquire returns null while the pool is empty, as for the first pages shown, so a new
        // view is created then.
        ItemView objectView = itemPool.acquire();
        if (objectView == null) {
            objectView = new ItemView(container.getContext());
        }
        // For an out-of-range position the code only logs and still adds the view; a reused view
        // then keeps the banner and position of its previous bind.
        if (position >= 0 && position < banners.size()) {
            ItemView.bindBanner(objectView, banners.get(position), position);
        } else {
            showError("数组越界: " + position);
        }
        container.addView(objectView);
        return objectView;
    }

    /*
     * 回收
     */
    @SuppressLint({"TypeForceCastDetector"}) @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // Only ItemView objects are removed and pooled; any other object is ignored.
        if (object instanceof ItemView) {
            container.removeView(((ItemView) object));
            itemPool.release((ItemView) object);
        }
    }

    private void showError(String msg) {
        LogUtils2.logInfo("HomeAdBannerPagerAdapter, " + msg);
    }

    static final class ItemView extends AppCompatImageView {
        private KMBanner banner;
        private int position;

        private ItemView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_XY);
            // The debouncing listener drops clicks that follow one another too quickly, so one tap
            // opens the link once.
            setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    // banner is null for a view bound with a null banner, and a click then does
                    // nothing.
                    if (banner != null) {
                        LinkUtils.openLink(getContext(), banner.getLink(), banner.getUrl(), 1);
                        StatisticsReporter.trackBannerClick(this, "b_XMnQv", "page_csu_list", position, banner, "top");
                        ProjectWTracker.getInstance().record(Long.valueOf(banner.getId()));
                    }
                }
            });
        }

        private void bind(KMBanner banner, int position) {
            // The fields are stored before the image load so the click listener and the static
            // getters see the banner that is shown now.
            this.banner = banner;
            this.position = position;
            String imgUrl = banner == null ?
                    null :
                    ImageUrlStrategy.buildUrl(banner.getUrl(), 80);
            /*
             * imgUrl不为null，但是全部由空白字符组成时按null处理，并打印Log进行观察
             */
            if (imgUrl != null && TextUtils.isEmpty(imgUrl.trim())) {
                LogUtils2.logInfo("HomeAdBannerPagerAdapter ItemView url error");
                imgUrl = null;
            }
            // The same drawable serves as placeholder and error image, so a null URL and a failed
            // download both leave the banner placeholder visible.
            Picasso.with(getContext())
                    .load(imgUrl)
                    .placeholder(R.drawable.img_ph_banner).error(R.drawable.img_ph_banner)
                    .transform(RoundCornerTransform.create(4))
                    .into(ItemView.this);
        }

        /**
         * Static accessors let code outside the class bind or read an ItemView even though its
         * constructor and bind are private.
         */
        public static void bindBanner(ItemView view, KMBanner banner, int position) {
            view.bind(banner, position);
        }

        public static KMBanner getBanner(ItemView view) {
            return view.banner;
        }

        public static int getPosition(ItemView view) {
            return view.position;
        }
    }
}
