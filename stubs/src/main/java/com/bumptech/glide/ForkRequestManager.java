// Stand-in for the image SDK's fork of Glide 3's request manager (outside code, not served): starts the
// fork's requests (d) over Glide 3.7's RequestManager (served).
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.stream.StreamUriLoader;

public class ForkRequestManager {
    private final RequestManager manager;

    private final Context context;

    public ForkRequestManager(Context context) {
        this.context = context;
        manager = Glide.with(context);
    }

    /** A request for the image at the Uri (a file, content, resource or network address); a file on
     * this device is read as a stream alone. */
    public d B(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            return new d(manager.using(new StreamUriLoader(context)).load(uri));
        }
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
