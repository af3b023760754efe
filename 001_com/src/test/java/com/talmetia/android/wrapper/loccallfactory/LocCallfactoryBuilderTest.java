/*
 * Checks that the interceptor from LocCallfactoryBuilder adds the current uuid and userId from the
 * registry as query parameters while keeping the request's own, reading them again for each
 * request. A hand-built chain supplies the request and captures whatever is passed on.
 */
package com.talmetia.android.wrapper.loccallfactory;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.meituan.android.talmetia.Registry;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocCallfactoryBuilderTest {

    @Test
    public void locateRequestsCarryTheCurrentUuidAndUser() throws Exception {
        Interceptor interceptor = LocCallfactoryBuilder.buildInterceptor();
        // A one-element array lets the anonymous chain store the forwarded request for the test to
        // read.
        final Request[] sent = new Request[1];
        final Request request = new Request.Builder().url("http://127.0.0.1/locate/v2?lat=1").method("GET").build();
        Interceptor.Chain chain = new Interceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse proceed(Request next) {
                sent[0] = next;
                // No response is built, because only the forwarded request is inspected.
                return null;
            }
        };

        Registry.instance.getEntry("device").put("uuid", "u-1");
        Registry.instance.getEntry("user").put("userId", "42");
        interceptor.intercept(chain);
        Uri uri = Uri.parse(sent[0].url());
        // The original lat=1 survives next to the added parameters.
        assertEquals("1", uri.getQueryParameter("lat"));
        assertEquals("u-1", uri.getQueryParameter("uuid"));
        assertEquals("42", uri.getQueryParameter("userId"));

        // read again on every request
        Registry.instance.getEntry("user").put("userId", "43");
        // The same chain and original request are reused, so the new value 43 can only come from
        // the registry change.
        interceptor.intercept(chain);
        assertEquals("43", Uri.parse(sent[0].url()).getQueryParameter("userId"));
    }
}
