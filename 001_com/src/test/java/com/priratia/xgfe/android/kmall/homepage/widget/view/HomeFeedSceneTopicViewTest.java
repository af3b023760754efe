/*
 * Robolectric tests for HomeFeedSceneTopicView. The first test fills the card's goods pager
 * directly through goodsLayout: it sets the adapter's topic, adds to the goods list, then
 * refreshes. It then lays the card out so a cell is created and checks the cell's texts, its
 * rebind with a signed price, and the intent its tap starts. The second test sets sceneTopicData
 * by hand and checks that report flags that data object and that isReported follows whichever data
 * object is current.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SceneTopicData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home feed's scene topic card: its goods pager and their cells, and its one-time exposure. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedSceneTopicViewTest {

    @Test
    public void theCardsGoodsPagerShowsAGoodsCellThatOpensTheGoodsOnATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        HomeFeedSceneTopicView card = new HomeFeedSceneTopicView(activity);
        root.addView(card, new FrameLayout.LayoutParams(1080, 900));
        activity.setContentView(root);

        SceneTopicData topic = new SceneTopicData();
        OftenBuyGoodsData goods = new OftenBuyGoodsData();
        goods.spuTitle = "可乐 330ml×24";
        goods.price = "45.6";
        goods.unit = "箱";
        goods.originPrice = "50";
        goods.actionLink = "https://example.com/goods/3001";
        // The topic is set and the goods appended before refresh, so the pager builds its single
        // page from the filled list.
        card.goodsLayout.goodsAdapter.setTopicData(topic);
        card.goodsLayout.goodsList.add(goods);
        card.goodsLayout.viewPager.refresh();
        // An exact 1080 by 1920 measure and layout, followed by idling, gives the pager a size and
        // lets it attach the cell before the tree is searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        List<BaseSceneTopicGoodsItemView> cells = new ArrayList<>();
        collect(card, cells);
        assertEquals(1, cells.size());
        BaseSceneTopicGoodsItemView cell = cells.get(0);
        assertTrue("the first-version cell", cell instanceof HomeFeedSceneTopicGoodsItemView);
        assertEquals("可乐 330ml×24", cell.goodsTitleTV.getText().toString());
        assertEquals(View.VISIBLE, cell.goodsPriceTV.getVisibility());
        // The original price is shown as given, with no currency sign added.
        assertEquals("50", cell.originPriceTV.getText().toString());

        // A signed price hides the price strip's other prices on the next bind.
        goods.signPriceDesc = "签约价";
        // bindData is called on the cell directly with position 0, so the signed price takes
        // effect without going through the pager.
        cell.bindData(goods, topic, 0);
        assertEquals("签约价", cell.goodsPriceTV.getText().toString());
        assertEquals(View.GONE, cell.originPriceTV.getVisibility());

        // The cell's tap opens the goods' own actionLink, not a topic link.
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("https://example.com/goods/3001", next.getStringExtra("url"));
    }

    @Test
    public void aCardIsReportedOnceForItsDataAndAgainForNewData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFeedSceneTopicView card = new HomeFeedSceneTopicView(activity);
        assertFalse("no data counts as not reported", card.isReported());
        SceneTopicData topic = new SceneTopicData();
        card.sceneTopicData = topic;
        card.report();
        assertTrue(topic.reported);
        assertTrue(card.isReported());

        // A new data object reads as not reported, because the flag lives on the data and not on
        // the view.
        card.sceneTopicData = new SceneTopicData();
        assertFalse(card.isReported());
    }

    /**
     * Depth-first collection of every goods cell under the card, so the test does not depend on
     * how the pager nests its cells.
     */
    private static void collect(View view, List<BaseSceneTopicGoodsItemView> out) {
        if (view instanceof BaseSceneTopicGoodsItemView) {
            out.add((BaseSceneTopicGoodsItemView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
