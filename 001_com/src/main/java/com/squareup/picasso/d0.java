package com.squareup.picasso;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A request's source in its forms (address, Uri, progress key), and the Glide request that loads it.
 */
final class d0 {
    private d0() {
    }

    /** The key a network image's progress is followed under; null for other sources. */
    static String n(Object source) {
        String address = m(source);
        return address != null && (address.startsWith("http://") || address.startsWith("https://")) ? address : null;
    }

    /** The source's address: a URL, a path, a Uri or a resource id as text. */
    static String m(Object source) {
        if (source == null) {
            return null;
        }
        if (source instanceof File) {
            return ((File) source).getAbsolutePath();
        }
        return source.toString();
    }

    /** The source as a Uri: a plain path is a file on this device. */
    static Uri l(Object source) {
        if (source instanceof Uri) {
            return (Uri) source;
        }
        if (source instanceof File) {
            return Uri.fromFile((File) source);
        }
        if (source instanceof String && !TextUtils.isEmpty((String) source)) {
            String address = (String) source;
            return address.startsWith("/") ? Uri.fromFile(new File(address)) : Uri.parse(address);
        }
        return null;
    }

    /**
     * The Glide request for the source. Under the OFFLINE policy a network image comes from the disk
     * cache only: the fetch from the network fails.
     */
    static com.bumptech.glide.d g(v engine, Context context, Object source, boolean keepAspect,
                                  boolean progressive, boolean fetchOnly, boolean debug, int networkPolicies,
                                  m record, f0 request) {
        if (source == null) {
            return null;
        }
        Context pageContext = context != null ? context : engine.h();
        if ((networkPolicies & t.OFFLINE.a) != 0 && n(source) != null) {
            return new com.bumptech.glide.d(Glide.with(pageContext).using(new CacheOnlyLoader()).load(m(source)));
        }
        if (source instanceof Integer) {
            return engine.R(pageContext).load((Integer) source);
        }
        Uri uri = l(source);
        return uri == null ? null : engine.R(pageContext).B(uri);
    }

    /** Loads nothing from the network, so that only what the disk cache holds is shown. */
    private static final class CacheOnlyLoader implements StreamModelLoader<String> {
        @Override
        public DataFetcher<InputStream> getResourceFetcher(final String url, int width, int height) {
            return new DataFetcher<InputStream>() {
                @Override
                public InputStream loadData(Priority priority) throws IOException {
                    throw new IOException("offline, not in the cache: " + url);
                }

                @Override
                public void cleanup() {
                }

                @Override
                public String getId() {
                    return url;
                }

                @Override
                public void cancel() {
                }
            };
        }
    }
}
