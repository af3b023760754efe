/*
 * Initialises KLSharkService with the application and an id, then sends a synchronous GET through
 * the service it returns to the local server run by the LocalBackend rule, expecting status 200
 * and a non-empty body.
 */
package com.priratia.xgfe.android.kmall.repo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shark service KLSharkService builds, against the back-end stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class KLSharkServiceTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void requestThroughItsServiceReachesTheLocalServer() {
        // getSharkService below is called only after this init.
        KLSharkService.init(RuntimeEnvironment.getApplication(), "union-1");
        Response response = KLSharkService.getSharkService().execSync(new Request.Builder()
                .url("http://localhost:" + backend.server().hostAndPort().split(":")[1]
                        + "/api/register/check/open?cityId=1")
                .method("GET").build());
        assertEquals(200, response.statusCode());
        assertTrue(response.result().length > 0);
    }
}
