/*
 * Robolectric tests of HomeBottomTabLayout. The first test builds the bar and records the
 * listener's selected positions and home clicks. It checks the five tab titles against string
 * resources in order, taps the cart tab, then returns to tab 0 and taps its anchor. The second
 * test signs in and pushes a cart count through the shared CartButtonViewModel, then reads the
 * badge. Tab views are reached through the tab helper, which returns each tab's custom view.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The home's bottom tab bar: its five tabs, a tap selecting one, and the cart tab's badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeBottomTabLayoutTest {

    /**
     * UserManager is shared, so the login made by the cart test is cleared after every test.
     */
    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void theTabsShowAndATapSelectsItsTabForTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeBottomTabLayout bar = new HomeBottomTabLayout(activity);
        activity.setContentView(bar);
        List<Integer> selected = new ArrayList<>();
        // A one-element array is used because the anonymous listener can only capture effectively
        // final locals, though it may change an element.
        int[] homeClicks = {0};
        bar.setTabListener(new HomeBottomTabLayout.HomeTabListener() {
            @Override public void onHomeClicked() { homeClicks[0]++; }
            @Override public void onTabSelected(TabLayout.Tab tab) { selected.add(tab.getPosition()); }
            @Override public void onTabUnselected(TabLayout.Tab tab) { }
            @Override public void onTabReselected(TabLayout.Tab tab) { }
        });

        assertEquals(5, bar.tabLayout.getTabCount());
        String[] titles = {activity.getString(R.string.main_page), activity.getString(R.string.category),
                activity.getString(R.string.shopping_cart), activity.getString(R.string.order_list),
                activity.getString(R.string.my)};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) tab(bar, i).findViewById(R.id.tab_txt)).getText().toString());
        }

        ((View) tab(bar, 2).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, bar.getSelectedTabPosition());
        // The last recorded position is checked, because selected may also hold earlier events.
        assertEquals(2, (int) selected.get(selected.size() - 1));

        // Back on the home tab, the return-to-top anchor shows in its place and its tap goes to onHomeClicked.
        bar.selectTab(0);
        // Called after selecting tab 0, so the first tab's anchor turns visible.
        bar.setFirstTabSelected(true);
        View anchor = tab(bar, 0).findViewById(R.id.layout_anchor);
        assertEquals(View.VISIBLE, anchor.getVisibility());
        anchor.performClick();
        // The anchor tap reaches onHomeClicked once, synchronously, before any looper idle.
        assertEquals(1, homeClicks[0]);
        // the anchor's debounced click turns the bound-click guard back on from the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the custom view set for that position. getTabAt returns null for a missing position,
     * and the call then throws.
     */
    private static View tab(HomeBottomTabLayout bar, int position) {
        return bar.tabLayout.getTabAt(position).getCustomView();
    }

    @Test
    public void theCartTabsBadgeShowsTheSignedInBuyersCartCount() {
        // The buyer signs in before the bar is built, so the bar starts with a signed-in buyer.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeBottomTabLayout bar = new HomeBottomTabLayout(activity);
        activity.setContentView(bar);
        TextView badge = (TextView) bar.findViewById(R.id.shopping_cart_count_tv);

        // The count goes through the shared view model's cartCount. The idle lets the bar's
        // main-thread observer update the badge.
        CartButtonViewModel.getInstance().cartCount.onNext(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The integer 3 must show as the text 3.
        assertEquals("3", badge.getText().toString());
    }
}
