/*
 * Checks that DetailPairsBoxLayout turns a list of label/value pairs into one LinearLayout row per
 * non-null pair, and styles every row from the attribute set it was built with. The layout is
 * built in a live Activity context with colours, text size, label width and row height given in
 * px. The test calls setPairs and then reads the second row's name and value TextViews back.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetailPairsBoxLayoutTest {

    @Test
    public void eachPairIsARowWithTheLayoutsColoursAndWidthsAndNullPairsAreSkipped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetailPairsBoxLayout box = new DetailPairsBoxLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dpl_label_color, "#FF112233")
                .addAttribute(R.attr.dpl_text_color, "#FF445566")
                .addAttribute(R.attr.dpl_text_size, "20px")
                .addAttribute(R.attr.dpl_label_width, "80px")
                .addAttribute(R.attr.dpl_nimi_height, "44px")
                .build());
        box.setPairs(Arrays.asList(Pair.create("Brand", "Acme"), null, Pair.create("Origin", "Here")));
        // The same list is passed a second time. The later count of two rows shows that a repeat
        // call replaces the earlier rows instead of appending to them.
        box.setPairs(Arrays.asList(Pair.create("Brand", "Acme"), null, Pair.create("Origin", "Here")));

        // Three entries, one of them null, give two rows, so the null entry is skipped rather than
        // drawn as an empty row. Index 1 is therefore the Origin pair.
        assertEquals(2, box.getChildCount());
        LinearLayout row = (LinearLayout) box.getChildAt(1);
        TextView name = (TextView) row.getChildAt(0);
        TextView value = (TextView) row.getChildAt(1);
        assertEquals("Origin", name.getText().toString());
        assertEquals("Here", value.getText().toString());
        // Colours are compared as ARGB ints, so the FF alpha written in the attribute strings is
        // part of the expected value.
        assertEquals(0xFF112233, name.getCurrentTextColor());
        assertEquals(0xFF445566, value.getCurrentTextColor());
        assertEquals(20f, value.getTextSize(), 0.01f);
        // The attributes are given in px, so 80px comes back as a layout width of exactly 80 and
        // 44px as a minimum row height of 44.
        assertEquals(80, name.getLayoutParams().width);
        assertEquals(44, row.getMinimumHeight());
    }
}
