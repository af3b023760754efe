/*
 * Walks the bank-card scan screen through its two outcomes. In the first, with camera permission,
 * the screen shows a live preview; the check screen returns the number the user confirmed, and
 * feeding that result back makes the camera screen finish with the number and its original URI. In
 * the second, without permission, a permission result leads to a settings dialog, then a closing
 * dialog, and only the closing dialog's positive button ends the screen. Dialog buttons post work,
 * so the main looper is idled after each click.
 */
package com.meituan.android.paybase.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.android.paybase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayBaseCameraActivityTest {

    /**
     * The query carries pay_token=t1, and the first test finds t1 again on the result's data,
     * which shows the screen returns the URI it was opened with.
     */
    private static Intent scanIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), PayBaseCameraActivity.class)
                .setData(Uri.parse("pay://scan/card?can_upload_img=true&pay_token=t1&trans_id=9"));
    }

    @Test
    public void theCameraPreviewsAndReturnsTheNumberTheUserChecked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PayBaseCameraActivity camera = Robolectric.buildActivity(PayBaseCameraActivity.class, scanIntent()).setup().get();
        ViewGroup surface = camera.findViewById(R.id.surface);
        assertEquals(1, surface.getChildCount());
        assertTrue(surface.getChildAt(0) instanceof CameraPreview);
        assertEquals(View.GONE, camera.findViewById(R.id.btn_flicker).getVisibility());

        // Builds the intent the scan would send to the check screen: the recognised number text
        // and a 428 by 40 picture of it.
        Intent found = new Intent(camera, DisplayCardNumActivity.class)
                .putExtra(PayBaseCameraActivity.EXTRA_CARD_NUM, "6222 0000")
                .putExtra(PayBaseCameraActivity.EXTRA_NUM_PHOTO, Bitmap.createBitmap(428, 40, Bitmap.Config.ARGB_8888));
        DisplayCardNumActivity check = Robolectric.buildActivity(DisplayCardNumActivity.class, found).setup().get();
        EditText number = check.findViewById(R.id.edit_card_num);
        assertEquals("6222 0000", number.getText().toString());
        // The user corrects one digit; after confirming, the check screen's result carries fixed
        // set to true.
        number.setText("6222 0001");
        check.findViewById(R.id.btn_confirm).performClick();
        Intent checked = shadowOf(check).getResultIntent();
        assertTrue(checked.getBooleanExtra("fixed", false));

        // The result comes back under REQ_DISPLAY_CARD_NUM. The camera screen then finishes with
        // RESULT_OK and the corrected number, not the scanned one.
        camera.onActivityResult(PayBaseCameraActivity.REQ_DISPLAY_CARD_NUM, Activity.RESULT_OK, checked);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals("6222 0001", result.getStringExtra(PayBaseCameraActivity.EXTRA_CARD_NUM));
        assertEquals("t1", result.getData().getQueryParameter("pay_token"));
    }

    @Test
    public void aRefusedCameraLeadsToSettingsAndThenClosesTheScreen() {
        PayBaseCameraActivity camera = Robolectric.buildActivity(PayBaseCameraActivity.class, scanIntent()).setup().get();
        assertEquals(0, ((ViewGroup) camera.findViewById(R.id.surface)).getChildCount());
        // Request code 11 is passed as the code the activity's own permission request is taken to
        // use.
        camera.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(camera.getString(R.string.paybase__permission_camera_message), shadowOf(settings).getMessage().toString());

        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the work posted by the button run, which replaces the settings dialog with
        // the closing one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog closing = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(camera.getString(R.string.paybase__camera_without_permission), shadowOf(closing).getMessage().toString());
        // The screen is still open while the closing dialog is showing; it only ends after that
        // dialog's positive button.
        assertFalse(camera.isFinishing());
        closing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());
    }
}
