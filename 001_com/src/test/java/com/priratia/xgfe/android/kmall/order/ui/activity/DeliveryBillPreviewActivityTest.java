/*
 * Drives the bill preview activity against the local back end, and clears any login before each
 * opening. One test grants write-storage permission and opens a bill image the back end serves. It
 * waits for the cover to hide once the image is in, then taps save until the success toast
 * appears. The other test opens a link the back end can't serve and waits for the loading-failure
 * toast. It then checks that the cover stays and that share is refused.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The electronic delivery bill's preview: the bill's picture from its link, saved to the phone's pictures. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryBillPreviewActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Runs up to 500 rounds: each moves the looper clock by 50 ms, then sleeps 10 ms of real time
     * for background threads. The assertion message is the latest toast's text, or null when none
     * has shown, so a wrong toast appears in the failure report.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 500 && !ok; i++) {
            // the image engine sends its results in timed batches: the clock goes on with the wait
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ok = done.getAsBoolean();
            Thread.sleep(10);
        }
        assertTrue(toastText(), ok);
    }

    /**
     * Reads the text of the latest toast's view, taking that view to be a TextView; it returns
     * null before any toast has been shown.
     */
    private static String toastText() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private DeliveryBillPreviewActivity open(String url) {
        UserManager.getInstance().clearLogin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryBillPreviewActivity.class)
                .putExtra(DeliveryBillPreviewActivity.KEY_IMG_URL, url);
        ActivityController<DeliveryBillPreviewActivity> controller = Robolectric.buildActivity(DeliveryBillPreviewActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void theBillShowsAndIsSavedToThePictures() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeliveryBillPreviewActivity page = open(backend.server().baseUrl() + "img/bill-1.png");
        await(() -> page.imgCover.getVisibility() == View.GONE);

        page.vSaveLocalLayout.performClick();
        await(() -> page.getString(R.string.save_photo_success_toast).equals(toastText()));
    }

    @Test
    public void aBillThatCantBeFetchedKeepsTheCoverAndRefusesToShare() throws InterruptedException {
        DeliveryBillPreviewActivity page = open(backend.server().baseUrl() + "files/999999");
        await(() -> page.getString(R.string.loading_failure).equals(toastText()));
        assertEquals(View.VISIBLE, page.imgCover.getVisibility());

        // With the image never fetched, share must be refused with the cannot-operate toast;
        // idling runs the click's posted work before the toast is read.
        page.vShareToWeChatLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.download_fail_cant_operate), toastText());
    }
}
