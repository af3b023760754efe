/*
 * Calls the app's response interceptors directly through handleIntercept and shouldInterceptUrl,
 * on a fake chain whose proceed fails, so no request is ever sent. Before each test KMallEnv's
 * current API host is set to HOST, the host the interceptors match URLs against. The tests cover
 * how the common error interceptor maps body status, body code and HTTP 403 to ApiException. They
 * also cover the exact paths the buyer-info and order-state interceptors claim, and the
 * order-state interceptor setting SingletonFlag only on a code of 200.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.order.util.SingletonFlag;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.response.KLBuyerInfoInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.response.KLCommonErrorInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.response.OrderStateChangeInterceptor;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseInterceptorTest {
    private static final String HOST = "http://127.0.0.1:8080/";

    @Before
    public void pointTheEnvironmentAtThisMachine() {
        // KMallEnv is a singleton that the interceptors read, so the host is set before every
        // test.
        KMallEnv.getInstance().currentApiHost = HOST;
    }

    /**
     * The chain returns a fixed request, and proceed throws AssertionError, so an interceptor that
     * tried to send the request would fail the test.
     */
    private static Interceptor.Chain chainFor(final String url) {
        final Request request = new Request.Builder().url(url).build();
        return new Interceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse proceed(Request r) {
                throw new AssertionError("not sent");
            }
        };
    }

    /**
     * Returns the ApiException the interceptor throws, or null when it lets the body through; a
     * test asserting on getErrorCode then fails with a NullPointerException if nothing was thrown.
     */
    private static ApiException commonError(boolean throwBizError, String body, int httpCode) {
        try {
            new KLCommonErrorInterceptor(throwBizError).handleIntercept(chainFor(HOST + "api/cart/list"), body, httpCode);
        } catch (ApiException e) {
            return e;
        }
        return null;
    }

    @Test
    public void commonErrorInterceptorMapsBodyAndHttpErrorsToApiExceptions() {
        // status 1 together with code 200 is success, so nothing is thrown.
        assertEquals(null, commonError(true, "{\"status\":1,\"code\":200,\"data\":{}}", 200));

        // With status 0, the body's code 5001 and message "sold out" become the exception's error
        // code and message.
        ApiException business = commonError(true, "{\"status\":0,\"code\":5001,\"message\":\"sold out\"}", 200);
        assertEquals(5001, business.getErrorCode());
        assertEquals("sold out", business.getMessage());

        // status 1 alone is no success: the code must be 200 too
        assertEquals(500, commonError(true, "{\"status\":1,\"code\":500}", 200).getErrorCode());

        // A body code of 403 replaces the body's own message "x" with RISK_CONTROL_ERROR_MESSAGE.
        ApiException risk = commonError(true, "{\"status\":0,\"code\":403,\"message\":\"x\"}", 200);
        assertEquals(KLCommonErrorInterceptor.RISK_CONTROL_ERROR_MESSAGE, risk.getMessage());

        // HTTP 403 throws even with the business-error flag off and an HTML body, taking 403 as
        // the code and the risk-control message.
        ApiException forbidden = commonError(false, "<html>denied</html>", 403);
        assertEquals(403, forbidden.getErrorCode());
        assertEquals(KLCommonErrorInterceptor.RISK_CONTROL_ERROR_MESSAGE, forbidden.getMessage());

        // A body that is not JSON, with the flag on, gives code Integer.MIN_VALUE and a fixed
        // parse-error message.
        ApiException unparsable = commonError(true, "<html>", 200);
        assertEquals(Integer.MIN_VALUE, unparsable.getErrorCode());
        assertEquals("数据解析错误", unparsable.getMessage());

        // without the business-error flag only HTTP 403 throws
        assertEquals(null, commonError(false, "{\"status\":0,\"code\":5001}", 200));
    }

    @Test
    public void responseInterceptorsActOnlyOnTheirPathsOfTheAppsHost() {
        KLBuyerInfoInterceptor buyer = new KLBuyerInfoInterceptor();
        // The buyer interceptor matches its path on HOST even with a query string; a longer path
        // such as /v2, or another host, is refused.
        assertTrue(buyer.shouldInterceptUrl(HOST + "api/buyer/info?x=1"));
        assertFalse(buyer.shouldInterceptUrl(HOST + "api/buyer/info/v2"));
        assertFalse(buyer.shouldInterceptUrl("http://other.example/api/buyer/info"));

        KLCommonErrorInterceptor common = new KLCommonErrorInterceptor(true);
        assertTrue("the common interceptor checks only the host", common.shouldInterceptUrl(HOST + "api/home/skin"));
        assertFalse(common.shouldInterceptUrl("http://other.example/api/cart/list"));
    }

    @Test
    public void orderStateChangeIsFlaggedOnlyBySuccessfulOrderResponses() {
        OrderStateChangeInterceptor interceptor = new OrderStateChangeInterceptor();
        // Order cancel responses are matched; the order list path is not.
        assertTrue(interceptor.shouldInterceptUrl(HOST + "api/order/cancel"));
        assertFalse(interceptor.shouldInterceptUrl(HOST + "api/order/list"));

        // SingletonFlag is a shared singleton, so it is reset to false first. Code 500 and a
        // non-JSON body leave it false, and only code 200 turns it on.
        SingletonFlag.getInstance().setEnabled(false);
        interceptor.handleIntercept(chainFor(HOST + "api/order/cancel"), "{\"code\":500}", 200);
        interceptor.handleIntercept(chainFor(HOST + "api/order/cancel"), "not json", 200);
        assertFalse(SingletonFlag.getInstance().enabled);
        interceptor.handleIntercept(chainFor(HOST + "api/order/cancel"), "{\"code\":200}", 200);
        assertTrue(SingletonFlag.getInstance().enabled);
    }
}
