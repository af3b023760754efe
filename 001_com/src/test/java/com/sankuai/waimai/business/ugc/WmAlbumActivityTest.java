package com.sankuai.waimai.business.ugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sankuai.waimai.business.ugc.media.WmMediaActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WmAlbumActivityTest {

    /** The device's media store: two images and one video, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Returning true lets Robolectric treat the provider as created.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any URI with a "video" path segment gets the single video row; every other URI gets
            // the two images.
            boolean video = uri.getPathSegments().contains("video");
            MatrixCursor cursor = new MatrixCursor(projection);
            // Values are placed by position: id, data path, size, width, height, then duration for
            // video. The activity's projection must list its columns in that order, as the result
            // JSON below shows ("7" as localIdentifier, 200 as fileSize, 3000 as duration).
            Object[][] rows = video
                    ? new Object[][]{{"7", "/sdcard/DCIM/clip.mp4", 5000L, 640, 480, 3000}}
                    : new Object[][]{{"2", "/sdcard/DCIM/b.jpg", 200L, 20, 10}, {"1", "/sdcard/DCIM/a.jpg", 100L, 10, 10}};
            for (Object[] row : rows) {
                // copyOf fits each row to the projection's length, padding missing columns with
                // null or cutting off extra values.
                cursor.addRow(Arrays.copyOf(row, projection.length));
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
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

    @Before
    public void setUp() {
        // Registering under MediaStore.AUTHORITY sends the activity's media queries to
        // MediaStoreProvider instead of a real media store.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The album intent as the mini-program media chooser builds it. */
    private static Intent albumIntent(int mediaType, int maxCount) {
        Intent intent = new Intent("com.sankuai.waimai.ugc.creator.UGC_ALBUM");
        intent.putExtra("biz", 1002);
        intent.putExtra("mediaType", mediaType);
        intent.putExtra("sizeType", 0);
        intent.putExtra("is_ugc_new", true);
        intent.putExtra("maxMediaCount", maxCount);
        // Restricting the intent to this app's package makes resolution pick only its own
        // activities.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent;
    }

    /**
     * Relies on the activity's layout: a LinearLayout inside the content view holding the ListView
     * at index 0 and the done Button at index 1.
     */
    private static ListView list(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ListView) ((LinearLayout) content.getChildAt(0)).getChildAt(0);
    }

    private static void done(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((Button) ((LinearLayout) content.getChildAt(0)).getChildAt(1)).performClick();
    }

    @Test
    public void albumListsTheMediaStoreAndReturnsTheSelection() throws Exception {
        Intent intent = albumIntent(0, 9);
        // Checks that the album action resolves to WmAlbumActivity before building that activity.
        assertEquals(WmAlbumActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        WmAlbumActivity activity = Robolectric.buildActivity(WmAlbumActivity.class, intent).setup().get();
        ListView list = list(activity);
        // mediaType 0 lists both images and the video, 3 items in all.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("b.jpg", list.getAdapter().getItem(0));

        // Position 0 is b.jpg and position 2 is clip.mp4, so the result holds one image followed
        // by one video.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 0);
        done(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONArray media = new JSONArray(shadowOf(activity).getResultIntent().getStringExtra("mediaList"));
        assertEquals(2, media.length());
        JSONObject image = media.getJSONObject(0);
        // The result marks an image with mediaType 1 and a video with 2, an encoding different
        // from the mediaType extra of the intent.
        assertEquals(1, image.getInt("mediaType"));
        assertEquals("/sdcard/DCIM/b.jpg", image.getString("localPath"));
        assertEquals(200L, image.getLong("fileSize"));
        JSONObject video = media.getJSONObject(1);
        assertEquals(2, video.getInt("mediaType"));
        assertEquals("7", video.getString("localIdentifier"));
        assertEquals(3000, video.getInt("duration"));
    }

    @Test
    public void selectionKeepsToTheLimitAndTheMediaType() {
        // mediaType 1 limits the list to the 2 images, and maxMediaCount 1 allows a single
        // selection.
        WmMediaActivity activity = Robolectric.buildActivity(WmMediaActivity.class, albumIntent(1, 1)).setup().get();
        ListView list = list(activity);
        assertEquals("images only", 2, list.getAdapter().getCount());
        activity.selectMedia(1);
        // With a.jpg already selected, the limit of 1 refuses position 0.
        activity.selectMedia(0);
        assertTrue(list.isItemChecked(1));
        assertFalse("past maxMediaCount", list.isItemChecked(0));
        // Selecting an already-checked item unchecks it, which leaves nothing selected.
        activity.selectMedia(1);
        assertFalse("a second select deselects", list.isItemChecked(1));

        done(activity);
        // Done with an empty selection gives RESULT_CANCELED instead of RESULT_OK.
        assertEquals("nothing selected", Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void cameraScreenPicksItsAbilityByAction() {
        // The preview action with a file URI makes the activity show an ImageView as its only
        // content.
        Intent preview = new Intent("com.sankuai.waimai.ugc.creator.IMAGE_PREVIEW", Uri.parse("file:///sdcard/DCIM/a.jpg"));
        WmCameraActivity imageScreen = Robolectric.buildActivity(WmCameraActivity.class, preview).setup().get();
        View shown = ((ViewGroup) imageScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown instanceof ImageView);

        Intent camera = new Intent("com.sankuai.waimai.ugc.creator.UGC_CAMERA");
        // The camera action builds the same activity class but adds no views.
        WmCameraActivity plain = Robolectric.buildActivity(WmCameraActivity.class, camera).setup().get();
        assertEquals("the plain ability shows nothing", 0,
                ((ViewGroup) plain.findViewById(android.R.id.content)).getChildCount());
    }
}
