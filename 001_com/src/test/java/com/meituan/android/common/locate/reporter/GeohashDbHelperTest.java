/*
 * Checks that GeohashDbHelper opens a database named GeohashDb.db, and that its table stores a
 * city under a geohash key and returns that city on a lookup by the same key.
 */
package com.meituan.android.common.locate.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeohashDbHelperTest {

    @Test
    public void mainProcessKeepsGeohashAddressesInItsOwnDatabase() {
        GeohashDbHelper helper = new GeohashDbHelper(RuntimeEnvironment.getApplication());
        assertEquals("GeohashDb.db", helper.getDatabaseName());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(GeohashDbHelper.COLUMN_GEOHASH_KEY, "wtw3sjq");
        values.put(GeohashDbHelper.COLUMN_CITY, "Shanghai");
        // insert returns the new row id, or -1 on failure, so a positive value means the row was
        // written.
        assertTrue(db.insert(GeohashDbHelper.TABLE_NAME, null, values) > 0);
        // The key is passed as a bound argument, and try-with-resources closes the cursor before
        // the helper is closed.
        try (Cursor cursor = db.query(GeohashDbHelper.TABLE_NAME, new String[]{GeohashDbHelper.COLUMN_CITY},
                GeohashDbHelper.COLUMN_GEOHASH_KEY + "=?", new String[]{"wtw3sjq"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Shanghai", cursor.getString(0));
        }
        // Closing the helper releases the database, so a later test opens it fresh.
        helper.close();
    }
}
