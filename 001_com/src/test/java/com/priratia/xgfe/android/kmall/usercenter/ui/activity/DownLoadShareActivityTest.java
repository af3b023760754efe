/*
 * Opens DownLoadShareActivity with the intent the router builds for its path. It then taps share
 * on a device without the needed app and checks the toast and that no further page starts.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app-share page (/mall/page/downloadShare): its share button needs WeChat on the device. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadShareActivityTest {

    private static DownLoadShareActivity open() {
        // Going through XGRouter and taking the intent from OpenedRoutes gives the page the same
        // extras that a real route would.
        XGRouter.getInstance().navigate("/mall/page/downloadShare");
        Intent intent = OpenedRoutes.opened("/mall/page/downloadShare");
        return Robolectric.buildActivity(DownLoadShareActivity.class, intent).setup().get();
    }

    @Test
    public void withoutWeChatThePageSaysSoAndSharesNothing() {
        DownLoadShareActivity page = open();

        page.findViewById(R.id.button_share).performClick();
        // Runs the click's posted work before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("您没有安装微信!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.kl_toast_text)).getText().toString());
        // OpenedRoutes has already taken the routed intent, so any page started by the share would
        // be the next one here.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
