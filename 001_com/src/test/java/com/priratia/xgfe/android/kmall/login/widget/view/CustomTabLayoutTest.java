/*
 * Builds a CustomTabLayout over a two-page HackyViewPager in a bare activity. It checks that
 * tapping each tab moves the pager to that page. It also checks that enterBindMode hides the
 * account tab and indicator and relabels the mobile tab, and that exitBindMode shows both again.
 * TwoPages is a minimal adapter that gives the pager two plain views.
 */
package com.priratia.xgfe.android.kmall.login.widget.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.kmall.utils.widget.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The sign-in page's tabs: mobile (page 0) and account (page 1), and the bind mode that keeps one. */
@RunWith(RobolectricTestRunner.class)
public class CustomTabLayoutTest {

    @Test
    public void tabsSwitchTheSignInPagesAndBindModeKeepsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        CustomTabLayout tabs = new CustomTabLayout(activity, null);
        HackyViewPager pager = new HackyViewPager(activity);
        // ViewPager needs an id to save and restore its state, and generateViewId returns one that
        // no other view uses.
        pager.setId(View.generateViewId());
        pager.setAdapter(new TwoPages());
        root.addView(tabs);
        root.addView(pager, new LinearLayout.LayoutParams(600, 600));
        activity.setContentView(root);
        // Links the tabs to the pager only after both are in the activity's view tree.
        tabs.setupWithViewPager(pager);
        // Runs pending main-looper work so the pager has laid out its pages before the tab clicks.
        ShadowLooper.idleMainLooper();

        // The account tab selects page 1, and the mobile tab selects page 0.
        tabs.accountTab.performClick();
        assertEquals(1, pager.getCurrentItem());
        tabs.mobileTab.performClick();
        assertEquals(0, pager.getCurrentItem());

        // Bind mode leaves only the mobile tab, with the bind-phone label, and hides the
        // indicator.
        tabs.enterBindMode();
        assertEquals(View.VISIBLE, tabs.mobileTab.getVisibility());
        assertEquals(View.GONE, tabs.accountTab.getVisibility());
        assertEquals(View.GONE, tabs.indicator.getVisibility());
        assertEquals("绑定手机号", tabs.mobileTab.getText().toString());

        tabs.exitBindMode();
        assertEquals(View.VISIBLE, tabs.accountTab.getVisibility());
        assertEquals(View.VISIBLE, tabs.indicator.getVisibility());
    }

    /**
     * Each page is a bare View that serves as its own key object, so isViewFromObject compares
     * identity. destroyItem removes the same view that instantiateItem added.
     */
    private static class TwoPages extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
