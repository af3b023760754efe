/*
 * Passes a refused request's ApiException2 through YodaVerifyHelper.handleError and checks what
 * the subscriber and the exception end up holding. When the refusal carries a confirm token, the
 * error reaches the subscriber at once. After the main looper idles, its message has been
 * rewritten and no confirmation has been recorded. When the token is empty, the message stays as
 * it came.
 */
package com.meituan.epassport.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.observers.TestSubscriber;

/** A refused sign-in request that asks for a Yoda check. */
@RunWith(RobolectricTestRunner.class)
public class YodaVerifyHelperTest {
    /**
     * Collects every map passed to the confirm callback; an empty list means the check never
     * reported a confirmation.
     */
    private final List<Map<String, String>> confirmed = new ArrayList<>();

    @Test
    public void confirmTokenStartsTheCheckAndItsRefusalReachesTheError() {
        ApiException2 refused = new ApiException2(121048, "needs verification", "yoda", "token-1", false, "ticket-1");
        TestSubscriber<EPassportApiResponse<Object>> caller = handle(refused);

        // Asserted before the looper idles, so the error reaches the subscriber without waiting
        // for main-thread work.
        caller.assertError(refused);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("verification service unavailable", refused.getErrorMessage());
        assertTrue(confirmed.isEmpty());
    }

    @Test
    public void refusalWithoutAConfirmTokenStartsNoCheck() {
        ApiException2 refused = new ApiException2(2002, "wrong account or password", "yoda", "", false, null);
        handle(refused).assertError(refused);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wrong account or password", refused.getErrorMessage());
    }

    private TestSubscriber<EPassportApiResponse<Object>> handle(ApiException2 refused) {
        // Each call gets a fresh activity to host whatever the helper shows.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestSubscriber<EPassportApiResponse<Object>> caller = new TestSubscriber<>();
        YodaVerifyHelper.<Object>handleError(activity, refused, new HashMap<String, String>(), confirmed::add).subscribe(caller);
        return caller;
    }
}
