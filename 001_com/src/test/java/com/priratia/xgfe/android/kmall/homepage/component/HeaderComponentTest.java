package com.priratia.xgfe.android.kmall.homepage.component;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The home list's header: the back end's promotion banner and the search title's hooks. */
@RunWith(RobolectricTestRunner.class)
public class HeaderComponentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void theHeaderShowsTheBackEndsBannerAndTellsTheTitleItsBackgroundAndLogin() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> backgrounds = new ArrayList<>();
        List<Boolean> logins = new ArrayList<>();
        HeaderComponent header = new ComponentFactory().createHeaderComponent(activity, backgrounds::add);
        header.setLoginStateAction(logins::add);
        activity.setContentView(header.getView());
        assertEquals(View.GONE, header.getPrimaryBannerView().getVisibility());

        boolean[] done = new boolean[1];
        header.load().subscribe(() -> {
            done[0] = true;
            header.onLoadFinished();
        }, e -> done[0] = true);
        await(() -> done[0]);

        assertEquals(View.VISIBLE, header.getPrimaryBannerView().getVisibility());
        // The catalogue's promotion has no background picture: the title keeps its own.
        assertEquals(1, backgrounds.size());
        assertNull(backgrounds.get(0));
        assertEquals(1, logins.size());
        assertEquals(Boolean.TRUE, logins.get(0));

        UserManager.getInstance().clearLogin();
        header.resume();
        assertEquals(Boolean.FALSE, logins.get(1));
    }
}
