package com.priratia.xgfe.android.kmall.mmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.utils.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The mini-program page of route /mmp, opened by a link as the router opens it. */
@RunWith(RobolectricTestRunner.class)
public class MMPActivityTest {

    @Test
    public void theMmpRouteOpensTheMiniProgramOnItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // pages the app's own start may have opened (an agreement left by earlier tests) go first
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        XGRouter.getInstance().openUrl("mallapp://mall.example/mmp?appId=kmall-mmp&targetPath=/pages/coupon/index", app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MMPActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<MMPActivity> controller = Robolectric.buildActivity(MMPActivity.class, intent).setup();
        MMPActivity page = controller.get();
        assertEquals("/pages/coupon/index", ((TextView) page.findViewById(R.id.container)).getText().toString());
        assertEquals("kmall-mmp", page.getMmpAppId());
        // the router counts it among the open pages, and a screenshot of it carries no share info
        assertTrue(ActivityTracker.getInstance().getActivities().contains(page));
        assertTrue(page.getShotScreenInfo().isEmpty());

        controller.pause().stop().destroy();
        assertTrue(page.isDestroyed());
    }
}
