/*
 * Feeds DFPParser hand-built OkHttp responses and records what reaches its DFPIdCallBack as one
 * string of events. A good reply must call onSuccess with the id, expiry and message, set
 * MTGuard.mDfpID, and store both values in the mtg_dfp_store preferences. Failed replies must
 * report their codes, and incomplete replies must report nothing and store nothing. The static id
 * is cleared before each test so no earlier value can satisfy an assertion.
 */
package com.meituan.android.common.dfingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.mtguard.MTGuard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class DFPParserTest {

    /**
     * Each callback appends here, so a single assertion checks both which calls were made and
     * their order.
     */
    private final StringBuilder events = new StringBuilder();
    private final DFPIdCallBack callBack = new DFPIdCallBack() {
        @Override
        public void onSuccess(String dfpId, long expiry, String message) {
            events.append("ok:").append(dfpId).append(':').append(expiry).append(':').append(message);
        }

        @Override
        public void onFailed(int code, String message) {
            events.append("fail:").append(code).append(':').append(message);
        }
    };

    /**
     * OkHttp's builder needs a request, protocol, code and message, so all are filled in; the URL
     * is never contacted.
     */
    private static Response reply(int code, String body) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://localhost/dfp").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    @Before
    public void clearId() {
        // mDfpID is a static field shared across tests, so a value left by a previous test could
        // make the null check pass or fail wrongly.
        MTGuard.mDfpID = null;
    }

    @Test
    public void serviceReplyStoresIdAndHandsItOn() {
        Context context = RuntimeEnvironment.getApplication();
        DFPParser parser = new DFPParser(context, callBack);
        // Here data is itself a JSON string holding dfp and exp, so it is escaped twice: once for
        // JSON and once for Java.
        assertTrue(parser.onResponse(reply(200,
                "{\"code\":0,\"message\":\"fine\",\"data\":\"{\\\"dfp\\\":\\\"D-1\\\",\\\"exp\\\":86400}\"}")));
        assertEquals("ok:D-1:86400:fine", events.toString());
        assertEquals("D-1", MTGuard.mDfpID);
        SharedPreferences kept = context.getSharedPreferences("mtg_dfp_store", Context.MODE_PRIVATE);
        assertEquals("D-1", kept.getString("dfp", null));
        assertEquals(86400L, kept.getLong("exp", 0));
    }

    @Test
    public void failuresReachTheCallbackWithTheirCodes() {
        DFPParser parser = new DFPParser(RuntimeEnvironment.getApplication(), callBack);
        assertFalse(parser.onResponse(reply(403, "")));
        assertFalse(parser.onResponse(reply(200, "{\"code\":5}")));
        // A network error has no HTTP status, so it is expected under code -2 with the exception's
        // message.
        assertFalse(parser.onError(null, new IOException("down")));
        // The three failures arrive in order: 403 with the sign error message, code 5 with a
        // message naming the code, and the IOException text under -2. The messages are matched
        // exactly as the parser writes them.
        assertEquals("fail:403:MTGuard sign errorfail:5:erorr code = 5fail:-2:down", events.toString());
    }

    @Test
    public void incompleteRepliesStoreNothing() {
        DFPParser parser = new DFPParser(RuntimeEnvironment.getApplication(), callBack);
        // Here data is a plain object. None of these three replies, neither the one missing code,
        // the one missing exp nor the empty body, reaches either callback.
        assertFalse("no code", parser.onResponse(reply(200, "{\"data\":{}}")));
        assertFalse("exp missing", parser.onResponse(reply(200, "{\"code\":0,\"data\":{\"dfp\":\"D-2\"}}")));
        assertFalse("empty body", parser.onResponse(reply(200, "")));
        assertEquals("", events.toString());
        assertNull(MTGuard.mDfpID);
    }
}
