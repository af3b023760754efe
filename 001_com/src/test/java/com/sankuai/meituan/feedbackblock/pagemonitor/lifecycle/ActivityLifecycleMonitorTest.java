/*
 * Exercises page lifecycle tracking three ways. First, a real Robolectric activity is driven
 * through its lifecycle, and its callbacks reach the monitor through the app bus and come out as
 * page states. Second, the holder's transition rules are tested on their own. Third, the MSC
 * monitor must keep a page entered while any container still shows it. The shared states and pages
 * lists are filled, in call order, by the listeners the tests install.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.metrics.TechStackProvider;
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
        // The bus is given the application before the monitor registers on it, the order this test
        // sets up before any activity exists.
        AppBus.getInstance().init((Application) RuntimeEnvironment.getApplication());
        new ActivityLifecycleMonitor((state, page) -> {
            states.add(state);
            pages.add(page);
        }).registerBus();

        // setup runs create, start and resume, giving CREATE and ENTER. Each later pause and stop
        // gives EXIT, restart and resume gives RE_ENTER, and destroy gives DESTROY: six states in
        // all.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop();
        controller.restart().resume();
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList(LifecycleState.CREATE, LifecycleState.ENTER, LifecycleState.EXIT,
                LifecycleState.RE_ENTER, LifecycleState.EXIT, LifecycleState.DESTROY), states);
        // The page handed to the listener must wrap the very activity instance the controller
        // built.
        assertSame(controller.get(), pages.get(0).getActivity());
    }

    @Test
    public void holderAcceptsOnlyTheAllowedMoves() {
        // A new holder starts in CREATE, which is why a second move to CREATE is refused while
        // CONTAINER_ENTER is accepted.
        LifecycleHolder holder = new LifecycleHolder();
        assertFalse("CREATE cannot exit before it enters", holder.transitionTo(LifecycleState.EXIT));
        assertFalse("the same state again is refused", holder.transitionTo(LifecycleState.CREATE));
        assertTrue(holder.transitionTo(LifecycleState.CONTAINER_ENTER));
        assertTrue(holder.transitionTo(LifecycleState.ENTER));
        // RE_ENTER is only allowed after an EXIT, not straight after ENTER.
        assertFalse(holder.transitionTo(LifecycleState.RE_ENTER));
        assertTrue(holder.transitionTo(LifecycleState.EXIT));
        // From RE_ENTER a jump to DESTROY is refused. A refused move leaves the state as it was,
        // so RE_ENTER is still current and still counts as entered.
        assertTrue(holder.transitionTo(LifecycleState.RE_ENTER));
        assertFalse(holder.transitionTo(LifecycleState.DESTROY));
        assertEquals(LifecycleState.RE_ENTER, holder.getState());
        assertTrue(holder.getState().isEntered());
        assertFalse(LifecycleState.EXIT.isEntered());
    }

    /**
     * An activity that reports the msc tech stack. The MSC monitor handles it as a container, and
     * the two instances below show the same page.
     */
    public static class MscContainer extends Activity implements TechStackProvider {
        @Override
        public String getTechStack() {
            return "msc";
        }
    }

    @Test
    public void mscPageStaysWhileASecondContainerStillShowsIt() {
        MSCLifecycleMonitor monitor = new MSCLifecycleMonitor((state, page) -> states.add(state),
                new ActivityStateListener() {
                    @Override
                    public void onEnter(Activity activity) {
                    }

                    @Override
                    public void onExit(Activity activity) {
                    }
                });
        // Both containers get the same appId and targetPath, which is what makes them one page for
        // the monitor.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("msc://open?appId=app1&targetPath=pages/index"));
        Activity first = Robolectric.buildActivity(MscContainer.class, intent).get();
        Activity second = Robolectric.buildActivity(MscContainer.class, intent).get();
        // The activities are built but never driven, so the monitor's callbacks are called by
        // hand, create then resume for each.
        monitor.onActivityCreated(first, null);
        monitor.onActivityResumed(first);
        monitor.onActivityCreated(second, null);
        monitor.onActivityResumed(second);

        // Destroying the first container must not end the page. EXIT is expected only when the
        // second, last container goes.
        monitor.onActivityDestroyed(first);
        assertEquals("the page still shown in the second container does not exit",
                Arrays.asList(LifecycleState.CONTAINER_ENTER, LifecycleState.CONTAINER_ENTER), states);
        monitor.onActivityDestroyed(second);
        assertEquals(LifecycleState.EXIT, states.get(2));
    }
}
