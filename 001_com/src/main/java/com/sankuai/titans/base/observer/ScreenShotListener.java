/*
 * Turns an image change into a screenshot callback. For the changed URI it reads the newest image
 * row, then calls onScreenShot with that row's file path, parsed as a Uri, when the folder is
 * named screenshots or the path contains a screenshot keyword. Subclasses supply the resolver and
 * onScreenShot. A null resolver, a null cursor or an empty result means no callback. As a
 * MediaObserverHandler listener it is called on a pool thread, where a path with no keyword sleeps
 * about 500 ms before giving up.
 */
package com.sankuai.titans.base.observer;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.PrivacyContentResolver;
import com.sankuai.titans.protocol.utils.ServiceManagerUtil;

abstract class ScreenShotListener implements MediaObserverHandler.IMediaContentObserver {

    /**
     * Only DATA (the file path) and BUCKET_DISPLAY_NAME (the folder name) are read from the row.
     */
    private static final String[] MEDIA_PROJECTIONS = new String[]{
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
    };

    /**
     * Matched as substrings of the lower-cased path, so every entry must be lower case. For
     * example, /DCIM/Screenshots/Screenshot_1.png matches "screenshot".
     */
    private static final String[] KEYWORDS = new String[]{
            "screenshot",
            "screen_shot",
            "screen-shot",
            "screen shot",
            "screencapture",
            "screen_capture",
            "screen-capture",
            "screen capture",
            "screencap",
            "screen_cap",
            "screen-cap",
            "screen cap",
            "截屏"
    };

    @Override
    public void onReceiver(Uri uri) {
        Uri resultUri = getResultUri(uri);
        if (resultUri != null) {
            onScreenShot(resultUri);
        }
    }

    /**
     * 根据uri查询最新图片，判断是否为截屏
     *
     * @param uri 变化的uri
     * @return 截屏图片路径对应的Uri，或null
     */
    private Uri getResultUri(Uri uri) {
        PrivacyContentResolver resolver = getResolver();
        if(resolver == null) {
            return null;
        }
        // Sorted by DATE_ADDED descending, so only the first row, the newest, is read.
        Cursor cursor = resolver.query(uri, MEDIA_PROJECTIONS, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
        if (cursor == null) {
            return null;
        }
        // The cursor is closed by hand here because the try/finally below starts only after this
        // check.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        String picPath;
        String pictureBucketName;
        try {
            // getColumnIndex returns -1 for a missing column, and getString then throws. The catch
            // turns that into no result, and finally still closes the cursor.
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int pictureBucketNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            picPath = cursor.getString(dataIndex);
            pictureBucketName = cursor.getString(pictureBucketNameIndex);
        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
        }
       // 图片所在文件夹名为 screenshots 时直接判定为截屏
        if (checkoutPictureBucketName(pictureBucketName)) {
            return Uri.parse(picPath);
        }
        //路径不含截屏关键字时，每100ms重试一次，最多等待约500ms
        int wait =0;
        while (!checkPicturePath(picPath) && wait< 500){
            wait+=100;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                ServiceManagerUtil.getServiceManager().getStatisticsService().reportClassError("ScreenShotListener", "getResultUri", e);
            }
        }
        if (checkPicturePath(picPath)){
            return Uri.parse(picPath);
        }
        return null;
    }

    private static boolean checkoutPictureBucketName(String pictureBucketName) {
        // The whole lower-cased folder name is compared, so "Screenshots" matches but "My
        // Screenshots" does not.
        return !TextUtils.isEmpty(pictureBucketName) && TextUtils.equals("screenshots", pictureBucketName.toLowerCase());
    }

    private static boolean checkPicturePath(String pictureName) {
        if (TextUtils.isEmpty(pictureName)) {
            return false;
        }
        pictureName = pictureName.toLowerCase();
        for (String keyWord : KEYWORDS) {
            if (pictureName.contains(keyWord)) {
                return true;
            }
        }
        return false;
    }

    public abstract void onScreenShot(Uri uri);
}
