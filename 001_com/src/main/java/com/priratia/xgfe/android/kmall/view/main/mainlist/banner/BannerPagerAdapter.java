/*
 * Feeds a carousel of banner images to an UltraViewPager and reacts to its page changes.
 * instantiateItem inflates one page per position, tags its ImageView with a position-based string,
 * starts the image load and attaches a click listener, and destroyItem removes the page again. The
 * tag lets sampleCurrentColor find the ImageView for a position. It runs twice: when an image load
 * calls back, and when a page is selected, so whichever happens later produces the color.
 * Selecting a page also reports an exposure, and handleBannerClick reports a click and opens the
 * banner link.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.common.base.Strings;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader2;
import com.priratia.xgfe.android.kmall.common.utils.BannerRouter;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * The constructor replaces this list with its argument, so getCount needs the caller to pass a
     * non-null list.
     */
    private List<KMBanner> banners = new ArrayList<>();

    private UltraViewPager viewPager;

    public BannerPagerAdapter(List<KMBanner> banners, UltraViewPager viewPager) {
        this.banners = banners;
        this.viewPager = viewPager;
    }

    // 取当前页图片左上角的像素颜色并通知出去
    private void sampleCurrentColor(int position) {
        // Finds the page by the tag set in instantiateItem; the result is null when that page is
        // not attached to the pager at this moment.
        ImageView view = viewPager.findViewWithTag(bannerTag(position));
        if (view == null) {
            return;
        }

        if (view.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();

            if (bitmap == null) {
                return;
            }

            // Only the top-left pixel is read, which needs a bitmap at least one pixel wide and
            // one pixel high.
            int pixel = bitmap.getPixel(0, 0);
            // An image can finish loading for a neighbouring page, so only the page shown right
            // now passes its color on.
            if (position == viewPager.getCurrentItem()) {
                BannerColorNotifier.bannerColor.a(Integer.valueOf(pixel));
            }
        }
    }

    private void loadBannerImage(final int position, KMBanner banner, ImageView ivBanner) {
        String maxUrl = ImageLoader2.buildUrl(banner.getUrl(), 80);
        // Picasso's load(String) rejects an empty path but accepts null, so an empty URL is turned
        // into null.
        if (Strings.isNullOrEmpty(maxUrl)) {
            maxUrl = null;
        }

        Picasso.with(ivBanner.getContext())
                .load(maxUrl)
                .a(R.drawable.img_ph_banner)
                .b(R.drawable.img_ph_banner)
                .into(ivBanner, new Callback() {
                    @Override
                    public void b() {
                        // b() samples the color for this page's position; c() does nothing.
                        BannerPagerAdapter.this.sampleCurrentColor(position);
                    }

                    @Override
                    public void c() {

                    }
                });
    }

    private String bannerTag(int position) {
        // For example, position 3 gives "BANNER_IMAGE_VIEW_3"; sampleCurrentColor looks the view
        // up with the same string.
        return "BANNER_IMAGE_VIEW_" + position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View imageView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter_main_banner_image, null);
        // The page is still added and returned when the position is out of range or the banner is
        // null, just without an image or click handling, so the pager gets a view for every
        // position.
        if (position < banners.size() && position >= 0) {
            KMBanner banner = banners.get(position);
            if (banner != null) {
                ImageView ivBanner = imageView.findViewById(R.id.ivBanner);
                ivBanner.setTag(bannerTag(position));
                loadBannerImage(position, banner, ivBanner);
                ivBanner.setOnClickListener(new BannerItemClickListener(this, position, banner, container));
            }
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Uses the pager's current item instead of the position argument, and checks its range
        // before reading the list.
        int index = viewPager.getCurrentItem();

        if (index < banners.size() && index >= 0) {
            KMBanner banner = banners.get(index);
            if (banner != null) {
                sampleCurrentColor(index);
                StatisticsReporter.reportExposure(this, "b_i06sq", "page_csu_list", index,
                        banner, "top");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public final void handleBannerClick(int position, KMBanner banner, ViewGroup container, View view) {
        // The click is reported before routing to the banner link with its image URL.
        StatisticsReporter.reportClick(this, "b_XMnQv", "page_csu_list", position,
                banner, "top");
        BannerRouter.open(container.getContext(), banner.getLink(), banner.getUrl(), 1);
    }

}
