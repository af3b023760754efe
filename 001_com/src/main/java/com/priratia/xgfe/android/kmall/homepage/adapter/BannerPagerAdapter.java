/*
 * Supplies banner pages to an UltraViewPager and also listens to that pager's page changes. Each
 * page is an inflated image view tagged with its position, so sampleBannerColor can later find it
 * through the pager and post its top-left pixel colour to HomeEventBus. The colour is sampled on
 * two paths: once when Picasso finishes loading a page's image, and once when a page becomes
 * selected. It is posted only while that page is the current item. A click reports a statistic,
 * opens the banner's link and records the banner id, while page selection reports a view.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageUrlBuilder;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.homepage.HomeEventBus;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements
        ViewPager.OnPageChangeListener {
    /**
     * Redirect slot shared by all instances. When PatchProxy.isSupport reports a redirect for a
     * method, that method hands its arguments to PatchProxy.accessDispatch and skips its own body.
     * Every method below starts with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Banners in page order: pager position N reads index N, and the list size is the page count.
     */
    private List<KMBanner> banners;
    /**
     * Pager that shows these pages; it is used to find page views by tag and to read which page is
     * current.
     */
    private UltraViewPager ultraViewPager;

    public BannerPagerAdapter(List<KMBanner> banners, UltraViewPager ultraViewPager) {
        if (PatchProxy.isSupport(new Object[]{banners, ultraViewPager}, this, changeQuickRedirect, false, "c04df1862ff1976d232d766d9e1ae2e1", 4611686018427387904L, new Class[]{List.class, UltraViewPager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{banners, ultraViewPager}, this, changeQuickRedirect, false, "c04df1862ff1976d232d766d9e1ae2e1", new Class[]{List.class, UltraViewPager.class}, Void.TYPE);
            return;
        }
        this.banners = new ArrayList<>();
        // Keeps the caller's list reference itself, so getCount and instantiateItem read whatever
        // that list holds when they run.
        this.banners = banners;
        this.ultraViewPager = ultraViewPager;
    }

    /**
     * Publishes the top-left pixel colour of the banner at the given position, if it is the current page.
     * @param position
     */
    private void sampleBannerColor(final int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2bddd9addd69332bd60908537b59df82", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2bddd9addd69332bd60908537b59df82", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Relies on the tag set in instantiateItem; findViewWithTag compares tags with equals, so
        // the string from bannerTag(position) matches. A page that is not instantiated yields null
        // and nothing is posted.
        ImageView imageView = (ImageView) ultraViewPager.findViewWithTag(bannerTag(position));
        if (imageView == null) {
            return;
        }
        // Only a bitmap-backed drawable can be sampled; any other drawable type ends here without
        // posting.
        if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        if (bitmap == null) {
            return;
        }
        // Pixel (0,0) is taken as the banner's colour; it is read before the current-item check
        // but published only if the page is still current.
        final int color = bitmap.getPixel(0, 0);
        // Image loads finish asynchronously, so an off-screen page finishing its load must not
        // change the colour for the page being shown.
        if (position != ultraViewPager.getCurrentItem()) {
            return;
        }
        HomeEventBus.bannerColor.post(Integer.valueOf(color));
    }

    /**
     * @param position
     * @param banner
     * @param imageView
     */
    private void loadBannerImage(final int position, final KMBanner banner, final ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), banner, imageView}, this, changeQuickRedirect, false, "42335a85a8d4b0b647443ecf832d6672", 4611686018427387904L, new Class[]{Integer.TYPE, KMBanner.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), banner, imageView}, this, changeQuickRedirect, false, "42335a85a8d4b0b647443ecf832d6672", new Class[]{Integer.TYPE, KMBanner.class, ImageView.class}, Void.TYPE);
            return;
        }
        String url = ImageUrlBuilder.build(banner.getUrl(), 0, 80);
        //预先处理 url为空的情况
        if (Strings.isNullOrEmpty(url)) {
            // Picasso rejects an empty path string but accepts null and shows the placeholder, so
            // an empty result is turned into null first.
            url = null;
        }

        // Placeholder and error use the same drawable, so a failed or missing image looks the same
        // as one still loading.
        Picasso.with(imageView.getContext()).load(url).placeholder(R.drawable.img_ph_banner)
                .error(R.drawable.img_ph_banner).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b8c97c6845c3bc563c4ade96c2399fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b8c97c6845c3bc563c4ade96c2399fd", new Class[0], Void.TYPE);
                    return;
                }
                // Samples again once the real image is in place, since a sample taken at selection
                // time may have found no bitmap or the placeholder.
                sampleBannerColor(position);
            }

            // A failed load posts no colour.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Tag shared by instantiateItem and sampleBannerColor; position 3 gives "BANNER_IMAGE_VIEW_3",
     * so each position has its own tag within one pager.
     */
    private String bannerTag(int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b817e81222c3bb9f528f2100eba8c286", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b817e81222c3bb9f528f2100eba8c286", new Class[]{Integer.TYPE}, String.class) : "BANNER_IMAGE_VIEW_" + position;
    }

    /**
     * Runs on a banner image click: reports the click with the position and banner, opens the
     * banner's link along with its url, then records the banner id with ProjectWTracker.
     */
    public final void reportBannerClick(int position, KMBanner banner, ViewGroup container, View v) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), banner, container, v}, this, changeQuickRedirect, false, "d6d7abdb6e1b7342f0a5c4b5d5074306", 4611686018427387904L, new Class[]{Integer.TYPE, KMBanner.class, ViewGroup.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), banner, container, v}, this, changeQuickRedirect, false, "d6d7abdb6e1b7342f0a5c4b5d5074306", new Class[]{Integer.TYPE, KMBanner.class, ViewGroup.class, View.class}, Void.TYPE);
            return;
        }
        StatisticsReporter.trackBannerClick(this, "b_XMnQv", "page_csu_list", position, banner, "top");
        LinkUtils.openLink(container.getContext(), banner.getLink(), banner.getUrl(), 1);
        ProjectWTracker.getInstance().record(banner.getId());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "8a522349c3b80066e3e1f2edd51bbcca", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "8a522349c3b80066e3e1f2edd51bbcca", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // The object is the page view returned by instantiateItem, so removing it undoes the
        // addView made there.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Page count equals the banner list size; an empty list gives zero pages.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00c92f2a21b161639834a796548df5b5", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00c92f2a21b161639834a796548df5b5", new Class[0], Integer.TYPE)).intValue() : banners.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "463a34ba428fc61b5b91480c46ebd1b9", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "463a34ba428fc61b5b91480c46ebd1b9", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        }
        // Inflated without a parent, so the pager's addView below supplies the layout params.
        View bannerView = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_main_banner_image, null);
        // An out-of-range position or a null banner still gets the bare inflated view added and
        // returned, with no tag, image or click listener.
        if (position < banners.size() && position >= 0) {
            final KMBanner banner = banners.get(position);
            if (banner != null) {
                ImageView ivBanner = (ImageView) bannerView.findViewById(R.id.ivBanner);
                // The tag has to be set before loading starts, because the Picasso callback in
                // loadBannerImage finds this view by its tag.
                ivBanner.setTag(bannerTag(position));
                loadBannerImage(position, banner, ivBanner);
                // The listener keeps the position, banner and container of this page instance.
                ivBanner.setOnClickListener(v -> reportBannerClick(position, banner, container, v));
            }
        }
        container.addView(bannerView);
        // The view itself serves as the page key, which isViewFromObject and destroyItem depend
        // on.
        return bannerView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity check against the key returned by instantiateItem.
        return view == o;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "7fc71da871d49587d863618630bc5b62", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "7fc71da871d49587d863618630bc5b62", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The argument is replaced by the pager's own current item, so this method and the check
        // inside sampleBannerColor use the same index.
        position = ultraViewPager.getCurrentItem();
        if (position >= banners.size() || position < 0) {
            return;
        }
        KMBanner banner = banners.get(position);
        if (banner != null) {
            // If the image is already loaded, this posts its colour right away; otherwise the
            // Picasso success callback posts it later.
            sampleBannerColor(position);
            StatisticsReporter.trackBannerView(this, "b_i06sq", "page_csu_list", position, banner, "top");
        }
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
