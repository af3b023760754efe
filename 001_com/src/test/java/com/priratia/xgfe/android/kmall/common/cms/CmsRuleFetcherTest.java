/*
 * Logs in a buyer and takes a future for the first map that the fetcher's rule subject emits. It
 * then asks for one CMS key and waits up to 20 seconds for that map. It expects the served text
 * for that key and no entry for a key that was not asked for.
 */
package com.priratia.xgfe.android.kmall.common.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CmsRuleFetcherTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void theCopyWritingOfTheAskedKeyArrivesOnTheRuleSubject() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        CmsRuleFetcher fetcher = new CmsRuleFetcher();
        // The future is created before fetchRules, so the emission cannot be missed. first()
        // completes it with the first map.
        Future<Map<String, String>> rules = fetcher.ruleSubject.asObservable().first().toBlocking().toFuture();

        fetcher.fetchRules("walletProtocol");

        // The timed get fails after 20 seconds instead of hanging if nothing is emitted.
        Map<String, String> got = rules.get(20, TimeUnit.SECONDS);
        assertEquals("钱包服务协议：充值金额仅限本平台消费。", got.get("walletProtocol"));
        // The map carries only the keys that were asked for.
        assertFalse(got.containsKey("couponPackageProtocol"));
    }
}
