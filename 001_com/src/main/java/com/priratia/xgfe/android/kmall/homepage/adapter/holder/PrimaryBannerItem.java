/*
 * Epoxy model that shows the first KMBanner of a list in a DPImageView, reports its exposure and
 * opens its link on tap. bind passes the list to Holder.bindBanners. That method sets the image
 * from the first banner's URL, sends an exposure report and attaches a click listener. A tap opens
 * the link through LinkUtils and then sends a click report. Both reports carry the same parameters
 * parsed from the banner link and differ only in the ReportManager method and event key.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.view.View;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PrimaryBannerItem extends EpoxyModelWithHolder<PrimaryBannerItem.Holder> {
    // Robust hot-patch hook; when a patch is installed, calls are redirected through PatchProxy
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Only index 0 is ever read, and any further banners are ignored.
     */
    @EpoxyAttribute
    public List<KMBanner> banners;

    public PrimaryBannerItem() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "23e83badc6cce38bcbc266956b81a125", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "23e83badc6cce38bcbc266956b81a125", new Class[0], Void.TYPE);
        }
    }

    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect quickRedirect;
        @BindView(R.id.ivPrimaryBanner)
        public DPImageView ivBanner;

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "368396d2905f7672592546d109f1b69d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "368396d2905f7672592546d109f1b69d", new Class[0], Void.TYPE);
            }
        }

        /**
         * The link is opened before the click is reported, so an exception from openLink skips the
         * report.
         */
        public final void onBannerClick(KMBanner banner, View view) {
            Object[] args = {banner, view};
            if (PatchProxy.isSupport(args, this, quickRedirect, false, "264b8f1af2750a5b3c1ce3708c70fe2d", 4611686018427387904L, new Class[]{KMBanner.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(args, this, quickRedirect, false, "264b8f1af2750a5b3c1ce3708c70fe2d", new Class[]{KMBanner.class, View.class}, Void.TYPE);
                return;
            }
            LinkUtils.openLink(view.getContext(), banner.getLink(), banner.getUrl(), 1);
            reportClick(banner);
        }

        public void bindBanners(List<KMBanner> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "62925286fe09d67551484986f940eced", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "62925286fe09d67551484986f940eced", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // A null list throws a NullPointerException here, and an empty list makes get(0) throw
            // IndexOutOfBoundsException; callers must supply at least one banner.
            KMBanner banner = list.get(0);
            this.ivBanner.setImage(banner.getUrl());
            this.ivBanner.setAnimatedImageLooping(-1);
            // The exposure report is sent on every bind, before the listener is set, so rebinding
            // this holder to the same banner reports it again.
            reportExposure(banner);
            // The lambda captures this banner. Each bind replaces the listener, so a recycled view
            // opens only its latest banner.
            this.ivBanner.setOnClickListener(view -> onBannerClick(banner, view));
        }

        public void reportClick(KMBanner banner) {
            if (PatchProxy.isSupport(new Object[]{banner}, this, quickRedirect, false, "f5be8b5bdd7ecb1058dcf9d203b4753b", 4611686018427387904L, new Class[]{KMBanner.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{banner}, this, quickRedirect, false, "f5be8b5bdd7ecb1058dcf9d203b4753b", new Class[]{KMBanner.class}, Void.TYPE);
            } else if (banner != null) {
                // Reached only for a non-null banner; a null banner sends nothing. promotion_id
                // and csu_id are both parsed from the banner link, and the raw link and banner id
                // are added beside them.
                String promotionId = LinkUtils.parsePromotionId(banner.getLink());
                Long csuId = LinkUtils.parseCsuCode(banner.getLink());
                Map<String, Object> params = new HashMap<>();
                params.put("promotion_id", promotionId);
                params.put("csu_id", csuId);
                params.put("link", banner.getLink());
                params.put("banner_id", banner.getId());
                Map<String, Object> extra = new HashMap<>();
                // The parameters sit one level down, under the "custom" key of the map passed to
                // ReportManager.
                extra.put("custom", params);
                // Sent with the click event key; reportExposure sends an identical map through
                // ReportManager.reportExposure with its own key.
                ReportManager.reportClick(this, "b_tht7ms2l", "page_csu_list", extra);
            }
        }

        public void reportExposure(KMBanner banner) {
            if (PatchProxy.isSupport(new Object[]{banner}, this, quickRedirect, false, "9195942e9dbf7f44ffb04116e33a7a32", 4611686018427387904L, new Class[]{KMBanner.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{banner}, this, quickRedirect, false, "9195942e9dbf7f44ffb04116e33a7a32", new Class[]{KMBanner.class}, Void.TYPE);
            } else if (banner != null) {
                // Builds the same map as reportClick, so a change to one parameter set has to be
                // made in both for click and exposure reports to carry the same fields.
                String promotionId = LinkUtils.parsePromotionId(banner.getLink());
                Long csuId = LinkUtils.parseCsuCode(banner.getLink());
                Map<String, Object> params = new HashMap<>();
                params.put("promotion_id", promotionId);
                params.put("csu_id", csuId);
                params.put("link", banner.getLink());
                params.put("banner_id", banner.getId());
                Map<String, Object> extra = new HashMap<>();
                extra.put("custom", params);
                ReportManager.reportExposure(this, "b_4xtzc21m", "page_csu_list", extra);
            }
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModelWithHolder
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, "df46b2962f187b85ba2c8b7644077832", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, "df46b2962f187b85ba2c8b7644077832", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        // The base bind runs first; the holder then shows the first banner and reports its
        // exposure.
        super.bind(holder);
        holder.bindBanners(this.banners);
    }
}
