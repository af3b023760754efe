/*
 * Builds the payload for the search scene in the same shape as the recommendation scene payload,
 * with common and context under those Gson keys. Its context holds only recent clicked,
 * detail-viewed and carted goods events, plus recent tab and activity ids. ContextData.create runs
 * the tracker's session check first and then fills each list with the limits 3, 7, 15, 7 and 3, in
 * that order.
 */
package com.priratia.xgfe.android.kmall.component.projectw.data.scene;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.projectw.UserActionTracker;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.AddCartEvent;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.ClickGoodsEvent;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.ViewGoodsDetailEvent;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class SearchSceneData {

    /**
     * Same limit values as RecommendSceneData, so both scenes report equally long histories for
     * the kinds of events they share.
     */
    private static final int INT_FIFTEEN = 15;
    private static final int INT_SEVEN = 7;
    private static final int INT_THREE = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("common")
    public CommonData commonData;

    @SerializedName("context")
    public SearchSceneData.ContextData contextData;

    /**
     * A failure in either create call is logged. commonData stays null if the first call throws,
     * and contextData stays null if either call throws.
     */
    public SearchSceneData() {
        try {
            commonData = CommonData.create();
            contextData = SearchSceneData.ContextData.create();
        } catch (Exception e) {
            LogUtils2.logError("SearchSceneData error: {0}", e);
        }
    }

    /**
     * Holds no first_* lists and no search-word or search-id lists; only these five recent lists
     * are serialized.
     */
    private static class ContextData {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("recent_click_goods")
        public List<ClickGoodsEvent> recentClickGoodsEvents;

        @SerializedName("recent_view_detail_goods")
        public List<ViewGoodsDetailEvent> recentViewGoodsDetailEvents;

        @SerializedName("recent_add_cart_goods")
        public List<AddCartEvent> recentAddCartEvents;

        @SerializedName("recent_click_tab")
        public List<Long> recentClickTabIds;

        @SerializedName("recent_click_activity")
        public List<Long> recentClickActivities;

        /**
         * Lists start empty so create can append to them, and an empty history is written as an
         * empty array.
         */
        public ContextData() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9ed48d850391803a3335e3ca4cdb243", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9ed48d850391803a3335e3ca4cdb243", new Class[0], Void.TYPE);
                return;
            }
            recentClickGoodsEvents = new ArrayList<>();
            recentViewGoodsDetailEvents = new ArrayList<>();
            recentAddCartEvents = new ArrayList<>();
            recentClickTabIds = new ArrayList<>();
            recentClickActivities = new ArrayList<>();
        }

        private static SearchSceneData.ContextData create() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6f1d1d02c3a056f96e23563c6feec182", 4611686018427387904L, new Class[0], SearchSceneData.ContextData.class)) {
                return (SearchSceneData.ContextData) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6f1d1d02c3a056f96e23563c6feec182", new Class[0], SearchSceneData.ContextData.class);
            }
            // 创建contextData
            SearchSceneData.ContextData contextData = new SearchSceneData.ContextData();
            UserActionTracker collector = UserActionTracker.getInstance();
            // As in RecommendSceneData, the session check comes before every read.
            collector.resetIfSessionExpired();

            contextData.recentClickGoodsEvents.addAll(collector.getClickGoodsEvents(INT_THREE));

            contextData.recentViewGoodsDetailEvents.addAll(collector.getViewGoodsDetailEvents(INT_SEVEN));

            contextData.recentAddCartEvents.addAll(collector.getAddCartEvents(INT_FIFTEEN));

            // Tab and activity clicks are stored as Long ids rather than event objects.
            contextData.recentClickTabIds.addAll(collector.getClickTabEvents(INT_SEVEN));

            contextData.recentClickActivities.addAll(collector.getClickActivityEvents(INT_THREE));

            return contextData;
        }
    }
}
