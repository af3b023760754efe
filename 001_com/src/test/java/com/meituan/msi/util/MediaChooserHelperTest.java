/*
 * Exercises MediaChooserHelper's static helpers in four areas: copying a chosen file into the
 * container's temp folder, requesting the permissions a camera or album choice needs, building the
 * chooser intents, and reading the media list a chooser returns. setUp builds a
 * PrefetchRequestInfo on a Robolectric activity with an "msc" ContainerInfo. That object supplies
 * the file manager whose temp folder receives the copies, and it collects the status and error a
 * refusal leaves. Permissions are granted through the application's Robolectric shadow between
 * calls, so each call sees only the grants made before it.
 */
package com.meituan.msi.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;

import com.meituan.msi.api.image.ChooseImageParam;
import com.meituan.msi.api.video.ChooseVideoParam;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.msi.bean.PrefetchRequestInfo;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The MSI media chooser: its permission request, its chooser intents, the chosen files' copies. */
@RunWith(RobolectricTestRunner.class)
public class MediaChooserHelperTest {
    private Application app;
    private PrefetchRequestInfo requestInfo;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        requestInfo = new PrefetchRequestInfo(activity, null);
        requestInfo.containerInfo = new ContainerInfo("msc");
    }

    private File picture(String name, byte[] bytes) throws Exception {
        // Writes the bytes under Download in the app's external files folder, creating the folder
        // first, so resolveFilePath gets a real absolute path.
        File file = new File(app.getExternalFilesDir(null), "Download/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void aPictureChosenFromTheMediaStoreIsCopiedIntoTheContainersTempFolder() throws Exception {
        byte[] bytes = {1, 2, 3, 4};
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Robolectric's store can't hand out descriptors on this JVM: its content is registered as a stream.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));

        String url = MediaChooserHelper.resolveFilePath(uri.toString(), requestInfo, "token");

        // The suffix comes from the store's MIME type.
        assertTrue(url, url.matches("msifile://tmp/tmp_[0-9a-f]+\\.jpg"));
        File copy = new File(requestInfo.getFileManager().getTempDir(), url.substring("msifile://tmp/".length()));
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void aPathIsCopiedAndWhatCantBeReadFallsBack() throws Exception {
        File file = picture("clip.mp4", new byte[] {9});
        String url = MediaChooserHelper.resolveFilePath(file.getAbsolutePath(), requestInfo, "token");
        // A plain path keeps its own extension, here .mp4, in the copy's name.
        assertTrue(url, url.matches("msifile://tmp/tmp_[0-9a-f]+\\.mp4"));

        String missing = new File(file.getParentFile(), "gone.png").getAbsolutePath();
        // A path that does not exist comes back unchanged with a "file:" prefix, and an empty
        // input comes back empty.
        assertEquals("file:" + missing, MediaChooserHelper.resolveFilePath(missing, requestInfo, "token"));
        assertEquals("", MediaChooserHelper.resolveFilePath("", requestInfo, "token"));
        // An unresolvable content URI yields null instead of an ExifInterface.
        assertNull(MediaChooserHelper.getExifInterface("content://nowhere/1", "token"));
    }

    @Test
    public void cameraVideoAsksCameraStorageAndMicrophoneAndFailsOnARefusal() {
        List<Object[]> results = new ArrayList<>();
        // Each callback records success, the location flag and the code, so the three calls can be
        // checked in order.
        MediaChooserHelper.MediaChooseCallback callback = (success, location, code, msg) ->
                results.add(new Object[] {success, location, code});
        // Only camera and storage are granted first, so the first camera-video request runs
        // without RECORD_AUDIO.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MediaChooserHelper.requestMediaPermissions(requestInfo, "camera", "video", false, 1, "token", false, false, callback);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MediaChooserHelper.requestMediaPermissions(requestInfo, "camera", "video", false, 1, "token", false, false, callback);
        // An album choice of several pictures: the location refusal only clears its flag.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaChooserHelper.requestMediaPermissions(requestInfo, "album", "image", false, 3, "token", true, false, callback);

        // The first call is refused with 401 because RECORD_AUDIO is not yet granted. The second
        // succeeds once it is granted. The third, an album image choice with location asked but
        // not granted, succeeds with the location flag false.
        assertArrayEquals(new Object[] {false, true, 401}, results.get(0));
        assertArrayEquals(new Object[] {true, true, 0}, results.get(1));
        assertArrayEquals(new Object[] {true, false, 0}, results.get(2));
    }

    @Test
    public void checkingAnswersReportsEachRefusalAndNoAnswerAsRefused() {
        // The answers are -1 for Camera and Media.Location and 1 for Storage. They give the pair
        // (true, false), status 401 and error code 59995.
        Pair<Boolean, Boolean> checked = MediaChooserHelper.checkAndRequestPermissions(requestInfo,
                new String[] {"Camera", "Media.Location", "Storage"}, new int[] {-1, -1, 1});
        assertEquals(Pair.create(true, false), checked);
        assertEquals(401, requestInfo.status);
        assertEquals(59995, requestInfo.errorInfo.code);

        // With no activity and empty arrays, the pair comes back (true, true) while the status is
        // set to 500.
        PrefetchRequestInfo none = new PrefetchRequestInfo(null, null);
        assertEquals(Pair.create(true, true), MediaChooserHelper.checkAndRequestPermissions(none, new String[0], new int[0]));
        assertEquals(500, none.status);
    }

    @Test
    public void theChooserIntentsCarryTheParametersRules() {
        ChooseImageParam image = new ChooseImageParam();
        // A size list holding "original", a null and an unknown entry is expected to give sizeType
        // 1 in the intent.
        image.sizeType = Arrays.asList("original", null, "foo");
        // A null context gives no intent.
        assertNull(MediaChooserHelper.buildChooseImageIntent(null, image, "album", "token"));

        // The app's own UGC album and camera screens take the intents.
        Intent album = MediaChooserHelper.buildChooseImageIntent(app, image, "album", "token");
        // No count is set on the parameter, and maxMediaCount comes out as 1.
        assertEquals(1, album.getIntExtra("maxMediaCount", -1));
        assertEquals(1, album.getIntExtra("sizeType", -1));
        assertEquals("token", album.getStringExtra("permissionToken"));

        ChooseVideoParam video = new ChooseVideoParam();
        // A negative minimum duration is expected as 0 in the intent, and the unset maximum as 60.
        video.minDuration = -5;
        Intent camera = MediaChooserHelper.buildChooseVideoIntent(app, video, "camera", "token");
        assertEquals(60, camera.getIntExtra("maxCaptureDuration", -1));
        assertEquals(0, camera.getIntExtra("minCaptureDuration", -1));
        // A camera video intent is expected to carry mediaType 2 and saveToAlbum true.
        assertEquals(2, camera.getIntExtra("mediaType", -1));
        assertTrue(camera.getBooleanExtra("saveToAlbum", false));
    }

    @Test
    public void theMediaListSkipsEntriesWithoutAPathAndReadsLivePhotosOnlyWhenFlagged() {
        // Of four entries, the one with an empty localPath and the bare number 7 are skipped,
        // leaving /a.jpg and /b.jpg.
        Intent data = new Intent().putExtra("mediaList", "[{\"localPath\":\"\"},7,"
                + "{\"localPath\":\"/a.jpg\",\"mediaType\":1,\"livePhotoData\":{\"liveVideoWidth\":3}},"
                + "{\"localPath\":\"/b.jpg\",\"isLivePhoto\":true,\"livePhotoData\":{\"liveVideoWidth\":3}}]");
        List<MediaChooserHelper.MediaItem> items = MediaChooserHelper.parseMediaList(data);
        assertEquals(2, items.size());
        // /a.jpg has livePhotoData but no isLivePhoto flag, so none is read. /b.jpg is flagged and
        // keeps a liveVideoWidth of 3.
        assertNull(items.get(0).livePhotoData);
        assertEquals(3, items.get(1).livePhotoData.liveVideoWidth);
        // /b.jpg gives no mediaType, which is read as -1.
        assertEquals(-1, items.get(1).mediaType);
        // Malformed JSON yields an empty list. containsIgnoreCase with a null target is false even
        // though the array holds a null.
        assertTrue(MediaChooserHelper.parseMediaList(new Intent().putExtra("mediaList", "{bad")).isEmpty());
        assertFalse(MediaChooserHelper.containsIgnoreCase(new String[] {null, "MIX"}, null));
    }
}
