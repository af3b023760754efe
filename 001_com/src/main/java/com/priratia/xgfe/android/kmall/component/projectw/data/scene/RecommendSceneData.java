/*
 * Builds the payload for the recommendation scene. It has a common section from CommonData.create
 * and a context section that copies the user's recent actions from the UserActionTracker
 * singleton, and Gson writes them under the keys common and context. ContextData.create first
 * calls resetIfSessionExpired. It then copies the first clicked, first detail-viewed and first
 * carted goods when the tracker returns them, a bounded number of recent events of each kind,
 * recent search words, goods ids clicked or carted from search, and recent tab and activity ids.
 * Each bound is one of the three limits declared below.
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

public class RecommendSceneData {
    /**
     * Counts handed to the tracker getters: 3 for recent clicks, search words, search-derived ids
     * and activities; 7 for detail views and tab clicks; 15 for add-to-cart events.
     */
    private static final int INT_FIFTEEN = 15;
    private static final int INT_SEVEN = 7;
    private static final int INT_THREE = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("common")
    public CommonData commonData;

    @SerializedName("context")
    public ContextData contextData;

    /**
     * An exception from either create call is logged, not thrown. If CommonData.create throws,
     * both sections stay null; if only ContextData.create throws, commonData is set and
     * contextData stays null.
     */
    public RecommendSceneData() {
        try {
            commonData = CommonData.create();
            contextData = ContextData.create();
        } catch (Exception e) {
            LogUtils2.logError("RecommendSceneData error: {0}", e);
        }
    }

    /**
     * Gson reads these fields reflectively, so the class being private does not keep its data out
     * of the JSON.
     */
    private static class ContextData {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each first_* list holds zero or one event, because create adds the first event only when
         * the tracker returns a non-null one.
         */
        @SerializedName("first_click_goods")
        public List<ClickGoodsEvent> firstClickGoodsEvents;

        @SerializedName("recent_click_goods")
        public List<ClickGoodsEvent> recentClickGoodsEvents;

        @SerializedName("first_view_detail_goods")
        public List<ViewGoodsDetailEvent> firstViewGoodsDetailEvents;

        @SerializedName("recent_view_detail_goods")
        public List<ViewGoodsDetailEvent> recentViewGoodsDetailEvents;

        @SerializedName("first_add_cart_goods")
        public List<AddCartEvent> firstAddCartEvents;

        @SerializedName("recent_add_cart_goods")
        public List<AddCartEvent> recentAddCartEvents;

        @SerializedName("recent_search_words")
        public List<String> recentSearchWords;

        @SerializedName("recent_search_click_goods")
        public List<Long> recentClickGoodsIdsFromSearch;

        @SerializedName("recent_search_add_cart_goods")
        public List<Long> recentAddCartGoodsIdsFromSearch;

        @SerializedName("recent_click_tab")
        public List<Long> recentClickTabIds;

        @SerializedName("recent_click_activity")
        public List<Long> recentClickActivities;

        /**
         * Every list starts empty so create can addAll into it, and so an empty history is written
         * as an empty array instead of being dropped as a null field.
         */
        public ContextData() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d842b2bef9054a7f995f3718413afa6e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d842b2bef9054a7f995f3718413afa6e", new Class[0], Void.TYPE);
                return;
            }
            firstClickGoodsEvents = new ArrayList<>();
            recentClickGoodsEvents = new ArrayList<>();
            firstViewGoodsDetailEvents = new ArrayList<>();
            recentViewGoodsDetailEvents = new ArrayList<>();
            firstAddCartEvents = new ArrayList<>();
            recentAddCartEvents = new ArrayList<>();
            recentSearchWords = new ArrayList<>();
            recentClickGoodsIdsFromSearch = new ArrayList<>();
            recentAddCartGoodsIdsFromSearch = new ArrayList<>();
            recentClickTabIds = new ArrayList<>();
            recentClickActivities = new ArrayList<>();
        }

        /**
         * Builds a fresh snapshot on each call; nothing is cached, so payloads built at different
         * times can differ.
         */
        private static ContextData create() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c0a52efbf5d109dc23f85381e1829104", 4611686018427387904L, new Class[0], ContextData.class)) {
                return (ContextData) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c0a52efbf5d109dc23f85381e1829104", new Class[0], ContextData.class);
            }
            // 创建contextData
            ContextData contextData = new ContextData();
            UserActionTracker collector = UserActionTracker.getInstance();
            // Called before any getter, so every read below sees the tracker after its session
            // check.
            collector.resetIfSessionExpired();

            ClickGoodsEvent clickGoodsEvent = collector.getFirstClickGoodsEvent();
            if (clickGoodsEvent != null) {
                contextData.firstClickGoodsEvents.add(clickGoodsEvent);
            }

            contextData.recentClickGoodsEvents.addAll(collector.getClickGoodsEvents(INT_THREE));

            ViewGoodsDetailEvent viewGoodsDetailEvent = collector.getFirstViewGoodsDetailEvent();
            if (viewGoodsDetailEvent != null) {
                contextData.firstViewGoodsDetailEvents.add(viewGoodsDetailEvent);
            }

            contextData.recentViewGoodsDetailEvents.addAll(collector.getViewGoodsDetailEvents(INT_SEVEN));

            AddCartEvent addCartEvent = collector.getFirstAddCartEvent();
            if (addCartEvent != null) {
                contextData.firstAddCartEvents.add(addCartEvent);
            }

            contextData.recentAddCartEvents.addAll(collector.getAddCartEvents(INT_FIFTEEN));


            // 搜索事件
            contextData.recentSearchWords.addAll(collector.getSearchKeywords(INT_THREE));
            // The search-derived lists carry goods ids as Long values rather than full events,
            // each fetched with the limit 3.
            contextData.recentClickGoodsIdsFromSearch.addAll(collector.getClickGoodsFromSearchEvents(INT_THREE));
            contextData.recentAddCartGoodsIdsFromSearch.addAll(collector.getAddCartFromSearchEvents(INT_THREE));

            // Tab clicks are fetched with the limit 7 and activity clicks with 3, and both are
            // kept as Long ids.
            contextData.recentClickTabIds.addAll(collector.getClickTabEvents(INT_SEVEN));

            contextData.recentClickActivities.addAll(collector.getClickActivityEvents(INT_THREE));

            return contextData;
        }
    }
}
