/*
 * Describes a list row that holds up to three promotional activity images taken from a
 * KMActivityList. a(Holder) hands activityList to the static Holder.bindActivities, which walks
 * the holder's three ImageViews in order. For each one it loads the activity's image with Picasso,
 * reports an exposure event and installs a click listener. A tap routes through BannerRouter to
 * the activity URL and then reports a click event; both events carry the same payload, built from
 * the activity URL and its position. equals and hashCode depend on activityList and the superclass
 * state.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.BannerRouter;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMActivityList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public abstract class ActivityItem extends n<ActivityItem.Holder> {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the row's bound data; renderActivityImages calls getActivities() on it directly, so
     * it must be set before a(Holder) runs.
     */
    @EpoxyAttribute
    public KMActivityList activityList;

    public ActivityItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "230ffdb06e97c9e914569f79cf8f130a",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "230ffdb06e97c9e914569f79cf8f130a", new Class[0], void.class);
        }
    }

    @Override
    public void a(final Holder holder) {
        // A registered Robust patch replaces binding entirely, returning before super.a runs.
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false,
                "2df2d2d53f48ce665714161914a0a85c", 4611686018427387904L, new Class[]{Holder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false,
                    "2df2d2d53f48ce665714161914a0a85c", new Class[]{Holder.class}, void.class);
            return;
        }
        super.a(holder);
        Holder.bindActivities(holder, activityList);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                "91f67458721a9ad29932fa912fe70b42", 4611686018427387904L, new Class[]{Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "91f67458721a9ad29932fa912fe70b42", new Class[]{Object.class}, boolean.class);
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ActivityItem that = (ActivityItem) o;

        // Equality delegates to KMActivityList.equals, so how strictly two rows compare depends on
        // that class.
        return activityList != null ? activityList.equals(that.activityList) : that.activityList == null;

    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4910e71cf9cc1cff8b82db1f764e3ec2",
                4611686018427387904L, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4910e71cf9cc1cff8b82db1f764e3ec2", new Class[0], int.class);
        }
        int result = super.hashCode();
        // Example: with activityList null, this returns 31·super.hashCode().
        result = 31 * result + (activityList != null ? activityList.hashCode() : 0);
        return result;
    }

    /**
     * The holder has its own Robust redirect field, separate from the outer item's, so its methods
     * are patched independently.
     */
    static class Holder extends BaseListHolder {
        // Robust hot-patch redirect
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The array order follows the id list, and that order sets the position reported to
         * statistics: slot 0 is sales_product3_1.
         */
        @BindViews({R.id.sales_product3_1, R.id.sales_product3_2, R.id.sales_product3_3})
        public ImageView[] salesThreeGridImages;
        @BindView(R.id.activity_layout)
        public LinearLayout activityLayout;

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "895ca1328cdbe44c5b1e4955aeba6dfd", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "895ca1328cdbe44c5b1e4955aeba6dfd", new Class[0], void.class);
            }
        }

        /**
         * Static entry point used by ActivityItem.a; it only forwards to the instance method on
         * the given holder.
         */
        public static void bindActivities(Holder holder, KMActivityList activityList) {
            holder.renderActivityImages(activityList);
        }

        private void renderActivityImages(KMActivityList activityList) {
            if (PatchProxy.isSupport(new Object[]{activityList}, this, changeQuickRedirect, false,
                    "3e48ce5e0a6ece5997f6e985a888d675", 4611686018427387904L,
                    new Class[]{KMActivityList.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{activityList}, this, changeQuickRedirect, false,
                        "3e48ce5e0a6ece5997f6e985a888d675", new Class[]{KMActivityList.class}, void.class);
                return;
            }
            // index counts consumed activities, not images. It advances only when an image is
            // filled, and because images are walked in order it stays equal to that image's slot.
            int index = 0;
            for (ImageView image : salesThreeGridImages) {
                // With two activities, images 1 and 2 are filled and image 3 is skipped on this
                // bind; with an empty list none are. getActivities() is read again on each check.
                if (ListUtils.isNotEmpty(activityList.getActivities()) && index < activityList.getActivities().size()) {
                    // index++ reads the current slot and then advances, so the next lines pass
                    // index - 1: for the first image get(0) is used and bindActivityImage receives
                    // 0.
                    KMActivityList.NWActivity activity = activityList.getActivities().get(index++);
                    // Picasso fetches the image asynchronously, so the click listener set below is
                    // in place before the image appears.
                    Picasso.with(getContext()).load(activity.getImgUrl()).a().c().into(image);
                    bindActivityImage(image, activity, index - 1);
                }
            }
        }

        public void bindActivityImage(ImageView activityView, KMActivityList.NWActivity activity, int index) {
            if (PatchProxy.isSupport(new Object[]{activityView, activity, new Integer(index)}, this,
                    changeQuickRedirect, false, "60cd38426090e77e1ae64663bda40a28", 4611686018427387904L,
                    new Class[]{ImageView.class, KMActivityList.NWActivity.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{activityView, activity, new Integer(index)}, this,
                        changeQuickRedirect, false, "60cd38426090e77e1ae64663bda40a28",
                        new Class[]{ImageView.class, KMActivityList.NWActivity.class, int.class}, void.class);
                return;
            }
            // Exposure is reported on every bind, so a row rebound several times reports each
            // filled image again.
            reportActivityExposure(activity, index);
            // The listener is replaced on each bind and captures this activity and index, so a tap
            // uses the latest data bound to that slot.
            activityView.setOnClickListener(v -> onActivityImageClick(activityView, activity, index, v));
        }

        /**
         * Builds a map holding promotion_id and csu_id, both parsed by BannerRouter from the
         * activity URL, the raw URL as link and the slot as activity_pos. It nests that map under
         * custom and sends it as a view event on page_csu_list.
         */
        private void reportActivityExposure(KMActivityList.NWActivity nwCampaign, int index) {
            if (PatchProxy.isSupport(new Object[]{nwCampaign, new Integer(index)}, this, changeQuickRedirect, false,
                    "c8347e8293349ffdabb82a9f59b67db3", 4611686018427387904L,
                    new Class[]{KMActivityList.NWActivity.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{nwCampaign, new Integer(index)}, this, changeQuickRedirect,
                        false, "c8347e8293349ffdabb82a9f59b67db3",
                        new Class[]{KMActivityList.NWActivity.class, int.class}, void.class);
                return;
            }
            String csuPromotionId = BannerRouter.getPromotionId(nwCampaign.getActivityUrl());
            Long csuId = BannerRouter.getCsuId(nwCampaign.getActivityUrl());
            Map<String, Object> campaignMap = new HashMap<>();
            campaignMap.put("promotion_id", csuPromotionId);
            campaignMap.put("csu_id", csuId);
            campaignMap.put("link", nwCampaign.getActivityUrl());
            campaignMap.put("activity_pos", index);
            Map<String, Object> params = new HashMap<>();
            params.put("custom", campaignMap);
            StatisticsReporter.reportView(this, "b_omo8ywrs", "page_csu_list", params);
        }

        /**
         * Builds the same payload as reportActivityExposure and sends it as a click event with its
         * own event id.
         */
        private void reportActivityClick(KMActivityList.NWActivity nwCampaign, int index) {
            if (PatchProxy.isSupport(new Object[]{nwCampaign, new Integer(index)}, this, changeQuickRedirect, false,
                    "0c68670353235043f64a4cc199f77305", 4611686018427387904L,
                    new Class[]{KMActivityList.NWActivity.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{nwCampaign, new Integer(index)}, this, changeQuickRedirect,
                        false, "0c68670353235043f64a4cc199f77305",
                        new Class[]{KMActivityList.NWActivity.class, int.class}, void.class);
                return;
            }
            String csuPromotionId = BannerRouter.getPromotionId(nwCampaign.getActivityUrl());
            Long csuId = BannerRouter.getCsuId(nwCampaign.getActivityUrl());
            Map<String, Object> campaignMap = new HashMap<>();
            campaignMap.put("promotion_id", csuPromotionId);
            campaignMap.put("csu_id", csuId);
            campaignMap.put("link", nwCampaign.getActivityUrl());
            campaignMap.put("activity_pos", index);
            Map<String, Object> params = new HashMap<>();
            params.put("custom", campaignMap);
            StatisticsReporter.reportClick(this, "b_rgvbhzec", "page_csu_list", params);
        }

        public final void onActivityImageClick(ImageView image, KMActivityList.NWActivity activity, int index, View view) {
            if (PatchProxy.isSupport(new Object[]{image, activity, new Integer(index), view}, this,
                    changeQuickRedirect, false, "33697e4290f400d3b364e47ced17b172", 4611686018427387904L,
                    new Class[]{ImageView.class, KMActivityList.NWActivity.class, int.class, View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{image, activity, new Integer(index), view}, this,
                        changeQuickRedirect, false, "33697e4290f400d3b364e47ced17b172",
                        new Class[]{ImageView.class, KMActivityList.NWActivity.class, int.class, View.class},
                        void.class);
                return;
            }
            // Routing runs before the click report, so a routing exception would stop the report;
            // the image URL is passed along with the activity URL.
            BannerRouter.route(image.getContext(), activity.getActivityUrl(), activity.getImgUrl(), 2);
            reportActivityClick(activity, index);
        }
    }
}
