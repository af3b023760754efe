/*
 * Builds intents that open the UGC camera and album screens for the image, media and video
 * choosers, requests the permissions those screens need, and turns their results into usable data.
 * Each buildChoose method maps chooser parameters to numeric media and size types and sends them
 * through buildUgcIntent for the shared extras. resolveActivityIntent then returns null when no
 * activity can handle the intent. Permission lists are built from the source and media type and
 * reported through MediaChooseCallback, and a location denial is reported separately instead of
 * failing the request. parseMediaList turns returned intents into MediaItem objects, while
 * resolveFilePath and getExifInterface read content URIs through a resolver bound to a permission
 * token.
 */
package com.meituan.msi.util;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.PrivacyContentResolver;
import com.meituan.msi.MsiContext;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.api.common.LivePhotoData;
import com.meituan.msi.api.image.ChooseImageParam;
import com.meituan.msi.api.video.ChooseMediaParam;
import com.meituan.msi.api.video.ChooseVideoParam;
import com.meituan.msi.bean.PrefetchRequestInfo;
import com.meituan.msi.log.MsiLogger;
import com.meituan.msi.privacy.permission.PermissionErrorUtil;
import com.meituan.msi.privacy.permission.PermissionManager;
import com.meituan.msi.util.file.FileUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and no mutable state is shared between calls.
 */
public final class MediaChooserHelper {

    static {
        com.meituan.android.paladin.b.c(5510556048914141053L);
    }

    /**
     * Any array with "mix" or with more than one entry gives (0, "mix"). For example
     * {"image","video"} gives mix, {"IMAGE"} gives (1, "image"), and {"foo"} or an empty array
     * falls through to (2, "video"). A null array counts as mix.
     */
    public static Pair<Integer, String> getMediaType(String[] mediaType) {
        Pair<Integer, String> type;
        if (mediaType == null) {
            type = new Pair<>(0, "mix");
        } else {
            if (containsIgnoreCase(mediaType, "mix") || mediaType.length > 1) {
                type = new Pair<>(0, "mix");
            } else if (containsIgnoreCase(mediaType, "image")) {
                type = new Pair<>(1, "image");
            } else {
                type = new Pair<>(2, "video");
            }
        }
        return type;
    }

    /**
     * Adds only the enableLivePhoto extra on top of buildCameraIntent. The image and media paths
     * use this builder, while the video path calls buildCameraIntent directly, so video captures
     * carry no live-photo extra.
     */
    @NonNull
    private static Intent buildCameraIntentWithLivePhoto(String permissionToken, int mediaType,
                                                         int sizeType, boolean saveToAlbum,
                                                         int minDuration, int maxDuration, int camera,
                                                         boolean enableLivePhoto) {
        Intent cameraIntent = buildCameraIntent(permissionToken, mediaType, sizeType, saveToAlbum, minDuration, maxDuration, camera);
        cameraIntent.putExtra("enableLivePhoto", enableLivePhoto);
        return cameraIntent;
    }

    /**
     * The durations and camera index are sent exactly as given. The image path passes 0 for both
     * durations and for the camera.
     */
    @NonNull
    private static Intent buildCameraIntent(String permissionToken, int mediaType,
                                            int sizeType, boolean saveToAlbum,
                                            int minDuration, int maxDuration,
                                            int camera // 0=back,1=front
    ) {
        Intent cameraIntent = buildUgcIntent("com.sankuai.waimai.ugc.creator.UGC_CAMERA", permissionToken, mediaType, sizeType);
        cameraIntent.putExtra("minCaptureDuration", minDuration);
        cameraIntent.putExtra("maxCaptureDuration", maxDuration);
        cameraIntent.putExtra("camera", camera);
        // Callers pass their saveToSandbox flag in this parameter, so the extra is its negation: a
        // sandbox flag of true sends saveToAlbum false.
        cameraIntent.putExtra("saveToAlbum", !saveToAlbum);
        return cameraIntent;
    }

    @NonNull
    private static Intent buildAlbumIntentWithLivePhoto(String permissionToken, int mediaType,
                                                        int sizeType,
                                                        int chooseCount, int minSelectDuration, int maxSelectDuration,
                                                        boolean enableLivePhoto) {
        Intent albumIntent = buildAlbumIntent(permissionToken, mediaType, sizeType, chooseCount, minSelectDuration, maxSelectDuration);
        albumIntent.putExtra("enableLivePhoto", enableLivePhoto);
        return albumIntent;
    }

    /**
     * chooseCount is sent as maxMediaCount, and every caller supplies at least 1.
     */
    @NonNull
    private static Intent buildAlbumIntent(String permissionToken, int mediaType,
                                           int sizeType,
                                           int chooseCount, int minSelectDuration, int maxSelectDuration) {
        Intent albumIntent = buildUgcIntent("com.sankuai.waimai.ugc.creator.UGC_ALBUM", permissionToken, mediaType, sizeType);
        albumIntent.putExtra("maxMediaCount", chooseCount);
        albumIntent.putExtra("minSelectDuration", minSelectDuration);
        albumIntent.putExtra("maxSelectDuration", maxSelectDuration);
        return albumIntent;
    }

    /**
     * This is the shared base for camera and album intents. The action picks the screen, biz is
     * fixed at 1002, and the permission token travels with the intent.
     */
    @NonNull
    private static Intent buildUgcIntent(String action, String permissionToken, int mediaType, int sizeType) {
        Intent uCameraIntent = new Intent(action);
        uCameraIntent.putExtra("biz", 1002);
        uCameraIntent.putExtra("permissionToken", permissionToken);
        uCameraIntent.putExtra("mediaType", mediaType);
        uCameraIntent.putExtra("sizeType", sizeType);
        uCameraIntent.putExtra("is_ugc_new", true);
        return uCameraIntent;
    }

    /**
     * 从 UGC 返回的 mediaList JSON 字符串中解析媒体列表。
     * UGC 使用字段名：mediaType / localIdentifier / localPath / fileSize / width / height / duration / videoCoverPath / isLivePhoto / livePhotoData
     */
    @NonNull
    public static List<MediaItem> parseMediaList(@Nullable Intent data) {
        // A null intent, a missing or empty mediaList extra, and malformed JSON all give an
        // immutable empty list instead of null, so callers must not add to the result.
        if (data == null) {
            return Collections.emptyList();
        }
        String mediaListJson = data.getStringExtra("mediaList");
        if (TextUtils.isEmpty(mediaListJson)) {
            return Collections.emptyList();
        }
        try {
            JSONArray mediaArray = new JSONArray(mediaListJson);
            List<MediaItem> result = new ArrayList<>(mediaArray.length());
            for (int i = 0; i < mediaArray.length(); i++) {
                // optJSONObject yields null for entries that are not objects. Those entries and
                // entries without localPath are dropped, so the list can be shorter than the JSON
                // array.
                JSONObject media = mediaArray.optJSONObject(i);
                MediaItem item = parseMediaItem(media);
                if (item != null) {
                    result.add(item);
                }
            }
            return result;
        } catch (JSONException e) {
            MsiLogger.logError("parseMediaList failed: " + e.getMessage() + ", raw=" + mediaListJson);
            return Collections.emptyList();
        }
    }

    /**
     * Missing numbers default to 0, missing strings to an empty string, and mediaType to -1. An
     * entry whose localPath is missing or empty is rejected with null before any other field is
     * read.
     */
    @Nullable
    private static MediaItem parseMediaItem(@Nullable JSONObject media) {
        if (media == null) {
            return null;
        }
        MediaItem item = new MediaItem();
        item.mediaType = media.optInt("mediaType", -1);
        item.localIdentifier = media.optString("localIdentifier");
        item.localPath = media.optString("localPath");
        if (TextUtils.isEmpty(item.localPath)) {
            return null;
        }
        item.fileSize = media.optLong("fileSize");
        item.width = media.optInt("width");
        item.height = media.optInt("height");
        item.duration = media.optInt("duration");
        item.videoCoverPath = media.optString("videoCoverPath");
        item.videoCoverId = media.optString("videoCoverId");
        // livePhotoData is filled only when isLivePhoto is true. Otherwise it stays null, even if
        // a livePhotoData object is present.
        if (media.optBoolean("isLivePhoto")) {
            item.livePhotoData = parseLivePhotoData(media.optJSONObject("livePhotoData"));
        }
        return item;
    }

    /**
     * Null input gives null. Missing fields become 0 or an empty string, so a present but empty
     * object still yields a non-null result.
     */
    @Nullable
    public static LivePhotoData parseLivePhotoData(@Nullable JSONObject livePhotoData) {
        if (livePhotoData == null) {
            return null;
        }
        LivePhotoData result = new LivePhotoData();
        result.liveVideoWidth = livePhotoData.optInt("liveVideoWidth");
        result.liveVideoHeight = livePhotoData.optInt("liveVideoHeight");
        result.liveVideoDuration = livePhotoData.optInt("liveVideoDuration");
        result.liveVideoLocalPath = livePhotoData.optString("liveVideoLocalPath");
        result.liveVideoFileSize = livePhotoData.optLong("liveVideoFileSize");
        return result;
    }

    /**
     * Fields are filled by parseMediaItem, and every item returned by parseMediaList has a
     * non-empty localPath.
     */
    public static final class MediaItem {
        public int mediaType;
        public String localIdentifier;
        public String localPath;
        public long fileSize;
        public int width;
        public int height;
        public int duration;
        public String videoCoverPath;
        public String videoCoverId;
        public LivePhotoData livePhotoData;
    }

    /**
     * On success the callback gets errorCode 0 and a null message. hasLocationAuth is false when
     * Media.Location was denied, and it is also false when the status array was empty.
     */
    public interface MediaChooseCallback {
        void onResult(boolean success, boolean hasLocationAuth, int errorCode, String errorMsg);
    }

    /**
     * Scans case-insensitively and skips nulls and unknown strings. For example ["Compressed",
     * null] gives 2, ["original", "compressed"] gives 0, and a null or empty list gives 0.
     */
    private static int parseSizeTypeList(@Nullable List<String> sizeType) {
        if (sizeType == null || sizeType.isEmpty()) {
            return 0;
        }
        boolean original = false;
        boolean compressed = false;
        for (String item : sizeType) {
            if (item == null) {
                continue;
            }
            if ("original".equalsIgnoreCase(item)) {
                original = true;
            } else if ("compressed".equalsIgnoreCase(item)) {
                compressed = true;
            }
        }
        return combineSizeType(original, compressed);
    }

    /**
     * Array form of parseSizeTypeList, used by the media path. For example {"original"} gives 1
     * and {"x"} gives 0.
     */
    private static int parseSizeType(String[] sizeType) {
        if (sizeType == null || sizeType.length == 0) {
            return 0;
        }
        return combineSizeType(
                containsIgnoreCase(sizeType, "original"),
                containsIgnoreCase(sizeType, "compressed"));
    }

    /**
     * The match is case-insensitive, and null or any other string selects the album branch.
     */
    private static boolean isCameraSource(String sourceType) {
        return "camera".equalsIgnoreCase(sourceType);
    }

    // 将 original / compressed 两个布尔标记合并为 sizeType 整数值
    // 0: 两者都有或都没有
    // 1: 仅原图
    // 2: 仅压缩
    private static int combineSizeType(boolean hasOriginal, boolean hasCompressed) {
        if (hasOriginal && hasCompressed) {
            return 0;
        }
        if (hasOriginal) {
            return 1;
        }
        if (hasCompressed) {
            return 2;
        }
        return 0;
    }

    /**
     * The image chooser always sends mediaType 1 and durations of 0. A non-positive count falls
     * back to a single photo, and the result is null when no activity resolves the intent.
     */
    public static Intent buildChooseImageIntent(Context context, ChooseImageParam param, String sourceType, String permissionToken) {
        int sizeType = parseSizeTypeList(param.sizeType);
        boolean livePhoto = param.enableLivePhoto;
        // A null _mt means the sandbox flag is false, so the camera intent asks to save to the
        // album.
        boolean saveToSandbox = param._mt != null && param._mt.saveToSandbox;

        if (isCameraSource(sourceType)) {
            Intent intent = buildCameraIntentWithLivePhoto(permissionToken, 1, sizeType, saveToSandbox, 0, 0, 0, livePhoto);
            return resolveActivityIntent(context, intent);
        } else {
            int chooseCount = param.count > 0 ? param.count : 1;
            Intent intent = buildAlbumIntentWithLivePhoto(permissionToken, 1, sizeType, chooseCount, 0, 0, livePhoto);
            return resolveActivityIntent(context, intent);
        }
    }

    public static Intent buildChooseMediaIntent(Context context, ChooseMediaParam param, String sourceType, String permissionToken) {
        // Clamps maxDuration to 3..180. For example 0 becomes 3, 500 becomes 180 and 60 stays 60.
        int maxDuration = Math.max(param.maxDuration, 3);
        maxDuration = maxDuration > 180 ? 180 : maxDuration;
        Pair<Integer, String> mediaTypePair = getMediaType(param.mediaType);
        int mediaType = mediaTypePair.first;
        // Only the exact, case-sensitive string "front" selects camera 1. Anything else, including
        // null, gives the back camera 0.
        boolean frontCamera = TextUtils.equals("front", param.camera);
        int cameraValue = frontCamera ? 1 : 0;
        int sizeType = parseSizeType(param.sizeType);
        boolean livePhoto = param.enableLivePhoto;

        boolean saveToSandbox = param._mt != null && param._mt.saveToSandbox;

        if (isCameraSource(sourceType)) {
            Intent intent = buildCameraIntentWithLivePhoto(permissionToken, mediaType, sizeType, saveToSandbox, 0, maxDuration, cameraValue, livePhoto);
            return resolveActivityIntent(context, intent);
        } else {
            // The album default here is 9 items, compared with 1 for images and videos.
            int chooseCount = param.count > 0 ? param.count : 9;
            Intent intent = buildAlbumIntentWithLivePhoto(permissionToken, mediaType, sizeType, chooseCount, 0, maxDuration, livePhoto);
            return resolveActivityIntent(context, intent);
        }
    }

    /**
     * The video chooser always sends mediaType 2, no live-photo extra, and at most one album item.
     * sizeType is 2 when compressed and 1 otherwise, so this path never sends 0.
     */
    public static Intent buildChooseVideoIntent(Context context, @NonNull ChooseVideoParam param, String sourceType, String permissionToken) {
        // A non-positive value falls back to 60 with no upper limit, unlike the media path.
        int maxDuration = param.maxDuration > 0 ? param.maxDuration : 60;
        boolean frontCamera = TextUtils.equals("front", param.camera);
        int cameraValue = frontCamera ? 1 : 0;
        int sizeType = param.compressed ? 2 : 1;

        boolean saveToSandbox = param._mt != null && param._mt.saveToSandbox;

        Intent cameraIntent;
        if (isCameraSource(sourceType)) {
            // A negative minDuration becomes 0 for both the camera and the album branch.
            int minDuration = Math.max(param.minDuration, 0);
            cameraIntent = buildCameraIntent(permissionToken, 2, sizeType, saveToSandbox, minDuration, maxDuration, cameraValue);
        } else {
            int chooseCount = 1;
            int minDuration = Math.max(param.minDuration, 0);
            cameraIntent = buildAlbumIntent(permissionToken, 2, sizeType, chooseCount, minDuration, maxDuration);
        }

        return resolveActivityIntent(context, cameraIntent);
    }

    /**
     * A null context or intent, or an intent that ActivityUtil.canResolveActivity rejects, gives
     * null. Callers of the buildChoose methods must therefore handle a null intent.
     */
    private static Intent resolveActivityIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return null;
        }
        if (!ActivityUtil.canResolveActivity(context.getPackageManager(), intent)) {
            return null;
        }
        return intent;
    }

    /**
     * 请求媒体相关权限（Camera/Storage/Microphone/MultiImgPicker/Location）。
     *
     * @param requestInfo  请求信息
     * @param sourceType   源类型
     * @param mediaType    媒体类型
     * @param isSaveToSandbox 是否保存到沙箱
     * @param chooseCount  选择数量
     * @param permissionToken 权限 token
     * @param needLocationPermission 是否需要位置权限
     * @param isVideoChooseAudio 视频选择是否需要音频
     * @param callback     结果回调
     */
    public static void requestMediaPermissions(
            PrefetchRequestInfo requestInfo,
            String sourceType,
            String mediaType,
            boolean isSaveToSandbox,
            int chooseCount,
            String permissionToken,
            boolean needLocationPermission,
            boolean isVideoChooseAudio,
            MediaChooseCallback callback) {

        List<String> mediaPermissions = new ArrayList<>();
        boolean isCameraSource = isCameraSource(sourceType);
        // "mix" counts as video, and isVideoChooseAudio forces it, so camera captures that may
        // record get Microphone.
        boolean isVideo = "video".equalsIgnoreCase(mediaType)
                || "mix".equalsIgnoreCase(mediaType)
                || isVideoChooseAudio;
        // Example: camera source with "image", no sandbox and count 1 gives [Camera, Storage].
        // Album source with count 3 and location gives [Storage.read, MultiImgPicker,
        // Media.Location].
        if (isCameraSource) {
            mediaPermissions.add("Camera");
            // Storage is requested only when the result is not kept in the sandbox.
            if (!isSaveToSandbox) {
                mediaPermissions.add("Storage");
            }
            if (isVideo) {
                mediaPermissions.add("Microphone");
            }
        } else {
            mediaPermissions.add("Storage.read");
        }
        if (chooseCount > 1) {
            mediaPermissions.add("MultiImgPicker");
        }
        if (needLocationPermission) {
            mediaPermissions.add("Media.Location");
        }
        requestInfo.requestPermissions(mediaPermissions.toArray(new String[0]), permissionToken, new PermissionManager.PermissionCallback() {
            @Override
            public void onResult(String requestId, String[] authName, int[] status, String requestType) {
                // An empty or null status array fails the whole request, with hasLocationAuth
                // false.
                if (status == null || status.length == 0) {
                    callback.onResult(false, false, PermissionErrorUtil.errorCodeOfAll(status), PermissionErrorUtil.errorMsgOfAll(status));
                } else {
                    boolean hasLocationAuth = true;
                    for (int i = 0; i < authName.length; i++) {
                        String permName = authName[i];
                        // A status above zero counts as granted.
                        boolean authorized = status[i] > 0;
                        // Denying Media.Location never fails the request; it only sets the flag
                        // passed back.
                        if (permName.equals("Media.Location")) {
                            hasLocationAuth = authorized;
                            continue;
                        }
                        // The first denied permission other than location ends the loop.
                        // hasLocationAuth then reflects only location entries seen before it, and
                        // the error code is computed from the whole status array.
                        if (!authorized) {
                            callback.onResult(false, hasLocationAuth, PermissionErrorUtil.errorCodeOfAll(status), PermissionErrorUtil.errorMsgOfAll(status));
                            return;
                        }
                    }
                    // Every permission other than location was granted, so success is reported
                    // with code 0 and a null message.
                    callback.onResult(true, hasLocationAuth, 0, null);
                }
            }
        });
    }

    /**
     * 检查权限请求结果，对未授权的权限回调错误。
     * @return Pair<hasDeniedPermission, hasMediaLocationAuth>
     */
    public static Pair<Boolean, Boolean> checkAndRequestPermissions(
            PrefetchRequestInfo requestInfo,
            String[] authName, int[] status) {
        // An empty result reports one error and returns (true, true), so callers treat it as a
        // denial.
        if (status == null || status.length == 0) {
            requestInfo.onError(PermissionErrorUtil.errorCodeOfAll(status), PermissionErrorUtil.errorMsgOfAll(status), ErrorInfo.create(59995));
            return new Pair<>(true, true);
        }

        boolean hasDenied = false;
        boolean hasMediaLocationAuth = true;
        // Unlike requestMediaPermissions, the loop continues after a denial and calls onError once
        // per denied permission with that entry's own status. Several errors may therefore be
        // reported.
        for (int i = 0; i < authName.length; i++) {
            String permName = authName[i];
            boolean authorized = status[i] > 0;

            if (permName.equals("Media.Location")) {
                hasMediaLocationAuth = authorized;
                continue;
            }

            if (!authorized) {
                hasDenied = true;
                requestInfo.onError(PermissionErrorUtil.errorCodeOf(status[i]), PermissionErrorUtil.errorMsgOf(status[i]), ErrorInfo.create(59995));
            }
        }

        // Example: [Camera, Media.Location] with status [1, 0] gives (false, false), meaning
        // nothing blocking was denied but location is unavailable.
        return new Pair<>(hasDenied, hasMediaLocationAuth);
    }

    /**
     * 将 content:// URI 或文件路径解析为本地可用的文件路径。
     * 对 content:// 类型，通过 permissionToken 读取内容并写入沙箱临时文件。
     */
    public static String resolveFilePath(String path, PrefetchRequestInfo requestInfo, String permissionToken) {
        // An empty or null path gives an empty string.
        if (TextUtils.isEmpty(path)){
            return "";
        }
        // The temp name is tmp_ plus the current millisecond time in hex plus the suffix; a time
        // of 4096 gives tmp_1000. Two calls in the same millisecond with the same suffix target
        // the same file.
        long timestamp = new Date().getTime();
        String timestampHex = Long.toHexString(timestamp);
        InputStream fileInputStream = null;
        String suffix;
        try {
            if (path.startsWith("content://")) {
                PrivacyContentResolver contentResolver = Privacy.createContentResolver(MsiContext.getContext(), permissionToken);
                if (contentResolver == null){
                    return "";
                }
                Uri uri = Uri.parse(path);
                fileInputStream = contentResolver.h(uri);
                suffix = contentResolver.j(uri);
                if (fileInputStream == null) {
                    return "";
                }
            } else {
                suffix = FileUtil.getSuffix(path);
            }
        } catch (Exception e) {
            MsiLogger.logError("getPath open stream failed: " + e.getMessage());
            CloseUtil.closeQuietly(fileInputStream);
            return "";
        }
        // A null suffix becomes empty, so the file name never contains the text "null".
        if (TextUtils.isEmpty(suffix)) {
            suffix = "";
        }
        String tempFileName = "tmp_" + timestampHex + suffix;
        File file = new File(requestInfo.getFileManager().getTempDir(), tempFileName);
        String absolutePath = file.getAbsolutePath();
        boolean isSaved;
        try {
            // Content streams are copied byte for byte, while plain paths are copied as files
            // using the copy option from the container info.
            if (fileInputStream != null) {
                isSaved = FileUtil.copyStreamToFile(fileInputStream, absolutePath);
            } else {
                isSaved = FileUtil.copyFile(path, absolutePath, MsiUtil.getCopyOption(requestInfo.getContainerInfo()));
            }
        } finally {
            // The stream is closed whether or not the copy succeeds.
            CloseUtil.closeQuietly(fileInputStream);
        }
        // On success the result is the file manager's local URL for the temp name. If the copy
        // fails it falls back to the original path prefixed with "file:".
        return isSaved ? requestInfo.getFileManager().toLocalUrl(tempFileName) : "file:" + path;
    }

    /**
     * 创建 ExifInterface，对 content:// URI 使用权限读取。
     */
    public static ExifInterface getExifInterface(String path, String permissionToken) {
        // Stays null if anything throws, including a null resolver or descriptor, so callers must
        // handle null.
        ExifInterface exifInterface = null;
        try {
            // The FileDescriptor constructor of ExifInterface exists only from API level N. Older
            // devices and paths that are not content URLs use the path constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && URLUtil.isContentUrl(path)) {
                Context context = MsiContext.getContext();
                PrivacyContentResolver contentResolver = Privacy.createContentResolver(context, permissionToken);
                Uri uri = Uri.parse(path);
                ParcelFileDescriptor pfd = contentResolver.c(uri, "r");
                try {
                    FileDescriptor fd = pfd.getFileDescriptor();
                    exifInterface = new ExifInterface(fd);
                } finally {
                    // The descriptor is closed once construction finishes, even when the
                    // constructor throws.
                    pfd.close();
                }
            } else {
                exifInterface = new ExifInterface(path);
            }
        } catch (Exception e) {
            MsiLogger.logError("chooseImage getExifInterface exception: " + e.getMessage());
        }
        return exifInterface;
    }

    /**
     * A null array or target gives false, and null elements are skipped. For example {null, "MIX"}
     * matches "mix".
     */
    public static boolean containsIgnoreCase(String[] array, String target) {
        if (array == null || target == null) {
            return false;
        }
        for (String item : array) {
            if (item != null && item.equalsIgnoreCase(target)) {
                return true;
            }
        }
        return false;
    }
}
