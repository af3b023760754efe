/*
 * Tests the assist-tag row that lays out goods tags in one line. Each test places the row at a
 * fixed width in a FrameLayout on an activity and calls setTags. It then idles the main looper
 * before reading children, so the queued layout has run. Null tags and tags with empty content are
 * dropped, and a new set replaces the old one. When the row is too narrow, only the first tag
 * remains, ellipsized at the end.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsTagInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The assist-tag row of the cart's and lists' goods: the goods' tags in one line, as far as the row allows. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListAssistTagLayoutTest {

    /**
     * Builds a tag bean with only content and type set.
     */
    private static KMResGoodsTagInfoBean tag(String content, int type) {
        KMResGoodsTagInfoBean bean = new KMResGoodsTagInfoBean();
        bean.content = content;
        bean.type = type;
        return bean;
    }

    /**
     * The row gets a fixed pixel width inside a FrameLayout set as the activity's content, so
     * measuring has a real bound to fit tags into.
     */
    private static GoodsListAssistTagLayout row(int width) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        GoodsListAssistTagLayout layout = new GoodsListAssistTagLayout(activity);
        screen.addView(layout, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(screen);
        return layout;
    }

    private static List<String> shown(GoodsListAssistTagLayout layout, List<KMResGoodsTagInfoBean> tags) {
        layout.setTags(tags);
        // The idle lets the layout pass run before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theGoodsTagsAreShownInOrderAndANewSetReplacesThem() {
        GoodsListAssistTagLayout layout = row(2000);
        // Of the four entries, the null one and the one with empty content are skipped, leaving 整箱
        // then 常购 in input order. The second call shows that only 独家 remains after a new set.
        assertEquals(Arrays.asList("整箱", "常购"), shown(layout, Arrays.asList(tag("整箱", 2), null, tag("", 5), tag("常购", 5))));
        assertEquals(Collections.singletonList("独家"), shown(layout, Collections.singletonList(tag("独家", 7))));
    }

    @Test
    public void aNarrowRowKeepsTheFirstTagCutAndDropsTheRest() {
        GoodsListAssistTagLayout layout = row(10);
        // A 10-pixel row can't fit even one tag. The first tag is still kept and cut, while 满减 is
        // dropped.
        assertEquals(Collections.singletonList("整箱特价直降"), shown(layout, Arrays.asList(tag("整箱特价直降", 2), tag("满减", 5))));
        assertEquals(TextUtils.TruncateAt.END, ((TextView) layout.getChildAt(0)).getEllipsize());
    }
}
