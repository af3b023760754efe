/*
 * Follows a photo pick from the selector screen, through the preview screen, and back to whoever
 * opened the selector. Clicking the selector's title shows a masking layer, and back hides it
 * again. The preview's use button returns the chosen path. The selector then finishes with exactly
 * that result intent, so its caller receives the preview's answer unchanged.
 */
package com.meituan.android.paybase.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorActivityTest {

    @Test
    public void thePickedPhotoGoesBackThroughTheSelectorToItsCaller() {
        // Storage read permission is granted before setup, so the selector opens normally.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoSelectorActivity.startActivityForResult(host, 1, 3);
        // The selector is built from the intent its own startActivityForResult produced, so the
        // test uses the same extras a real caller would send.
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView title = selector.findViewById(R.id.txt_title);
        assertEquals("所有照片", title.getText().toString());
        title.performClick();
        assertEquals(View.VISIBLE, selector.findViewById(R.id.lay_masking).getVisibility());
        // With the masking layer shown, back hides the layer again.
        selector.onBackPressed();
        assertEquals(View.GONE, selector.findViewById(R.id.lay_masking).getVisibility());

        ArrayList<String> photos = new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"));
        // The paths need not exist on disk. The preview is started with request code 11, the code
        // the selector later receives back.
        PhotoPreviewActivity.startActivityForResult(selector, photos, new ArrayList<>(), 1, 1, 11);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
                shadowOf(selector).getNextStartedActivity()).setup().get();
        assertEquals("照片", ((TextView) preview.findViewById(R.id.txt_title)).getText().toString());
        preview.findViewById(R.id.txt_use).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        Intent picked = shadowOf(preview).getResultIntent();
        // The result holds only b.jpg, the second of the two paths, under PHOTO_SELECTED_PATHS.
        assertEquals(Arrays.asList("/sdcard/DCIM/b.jpg"), picked.getStringArrayListExtra("PHOTO_SELECTED_PATHS"));

        // Passing request code 11 with RESULT_OK makes the selector finish and set the very same
        // intent as its own result.
        selector.onActivityResult(11, Activity.RESULT_OK, picked);
        assertTrue(selector.isFinishing());
        assertEquals(picked, shadowOf(selector).getResultIntent());
    }
}
