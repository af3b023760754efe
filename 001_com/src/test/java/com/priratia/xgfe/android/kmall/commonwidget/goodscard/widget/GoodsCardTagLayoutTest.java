/*
 * Tests GoodsCardTagLayout, which makes a child view for each usable tag and decides during
 * measure how many of them fit in the row width. Each check measures with an exact width and an
 * unbounded height, then reads the children that remain.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GoodsCardTagLayoutTest {

    /**
     * bgColor is varargs, so a tag may have no background colour, one, or two.
     */
    private static KMGoodsCard.GoodsTag tag(int type, String content, String textColor, String... bgColor) {
        KMGoodsCard.GoodsTag tag = new KMGoodsCard.GoodsTag();
        tag.type = type;
        tag.content = content;
        tag.textColor = textColor;
        tag.bgColor = bgColor;
        return tag;
    }

    /**
     * Only the width limits the row; the height is left unspecified.
     */
    private static void measure(GoodsCardTagLayout row, int width) {
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    @Test
    public void anOverflowingTagIsDroppedUnlessTheRowMayCutItOff() {
        GoodsCardTagLayout row = new GoodsCardTagLayout(RuntimeEnvironment.getApplication());
        // The second tag has two background colours and is expected to get a GradientDrawable
        // background and its blue text colour.
        row.setTags(Arrays.asList(tag(1, "满99减10", "#FF0000"), tag(22, "回头客推荐", "#0000FF", "#FFF5E6", "#FFE0B0")), false);
        measure(row, 10000);
        assertEquals(2, row.getChildCount());
        TextView recommend = (TextView) row.getChildAt(1);
        assertEquals(Color.BLUE, recommend.getCurrentTextColor());
        assertTrue(recommend.getBackground() instanceof GradientDrawable);
        // The sum of both measured widths is the tightest width. Measured at exactly that width,
        // the second tag is dropped, while setCutoff(true) keeps it.
        int both = row.getChildAt(0).getMeasuredWidth() + row.getChildAt(1).getMeasuredWidth();

        measure(row, both);
        assertEquals(1, row.getChildCount());
        row.setCutoff(true);
        measure(row, both);
        assertEquals(2, row.getChildCount());
    }

    @Test
    public void theExposureNamesTheShownTagsPastNullAndEmptyOnes() {
        GoodsCardTagLayout row = new GoodsCardTagLayout(RuntimeEnvironment.getApplication());
        // The null tag and the empty-content tag are skipped. The exposure string names each shown
        // tag followed by a comma.
        row.setTags(Arrays.asList(null, tag(1, "", "#FF0000"), tag(1, "满99减10", "#FF0000")), false);
        measure(row, 10000);
        assertEquals("满99减10,", row.getExposureData());
    }
}
