/*
 * Checks that GetUUID, MTCommonDataProvider and the change listeners agree on one uuid.
 * getSyncUUID returns the uuid and also hands it to the given listener, and the provider URI built
 * for code 0 returns the same value. Once a change listener is registered, a read with no change
 * calls nothing. Writing a new uuid through the URI for code 4 makes getUUID return it and calls
 * the listener once with the old and new values. The listener joins them with >, for example
 * X>FEDCBA98765432100000.
 */
package com.meituan.uuid;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetUUIDTest {

    @Test
    public void appUuidMatchesProviderAndChangesAreTold() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> told = new ArrayList<>();
        String uuid = GetUUID.getInstance().getSyncUUID(context, new UUIDListener() {
            @Override
            public void notify(Context ctx, String value) {
                told.add(value);
            }
        });
        assertEquals(uuid, told.get(0));
        try (Cursor cursor = context.getContentResolver().query(
                MTCommonDataProvider.buildUri(context.getPackageName(), 0), null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("the provider hands other processes the same uuid", uuid, cursor.getString(0));
        }

        final List<String> changes = new ArrayList<>();
        GetUUID.getInstance().registerUUIDChangedListener(new UUIDChangedListener() {
            @Override
            public void notifyChanged(String oldUuid, String newUuid) {
                changes.add(oldUuid + ">" + newUuid);
            }
        });
        assertEquals("no change, no call", uuid, GetUUID.getInstance().getUUID(context));
        ContentValues values = new ContentValues();
        values.put("uuid", "FEDCBA98765432100000");
        context.getContentResolver().update(MTCommonDataProvider.buildUri(context.getPackageName(), 4), values, null, null);
        assertEquals("FEDCBA98765432100000", GetUUID.getInstance().getUUID(context));
        assertEquals(1, changes.size());
        assertEquals(uuid + ">FEDCBA98765432100000", changes.get(0));
    }
}
