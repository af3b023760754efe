// Stand-in for the so-loader SDK's library loader (not in the first commit): hands on to Facebook's
// SoLoader, which finds the app's native libraries.
package com.meituan.android.soloader;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import java.io.IOException;

public final class SoLibraryLoader {
    private SoLibraryLoader() {
    }

    public static void init(Context context, boolean nativeExopackage) throws IOException {
        SoLoader.init(context, nativeExopackage);
    }
}
