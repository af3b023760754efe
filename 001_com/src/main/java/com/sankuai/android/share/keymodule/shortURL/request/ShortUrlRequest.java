/*
 * Builds one process-wide Retrofit client on the share HTTP call factory with a Gson converter,
 * and hands out shorturl calls built from it.
 */
package com.sankuai.android.share.keymodule.shortURL.request;

import android.content.Context;

import com.sankuai.android.share.util.ShareHttpFactory;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

/**
 * Asks the share service for the short form of a link (the poster's QR code carries it).
 */
public class ShortUrlRequest {
    /**
     * The field is volatile so that a thread reading instance outside the lock sees a fully built
     * object, which the double-checked locking in getInstance relies on.
     */
    private static volatile ShortUrlRequest instance;
    private final Retrofit retrofit;

    /**
     * The context argument is not read here, and later getInstance calls never reach this
     * constructor.
     */
    private ShortUrlRequest(Context context) {
        retrofit = new Retrofit.Builder()
                .callFactory(ShareHttpFactory.getCallFactory())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .baseUrl("https://share.example")
                .build();
    }

    public static ShortUrlRequest getInstance(Context context) {
        if (instance == null) {
            synchronized (ShortUrlRequest.class) {
                if (instance == null) {
                    instance = new ShortUrlRequest(context);
                }
            }
        }
        return instance;
    }

    /** An unexecuted call: the caller runs it. */
    public Call<ShareShortUrlBean> requestShortUrl(String url) {
        // Each call makes a new service proxy from the interface.
        return retrofit.create(ShortUrlRetrofitService.class).getShortUrl(url);
    }
}
