/*
 * Checks MainListSearchFragment, the older home list's search title, added to a bare
 * FragmentActivity against the LocalBackend rule. The signed-in test reads the shop button and
 * clicks the search box, expecting a started activity whose class name ends in SearchActivity. The
 * colour test posts banner colours on HomeEventBus.bannerColor and idles the main looper so the
 * title receives them. It toggles setWhiteSkin to see when a colour reaches searchRootView's
 * background. A plain title only stores the colour, a white title applies it, and a title turned
 * plain again goes back to white.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.homepage.HomeEventBus;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The older home list's search title: its buttons and the home banner's theme colour. */
@RunWith(RobolectricTestRunner.class)
public class MainListSearchTitleTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Running both before and after each test keeps the singleton's login from leaking between
     * tests.
     */
    @Before
    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    private static MainListSearchFragment open(FragmentActivity activity) {
        MainListSearchFragment title = new MainListSearchFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, title).commitNow();
        // Lets the title handle whatever was posted while it attached before the caller inspects
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    @Test
    public void aSignedInBuyersTitleShowsTheShopButtonAndItsSearchBoxOpensTheSearch() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainListSearchFragment title = open(activity);
        assertEquals(View.VISIBLE, title.vLocationButton.getVisibility());
        assertEquals(View.GONE, title.vSearchTitleUnLogin.getVisibility());

        title.vTitleSearchView.performClick();
        // Robolectric records started intents instead of launching them; the next one recorded is
        // the one the search box's click started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        // The message shows the actual component if the class-name check fails.
        assertTrue(String.valueOf(opened.getComponent()), opened.getComponent().getClassName().endsWith("SearchActivity"));
    }

    @Test
    public void theBannersColourBecomesTheWhiteTitlesBackgroundBlendedWithItsShade() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainListSearchFragment title = open(activity);
        assertEquals(View.GONE, title.vLocationButton.getVisibility());
        assertEquals(View.VISIBLE, title.vSearchTitleUnLogin.getVisibility());

        // a plain title keeps the colour for later
        HomeEventBus.bannerColor.post(Color.RED);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected value is alpha 0xFF, red (0xFF + 0) / 2 = 127, and green and blue 0.
        int blended = Color.argb(0xFF, (0xFF + 0) / 2, 0, 0);
        assertEquals(blended, title.searchBackgroundColor);
        // Turning white applies the colour stored earlier, with no new post needed.
        title.setWhiteSkin(true);
        assertEquals(blended, ((ColorDrawable) title.searchRootView.getBackground()).getColor());

        // a white title follows the next colour at once; none (0) takes the highlight colour
        HomeEventBus.bannerColor.post(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected value is computed by the fragment's own blendWithDefaultColor from its
        // highlightColor, so the test does not depend on what that colour is.
        assertEquals(title.blendWithDefaultColor(title.highlightColor),
                ((ColorDrawable) title.searchRootView.getBackground()).getColor());

        // back to the plain title: white
        title.setWhiteSkin(false);
        // Going back to plain sets the background to white.
        assertEquals(Color.WHITE, ((ColorDrawable) title.searchRootView.getBackground()).getColor());
    }
}
