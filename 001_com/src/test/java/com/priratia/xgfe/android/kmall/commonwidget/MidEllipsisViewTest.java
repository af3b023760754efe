/*
 * Checks that MidEllipsisView shortens only its middle text to fit the width, and that a later
 * wider measure pass shows the middle text whole again.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MidEllipsisViewTest {

    /**
     * Measures with an exact width and an unspecified height, so only the width constrains the
     * text.
     */
    private static void measure(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    @Test
    public void aTitleCutForANarrowPassShowsWholeOnceAWiderPassFollows() {
        MidEllipsisView view = new MidEllipsisView(RuntimeEnvironment.getApplication());
        view.setTextSize(24);
        view.setTexts("替换为", "有机纯牛奶250ml", "1箱", "【", "】");
        // The width of everything except the middle text: the left and right texts plus both
        // separators.
        float around = view.leftTextWidth + view.rightTextWidth + view.leftSeparatorWidth + view.rightSeparatorWidth;

        // Half the middle text's width is left for it, so it is cut and ends with an ellipsis
        // character.
        measure(view, (int) (around + view.midTextWidth / 2));
        assertEquals('…', view.midText.charAt(view.midText.length() - 1));

        measure(view, (int) (around + view.midTextWidth * 2));
        // With twice the room, the full title returns, so a cut made during an earlier narrow pass
        // is not kept.
        assertEquals("有机纯牛奶250ml", view.midText);
    }
}
