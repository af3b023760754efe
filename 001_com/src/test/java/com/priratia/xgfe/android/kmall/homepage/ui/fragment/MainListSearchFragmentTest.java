/*
 * Checks the search title fragment that SearchFragmentFactory creates for the home list, hosted in
 * a plain FragmentActivity against the LocalBackend rule. Before and after each test the login is
 * cleared and an empty skin is applied, so the UserManager and SkinManager singletons start each
 * test signed out with no skin data. A test that needs a login or a skin sets it before calling
 * open, because create() and the first layout happen there. With the empty skin the factory gives
 * MainListSearchFragmentV1, and with skin data it gives MainListSearchFragmentV2, as the
 * assertions show.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The home list's search title: the message badge from the back end, the signed-out look. */
@RunWith(RobolectricTestRunner.class)
public class MainListSearchFragmentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void signOutFirst() {
        UserManager.getInstance().clearLogin();
        // A fresh Data has no skinData, which is the state in which the first test gets
        // MainListSearchFragmentV1.
        SkinManager.getInstance().applySkin(new KMResSkinInfo.Data());
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
        SkinManager.getInstance().applySkin(new KMResSkinInfo.Data());
    }

    private BaseMainListSearchFragment open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseMainListSearchFragment fragment = new SearchFragmentFactory().create();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the tasks posted to the main looper while the fragment attaches, so its first state
        // is applied before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void aSignedInBuyersTitleShowsTheUnreadMessagesFromTheBackEnd() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        BaseMainListSearchFragment title = open();
        assertTrue(title instanceof MainListSearchFragmentV1);
        // The badge text arrives with the back end's answer, so the test waits for any text before
        // reading it.
        await(() -> title.tvMessageBadge.getText().length() > 0);
        // A new buyer has the catalogue's two coupons, not looked at yet.
        assertEquals("2", title.tvMessageBadge.getText().toString());
        assertEquals(View.VISIBLE, title.tvMessageBadge.getVisibility());
        // Only one badge form shows: here the numbered text is visible and the dot icon is gone.
        assertEquals(View.GONE, title.ivMessageBadge.getVisibility());
        assertEquals(View.VISIBLE, title.tvLocation.getVisibility());
        assertEquals(View.GONE, title.unLoginPlaceHolder.getVisibility());
    }

    @Test
    public void aSignedOutTitleHidesTheBadgeAndTheShop() {
        // The signed-out state needs nothing beyond the looper idle that open already runs, so no
        // wait follows.
        BaseMainListSearchFragment title = open();
        assertEquals(View.GONE, title.tvMessageBadge.getVisibility());
        assertEquals(View.GONE, title.ivMessageBadge.getVisibility());
        assertEquals(View.GONE, title.tvLocation.getVisibility());
        assertEquals(View.VISIBLE, title.unLoginPlaceHolder.getVisibility());
    }

    @Test
    public void aSkinTurnsTheHomeTitleToTheSkinStyledOne() {
        KMResSkinInfo.Data skin = new KMResSkinInfo.Data();
        // Only a non-null skinData matters for the factory's choice; its fields keep their
        // defaults.
        skin.skinData = new KMResSkinInfo.SkinData();
        SkinManager.getInstance().applySkin(skin);
        BaseMainListSearchFragment title = open();
        assertTrue(title instanceof MainListSearchFragmentV2);
        assertEquals(View.VISIBLE, title.unLoginPlaceHolder.getVisibility());
    }
}
