/*
 * Follows the ID-card check from start to end. The demo page asks the server whether the check is
 * allowed. The capture screen turns and crops the taken picture. The preview screen uploads both
 * card sides and then asks for the card to be checked. Server answers are queued by call name
 * through PayServiceFactory.answerNextWith, one per call. Where none is queued, the tests expect
 * that call to fail. Results that arrive off the main thread are awaited by waitFor. IdCardHelper
 * holds the session and hand-photo flag as static state, which several screens read, so it is set
 * before use and cleared after each test.
 */
package com.meituan.android.paybase.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.idcard.utils.IdCardHelper;
import com.meituan.android.paybase.net.PayServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class IdCardOcrFlowTest {
    /**
     * Holds the test photos and the capture output; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
        IdCardHelper.setSessionId(null);
        IdCardHelper.setNeedHandIdPhoto(null);
    }

    /** The demo page as the pay flow opens it: through its URI, with the session of the check. */
    private IdCardOcrDemoActivity openDemo(String sessionId, String needHandIdPhoto) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IdCardOcrDemoActivity.startActivity(host, sessionId, needHandIdPhoto);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(IdCardOcrDemoActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        IdCardOcrDemoActivity demo = Robolectric.buildActivity(IdCardOcrDemoActivity.class, opened).setup().get();
        // The authentication answer is handled through the main looper, so idling here lets the
        // page act on it before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return demo;
    }

    /**
     * Polls at most 3000 times, 10 ms apart, so it waits about 30 seconds. Each round idles the
     * main looper so that callbacks posted from background work can run. The final assert fails
     * the test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Writes a blank JPEG of the given size. Sizes differ between tests, e.g. a 3000 by 2000 front
     * against a 300 by 200 back.
     */
    private File photo(String name, int width, int height) throws IOException {
        File file = folder.newFile(name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void theDemoPageOpensTheCameraOnceTheServerAllowsTheCheck() {
        // Queued before opening, because the page asks the server while it is being set up.
        PayServiceFactory.answerNextWith("getAuthentication", "{\"isAuthenticated\":1}");
        IdCardOcrDemoActivity demo = openDemo("s-1", "0");
        assertEquals("s-1", IdCardHelper.getSessionId());
        assertEquals("0", IdCardHelper.getNeedHandIdPhoto());
        assertTrue(demo.findViewById(R.id.start_capture).isEnabled());

        demo.findViewById(R.id.start_capture).performClick();
        assertEquals(IdCardCaptureActivity.class.getName(),
                shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDemoPageEndsAsFailedWhenTheCheckIsRefusedOrTheServerFails() {
        // With no answer queued, the page ends with RESULT_OK but result "fail". It also clears
        // the session and starts CleanOcrCacheService.
        IdCardOcrDemoActivity unavailable = openDemo("s-2", null);
        assertTrue(unavailable.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unavailable).getResultCode());
        assertEquals("fail", shadowOf(unavailable).getResultIntent().getStringExtra("result"));
        assertNull(IdCardHelper.getSessionId());
        assertEquals(CleanOcrCacheService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A server answer of isAuthenticated 0 ends the page in the same "fail" way.
        PayServiceFactory.answerNextWith("getAuthentication", "{\"isAuthenticated\":0}");
        IdCardOcrDemoActivity refused = openDemo("s-3", "1");
        assertTrue(refused.isFinishing());
        assertEquals("fail", shadowOf(refused).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void theDemoPageReturnsTheOutcomeTheFlowBringsBack() {
        PayServiceFactory.answerNextWith("getAuthentication", "{\"isAuthenticated\":1}");
        IdCardOcrDemoActivity demo = openDemo("s-4", "0");
        demo.onNewIntent(new Intent().putExtra("result", "success"));
        assertTrue(demo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(demo).getResultCode());
        assertEquals("success", shadowOf(demo).getResultIntent().getStringExtra("result"));

        PayServiceFactory.answerNextWith("getAuthentication", "{\"isAuthenticated\":1}");
        IdCardOcrDemoActivity cancelled = openDemo("s-5", "0");
        cancelled.onNewIntent(new Intent().putExtra("result", "cancel"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void theCameraSavesTheCardCutToItsFrameAndOpensThePreview() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        File output = folder.newFolder("ocr");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IdCardCaptureActivity.startActivityForResult(host, output.getPath(), 0, 7);
        IdCardCaptureActivity capture = Robolectric.buildActivity(IdCardCaptureActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The camera is opened and previewing right after setup, because permission was granted
        // and setUp registered a back camera.
        assertNotNull(capture.mCamera);
        assertTrue(shadowOf(capture.mCamera).isPreviewing());

        Camera.Parameters parameters = capture.mCamera.getParameters();
        // The picture size is set to match the 1000 by 600 JPEG handed straight to onPictureTaken,
        // instead of taking a real shot.
        parameters.setPictureSize(1000, 600);
        capture.mCamera.setParameters(parameters);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        capture.onPictureTaken(jpeg.toByteArray());

        File[] saved = output.listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        // Portrait: the picture is turned upright (600 wide) and cut to the card frame.
        assertEquals((int) (600 * 0.837333), size.outWidth);
        assertEquals((int) (1000 * 0.3508246), size.outHeight);
        Intent preview = shadowOf(capture).getNextStartedActivity();
        assertEquals(OcrCapturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(saved[0].getPath(), preview.getStringExtra("showPath"));
        // The capture screen opens the preview on the one saved file, in preview mode.
        assertEquals(OcrCapturePreviewActivity.PREVIEW_TYPE, preview.getIntExtra("type", -1));
    }

    /**
     * showPath is always the last path, so at least one path must be given; an empty array would
     * throw.
     */
    private OcrCapturePreviewActivity openPreview(int type, String... paths) {
        Intent intent = new Intent(app, OcrCapturePreviewActivity.class)
                .putExtra("paths", paths)
                .putExtra("type", type)
                .putExtra("showPath", paths[paths.length - 1]);
        return Robolectric.buildActivity(OcrCapturePreviewActivity.class, intent).setup().get();
    }

    /**
     * The preview reads the session and hand-photo flag from IdCardHelper, so they are set before
     * it opens. Two upload answers are queued, one per side, before confirm is clicked. The
     * authenticate answer, or its absence, is left to the caller.
     */
    private OcrCapturePreviewActivity submitBothSides() throws IOException {
        IdCardHelper.setSessionId("s-6");
        IdCardHelper.setNeedHandIdPhoto("0");
        OcrCapturePreviewActivity preview = openPreview(OcrCapturePreviewActivity.IDCARD_TYPE,
                photo("front.jpg", 3000, 2000).getPath(), photo("back.jpg", 300, 200).getPath());
        assertEquals("确认并提交", ((TextView) preview.findViewById(R.id.txt_confirm)).getText().toString());
        PayServiceFactory.answerNextWith("uploadIDImg", "{\"url\":\"https://img.example/1\"}");
        PayServiceFactory.answerNextWith("uploadIDImg", "{\"url\":\"https://img.example/2\"}");
        preview.findViewById(R.id.txt_confirm).performClick();
        return preview;
    }

    @Test
    public void submittingBothSidesUploadsThemAndEndsTheFlowWhenTheCardPasses() throws Exception {
        PayServiceFactory.answerNextWith("authenticate", "{\"isAccessed\":1}");
        OcrCapturePreviewActivity preview = submitBothSides();
        // Upload and check finish in the background, so the test waits until the preview starts
        // its next screen.
        waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent done = shadowOf(preview).getNextStartedActivity();
        assertEquals(IdCardOcrDemoActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("success", done.getStringExtra("result"));
        assertEquals("身份证验证通过", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardThatDoesNotPassAsksForNewPhotos() throws Exception {
        PayServiceFactory.answerNextWith("authenticate", "{\"isAccessed\":0}");
        OcrCapturePreviewActivity preview = submitBothSides();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("无法识别您的身份证，请重新拍摄", dialogMessage());
        // A card that fails the check shows the retry dialog and starts no other screen.
        assertNull(shadowOf(preview).peekNextStartedActivity());
    }

    @Test
    public void aFailedCheckOrUploadShowsThePagesOwnFailureText() throws Exception {
        // No authenticate answer is queued, so the check fails. The page shows the same text as
        // for a card that does not pass.
        submitBothSides();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("a network failure of the check", "无法识别您的身份证，请重新拍摄", dialogMessage());

        // Without clearing the old dialog, waitFor below would succeed at once on the earlier one.
        ShadowAlertDialog.reset();
        OcrCapturePreviewActivity preview = openPreview(OcrCapturePreviewActivity.IDCARD_TYPE,
                photo("front2.jpg", 300, 200).getPath(), photo("back2.jpg", 300, 200).getPath());
        // Only one upload answer is queued for two photos, so one side succeeds and the other
        // fails, which brings up the upload-failure text.
        PayServiceFactory.answerNextWith("uploadIDImg", "{\"url\":\"https://img.example/1\"}");
        preview.findViewById(R.id.txt_confirm).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("one side up, the other failed", "由于网络原因，您的身份证上传失败，请重试", dialogMessage());
    }

    @Test
    public void aMissingPhotoStopsTheSubmissionAndPreviewModeOnlyReturns() throws IOException {
        // This path names a file that was never written; confirming shows a toast and closes the
        // preview.
        OcrCapturePreviewActivity missing = openPreview(OcrCapturePreviewActivity.IDCARD_TYPE,
                new File(folder.getRoot(), "gone.jpg").getPath());
        missing.findViewById(R.id.txt_confirm).performClick();
        assertEquals("文件不存在，请重新拍摄", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());

        String shown = photo("shown.jpg", 30, 20).getPath();
        OcrCapturePreviewActivity preview = openPreview(OcrCapturePreviewActivity.PREVIEW_TYPE, shown);
        // In preview mode, confirm only returns RESULT_OK with the paths it was given; no upload
        // or check answer is needed.
        preview.findViewById(R.id.txt_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(shown, shadowOf(preview).getResultIntent().getStringArrayExtra("paths")[0]);
    }
}
