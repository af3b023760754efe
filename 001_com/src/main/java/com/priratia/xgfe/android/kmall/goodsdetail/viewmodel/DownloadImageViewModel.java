/*
 * Turns images into PNG files and reports each outcome through three subjects: savedPathSubject
 * gets the absolute path written by an instance method, saveResultSubject gets false on every
 * failure and is never set to true, and bitmapSubject gets QR code bitmaps. Images come from a
 * remote URL loaded with Picasso, from a screenshot file combined with a banner drawable and a QR
 * code, or from a View drawn onto a Bitmap. Gallery writes go to the shared Pictures directory and
 * are followed by a media-scanner broadcast. Cache writes go to a detailShare folder under the
 * application cache directory. saveView, saveScreenShot, downloadImage, cacheView and
 * cacheViewAsync wrap the file work in RxJava sources, so writing happens on subscription, while
 * view capture happens at call time. Each outer method and constructor first asks PatchProxy
 * whether a replacement is registered through changeQuickRedirect, and if so hands the call over
 * and skips its own body.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageUrlStrategy;
import com.priratia.xgfe.android.kmall.screenshot.qrcode.QrCodeEncoder;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Completable;
import rx.Observable;

public class DownloadImageViewModel {
    /**
     * Static, so one value is shared by every instance and by the static helpers; each
     * PatchProxy.isSupport check in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Success channel: the gallery and cache writers publish the saved file's absolute path here.
     * The static saveBitmapToCache returns its path instead of publishing it.
     */
    public CartStateSubject<String> savedPathSubject;
    /**
     * Failure channel only: every setValue call in this class passes false, so a listener learns
     * of success from savedPathSubject instead.
     */
    public CartStateSubject<Boolean> saveResultSubject;
    /**
     * Receives the QR bitmap produced by saveQrCode through emitBitmap.
     */
    public CartStateSubject<Bitmap> bitmapSubject;
    private Logger logger;

    public DownloadImageViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6f71ea53edbbb76cc6d0c985beccb7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6f71ea53edbbb76cc6d0c985beccb7b");
            return;
        }
        // The subjects are created here, so they exist before any save method can publish to them.
        this.savedPathSubject = CartStateSubject.create();
        this.saveResultSubject = CartStateSubject.create();
        this.bitmapSubject = CartStateSubject.create();
        this.logger = LogUtils.getLogger();
    }

    public void saveQrCode(Context context, int width, String content) {
        if (PatchProxy.isSupport(new Object[]{context, Integer.valueOf(width), content}, this, changeQuickRedirect, false, "3a0374dc64faacc2111d494b01696ad7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, Integer.valueOf(width), content}, this, changeQuickRedirect, false, "3a0374dc64faacc2111d494b01696ad7");
        } else {
            // Observable.just takes a ready value, so createQrCode runs on the calling thread
            // before the schedulers apply; only the delivery to emitBitmap goes through
            // RxSchedulers.
            Observable.just(createQrCode(context, width, content)).compose(RxSchedulers.schedulers()).subscribe(RxLogger.wrap(this::emitBitmap));
        }
    }

    public final void emitBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "74b8ad288f09cca60938f5dcff92b093", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "74b8ad288f09cca60938f5dcff92b093");
        } else {
            this.bitmapSubject.setValue(bitmap);
        }
    }

    // The QR code size is scaled from a 375-wide design
    public Bitmap createQrCode(Context context, int width, String content) {
        // Example: width 750 gives 750 / 375 * 60 + 0.5 = 120.5, cast to 120; width 1080 gives
        // 172.8 + 0.5, cast to 173. The added 0.5 makes the int cast round to nearest.
        return PatchProxy.isSupport(new Object[]{context, Integer.valueOf(width), content}, this, changeQuickRedirect, false, "e0303791ba5c6b868c0af4d7f37f47e0", 4611686018427387904L) ? (Bitmap) PatchProxy.accessDispatch(new Object[]{context, Integer.valueOf(width), content}, this, changeQuickRedirect, false, "e0303791ba5c6b868c0af4d7f37f47e0") : new QrCodeEncoder(context).encode(content, (int) (width / 375.0f * 60.0f + 0.5f));
    }

    public Completable downloadImage(Context context, String imageUrl) {
        // fromAction defers saveImageToGallery until subscription. The Completable itself
        // completes normally even when the save fails, because saveImageToGallery catches its
        // exceptions and reports failure through saveResultSubject.
        return PatchProxy.isSupport(new Object[]{context, imageUrl}, this, changeQuickRedirect, false, "ba0a37763eace25a9c9553f8a96564bb", 4611686018427387904L) ? (Completable) PatchProxy.accessDispatch(new Object[]{context, imageUrl}, this, changeQuickRedirect, false, "ba0a37763eace25a9c9553f8a96564bb") : Completable.fromAction(() -> saveImageToGallery(imageUrl, context)).compose(RxSchedulers.ioSchedulers().forCompletable());
    }

    public final void saveImageToGallery(String imageUrl, Context context) {
        if (PatchProxy.isSupport(new Object[]{imageUrl, context}, this, changeQuickRedirect, false, "4b5613ecb611580d4608fd24bc24d4cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageUrl, context}, this, changeQuickRedirect, false, "4b5613ecb611580d4608fd24bc24d4cb");
            return;
        }
        try {
            this.logger.log(Logger.Level.V, "下载图片路径: {0}", imageUrl);
            // A null or empty URL from the strategy becomes a DownloadImageException, which the
            // catch below turns into saveResultSubject false.
            String url = ImageUrlStrategy.buildUrl(imageUrl, 100);
            if (Strings.isNullOrEmpty(url)) {
                throw new DownloadImageException("图片下载出错");
            }
            // Picasso's get() loads synchronously and rejects calls made on the main thread, so
            // this method is meant to be reached through the downloadImage Completable.
            Bitmap bitmap = Picasso.with(context).load(url).get();
            // The mkdirs result is not checked here; if the directory is still missing,
            // createNewFile below fails and the catch reports false.
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!externalStoragePublicDirectory.exists()) {
                externalStoragePublicDirectory.mkdirs();
            }
            // The name is a fixed prefix plus the current millisecond, so two saves within the
            // same millisecond map to one name; the existing file is deleted first so
            // createNewFile can succeed.
            File file = new File(externalStoragePublicDirectory, String.format("优品商城%s.png", String.valueOf(System.currentTimeMillis())));
            this.logger.log(Logger.Level.V, "保存路径:{0}", file.getPath());
            if (file.exists()) {
                file.delete();
            }
            // A false result from createNewFile is reported as failure and returns without
            // writing.
            if (!file.createNewFile()) {
                this.saveResultSubject.setValue(false);
                return;
            }
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            this.logger.log(Logger.Level.V, "发送扫描Intent");
            // The media-scanner broadcast asks the system to index the new file so that gallery
            // apps can see it.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
            // The path is published only after the PNG is written and the scan is requested.
            this.savedPathSubject.setValue(file.getAbsolutePath());
        } catch (Exception e) {
            LogUtils.getLogger().log(Logger.Level.E, "下载图片DownloadImageViewModel错误：{0}", e);
            this.saveResultSubject.setValue(false);
        }
    }

    public Observable<Boolean> saveScreenShot(String imagePath, String qrContent) {
        if (PatchProxy.isSupport(new Object[]{imagePath, qrContent}, this, changeQuickRedirect, false, "cd6fa566268e82fe03fde691ecc72170", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{imagePath, qrContent}, this, changeQuickRedirect, false, "cd6fa566268e82fe03fde691ecc72170");
        }
        LogUtils2.logInfo("saveScreenShot() {0}", imagePath);
        // The composing and writing in captureScreenShot run inside fromCallable, so nothing
        // happens until subscription; an exception from saveBitmapToPictures's close becomes an
        // onError.
        return Observable.fromCallable(() -> captureScreenShot(imagePath, qrContent)).compose(RxSchedulers.schedulers());
    }

    public final Boolean captureScreenShot(String imagePath, String qrContent) throws Exception {
        if (PatchProxy.isSupport(new Object[]{imagePath, qrContent}, this, changeQuickRedirect, false, "6d9fea63ab97800121cc489195456302", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{imagePath, qrContent}, this, changeQuickRedirect, false, "6d9fea63ab97800121cc489195456302");
        }
        // composeScreenShot returns null when the file cannot be decoded or any drawing step
        // throws; that is reported as false without calling saveBitmapToPictures.
        Bitmap bitmap = composeScreenShot(imagePath, qrContent);
        if (bitmap == null) {
            this.saveResultSubject.setValue(false);
            return false;
        }
        // saveBitmapToPictures recycles the composed bitmap in its finally block, so it cannot be
        // used after this call.
        return saveBitmapToPictures(bitmap, "saveScreenShot");
    }

    public Observable<Boolean> saveView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "401bccccd8d2b5d46f59d8be68228db6", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "401bccccd8d2b5d46f59d8be68228db6");
        }
        // The view is captured at call time, on the caller's thread, before any scheduler applies;
        // a view with zero width or height gives null here.
        Bitmap bitmap = viewToBitmap(view);
        if (bitmap == null) {
            this.saveResultSubject.setValue(false);
            // On a failed capture the caller gets false both from saveResultSubject and as the
            // Observable's single item.
            return Observable.just(false);
        }
        return Observable.fromCallable(() -> saveSharePictorial(bitmap)).compose(RxSchedulers.schedulers());
    }

    /**
     * Same gallery write as captureScreenShot, with a different caller name for the log lines; the
     * bitmap is recycled afterwards.
     */
    public final Boolean saveSharePictorial(Bitmap bitmap) throws Exception {
        return PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "4c9aa5ea9130633ffd356678bd9ae24d", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "4c9aa5ea9130633ffd356678bd9ae24d") : saveBitmapToPictures(bitmap, "saveSharePictorial");
    }

    public Completable cacheView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "33ea92dd35587e008a40b27452aff93b", 4611686018427387904L)) {
            return (Completable) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "33ea92dd35587e008a40b27452aff93b");
        }
        // As in saveView, capture happens immediately; a null bitmap completes at once after
        // reporting false.
        Bitmap bitmap = viewToBitmap(view);
        if (bitmap == null) {
            this.saveResultSubject.setValue(false);
            return Completable.complete();
        }
        // The cache write runs on subscription; success is seen only through savedPathSubject.
        return Completable.fromAction(() -> cacheBitmap(bitmap)).compose(RxSchedulers.schedulers().forCompletable());
    }

    public final void cacheBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "85bbdcc5e6f989c070be263c0d6aeb09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "85bbdcc5e6f989c070be263c0d6aeb09");
            return;
        }
        try {
            // Only IOException is caught here, so other runtime errors from the write reach the
            // Completable as onError.
            writeBitmapToCache(bitmap, String.format("优品商城%s.png", Long.valueOf(System.currentTimeMillis())));
        } catch (IOException e) {
            this.saveResultSubject.setValue(false);
        }
    }

    public static Observable<String> cacheViewAsync(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "82923ba3add8eed7895935002832e83d", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "82923ba3add8eed7895935002832e83d");
        }
        // A static helper: unlike the instance methods it publishes to no subject and reports
        // through its own Observable.
        Bitmap bitmap = viewToBitmap(view);
        if (bitmap == null) {
            // The Observable emits a null item rather than an error when capture fails, so
            // subscribers must check for null.
            return Observable.just(null);
        }
        // No scheduler is composed here, so the write runs on whichever thread the caller
        // subscribes on or schedules.
        return Observable.fromCallable(() -> saveBitmapToCache(bitmap));
    }

    // Returns the cached file's path, or null when it could not be written
    public static final String saveBitmapToCache(Bitmap bitmap) throws Exception {
        if (PatchProxy.isSupport(new Object[]{bitmap}, null, changeQuickRedirect, true, "013c54e02e9e4b253f22962d039245a0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bitmap}, null, changeQuickRedirect, true, "013c54e02e9e4b253f22962d039245a0");
        }
        try {
            String fileName = String.format("优品商城%s.png", Long.valueOf(System.currentTimeMillis()));
            File cacheDir = new File(KmallApplication.getInstance().getCacheDir(), "detailShare");
            // mkdirs is only tried when the directory is missing; if both checks fail the
            // IOException goes to the catch below, which returns null.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                throw new IOException("初始化缓存目录失败");
            }
            File cacheFile = new File(cacheDir, fileName);
            // A stale file of the same name is removed first; if it cannot be deleted, or the new
            // file cannot be created, the method returns null through the catch.
            if (cacheFile.isFile() && !cacheFile.delete()) {
                throw new IOException("删除原始文件失败");
            } else if (!cacheFile.createNewFile()) {
                throw new IOException("创建文件失败");
            } else {
                LogUtils2.logInfo("DownloadFileViewModel, saveImageToCache() path: {0}", cacheFile.getAbsolutePath());
                // try-with-resources closes the stream before the path is returned, so the caller
                // receives a path to a finished file.
                try (FileOutputStream fileOutputStream = new FileOutputStream(cacheFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    return cacheFile.getAbsolutePath();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Instance form of saveBitmapToCache: it writes to the same detailShare folder but publishes
     * the path to savedPathSubject and throws its IOExceptions to cacheBitmap.
     */
    private void writeBitmapToCache(Bitmap bitmap, String fileName) throws IOException {
        if (PatchProxy.isSupport(new Object[]{bitmap, fileName}, this, changeQuickRedirect, false, "e0e39c086feff059f01212bc0c0e0c79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, fileName}, this, changeQuickRedirect, false, "e0e39c086feff059f01212bc0c0e0c79");
            return;
        }
        File cacheDir = new File(KmallApplication.getInstance().getCacheDir(), "detailShare");
        // The directory is usable if it already exists or mkdirs creates it; otherwise the else
        // branch throws.
        if (cacheDir.exists() || cacheDir.mkdirs()) {
            File cacheFile = new File(cacheDir, fileName);
            if (cacheFile.isFile() && !cacheFile.delete()) {
                throw new IOException("删除原始文件失败");
            } else if (!cacheFile.createNewFile()) {
                throw new IOException("创建文件失败");
            } else {
                LogUtils2.logInfo("DownloadFileViewModel, saveImageToCache() path: {0}", cacheFile.getAbsolutePath());
                try (FileOutputStream fileOutputStream = new FileOutputStream(cacheFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    // The path is published while the stream is still open; the try-with-resources
                    // closes it right after.
                    this.savedPathSubject.setValue(cacheFile.getAbsolutePath());
                }
            }
        } else {
            throw new IOException("初始化缓存目录失败");
        }
    }

    /**
     * Shared writer for captureScreenShot and saveSharePictorial; caller only labels the log
     * lines. Returns true on success, false with saveResultSubject false on any failure.
     */
    private Boolean saveBitmapToPictures(Bitmap bitmap, String caller) throws IOException {
        FileOutputStream fileOutputStream = null;
        if (PatchProxy.isSupport(new Object[]{bitmap, caller}, this, changeQuickRedirect, false, "7f9a13e5066576ebd2ce94559dcdf46b", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{bitmap, caller}, this, changeQuickRedirect, false, "7f9a13e5066576ebd2ce94559dcdf46b");
        }
        // The context comes from AppModule rather than a parameter; it is used only to send the
        // media-scanner broadcast.
        Context context = AppModule.getContext();
        try {
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // false is returned only when the directory is missing and mkdirs also fails.
            if (!externalStoragePublicDirectory.exists() && !externalStoragePublicDirectory.mkdirs()) {
                LogUtils2.logError(caller + "(), 无法创建保存目录", new Object[0]);
                this.saveResultSubject.setValue(false);
                return false;
            }
            File file = new File(externalStoragePublicDirectory, String.format("优品商城%s.png", Long.valueOf(System.currentTimeMillis())));
            LogUtils2.logInfo(caller + "{0}(), 初始化存储文件:{0}", caller, file.getPath());
            // Deletes a file already at this timestamped path so the createNewFile call below does
            // not return false for it.
            if (file.exists() && file.isFile() && file.delete()) {
                LogUtils2.logInfo("{0}(), 删除旧存储文件成功: {1}", caller, Boolean.valueOf(file.delete()));
            }
            // createNewFile returns false when the file already exists, which is reported as
            // failure.
            if (!file.createNewFile()) {
                LogUtils2.logError(caller + "(), 创建存储文件失败", new Object[0]);
                this.saveResultSubject.setValue(false);
                return false;
            }
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            // The media-scanner broadcast makes the file visible to gallery apps, and the path is
            // published only after this.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
            LogUtils2.logInfo(caller + "(), 生成合成图成功");
            this.savedPathSubject.setValue(file.getAbsolutePath());
            return true;
        } catch (Throwable e) {
            LogUtils2.logError("{0}(), 发生异常: {1}", caller, e);
            this.saveResultSubject.setValue(false);
            return false;
        } finally {
            // The stream is closed here rather than in the try, so it is closed on both the
            // success and failure paths; an IOException from close propagates to the caller.
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            // The bitmap is recycled on every path, so callers must not use it after this method
            // returns.
            recycleBitmap(bitmap);
        }
    }

    public static Bitmap viewToBitmap(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "605bca5094c5254bdc495fad14fddb4b", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "605bca5094c5254bdc495fad14fddb4b");
        }
        try {
            // Bitmap.createBitmap throws for a zero width or height, as with a view that has not
            // been laid out yet; the catch turns that, or a null view, into a null result.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // The view draws itself into a Canvas backed by the new bitmap, so the result matches
            // the view's current look at its laid-out size.
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            LogUtils2.logError("view转bitmap {0} ", e.getMessage());
            return null;
        }
    }

    // Draws the screenshot with the bottom banner below it and the QR code in the banner's corner
    @SuppressLint({"TypeForceCastDetector"})
    private Bitmap composeScreenShot(String imagePath, String qrContent) {
        boolean hasBottom = false;
        if (PatchProxy.isSupport(new Object[]{imagePath, qrContent}, this, changeQuickRedirect, false, "55f5ea90f21a2b70c24c08e2d48f48e4", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{imagePath, qrContent}, this, changeQuickRedirect, false, "55f5ea90f21a2b70c24c08e2d48f48e4");
        }
        KmallApplication application = KmallApplication.getInstance();
        Bitmap source = null;
        Bitmap composed;
        Bitmap qrCode = null;
        try {
            // decodeFile returns null for a missing or undecodable file; the getWidth call then
            // throws, and the catch returns null.
            source = BitmapFactory.decodeFile(imagePath);
            int width = source.getWidth();
            int height = source.getHeight();
            // A drawable that is not a BitmapDrawable makes this cast throw, which also ends in a
            // null result.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(application, R.drawable.screen_bottom);
            int totalHeight = height;
            if (bitmapDrawable != null) {
                hasBottom = true;
                // The banner keeps a 102-to-375 proportion to the width: width 1080 gives 1080 /
                // 375 * 102 = 293.76, plus 0.5, cast to 294 pixels.
                int bottomHeight = (int) ((((width * 1.0f) / 375.0f) * 102.0f) + 0.5f);
                bitmapDrawable.setBounds(0, 0, width, bottomHeight);
                totalHeight += bottomHeight;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            composed = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(composed);
            // Opaque white fills the canvas so transparent areas of the source come out white.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(source, 0.0f, 0.0f, paint);
            if (hasBottom) {
                // The banner bounds start at (0, 0), so translating by the screenshot height draws
                // it directly below the screenshot; restore undoes the shift so later coordinates
                // are again in full-canvas space.
                canvas.save();
                canvas.translate(0.0f, height);
                bitmapDrawable.draw(canvas);
                canvas.restore();
            }
            // The QR code needs both the banner and non-empty content; without a banner there is
            // no area below the screenshot to place it in.
            if (hasBottom && !TextUtils.isEmpty(qrContent)) {
                // Same scale as createQrCode, e.g. width 750 asks for a 120-pixel code.
                qrCode = new QrCodeEncoder(application).encode(qrContent, (int) (width / 375.0f * 60.0f + 0.5f));
                if (qrCode != null) {
                    int margin = DensityUtils.dp2px(application, 15.0f);
                    // The code is placed inside a margin from the right and bottom edges: its
                    // top-left corner is at (width - margin - qrWidth, totalHeight - margin -
                    // qrHeight).
                    canvas.drawBitmap(qrCode, (width - margin) - qrCode.getWidth(), (totalHeight - margin) - qrCode.getHeight(), paint);
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            // source and qrCode have already been drawn into composed, so they are recycled on
            // every path; composed itself is kept and returned.
            recycleBitmap(source);
            recycleBitmap(qrCode);
        }
        return composed;
    }

    /**
     * Recycling is skipped for null or already recycled bitmaps, so the finally blocks can call
     * this for bitmaps that were never created.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "645446b937690e80976db82a4627633c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "645446b937690e80976db82a4627633c");
        } else if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Thrown only by saveImageToGallery and caught there by its own catch, so it never leaves this
     * class.
     */
    private static class DownloadImageException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DownloadImageException(String str) {
            super(str);
        }
    }
}
