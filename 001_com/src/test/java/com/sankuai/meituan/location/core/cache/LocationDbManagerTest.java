/*
 * Checks LocationDbManager's cache. The first query creates the table and returns an empty cursor
 * that has a GEO_HASH column. isOverCache treats an entry as stale only when it is older than the
 * given maximum age, and a maximum of zero never expires anything.
 */
package com.sankuai.meituan.location.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.meituan.android.common.locate.provider.ContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationDbManagerTest {

    @Test
    public void theCacheTableIsCreatedOnFirstQuery() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        Cursor cursor = new LocationDbManager().queryTheCursor(null);
        assertEquals(0, cursor.getCount());
        // The check is greater than zero, so the column exists and is not the first one; a missing
        // column would give -1.
        assertTrue(cursor.getColumnIndex(LocationDbHelper.GEO_HASH) > 0);
        cursor.close();
    }

    @Test
    public void entriesExpireOnlyPastTheMaximumAgeAndZeroDisablesExpiry() {
        LocationDbManager manager = new LocationDbManager();
        long now = System.currentTimeMillis();
        // An entry 90 s old against a 60 s limit is over; one 30 s old is not.
        assertTrue(manager.isOverCache(now - 90000, 60000));
        assertFalse(manager.isOverCache(now - 30000, 60000));
        // A zero maximum age reports an entry with time 0 as current, however old it is.
        assertFalse(manager.isOverCache(0, 0));
    }
}
