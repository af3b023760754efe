/*
 * Shows one promotional banner image in a list and reports its exposure and clicks. The item holds
 * the banner list as an attribute, and its a(Holder) passes that list to Holder.bind. bind loads
 * the first banner's url into ivBanner, reports an exposure and sets a click listener. A click
 * opens the banner's link through BannerRouter and then reports the click. Each non-constructor
 * method first asks PatchProxy for a replacement; if one exists, it forwards the call and skips
 * its own body.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.banner;

import android.view.View;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.BannerRouter;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link KMBanner} 横幅的样式
 */
public abstract class PrimaryBannerItem extends n<PrimaryBannerItem.Holder> {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set before binding; bind reads only the element at index 0.
     */
    @EpoxyAttribute public List<KMBanner> banners;

    public PrimaryBannerItem() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fce9c25758455243b88e8bfa2e485d33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fce9c25758455243b88e8bfa2e485d33", new Class[0], Void.TYPE);
        }
    }

    /**
     * super.a runs before the holder is bound, and each call repeats bind with the current list,
     * replacing the previous click listener.
     */
    @Override public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "8933d4051d4c435662e124f5b53b1786", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "8933d4051d4c435662e124f5b53b1786", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);
        holder.bind(banners);
    }

    static class Holder extends BaseListHolder {

        public static ChangeQuickRedirect patchRedirect;

        /**
         * Filled by the generated binding from the view with id ivPrimaryBanner and set back to
         * null in its unbind.
         */
        @BindView(R.id.ivPrimaryBanner) public DPImageView ivBanner;

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "159ae2c12b14132044f63ae84cfa1e95", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "159ae2c12b14132044f63ae84cfa1e95", new Class[0], Void.TYPE);
            }
        }

        public void bind(List<KMBanner> banners) {
            if (PatchProxy.isSupport(new Object[]{banners}, this, patchRedirect, false, "1286bb97fe44d3ec994d603c080e45d0", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{banners}, this, patchRedirect, false, "1286bb97fe44d3ec994d603c080e45d0", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // 目前固定为一张banner
            KMBanner banner = banners.get(0);
            ivBanner.a(banner.getUrl());
            ivBanner.setAnimatedImageLooping(-1);
            // Runs on every bind call, so binding the same banner twice reports two exposures.
            reportExposure(banner);
            // The lambda captures this bind's banner, so a click acts on the banner from the most
            // recent bind of this holder.
            ivBanner.setOnClickListener(v -> openBanner(banner, v));
        }

        public final void openBanner(KMBanner banner, View v) {
            if (PatchProxy.isSupport(new Object[]{banner, v}, this, patchRedirect, false, "6c23d8a38118ac40093c94a88150579b", 4611686018427387904L, new Class[]{KMBanner.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{banner, v}, this, patchRedirect, false, "6c23d8a38118ac40093c94a88150579b", new Class[]{KMBanner.class, View.class}, Void.TYPE);
                return;
            }
            // Navigation comes before the report, so if BannerRouter.open throws, no click is
            // recorded.
            BannerRouter.open(v.getContext(), banner.getLink(), banner.getUrl(), 1);
            reportClick(banner);
        }

        public void reportExposure(KMBanner banner) {
            if (PatchProxy.isSupport(new Object[]{banner}, this, patchRedirect, false, "e2801910181e8e4f16a65793fcf87cae", 4611686018427387904L, new Class[]{KMBanner.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{banner}, this, patchRedirect, false, "e2801910181e8e4f16a65793fcf87cae", new Class[]{KMBanner.class}, Void.TYPE);
                return;
            }
            // From bind the banner is never null here, because banner.getUrl() has already run on
            // it.
            if (banner != null) {
                // Both ids are parsed from the same link, and HashMap keeps a key even when its
                // value is null.
                String promotionId = BannerRouter.parsePromotionId(banner.getLink());
                Long csuId = BannerRouter.parseCsuId(banner.getLink());
                Map<String, Object> customDic_action_page_element_click = new HashMap<>();
                customDic_action_page_element_click.put("promotion_id", promotionId);
                customDic_action_page_element_click.put("csu_id", csuId);
                customDic_action_page_element_click.put("link", banner.getLink());
                customDic_action_page_element_click.put("banner_id", banner.getId());
                // The four fields are nested under a single "custom" key before they reach the
                // reporter.
                Map<String, Object> customDic_plan_id = new HashMap<>();
                customDic_plan_id.put("custom", customDic_action_page_element_click);
                // Uses the page key page_csu_list, the same one reportClick uses; only the event
                // id and the reporter method differ.
                StatisticsReporter.reportExposure(this, "b_4xtzc21m", "page_csu_list", customDic_plan_id);
            }
        }

        public void reportClick(KMBanner banner) {
            if (PatchProxy.isSupport(new Object[]{banner}, this, patchRedirect, false, "886f40c7cfe2d40bf17323c6111299c8", 4611686018427387904L, new Class[]{KMBanner.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{banner}, this, patchRedirect, false, "886f40c7cfe2d40bf17323c6111299c8", new Class[]{KMBanner.class}, Void.TYPE);
                return;
            }
            // Builds the same payload as reportExposure, so a field added to one must also be
            // added to the other for the two events to match.
            if (banner != null) {
                String promotionId = BannerRouter.parsePromotionId(banner.getLink());
                Long csuId = BannerRouter.parseCsuId(banner.getLink());
                Map<String, Object> customDic_action_page_element_click = new HashMap<>();
                customDic_action_page_element_click.put("promotion_id", promotionId);
                customDic_action_page_element_click.put("csu_id", csuId);
                customDic_action_page_element_click.put("link", banner.getLink());
                customDic_action_page_element_click.put("banner_id", banner.getId());
                Map<String, Object> customDic_plan_id = new HashMap<>();
                customDic_plan_id.put("custom", customDic_action_page_element_click);
                // Passes this holder as the first argument, just as the exposure report does.
                StatisticsReporter.reportClick(this, "b_tht7ms2l", "page_csu_list", customDic_plan_id);
            }
        }
    }
}
