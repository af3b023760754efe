/*
 * Tests GoodsPropertyTagLayout. It lays out property tags as text views with a divider between
 * consecutive shown tags. It colours each tag from its own textColor or a default, and it reports
 * the shown tags for exposure. shownCount counts only tags, while getChildCount also counts the
 * dividers.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsPropertyTagLayoutTest {

    private static KMGoodsCard.GoodsTag tag(String content, String textColor) {
        KMGoodsCard.GoodsTag tag = new KMGoodsCard.GoodsTag();
        tag.content = content;
        tag.textColor = textColor;
        return tag;
    }

    @Test
    public void propertiesAreSplitByDividersInTheSkinsColourOrThePagesOwn() {
        GoodsPropertyTagLayout row = new GoodsPropertyTagLayout(RuntimeEnvironment.getApplication());
        // The second colour does not parse, so that text falls back to color_191919.
        row.setTags(Arrays.asList(tag("产地山东", "#FF0000"), tag("规格500g", "not-a-colour")), false);
        row.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Two shown tags plus the divider between them make three children, which puts the second
        // tag at index 2.
        assertEquals(2, row.shownCount);
        assertEquals(3, row.getChildCount());
        assertEquals(Color.RED, ((TextView) row.getChildAt(0)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(row.getContext(), R.color.color_191919),
                ((TextView) row.getChildAt(2)).getCurrentTextColor());
    }

    @Test
    public void skippedTagsGetNoDividerNorExposureAndAnEmptyBindLeavesTheCallersList() {
        GoodsPropertyTagLayout row = new GoodsPropertyTagLayout(RuntimeEnvironment.getApplication());
        // A mutable copy, so the test can check afterwards that the layout did not clear or shrink
        // the caller's list.
        List<KMGoodsCard.GoodsTag> tags = new ArrayList<>(Arrays.asList(tag("", null), tag("产地山东", null)));
        row.setTags(tags, false);
        row.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The empty tag gets neither a view nor a divider, leaving one child. The exposure string
        // holds only the shown tag plus a trailing comma.
        assertEquals(1, row.getChildCount());
        assertEquals("产地山东,", row.getExposureData());

        // A null bind must leave both entries of the earlier list in place.
        row.setTags(null, false);
        assertEquals(2, tags.size());
    }
}
