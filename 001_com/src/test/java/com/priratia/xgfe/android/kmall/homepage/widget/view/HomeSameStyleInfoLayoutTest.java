/*
 * Tests HomeSameStyleInfoLayout. bindData(goods, data, 2) is given SameStyleData with a title, two
 * background colour strings and a KMSimilarInfo. The test checks the title views, the gradient
 * background and the similar-goods entry, including its tap signed out and signed in. It then
 * rebinds without similarInfo to hide the entry. signOut wraps every test so each starts and ends
 * signed out.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SameStyleData;
import com.priratia.xgfe.android.kmall.repo.http.KMSimilarInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** The same-style card of a home feed goods: its title, background and the similar-goods entry. */
@RunWith(RobolectricTestRunner.class)
public class HomeSameStyleInfoLayoutTest {

    @Before
    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void theSimilarEntryOpensItsLinkForASignedInBuyerAndTheLoginOtherwise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeSameStyleInfoLayout card = new HomeSameStyleInfoLayout(activity);
        activity.setContentView(card);
        SameStyleData data = new SameStyleData();
        data.title = "同款推荐";
        // The second string cannot be parsed as a colour; binding must still succeed and build the
        // background.
        data.bgColor = new String[]{"#FF0000", "not a colour"};
        data.similarInfo = new KMSimilarInfo();
        data.similarInfo.content = "找相似";
        data.similarInfo.actionLink = "https://example.com/similar/1001";
        OftenBuyGoodsData goods = new OftenBuyGoodsData();
        goods.csuCode = 1001L;
        card.bindData(goods, data, 2);

        assertEquals("同款推荐", card.mainTitleTV.getText().toString());
        assertEquals("no title picture", View.GONE, card.mainTitleIV.getVisibility());
        assertTrue("a gradient from the colours, white for the one that isn't",
                card.rootLY.getBackground() instanceof GradientDrawable);
        assertEquals(View.VISIBLE, card.similarLayout.getVisibility());
        assertEquals("找相似", card.similarLayout.descTV.getText().toString());
        assertEquals("no similar goods pictures", View.GONE, card.similarLayout.containerRL.getVisibility());

        // Signed out, a tap starts some activity, but its url extra is not the similar link.
        card.similarLayout.performClick();
        assertNotEquals("https://example.com/similar/1001", nextStarted(activity).getStringExtra("url"));

        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        card.similarLayout.performClick();
        assertEquals("https://example.com/similar/1001", nextStarted(activity).getStringExtra("url"));

        // The same data object is reused with similarInfo cleared, so the rebind must hide an
        // entry that was visible.
        data.similarInfo = null;
        card.bindData(goods, data, 2);
        assertEquals(View.GONE, card.similarLayout.getVisibility());
    }

    /**
     * Idles the main looper, then takes the next started intent from the application shadow or
     * else the activity shadow, and asserts one exists.
     */
    private static Intent nextStarted(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }
}
