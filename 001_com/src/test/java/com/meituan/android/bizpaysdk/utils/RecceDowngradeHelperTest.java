/*
 * Checks the helper that handles a Recce pay page error. Reporting an early error is expected to
 * settle the payment as failed through the manager's result delegate, set the page's result with
 * the error code, and finish the page. The downgrade JSON is parsed into renamed, filtered
 * parameters. Each test installs a config adapter and a result delegate that records the trade
 * number and result name in answers.
 */
package com.meituan.android.bizpaysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meituan.android.bizpaysdk.delegate.BizPayConfigDelegate;
import com.meituan.android.bizpaysdk.interfaceimpl.config.LiteConfigDelegateAdapter;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.recce.module.RecceModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecceDowngradeHelperTest {

    /**
     * Escaped JSON whose extra_data is itself JSON text holding from and app_id. tradeno and the
     * empty login_type exercise the renaming and filtering.
     */
    private static final String DOWNGRADE = "{\"tradeno\":\"T9\",\"pay_token\":\"tok\",\"biz_name\":\"mall\","
            + "\"login_type\":\"\",\"client_id\":\"1\",\"extra_data\":\"{\\\"from\\\":\\\"cart\\\",\\\"app_id\\\":\\\"7\\\"}\"}";

    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUpPaySdk() {
        MTBizPayManager.INSTANCE.setMtBizPayConfigDelegate(new LiteConfigDelegateAdapter((BizPayConfigDelegate) null));
        // Each answer is recorded as trade number, colon, result name, so a failed T9 reads
        // "T9:fail".
        MTBizPayManager.INSTANCE.setMtBizPayResultDelegate(result -> answers.add(result.tradeNo + ":" + result.cashierResultValue.getResultName()));
    }

    @Test
    public void aPageThatFailsBeforeShowingPaysNativelyAndCloses() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The error is reported for a module built on the live page, with the downgrade JSON and
        // the current time, code -3 and a message starting with ExecuteWasmError.
        RecceDowngradeHelper.reportRecceError(new RecceModule(page, DOWNGRADE, System.currentTimeMillis()),
                -3, "ExecuteWasmError: bad", false, 0, null);
        // Idling lets work the helper posted to the main thread run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[T9:fail]", answers.toString());
        // RESULT_FIRST_USER is the first custom result code. The errorCode extra holds the code as
        // a string, "-3".
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(page).getResultCode());
        assertEquals("-3", shadowOf(page).getResultIntent().getStringExtra("errorCode"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void downgradeValuesAreRenamedAndFiltered() {
        // tradeno comes back as trade_no, and session_id is present with a null value even though
        // the JSON has no such field.
        Map<String, Object> params = RecceDowngradeHelper.parseDowngradeParams(DOWNGRADE);
        assertEquals("T9", params.get("trade_no"));
        assertTrue(params.containsKey("session_id") && params.get("session_id") == null);
        // The empty login_type is dropped, while client_id is kept as given.
        assertFalse(params.containsKey("login_type"));
        assertEquals("1", params.get("client_id"));
        // extra_data becomes the map extParams with app_id filtered out, leaving only from=cart.
        assertEquals("{from=cart}", String.valueOf(params.get("extParams")));
        assertNull(RecceDowngradeHelper.parseDowngradeParams("not json"));
        // The text after the "ExecuteWasmError:" prefix is returned with its leading space; text
        // without the prefix gives an empty string.
        assertEquals(" bad", RecceDowngradeHelper.extractWasmError("ExecuteWasmError: bad"));
        assertEquals("", RecceDowngradeHelper.extractWasmError("timeout"));
    }
}
