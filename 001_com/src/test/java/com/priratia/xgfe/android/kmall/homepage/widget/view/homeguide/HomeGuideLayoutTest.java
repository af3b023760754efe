/*
 * Tests HomeGuideLayout.bindData with KMResGuideList.Data parsed from JSON through
 * AppModule.getGson(). One test checks that a rebind clears a tag left over from a guide that had
 * one. The other checks that two guides use a TwoGuidesLayout row, and that four or more use a
 * single TwoMoreGuidesLayout. That row's cells split the screen width, and it is reused when the
 * next bind needs the same kind of row.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.homeguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeGuideLayoutTest {

    /**
     * Builds JSON for count guides titled "guide i", each with a subTitle and a link and no
     * tagTitle; a comma goes before every entry but the first.
     */
    private static KMResGuideList.Data guides(int count) {
        StringBuilder json = new StringBuilder("{\"guideList\":[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"title\":\"guide ").append(i)
                    .append("\",\"subTitle\":\"sub ").append(i).append("\",\"link\":\"/mall/page/home\"}");
        }
        return AppModule.getGson().fromJson(json.append("]}").toString(), KMResGuideList.Data.class);
    }

    @Test
    public void aGuideReboundWithoutATagShowsNoTag() {
        HomeGuideLayout layout = new HomeGuideLayout(RuntimeEnvironment.getApplication());
        // Only the first guide carries tagTitle "新", so the tag view shows it.
        layout.bindData(AppModule.getGson().fromJson(
                "{\"guideList\":[{\"title\":\"a\",\"tagTitle\":\"新\"},{\"title\":\"b\"}]}", KMResGuideList.Data.class));
        TextView tag = layout.findViewById(R.id.tv_label_often);
        assertEquals("新", tag.getText().toString());

        layout.bindData(guides(2));
        // The guides from guides(2) have no tagTitle, so the same tag view must be emptied, not
        // left showing "新".
        assertEquals("", tag.getText().toString());
    }

    @Test
    public void twoGuidesShareARowAndThreeOrMoreSplitTheScreenWidth() {
        Context context = RuntimeEnvironment.getApplication();
        HomeGuideLayout layout = new HomeGuideLayout(context);

        layout.bindData(guides(2));
        assertTrue(layout.getChildAt(0) instanceof TwoGuidesLayout);

        layout.bindData(guides(4));
        assertEquals(1, layout.getChildCount());
        TwoMoreGuidesLayout row = (TwoMoreGuidesLayout) layout.getChildAt(0);
        assertEquals(4, row.getChildCount());
        float screen = DensityUtils.getScreenWidth(context);
        // The screen width minus 20/375 of itself, split four ways. For a 320 px screen: 320 −
        // 320/375×20 ≈ 302.93, and 302.93/4 ≈ 75.73, truncated to 75.
        int expected = (int) ((screen - screen / 375.0f * 20) / 4);
        assertEquals(expected, row.getChildAt(3).getLayoutParams().width);

        layout.bindData(guides(5));
        // The layout still holds one row, now with five cells.
        assertSame("the same kind of row is rebound, not rebuilt", row, layout.getChildAt(0));
        assertEquals(5, row.getChildCount());
    }
}
