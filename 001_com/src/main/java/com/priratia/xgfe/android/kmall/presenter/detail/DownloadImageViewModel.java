/*
 * Downloads an image by URL, saves it as a PNG in the public Pictures directory and asks the media
 * scanner to index it. saveImageAsync wraps a SaveImageTask in a Completable with the shared
 * schedulers. saveImageToGallery does the blocking work and reports through two subjects:
 * imagePathSubject gets the absolute file path on success, and saveResultSubject gets false on
 * failure. Observers should watch both subjects, because saveImageToGallery catches its own
 * failures instead of throwing them.
 */
package com.priratia.xgfe.android.kmall.presenter.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.architecture.ValueSubject;
import com.priratia.xgfe.android.kmall.common.di.scope.PerPage;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader2;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

import rx.Completable;

@PerPage
public class DownloadImageViewModel {
    public static ChangeQuickRedirect patchRedirect;

    public Logger logger;

    /**
     * 图片保存失败通知
     */
    public ValueSubject<Boolean> saveResultSubject;

    /**
     * 图片存储路径
     */
    public ValueSubject<String> imagePathSubject;

    public DownloadImageViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "23576568b287ee3c85f657b4c6d605ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "23576568b287ee3c85f657b4c6d605ba", new Class[0], Void.TYPE);
            return;
        }
        imagePathSubject = ValueSubject.create();
        saveResultSubject = ValueSubject.create();
    }

    /**
     * 异步保存图片
     *
     * @param context 上下文
     * @param url Url
     */
    public Completable saveImageAsync(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, patchRedirect, false, "67423f1d0eac8cfa77aebb33e20fc4b6", 4611686018427387904L, new Class[]{Context.class, String.class}, Completable.class)) {
            return (Completable) PatchProxy.accessDispatch(new Object[]{context, url}, this, patchRedirect, false, "67423f1d0eac8cfa77aebb33e20fc4b6", new Class[]{Context.class, String.class}, Completable.class);
        }

        // Nothing runs until the returned Completable is subscribed. The thread it runs on comes
        // from RxSchedulers.transformers().forCompletable().
        return Completable.fromAction(new SaveImageTask(this, url, context)).compose(RxSchedulers.transformers().forCompletable());
    }

    /**
     * 本地存储图片，并发送扫描广播刷新相册
     *
     * @param imageUrl 需要下载的图片地址
     * @param context 用于加载图片和发送广播
     */
    public final void saveImageToGallery(String imageUrl, Context context) {
        if (PatchProxy.isSupport(new Object[]{imageUrl, context}, this, patchRedirect, false, "2704e03f00239e6a03225616fc1d8943", 4611686018427387904L, new Class[]{String.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageUrl, context}, this, patchRedirect, false, "2704e03f00239e6a03225616fc1d8943", new Class[]{String.class, Context.class}, Void.TYPE);
            return;
        }

        // Every exception thrown inside this block, including the empty-URL case and IO errors,
        // ends in the catch below, which logs it and publishes false.
        try {

            logger.log(Logger.Level.V, "下载图片路径: {0}", imageUrl);
            //转换为下载用的图片地址
            imageUrl = ImageLoader2.getQualityUrl(imageUrl, 100);
            if (Strings.isNullOrEmpty(imageUrl)) {
                throw new DownloadImageException("图片下载出错");
            }
            // Picasso's get() blocks until the bitmap loads and refuses to run on the main thread,
            // so call this method from a background thread.
            Bitmap bitmap = Picasso.with(context).load(imageUrl).get();

            //本地存储图片
            File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!pictureDir.exists()) {
                pictureDir.mkdirs();
            }
            // The name is built from the current time in milliseconds. For example, a time of 123
            // gives 商城图片123.png, so two saves in the same millisecond map to the same file.
            File picture = new File(pictureDir, String.format("商城图片%s.png", String.valueOf(System.currentTimeMillis())));
            logger.log(Logger.Level.V, "保存路径:{0}", picture.getPath());
            // An existing file with that name is removed so createNewFile can succeed. If
            // createNewFile still returns false, false is published and the method returns without
            // saving.
            if (picture.exists()) {
                picture.delete();
            }
            if (!picture.createNewFile()) {
                saveResultSubject.setValue(false);
                return;
            }
            FileOutputStream stream = new FileOutputStream(picture);
            // Quality 100 is passed for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            //发送扫描广播，刷新相册
            logger.log(Logger.Level.V, "发送扫描Intent");
            // The scan broadcast makes the new file show up in the gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(picture));
            context.sendBroadcast(intent);
            imagePathSubject.setValue(picture.getAbsolutePath());
        } catch (Exception e) {
            LogUtils.getLogger().log(Logger.Level.E, "下载图片DownloadImageViewModel错误：{0}", e);
            saveResultSubject.setValue(false);
        }
    }

    private static class DownloadImageException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DownloadImageException(String errorInfo) {
            super(errorInfo);
        }
    }
}
