/*
 * Robolectric test that the category tab fragment, hosted in an ObjectContainerActivity, fills its
 * TabLayout with one custom FirstCategoryItemView per first-level category from the LocalBackend
 * rule, hides its back button, and reports the categories as available. It polls the main looper
 * until tabs appear and destroys the activity at the end.
 */
package com.priratia.xgfe.android.kmall.category.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.category.view.widget.FirstCategoryItemView;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home's category tab: its tabs are the back end's first-level categories. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabFragmentTest {

    /**
     * Provides the two first-level categories the tabs are built from.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void theCategoryTabListsTheBackEndsCategories() throws InterruptedException {
        // setup() takes the activity to resumed before the fragment is added.
        ActivityController<ObjectContainerActivity> controller = Robolectric.buildActivity(ObjectContainerActivity.class).setup();
        ObjectContainerActivity activity = controller.get();
        CategoryTabFragment fragment = new CategoryTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        TabLayout tabs = root.findViewById(R.id.tabs);
        // Polls at most 500 times with a 10 ms sleep (about 5 seconds); on timeout the tab-count
        // assertion fails.
        for (int i = 0; i < 500 && tabs.getTabCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One tab per first-level category from the back end: two.
        assertEquals(2, tabs.getTabCount());
        assertTrue(tabs.getTabAt(0).getCustomView() instanceof FirstCategoryItemView);
        // In this host the title's back arrow is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.ivTitleBack).getVisibility());
        // The flag is set once the categories have loaded.
        assertTrue(fragment.categoryAvailable);
        // Closed, so its category pages take no later test's category jump.
        controller.pause().stop().destroy();
    }
}
