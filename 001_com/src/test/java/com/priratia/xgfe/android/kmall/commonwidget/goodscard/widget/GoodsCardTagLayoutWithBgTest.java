/*
 * Checks that GoodsCardTagLayoutWithBg shows a type-19 tag as an image and any other tag as text
 * in its own colour. It also checks that each bindTag replaces the previous child rather than
 * adding another.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsCardTagLayoutWithBgTest {

    @Test
    public void aTagShowsAsTheSecKillIconOrAsColouredTextAndReplacesTheLastOne() {
        GoodsCardTagLayoutWithBg layout = new GoodsCardTagLayoutWithBg(RuntimeEnvironment.getApplication());
        KMGoodsCard.GoodsTag secKill = new KMGoodsCard.GoodsTag();
        // Type 19 alone is enough to get an ImageView; no content is set.
        secKill.type = 19;
        layout.bindTag(secKill);
        assertEquals(1, layout.rootLY.getChildCount());
        assertTrue(layout.rootLY.getChildAt(0) instanceof ImageView);

        KMGoodsCard.GoodsTag text = new KMGoodsCard.GoodsTag();
        text.content = "满99减10";
        text.textColor = "#FF0000";
        text.bgColor = new String[]{"#FFF5E6"};
        layout.bindTag(text);
        // There is still one child, because the text view took the image's place.
        assertEquals(1, layout.rootLY.getChildCount());
        TextView shown = (TextView) layout.rootLY.getChildAt(0);
        assertEquals("满99减10", shown.getText().toString());
        assertEquals(Color.RED, shown.getCurrentTextColor());
    }
}
