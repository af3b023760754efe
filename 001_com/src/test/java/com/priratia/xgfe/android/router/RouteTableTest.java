/*
 * Sends an after-sale result through the app router, then opens the result page from the intent
 * the route produced. It checks that the extras reach the page's fields and views. A buyer signs
 * in first and is signed out after each test, and the LocalBackend rule wraps every test.
 */
package com.priratia.xgfe.android.router;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.priratia.xgfe.android.kmall.aftersale.ui.ApplyForAfterSaleResultActivity;
import com.priratia.xgfe.android.kmall.aftersale.ui.ApplyForAfterSalesActivity;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pages that the route table joins to the paths their callers open. */
@RunWith(RobolectricTestRunner.class)
public class RouteTableTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        // Runs after each test, failing ones included, so the test's login does not stay on the
        // shared UserManager for later tests.
        UserManager.getInstance().clearLoginInfo();
    }

    @Test
    public void aSentAfterSaleApplicationOpensItsResultPageWithTheApplicationsTexts() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-after-sale");
        // as the application form's submit hands the result on
        RouteData result = new RouteData(ApplyForAfterSalesActivity.RESULT_PATH);
        result.putString("orderNo", "KL7");
        result.putString("successInfo", "申请已提交");
        result.putString("jumpText", "查看售后进度");
        XGRouter.getInstance().navigate(result, RuntimeEnvironment.getApplication());

        // OpenedRoutes.opened returns the intent that navigate produced for this path, which then
        // starts a real activity.
        Intent opened = OpenedRoutes.opened(ApplyForAfterSalesActivity.RESULT_PATH);
        ApplyForAfterSaleResultActivity page = Robolectric.buildActivity(ApplyForAfterSaleResultActivity.class, opened)
                .setup().get();
        assertEquals("KL7", page.orderNo);
        assertEquals("申请已提交", page.tvSuccessContent.getText().toString());
    }
}
