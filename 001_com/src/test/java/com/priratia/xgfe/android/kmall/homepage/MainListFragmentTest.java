/*
 * Adds `MainListFragment` to an activity while signed in against the local back end, then waits
 * until the header banner shows and the goods list has items. It also waits for the search title
 * child fragment to fill its badge, and for a pull-to-refresh to stop spinning. A tall screen lets
 * the header and the list lay out together.
 */
package com.priratia.xgfe.android.kmall.homepage;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.homepage.ui.fragment.BaseMainListSearchFragment;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.UUID;

/** The home tab's list on the back end: header banner, goods feed, search title, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainListFragmentTest {
    /**
     * Local back end for the fragment's requests; `signOut` clears the login after each test.
     */
    @Rule public final LocalBackend backend = new LocalBackend();
    @After public void signOut() { UserManager.getInstance().clearLogin(); }

    @Test
    public void theHomeListShowsTheHeaderTheFeedAndTheTitleFromTheBackEnd() throws Exception {
        // A random token gives each run a new session.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainListFragment fragment = new MainListFragment();
        // `commitNow` attaches the fragment synchronously, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        View banner = root.findViewById(R.id.primary_banner);
        ViewGroup list = root.findViewById(R.id.fl_goods_list_container);
        // `await` polls until the banner is visible and the list's first child, its recycler, has
        // items; both come from asynchronous responses.
        await(() -> banner.getVisibility() == View.VISIBLE
                && ((RecyclerView) list.getChildAt(0)).getAdapter().getItemCount() > 0);
        // The search title is a child fragment looked up by its tag and must be added.
        BaseMainListSearchFragment title = (BaseMainListSearchFragment)
                fragment.getChildFragmentManager().findFragmentByTag("tag_main_list_search_fragment_v1");
        assertTrue(title != null && title.isAdded());
        await(() -> title.tvMessageBadge.getText().length() > 0);
        fragment.refresh();
        // The refresh has finished once the refresh layout stops showing its spinner.
        await(() -> !((SwipeRefreshLayout) root.findViewById(R.id.layout_refresh)).isRefreshing());
    }
}
