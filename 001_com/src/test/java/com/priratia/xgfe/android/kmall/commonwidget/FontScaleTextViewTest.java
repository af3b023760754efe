/*
 * Checks that FontScaleTextView caps its text size when the system font scale is raised, and
 * leaves text alone when it is already under the cap.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontScaleTextViewTest {

    @Test
    public void aLargeSystemFontScaleShrinksTheTextToTheLimitOverTheScale() {
        // The font scale is set before the view is constructed, so the view's resources already
        // carry the 1.5 scale.
        RuntimeEnvironment.setFontScale(1.5f);
        Context context = RuntimeEnvironment.getApplication();
        FontScaleTextView view = new FontScaleTextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40f);

        // 24 px at scale 1.5 allows at most 16 px
        view.setMaxTextSize(24f / context.getResources().getDisplayMetrics().density);
        // setMaxTextSize is given 24 px divided by density, so the cap is passed in dp. 40 px is
        // above 24 / 1.5 = 16 px, so the text drops to 16.
        assertEquals(16f, view.getTextSize(), 0.01f);

        // text already below the limit keeps its size
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
        view.setMaxTextSize(24f / context.getResources().getDisplayMetrics().density);
        // At 10 px the text is already under the 16 px cap, so the same call leaves it unchanged.
        assertEquals(10f, view.getTextSize(), 0.01f);
    }
}
