/*
 * Takes a photo for the image picker in an activity of its own. onCreate sends the camera request
 * only on a fresh start, so a screen rebuilt while the camera is open waits for the pending
 * result. onActivityResult takes the bitmap from the result's "data" extra, writes it to a JPEG
 * file, runs it through the base activity's type-and-size check and selection, and finishes with
 * RESULT_OK only when every step succeeds, RESULT_CANCELED otherwise.
 */
package com.sankuai.meituan.imagepicker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The camera cell of the picker: asks the device's camera for a photo, stores it as a JPEG in the
 * app's files and finishes with the selection plus that photo, under the same extras as the picker.
 */
public class TakePhotoActivity extends ImagePickBaseActivity {

    /**
     * The request code that onActivityResult matches to find the camera's answer.
     */
    private static final int REQUEST_CAPTURE = 1;

    /**
     * The extras use the base activity's key constants, so this screen reads the limit, text and
     * selections the same way the picker does.
     */
    public static Intent newIntent(int limit, String completionText, ArrayList<Uri> initialSelected, ArrayList<Uri> selected) {
        Intent intent = new Intent("com.meituan.android.intent.action.take_review_photo");
        intent.putExtra(EXTRA_SELECT_LIMITS, limit);
        intent.putExtra(EXTRA_COMPLETION_TEXT, completionText);
        intent.putExtra(EXTRA_SELECTED_IMAGES, initialSelected);
        intent.putExtra(EXTRA_RESULT_IMAGES, selected);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of any other request go no further than the base class.
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // The photo is null when the camera was cancelled or sent no data or no extras.
        Bitmap photo = resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        Uri uri = photo != null ? save(photo) : null;
        // The checks run in order and stop at the first failure: no saved file, a rejected type or
        // size, or a refused selection each end in RESULT_CANCELED.
        if (uri == null || !checkImageTypeAndSize(uri) || !selectImage(uri, true)) {
            finishWithResult(Activity.RESULT_CANCELED);
            return;
        }
        finishWithResult(Activity.RESULT_OK);
    }

    private Uri save(Bitmap photo) {
        // Named by the current time in milliseconds inside the app's own files directory.
        File file = new File(getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100; the result is a file: Uri of that file.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            // A failed write gives null, which onActivityResult turns into RESULT_CANCELED.
            return null;
        }
    }
}
