/*
 * Shows one banner image in a list row and gives it a click listener. Binding loads the image with
 * the banner options and installs a listener built from the holder and the banner. openBanner
 * routes to the banner's link and then reports the click with position 0 and the "middle" slot.
 * equals and hashCode add the banner to the parent's comparison.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader;
import com.priratia.xgfe.android.kmall.common.utils.BannerRouter;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

public abstract class MiddleBannerItem extends n<MiddleBannerItem.Holder> {
    static class Holder extends BaseListHolder {

        @BindView
        public ImageView ivMiddleBanner;

        public void bindClickListener(KMBanner banner) {
            // Each bind replaces the old listener with a new one, so the listener holds the banner
            // from the latest bind.
            ivMiddleBanner.setOnClickListener(new MiddleBannerClickListener(this, banner));
        }

        public final void openBanner(KMBanner banner, View v) {
            Context context = v.getContext();
            BannerRouter.open(context, banner.getLink(), banner.getUrl(), 1);
            StatisticsReporter.reportClick(this, "b_XMnQv", "page_csu_list", 0,
                    banner, "middle"); // 埋点 中图点击
        }
    }
    @EpoxyAttribute public KMBanner banner;

    @Override
    public void a(Holder holder) {
        super.a(holder);
        // The banner must not be null here, even though equals allows a null banner.
        ImageLoader.load(holder.ivMiddleBanner, banner.getUrl(), ImageLoader.BANNER_OPTIONS);
        holder.bindClickListener(banner);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        MiddleBannerItem item = (MiddleBannerItem) o;

        // Two items are equal only if the parent's check passes and their banners are equal or
        // both null.
        return banner != null ? banner.equals(item.banner) : item.banner == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the banner's hash in with the usual 31 multiplier, so equal items get equal
        // hashes.
        result = 31 * result + (banner != null ? banner.hashCode() : 0);
        return result;
    }
}
