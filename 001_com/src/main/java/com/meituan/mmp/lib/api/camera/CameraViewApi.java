package com.meituan.mmp.lib.api.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.AbsApi;
import com.meituan.mmp.lib.api.InternalApi;
import com.meituan.mmp.lib.api.camera.options.Facing;
import com.meituan.mmp.lib.api.camera.options.Flash;
import com.meituan.mmp.lib.api.camera.options.SessionType;
import com.meituan.mmp.lib.api.camera.view.CameraException;
import com.meituan.mmp.lib.api.camera.view.CameraListener;
import com.meituan.mmp.lib.api.camera.view.CameraView;
import com.meituan.mmp.lib.api.camera.view.Size;
import com.meituan.mmp.lib.page.view.NativeViewApi;
import com.meituan.mmp.lib.utils.DisplayUtils;
import com.meituan.mmp.lib.utils.IOUtils;
import com.meituan.mmp.lib.utils.ImageUtils;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.annotation.SupportApiNames;
import com.meituan.msi.view.i;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraViewApi extends NativeViewApi<CameraView> {
    @SupportApiNames
    public static String[] API_NAMES;

    static {
        b.c(2882384130943758253L);
        // Besides the four view events this list carries the dotted operateCamera sub-names and
        // the camera and cameraContext names; invoke acts only on the four view events.
        API_NAMES = new String[]{"insertCamera", "updateCamera", "removeCamera", "operateCamera",
                "operateCamera.takePhoto", "operateCamera.startRecord", "operateCamera.stopRecord", "camera",
                "cameraContext"};
    }

    @Override
    public String[] getNativeViewApiNames() {
        return new String[]{"insertCamera", "updateCamera", "removeCamera", "operateCamera"};
    }

    @Override
    public String[] getApiNames() {
        return API_NAMES;
    }

    /**
     * Both permissions are requested for every event, whatever the params hold.
     */
    @Override
    public String[] getRequiredPermissions(String event, JSONObject params) {
        return new String[]{"Camera", "Microphone"};
    }


    @NonNull
    @Override
    public String getViewIdKey() {
        // Params name the target view under this key, which getViewId and getViewWrapper read.
        return "cameraId";
    }

    @Override
    public CameraView createView(JSONObject params) {
        // Output cropping is switched on for every view created here.
        CameraView view = new CameraView(getContext(), AbsApi.getToken(params));
        view.setCropOutput(true);
        return view;
    }

    public void insertCamera(JSONObject params, final IApiCallback callback) {
        final CameraView cameraView = insertView(params, callback);
        // When insertView yields no view, this method returns without calling the callback itself.
        if (cameraView == null) {
            return;
        }
        // The page id is captured once, so events fired later by the view still reach the page
        // that inserted it.
        final int pageId = InternalApi.getPageId(params);
        cameraView.setPageId(pageId);
        cameraView.setCameraListener(new CameraListener() {
            @Override
            public void onCameraError(@NonNull CameraException exception) {
                // Only error code -2 produces a page event; other camera errors are not published
                // from this listener.
                if (exception.getCode() == -2) {
                    // 权限原因导致的关闭相机，相当于相机被取消了
                    CameraViewApi.this.getEventPublisher().publish("onCameraNeedAuthCancel", null, pageId);
                }
            }

            @Override
            public void onVideoTaken(File video) {
                JSONObject data = buildVideoResult(video);
                // The result JSON is sent as a raw string, unlike the other events, which pass
                // objects to publish.
                CameraViewApi.this.getEventPublisher().publishRaw("onCameraVideoTaken", data.toString(), pageId);
            }

            @Override
            public void onCameraClosed() {
                CameraViewApi.this.getEventPublisher().publish("onCameraStop", new JSONObject(), pageId);
            }
        });

        // The listener is set before the options are applied, because applyCameraOptions calls
        // start and errors raised from there must find it.
        applyCameraOptions(params, cameraView);
        callback.onSuccess(null);
    }

    public void updateCamera(JSONObject params, IApiCallback callback) {
        final String cameraId = getViewId(params);
        final i req = getViewWrapper(params, callback);
        if (req == null) {
            return;
        }
        final CameraView cameraView = req.a(CameraView.class);
        if (cameraView == null) {
            callback.onFail(NativeViewApi.createError("view not found!"));
            return;
        }
        // The token is refreshed from each call's params, replacing the one given at creation.
        cameraView.setToken(AbsApi.getToken(params));

        updateView(params, cameraId);
        // Options are reapplied in full, so an update that leaves out devicePosition falls back to
        // "back": a view facing FRONT is switched to BACK.
        applyCameraOptions(params, cameraView);
        callback.onSuccess(null);
    }

    @Override
    public void invoke(String event, JSONObject params, IApiCallback callback) {
        if ("insertCamera".equals(event)) {
            insertCamera(params, callback);
        } else if ("updateCamera".equals(event)) {
            updateCamera(params, callback);
        } else if ("operateCamera".equals(event)) {
            handleOperate(params, callback);
        } else if ("removeCamera".equals(event)) {
            removeView(params, callback);
        }
    }

    private void handleOperate(JSONObject params, final IApiCallback callback) {
        final i req = getViewWrapper(params, callback);
        if (req == null) {
            return;
        }
        final CameraView cameraView = req.a(CameraView.class);
        if (cameraView == null) {
            callback.onFail(NativeViewApi.createError("view not found!"));
            return;
        }
        // The token is refreshed before any operation so the view works under the caller's current
        // token.
        cameraView.setToken(AbsApi.getToken(params));
        // A missing type defaults to "nop", which matches no case, so nothing is done and the
        // callback reports failure.
        String type = params.optString("type", "nop");
        switch (type) {
            case "takePhoto":
                cameraView.setOperateListener(new CameraListener() {

                    @Override
                    public void onPictureTaken(byte[] image) {
                        // The timestamped name keeps concurrent photos apart, and the delete
                        // clears any file left under the same name before writing.
                        File file = new File(CameraViewApi.this.getTempDir(), "tmp_mmp_camera_photo_" + System.currentTimeMillis());
                        file.delete();
                        ImageUtils.writeToFile(image, file.getAbsolutePath());
                        // The final name is tmp_ plus the hash of the written bytes plus .jpg, so
                        // the same image always maps to the same path.
                        File target = new File(file.getParentFile(), "tmp_" + ImageUtils.getFileHash(file) + ".jpg");
                        file.renameTo(target);
                        String path = "wdfile://" + target.getName();

                        JSONObject data = new JSONObject();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Only the bounds are decoded, which yields width and height without
                        // building a bitmap.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(image, 0, image.length, options);
                        try {
                            data.put("tempImagePath", path);
                            data.put("width", options.outWidth);
                            data.put("height", options.outHeight);
                        } catch (JSONException e) {
                        }

                        callback.onSuccess(data);
                    }

                });

                // low, normal and high map to JPEG quality 80, 90 and 100; a missing key or any
                // other value keeps the view's current quality.
                if (params.has("quality")) {
                    switch (params.optString("quality")) {
                        case "low":
                            cameraView.setJpegQuality(80);
                            break;
                        case "normal":
                            cameraView.setJpegQuality(90);
                            break;
                        case "high":
                            cameraView.setJpegQuality(100);
                            break;
                    }
                }
                // The result arrives later through onPictureTaken on the operate listener set
                // above.
                cameraView.takePicture();
                break;
            case "startRecord":
                // A start while already recording succeeds without creating a file or restarting.
                if (cameraView.isRecording()) {
                    callback.onSuccess(null);
                    return;
                }
                File file = new File(getTempDir(), "tmp_mmp_camera_video_" + System.currentTimeMillis());
                file.delete();
                cameraView.startRecording(file);
                // Success is reported as soon as recording is requested; the video file is
                // delivered when recording stops.
                callback.onSuccess(null);
                break;
            case "stopRecord":
                if (cameraView.isRecording()) {
                    // The operate listener is swapped in just before stopping, so the finished
                    // video goes to this caller's callback.
                    cameraView.setOperateListener(new CameraListener() {

                        @Override
                        public void onVideoTaken(File video) {
                            JSONObject data = buildVideoResult(video);
                            callback.onSuccess(data);
                        }

                        @Override
                        public void onCameraError(@NonNull CameraException exception) {
                            callback.onFail();
                        }
                    });
                    cameraView.stopRecording();
                } else {
                    // Stopping when no recording is running fails at once without touching the
                    // view.
                    callback.onFail();
                }
                break;
            default:
                callback.onFail();
                break;
        }
    }

    @NonNull
    private JSONObject buildVideoResult(File video) {
        // The video is renamed to tmp_ plus its hash plus .mp4, and the poster name swaps .mp4 for
        // .jpg, so tmp_abc.mp4 pairs with tmp_abc.jpg in the same directory.
        File dest = new File(video.getParentFile(), "tmp_" + ImageUtils.getFileHash(video) + ".mp4");
        video.renameTo(dest);
        File poster = new File(dest.getParentFile(), dest.getName().replace(".mp4", ".jpg"));
        String path = "wdfile://" + dest.getName();
        JSONObject data = new JSONObject();
        try {
            data.put("tempVideoPath", path);
            // tempThumbPath is added only when saveVideoThumb returns true, since that method
            // reports failure only through its result.
            if (saveVideoThumb(getContext(), Uri.fromFile(dest), poster)) {
                // 截图
                data.put("tempThumbPath", "wdfile://" + poster.getName());
            }
        } catch (Exception e) {
        }
        return data;
    }

    // 获取视频预览图
    private boolean saveVideoThumb(Context context, Uri uri, File dst) {
        FileOutputStream fos = null;
        // getFrameAtTime with no argument lets the retriever choose the frame; it is written as
        // JPEG at quality 90.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(context, uri);
            Bitmap bitmap = mmr.getFrameAtTime();
            fos = new FileOutputStream(dst);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (Exception e) {
            // Any failure while reading the frame or writing the file yields false; the finally
            // block still closes the stream and releases the retriever.
            return false;
        } finally {
            IOUtils.closeQuietly(fos);
            // release() declares IOException on the current SDK; a failed release changes nothing here.
            try {
                mmr.release();
            } catch (IOException ignored) {
            }
        }
        return true;
    }

    private void applyCameraOptions(JSONObject options, CameraView cameraView) {
        // Any devicePosition other than "back", including an unknown value, selects the front
        // camera; facing is only changed when it differs.
        String devicePosition = options.optString("devicePosition", "back");
        String flash = options.optString("flash", "");


        if ("back".equals(devicePosition)) {
            if (cameraView.getFacing() == Facing.FRONT) {
                cameraView.setFacing(Facing.BACK);
            }
        } else {
            if (cameraView.getFacing() == Facing.BACK) {
                cameraView.setFacing(Facing.FRONT);
            }
        }

        // An empty or unknown flash value leaves the current flash mode as it is.
        if ("off".equals(flash)) {
            cameraView.setFlash(Flash.OFF);
        } else if ("on".equals(flash)) {
            cameraView.setFlash(Flash.ON);
        } else if ("auto".equals(flash)) {
            cameraView.setFlash(Flash.AUTO);
        }

        JSONArray scanArea = options.optJSONArray("scanArea");
        if (scanArea != null) {
            DisplayUtils.dpToPx(scanArea.optInt(0));
            DisplayUtils.dpToPx(scanArea.optInt(1));
            // Entries 2 and 3 of scanArea, in dp, become the scan size in px; missing entries read
            // as 0.
            int scanAreaWidth = DisplayUtils.dpToPx(scanArea.optInt(2));
            int scanAreaHeight = DisplayUtils.dpToPx(scanArea.optInt(3));
            cameraView.setScanArea(new Size(scanAreaWidth, scanAreaHeight));
        }

        // The session is always set to video, so recording is possible on every camera inserted
        // here.
        cameraView.setSessionType(SessionType.VIDEO);

        // start runs on every insert and update, after all settings above are in place.
        cameraView.start();
    }
}
