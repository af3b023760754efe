/*
 * Robolectric tests that call TabBadgeView.show with the badge text, a style, the badge's own tab,
 * the next tab, a tab width, a start offset and a gap. They then read the label's text, typeface
 * and RelativeLayout params to check where the badge sits and how much of its text is kept. Each
 * test builds its own badge on a freshly set-up Activity. Expected pixel values are worked out in
 * dp with the system display density.
 */
package com.meituan.msc.modules.page.view.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.msc.modules.api.msi.tabbar.BadgeStyle;
import com.meituan.msc.modules.engine.EngineContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tab's badge as the tab bar shows it: over its icon, no wider than the room before the next icon. */
@RunWith(RobolectricTestRunner.class)
public class TabBadgeViewTest {
    private Activity activity;
    private float density;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The expectations are converted with this density through dp(), so they use the same
        // scale as the code under test.
        density = Resources.getSystem().getDisplayMetrics().density;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. For example, at density 1.5 the 28 dp icon width becomes 42
        // px and 4 dp becomes 6 px.
        return Math.round(value * density);
    }

    /**
     * Only the large flag differs between tabs. The expected room for a large next tab uses a 41
     * dp icon instead of 28 dp.
     */
    private TabItem tab(boolean large) {
        TabBadgeInfo info = new TabBadgeInfo();
        info.large = large;
        return new TabItem(activity, info);
    }

    private RelativeLayout.LayoutParams params(TabBadgeView badge) {
        // The placement checks read the label's params, not the badge view's params.
        return (RelativeLayout.LayoutParams) badge.label.getLayoutParams();
    }

    @Test
    public void aShortBadgeSitsOverItsTabsIconAndHidesAgain() {
        TabBadgeView badge = new TabBadgeView(activity, new EngineContext("tab_app"), false);
        badge.setTabIndex(2);
        BadgeStyle style = new BadgeStyle();
        style.fontWeight = "bold";
        badge.show("3", style, tab(false), tab(false), 360, 10, 4);

        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.label.getText().toString());
        // Index 2 at tab width 360 with offset 10 gives 730 px to the tab's start. Half the space
        // beside the 28 dp icon is added, then 20 dp into the icon. At density 1 that is 730 + 166
        // + 20 = 916.
        assertEquals(2 * 360 + 10 + (360 - dp(28)) / 2 + dp(20), params(badge).leftMargin);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params(badge).width);
        // A short badge keeps WRAP_CONTENT width, but its height is fixed by the style.
        assertEquals(TabItem.getBadgeHeight(style), params(badge).height);
        assertSame(Typeface.DEFAULT_BOLD, badge.label.getTypeface());

        badge.hide();
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, badge.label.getVisibility());
        // without its tab, the badge falls back to the tab bar's start
        badge.show(null, style, tab(false), null, 360, 10, 4);
        // Null text is expected to leave the label empty, not to print "null".
        assertEquals("", badge.label.getText().toString());
    }

    @Test
    public void aLongBadgeIsCutToTheRoomBeforeTheNextIcon() {
        TabBadgeView badge = new TabBadgeView(activity, new EngineContext("tab_app"), false);
        badge.setTabIndex(0);
        int tabWidth = dp(100);
        // At density 1: (100 - 28) / 2 + 20 = 56 px from the tab bar's start.
        int badgeX = (tabWidth - dp(28)) / 2 + dp(20);
        // The room runs from the badge's x to the large next icon, less the gap. At density 1: 100
        // + (100 - 41) / 2 - 4 - 56 = 69 px.
        int room = tabWidth + (tabWidth - dp(41)) / 2 - dp(4) - badgeX;
        StringBuilder digits = new StringBuilder();
        // 400 digits are far wider than any room, so the text must be cut.
        for (int i = 0; i < 40; i++) {
            digits.append("1234567890");
        }
        String text = digits.toString();
        badge.show(text, new BadgeStyle(), tab(false), tab(true), tabWidth, 0, dp(4));

        String shown = badge.label.getText().toString();
        // The message argument prints the shown text if the check fails. The kept text must be a
        // non-empty, strictly shorter prefix.
        assertTrue(shown, shown.length() > 0 && shown.length() < text.length());
        assertTrue(text.startsWith(shown));
        assertEquals(badgeX, params(badge).leftMargin);
        assertTrue(params(badge).width + " > " + room, params(badge).width <= room);

        // the last tab ends 10 dp before the tab bar's end; with no room at all only the padding stays
        TabBadgeView last = new TabBadgeView(activity, new EngineContext("tab_app"), false);
        last.setTabIndex(1);
        // A 40 dp tab leaves no room for any text.
        last.show(text, new BadgeStyle(), tab(false), null, dp(40), 0, 0);
        assertEquals("", last.label.getText().toString());
        // Twice 5 dp is the padding that remains once the text is empty.
        assertEquals(2 * dp(5), params(last).width);
    }
}
