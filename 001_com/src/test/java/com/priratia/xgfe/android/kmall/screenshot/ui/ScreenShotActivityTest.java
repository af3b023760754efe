/*
 * Drives the screenshot share sheet under Robolectric. A real PNG is written to the cache, a page
 * activity starts the sheet with its path, and the intent that page started is replayed to build
 * the sheet. The channel rows are laid out and tapped. Saving needs the external-storage write
 * permission. Each outcome is read from the latest toast, the copy under the public pictures
 * folder and whether the sheet is finishing. Part of the work ends off the main thread, so some
 * results are polled.
 */
package com.priratia.xgfe.android.kmall.screenshot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotActivityTest {

    /**
     * Writes a 40x80 bitmap as PNG into the app cache, so the sheet has a real file to copy; the
     * saved copy is later compared with it by length.
     */
    private static File screenshot(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Started as a page starts it, the sheet as it comes up. */
    private static ScreenShotActivity openSheet(File shot) {
        BaseActivityTest.PageActivity page = Robolectric.buildActivity(BaseActivityTest.PageActivity.class).setup().get();
        ScreenShotActivity.start(page, shot.getPath(), page.getShotScreenInfo());
        // The sheet is built only from the intent the page really started, so it receives exactly
        // the extras that start put there.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ScreenShotActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ScreenShotActivity.class, started).setup().get();
    }

    /**
     * Measures and lays out the channel list at a width of 1080, so its rows become child views
     * that can be looked up by index and clicked.
     */
    private static RecyclerView channels(ScreenShotActivity sheet) {
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Takes the toast's view to be a TextView, and returns null while no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /**
     * Polls up to 200 times, 10 ms apart, draining the main looper each round, so a toast posted
     * after background work shows up; gives up with null after about two seconds.
     */
    private static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 200 && toastText() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return toastText();
    }

    @Test
    public void savingTheScreenshotCopiesItToPicturesAndClosesTheSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File shot = screenshot("Screenshot_save.png");
        ScreenShotActivity sheet = openSheet(shot);

        RecyclerView list = channels(sheet);
        // WeChat friend, moments and save: a page without a share url offers no copying
        assertEquals(3, list.getAdapter().getItemCount());
        // Index 2 is the third row, the save channel, as the text check below confirms.
        TextView save = (TextView) list.getChildAt(2);
        assertEquals(app.getString(R.string.screen_share_save), save.getText().toString());
        save.performClick();

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), shot.getName());
        // The success message is formatted with the copy's absolute path, so it also tells where
        // the file went.
        assertEquals(app.getString(R.string.save_image_success, saved.getAbsolutePath()), awaitToast());
        assertTrue(saved.isFile());
        assertEquals(shot.length(), saved.length());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void withoutTheWritePermissionNothingIsSavedAndTheSheetStays() throws Exception {
        File shot = screenshot("Screenshot_denied.png");
        ScreenShotActivity sheet = openSheet(shot);

        // No write permission is granted in this case; the message is looked for after a single
        // drain of the main looper.
        channels(sheet).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(sheet.getString(R.string.share_no_write_permission), toastText());
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void weChatWithoutTheAppIsToldAndTheFailedShareLeavesTheSheetOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File shot = screenshot("Screenshot_wx.png");
        ScreenShotActivity sheet = openSheet(shot);

        channels(sheet).getChildAt(0).performClick();
        // The not-installed message is already there right after the tap, before any polling.
        assertEquals("您未安装微信", toastText());

        // the image is still saved for the share, which then fails: no WeChat channel here
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), shot.getName());
        // Waits up to about two seconds for the background save to put the file in place; the
        // short pause and drain after it let the failed share report back before the sheet is
        // checked.
        for (int i = 0; i < 200 && !saved.isFile(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.isFile());
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void aSheetWithoutAnImageClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenShotActivity.class);
        // The intent carries no image path extra, and the sheet finishes during setup.
        ScreenShotActivity sheet = Robolectric.buildActivity(ScreenShotActivity.class, intent).setup().get();
        assertTrue(sheet.isFinishing());
    }
}
