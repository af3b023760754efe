/*
 * Declares HTTP endpoints as Retrofit-style interface methods that hold no state of their own.
 * Both upload methods post one multipart part to the same upload path and differ only in the type
 * the response is parsed into. Both downloads take the full target through @Url and stream the
 * body, one as an RxJava Observable, the other as a Call the caller executes itself.
 */
package com.priratia.xgfe.android.kmall.repo;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;
import com.priratia.xgfe.android.kmall.component.upload.data.KMResUploadData;
import com.priratia.xgfe.android.kmall.repo.http.order.afersales.KMResUploadPic;

import rx.Observable;

public interface DownloadApiRepo {
    /**
     * 上传文件
     */
    @Multipart
    @POST("api/common/uploadPic")
    Observable<KMResUploadData> upLoadFile(@Part MultipartBody.Part file);


    /**
     * 老版本的上传图片
     * 上传文件
     */
    @Multipart
    @POST("api/common/uploadPic")
    @Deprecated
    Observable<KMResUploadPic> oldUpLoadFile(@Part MultipartBody.Part file);

    /**
     * 文件下载
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * @description 同步文件下载
     */
    @Streaming
    @GET
    Call<ResponseBody> syncDownloadFile(@Url String fileUrl);
}
