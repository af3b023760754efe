/*
 * Hosts the order tab fragment in a plain base activity and counts the visible after-sale guides
 * among the direct children of the content view. Each count hides the fragment and shows it again
 * so its show handling runs, then drains the main looper. Before each count the remote switch
 * config, a shared singleton field, is set from JSON. After each test the config is cleared
 * together with the login.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.homepage.widget.view.AfterSaleGuide;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The home's order tab: the after-sale guide shows once, the first time the tab shows with the remote switch on. */
@RunWith(RobolectricTestRunner.class)
public class HomeOrderListFragmentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private BaseActivity home;
    private HomeOrderListFragment tab;

    @Before
    public void setUp() {
        UserManager.getInstance().clearLogin();
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tab = new HomeOrderListFragment();
        // commitNow adds the fragment synchronously, so the tab exists before the first hide and
        // show.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    @After
    public void logOut() {
        HornConfigModule.getInstance().hornSwitchConfig = null;
        UserManager.getInstance().clearLogin();
    }

    private int showTabAndCountGuides() {
        home.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        home.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = home.findViewById(android.R.id.content);
        int guides = 0;
        // Only direct children of the content view are checked, so the count relies on the guide
        // being added there.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            guides += child instanceof AfterSaleGuide && child.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return guides;
    }

    @Test
    public void theGuideShowsOnceAndOnlyWithTheSwitchOn() {
        // An empty JSON object leaves the guide switch unset, so no guide is expected.
        HornConfigModule.getInstance().hornSwitchConfig = new Gson().fromJson("{}", HornSwitchBean.class);
        assertEquals(0, showTabAndCountGuides());

        HornConfigModule.getInstance().hornSwitchConfig =
                new Gson().fromJson("{\"after_sale_guide_available\":true}", HornSwitchBean.class);
        assertEquals(1, showTabAndCountGuides());
        ViewGroup content = home.findViewById(android.R.id.content);
        // The guide is taken to be the last child of the content view; tapping its tv_known view
        // dismisses it, and a later show brings no new guide even though the switch is still on.
        content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_known).performClick();
        assertEquals(0, showTabAndCountGuides());
    }
}
