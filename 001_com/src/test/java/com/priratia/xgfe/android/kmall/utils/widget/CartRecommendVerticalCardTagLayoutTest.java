/*
 * Checks which tags the cart's recommended-goods tag row draws from a goods item parsed with Gson.
 * By default it shows the promotion tags that have content, in order. With verticalTagStrategy "B"
 * it shows only the first recommend tag that has content. Under "B" with no recommend list, the
 * row has no children and is hidden.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The tag row of the cart's recommended goods: promotion tags, or under the new strategy ("B") the first recommend tag. */
@RunWith(RobolectricTestRunner.class)
public class CartRecommendVerticalCardTagLayoutTest {

    /**
     * Reads each child's text in order, assuming every child is a TextView.
     */
    private static List<String> shown(CartRecommendVerticalCardTagLayout layout) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theStrategyPicksTheTagsAndEmptyTagsAreSkipped() {
        CartRecommendVerticalCardTagLayout layout = new CartRecommendVerticalCardTagLayout(RuntimeEnvironment.getApplication());
        // Null and empty entries are mixed into both lists: two of the four promotion entries and
        // two of the three recommend entries carry content.
        KMResGoodsListCsu csu = new Gson().fromJson("{\"promotionTagList\":[{\"content\":\"预售\",\"type\":17},null,{},"
                + "{\"content\":\"满减\",\"type\":1}],\"recommendTagList\":[null,{\"content\":\"常购\"},{\"content\":\"热销\"}]}",
                KMResGoodsListCsu.class);

        layout.bindCsu(csu);
        assertEquals(Arrays.asList("预售", "满减"), shown(layout));

        // The same object is rebound after the strategy changes. A single tag is expected, so a
        // bind replaces earlier children instead of appending to them.
        csu.verticalTagStrategy = "B";
        layout.bindCsu(csu);
        assertEquals(Collections.singletonList("常购"), shown(layout));

        csu.recommendTagList = null;
        layout.bindCsu(csu);
        assertEquals(0, layout.getChildCount());
        assertEquals(View.GONE, layout.getVisibility());
    }
}
