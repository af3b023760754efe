/*
 * Binds a continuous-buy response parsed from JSON to a MineContinuousBuyView inside a bare
 * Robolectric activity and checks what the profile card shows. With activityStatus 2 the card
 * stays hidden. With status 1 it shows the title, the activity time and one node per track bar,
 * where each node is a LinearLayout of TextViews. Once the card is laid out in the host, tapping
 * its detail text must open the web view route with the response's link.
 */
package com.priratia.xgfe.android.kmall.promotion.continuousbuy.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.Touches;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineContinuousBuyViewTest {

    /**
     * Holds three track bars: a rewarded day with amount 5.00, a rewarded day with amount 10, and
     * a day with no reward and no amount. activityStatus starts at 2.
     */
    private static final String DATA = "{\"id\":9,\"activityStatus\":2,\"titleForDialog\":\"Buy 3 days running\","
            + "\"titleForMine\":\"Your streak\",\"activityTime\":\"1-7 May\",\"couponTotal\":15,"
            + "\"link\":\"https://shop.example/mall/page/logoff\",\"trackBars\":["
            + "{\"date\":\"05-01\",\"hasReward\":true,\"couponAmount\":5.00,\"nodeStatus\":2},"
            + "{\"date\":\"05-02\",\"hasReward\":true,\"couponAmount\":10,\"nodeStatus\":1},"
            + "{\"date\":\"05-03\",\"hasReward\":false,\"nodeStatus\":3}]}";

    @Test
    public void theProfileCardShowsTheLadderOnceTheActivityHasStarted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MineContinuousBuyView card = new MineContinuousBuyView(host, null, 0);
        KMResContinuousBuy response = new KMResContinuousBuy();
        // Only the data is parsed from JSON; the response wrapper is built directly and reused for
        // both bindings.
        response.data = AppModule.getGson().fromJson(DATA, KMResContinuousBuy.Data.class);
        card.bindData(response);
        assertEquals("not started yet", View.GONE, card.getVisibility());

        response.data.activityStatus = 1;
        card.bindData(response);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Your streak", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("活动时间：1-7 May", ((TextView) card.findViewById(R.id.tv_desc)).getText().toString());
        // The track bar container holds one LinearLayout, and its children are the nodes.
        LinearLayout bar = (LinearLayout) ((LinearLayout) card.findViewById(R.id.fl_track_bar_container)).getChildAt(0);
        assertEquals(3, bar.getChildCount());
        // The amount 5.00 is shown as ¥5, so trailing zeros are dropped.
        assertEquals("¥5", nodeText(bar, 0, 0));
        assertEquals("05-02", nodeText(bar, 1, 2));
        assertEquals("a day without reward shows no coupon", "", nodeText(bar, 2, 0));
        // Node 0 has nodeStatus 2 and node 2 has nodeStatus 3, and the second TextView of each
        // shows a different colour.
        assertEquals(host.getColor(R.color.color_fa553c), ((TextView) ((LinearLayout) bar.getChildAt(0)).getChildAt(1)).getCurrentTextColor());
        assertEquals(host.getColor(R.color.textDarkGray), ((TextView) ((LinearLayout) bar.getChildAt(2)).getChildAt(1)).getCurrentTextColor());

        // its detail link, touched on the laid-out card, opens the activity's page
        host.setContentView(card);
        TextView detail = card.findViewById(R.id.tv_detail);
        assertEquals("查看详情", detail.getText().toString());
        // The tap goes to the laid-out card, which is why setContentView comes first.
        Touches.tap(detail);
        assertEquals("https://shop.example/mall/page/logoff", OpenedRoutes.opened("/mall/page/knbWebView").getStringExtra("url"));
    }

    private static String nodeText(LinearLayout bar, int node, int line) {
        return ((TextView) ((LinearLayout) bar.getChildAt(node)).getChildAt(line)).getText().toString();
    }
}
