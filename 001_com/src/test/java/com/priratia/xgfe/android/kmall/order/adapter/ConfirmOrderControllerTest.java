/*
 * Builds the confirm-order Epoxy controller from a preview answer parsed with Gson, with the
 * arrears and strategy key filled in per test. Tests read the models from the adapter's copy and
 * bind single models into holders that are never attached. A listener records which page action
 * each tap asked for. The tests check which rows exist for each strategy key and arrears value,
 * what the address, goods, bill and amount rows show, and that taps reach the listener. They also
 * check that a payment taking no coupon turns the coupon row inert.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.ConfirmOrderListener;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.AddressItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.AmountInfoItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.ArrearsItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.ElectronicBillItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.GoodsListItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.OutStockWillItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.PaymentInfoItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.SignModeItemModel;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.repo.http.DeliveryTimeVo;
import com.priratia.xgfe.android.kmall.repo.http.FullCutRules;
import com.priratia.xgfe.android.kmall.repo.http.KMCouponData;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.repo.http.KMResPreviewOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderControllerTest {

    /**
     * Two format slots: the first sets arrears as a bare JSON number, the second sets the strategy
     * key inside quotes. Because the text goes through String.format, a literal percent sign added
     * here must be written %%. One of the two gifts has quantity 0, and online payment is the
     * default.
     */
    private static final String PREVIEW = "{"
            + "\"buyer\":{\"defaultPoiVo\":{\"poiName\":\"朝阳店\",\"recipientName\":\"张三\",\"recipientTel\":\"13800000000\","
            + "\"recipientAddress\":\"北京朝阳路1号\"},"
            + "\"deliveryBillListInfo\":{\"deliveryBillList\":[{\"deliveryBillType\":1,\"deliveryBillTitle\":\"电子配送单\"}]}},"
            + "\"cartItemList\":[{\"id\":11}],"
            + "\"orderPreview\":{\"totalSkuNum\":1,\"totalNum\":3,\"actualAmount\":30,\"arrears\":%s,"
            + "\"giftList\":[{\"quantity\":0},{\"quantity\":1}]},"
            + "\"paymentList\":[{\"paymentName\":\"在线支付\",\"paymentType\":2,\"defaultFlag\":true},"
            + "{\"paymentName\":\"货到付款\",\"paymentType\":1}],"
            + "\"signModeList\":[{\"signMode\":1,\"defaultFlag\":true}],"
            + "\"outStockWillList\":[{\"title\":\"缺货时电话联系\",\"outStockWillType\":\"call\",\"selected\":true}],"
            + "\"strategyKey\":\"%s\"}";

    /** Records which page action a row's tap asked for. */
    private static final class Taps implements ConfirmOrderListener {
        /**
         * Keeps taps in the order they arrived, so a test can compare the whole sequence as one
         * string.
         */
        final List<String> taps = new ArrayList<>();

        @Override public void onModifyAddressClicked() { taps.add("address"); }
        @Override public void onShowCouponClicked(PaymentBean selectedPayment) { taps.add("coupon"); }
        @Override public void onShowTimeClicked() { taps.add("time"); }
        @Override public void onClickDeliveryNote() { taps.add("bill"); }
        @Override public void onClickPaymentType() { taps.add("payment"); }
        @Override public void onClickSignMode() { taps.add("signMode"); }
        @Override public void onClickOutStockWill() { taps.add("outStockWill"); }
        @Override public void onClickOutStockWillTip() { taps.add("outStockWillTip"); }
        @Override public void onClickPaymentConfirm() { taps.add("paymentConfirm"); }
        @Override public void onClickBuyerComment() { taps.add("comment"); }
        @Override public void onCsuNoticeClicked() { taps.add("csuNotice"); }
        @Override public void onDepositNoticeClicked() { taps.add("depositNotice"); }
    }

    /**
     * JUnit builds a new test instance for each test, so every test starts with an empty tap list.
     */
    private final Taps taps = new Taps();

    /**
     * Set by build; bind, bindAndTap and the tests all read the controller through this field.
     */
    private ConfirmOrderController controller;

    /**
     * The listener is set before the data, so the rows built from that data have somewhere to send
     * their taps. The looper is idled so any model build queued by setData has run before the
     * models are copied.
     */
    private List<EpoxyModel<?>> build(String arrears, String strategyKey) {
        KMResPreviewOrder.Data data = new Gson().fromJson(String.format(PREVIEW, arrears, strategyKey), KMResPreviewOrder.Data.class);
        controller = new ConfirmOrderController(Robolectric.buildActivity(Activity.class).setup().get());
        controller.setClickListener(taps);
        controller.setData(data, new DeliveryTimeVo(data));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return controller.getAdapter().getCopyOfModels();
    }

    /**
     * Returns the first model of the given type, or null if there is none; the tests rely on null
     * to show that a row is absent.
     */
    @SuppressWarnings("unchecked")
    private static <T> T find(List<EpoxyModel<?>> models, Class<T> type) {
        for (EpoxyModel<?> model : models) {
            if (type.isInstance(model)) {
                return (T) model;
            }
        }
        return null;
    }

    /**
     * Creates a holder for the model's view type under a detached FrameLayout and binds it at the
     * model's current adapter position, so the row's views can be read without a RecyclerView.
     */
    private View bind(EpoxyModel<?> model) {
        int position = controller.getAdapter().getModelPosition(model);
        EpoxyViewHolder holder = controller.getAdapter().onCreateViewHolder(new FrameLayout(controller.context),
                controller.getAdapter().getItemViewType(position));
        controller.getAdapter().onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private View bindAndTap(EpoxyModel<?> model, int viewId) {
        int position = controller.getAdapter().getModelPosition(model);
        EpoxyViewHolder holder = controller.getAdapter().onCreateViewHolder(new FrameLayout(controller.context),
                controller.getAdapter().getItemViewType(position));
        controller.getAdapter().onBindViewHolder(holder, position);
        // A viewId of 0 means the whole row is tapped rather than a child view inside it.
        View view = viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId);
        // the rows are not attached, so butterknife's guard never turns itself back on: on again
        // before and after the tap
        BoundClicks.enable();
        view.performClick();
        BoundClicks.enable();
        return holder.itemView;
    }

    @Test
    public void previewShowsTheShopTheDefaultPaymentTheGoodsAndTheChoicesStillOpen() {
        List<EpoxyModel<?>> models = build("0.00", "delivery_b");

        AddressItemModel address = find(models, AddressItemModel.class);
        assertEquals("朝阳店", address.poiName);
        assertEquals("张三", address.userName);
        assertEquals("北京朝阳路1号", address.detailAddress);
        assertEquals("在线支付", controller.getCurrentPayment().paymentName);
        assertEquals("在线支付", find(models, PaymentInfoItemModel.class).content);

        GoodsListItemModel goods = find(models, GoodsListItemModel.class);
        // orderCount comes from totalSkuNum 1 and goodsTotal from totalNum 3, which gives the
        // label "共1种3件" below.
        assertEquals(1, goods.orderCount);
        assertEquals(3, goods.goodsTotal);
        // the gift that has run out is left out
        assertEquals(1, goods.giftInfos.size());
        View goodsRow = bind(goods);
        assertEquals("全部商品（共1种3件）", ((TextView) goodsRow.findViewById(R.id.tv_goods_count)).getText().toString());

        // no bill chosen yet: the row asks for one
        ElectronicBillItemModel bill = find(models, ElectronicBillItemModel.class);
        // The answer lists a bill type but marks none as chosen, so only the prompt text is filled
        // in.
        assertNull(bill.choiceContent);
        assertEquals(controller.context.getString(R.string.please_select), bill.noChoiceContent);
        // arrears of 0.00 make no row; the sign mode row is for the old delivery version only
        assertNull(find(models, ArrearsItemModel.class));
        assertNull(find(models, SignModeItemModel.class));
        assertFalse(controller.isRequireSignMode());
        // the out-of-stock choice the answer marks is the current one
        assertTrue(controller.isRequireOutStockWill());
        assertEquals("call", controller.getCurrentOutStockWill().getOutStockWillType());
        assertNotNull(find(models, OutStockWillItemModel.class));
    }

    @Test
    public void oldDeliveryVersionAsksForTheSignModeAndArrearsShowTheirRow() {
        // Arrears of 0.01 are above zero, so the arrears row is built, and delivery_a brings back
        // the sign mode, whose default in the answer is 1.
        List<EpoxyModel<?>> models = build("0.01", "delivery_a");

        assertTrue(controller.isRequireSignMode());
        assertEquals(1, controller.getCurrentSignModeBean().signMode);
        assertNotNull(find(models, SignModeItemModel.class));
        assertNotNull(find(models, ArrearsItemModel.class));
    }

    @Test
    public void rowTapsReachThePageActions() {
        // delivery_a is used so that a sign mode row exists to be tapped.
        List<EpoxyModel<?>> models = build("0", "delivery_a");

        bindAndTap(find(models, PaymentInfoItemModel.class), 0);
        bindAndTap(find(models, ElectronicBillItemModel.class), 0);
        bindAndTap(find(models, SignModeItemModel.class), 0);
        bindAndTap(find(models, AddressItemModel.class), 0);

        // One entry per tap, in call order, shows that each row reached its own listener method.
        assertEquals("[payment, bill, signMode, address]", taps.taps.toString());
    }

    @Test
    public void theAmountsShowTheFullCutsTheDiscountAndTheCouponUnlessThePaymentTakesNone() {
        build("0", "delivery_b");
        // The preview is changed in place, and modifyCouponSum then rebuilds the rows from it.
        KMOrderPreview preview = controller.orderPreview;
        preview.originAmount = new BigDecimal("120");
        preview.totalAmount = new BigDecimal("99.995");
        preview.fullCutRules = new ArrayList<>();
        preview.fullCutRules.add(new Gson().fromJson("{\"title\":\"满100减10\",\"price\":10}", FullCutRules.class));
        preview.fullCutRules.add(new Gson().fromJson("{\"title\":\"满50减5\",\"price\":5.5}", FullCutRules.class));
        preview.couponData = new Gson().fromJson("{\"couponLeftMsg\":\"已选1张\",\"couponRightResult\":\"-10\"}", KMCouponData.class);
        controller.modifyCouponSum(preview);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View amounts = bind(find(controller.getAdapter().getCopyOfModels(), AmountInfoItemModel.class));
        ViewGroup fullCuts = amounts.findViewById(R.id.ll_full_cut_container);
        assertEquals(2, fullCuts.getChildCount());
        assertEquals("满50减5", ((TextView) fullCuts.getChildAt(1).findViewById(R.id.tv_full_cut_name)).getText().toString());
        // The full cut of 5.5 is shown with two decimals after the currency sign.
        assertEquals("\u00A5 5.50", ((TextView) fullCuts.getChildAt(1).findViewById(R.id.tv_full_cut_amount)).getText().toString());
        // the total rounds half up to 100.00: 20.00 off the origin
        assertEquals("已优惠20.00元", ((TextView) amounts.findViewById(R.id.tv_discount)).getText().toString());
        assertEquals("-10", ((TextView) amounts.findViewById(R.id.tv_coupon_right_message)).getText().toString());
        amounts.findViewById(R.id.ll_coupon_container).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A tap on the coupon row while online payment is selected reaches the listener once.
        assertEquals("[coupon]", taps.taps.toString());

        // payment type 1 takes no coupon
        PaymentBean cash = new PaymentBean();
        cash.paymentType = 1;
        // Changing the payment rebuilds the models, so the amount row is bound again from a fresh
        // copy.
        controller.setCurrentPayment(cash);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        amounts = bind(find(controller.getAdapter().getCopyOfModels(), AmountInfoItemModel.class));
        assertEquals(controller.context.getString(R.string.coupon_unavailable),
                ((TextView) amounts.findViewById(R.id.tv_coupon_right_message)).getText().toString());
        amounts.findViewById(R.id.ll_coupon_container).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The list still holds a single coupon tap, so with cash selected the coupon row's tap
        // reaches no listener.
        assertEquals("[coupon]", taps.taps.toString());
    }
}
