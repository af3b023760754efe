/*
 * Checks what BaseActivity gives its pages: lifecycle tracking through resumed(), registration
 * with the XGScreenShotManager singleton, and a single loading dialog. It also covers a per-page
 * store of view models and the handling of requests pushed through YodaHelper's subjects.
 * PageActivity is the minimal subclass each test builds with Robolectric. YodaHelper keeps static
 * state, so the third test unsubscribes and resets it in finally to keep later tests apart.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.screenshot.utils.XGScreenShotManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A page as the app's screens write one on BaseActivity. */
    public static class PageActivity extends BaseActivity {
        /**
         * Kept so the tests can check the content view that onCreate sets.
         */
        TextView content;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            content = new TextView(this);
            setContentView(content);
        }

        @Override
        public String getPageCid() {
            return "page_test";
        }
    }

    @Test
    public void aPageStartsShowsLoadingAndHandsItsPageToTheScreenshotShare() {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        PageActivity page = controller.get();

        // setup runs create, start and resume, so resumed() is true here and false after the pause
        // below.
        assertTrue(page.resumed());
        assertSame(page, page.content.getContext());
        assertTrue(page.content.isShown());

        // the screenshot sheet reads the page id from the page it was taken on
        assertSame(page, XGScreenShotManager.getInstance().activityRef.get());
        Bundle info = ((XGScreenShotManager.ScreenShotInfoProvider) page).getShotScreenInfo();
        assertEquals("page_test", info.getString("pageCid"));

        page.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // A second showLoading reuses the dialog already showing rather than stacking a new one.
        page.showLoading();
        assertSame(loading, ShadowDialog.getLatestDialog());
        page.hideLoading();
        assertFalse(loading.isShowing());

        controller.pause();
        assertFalse(page.resumed());
        controller.stop().destroy();
    }

    /** A view model as the screens' fragments share one with their page. */
    public static class SharedModel {
    }

    /** A type with no public no-argument constructor. */
    public static class NoModel {
        private NoModel() {
        }
    }

    @Test
    public void aPageKeepsOneViewModelOfEachTypeForTheFragmentsItHosts() {
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        // The first request creates the model; obtainViewModel on the same page then returns that
        // same instance.
        SharedModel model = ((ViewModelOwner) page).getViewModel(SharedModel.class);
        assertSame(model, page.obtainViewModel(SharedModel.class));

        PageActivity other = Robolectric.buildActivity(PageActivity.class).setup().get();
        // Each page has its own store, so a second page gets a different instance.
        assertNotSame(model, other.getViewModel(SharedModel.class));
        // A type with no public no-argument constructor cannot be built, and the request is
        // rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> page.getViewModel(NoModel.class));
    }

    @Test
    public void aPageInFrontTakesYodaRequestsAndItsVerifierStandsDownWhenThePageLeaves() {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        // The page is given window focus so it counts as in front when the request arrives.
        controller.windowFocusChanged(true);
        List<Integer> states = new ArrayList<>();
        // Each status is recorded as it is emitted; the subscription is released in finally.
        Subscription watch = YodaHelper.statusSubject.asObservable().subscribe(states::add);
        try {
            // the verification service can't be had, so the check ends at once; the page has focus
            YodaHelper.messageSubject.emit("request-1");
            assertTrue(states.contains(4));
            assertTrue(YodaHelper.isTestMode());

            controller.pause();
            // Pausing leaves status 2 and turns test mode off.
            assertEquals(2, YodaHelper.getStatus());
            assertFalse(YodaHelper.isTestMode());
        } finally {
            watch.unsubscribe();
            controller.stop().destroy();
            YodaHelper.resetStatus();
        }
    }
}
