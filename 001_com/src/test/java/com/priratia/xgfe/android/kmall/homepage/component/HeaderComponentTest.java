/*
 * Drives the home list's header component under Robolectric against the rule's local back end and
 * checks what it shows. The first test loads the header and waits for load() to end either way. It
 * then checks the banner, the category grid and the promotion area, and the two callbacks it
 * passed in: the background action given to the factory and the login-state action. Logging out
 * and calling resume() must report the login state again. The other tests skip the back-end load:
 * one passes the primary area a null background, one places an order first and taps its service
 * card, and one hands the primary area five categories directly.
 */
package com.priratia.xgfe.android.kmall.homepage.component;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryBaseFragment;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The home list's header: the back end's category grid and promotion banner, the search title's hooks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HeaderComponentTest {

    /**
     * Each test instance gets its own rule, and JUnit runs it around every test method.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * The tests log in through the shared UserManager singleton. Clearing it here, which JUnit
     * does even after a failed assertion, keeps one test's login out of the next.
     */
    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void theHeaderShowsTheBackEndsBannerAndTellsTheTitleItsBackgroundAndLogin() throws Exception {
        // A random token gives each run a distinct login.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> backgrounds = new ArrayList<>();
        List<Boolean> logins = new ArrayList<>();
        // The factory's second argument receives each background reported to the title.
        // backgrounds::add records them so the test can count the calls and read their values.
        HeaderComponent header = new ComponentFactory().createHeaderComponent(activity, backgrounds::add);
        header.setLoginStateAction(logins::add);
        activity.setContentView(header.getView());
        View banner = header.getView().findViewById(R.id.primary_banner);
        // The banner starts hidden before any load, so the VISIBLE check after the load shows that
        // load() is what reveals it.
        assertEquals(View.GONE, banner.getVisibility());

        // A one-element array is used because the lambdas can only capture effectively final
        // locals. Both branches set it, so the wait also ends on a failed load and the asserts
        // below then report what is missing. onLoadFinished runs only in the success branch.
        boolean[] done = new boolean[1];
        header.load().subscribe(() -> {
            done[0] = true;
            header.onLoadFinished();
        }, e -> done[0] = true);
        await(() -> done[0]);

        // After a successful load the primary banner is visible and the promotion banner stays
        // hidden.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, header.getView().findViewById(R.id.layout_promotion_banner).getVisibility());
        // The back end has two first-level categories: too few for a row of the grid.
        assertEquals(View.GONE, header.getView().findViewById(R.id.kingkong_recycler_view).getVisibility());
        // The catalogue's promotion has no background picture: the title keeps its own.
        assertEquals(1, backgrounds.size());
        assertNull(backgrounds.get(0));
        // So far there is exactly one login notification, and it carries the logged-in state.
        assertEquals(1, logins.size());
        assertEquals(Boolean.TRUE, logins.get(0));

        // After the logout, resume() must report the login state again, adding a second entry that
        // is false.
        UserManager.getInstance().clearLogin();
        header.resume();
        assertEquals(Boolean.FALSE, logins.get(1));
    }

    @Test
    public void withoutABackgroundPictureTheAreaKeepsItsDefaultRed() {
        // This test never loads. It calls the primary area with all-null arguments and expects the
        // background to stay a ColorDrawable of the default color; the cast fails if any other
        // kind of drawable was set.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderComponent header = new HeaderComponent(activity, null);
        header.getPrimaryArea().loadBackgroundImage(null, null, null);
        assertEquals(ContextCompat.getColor(activity, R.color.color_ff3b0a),
                ((ColorDrawable) header.getPrimaryArea().getBackground()).getColor());
    }

    @Test
    public void anUnpaidOrderShowsAsAServiceCardThatOpensTheOrder() throws Exception {
        // The cart is filled and an order created through the repo's blocking calls, so the buyer
        // has an unpaid order. Its id is kept for the final check on the card's intent.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1003, 4, 0)).toBlocking().first();
        long orderId = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderComponent header = new HeaderComponent(activity, null);
        activity.setContentView(header.getView());
        boolean[] done = new boolean[1];
        // There is no onLoadFinished here, because only load()'s effect on the service area is
        // checked.
        header.load().subscribe(() -> done[0] = true, e -> done[0] = true);
        await(() -> done[0]);

        assertEquals(View.VISIBLE, header.getServiceInfoLayout().getVisibility());
        RecyclerView cards = header.getServiceInfoLayout().findViewById(R.id.rv_home_service);
        // Measuring at 1080 px wide and laying out by hand makes the list bind its rows, so a
        // holder exists for position 0 below.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        cards.layout(0, 0, 1080, cards.getMeasuredHeight());
        assertEquals(1, cards.getAdapter().getItemCount());
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("待支付", ((TextView) card.findViewById(R.id.tv_service_desc)).getText().toString());

        // The card may start the order page from the application context or from the activity, so
        // both shadows are checked for a started intent.
        card.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        // The intent's URI form must contain the order id, and that URI is also the failure
        // message.
        assertTrue(next.toUri(0), next.toUri(0).contains(String.valueOf(orderId)));
    }

    @Test
    public void aRowOfCategoriesShowsAndATileGoesToTheCategoryListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderComponent header = new HeaderComponent(activity, null);
        activity.setContentView(header.getView());
        // Five first-level categories with ids 1 to 5 are enough for the grid to show. The back
        // end in the first test has only two.
        KMResKingKongList.Data data = new KMResKingKongList.Data();
        List<KMResKingKongList.KingKongCategory> list = new ArrayList<>();
        for (long id = 1; id <= 5; id++) {
            KMResKingKongList.KingKongCategory category = new KMResKingKongList.KingKongCategory();
            category.cat1Id = id;
            category.name = "类目" + id;
            list.add(category);
        }
        data.setCategoryList(list);
        List<KMResKingKongList.KingKongCategory> clicked = new ArrayList<>();
        // The listener is called with the tapped category, and clicked::add records each call.
        CategoryBaseFragment.CategoryClickListener listener = clicked::add;

        header.getPrimaryArea().setKingKongData(data, listener);
        RecyclerView grid = header.getView().findViewById(R.id.kingkong_recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // This runs pending main-looper work so the grid's adapter has settled before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(5, grid.getAdapter().getItemCount());
        // Position 2 is the third tile, built with cat1Id 3, so the listener must receive exactly
        // that category and only once.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, clicked.size());
        assertEquals(Long.valueOf(3), clicked.get(0).cat1Id);
    }
}
