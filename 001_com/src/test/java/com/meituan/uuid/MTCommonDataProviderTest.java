/*
 * Queries and updates MTCommonDataProvider through the application's ContentResolver, using URIs
 * built from an integer code. uuidAt reads the first column of the first row, or returns null when
 * a query yields no cursor. The tests show that codes 0, 6 and 10 and the register path all return
 * one valid uuid. An update with a malformed uuid through code 3 changes no rows, and a
 * well-formed one through code 4 changes one row and is then what code 0 returns.
 */
package com.meituan.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MTCommonDataProviderTest {

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static Uri uri(int code) {
        return MTCommonDataProvider.buildUri(RuntimeEnvironment.getApplication().getPackageName(), code);
    }

    private static String uuidAt(Uri uri) {
        // try-with-resources closes the cursor even when the assertion inside fails.
        try (Cursor cursor = resolver().query(uri, null, null, null, null)) {
            if (cursor == null) {
                return null;
            }
            // A returned cursor must have a row; an empty one fails the test rather than yielding
            // null.
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    @Test
    public void uuidIsComputedOnceAndKept() {
        String first = uuidAt(uri(0));
        assertNotNull(first);
        assertTrue(UuidStorage.isValid(first));
        assertEquals("the same uuid on every ask", first, uuidAt(uri(6)));
        assertEquals("the delegate hands out the device's uuid", first, uuidAt(uri(10)));
        assertEquals("and it is registered as the app's own", first, uuidAt(Uri.parse(
                "content://" + RuntimeEnvironment.getApplication().getPackageName() + ".UUIDprovider/register")));
    }

    @Test
    public void savedUuidWinsAndInvalidOnesAreRefused() {
        // the app's start (device.init) has computed and registered the device's uuid already
        ContentValues bad = new ContentValues();
        bad.put("uuid", "short");
        // short fails UuidStorage's validity rule, so the update reports 0 rows changed.
        assertEquals(0, resolver().update(uri(3), bad, null, null));

        ContentValues good = new ContentValues();
        good.put("uuid", "0123456789ABCDEF0123");
        assertEquals(1, resolver().update(uri(4), good, null, null));
        assertEquals("0123456789ABCDEF0123", uuidAt(uri(0)));
        // Code 2 gives no cursor, so uuidAt returns null.
        assertNull("save uris answer no queries", uuidAt(uri(2)));
    }
}
