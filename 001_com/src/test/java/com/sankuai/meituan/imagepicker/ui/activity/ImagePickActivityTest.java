/*
 * Drives the image picker and its preview under Robolectric against a fake media store. A content
 * provider registered under the media store authority answers every query from a static row list.
 * setUp refills that list with two temporary files: a 100-byte jpg and a 200-byte png. startPicker
 * grants or denies storage permission, launches the picker with the upload intent and waits for
 * its loading to end. The tests then check the grid, the selection rules, the permission dialog
 * flow and the round trip through the preview.
 */
package com.sankuai.meituan.imagepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.sankuai.meituan.imagepicker.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImagePickActivityTest {

    /** The device's media store as a provider answers it: one row per image, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Shared by every query and refilled by setUp. Each row holds id, path, bucket id and
         * bucket name, in that order.
         */
        static final ArrayList<Object[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection. Each requested column name is looked up in
            // the fixed four-column order and the value copied from the row. A name outside those
            // four gives index -1, and the row access throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row[Arrays.asList(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                            .indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is served; the other operations return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File photo;
    private File screenshot;

    @Before
    public void setUp() throws IOException {
        // The sizes straddle the 150-byte cap used in the selection test: 100 passes, 200 does
        // not.
        photo = image("photo.jpg", 100);
        screenshot = image("screen.png", 200);
        MediaStoreProvider.ROWS.clear();
        // The photo's id 2 is higher than the screenshot's 1, matching newest first. After the
        // camera cell, position 1 is the photo and position 2 the screenshot.
        MediaStoreProvider.ROWS.add(new Object[]{2L, photo.getPath(), "1", "Camera"});
        MediaStoreProvider.ROWS.add(new Object[]{1L, screenshot.getPath(), "2", "Screenshots"});
        // Puts the fake behind the media store authority, so the picker's media queries are
        // answered by it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private File image(String name, int size) throws IOException {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The files are written with a length and no real image content; the tests rely only
            // on their names and sizes.
            out.write(new byte[size]);
        }
        return file;
    }

    /** The picker intent as the after-sale upload view sends it. */
    private static Intent pickIntent(long customSize) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.meituan.android.intent.action.pick_review_photo");
        // A limit of one image and the camera allowed, plus a byte cap from the caller and only
        // jpg and png formats. The keys are used exactly as spelled here.
        intent.putExtra("lmits", 1);
        intent.putExtra("take_photo", true);
        intent.putExtra("custom_size", customSize);
        intent.putStringArrayListExtra("custom_format_list", new ArrayList<>(Arrays.asList("jpg", "png")));
        intent.putExtra("high_quality", true);
        // Restricting the intent to this app's package lets the action resolve, which the first
        // test checks against the picker class.
        intent.setPackage(app.getPackageName());
        return intent;
    }

    private static ImagePickActivity startPicker(Intent intent, boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            // Permission is set on the application before the activity is built, so its creation
            // already sees it granted or denied.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        ActivityController<ImagePickActivity> controller =
                Robolectric.buildActivity(ImagePickActivity.class, intent).setup();
        ImagePickActivity activity = controller.get();
        View progress = activity.findViewById(R.id.progress_container);
        // Loading ends asynchronously. While the progress view is visible, the main looper is
        // drained every 10 ms, for at most 500 rounds, about five seconds. When permission is
        // denied nothing loads, so the wait is skipped.
        for (int i = 0; i < 500 && granted && progress.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set instead of dropping it.
                Thread.currentThread().interrupt();
            }
        }
        return activity;
    }

    private static CheckBox selectBox(ImagePickActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridview);
        // Builds a new cell for the position from the adapter; position 0 is the camera cell.
        // Toggling the returned checkbox is how the tests select an image.
        View cell = grid.getAdapter().getView(position, null, grid);
        return cell.findViewById(R.id.select);
    }

    @Test
    public void picksAnImageFromTheMediaStoreAndReturnsIt() {
        Intent intent = pickIntent(10485760L);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ImagePickActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ImagePickActivity activity = startPicker(intent, true);

        GridView grid = activity.findViewById(R.id.gridview);
        // the camera cell first, then both images of the store
        assertEquals(3, grid.getAdapter().getCount());
        TextView complete = activity.findViewById(R.id.btn_complete);
        // With nothing selected the done button is disabled. One selection enables it and puts the
        // count in its label as (1)Done.
        assertFalse(complete.isEnabled());

        selectBox(activity, 1).setChecked(true);
        assertTrue(complete.isEnabled());
        assertEquals("(1)Done", complete.getText().toString());

        // Done must finish the picker with RESULT_OK and the chosen images as file Uris under the
        // results key.
        complete.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<Uri> results = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("results");
        assertEquals(Arrays.asList(Uri.fromFile(photo)), results);
    }

    @Test
    public void selectionRulesRefuseOverLimitWrongFormatAndOversize() throws IOException {
        // 150 bytes at most: the 100-byte jpg passes, the 200-byte png is too large
        ImagePickActivity activity = startPicker(pickIntent(150L), true);
        // Position 2 is the 200-byte png. It is over the 150-byte cap, so the check is expected to
        // be undone at once.
        CheckBox screenshotBox = selectBox(activity, 2);
        screenshotBox.setChecked(true);
        assertFalse(screenshotBox.isChecked());

        File gif = image("anim.gif", 10);
        // gif is not in the format list, and a name with no extension has no format, so both are
        // refused.
        assertFalse(activity.checkImageTypeAndSize(Uri.fromFile(gif)));
        assertFalse(activity.checkImageTypeAndSize(Uri.fromFile(image("noext", 10))));
        // 150 bytes equals the cap, and the upper-case JPG must still match jpg.
        File exact = image("exact.JPG", 150);
        assertTrue("exactly the limit is accepted, the extension in any case",
                activity.checkImageTypeAndSize(Uri.fromFile(exact)));

        assertTrue(activity.selectImage(Uri.fromFile(photo), true));
        // the limit is 1: a second image is refused with the caller's alert text or the prompt
        assertFalse(activity.selectImage(Uri.fromFile(exact), true));
        // The refused second image must raise an alert dialog, and the selection keeps only the
        // photo.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertEquals(Arrays.asList(Uri.fromFile(photo)), activity.resultImages);
        // deselecting is always allowed
        assertTrue(activity.selectImage(Uri.fromFile(photo), false));
        assertTrue(activity.resultImages.isEmpty());
    }

    @Test
    public void deniedStoragePermissionOffersSettingsAndCancelFinishes() {
        ImagePickActivity activity = startPicker(pickIntent(10485760L), false);
        assertFalse(activity.isFinishing());
        // Denied permission is requested with code 100, and the picker stays open while it waits.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A denial with no rationale shown brings the settings dialog. Its negative button
        // cancels, and the picker finishes once the main looper is idled.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no rationale before or after: the settings dialog", dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewShowsTheSelectionAndReturnsItsChanges() {
        ImagePickActivity picker = startPicker(pickIntent(10485760L), true);
        selectBox(picker, 1).setChecked(true);
        picker.findViewById(R.id.btn_preview).performClick();
        // Preview is started for a result, and its intent names the preview activity.
        Intent preview = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        // The preview is built from the exact intent the picker sent, so it shows the one selected
        // image as 1/1, already checked.
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.count)).getText().toString());
        CheckBox select = activity.findViewById(R.id.select);
        assertTrue(select.isChecked());
        select.setChecked(false);
        activity.findViewById(R.id.send).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // Unchecking the only image and sending returns RESULT_OK with an empty list.
        assertTrue(result.getParcelableArrayListExtra("results").isEmpty());

        // the picker takes the returned list as its whole selection
        picker.onActivityResult(1, Activity.RESULT_OK, result);
        // The returned empty list replaces the selection, so done is disabled again.
        assertFalse(((TextView) picker.findViewById(R.id.btn_complete)).isEnabled());
    }

    @Test
    public void gridKeepsItsCellsWhenThePreviewReturnsAChangedSelection() {
        ImagePickActivity picker = startPicker(pickIntent(10485760L), true);
        selectBox(picker, 1).setChecked(true);
        // An empty results list clears the selection, yet the grid must keep its camera cell and
        // both images, with the photo now unchecked.
        Intent result = new Intent().putParcelableArrayListExtra("results", new ArrayList<Uri>());
        picker.onActivityResult(1, Activity.RESULT_OK, result);
        GridView grid = picker.findViewById(R.id.gridview);
        assertEquals(3, grid.getCount());
        assertFalse(selectBox(picker, 1).isChecked());
    }
}
