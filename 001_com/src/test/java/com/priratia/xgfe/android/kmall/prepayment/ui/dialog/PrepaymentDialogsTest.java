/*
 * Exercises the order prepayment dialogs against a LocalBackend. Every dialog shares one
 * PrePaymentPayViewModel prepared for a real order. setUp signs in a buyer, adds item 1001 to the
 * cart, creates the order and prepares the view model. The view model's prepayResult emits an
 * order number whenever the pay goes to the cashier, and those numbers collect in toCashier. The
 * buyer's balance is empty, so prepare already emits once; setUp checks that emission and clears
 * it, so each test sees only its own cashier hand-offs. showBalance parses a prepay from JSON,
 * wires the view model and a close callback, shows the dialog and idles the looper so the dialog's
 * view exists.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.PrePaymentPayViewModel;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.utils.RxEventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The order's prepayment dialogs: balance pay with a password, pay at the cashier instead, set a password. */
@RunWith(RobolectricTestRunner.class)
public class PrepaymentDialogsTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private FragmentActivity page;
    private PrePaymentPayViewModel payViewModel;
    /**
     * Order numbers sent to the cashier. It is a list, so repeated emissions show as repeats in
     * its toString.
     */
    private final List<String> toCashier = new ArrayList<>();
    private KMResCreateOrder.NWOrder order;

    /** An online order of a buyer with an empty balance: its pay goes to the cashier. */
    @Before
    public void setUp() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        // Blocking on each request makes the cart update and order creation finish before the page
        // is built.
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 1, 0)).toBlocking().first();
        order = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order;
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        payViewModel = new PrePaymentPayViewModel();
        // Subscribed before prepare runs, so prepare's emission is collected.
        payViewModel.prepayResult.asObservable().subscribe(toCashier::add);
        payViewModel.prepare(order.orderNo, order.id);
        // Polls up to 500 rounds of idling plus 10 ms; the assertion right after fails if nothing
        // arrived.
        for (int i = 0; i < 500 && toCashier.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one emission, the order's number, so the list prints as [orderNo].
        assertEquals("[" + order.orderNo + "]", toCashier.toString());
        toCashier.clear();
    }

    /**
     * closed is a one-element array so the anonymous callback can set it. Gson's fromJson reads
     * leniently, which accepts the unquoted names and single-quoted values used here.
     */
    private PrepaymentBalanceDialog showBalance(String prepayJson, boolean[] closed) {
        KMResOrderPayStatus.Prepay prepay = new Gson().fromJson(prepayJson, KMResOrderPayStatus.Prepay.class);
        PrepaymentBalanceDialog dialog = PrepaymentBalanceDialog.newInstance(prepay);
        dialog.setPayViewModel(payViewModel);
        dialog.setCallback(new PrepaymentBalanceDialog.PrePaymentCallback() {
            @Override
            public void onManualClose() {
                closed[0] = true;
            }
        });
        dialog.show(page.getSupportFragmentManager(), "balance");
        // Showing a dialog fragment commits asynchronously; idling runs the commit, so getView is
        // not null afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theBalanceDialogShowsTheAmountsRefusesThePayWithoutAPasswordAndOffersTheCashier() throws InterruptedException {
        boolean[] closed = {false};
        PrepaymentBalanceDialog dialog = showBalance(
                "{prepayType: 4, usePrepay: '¥30.00', needPay: '12.00', balance: '30.00', paymentType: 1}", closed);
        View root = dialog.getView();
        assertEquals("余额支付", text(root, R.id.tv_title));
        assertEquals("¥30.00", text(root, R.id.tv_use_prepay));
        assertEquals("还需支付12.00元", text(root, R.id.tv_need_pay));
        assertEquals(View.VISIBLE, root.findViewById(R.id.forget_password).getVisibility());

        // six digits pay: the wallet has no pay password yet, so the back end's refusal shows and the input empties
        EditText input = root.findViewById(R.id.invisible_edit);
        // Six digits submit the pay on their own, with no tap.
        input.setText("123456");
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("请先设置支付密码", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("", input.getText().toString());
        assertTrue(dialog.isAdded());

        // pay at the cashier instead: the dialog closes and the order goes the cashier way
        root.findViewById(R.id.direct_payment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is gone and the view model emitted the order number once more; this path does
        // not call the close callback.
        assertFalse(dialog.isAdded());
        assertEquals("[" + order.orderNo + "]", toCashier.toString());
        assertFalse(closed[0]);
    }

    @Test
    public void aHeadAccountBalanceHidesTheCashierAndItsCloseTellsThePage() {
        boolean[] closed = {false};
        PrepaymentBalanceDialog dialog = showBalance(
                "{prepayType: 3, usePrepay: '¥12.00', needPay: '0', balance: '50.00', paymentType: 7}", closed);
        View root = dialog.getView();
        assertEquals("总部账户余额支付", text(root, R.id.tv_title));
        assertEquals("总部账户余额50.00元", text(root, R.id.tv_need_pay));
        assertEquals(View.GONE, root.findViewById(R.id.direct_payment).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.forget_password).getVisibility());

        // The close button reports a manual close and sends nothing to the cashier.
        root.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
        assertFalse(dialog.isAdded());
        assertTrue(toCashier.isEmpty());
    }

    @Test
    public void theOrderListClosesAnOpenBalanceDialog() {
        PrepaymentBalanceDialog dialog = showBalance("{prepayType: 3, balance: '5.00', paymentType: 1}", new boolean[1]);
        // A post on the shared bus's closePayDialog channel dismisses an open balance dialog.
        RxEventBus.instance.closePayDialog.post("刷新订单列表前强制关闭支付弹窗");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aClosedBalanceDialogIsLetGo() {
        // Only a weak reference is kept, so the dialog can be collected once nothing else holds
        // it.
        WeakReference<PrepaymentBalanceDialog> closed = new WeakReference<>(
                showBalance("{prepayType: 3, balance: '5.00', paymentType: 1}", new boolean[1]));
        closed.get().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset(); // Robolectric keeps every dialog shown until this
        // A gc call is only a request, so it is repeated up to 20 times before the check.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
        }
        assertNull(closed.get());
    }

    @Test
    public void withoutAPasswordTheBuyerSetsOneOrPaysAtTheCashier() {
        // The no-password dialog's set-password action dismisses the dialog and opens the
        // verify-code route with the order id and open-from -1.
        PrepaymentNoSetPasswordDialog dialog = new PrepaymentNoSetPasswordDialog();
        dialog.setPayViewModel(payViewModel);
        dialog.show(page.getSupportFragmentManager(), "no-password");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.tv_set_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        Intent setUp = OpenedRoutes.opened("/mall/page/inputVerifyCode");
        assertEquals(order.id, setUp.getLongExtra("key_long_order_id", 0));
        // -1 is the open-from value this dialog passes; the getter's default of 0 would fail the
        // check.
        assertEquals(-1, setUp.getIntExtra("key_int_open_from", 0));

        PrepaymentNoMobileDialog noMobile = PrepaymentNoMobileDialog.newInstance(payViewModel, "未绑定手机号，无法使用余额支付");
        noMobile.show(page.getSupportFragmentManager(), "no-mobile");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未绑定手机号，无法使用余额支付", text(noMobile.getView(), R.id.des));
        noMobile.getView().findViewById(R.id.tv_cash_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The no-mobile dialog's cash pay hands the order to the cashier; this is the only
        // emission since setUp cleared the list.
        assertEquals("[" + order.orderNo + "]", toCashier.toString());
    }
}
