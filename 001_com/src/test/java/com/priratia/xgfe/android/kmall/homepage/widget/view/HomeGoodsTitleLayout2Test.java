/*
 * Tests HomeGoodsTitleLayout2. setTagList fills the R.id.tl_often_buy TabLayout with one tab per
 * non-null SecondCate, and a tapped tab reports its category through OnTabSelectedCallback.
 * setButtonsVisible takes one flag per switch button; its effect shows in the callback's index and
 * in the visibility of the category container and of the title itself.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home goods title: often-bought / recommended switch and the second categories' tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeGoodsTitleLayout2Test {

    @Test
    public void aCategoryTabPicksItsCategoryAndTheSwitchFollowsTheVisibleButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeGoodsTitleLayout2 title = new HomeGoodsTitleLayout2(activity);
        activity.setContentView(title);
        // Holds Integers from onIndexChanged and SecondCate objects from onCategorySelected, in
        // call order. Checks read only the last entry, that is, the latest callback.
        List<Object> events = new ArrayList<>();
        title.setOnTabSelectedCallback(new HomeGoodsTitleLayout2.OnTabSelectedCallback() {
            @Override public void onIndexChanged(int index) { events.add(index); }
            @Override public void onCategorySelected(KMResHomeGoodsCategory.SecondCate category) { events.add(category); }
        });
        KMResHomeGoodsCategory.SecondCate oil = cate(21, "食用油");
        KMResHomeGoodsCategory.SecondCate rice = cate(22, "大米");
        title.setTagList(Arrays.asList(oil, rice));

        TabLayout tabs = title.findViewById(R.id.tl_often_buy);
        assertEquals(2, tabs.getTabCount());
        // Clicks the tab's custom view rather than selecting the tab in code, so the click path
        // has to both select position 1 and report the category. assertSame demands the very rice
        // object that was passed in.
        tabs.getTabAt(1).getCustomView().performClick();
        assertEquals(1, tabs.getSelectedTabPosition());
        assertSame(rice, events.get(events.size() - 1));

        // Only the recommended button left: the title switches to it and hides the categories.
        title.setButtonsVisible(false, true);
        // assertEquals(1, Object) boxes 1 to an Integer, so this matches an onIndexChanged(1) call
        // and not a category.
        assertEquals(1, events.get(events.size() - 1));
        assertEquals(View.GONE, title.findViewById(R.id.fl_category_container).getVisibility());
        // Neither button: the title hides itself.
        title.setButtonsVisible(false, false);
        assertEquals(View.GONE, title.getVisibility());
    }

    @Test
    public void aNullCategoryInTheListGetsNoTabAndTheOthersStillShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeGoodsTitleLayout2 title = new HomeGoodsTitleLayout2(activity);
        activity.setContentView(title);
        // The null entry must be skipped, not turned into a tab or an exception, so only one tab
        // results.
        title.setTagList(Arrays.asList(cate(21, "食用油"), null));

        assertEquals(1, ((TabLayout) title.findViewById(R.id.tl_often_buy)).getTabCount());
    }

    /**
     * Builds a second category with just an id and a name; the other fields keep their defaults.
     */
    private static KMResHomeGoodsCategory.SecondCate cate(long id, String name) {
        KMResHomeGoodsCategory.SecondCate cate = new KMResHomeGoodsCategory.SecondCate();
        cate.secondCateId = id;
        cate.secondCateName = name;
        return cate;
    }
}
