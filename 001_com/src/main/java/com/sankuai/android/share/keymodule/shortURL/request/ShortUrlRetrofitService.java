/*
 * A GET on "shorturl" under the base URL, with the link as the "url" query parameter.
 */
package com.sankuai.android.share.keymodule.shortURL.request;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

public interface ShortUrlRetrofitService {
    @GET("shorturl")
    Call<ShareShortUrlBean> getShortUrl(@Query("url") String url);
}
