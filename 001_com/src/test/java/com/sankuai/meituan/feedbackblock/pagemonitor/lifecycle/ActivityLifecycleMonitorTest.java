package com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleMonitorTest {

    private final List<LifecycleState> states = new ArrayList<>();
    private final List<Page> pages = new ArrayList<>();

    @Test
    public void activityLifecycleBecomesPageStatesThroughTheAppBus() {
        AppBus.getInstance().init((Application) RuntimeEnvironment.getApplication());
        new ActivityLifecycleMonitor((state, page) -> {
            states.add(state);
            pages.add(page);
        }).registerBus();

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop();
        controller.restart().resume();
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList(LifecycleState.CREATE, LifecycleState.ENTER, LifecycleState.EXIT,
                LifecycleState.RE_ENTER, LifecycleState.EXIT, LifecycleState.DESTROY), states);
        assertSame(controller.get(), pages.get(0).getActivity());
    }

    @Test
    public void holderAcceptsOnlyTheAllowedMoves() {
        LifecycleHolder holder = new LifecycleHolder();
        assertFalse("CREATE cannot exit before it enters", holder.transitionTo(LifecycleState.EXIT));
        assertFalse("the same state again is refused", holder.transitionTo(LifecycleState.CREATE));
        assertTrue(holder.transitionTo(LifecycleState.CONTAINER_ENTER));
        assertTrue(holder.transitionTo(LifecycleState.ENTER));
        assertFalse(holder.transitionTo(LifecycleState.RE_ENTER));
        assertTrue(holder.transitionTo(LifecycleState.EXIT));
        assertTrue(holder.transitionTo(LifecycleState.RE_ENTER));
        assertFalse(holder.transitionTo(LifecycleState.DESTROY));
        assertEquals(LifecycleState.RE_ENTER, holder.getState());
        assertTrue(holder.getState().isEntered());
        assertFalse(LifecycleState.EXIT.isEntered());
    }
}
