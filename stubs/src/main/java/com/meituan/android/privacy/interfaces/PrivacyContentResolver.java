// Stand-in for the privacy SDK's content resolver (outside code, not served): queries go to the system's
// resolver; the SDK's per-scene checks can't be had here.
package com.meituan.android.privacy.interfaces;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrivacyContentResolver {
    private final ContentResolver resolver;

    PrivacyContentResolver(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public Uri insert(Uri uri, ContentValues values) {
        return resolver.insert(uri, values);
    }

    public OutputStream openOutputStream(Uri uri) throws FileNotFoundException {
        return resolver.openOutputStream(uri);
    }

    public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        return resolver.update(uri, values, where, selectionArgs);
    }

    public void registerContentObserver(Uri uri, boolean notifyForDescendants, ContentObserver observer) {
        resolver.registerContentObserver(uri, notifyForDescendants, observer);
    }

    public void unregisterContentObserver(ContentObserver observer) {
        resolver.unregisterContentObserver(observer);
    }

    /** Opens the content for reading. */
    public InputStream h(Uri uri) throws FileNotFoundException {
        return resolver.openInputStream(uri);
    }

    /**
     * The content's file suffix with its dot (".jpg"): from its MIME type, else from the URI's last path
     * segment; "" when neither tells.
     */
    public String j(Uri uri) {
        String type = resolver.getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null) {
            String name = uri.getLastPathSegment();
            int dot = name == null ? -1 : name.lastIndexOf('.');
            extension = dot <= 0 ? null : name.substring(dot + 1);
        }
        return extension == null || extension.isEmpty() ? "" : "." + extension;
    }

    /** Opens the content's file descriptor in the mode ("r", "w", "rw"). */
    public ParcelFileDescriptor c(Uri uri, String mode) throws FileNotFoundException {
        return resolver.openFileDescriptor(uri, mode);
    }
}
