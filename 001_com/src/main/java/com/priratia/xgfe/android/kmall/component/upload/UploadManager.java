/*
 * Reading, compressing and sending all start from a single upload call and run on an io-scheduler
 * thread. Its outcome is pushed into the two public subjects rather than returned, so a caller
 * must subscribe to uploadSuccess and uploadFailure before calling upload. readWithinLimit decides
 * which bytes are sent, and contentTypeOf labels those bytes. Results are not moved to the main
 * thread here.
 */
package com.priratia.xgfe.android.kmall.component.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.priratia.xgfe.android.kmall.aftersale.data.req.KMReqAfterSale;
import com.priratia.xgfe.android.kmall.component.upload.exception.FileSizeTooLargeException;
import com.priratia.xgfe.android.kmall.repo.network.service.KLDownloadApiService;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodies;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Uploads a picture through api/common/uploadPic: a file over the size limit is compressed (when
 * allowed) until it fits, or fails with FileSizeTooLargeException; the uploaded picture's info,
 * with its url, comes out of uploadSuccess, any error out of uploadFailure.
 */
public class UploadManager {
    public final PublishSubject<KMReqAfterSale.PicInfo> uploadSuccess = PublishSubject.create();
    public final PublishSubject<Throwable> uploadFailure = PublishSubject.create();

    public void upload(File file, KMReqAfterSale.PicInfo picInfo, long maxSize, boolean compress) {
        // fromCallable runs the read and any compression when subscribed; because of
        // subscribeOn(Schedulers.io()), that happens off the caller's thread. An exception thrown
        // there, including the too-large one, skips the request and reaches uploadFailure.
        Observable.fromCallable(() -> readWithinLimit(file, maxSize, compress))
                .flatMap(bytes -> KLDownloadApiService.getInstance().apiRepo().upLoadFile(
                        MultipartBody.Part.createFormData("file", file.getName(),
                                RequestBodies.create(bytes, contentTypeOf(file, bytes)))))
                .subscribeOn(Schedulers.io())
                .subscribe(res -> {
                    // A reply with no data still counts as success, but with a null url. The same
                    // picInfo object is changed and emitted.
                    picInfo.url = res == null || res.data == null ? null : res.data.picUrl;
                    uploadSuccess.onNext(picInfo);
                }, uploadFailure::onNext);
    }

    /**
     * Example: with maxSize 500000, a 2000000-byte file and compress true, the bitmap is
     * re-encoded as JPEG at quality 90, 70, 50, 30 and 10. The first result that fits is returned.
     * If compress is false, or the bytes don't decode to a bitmap, the loop never runs and the
     * method throws.
     */
    static byte[] readWithinLimit(File file, long maxSize, boolean compress) throws IOException {
        byte[] bytes = read(file);
        if (bytes.length <= maxSize) {
            return bytes;
        }
        Bitmap bitmap = compress ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        for (int quality = 90; bitmap != null && quality >= 10; quality -= 20) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxSize) {
                return out.toByteArray();
            }
        }
        throw new FileSizeTooLargeException(file.getName() + " is over " + maxSize + " bytes");
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop stops when read returns -1 at end of file; try-with-resources closes the
            // stream either way.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String contentTypeOf(File file, byte[] bytes) {
        // The first byte of the PNG signature must also be 0x89. After compression a .png file's
        // bytes are JPEG, so they are labelled image/jpeg.
        return file.getName().toLowerCase().endsWith(".png") && bytes.length > 0 && bytes[0] == (byte) 0x89
                ? "image/png" : "image/jpeg";
    }
}
