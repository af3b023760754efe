/*
 * Checks that a bus call read by `KnbRequest` from org.json and by `MsiRequest` from Gson yields
 * the same service id, name, method, args and meta through the shared `MethodCall` getters. It
 * also covers how each one handles a missing or null method and meta.
 */
package com.meituan.android.sakbus.core.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.sakbus.knb.param.KnbMeta;
import com.meituan.android.sakbus.knb.param.KnbRequest;
import com.meituan.android.sakbus.msi.param.MsiMeta;
import com.meituan.android.sakbus.msi.param.MsiRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A bus call as the web (KNB) and mini-program (MSI) containers hand it on, read into one model. */
@RunWith(RobolectricTestRunner.class)
public class BusMessageParamsTest {
    /**
     * One call with two args and a meta object, parsed by both readers in the first test.
     */
    private static final String CALL = "{\"serviceId\":\"pay\",\"methodName\":\"submit\",\"args\":[1,\"a\"],"
            + "\"meta\":{\"traceId\":\"t1\",\"sourceType\":\"web\"}}";

    @Test
    public void knbAndMsiCallsReadTheSameServiceMethodArgsAndMeta() throws Exception {
        KnbRequest knb = new KnbRequest(new JSONObject(CALL));
        MsiRequest msi = new MsiRequest((JsonObject) JsonParser.parseString(CALL));
        // Both readers map serviceId to `getServiceId()` and `getName()`, and methodName to
        // `getMethodName()`. Meta's traceId comes back from `getParams().getHost()` and its
        // sourceType from `getParams().getMethod()`.
        for (MethodCall call : new MethodCall[]{knb, msi}) {
            assertEquals("pay", call.getServiceId());
            assertEquals("pay", call.getName());
            assertEquals("submit", call.getMethodName());
            assertEquals(2, call.getArgs().length);
            assertEquals("t1", call.getParams().getHost());
            assertEquals("web", call.getParams().getMethod());
        }
        // The meta object has a type specific to each container.
        assertTrue(knb.getParams() instanceof KnbMeta);
        assertTrue(msi.getParams() instanceof MsiMeta);
    }

    @Test
    public void aCallWithoutMetaHasNoParams() throws Exception {
        // Without "meta", KNB gives null params; without "methodName" it gives an empty string.
        KnbRequest knb = new KnbRequest(new JSONObject("{\"serviceId\":\"pay\"}"));
        assertNull(knb.getParams());
        assertEquals("", knb.getMethodName());
    }

    @Test
    public void anMsiCallMayCarryNullForItsMethodAndMeta() {
        // An explicit JSON null reads as null in MSI: methodName null, not "", and meta null gives
        // null params.
        MsiRequest msi = new MsiRequest((JsonObject) JsonParser.parseString("{\"serviceId\":\"pay\",\"methodName\":null,\"meta\":null}"));
        assertEquals("pay", msi.getServiceId());
        assertNull(msi.getMethodName());
        assertNull(msi.getParams());
        // A null traceId inside meta gives a null host, while sourceType is still read.
        msi = new MsiRequest((JsonObject) JsonParser.parseString("{\"serviceId\":\"pay\",\"meta\":{\"traceId\":null,\"sourceType\":\"web\"}}"));
        assertNull(msi.getParams().getHost());
        assertEquals("web", msi.getParams().getMethod());
    }
}
