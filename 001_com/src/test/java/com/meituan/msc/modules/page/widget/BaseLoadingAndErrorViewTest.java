/*
 * Robolectric tests of PageLoadingAndErrorView inside MSCActivity. One test opens a container,
 * raises a render error, and checks the error view, its retry button, the reported failure and
 * back handling. The other recreates the container from saved state and attaches fresh loading
 * views. It then advances the main looper past the loading delay and the timeout, and clicks
 * retry. Reports are read back from ShadowLog under the MSCReporter tag.
 */
package com.meituan.msc.modules.page.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.errorview.ErrorView;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.page.render.PageRenderer;
import com.priratia.xgfe.android.kmall.msc.MSCActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The loading and error view over an MSC page: its error view on a render error, its loading and timeout. */
@RunWith(RobolectricTestRunner.class)
public class BaseLoadingAndErrorViewTest {

    @Before
    public void reset() {
        // Report counts below are exact, so logs from earlier tests must not remain.
        ShadowLog.clear();
        // retryCount is static and shared by every view and test. Without this reset, the
        // third-retry relaunch would trigger early.
        BaseLoadingAndErrorView.retryCount.set(0);
    }

    private static ActivityController<MSCActivity> open(String appId, String path) {
        // setup() runs create, start and resume, so the page has already drawn when the test
        // begins.
        return Robolectric.buildActivity(MSCActivity.class,
                new Intent().putExtra("appId", appId).putExtra("targetPath", path)).setup();
    }

    private static List<String> reports(String name) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MSCReporter")) {
            // Matching the name plus a space keeps longer report names that start with the same
            // text from being counted.
            if (item.msg.startsWith(name + " ")) {
                found.add(item.msg);
            }
        }
        return found;
    }

    @Test
    public void aRenderErrorShowsTheErrorViewOverTheAppsMiniProgramPage() {
        ActivityController<MSCActivity> controller = open("error_app", "/pages/a/index");
        MSCActivity activity = controller.get();
        PageLoadingAndErrorView view = activity.loadingView;
        // the page has drawn: no loading over it
        assertFalse(view.isLoadingShowing());
        assertFalse(view.isErrorViewShowing());

        // Error code 3001 is expected to appear after the colon in the error title.
        activity.onRenderError("render failed", 3001, null);
        assertTrue(view.isErrorViewShowing());
        ErrorView errorView = (ErrorView) view.errorView;
        assertEquals("无法连接到网络: 3001", errorView.title.getText().toString());
        // the first page is closed rather than retried: no retry button
        assertEquals(View.GONE, errorView.button.getVisibility());
        // Only the load report carrying this code counts. Exactly one is expected, so a repeated
        // report fails the test.
        List<String> failed = new ArrayList<>();
        for (String load : reports("msc.page.load.success.rate")) {
            if (load.contains("errorCode=3001")) {
                failed.add(load);
            }
        }
        assertEquals(1, failed.size());

        // back over the error view: the system's back, the retries counted anew
        BaseLoadingAndErrorView.retryCount.set(2);
        // While the error view shows, back returns false, which leaves it to the system, and
        // retryCount drops from 2 to 0.
        assertFalse(view.handleBackPressed());
        assertEquals(0, BaseLoadingAndErrorView.retryCount.get());
        // Once the view is marked hidden, the error view is gone and back is handled here,
        // returning true.
        view.markLoadingHidden();
        assertFalse(view.isErrorViewShowing());
        assertTrue(view.handleBackPressed());
        // The activity is torn down so that it does not stay open into later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void aRecreatedPageShowsItsLoadingUntilItDrawsAndTimesOutIntoARetryThatStartsItAgain() {
        ActivityController<MSCActivity> controller = open("loading_app", "/pages/l/index");
        Bundle state = new Bundle();
        // The saved bundle is handed to a new activity built from the same intent, which runs the
        // restore path.
        controller.saveInstanceState(state);
        ActivityController<MSCActivity> recreated = Robolectric.buildActivity(MSCActivity.class,
                controller.getIntent()).setup(state);
        MSCActivity activity = recreated.get();

        // a page of the recreated container that hasn't drawn yet
        PageRenderer renderer = new PageRenderer();
        EngineContext engine = new EngineContext("loading_app");
        // The view gets its own renderer, whose render state the test sets by hand later.
        PageLoadingAndErrorView view = new PageLoadingAndErrorView(activity, "/pages/l/index", "navigateTo", renderer);
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        view.init(engine, activity.container, true);
        view.showPageLoading();
        // showPageLoading does not show anything at once; the loading appears only after 500 ms of
        // looper time.
        assertFalse(view.isLoadingShowing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(view.isLoadingShowing());
        assertEquals("加载中", view.loadingTitle.getText().toString());

        // drawn: the loading goes, its duration is reported
        renderer.rendererConfig.renderState.hasFirstRender = true;
        view.hideLoadingAfterFirstPaint("/pages/l/index", 1, false);
        assertFalse(view.isLoadingShowing());
        assertEquals(1, reports("msc.page.loading.view.duration").size());

        // never drawn: after the timeout the error view, with retry and (a second page) no close
        PageLoadingAndErrorView slow = new PageLoadingAndErrorView(activity, "/pages/s/index", "navigateTo", new PageRenderer());
        activity.addContentView(slow, new ViewGroup.LayoutParams(-1, -1));
        slow.init(engine, activity.container, true);
        slow.showPageLoading();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The first 500 ms bring up the loading and the next 15 s pass the timeout. Only the upper
        // bound of the timeout is tested.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(slow.isErrorViewShowing());
        assertFalse(slow.isLoadingShowing());
        ErrorView errorView = (ErrorView) slow.errorView;
        assertEquals("加载失败，请重试", errorView.title.getText().toString());
        // A second page offers retry, unlike the first page in the previous test.
        assertEquals(View.VISIBLE, errorView.button.getVisibility());

        // retry: the page starts again, marked to relaunch from the third retry on
        errorView.button.performClick();
        // The first click restarts the page with reuse disabled and no relaunch flag. It also
        // destroys the old engine.
        Intent again = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(again);
        assertTrue(again.getBooleanExtra("disableReuseAny", false));
        assertFalse(again.hasExtra("relaunchOnError"));
        assertTrue(engine.isDestroyed());
        // The second and third clicks make three retries in total. After that the activity's own
        // intent carries relaunchOnError.
        errorView.button.performClick();
        errorView.button.performClick();
        assertTrue(activity.getIntent().getBooleanExtra("relaunchOnError", false));
    }
}
