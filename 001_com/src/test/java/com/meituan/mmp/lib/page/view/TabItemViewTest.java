/*
 * Builds a TabItemView from a default AppConfig and a TabItemInfo that has a name, a page path and
 * only a selected-icon address, then checks colours, icon and name visibility, and the rules for
 * badge and red dot by reading the view's fields directly.
 */
package com.meituan.mmp.lib.page.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;

import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.lib.model.TabItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A mini-program tab bar item: its name and colour when selected, its badge and red dot. */
@RunWith(RobolectricTestRunner.class)
public class TabItemViewTest {

    /**
     * largeIcon decides which icon view becomes mCurrentIcon; no unselected icon address is set.
     */
    private TabItemView item(boolean largeIcon) {
        TabItemView view = new TabItemView(RuntimeEnvironment.getApplication(), new AppConfig());
        TabItemInfo info = new TabItemInfo();
        info.text = "首页";
        info.pagePath = "pages/index";
        info.selectedIcon = "https://example.invalid/on.png";
        info.largeIcon = largeIcon;
        view.setInfo(info);
        return view;
    }

    @Test
    public void selectingShowsTheNameInTheDefaultColours() {
        TabItemView view = item(false);
        view.setSelected(true);
        assertEquals("首页", view.mName.getText().toString());
        // No colours are set in the AppConfig, so #3CC51F when selected and #7A7E83 when not are
        // the expected defaults.
        assertEquals(Color.parseColor("#3CC51F"), view.mName.getCurrentTextColor());
        assertEquals("pages/index", view.getPagePath());
        // The unselected tab has no icon address: its icon is hidden and the name takes its place.
        view.setSelected(false);
        assertEquals(Color.parseColor("#7A7E83"), view.mName.getCurrentTextColor());
        assertEquals(View.GONE, view.mCurrentIcon.getVisibility());
    }

    @Test
    public void largeIconHidesTheName() {
        TabItemView view = item(true);
        // In large-icon mode the current icon is the large one, and selecting hides the name with
        // INVISIBLE, which keeps its space, rather than GONE.
        assertEquals(view.mLargeIcon, view.mCurrentIcon);
        view.setSelected(true);
        assertEquals(View.INVISIBLE, view.mName.getVisibility());
    }

    @Test
    public void badgeAndRedDotExcludeEachOther() {
        TabItemView view = item(false);
        view.showTabBarRedDot();
        // A badge of "1000" is expected to show as "...", and setting a badge hides the red dot; a
        // null style is accepted for "99", and showing the red dot hides the badge again.
        view.setTabBarBadge("1000", new TabItemView.BadgeStyle());
        assertEquals(View.GONE, view.mRedDot.getVisibility());
        assertEquals("...", view.mBadge.getText().toString());
        view.setTabBarBadge("99", null);
        assertEquals("99", view.mBadge.getText().toString());
        view.showTabBarRedDot();
        assertEquals(View.GONE, view.mBadge.getVisibility());
        assertEquals(View.VISIBLE, view.mRedDot.getVisibility());
    }
}
