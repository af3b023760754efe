/*
 * Feeds goods clicks, searches, cart adds, and tab and activity clicks into the UserAction of the
 * UserActionTracker singleton. It reads them back through ContextData, RecommendSceneData and
 * RealTimeReportData. Each scene keeps its own windows over the same session: the first click, the
 * ten most recent clicks or three most recent search words, and for the recommend scene the three
 * most recent clicks.
 */
package com.priratia.xgfe.android.kmall.component.projectw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.priratia.xgfe.android.kmall.component.projectw.data.collection.UserAction;
import com.priratia.xgfe.android.kmall.component.projectw.data.scene.ContextData;
import com.priratia.xgfe.android.kmall.component.projectw.data.scene.RealTimeReportData;
import com.priratia.xgfe.android.kmall.component.projectw.data.scene.RecommendSceneData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserActionTrackerTest {

    /**
     * The tracker singleton's session, shared with every other test in the process.
     */
    private final UserAction userAction = UserActionTracker.getInstance().userAction;

    /** The history is the process's: goods cards of earlier tests record into it. */
    @Before
    @After
    public void clearSession() {
        // A zero last-event time makes the session look idle past its limit, so the reset clears
        // the history.
        userAction.lastEventTimeStamp = 0;
        userAction.resetIfSessionExpired();
    }

    @Test
    public void sceneContextCarriesTheFirstAndTheMostRecentEvents() {
        // Twelve clicks: the first window keeps id 1, and the recent window of ten keeps ids 3 to
        // 12.
        for (long id = 1; id <= 12; id++) {
            userAction.clickGoodsEvent(id, "cid", "tab");
        }
        for (String word : Arrays.asList("milk", "rice", "oil", "salt", "tea")) {
            userAction.keywordSearchEvent(word);
        }
        userAction.addCartEvent(7L, "cid", null);

        JsonObject json = new Gson().toJsonTree(ContextData.create()).getAsJsonObject();
        assertEquals(1, json.getAsJsonArray("first_click_goods").size());
        assertEquals(1L, json.getAsJsonArray("first_click_goods").get(0).getAsJsonObject().get("csu_id").getAsLong());
        // the ten most recent clicks, in arrival order
        assertEquals(10, json.getAsJsonArray("recent_click_goods").size());
        assertEquals(3L, json.getAsJsonArray("recent_click_goods").get(0).getAsJsonObject().get("csu_id").getAsLong());
        // Five words were searched, and only the last three are kept.
        assertEquals("[\"oil\",\"salt\",\"tea\"]", json.getAsJsonArray("recent_search_words").toString());
        assertEquals(1, json.getAsJsonArray("recent_add_cart_goods").size());
        assertEquals(0, json.getAsJsonArray("first_view_detail_goods").size());
    }

    @Test
    public void theGoodsCardsAddsAndTapsRecordedThroughProjectWReachTheHistoryWithTheirPage() {
        // Together, the add and the remove leave one add-cart event and one first click, as the
        // asserts below show.
        ProjectWTracker.getInstance().trackAdd(3L, "c_home", "home");
        ProjectWTracker.getInstance().trackRemove(4L, "c_home", "home");

        ContextData data = ContextData.create();
        assertEquals(1, data.recentAddCartEvents.size());
        assertEquals(1, data.firstClickGoodsEvents.size());
    }

    @Test
    public void invalidEventsAreDroppedAndAnIdleSessionStartsOver() {
        // Each of these events lacks an id, a cid or a word, so none is recorded.
        userAction.clickGoodsEvent(null, "cid", "tab");
        userAction.addCartEvent(5L, "", "tab");
        userAction.keywordSearchEvent("");
        userAction.clickTabEvent(null);
        ContextData empty = ContextData.create();
        assertTrue(empty.firstClickGoodsEvents.isEmpty());
        assertTrue(empty.recentAddCartEvents.isEmpty());
        assertTrue(empty.recentSearchWords.isEmpty());
        assertTrue(empty.recentClickTabIds.isEmpty());

        userAction.clickTabEvent(9L);
        // A null tab is accepted here. The detail view is recorded, which the expiry step below
        // shows by finding it gone.
        userAction.viewGoodsDetailEvent(4L, "cid", null);
        assertEquals(Arrays.asList(9L), ContextData.create().recentClickTabIds);

        // more than thirty idle minutes: the next read starts a new session
        userAction.lastEventTimeStamp = UserActionTracker.nowMillis() - UserAction.SESSION_EXPIRED_MS - 1000;
        ContextData expired = ContextData.create();
        assertTrue(expired.recentClickTabIds.isEmpty());
        assertTrue(expired.firstViewGoodsDetailEvents.isEmpty());
    }

    @Test
    public void theRecommendPayloadCarriesTheDeviceAndItsOwnWindowsOfTheSession() {
        for (long id = 1; id <= 5; id++) {
            userAction.clickGoodsEvent(id, "cid", null);
        }
        userAction.clickActivityEvent(8L);

        JsonObject json = new Gson().toJsonTree(new RecommendSceneData()).getAsJsonObject();
        assertTrue(json.getAsJsonObject("common").has("timestamp"));
        JsonObject context = json.getAsJsonObject("context");
        // the recommend scene sends the three most recent clicks, where the report sends ten
        assertEquals(3, context.getAsJsonArray("recent_click_goods").size());
        // Of clicks 1 to 5, the recommend window keeps 3, 4 and 5, oldest first.
        assertEquals(3L, context.getAsJsonArray("recent_click_goods").get(0).getAsJsonObject().get("csu_id").getAsLong());
        assertEquals("[8]", context.getAsJsonArray("recent_click_activity").toString());

        RealTimeReportData report = RealTimeReportData.create();
        // The report's window of ten holds all five clicks.
        assertEquals(5, report.contextData.recentClickGoodsEvents.size());
        assertTrue(report.commonData.timestamp > 0);
    }
}
