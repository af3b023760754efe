/*
 * Tests RouteMatcher.match, which picks a RouteConfig for a launch intent from two sources: rules
 * handed over by a provider lambda, and online rules set through applyConfigJson. The winning
 * rule's isFromOnline flag tells which source it came from. Online rules are static state shared
 * by every test, so clearOnline wipes them after each test. Rules are built with the rule helper,
 * which fills only the activity section.
 */
package com.sankuai.meituan.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.meituan.router.config.RouteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RouteMatcherTest {

    /**
     * Fills only the activity section: src is compared with the second argument of match, srcUri
     * with the intent's data, and targetUri is used by transformURIIfNeed; any of them may be
     * null.
     */
    private static RouteConfig rule(String src, String srcUri, String targetUri) {
        RouteConfig config = new RouteConfig();
        config.activity = new RouteConfig.Config_Activity();
        config.activity.src = src;
        config.activity.srcUri = srcUri;
        config.activity.targetUri = targetUri;
        return config;
    }

    @After
    public void clearOnline() {
        // Passing null drops the online rules set by applyConfigJson; without it, a rule applied
        // in one test would still match in the next.
        RouteMatcher.setOnlineConfigs(null);
    }

    @Test
    public void providedRuleMatchesLaunchUriAndOnlineRuleWins() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kmall://www.kmall.com/goods?id=7"));
        RouteConfig provided = rule(null, "kmall://www.kmall.com/goods", "kmall://www.kmall.com/newgoods");

        // The rule's srcUri has no query, yet it matches goods?id=7, so the query does not take
        // part in matching; src is null on both sides here, so the URI decides.
        assertSame(provided, RouteMatcher.match(context, null, intent, () -> Collections.singletonList(provided)));
        assertFalse(provided.isFromOnline);
        assertEquals("kmall://www.kmall.com/newgoods?id=7",
                provided.transformURIIfNeed(intent.getData(), null, false).toString());

        // An online rule with the same srcUri now exists, and match prefers it over the provided
        // rule even though both match.
        RouteMatcher.applyConfigJson("[{\"activity\":{\"srcUri\":\"kmall://www.kmall.com/goods\"}}]");
        RouteConfig online = RouteMatcher.match(context, null, intent, () -> Collections.singletonList(provided));
        assertTrue(online.isFromOnline);
        assertEquals("kmall://www.kmall.com/goods", online.activity.srcUri);
        // No page router is registered for this URI, so the match above comes only from the route
        // rules.
        assertNull(RouteRegistry.findPageRouter("kmall://www.kmall.com/goods"));
    }

    @Test
    public void srcMismatchSkipsRuleAndBadJsonClearsOnline() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kmall://www.kmall.com/cart"));
        RouteConfig bySrc = rule("com.example.A", "kmall://www.kmall.com/cart", null);
        // a src given on both sides decides alone: the srcUri is not tried
        assertNull(RouteMatcher.match(context, "com.example.B", intent, () -> Collections.singletonList(bySrc)));
        // The same rule matches once both src values are equal.
        assertSame(bySrc, RouteMatcher.match(context, "com.example.A", intent, () -> Collections.singletonList(bySrc)));
        // A null provider with no online rules gives null rather than an error.
        assertNull(RouteMatcher.match(context, null, intent, null));

        RouteMatcher.applyConfigJson("[{\"activity\":{\"srcUri\":\"kmall://www.kmall.com/cart\"}}]");
        assertTrue(RouteMatcher.match(context, null, intent, null).isFromOnline);
        // Malformed JSON drops the online rules applied before it, so the same intent then matches
        // nothing.
        RouteMatcher.applyConfigJson("{not json");
        assertNull(RouteMatcher.match(context, null, intent, null));
    }
}
