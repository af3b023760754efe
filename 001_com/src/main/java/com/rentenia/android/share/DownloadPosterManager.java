/*
 * Builds a share poster and saves it to the gallery once storage-write permission is granted.
 * Three io-thread loads then run in parallel, each pushing one bitmap or null into its own
 * RelayHolder: the main image, an optional append image, and an optional QR code. A zip over the
 * three relays renders the poster: the QR code is drawn onto the append image, or onto the main
 * image if there is none, and the append image is stacked with the main image. The saved path is
 * reported on the main thread through a toast and the ShareListener.
 */
package com.rentenia.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rentenia.android.logger.KLLogger;
import com.rentenia.android.privacy.klpermission.PermissionManager;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.share.data.DownloadPosterParam;
import com.rentenia.android.share.listener.ShareListener;
import com.rentenia.android.toast.KLToast;
import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.R;
import com.squareup.picasso.v;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadPosterManager {
    static {
        b.c(-7041845750296480929L);
    }

    /**
     * These relays belong to the single shared instance, so every generatePoster call subscribes
     * to the same three relays.
     */
    private RelayHolder<Bitmap> mainBitmapSubject = RelayHolder.create();
    private RelayHolder<Bitmap> appendBitmapSubject = RelayHolder.create();
    private RelayHolder<Bitmap> qrcodeBitmapSubject = RelayHolder.create();

    private static class InstanceHolder {
        private static final DownloadPosterManager instance = new DownloadPosterManager();
    }

    /**
     * Draws drawBitmap at its own size onto a mutable ARGB_8888 copy of canvasBitmap, with its
     * top-left corner at the given offsets. A null drawBitmap, or any exception or OOM while
     * copying, returns canvasBitmap itself, so callers may get back the object they passed in.
     */
    private Bitmap overlayBitmap(@NonNull Bitmap canvasBitmap, Bitmap drawBitmap, int offsetLeft, int offsetTop) {
        if (null == drawBitmap) {
            return canvasBitmap;
        }
        try {
            Bitmap copyBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(copyBitmap);
            Rect dstRect = new Rect(offsetLeft, offsetTop, offsetLeft + drawBitmap.getWidth(), offsetTop + drawBitmap.getHeight());
            canvas.drawBitmap(drawBitmap, null, dstRect, null);
            return copyBitmap;
        } catch (OutOfMemoryError | Exception e) {
            return canvasBitmap;
        }
    }

    /**
     * Stacks two bitmaps vertically. With concatType "bottom", bitmap2 goes below bitmap1;
     * otherwise it goes above. Both inputs are recycled, except bitmap1 when it is returned as the
     * fallback after a failure, so callers must not touch them afterwards. Returns null if either
     * input is already recycled or has a zero side.
     */
    private Bitmap concatBitmaps(Context context, @NonNull Bitmap bitmap1, @NonNull Bitmap bitmap2, String concatType) {
        Bitmap tempBitmap = null;
        Bitmap resultBitmap = null;
        Bitmap topBitmap = null;
        Bitmap bottomBitmap = null;
        try {
            if (bitmap1.isRecycled() || bitmap2.isRecycled()) {
                return null;
            }

            topBitmap = "bottom".equals(concatType) ? bitmap1 : bitmap2;
            bottomBitmap = "bottom".equals(concatType) ? bitmap2 : bitmap1;

            //判断是否有图片的边为0的情况
            if (topBitmap.getWidth() <= 0 || topBitmap.getHeight() <= 0
                    || bottomBitmap.getWidth() <= 0 || bottomBitmap.getHeight() <= 0) {
                return null;
            }

            //宽度不一致时，将较窄的图片按比例缩放到最大宽度
            int bitmap_max_width = Math.max(topBitmap.getWidth(), bottomBitmap.getWidth());
            // At most one of the two can be narrower, because the other one sets the max. The
            // narrower image is written to the poster cache and rebuilt at the max width, with the
            // height scaled by the same ratio. For example, a 500x300 top over a 1000-wide bottom
            // gets 1000 x (300 / 500 * 1000) = 1000x600.
            if (topBitmap.getWidth() != bitmap_max_width) {
                Uri imagePath = PosterFileUtil.saveTempPosterToCache(context, topBitmap);
                tempBitmap = v.J0(context).q0(imagePath).i0(bitmap_max_width, (int) ((1.0f * topBitmap.getHeight() / topBitmap.getWidth()) * bitmap_max_width)).q().E();
                topBitmap = tempBitmap;
            } else if (bottomBitmap.getWidth() != bitmap_max_width) {
                Uri imagePath = PosterFileUtil.saveTempPosterToCache(context, bottomBitmap);
                tempBitmap = v.J0(context).q0(imagePath).i0(bitmap_max_width, (int) ((1.0f * bottomBitmap.getHeight() / bottomBitmap.getWidth()) * bitmap_max_width)).q().E();
                bottomBitmap = tempBitmap;
            }

            //开始拼接图片
            int total_height = topBitmap.getHeight() + bottomBitmap.getHeight();
            resultBitmap = Bitmap.createBitmap(bitmap_max_width, total_height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            Rect firstRect = new Rect(0, 0, topBitmap.getWidth(), topBitmap.getHeight());
            Rect secondRect = new Rect(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
            // The bottom image fills the band below the top image. Its destination spans the max
            // width and its own height, since after scaling both widths match.
            Rect secondDesRect = new Rect(0, topBitmap.getHeight(), bitmap_max_width, total_height);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(topBitmap, firstRect, firstRect, null);
            canvas.drawBitmap(bottomBitmap, secondRect, secondDesRect, null);
        } catch (Exception e) {
            KLLogger.getInstance().logDebug("DownloadPosterManager appandBitmap failed - error:%s", e.getMessage());
            resultBitmap = bitmap1.isRecycled() ? null : bitmap1;
        } catch (OutOfMemoryError e) {
            KLLogger.getInstance().logDebug("DownloadPosterManager appandBitmap OOM - error:%s", e.getMessage());
            resultBitmap = bitmap1.isRecycled() ? null : bitmap1;
        } finally {
            // Also runs on the early returns above, so inputs are recycled even when null is
            // returned. Any scaled temporary now held in topBitmap or bottomBitmap is recycled
            // too, unless it became the result. The original narrower input is covered by the
            // bitmap1 and bitmap2 checks below.
            if (null != topBitmap && topBitmap != resultBitmap && !topBitmap.isRecycled()) {
                topBitmap.recycle();
            }
            if (null != bottomBitmap && bottomBitmap != resultBitmap && !bottomBitmap.isRecycled()) {
                bottomBitmap.recycle();
            }
            if (bitmap1 != resultBitmap && !bitmap1.isRecycled()) {
                bitmap1.recycle();
            }
            if (!bitmap2.isRecycled()) {
                bitmap2.recycle();
            }
            //清理缓存
            PosterFileUtil.clearPosterCache(context);
        }
        return resultBitmap;
    }

    private static Bitmap loadAppendImage(DownloadPosterParam param, Context context) throws Exception {
        // With no append URL, null is emitted and renderPoster only overlays the QR code on the
        // main image.
        if (TextUtils.isEmpty(param.appandImgUrl)) {
            return null;
        }
        return v.J0(context).t0(param.appandImgUrl).E();
    }

    private static Bitmap loadMainImage(DownloadPosterParam param, Context context) throws Exception {
        // A bitmap already in the param takes priority over mainImgUrl. With neither, null is
        // emitted, renderPoster returns null, and notifyResult reports error 1009.
        if (null != param.mainBitmap) {
            return param.mainBitmap;
        } else if (TextUtils.isEmpty(param.mainImgUrl)) {
            return null;
        }
        return v.J0(context).t0(param.mainImgUrl).E();
    }

    private static Bitmap createQrCode(DownloadPosterParam param) throws Exception {
        if (TextUtils.isEmpty(param.qrcodeUrl)) {
            return null;
        }
        return QRCodeUtil.createQrCode(param.qrcodeUrl, param.qrcodeWidth, param.qrcodeHeight);
    }

    private String renderPoster(DownloadPosterParam param, Context context, String source, Bitmap mainBitmap, Bitmap appendBitmap, Bitmap qrcodeBitmap) {
        Bitmap posterBitmap;
        // Without a main image there is nothing to draw on, so the result is treated as a failed
        // save.
        if (mainBitmap == null) {
            return null;
        }
        if (appendBitmap == null) {
            //无需拼接时，直接将二维码绘制到主图上
            posterBitmap = overlayBitmap(mainBitmap, qrcodeBitmap, toPixelMargin(mainBitmap.getWidth(), param.qrcodeLeftMarginRatio), toPixelMargin(mainBitmap.getHeight(), param.qrcodeTopMarginRatio));
        } else {
            // The QR margins are fractions of the append image's size, not the main image's.
            // concatBitmaps recycles both the main bitmap and the overlaid append bitmap
            // afterwards.
            posterBitmap = concatBitmaps(context, mainBitmap, overlayBitmap(appendBitmap, qrcodeBitmap, toPixelMargin(appendBitmap.getWidth(), param.qrcodeLeftMarginRatio), toPixelMargin(appendBitmap.getHeight(), param.qrcodeTopMarginRatio)), param.appandType);
        }
        if (null == posterBitmap) {
            return null;
        }

        // The returned path goes to notifyResult, where an empty or null path is treated as a
        // failure.
        return PosterFileUtil.saveBitmapToGallery(context, source, posterBitmap);
    }

    private int toPixelMargin(int parentPixelSize, double ratio) {
        // Rounds size times ratio to the nearest pixel: a 750-pixel-wide image with ratio 0.3
        // gives 225.
        return (int) Math.round(parentPixelSize * ratio);
    }

    private static void notifyResult(Context context, ShareListener shareListener, String filePath) {
        // This covers a missing main image, a failed concat and a failed gallery save alike; all
        // show the same toast and code 1009.
        if (TextUtils.isEmpty(filePath)) {
            KLToast.showToast(context, context.getString(R.string.kl_download_poster_failed));
            if (shareListener != null) {
                shareListener.onError("DOWNLOAD_POSTER", 1009, "download poster save file failed");
            }
            return;
        }
        KLToast.showToast(context, context.getString(R.string.kl_download_poster_success));
        if (shareListener != null) {
            shareListener.onSuccess("DOWNLOAD_POSTER");
        }
    }

    private void emitAppendBitmap(Bitmap bitmap) {
        appendBitmapSubject.emit(bitmap);
    }

    private void loadAppendBitmap(@NonNull Context context, @NonNull DownloadPosterParam downloadPosterParam) {
        // Runs on an io thread. If loading throws, null is emitted and the poster is drawn without
        // the append image.
        Observable.fromCallable(() -> loadAppendImage(downloadPosterParam, context))
                .onErrorReturn(e -> null)
                .subscribeOn(Schedulers.io()).subscribe(RxSubscribers.onNextOnly(this::emitAppendBitmap));
    }

    private void emitMainBitmap(Bitmap bitmap) {
        mainBitmapSubject.emit(bitmap);
    }

    private void loadMainBitmap(@NonNull Context context, @NonNull DownloadPosterParam downloadPosterParam) {
        Observable.fromCallable(() -> loadMainImage(downloadPosterParam, context))
                .onErrorReturn(e -> null)
                .subscribeOn(Schedulers.io()).subscribe(RxSubscribers.onNextOnly(this::emitMainBitmap));
    }

    private void emitQrCodeBitmap(Bitmap bitmap) {
        qrcodeBitmapSubject.emit(bitmap);
    }

    private void loadQrCodeBitmap(@NonNull Context context, @NonNull DownloadPosterParam downloadPosterParam) {
        // A missing qrcodeUrl yields null, and the poster is drawn without a QR overlay.
        Observable.fromCallable(() -> createQrCode(downloadPosterParam))
            .onErrorReturn(e -> null)
            .subscribeOn(Schedulers.io())
            .subscribe(RxSubscribers.onNextOnly(this::emitQrCodeBitmap));
    }

    private void generatePoster(@NonNull Context context, @NonNull String source, @NonNull DownloadPosterParam downloadPosterParam, ShareListener shareListener) {
        // zip is subscribed before any load starts, so each relay already has a subscriber when
        // its load emits. renderPoster runs on the io thread that delivers the last of the three
        // bitmaps; only notifyResult moves to the main thread. first() takes one poster and ends
        // the subscription.
        Observable.zip(
                mainBitmapSubject.asObservable(),
                appendBitmapSubject.asObservable(),
                qrcodeBitmapSubject.asObservable(),
                (mainBitmap, appendBitmap, qrcodeBitmap) -> renderPoster(downloadPosterParam, context, source, mainBitmap, appendBitmap, qrcodeBitmap))
                .observeOn(AndroidSchedulers.mainThread())
                .first()
                .subscribe(RxSubscribers.onNextOnly(filePath -> notifyResult(context, shareListener, filePath)));
        // The three loads run in parallel. If any of them throws, its relay emits null, so zip
        // still fires and shareListener is called.
        loadMainBitmap(context, downloadPosterParam);
        loadAppendBitmap(context, downloadPosterParam);
        loadQrCodeBitmap(context, downloadPosterParam);
    }

    public void downloadPoster(@NonNull final Context context, @NonNull final String source, @NonNull final DownloadPosterParam downloadPosterParam, ShareListener shareListener) {
        // A non-Activity context returns without a toast or any ShareListener call.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // On refusal, a toast and error 1008 end the flow. Otherwise the poster pipeline
            // starts from inside the permission callback.
            PermissionManager.getInstance().request(activity, source, new PermissionManager.PermissionCallback() {
                @Override
                protected void onFinished(boolean isGranted) {
                    if (!isGranted) {
                        KLToast.showToast(context,
                                context.getString(R.string.kl_download_poster_no_permission));
                        if (shareListener != null) {
                            shareListener.onError("DOWNLOAD_POSTER", 1008, "download poster no permission");
                        }
                        return;
                    }
                    generatePoster(context, source, downloadPosterParam, shareListener);
                }
            }, "Storage.write");
        }
    }

    /**
     * The holder class creates the single instance on first access, and JVM class initialization
     * makes that creation thread-safe.
     */
    public static DownloadPosterManager getInstance() {
        return InstanceHolder.instance;
    }
}
