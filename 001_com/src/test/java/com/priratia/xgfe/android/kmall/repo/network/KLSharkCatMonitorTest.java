/*
 * Tests KLSharkCatMonitor as the first rx interceptor of a shark network service, sending GET
 * requests synchronously while the LocalBackend rule runs a local server. A failing status from
 * the app's current API host becomes the response's business code. A request to localhost on the
 * server's port counts as another host and comes back with its 200 status and business code 0.
 */
package com.priratia.xgfe.android.kmall.repo.network;

import static org.junit.Assert.assertEquals;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shark monitor's business codes, on answers of the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KLSharkCatMonitorTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /** The shark service as SharkServiceManager builds it, with the monitor first. */
    private static Response get(String url) {
        // Each call builds a new service holding only the monitor, so the tests share no network
        // state.
        NVDefaultNetworkService service = new NVDefaultNetworkService.Builder(RuntimeEnvironment.getApplication())
                .addRxInterceptor(new KLSharkCatMonitor())
                .build();
        return service.execSync(new Request.Builder().url(url).method("GET").build());
    }

    @Test
    public void failedHttpStatusIsTheBusinessCode() {
        // The path does not exist, so the server answers 404 and the monitor copies that status
        // into businessCode.
        Response response = get(KMallEnv.getInstance().getCurrentApiHost() + "api/no/such/path");
        assertEquals(404, response.businessCode());
    }

    @Test
    public void otherHostsPassUntouched() {
        // Only the port is taken from hostAndPort and the host is written as localhost, which
        // keeps the URL off the current API host.
        Response response = get("http://localhost:" + backend.server().hostAndPort().split(":")[1]
                + "/api/register/check/open?cityId=1");
        assertEquals(200, response.statusCode());
        assertEquals(0, response.businessCode());
    }
}
