/*
 * Adds a navigation host fragment to an activity's content frame and checks how it shows its
 * graph: the start destination appears as a child fragment inside the host's own view, and the
 * controller is kept as a tag on that view's parent. Further tests cover a default host that comes
 * back after recreation, a host given no graph, and a resource whose root element is not a
 * navigation graph.
 */
package com.sankuai.meituan.navigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.util.AttributeSet;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;
import com.sankuai.meituan.navigation.NavController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The navigation host in a fragment activity, with the graph resource xml/nav_host_graph (the build's
 * aapt step reads only src/main/res, so the graph ships there): a plain Fragment and a ListFragment,
 * the ListFragment being the start destination.
 */
@RunWith(RobolectricTestRunner.class)
public class NavHostFragmentTest {

    private static NavHostFragment addHost(FragmentActivity activity, NavHostFragment host) {
        // commitNow attaches and creates the host at once; the looper is idled after it so work
        // the fragments posted has run before any check.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static Fragment shownFragment(NavHostFragment host) {
        // The host's id is the content frame id it was added under; its child manager holds the
        // shown destination under that same id.
        return host.getChildFragmentManager().findFragmentById(host.getId());
    }

    /** The controller that the host ties to its view's parent. */
    private static NavController viewController(NavHostFragment host) {
        // The tag is read from the parent of the host's view, the activity's content frame, not
        // from the host view itself.
        return (NavController) ((View) host.getView().getParent()).getTag(R.id.nav_controller_view_tag);
    }

    @Test
    public void showsTheStartDestinationOfItsGraphThroughTheControllerOnItsView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        host.setGraph(R.xml.nav_host_graph);
        addHost(activity, host);

        Fragment shown = shownFragment(host);
        assertEquals(ListFragment.class, shown.getClass());
        assertSame(host.getView(), shown.getView().getParent());
        // The fragment navigator's current destination is the graph's start destination, the list
        // fragment.
        assertEquals(R.id.nav_host_list, viewController(host).getNavigatorProvider().getNavigator("fragment")
                .getCurrentDestination().getId());
    }

    @Test
    public void aDefaultHostIsThePrimaryFragmentAndARecreatedHostComesBackOnItsDestination() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        NavHostFragment host = new NavHostFragment();
        // As the fragment manager hands in a layout's <fragment> element (the Context form, not the Activity one).
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.navGraph, "@xml/nav_host_graph")
                .addAttribute(R.attr.defaultNavHost, "true")
                .build();
        host.onInflate((Context) controller.get(), attrs, null);
        addHost(controller.get(), host);
        // The default-host attribute alone makes the host primary; nothing here sets it directly.
        assertSame(host, controller.get().getSupportFragmentManager().getPrimaryNavigationFragment());

        // Recreating builds a new activity from the saved state, so the fragment manager brings
        // back a new host instance in the content frame.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        NavHostFragment recreated = (NavHostFragment) manager.findFragmentById(android.R.id.content);
        assertNotSame(host, recreated);
        assertSame(recreated, manager.getPrimaryNavigationFragment());
        // The restored fragment is shown; showing the start again would have stacked a second one.
        assertEquals(ListFragment.class, shownFragment(recreated).getClass());
        assertEquals(0, recreated.getChildFragmentManager().getBackStackEntryCount());
        // The restored controller still reports the list destination and keeps the graph id in the
        // state it saves.
        NavController restored = viewController(recreated);
        assertEquals(R.id.nav_host_list, restored.getNavigatorProvider().getNavigator("fragment")
                .getCurrentDestination().getId());
        assertEquals(R.xml.nav_host_graph, restored.saveState().getInt("android-support-nav:controller:graphId"));
    }

    @Test
    public void aHostWithoutAGraphShowsNothingUntilOneIsSet() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavHostFragment host = addHost(activity, new NavHostFragment());
        // With no graph nothing is shown and the controller has no state to save, so saveState
        // gives null.
        assertNull(shownFragment(host));
        assertNull(viewController(host).saveState());

        // Once created, the host hands the graph straight to its controller.
        host.setGraph(R.xml.nav_host_graph);
        // Showing the start destination goes through the fragment manager, so the looper is idled
        // before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ListFragment.class, shownFragment(host).getClass());
    }

    @Test
    public void aGraphWhoseElementNoNavigatorIsNamedAfterIsRefused() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        // The host gets a valid graph and is created first, so the later setGraph goes straight to
        // the controller and throws at once.
        host.setGraph(R.xml.nav_host_graph);
        addHost(activity, host);

        // A layout has no <navigation> root: its root tag names no registered navigator.
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> host.setGraph(R.layout.mtmapsdk_zoom_control));
        // The message quotes the root tag name that matched no navigator.
        assertTrue(e.getMessage(), e.getMessage().contains("\"LinearLayout\""));
    }
}
