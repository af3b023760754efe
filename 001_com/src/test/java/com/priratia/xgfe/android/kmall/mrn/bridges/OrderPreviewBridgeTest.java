/*
 * Opens the React Native container activity on the order-preview entry and gets OrderPreviewBridge
 * from it by the module name KLMOrderPreviewModule, instead of constructing the bridge directly.
 * One test feeds in a submit result for a partly placed order and follows its dialog to the order
 * detail page. The other starts coupon selection, delivers the result twice and checks that JS is
 * answered once. The After method clears any login a test made.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.peacock.lib.R;
import com.priratia.xgfe.android.kmall.commonwidget.KLMRNActivity;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The RN order preview's native bridge, as its page reaches it through the MRN container. */
@RunWith(RobolectricTestRunner.class)
public class OrderPreviewBridgeTest {

    private static KLMRNActivity previewPage() {
        return Robolectric.buildActivity(KLMRNActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("kmall://mrn?mrn_entry=order-preview"))).setup().get();
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    /** The order detail is a buyer's page: the buyer who submits the order is signed in. */
    @Test
    public void anOrderPlacedInPartTellsTheBuyerAndOpensItsDetailInsteadOfPaying() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-preview");
        KLMRNActivity page = previewPage();
        OrderPreviewBridge bridge = (OrderPreviewBridge) page.getNativeModule("KLMOrderPreviewModule");

        // Numbers are doubles, as JS sends them. With this resultCode the bridge is expected to
        // show resultMsg in a dialog and not go on to payment.
        bridge.notifySubmitOrderSuccess(JavaOnlyMap.of("order", Map.of("id", 77.0, "orderNo", "N77",
                "resultCode", 101241.0, "resultMsg", "部分商品已下单")));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("部分商品已下单",
                ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        // The negative button opens the order detail with the id as a long extra, 77 from the
        // double 77.0, and finishes the preview page.
        dialog.findViewById(R.id.btnNegative).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(77L, detail.getLongExtra("orderId", -1L));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theChosenCouponComesBackToThePageOnce() {
        KLMRNActivity page = previewPage();
        OrderPreviewBridge bridge = (OrderPreviewBridge) page.getNativeModule("KLMOrderPreviewModule");
        List<Object[]> answers = new ArrayList<>();

        // The goods ids are joined with commas into key_cart_id_str, so 12.0 and 34.0 become
        // "12,34", written as whole numbers. The selection page is started for a result with
        // request code 10087 and carries an order preview holding the uniqueNo U1.
        bridge.openCouponSelect(JavaOnlyMap.of("uniqueNo", "U1"),
                JavaOnlyArray.of(Map.of("id", 12.0), Map.of("id", 34.0)),
                JavaOnlyMap.of(), null, answers::add);

        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(10087, opened.requestCode);
        assertEquals("12,34", opened.intent.getStringExtra("key_cart_id_str"));
        KMOrderPreview recalculated = opened.intent.getParcelableExtra("key_order_preview");
        assertEquals("U1", recalculated.uniqueNo);

        // The same result is delivered twice; a React Native callback may be invoked at most once,
        // so the second delivery must not reach answers.
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_order_preview", recalculated));
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_order_preview", recalculated));

        assertEquals(1, answers.size());
        assertEquals("U1", ((ReadableMap) answers.get(0)[0]).getString("uniqueNo"));
    }
}
