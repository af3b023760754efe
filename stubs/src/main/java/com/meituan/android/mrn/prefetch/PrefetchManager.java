// Stand-in for the React Native container's data prefetcher (the container is not in this build):
// keeps each page address handed to it, in order, for the container that would fetch its data.
package com.meituan.android.mrn.prefetch;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class PrefetchManager {
    private static final PrefetchManager INSTANCE = new PrefetchManager();

    private final List<Uri> requested = new ArrayList<>();

    public static PrefetchManager getInstance() {
        return INSTANCE;
    }

    public synchronized void prefetch(Activity activity, Uri uri) {
        requested.add(uri);
    }
}
