/*
 * Talks to OneIdProvider only through the application's ContentResolver, with URIs that getUri
 * builds from the package name and a type constant. Save types go through update, which returns
 * the number of rows written. Query types go through query, whose cursor holds the value in its
 * first column.
 */
package com.meituan.android.common.unionid.oneid.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneIdProviderTest {

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static Uri uri(int type) {
        return OneIdProvider.getUri(RuntimeEnvironment.getApplication().getPackageName(), type);
    }

    /**
     * Returns null when the resolver gives no cursor; otherwise the first row must exist, and
     * try-with-resources closes the cursor.
     */
    private static String readOnly(Uri uri) {
        try (Cursor cursor = resolver().query(uri, null, null, null, null)) {
            if (cursor == null) {
                return null;
            }
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    @Test
    public void idsSavedThroughManifestProviderAreReadBack() {
        ContentValues oneId = new ContentValues();
        oneId.put("oneid", "oid-123");
        // Each save reports one changed row; the values are keyed "oneid" and "localId".
        assertEquals(1, resolver().update(uri(OneIdProvider.TYPE_SAVE_ONE_ID), oneId, null, null));
        ContentValues localId = new ContentValues();
        localId.put("localId", "local-9");
        assertEquals(1, resolver().update(uri(OneIdProvider.TYPE_SAVE_LOCAL_ID), localId, null, null));

        assertEquals("oid-123", readOnly(uri(OneIdProvider.TYPE_QUERY_ONE_ID)));
        assertEquals("local-9", readOnly(uri(OneIdProvider.TYPE_QUERY_LOCAL_ID)));
    }

    @Test
    public void emptyIdsAreNotSavedAndUnknownUrisRefused() {
        ContentValues empty = new ContentValues();
        empty.put("oneid", "");
        // An empty id is refused with a count of zero instead of being stored.
        assertEquals(0, resolver().update(uri(OneIdProvider.TYPE_SAVE_ONE_ID), empty, null, null));
        try {
            // The dpid query type must throw IllegalArgumentException, so reaching fail means the
            // URI was accepted.
            resolver().query(uri(OneIdProvider.TYPE_QUERY_DPID), null, null, null, null);
            fail("the dpid uri has no path");
        } catch (IllegalArgumentException expected) {
        }
    }
}
