package com.priratia.xgfe.android.kmall.view.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMRefundDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The older version's refund detail page (route /mall/page/refundDetail, the order number as the
 * "orderNo" extra), its view model from the page graph of KmallApplication.getAppComponent.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundDetailActivityTest {

    @Before
    public void setUp() {
        BoundClicks.enable();
    }

    private static RefundDetailActivity open(String orderNo) {
        Intent routed = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class);
        if (orderNo != null) {
            routed.putExtra(RefundDetailActivity.KEY_ORDER_NO, orderNo);
        }
        RefundDetailActivity page = Robolectric.buildActivity(RefundDetailActivity.class, routed).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static List<String> listed(RefundDetailActivity page) {
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        texts(page.recyclerView, texts);
        return texts;
    }

    private static String toastText() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.kl_toast_text)).getText().toString();
    }

    @Test
    public void anOrdersRefundCannotBeLoadedSoThePageOffersAReloadWhichFailsAgain() {
        RefundDetailActivity page = open("20240501001");

        assertEquals("退款详情", page.tvTitle.getText().toString());
        // no API declares the refund-detail request: the load fails
        assertEquals(View.VISIBLE, page.loadingView.actionButton.getVisibility());
        assertEquals("加载失败", page.loadingView.messageView.getText().toString());
        assertEquals("点击重新加载", page.loadingView.actionButton.getText().toString());

        page.loadingView.hide();
        page.loadingView.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.loadingView.reloadLayout.getVisibility());
        assertEquals(0, page.recyclerView.getAdapter().getItemCount());

        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAnOrderNumberThePageSaysSoAndCloses() {
        RefundDetailActivity page = open("");
        assertEquals("没有合法的订单号！", toastText());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDetailListsItsStateInfoRowsAndStepsAndAnErrorIsToasted() {
        RefundDetailActivity page = open("20240501002");
        KMRefundDetail.Data detail = new Gson().fromJson("{\"statusTitle\":\"退款成功\",\"updateTime\":\"2024-05-02 10:00\","
                + "\"statusFlowType\":2,\"refundReason\":\"缺货\",\"refundPrice\":\"12.50\",\"refundChannel\":\"原路退回\","
                + "\"flowList\":[{\"flowDesc\":\"提交申请\",\"flowTime\":\"05-01\"},{\"flowDesc\":\"退款完成\",\"flowTime\":\"05-02\"}]}",
                KMRefundDetail.Data.class);

        page.refundModel.refundDetail.emit(detail);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, page.loadingView.reloadLayout.getVisibility());
        // header, spacer, reason, amount, channel (no discount text: no discount row), divider, two steps
        assertEquals(8, page.recyclerView.getAdapter().getItemCount());
        List<String> texts = listed(page);
        assertTrue(texts.toString(), texts.contains("退款成功"));
        assertTrue(texts.toString(), texts.contains("¥12.50"));
        assertTrue(texts.toString(), texts.contains("退款完成"));
        assertTrue(texts.toString(), !texts.contains("优惠说明"));

        detail.discountsDesc = "满减10元";
        detail.flowList = null;
        page.refundModel.refundDetail.emit(detail);
        shadowOf(Looper.getMainLooper()).idle();
        // the discount row comes in; no steps: neither divider nor step rows
        assertEquals(6, page.recyclerView.getAdapter().getItemCount());

        page.refundModel.errorMessage.emit("网络异常");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络异常", toastText());
        assertEquals(6, page.recyclerView.getAdapter().getItemCount());
    }
}
