/*
 * Tests GoodsRePurchaseTagLayout. During measure it turns repurchase and recommend tags into one
 * row of text views, skipping empty tags and dropping those that do not fit. Each tag after the
 * first has a left margin, and the fit check counts that margin.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsRePurchaseTagLayoutTest {

    private static KMGoodsCard.RepurchaseAndRecommendTag tag(int type, String content) {
        KMGoodsCard.RepurchaseAndRecommendTag tag = new KMGoodsCard.RepurchaseAndRecommendTag();
        tag.type = type;
        tag.content = content;
        return tag;
    }

    private static void measure(GoodsRePurchaseTagLayout row, int width) {
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    @Test
    public void theCardShowsOnlyTheTagsThatFitOneRow() {
        GoodsRePurchaseTagLayout row = new GoodsRePurchaseTagLayout(RuntimeEnvironment.getApplication());
        // Four tags, one of them empty. For the type-22 tag, only its text and its position are
        // checked.
        row.setRePurchaseReasonTags(Arrays.asList(tag(1, "买过3次"), tag(1, ""), tag(22, "常买好货推荐"), tag(1, "回购率高")));

        measure(row, 10000);
        // the empty tag is skipped; the others fit
        assertEquals(3, row.getChildCount());
        assertEquals("常买好货推荐", ((TextView) row.getChildAt(1)).getText().toString());
        // first is the first tag's width. second adds the second tag's width and its left margin,
        // which together are the space that tag takes in the row.
        int first = row.getChildAt(0).getMeasuredWidth();
        int second = row.getChildAt(1).getMeasuredWidth()
                + ((ViewGroup.MarginLayoutParams) row.getChildAt(1).getLayoutParams()).leftMargin;
        assertTrue(row.getMeasuredHeight() > 0);

        // a tag that would exactly fill the row is dropped, and so is every tag after it
        measure(row, first + second);
        // At width first + second, the second tag would end exactly at the edge, so it is dropped
        // along with the rest. One extra pixel lets it in, though the third tag is still left out.
        assertEquals(1, row.getChildCount());
        measure(row, first + second + 1);
        assertEquals(2, row.getChildCount());
    }

    @Test
    public void aSkippedFirstTagLeavesNoGapAndAnEmptyBindLeavesTheCallersList() {
        GoodsRePurchaseTagLayout row = new GoodsRePurchaseTagLayout(RuntimeEnvironment.getApplication());
        List<KMGoodsCard.RepurchaseAndRecommendTag> tags = new ArrayList<>(Arrays.asList(tag(1, ""), tag(1, "买过3次")));
        row.setRePurchaseReasonTags(tags);
        measure(row, 10000);
        // Because the empty first tag is skipped, the first shown tag gets no left margin.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) row.getChildAt(0).getLayoutParams()).leftMargin);

        // A null bind must not clear the caller's list.
        row.setRePurchaseReasonTags(null);
        assertEquals(2, tags.size());
    }
}
