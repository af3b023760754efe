/*
 * Drives Main2ViewModel through three city choices and records each state it publishes as a string
 * in states, in the order it arrives. Before each test the login is reset to a buyer, and all four
 * state streams are subscribed, so an unexpected networkError is captured too. chooseCity writes
 * the city into UserManager's coordinate info. load or reload then resolves that city, and
 * awaitStates pumps the main looper until the expected number of states has arrived.
 */
package com.priratia.xgfe.android.kmall.domain.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoordinateInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The older home page's state for the buyer's city: no city, a city the back end serves (its city
 * list), one it doesn't; reload loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class Main2ViewModelTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private final Main2ViewModel viewModel = new Main2ViewModel();

    /**
     * This list is shared by all four subscriptions and read by index, so the order of emissions
     * is part of what is checked.
     */
    private final List<String> states = new ArrayList<>();

    @Before
    public void observe() {
        UserManager.getInstance().clearLogin();
        // Each run logs in with a token of the form token-<random UUID>.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        viewModel.noCity.asObservable().subscribe(id -> states.add("noCity"));
        viewModel.cityOpen.asObservable().subscribe(id -> states.add("cityOpen " + id));
        viewModel.cityNotOpen.asObservable().subscribe(id -> states.add("cityNotOpen " + id));
        viewModel.networkError.asObservable().subscribe(id -> states.add("networkError " + id));
    }

    /**
     * Builds a coordinate info holding only cityId and a name such as 城市110100, and stores it as
     * the user's location. The bean's other fields keep their defaults.
     */
    private static void chooseCity(long cityId) {
        KMResCoordinateInfo info = new KMResCoordinateInfo();
        info.data = new KMResCoordinateInfo.DataBean();
        info.data.cityId = cityId;
        info.data.cityName = "城市" + cityId;
        UserManager.getInstance().setCoordinateInfo(info);
    }

    private void awaitStates(int count) throws InterruptedException {
        // Polls up to 3000 times with 10 ms sleeps, about 30 seconds, and stops once count states
        // exist. The final assertEquals also fails if more states than expected arrived.
        for (int i = 0; i < 3000 && states.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, states.size());
    }

    @Test
    public void aServedCityOpensTheListAnUnservedOneAndNoCityShowThePreOpenStates() throws Exception {
        chooseCity(110100);
        viewModel.load();
        awaitStates(1);
        assertEquals("cityOpen 110100", states.get(0));

        chooseCity(999999);
        viewModel.reload();
        awaitStates(2);
        assertEquals("cityNotOpen 999999", states.get(1));

        // With cityId 0, load publishes noCity instead of cityOpen or cityNotOpen.
        chooseCity(0);
        viewModel.load();
        awaitStates(3);
        assertEquals("noCity", states.get(2));
        // None of the three loads may end in networkError.
        assertTrue(states.stream().noneMatch(s -> s.startsWith("networkError")));
    }
}
