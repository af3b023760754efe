/*
 * Runs the bought-deals verification page end to end under Robolectric. Each test registers a
 * check with VerifyRequester under a request code, the expected answer and a prompt map. It then
 * starts the check through YodaConfirm on a fresh activity and drives the page by clicking rows of
 * the deal list and the next button. The deal helper builds the item maps that the prompt's items
 * list holds. idle runs queued main-looper work, so that page creation and each verification reply
 * land before the next assertion.
 */
package com.meituan.android.yoda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.network.VerifyRequester;
import com.meituan.android.yoda.retrofit.Error;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The bought-deals step of a Yoda check: a deal the account bought is picked among others. */
@RunWith(RobolectricTestRunner.class)
public class HistoryBoughtFragmentTest {

    @Test
    public void dealsShowAndOnlyOneTheAccountBoughtPassesTheCheck() {
        // The prompt is nested: the outer map's purchaseddeal key holds this map. Its selectcnt is
        // the number of deals to choose (1 here), hint is the caption shown above the list, and
        // items become the list rows. Numbers are given as doubles.
        Map<String, Object> deals = new HashMap<>();
        deals.put("selectcnt", 1.0);
        deals.put("hint", "请选择您购买过的商品");
        deals.put("items", Arrays.asList(deal("矿泉水 24 瓶", 101.0), deal("抽纸 10 包", 202.0)));
        Map<String, Object> prompt = new HashMap<>();
        prompt.put("purchaseddeal", deals);
        // The answer is a JSON array of deal ids written as strings. Deal 101 counts as bought, so
        // the second row, deal 202, is the wrong pick.
        VerifyRequester.getInstance().open("hb-1", VerifyRequester.TYPE_HISTORY_BOUGHT, "[\"101\"]", prompt);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> passed = new ArrayList<>();
        YodaConfirm.getInstance(activity, new YodaResponseListener() {
            @Override
            public void onYodaResponse(String requestCode, String responseCode) {
                passed.add(requestCode);
            }

            @Override
            public void onError(String requestCode, Error error) {
            }

            @Override
            public void onCancel(String requestCode) {
            }
        }).startConfirm("hb-1");
        // The fragment transaction that shows the page runs on the main looper, so nothing is
        // found under PAGE_TAG until it has been idled.
        idle();

        View root = activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG).getView();
        assertEquals("请选择您购买过的商品", ((TextView) root.findViewById(R.id.yoda_address_tip)).getText().toString());
        RecyclerView list = root.findViewById(R.id.yoda_address_recyclerView);
        // The RecyclerView is measured 1080 wide and at most 1920 tall, then laid out by hand.
        // Only after this do its two rows exist as child views that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        View next = root.findViewById(R.id.yoda_address_verify_next);
        // With no deal chosen, next stays disabled.
        assertFalse(next.isEnabled());

        // Picking row 1 (deal 202) meets the count of one, so next turns on. Sending it is refused
        // with the toast reporting four tries left, and the listener receives nothing.
        list.getChildAt(1).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        idle();
        assertEquals("信息有误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertTrue(passed.isEmpty());

        // After row 0 (deal 101) is tapped, sending again passes, and onYodaResponse receives the
        // request code hb-1.
        list.getChildAt(0).performClick();
        next.performClick();
        idle();
        assertEquals("hb-1", passed.get(0));
    }

    @Test
    public void dealsPickedBeforeARefreshCanBePickedAgainAfterIt() {
        Map<String, Object> deals = new HashMap<>();
        deals.put("selectcnt", 2.0);
        deals.put("hint", "请选择您购买过的商品");
        deals.put("items", Arrays.asList(deal("矿泉水 24 瓶", 101.0), deal("抽纸 10 包", 202.0)));
        // Here two deals must be chosen, and the answer lists both ids.
        VerifyRequester.getInstance().open("hb-2", VerifyRequester.TYPE_HISTORY_BOUGHT, "[\"101\",\"202\"]", Collections.singletonMap("purchaseddeal", deals));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> passed = new ArrayList<>();
        YodaConfirm.getInstance(activity, (code, responseCode) -> passed.add(code)).startConfirm("hb-2");
        idle();
        View root = activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG).getView();
        RecyclerView list = root.findViewById(R.id.yoda_address_recyclerView);
        View next = root.findViewById(R.id.yoda_address_verify_next);
        // Uses the layout helper of HistoryAddressFragmentTest so that the rows exist as children
        // before they are clicked.
        HistoryAddressFragmentTest.layout(list);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertTrue(next.isEnabled());

        // Refresh reloads the list and drops both picks, so next is disabled again. The rows must
        // be laid out once more before they can be picked.
        root.findViewById(R.id.yoda_historyaddress_refresh).performClick();
        idle();
        assertFalse(next.isEnabled());
        HistoryAddressFragmentTest.layout(list);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        idle();
        // A single entry shows the check passed exactly once, with no earlier reply reaching the
        // listener.
        assertEquals(Collections.singletonList("hb-2"), passed);
    }

    /**
     * Builds one deal item as the page reads it: an empty image URL, the id as a double under
     * dealid, and the title shown under couponTitle.
     */
    private static Map<String, Object> deal(String title, double id) {
        Map<String, Object> item = new HashMap<>();
        item.put("imageUrl", "");
        item.put("dealid", id);
        item.put("couponTitle", title);
        return item;
    }

    /**
     * Runs every main-looper task that is due now, without moving the clock forward. The replies
     * in these tests need no delay, so this is enough.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
