/*
 * Opens SelectCityActivity and waits until its adapter holds the two cities served by the local
 * back end. In the first case the list is laid out and its second row clicked; the page should
 * finish and publish that city on CitySelectionHolder's stream. In the second case the adapter is
 * emptied and a timeout is pushed through the shared CityViewModels error stream. The page should
 * show the network message with an action button, and clicking that button should fetch the cities
 * again and hide the reload layout.
 */
package com.priratia.xgfe.android.kmall.city.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.epassport.Screens;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.city.ui.viewmodel.CityViewModels;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.repo.http.KMResCityList;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.utils.CitySelectionHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/** The city list (/mall/page/location): the back end's cities, and the one tapped handed on. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void serveTheAppsRemoteConfig() throws Exception {
        // Runs before every test, so each activity start finds the app's remote config served.
        AppHornConfigs.serveEmpty();
    }

    @Test
    public void theRouteListsTheCitiesAndATappedCityIsHandedOnAsThePageCloses() {
        // The router is asked for the route first. The activity is then built from the intent that
        // OpenedRoutes gives for the same path.
        XGRouter.getInstance().navigation(new RouteData("/mall/page/location"), RuntimeEnvironment.getApplication());
        SelectCityActivity page = Robolectric.buildActivity(SelectCityActivity.class,
                OpenedRoutes.opened("/mall/page/location")).setup().get();
        // Screens.await holds the test until the condition is true. Two items means both served
        // cities are in the adapter.
        Screens.await(() -> page.cityAdapter.getItemCount() == 2);
        // After a successful load, the reload layout is gone.
        assertEquals(View.GONE, page.vLoadingView.reloadLayout.getVisibility());

        List<KMResCityList.NWCityInfo> picked = new ArrayList<>();
        // ofType keeps only the city objects published on the selection stream.
        CitySelectionHolder.instance.citySelection.ofType(KMResCityList.NWCityInfo.class).subscribe(picked::add);
        // Child 1 is the second city, and it exists only after layOut has measured and placed the
        // list.
        View row = layOut(page).getChildAt(1);
        assertEquals("上海", ((TextView) row).getText().toString());
        row.performClick();

        assertTrue(page.isFinishing());
        assertEquals(1, picked.size());
        assertEquals(310100L, picked.get(0).getCityId());
    }

    @Test
    public void aFailedLoadShowsTheNetworkMessageAndReloadFetchesAgain() {
        SelectCityActivity page = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        Screens.await(() -> page.cityAdapter.getItemCount() == 2);
        // Clearing the adapter makes the error case start from an empty list, as after a failed
        // first load.
        page.cityAdapter.setCities(new ArrayList<>());

        // The error is emitted straight into the view model's stream. A SocketTimeoutException
        // must map to the network message shown below.
        CityViewModels.getInstance().loadError.emit(new SocketTimeoutException("timeout"));
        assertEquals("网络不太给力，请稍后再试", page.vLoadingView.messageView.getText().toString());
        assertEquals(View.VISIBLE, page.vLoadingView.actionButton.getVisibility());

        page.vLoadingView.actionButton.performClick();
        // Clicking the action button starts a new fetch. Waiting for two items again shows the
        // back end was reached once more.
        Screens.await(() -> page.cityAdapter.getItemCount() == 2);
        assertEquals(View.GONE, page.vLoadingView.reloadLayout.getVisibility());
    }

    /**
     * Measures and lays out the list exactly at 1080 by 1920, so RecyclerView creates its visible
     * rows as children.
     */
    private static RecyclerView layOut(SelectCityActivity page) {
        page.rvCityList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.rvCityList.layout(0, 0, 1080, 1920);
        return page.rvCityList;
    }
}
