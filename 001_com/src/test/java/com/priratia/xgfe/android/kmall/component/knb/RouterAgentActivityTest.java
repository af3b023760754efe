/*
 * Checks how RouterAgentActivity turns a system link into app pages. open() first confirms through
 * the package manager that the link resolves to the agent, then builds the activity, and next()
 * reads the activities started in turn. Without skipHome, the home page is opened along with the
 * target page. With skipHome=true, the links lead to their path's page, a home tab, a mini-program
 * page, an error page, a login page or nothing, and the agent finishes.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.image.ui.ImagePreviewActivity;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.msc.MSCActivity;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's link entry: a link (mallapp://mall.example/...) that the system hands to RouterAgentActivity. */
@RunWith(RobolectricTestRunner.class)
public class RouterAgentActivityTest {

    private static RouterAgentActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving through the package manager checks the manifest's link filter, so a link the
        // filter misses fails here rather than in the routing.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(RouterAgentActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(RouterAgentActivity.class, intent).setup().get();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aLinkOpensTheHomePageThenItsPageAndTheAgentCloses() {
        RouterAgentActivity agent = open("mallapp://mall.example/mall/page/imagePreview?position=2&title=Shelf");

        // the last started comes first
        Intent page = next();
        assertEquals(ImagePreviewActivity.class.getName(), page.getComponent().getClassName());
        // The query's position=2 arrives as an int extra, not as the string from the link.
        assertEquals(2, page.getIntExtra("position", 0));
        // The home page is looked up by its route through OpenedRoutes rather than through next().
        OpenedRoutes.opened("/mall/page/home");
        assertTrue(agent.isFinishing());
    }

    @Test
    public void homeTabLinksAndMiniProgramLinksGoWhereTheirPathsSay() {
        open("mallapp://mall.example/mall/page/home/orderListTab?skipHome=true");
        // orderListTab selects home tab index 3. String.valueOf lets the comparison work whatever
        // type the index extra has.
        assertEquals("3", String.valueOf(OpenedRoutes.opened("/mall/page/home").getExtras().get("index")));

        // targetPath is percent-encoded (/pages/a) so its slashes stay in one query value. The
        // appId value is handed to the mini-program page as an extra.
        open("mallapp://mall.example/mall/page/any?skipHome=true&appId=shop-app&targetPath=%2Fpages%2Fa");
        Intent msc = next();
        assertEquals(MSCActivity.class.getName(), msc.getComponent().getClassName());
        assertEquals("shop-app", msc.getStringExtra("appId"));
    }

    @Test
    public void unknownLinksAndActionsOpenNoPage() {
        open("mallapp://mall.example/mall/page/nowhere?skipHome=true");
        assertEquals(RouterErrorActivity.class.getName(), next().getComponent().getClassName());

        // The same unknown link with the error-dialog extra set to false shows no error page, and
        // the agent just finishes.
        Intent quiet = new Intent(Intent.ACTION_VIEW, Uri.parse("mallapp://mall.example/mall/page/nowhere?skipHome=true"))
                .putExtra("is_show_router_error_dialog", false);
        assertTrue(Robolectric.buildActivity(RouterAgentActivity.class, quiet).setup().get().isFinishing());
        assertNull(next());

        assertTrue(open("mallapp://mall.example/action/finish?skipHome=true").isFinishing());
        assertNull(next());
    }

    @Test
    public void aMessageLinkOpensOnlyForItsBuyerAndTheAccountPagesAskForALogin() {
        UserManager.getInstance().loginAsBuyer("buyer-7", "token-7");
        try {
            // The link names buyer-8 while buyer-7 is signed in, so nothing opens and the agent
            // finishes.
            assertTrue(open("mallapp://mall.example/mall/page/imagePreview?skipHome=true&msgId=1&userId=buyer-8").isFinishing());
            assertNull(next());
            open("mallapp://mall.example/mall/page/imagePreview?skipHome=true&msgId=1&userId=buyer-7");
            assertEquals(ImagePreviewActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            // Signs out in finally so a failed assert leaves no buyer signed in for the
            // editPassword step or for later tests.
            UserManager.getInstance().clearLogin();
        }

        open("mallapp://mall.example/mall/page/editPassword?skipHome=true");
        // Now signed out, the password page's link leads to the login route.
        OpenedRoutes.opened("/mall/page/login");
    }

    @Test
    public void thePagesWeChatBindLinkReachesTheEntryWhichWithoutWeChatSaysSoAndCloses() {
        String link = "mallapp://mall.example/mall/action/wechatbind?skipHome=true";
        // Router.open starts an intent carrying this link as its data, the same link the agent
        // then gets from the system.
        Router.getInstance().open(RuntimeEnvironment.getApplication(), link);
        assertEquals(link, next().getDataString());
        RouterAgentActivity agent = open(link);

        assertTrue(agent.isFinishing());
        assertNull(next());
        // No WeChat package is installed in this test, so the agent shows the not-installed toast
        // and starts nothing.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.have_not_install_wx),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.kl_toast_text)).getText().toString());
    }
}
