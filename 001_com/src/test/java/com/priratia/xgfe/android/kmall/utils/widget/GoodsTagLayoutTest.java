/*
 * Tests the goods tag row through CsuGoodsTagLayout. selectTags keeps the tags whose type is among
 * those asked for, skipping nulls and keeping input order. replaceTags lays the chosen items out
 * in one line. Layout is checked by placing the row at a fixed width on an activity and idling the
 * main looper. In a row too narrow for any tag, the first tag is still shown and the rest are
 * dropped.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsTagInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** The goods cards' tag row: the tags of the card's types, in one line, as wide as the row allows. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTagLayoutTest {

    /**
     * Builds a tag bean with only content and type set.
     */
    private static KMResGoodsTagInfoBean tag(String content, int type) {
        KMResGoodsTagInfoBean bean = new KMResGoodsTagInfoBean();
        bean.content = content;
        bean.type = type;
        return bean;
    }

    /** Shows the tags in a row of the given width on a screen, as a goods card does. */
    private static List<String> shown(GoodsTagLayout layout, Collection<TagLayout.TagItem> items, int width) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(layout, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(screen);
        // replaceTags runs after the row is attached, and the idle lets the queued layout run
        // before the children are read.
        layout.replaceTags(items);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theCardsTagTypesAreShownInOrder() {
        // The view is built with a null attribute set.
        GoodsTagLayout layout = new CsuGoodsTagLayout(RuntimeEnvironment.getApplication(), null);
        List<KMResGoodsTagInfoBean> tags = new ArrayList<>();
        tags.add(tag("套餐", 3));
        tags.add(null);
        tags.add(tag("限购", 9));
        tags.add(tag("常购", 5));

        // Types 3 and 5 are asked for, so 套餐 (3) and 常购 (5) pass. 限购 (9) is filtered out and the
        // null entry is skipped, giving two items.
        Collection<TagLayout.TagItem> items = layout.selectTags(tags, 3, 5);
        assertEquals(2, items.size());
        assertEquals(Arrays.asList("套餐", "常购"), shown(layout, items, 2000));
    }

    @Test
    public void aNarrowRowKeepsTheFirstTagAndDropsTheRest() {
        GoodsTagLayout layout = new CsuGoodsTagLayout(RuntimeEnvironment.getApplication(), null);
        List<KMResGoodsTagInfoBean> tags = new ArrayList<>();
        tags.add(tag("整箱特价直降", 2));
        tags.add(tag("满减", 5));

        // Types 2 and 5 select both tags, but at 10 pixels wide only the first stays in the row.
        assertEquals(Collections.singletonList("整箱特价直降"), shown(layout, layout.selectTags(tags, 2, 5), 10));
    }
}
