/*
 * Opens history-address requests whose prompt holds a "geolocation" map of hint, selectcnt and
 * places, each place a description with a geohash, and whose answer is a JSON array of the
 * geohashes to pick. The page under PAGE_TAG shows the hint and lists the places in a
 * RecyclerView, which must be measured and laid out by hand before its rows exist. Clicking rows
 * picks places and enables next; one test shows a wrong pick costing a try and the right one
 * passing, the other that a refresh clears the picks so the same places can be picked again.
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

/** The history-address step of a Yoda check: the account's own place is picked among others. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAddressFragmentTest {

    @Test
    public void placesShowAndOnlyTheAccountsOwnPassesTheCheck() {
        Map<String, Object> geolocation = new HashMap<>();
        // selectcnt matches the count of geohashes in the answer: 1 here, 2 in the refresh test.
        geolocation.put("selectcnt", 1);
        geolocation.put("hint", "请选择您常用的收货地址");
        geolocation.put("items", Arrays.asList(place("北京市朝阳区望京", "wx4g0"), place("上海市浦东新区", "wtw3s")));
        Map<String, Object> prompt = new HashMap<>();
        prompt.put("geolocation", geolocation);
        // Only the first place's geohash "wx4g0" is the answer.
        VerifyRequester.getInstance().open("ha-1", VerifyRequester.TYPE_HISTORY_ADDRESS, "[\"wx4g0\"]", prompt);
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
        }).startConfirm("ha-1");
        idle();

        View root = activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG).getView();
        assertEquals("请选择您常用的收货地址", ((TextView) root.findViewById(R.id.yoda_address_tip)).getText().toString());
        RecyclerView list = root.findViewById(R.id.yoda_address_recyclerView);
        // A RecyclerView makes its rows only during layout, so it is measured 1080 wide exactly
        // and up to 1920 high, then laid out, before its children are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        View next = root.findViewById(R.id.yoda_address_verify_next);
        assertFalse(next.isEnabled());

        // Picking the second place enables next, but sending it fails with 4 tries left and no
        // pass.
        list.getChildAt(1).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        idle();
        assertEquals("信息有误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertTrue(passed.isEmpty());

        // Picking the first place, whose geohash is the answer, passes.
        list.getChildAt(0).performClick();
        next.performClick();
        idle();
        assertEquals("ha-1", passed.get(0));
    }

    @Test
    public void placesPickedBeforeARefreshCanBePickedAgainAfterIt() {
        Map<String, Object> geolocation = new HashMap<>();
        geolocation.put("selectcnt", 2);
        geolocation.put("hint", "请选择您常用的收货地址");
        geolocation.put("items", Arrays.asList(place("北京市朝阳区望京", "wx4g0"), place("上海市浦东新区", "wtw3s")));
        VerifyRequester.getInstance().open("ha-2", VerifyRequester.TYPE_HISTORY_ADDRESS, "[\"wx4g0\",\"wtw3s\"]", Collections.singletonMap("geolocation", geolocation));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> passed = new ArrayList<>();
        // YodaResponseListener has one abstract method, onYodaResponse, so a lambda can stand for
        // it.
        YodaConfirm.getInstance(activity, (code, responseCode) -> passed.add(code)).startConfirm("ha-2");
        idle();
        View root = activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG).getView();
        RecyclerView list = root.findViewById(R.id.yoda_address_recyclerView);
        View next = root.findViewById(R.id.yoda_address_verify_next);
        layout(list);
        // Both places are picked, meeting a selectcnt of 2.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertTrue(next.isEnabled());

        // Refresh drops the picks: after idling, next is disabled again.
        root.findViewById(R.id.yoda_historyaddress_refresh).performClick();
        idle();
        assertFalse(next.isEnabled());
        // The list is laid out again before its rows are clicked.
        layout(list);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        idle();
        // Exactly one pass, for the picks made after the refresh.
        assertEquals(Collections.singletonList("ha-2"), passed);
    }

    /**
     * Same sizes as the first test: 1080 wide exactly and up to 1920 high, then laid out so the
     * rows can be clicked.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * A place map with the "locationDesc" and "geohash" keys the page reads.
     */
    private static Map<String, Object> place(String description, String geohash) {
        Map<String, Object> item = new HashMap<>();
        item.put("locationDesc", description);
        item.put("geohash", geohash);
        return item;
    }

    /**
     * Runs every task queued on the main looper, where the verify and refresh results are posted.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
