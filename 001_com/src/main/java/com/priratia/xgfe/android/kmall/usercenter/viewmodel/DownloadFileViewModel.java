/*
 * Streams the downloaded body into a new file in the app's cache, inside the map step, and emits
 * its absolute path on downloadSuccess. A request error or a write error ends on downloadError
 * instead, because the write failure is rethrown unchecked.
 */
package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.repo.network.service.KLDownloadApiService;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a file (api's downloadFile, the URL as given) into the app's cache: downloadSuccess
 * answers with the cached file's path, downloadError with the failure.
 */
public class DownloadFileViewModel {

    public final RelayHolder<String> downloadSuccess = RelayHolder.create();

    public final RelayHolder<Throwable> downloadError = RelayHolder.create();

    /**
     * Each call starts its own request, so results from overlapping downloads all arrive on the
     * same two relays.
     */
    public void download(String url) {
        KLDownloadApiService.getInstance().apiRepo().downloadFile(url)
                .map(this::save)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(downloadSuccess::emit, downloadError::emit);
    }

    private String save(ResponseBody body) {
        File file = new File(KmallApplication.getInstance().getCacheDir(), "download_" + System.currentTimeMillis());
        // try-with-resources closes the body stream and the file stream even when reading or
        // writing fails.
        try (InputStream in = body.source(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, so the loop copies chunks of up to 8192 bytes
            // until the body is exhausted.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The map function cannot throw a checked IOException, so it is wrapped, and RxJava
            // turns the throw into onError.
            throw new IllegalStateException(e);
        }
        return file.getAbsolutePath();
    }
}
