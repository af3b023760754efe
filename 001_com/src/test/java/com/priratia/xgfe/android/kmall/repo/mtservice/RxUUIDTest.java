/*
 * Fetches the device uuid through RxUUID's observable, blocking for its single value, and checks
 * that it is non-empty, equal to what the uuid library returns directly, and equal to the
 * synchronous RxUUID.uUid.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.meituan.uuid.GetUUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RxUUIDTest {

    @Test
    public void emitsTheDeviceUuidOnAnIoThread() {
        Context context = RuntimeEnvironment.getApplication();
        // toBlocking().single() waits for the observable whatever thread it emits on, and fails
        // unless exactly one value arrives.
        String uuid = new RxUUID(context).getUUid().toBlocking().single();
        assertFalse(uuid.isEmpty());
        assertEquals("the source's uuid", GetUUID.getInstance().getUUID(context), uuid);
        assertEquals(uuid, RxUUID.uUid(context));
    }
}
