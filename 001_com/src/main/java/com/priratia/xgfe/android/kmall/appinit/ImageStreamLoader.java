/*
 * Bridges the image loader's data-fetcher interface to Glide's HttpUrlFetcher: each call to a
 * builds one fetcher for the request URL and wraps it in an anonymous object whose b, a, cancel
 * and getId all delegate to that fetcher. The singleton keeps no state; the context used is the
 * application instance.
 */
package com.priratia.xgfe.android.kmall.appinit;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.squareup.picasso.model.d;
import com.squareup.picasso.v;

import java.io.InputStream;

public final class ImageStreamLoader implements com.squareup.picasso.load.data.c {
    private static class Holder {
        public static final ImageStreamLoader INSTANCE = new ImageStreamLoader();

        public static ImageStreamLoader getInstance() {
            return INSTANCE;
        }
    }

    public static ImageStreamLoader getInstance() {
        return Holder.getInstance();
    }

    private ImageStreamLoader() {
    }

    @Override
    public com.squareup.picasso.load.data.a<InputStream> a(d request, int priority, int networkPolicy) {
        Context context = KmallApplication.getInstance();
        // With headers present, request::c is a method reference, so GlideUrl pulls them from the
        // request when it needs them rather than taking a copy now; without headers the plain-URL
        // GlideUrl is used.
        HttpUrlFetcher loader = request.c() == null ? new HttpUrlFetcher(new GlideUrl(request.d())) :
                new HttpUrlFetcher(new GlideUrl(request.d(), request::c));

        return new com.squareup.picasso.load.data.a<InputStream>() {
            @Override
            public InputStream b() throws Exception {
                // When v.J0(context).l0(url) is true, null is returned and no network request is
                // made, so callers must accept a null stream.
                if (v.J0(context).l0(request.d())) {
                    return null;
                }

                return loader.loadData(Priority.NORMAL);
            }

            @Override
            public void a() {
                // Cleanup, cancel and getId act on the same fetcher created in a, so they reach
                // the connection that b opened.
                loader.cleanup();
            }

            @Override
            public void cancel() {
                loader.cancel();
            }

            @Override
            public String getId() {
                return loader.getId();
            }
        };
    }
}
