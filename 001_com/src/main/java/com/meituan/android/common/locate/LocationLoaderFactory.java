/*
 * Contract for building Loaders that deliver one MtLocation, given a LoadStrategy of normal or
 * useCache, LoadConfig settings and, in the longer overload, a Looper.
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.os.Looper;
import android.support.v4.content.Loader;

public interface LocationLoaderFactory {
    enum LoadStrategy {
        normal,
        useCache
    }

    Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy, LoadConfig config);

    Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy, LoadConfig config, Looper looper);
}
