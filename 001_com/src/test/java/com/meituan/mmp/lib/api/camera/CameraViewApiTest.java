/*
 * Exercises CameraViewApi through invoke, the way a page calls it: by name, with JSON parameters.
 * setUp wires a fresh API to a recording EventBridge and to an MmpAppHost around a plain activity,
 * so an inserted CameraView lands in the activity's content view, where lastView picks it up.
 * Results come back through the Result callback, which keeps the success or failure JSON for the
 * asserts. One test follows a camera from insert through photo, recording and removal, and the
 * other checks error messages and how options are applied.
 */
package com.meituan.mmp.lib.api.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.meituan.mmp.lib.MmpAppHost;
import com.meituan.mmp.lib.api.camera.options.Facing;
import com.meituan.mmp.lib.api.camera.options.Flash;
import com.meituan.mmp.lib.api.camera.options.SessionType;
import com.meituan.mmp.lib.api.camera.view.CameraView;
import com.meituan.mmp.lib.interfaces.EventBridge;
import com.meituan.mmp.main.IApiCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The camera view APIs on a mini-program page: insert, options, photo, recording, removal. */
@RunWith(RobolectricTestRunner.class)
public class CameraViewApiTest {
    private Activity activity;
    private CameraViewApi api;
    private EventBridge bridge;

    /**
     * succeeded is set only by onSuccess. failure is never left null after either onFail, because
     * a null error is replaced with an empty object, so "failure != null" reliably means the call
     * failed.
     */
    static class Result implements IApiCallback {
        JSONObject success;
        JSONObject failure;
        boolean succeeded;

        @Override public void onSuccess(JSONObject result) { success = result; succeeded = true; }
        @Override public void onFail(JSONObject error) { failure = error != null ? error : new JSONObject(); }
        @Override public void onFail() { failure = new JSONObject(); }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api = new CameraViewApi();
        bridge = new EventBridge();
        api.setBridge(bridge);
        api.setPage(new MmpAppHost(activity));
    }

    /**
     * The Result is read right after invoke returns, so every call tested here has to answer
     * synchronously.
     */
    private Result call(String name, String json) throws Exception {
        Result result = new Result();
        api.invoke(name, new JSONObject(json), result);
        return result;
    }

    /**
     * Relies on the API appending each camera as the last child of android.R.id.content.
     */
    private CameraView lastView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (CameraView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void aPageInsertsACameraTakesAPhotoAndRecords() throws Exception {
        // The viewId 7 comes back later in the removal event. devicePosition and flash map to the
        // enum values checked below, and _mt.sceneToken becomes the camera's token.
        Result inserted = call("insertCamera", "{\"cameraId\":\"c1\",\"__mmp__viewId\":7,\"devicePosition\":\"front\","
                + "\"flash\":\"on\",\"position\":{\"left\":0,\"top\":10,\"width\":200,\"height\":150},"
                + "\"_mt\":{\"sceneToken\":\"scan-scene\"}}");

        assertTrue(inserted.succeeded);
        CameraView camera = lastView();
        assertEquals(Facing.FRONT, camera.getFacing());
        assertEquals(Flash.ON, camera.getFlash());
        // No mode is passed, yet the session type is expected to be VIDEO.
        assertEquals(SessionType.VIDEO, camera.getSessionType());
        assertEquals("scan-scene", camera.getToken());
        assertTrue(camera.isStarted());

        Result photo = call("operateCamera", "{\"cameraId\":\"c1\",\"type\":\"takePhoto\",\"quality\":\"low\"}");
        // A quality of "low" is expected to become a JPEG quality of 80.
        assertEquals(80, camera.getJpegQuality());
        String imagePath = photo.success.getString("tempImagePath");
        assertTrue(imagePath, imagePath.matches("wdfile://tmp_[0-9a-f]{32}\\.jpg"));
        assertTrue(new File(api.getTempDir(), imagePath.substring("wdfile://".length())).exists());

        assertTrue(call("operateCamera", "{\"cameraId\":\"c1\",\"type\":\"startRecord\"}").succeeded);
        assertTrue(camera.isRecording());
        Result stopped = call("operateCamera", "{\"cameraId\":\"c1\",\"type\":\"stopRecord\"}");
        String videoPath = stopped.success.getString("tempVideoPath");
        assertTrue(videoPath, videoPath.matches("wdfile://tmp_[0-9a-f]{32}\\.mp4"));
        // no frame of the recording can be read here, so no thumbnail is written or named
        assertFalse(stopped.success.has("tempThumbPath"));
        // With no recording running, a second stopRecord fails.
        assertNotNull(call("operateCamera", "{\"cameraId\":\"c1\",\"type\":\"stopRecord\"}").failure);

        assertTrue(call("removeCamera", "{\"cameraId\":\"c1\"}").succeeded);
        // Removal emits onCameraStop as the newest event, and the third field carries the viewId
        // as the string "7".
        String[] closed = bridge.events.get(bridge.events.size() - 1);
        assertEquals("onCameraStop", closed[0]);
        assertEquals("7", closed[2]);
    }

    @Test
    public void callsWithoutTheirCameraFailAndOptionsKeepWhatTheyDontName() throws Exception {
        // An insert with no ids fails before any view is made, and update or remove of an unknown
        // cameraId fails with "view not found!".
        assertEquals("viewId is empty", call("insertCamera", "{}").failure.getString("errMsg"));
        assertEquals("view not found!", call("updateCamera", "{\"cameraId\":\"gone\"}").failure.getString("errMsg"));
        assertEquals("view not found!", call("removeCamera", "{\"cameraId\":\"gone\"}").failure.getString("errMsg"));

        call("insertCamera", "{\"cameraId\":\"c2\",\"flash\":\"auto\"}");
        CameraView camera = lastView();
        // A duplicate cameraId is rejected and the first camera keeps its state; with no _mt
        // given, its token stays null.
        assertEquals("view already exists", call("insertCamera", "{\"cameraId\":\"c2\"}").failure.getString("errMsg"));
        assertNull(camera.getToken());
        // The unknown flash value "strobe" is ignored and AUTO stays, while the valid
        // devicePosition is still applied and the update succeeds.
        Result updated = call("updateCamera", "{\"cameraId\":\"c2\",\"flash\":\"strobe\",\"devicePosition\":\"back\"}");
        assertTrue(updated.succeeded);
        assertEquals(Flash.AUTO, camera.getFlash());
        assertEquals(Facing.BACK, camera.getFacing());
        // operateCamera with no type fails rather than succeeding and doing nothing.
        Result nop = call("operateCamera", "{\"cameraId\":\"c2\"}");
        assertTrue(!nop.succeeded && nop.failure != null);
    }
}
