/*
 * Shows a list of user banners in a ViewPager that pages forward without end, with a row of dots
 * marking the current one and a timer that advances the page. setBanners is the entry point: it
 * stores the list, resets the adapter and rebuilds the dots, and createDots in turn starts the
 * timer. The raw pager position in currentPosition is shared by the timer step, the page listener
 * and the dot highlighting, and it is reduced modulo the banner or dot count wherever a banner or
 * dot is picked. The loop pauses when the view loses window focus or stops being visible and
 * resumes when it comes back, while onMeasure sizes the view from its parent's width and the ratio
 * set by setRatio. Each guarded method first offers the call to PatchProxy and runs its own body
 * only when PatchProxy does not take it.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.DataCompare;
import com.priratia.xgfe.android.component.utils.MathUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResUserBanner;
import com.priratia.xgfe.android.kmall.utils.GoodsRouter;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AutoLoopBanner extends FrameLayout {

    /**
     * Passed to PatchProxy at the top of each guarded method to decide whether the call is
     * dispatched instead of run locally.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ViewPager viewPager;
    private LinearLayout dotContainer;
    private BannerAdapter adapter;
    /**
     * This is a raw pager position, not a banner index: it only grows as the loop advances and is
     * reduced modulo the banner or dot count when used. setupAdapter resets it to 0.
     */
    private int currentPosition;
    private BannerCallback callback;

    /**
     * Both callbacks report the banner's index in the list, not the raw pager position.
     */
    public interface BannerCallback {
        void onBannerClicked(int position, KMResUserBanner.UserBanner banner);

        void onBannerSelected(int realPosition, KMResUserBanner.UserBanner banner);
    }

    private List<KMResUserBanner.UserBanner> banners;
    /**
     * Seconds between automatic page turns; startLoop raises any value below 3 to 3 and writes
     * that back here.
     */
    private int intervalSeconds;
    private int bannerWidth, bannerHeight;
    /**
     * Height divided by width, applied in computeSize; it is 1.0 by default, which gives a square
     * banner.
     */
    private float scaleRatio;

    private Subscription pageSubscription;
    /**
     * True while a timer subscription should be active. stopLoop acts only when it is set, and the
     * focus and visibility handlers use it so they do not restart a running loop.
     */
    private boolean looping;

    public AutoLoopBanner(Context context) {
        this(context, null);
        // The chained constructor has already inflated the layout before this check, so a
        // dispatched call here runs in addition to that body, not in place of it.
        if (PatchProxy.isSupport(
                new Object[]{context}, this, patchRedirect, false, "f80ec36ede55f9c13cfdfa1773468b76",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "f80ec36ede55f9c13cfdfa1773468b76");
        }
    }

    public AutoLoopBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(
                new Object[]{context, attrs}, this, patchRedirect, false, "5d560a61ffb284523de92dfe6d1a8b9a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "5d560a61ffb284523de92dfe6d1a8b9a");
        }
    }

    public AutoLoopBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(
                new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "f4adb2a7f91c3813e49d39e20b29523b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "f4adb2a7f91c3813e49d39e20b29523b");
        } else {
            scaleRatio = 1.0f;
            // Inflating with attach set to true adds the layout to this view, so initViews can
            // then find the pager and dot container by id.
            LayoutInflater.from(context).inflate(R.layout.layout_loop_banner, this, true);
            initViews();
        }
    }

    public void setBannerCallback(BannerCallback callback) {
        this.callback = callback;
    }
    /**
     * Sets the banner's aspect ratio from the given width and height.
     */
    public void setRatio(float width, float height) {
        if (PatchProxy.isSupport(
                new Object[]{width, height}, this, patchRedirect, false, "6209ab53da687bf79c819b2205eb0491",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{width, height}, this, patchRedirect, false, "6209ab53da687bf79c819b2205eb0491");
        } else {
            // Stored as height over width; computeSize multiplies the width by it, so a later call
            // takes effect at the next measure pass.
            scaleRatio = MathUtils.divide(height, width, 1.f);
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(
                new Object[]{}, this, patchRedirect, false, "c369dbe979c5d5e5d2d0849d08e66314",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "c369dbe979c5d5e5d2d0849d08e66314");
        } else {
            viewPager = (ViewPager) findViewById(R.id.vp_banner);
            dotContainer = (LinearLayout) findViewById(R.id.ll_dot_container);
            // Starting with an empty list lets updateIndicator and startLoop read its size before
            // any setBanners call.
            banners = new ArrayList<>();
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public void setBanners(final int scrollIntervalSeconds, final List<KMResUserBanner.UserBanner> bannerList) {
        if (PatchProxy.isSupport(
                new Object[]{scrollIntervalSeconds, bannerList}, this, patchRedirect, false, "9d0e18ba77dae98ce65710686dda2f8e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{scrollIntervalSeconds, bannerList}, this, patchRedirect, false, "9d0e18ba77dae98ce65710686dda2f8e");
        } else if (!ListUtils.isNotEmpty(bannerList)) {
            stopLoop();
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // An equal list leaves the pages, position and timer as they are, and the new interval
            // is ignored too; only a changed list resets them.
            if (!DataCompare.isEqual(banners, bannerList)) {
                banners = bannerList;
                intervalSeconds = scrollIntervalSeconds;
                // With one banner the pager never changes page, so onPageSelected never reports
                // it; the callback is told about that banner directly.
                if (banners.size() == 1 && callback != null) {
                    callback.onBannerSelected(0, bannerList.get(0));
                }
                // The timer is stopped before the adapter is swapped and currentPosition reset, so
                // no tick advances against the old list. createDots restarts it when there are at
                // least two banners.
                stopLoop();
                setupAdapter();
                updateIndicator();
            }
        }
    }

    private void setupAdapter() {
        if (PatchProxy.isSupport(
                new Object[]{}, this, patchRedirect, false, "5903e20f0ca9249c0238a96330506d27",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "5903e20f0ca9249c0238a96330506d27");
        } else {
            // The adapter is created once and registered once as the page listener, and later
            // lists reuse it. setAdapter makes the pager reload its pages from the new banners
            // field.
            if (adapter == null) {
                adapter = new BannerAdapter();
                viewPager.addOnPageChangeListener(adapter);
            }
            currentPosition = 0;
            viewPager.setAdapter(adapter);
        }
    }

    private void updateIndicator() {
        if (PatchProxy.isSupport(
                new Object[]{}, this, patchRedirect, false, "3446e12016775b9dd865a99b07539c98",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "3446e12016775b9dd865a99b07539c98");
        } else {
            // A single banner gets no dots and, because createDots is not reached, no timer.
            if (banners.size() > 1) {
                createDots();
            } else {
                dotContainer.removeAllViews();
                dotViews = null;
            }
        }
    }

    /**
     * Dots for the current banner count, or null when there is one banner; createDots compares the
     * array length against the list size.
     */
    private ImageView[] dotViews;

    private void createDots() {
        if (PatchProxy.isSupport(
                new Object[]{}, this, patchRedirect, false, "168beadf3d5ee1b035f3ff0d4424b9d6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "168beadf3d5ee1b035f3ff0d4424b9d6");
        } else {
            // Dots are rebuilt only when the banner count differs from the current dot count.
            if (dotViews == null || dotViews.length != banners.size()) {
                dotContainer.removeAllViews();
                dotViews = new ImageView[banners.size()];
                for (int i = 0; i < dotViews.length; i++) {
                    final ImageView imageView = new ImageView(getContext());
                    // Each dot is 30 pixels wide, a raw pixel value that is not scaled by screen
                    // density.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(30, ViewGroup.LayoutParams.WRAP_CONTENT));
                    int dotResource = i == 0 ? R.drawable.bg_main_ad_banner_focused : R.drawable.bg_main_ad_banner_normal;
                    imageView.setImageResource(dotResource);
                    dotViews[i] = imageView;
                    dotContainer.addView(imageView);
                }
            }
            setDotResource(currentPosition);
            // Starting the loop here ties the timer to having at least two banners; startLoop
            // stops any running subscription first.
            startLoop();
            dotContainer.setVisibility(VISIBLE);
        }
    }

    public void stopLoop() {
        if (PatchProxy.isSupport(
                new Object[]{}, this, patchRedirect, false, "f80106f62af9aab08c02108a67b19c00",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "f80106f62af9aab08c02108a67b19c00");
        } else {
            // Nothing is unsubscribed unless the looping flag is set, so the flag must stay in
            // step with pageSubscription.
            if (looping) {
                looping = false;
                if (pageSubscription != null && !pageSubscription.isUnsubscribed()) {
                    pageSubscription.unsubscribe();
                }
            }
        }
    }

    public void startLoop() {
        if (PatchProxy.isSupport(
                new Object[]{}, this, patchRedirect, false, "09c1e46ea685e696c68914259881a26f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "09c1e46ea685e696c68914259881a26f");
        } else {
            // Stopping first means at most one interval subscription runs at a time.
            stopLoop();
            if (banners != null && banners.size() >= 2) {
                if (intervalSeconds < 3) {
                    intervalSeconds = 3;
                }
                looping = true;
                // Observable.interval emits its first tick only after one full interval and then
                // once per interval. Ticks are observed on the Android main thread before
                // BannerLoopAction, wrapped by RxLogger, receives them.
                pageSubscription = Observable.interval(intervalSeconds, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxLogger.wrapAction(new BannerLoopAction(this)));
            }
        }
    }

    /**
     * The tick value is not used; each call moves one page forward with a smooth scroll. Example:
     * at position 5 with three banners the pager goes to 6, which shows banner 6 % 3 = 0.
     * onPageSelected then stores 6 again and updates the dots.
     */
    public final void advance(Long tick) {
        if (PatchProxy.isSupport(
                new Object[]{tick}, this, patchRedirect, false, "98022620ea038a46329f93abfb5f79b3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tick}, this, patchRedirect, false, "98022620ea038a46329f93abfb5f79b3");
        } else {
            currentPosition++;
            viewPager.setCurrentItem(currentPosition, true);
        }
    }

    private void setDotResource(int position) {
        if (PatchProxy.isSupport(
                new Object[]{position}, this, patchRedirect, false, "96cf497d6c5939ea91f50723acad26c1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, "96cf497d6c5939ea91f50723acad26c1");
        } else {
            // There are no dots for a single banner, so there is nothing to highlight.
            if (dotViews == null || dotViews.length == 0) {
                return;
            }
            // Maps the raw pager position onto a dot: position 7 with three dots focuses dot 1 and
            // sets every other dot to the normal drawable.
            int position1 = position % dotViews.length;
            for (int i = 0; i < dotViews.length; ++i) {
                final int dotResource = i == position1 ? R.drawable.bg_main_ad_banner_focused : R.drawable.bg_main_ad_banner_normal;
                dotViews[i].setImageResource(dotResource);
            }
        }
    }


    /**
     * Serves the endless pages and listens to page changes on the same pager. Pages are drawn from
     * a fixed pool of four views rather than created per position.
     */
    class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect patchRedirect;
        private BannerItemView[] itemViews;
        private OnClickListener clickListener;

        public BannerAdapter() {
            if (PatchProxy.isSupport(
                    new Object[]{AutoLoopBanner.this}, this, patchRedirect, false, "2c02ec6919be1db5a4289c17311db668",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{AutoLoopBanner.this}, this, patchRedirect, false, "2c02ec6919be1db5a4289c17311db668");
            } else {
                // Consecutive positions map to distinct slots modulo 4, and by default ViewPager
                // holds only the current page and one neighbour on each side.
                itemViews = new BannerItemView[4];
                clickListener = new BannerClickListener(this);
                for (int i = 0; i < itemViews.length; i++) {
                    final BannerItemView itemView = new BannerItemView(getContext());
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    itemViews[i] = itemView;
                    itemView.setOnClickListener(clickListener);
                }
            }
        }

        /**
         * Reached through BannerClickListener from any pooled view; the view's tag, when it is a
         * UserBanner, picks the banner to open. The index sent to the callback comes from indexOf
         * on the current list, which gives -1 if the banner is not in it.
         */
        public final void onItemClick(View view) {
            if (PatchProxy.isSupport(
                    new Object[]{view}, this, patchRedirect, false, "ff5508a9b6223aed1fccad2f63337345",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "ff5508a9b6223aed1fccad2f63337345");
            } else {
                if (view.getTag() instanceof KMResUserBanner.UserBanner) {
                    KMResUserBanner.UserBanner banner = (KMResUserBanner.UserBanner) view.getTag();
                    GoodsRouter.open(getContext(), banner.getLink(), banner.getImgUrl(),
                            1);
                    if (callback != null) {
                        callback.onBannerClicked(banners.indexOf(banner), banner);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(
                    new Object[]{}, this, patchRedirect, false, "064cb64b39029f002475d1572814aed3",
                    4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "064cb64b39029f002475d1572814aed3");
            } else {
                // More than one banner pages endlessly
                return banners.size() <= 1 ? banners.size() : Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // matches them.
            return view == object;
        }

        @SuppressLint("IndexOutOfBoundsDetector")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(
                    new Object[]{container, position}, this, patchRedirect, false, "7378d01d112e1222c7e7bff15c125993",
                    4611686018427387904L)) {
                return (Object) PatchProxy.accessDispatch(new Object[]{container, position}, this, patchRedirect, false, "7378d01d112e1222c7e7bff15c125993");
            } else {
                // The position picks the pooled view modulo 4 and the banner modulo the list size,
                // so position 6 with three banners uses view 2 and banner 0. The view is detached
                // first because addView throws if the child still has a parent from an earlier
                // position.
                BannerItemView view = itemViews[position % 4];
                if (view.getParent() instanceof ViewGroup) {
                    final ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                }
                view.bindBanner(banners.get(position % banners.size()));
                container.addView(view);
                return view;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(
                    new Object[]{container, position, object}, this, patchRedirect, false, "7d0e6f50e3c9aec04809df19d9cd2f58",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{container, position, object}, this, patchRedirect, false, "7d0e6f50e3c9aec04809df19d9cd2f58");
            } else {
                // Removes the pooled view in this slot from its parent; the view stays in the pool
                // for later positions.
                BannerItemView view = itemViews[position % 4];
                if (view.getParent() instanceof ViewGroup) {
                    final ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @SuppressLint("IndexOutOfBoundsDetector")
        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.isSupport(
                    new Object[]{position}, this, patchRedirect, false, "919987a9a1de9c9561e5115a6d5655c9",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, "919987a9a1de9c9561e5115a6d5655c9");
            } else {
                // Records the raw position, so the timer's next advance continues from a page the
                // user swiped to.
                currentPosition = position;
                setDotResource(currentPosition);
                if (callback != null) {
                    // Reports the banner index, not the raw position: position 10 with four
                    // banners reports index 2.
                    callback.onBannerSelected((position % banners.size()), banners.get((position % banners.size())));
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(
                new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "bad07348b2155964f7e0c6c96809d85b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "bad07348b2155964f7e0c6c96809d85b");
        } else {
            // The incoming measure specs are ignored; the view always measures to exactly the
            // computed width and height.
            computeSize();
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(bannerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bannerHeight, MeasureSpec.EXACTLY)
            );
        }
    }

    private void computeSize() {
        if (PatchProxy.isSupport(
                new Object[]{}, this, patchRedirect, false, "2c9c75a3de5449dd45522470f06aa26d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "2c9c75a3de5449dd45522470f06aa26d");
        } else {
            // If the parent is not a View, the fields keep their previous values, which are 0
            // before the first successful computation.
            if (getParent() instanceof View) {
                View parent = (View) getParent();
                // A parent not yet measured (width 0) falls back to the screen width.
                bannerWidth = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth()
                        : DensityUtils.getScreenWidth(getContext());
                bannerWidth =
                        bannerWidth - parent.getPaddingLeft() - parent.getPaddingRight();
                if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    bannerWidth = bannerWidth - (layoutParams.getMarginStart() + layoutParams.getMarginEnd());
                }
                // Example: a parent 1080 wide with 24 padding on each side and margins of 16 on
                // each side gives 1080 - 48 - 32 = 1000. With scaleRatio 0.4 the height is 400,
                // and any fraction is truncated.
                bannerHeight = (int) (bannerWidth * scaleRatio);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.isSupport(
                new Object[]{(byte) (hasWindowFocus ? 1 : 0)}, this, patchRedirect, false, "101817c6871d20559ff228531384e23e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (hasWindowFocus ? 1 : 0)}, this, patchRedirect, false, "101817c6871d20559ff228531384e23e");
        } else {
            super.onWindowFocusChanged(hasWindowFocus);
            // Losing focus pauses the timer. Regaining it restarts the timer only if it is not
            // already looping, and startLoop does nothing with fewer than two banners.
            if (!hasWindowFocus) {
                stopLoop();
            } else if (!looping) {
                startLoop();
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (PatchProxy.isSupport(
                new Object[]{changedView, visibility}, this, patchRedirect, false, "c6e0829b454c66c2471c28a50c14a733",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{changedView, visibility}, this, patchRedirect, false, "c6e0829b454c66c2471c28a50c14a733");
        } else {
            // Any state other than VISIBLE, whether of this view or of a changed ancestor, pauses
            // the timer; becoming visible resumes it under the same rule as window focus.
            if (visibility != VISIBLE) {
                stopLoop();
            } else if (!looping) {
                startLoop();
            }
        }
    }
}
