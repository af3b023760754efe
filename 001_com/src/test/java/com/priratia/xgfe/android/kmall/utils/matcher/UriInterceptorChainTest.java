/*
 * Checks UriInterceptorChain's matching of launch links. launch builds the chain with eight
 * interceptors in a fixed order and then matches the link, or null for no link. Each interceptor
 * gets a handler from record that adds its name to hits and keeps the ParsedUri in last. The tests
 * read which handler ran, the parameters it received, and the Optional the chain returns. The
 * first interceptor that accepts a link handles it, and later ones do not.
 */
package com.priratia.xgfe.android.kmall.utils.matcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.CouponInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.CouponListInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.DetailIdInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.GoodsDetailInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.HomeInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.MessageInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.PushDialogInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.UserInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The launch link goes through the interceptors in the order TransitActivity adds them (BdMode aside). */
@RunWith(RobolectricTestRunner.class)
public class UriInterceptorChainTest {

    /**
     * Per test instance: the names of the handlers called, in order, and the last ParsedUri any of
     * them received.
     */
    private final List<String> hits = new ArrayList<>();
    private ParsedUri last;

    private UriHandler record(String name) {
        // Returns a UriHandler that logs the given name in hits and keeps the ParsedUri it
        // receives.
        return parsed -> {
            hits.add(name);
            last = parsed;
        };
    }

    /**
     * userId goes only to MessageInterceptor, which uses it to accept or refuse a message link. A
     * null link is passed to match as null instead of being parsed.
     */
    private Optional<Uri> launch(String link, String userId) {
        return UriInterceptorChain.getInstance()
                .addInterceptor(new MessageInterceptor(record("message"), userId))
                .addInterceptor(new PushDialogInterceptor(record("pushDialog")))
                .addInterceptor(new GoodsDetailInterceptor(record("goodsDetail")))
                .addInterceptor(new CouponInterceptor(record("coupon")))
                .addInterceptor(new CouponListInterceptor(record("couponList")))
                .addInterceptor(new DetailIdInterceptor(record("detailId")))
                .addInterceptor(new HomeInterceptor(record("home")))
                .addInterceptor(new UserInterceptor(record("user")))
                .match(link == null ? null : Uri.parse(link));
    }

    @Test
    public void launchLinkReachesItsInterceptorWithItsParameters() {
        // The single path segment "1234" becomes the couponId parameter, and the chain returns the
        // link it matched.
        Optional<Uri> matched = launch("kuailv://coupon/1234", "42");
        assertEquals("kuailv://coupon/1234", matched.get().toString());
        assertEquals("[coupon]", hits.toString());
        assertEquals("1234", last.getParams().get("couponId"));
        assertEquals("kuailv://coupon/1234", last.getUri().toString());
    }

    @Test
    public void onlyTheFirstMatchingInterceptorHandlesTheLink() {
        // a home link that also carries a message id for this user is the message's
        launch("kuailvpush://home?msgId=9&userId=42", "42");
        // MessageInterceptor is added first, so it takes the link ahead of HomeInterceptor when
        // the link's userId equals the one given.
        assertEquals("[message]", hits.toString());
        hits.clear();
        // for another user the message step refuses it and home takes it
        launch("kuailvpush://home?msgId=9&userId=7", "42");
        // With userId 7 against 42, the message interceptor declines, and the link falls through
        // to home.
        assertEquals("[home]", hits.toString());
    }

    @Test
    public void couponNeedsOneNumericSegment() {
        // "12a" is not numeric and "1/2" has two segments, so the coupon interceptor refuses both
        // and no other handler takes them.
        launch("kuailv://coupon/12a", null);
        launch("kuailv://coupon/1/2", null);
        assertTrue(hits.isEmpty());
    }

    @Test
    public void otherSchemesAndNoLinkMatchNothing() {
        // An https link matches no interceptor, so the Optional is empty. No handler runs, which
        // leaves last null.
        assertFalse(launch("https://shop.example/home", null).isPresent());
        assertFalse(launch(null, null).isPresent());
        assertTrue(hits.isEmpty());
        assertNull(last);
    }
}
