// Stand-in for the image SDK's fork of Glide 3's request manager (outside code, not served): starts the
// fork's requests (d) over Glide 3.7's RequestManager (served).
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public class ForkRequestManager {
    private final RequestManager manager;

    public ForkRequestManager(Context context) {
        manager = Glide.with(context);
    }

    /** A request for the image at the Uri (a file, content, resource or network address). */
    public d B(Uri uri) {
        return new d(manager.load(uri));
    }

    /** A request for the image at the URL. */
    public d load(String url) {
        return new d(manager.load(url));
    }

    /** A request for an app resource. */
    public d load(int resourceId) {
        return new d(manager.load(resourceId));
    }
}
