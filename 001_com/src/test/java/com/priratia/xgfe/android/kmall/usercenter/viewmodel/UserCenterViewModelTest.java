/*
 * Runs LogoffViewModel and PoiListViewModel against LocalBackend with a buyer signed in before
 * each test. Each test subscribes to the view model's result and error streams and collects their
 * emissions in CopyOnWriteArrayLists, because answers may be added from another thread while the
 * test thread reads. It then starts the request and waits with waitFor until either list has an
 * entry. The size assertions pass errors.toString() as their message, so a failure prints whatever
 * error came back.
 */
package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResPoiList;
import com.priratia.xgfe.android.kmall.repo.http.user.KMResLogoff;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** The user centre's log-off and shop list, as the back end answers them for the signed-in buyer. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterViewModelTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void signIn() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
    }

    private static void waitFor(List<?> a, List<?> b) throws InterruptedException {
        // Stops at the first result or error, or after 100 rounds of 100 ms (10 s). It never fails
        // by itself; the assertions that follow report a missing answer.
        for (int i = 0; i < 100 && a.isEmpty() && b.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void logoffAsksTheBackEndWhetherTheAccountMayClose() throws InterruptedException {
        LogoffViewModel viewModel = new LogoffViewModel();
        List<KMResLogoff> results = new CopyOnWriteArrayList<>();
        List<String> errors = new CopyOnWriteArrayList<>();
        // Both subscriptions are made before logoff() is called, so an answer delivered straight
        // away is still collected.
        viewModel.logoffResult.asObservable().subscribe(results::add);
        viewModel.logoffError.asObservable().subscribe(errors::add);

        viewModel.logoff();
        waitFor(results, errors);

        assertEquals(errors.toString(), 1, results.size());
        // For this buyer, the back end allows the account to close and names a shop.
        assertTrue(results.get(0).data.allowCooperation);
        assertFalse(results.get(0).data.poiName.isEmpty());
    }

    @Test
    public void theShopListNumbersTheBuyersShopsFromTheFirstPage() throws InterruptedException {
        PoiListViewModel viewModel = new PoiListViewModel();
        List<KMResPoiList> pages = new CopyOnWriteArrayList<>();
        List<String> errors = new CopyOnWriteArrayList<>();
        viewModel.firstPageResult.asObservable().subscribe(pages::add);
        viewModel.errorMessage.asObservable().subscribe(errors::add);

        // Starts the first-page load, whose answer arrives on firstPageResult.
        viewModel.loadPoiList(true, 0);
        waitFor(pages, errors);

        assertEquals(errors.toString(), 1, pages.size());
        assertFalse(viewModel.poiList.isEmpty());
        // Each shop's position must equal its index in poiList, counting from 0: the first shop is
        // 0, the second is 1, and so on.
        for (int i = 0; i < viewModel.poiList.size(); i++) {
            assertEquals(i, viewModel.poiList.get(i).getPosition());
        }
    }
}
