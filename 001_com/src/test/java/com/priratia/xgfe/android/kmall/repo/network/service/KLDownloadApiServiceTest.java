/*
 * Logs in as a buyer and uploads raw bytes as a multipart file through the DownloadApiRepo of
 * KLDownloadApiService, against the server the LocalBackend rule runs. It then downloads the
 * returned picUrl and compares the bytes. A URL the server doesn't hold must fail with a message.
 * Every call blocks for the first value.
 */
package com.priratia.xgfe.android.kmall.repo.network.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.upload.data.KMResUploadData;
import com.priratia.xgfe.android.kmall.repo.DownloadApiRepo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodies;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** Uploads and downloads through the app's download API service and its interceptors. */
@RunWith(RobolectricTestRunner.class)
public class KLDownloadApiServiceTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void uploadsAPictureAndDownloadsItBack() throws Exception {
        // A fresh random token per run gives the upload and download a logged-in buyer, which the
        // service's interceptors can attach to the requests.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        DownloadApiRepo api = KLDownloadApiService.getInstance().apiRepo();
        // The bytes include a high byte and a zero, so the round trip must keep binary content
        // exactly.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, 7};

        KMResUploadData uploaded = api.upLoadFile(MultipartBody.Part.createFormData("file", "receipt.png",
                RequestBodies.create(picture, "image/png"))).toBlocking().first();

        // The picUrl from the upload answer is fed straight back into downloadFile, so the upload
        // response must carry a usable address.
        assertArrayEquals(picture, api.downloadFile(uploaded.data.picUrl).toBlocking().first().bytes());
        try {
            // Appending "0" makes a URL the server has no file for; the failure surfaces from
            // toBlocking as a RuntimeException, which must carry a message.
            api.downloadFile(uploaded.data.picUrl + "0").toBlocking().first();
            fail("a file the server doesn't hold was downloaded");
        } catch (RuntimeException expected) {
            assertTrue(expected.toString(), expected.getMessage() != null);
        }
    }
}
