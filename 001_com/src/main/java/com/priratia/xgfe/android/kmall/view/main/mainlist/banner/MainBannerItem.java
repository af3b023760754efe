/*
 * Binds a list of banners into a horizontally scrolling, auto-scrolling pager inside a background
 * layout. Each bind builds a fresh BannerPagerAdapter, sets looping and the indicator setup from
 * the banner count, and posts a task built from this item and the holder. restorePosition moves
 * the pager to the page that the last unbind saved in currentPosition. setTransparent switches the
 * background between none and white.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.banner;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.priratia.xgfe.android.widget.view.XGProportionalLayout;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

public abstract class MainBannerItem extends n<MainBannerItem.Holder> {

    static class Holder extends BaseListHolder {
        @BindView
        public UltraViewPager ultraViewPager;

        @BindView
        public XGProportionalLayout mainBannerBgLayout;

        @Override
        public void a(View itemView) {
            super.a(itemView);
            ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            // Waits 5000 ms between automatic page turns.
            ultraViewPager.setAutoScroll(5000);
        }

        public void setTransparent(boolean isTransparent) {
            if (isTransparent) {
                mainBannerBgLayout.setBackground(null);
            } else {
                mainBannerBgLayout.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @EpoxyAttribute public List<KMBanner> banners;

    @EpoxyAttribute public boolean transparentBackground;

    /**
     * The page remembered across unbind and rebind; it starts at 0.
     */
    private int currentPosition;

    public MainBannerItem() {
        currentPosition = 0;
    }

    @Override
    public void a(Holder holder) {
        super.a(holder);

        holder.setTransparent(transparentBackground);

        BannerPagerAdapter adapter = new BannerPagerAdapter(banners, holder.ultraViewPager);
        // Looping is switched on only when there is more than one banner.
        holder.ultraViewPager.setInfiniteLoop(ListUtils.size(banners) > 1);
        configurePager(holder.ultraViewPager);
        // The listener is set before the adapter, and both point to the same adapter object.
        holder.ultraViewPager.setOnPageChangeListener(adapter);
        holder.ultraViewPager.setAdapter(adapter);
        // Posted so the task runs later on the view's message queue, after the new adapter is in
        // place.
        holder.ultraViewPager.post(new PagerPositionRestorer(this, holder));
    }

    @Override
    public void b(Holder holder) {
        super.b(holder);

        // Saved here so the next bind can restore it.
        currentPosition = holder.ultraViewPager.getCurrentItem();
    }

    private void configurePager(UltraViewPager ultraViewPager) {
        // With more than one banner the indicator chain is configured; otherwise b() is called on
        // the pager.
        if (ListUtils.size(banners) > 1) {
            // 需要配置小点
            ultraViewPager.a()
                    .b(Gravity.BOTTOM | Gravity.CENTER)
                    .c(R.drawable.bg_main_banner_focused)
                    .d(R.drawable.bg_main_banner_normal)
                    .a(1)
                    .a(0, 0, 0, 20)
                    .a();
        } else {
            ultraViewPager.b();
        }
    }

    // 在设置Adapter之后恢复之前的页面位置
    public final void restorePosition(Holder holder) {
        holder.ultraViewPager.setCurrentItem(currentPosition);
    }
}
