package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.NewCustomerViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.UUID;

/** The older home list's new-customer banner: its host's view model, the banner, a tap by a signed-out and a signed-in buyer. */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerBannerFragmentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void theBannerShowsWhatItsViewModelGivesAndATapSignsInOrOpensItsLink() {
        ObjectContainerActivity activity = Robolectric.buildActivity(ObjectContainerActivity.class).setup().get();
        NewCustomerBannerFragment banner = new NewCustomerBannerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        NewCustomerViewModel viewModel = activity.getObjectByType(NewCustomerViewModel.class);
        assertSame(viewModel, banner.viewModel);
        // no banner request is declared: nothing to show
        banner.requestBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.newCustomerIV.getVisibility());

        KMBanner shown = new KMBanner();
        shown.link = "mallapp://mall.example/mall/page/location";
        viewModel.bannerList.emit(Collections.singletonList(shown));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.newCustomerIV.getVisibility());

        banner.newCustomerIV.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);

        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        banner.newCustomerIV.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        // the link's page: the city list
        assertEquals("SelectCityActivity", opened.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }
}
