/*
 * Checks that one discount package's tags split between two PkgTagLayout rows by type. tag()
 * builds each tag, texts() reads a row's children once the main looper has idled, and the test
 * places both rows in a live activity, fills them from the same package, then compares their
 * texts.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsTagInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A discount package card's two tag rows: the title row takes types 2 and 3, the bottom row types 4 and 1. */
@RunWith(RobolectricTestRunner.class)
public class PkgTagLayoutTest {

    private static KMResGoodsTagInfoBean tag(String content, int type) {
        KMResGoodsTagInfoBean bean = new KMResGoodsTagInfoBean();
        bean.content = content;
        bean.type = type;
        return bean;
    }

    private static List<String> texts(PkgTagLayout layout) {
        // Runs any work posted to the main looper, so the children are read only after it has run.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Every child is read as a TextView; a child of another view type fails the cast and
            // the test.
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void eachRowShowsItsOwnTagTypes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        PkgTagLayout title = new PkgTagLayout(activity);
        PkgTagLayout bottom = new PkgTagLayout(activity);
        screen.addView(title, new FrameLayout.LayoutParams(2000, ViewGroup.LayoutParams.WRAP_CONTENT));
        screen.addView(bottom, new FrameLayout.LayoutParams(2000, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(screen);
        KMResDiscountPackage pkg = new KMResDiscountPackage();
        // The tags are in type order 1, 2, 3, 4, so both rows keep list order: title gets 整箱 then
        // 套餐, bottom gets 满减 then 省.
        pkg.tagInfoList = Arrays.asList(tag("满减", 1), tag("整箱", 2), tag("套餐", 3), tag("省", 4));

        // Both rows take the same package; each keeps only its own types.
        title.setTitleTags(pkg);
        bottom.setBottomTags(pkg);
        assertEquals(Arrays.asList("整箱", "套餐"), texts(title));
        assertEquals(Arrays.asList("满减", "省"), texts(bottom));
    }
}
