/*
 * Checks ArrivalNoticeButton against a LocalBackend rule. It shows a notice's text and estimated
 * arrival time, hides its row for a non-zero first bean value, ignores taps on a notice of type 1,
 * and on a tap of a type 0 notice sends a subscription. The result comes back asynchronously, as a
 * toast with the refusal message or as the success dialog. Each test logs in as a buyer with a
 * fresh random token and sets the button as an activity's content, and results are awaited by
 * polling with the main looper drained.
 */
package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean.GoodsArrivalNoticeBean;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/** A goods card's arrival-notice button: it shows its own goods' state and a tap on a subscribable notice subscribes. */
@RunWith(RobolectricTestRunner.class)
public class ArrivalNoticeButtonTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private ArrivalNoticeButton button;

    @Before
    public void setUp() {
        BoundClicks.enable();
        // The token carries a random UUID, so each test logs in with its own token.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        button = new ArrivalNoticeButton(activity);
        activity.setContentView(button);
    }

    @Test
    public void aSubscribableNoticeShowsAndATapEndsInTheBackEndsRefusal() throws Exception {
        // A first value of 0 with a type 0 notice shows the row with both its notice text and its
        // estimate.
        button.setGoodsBean(new GoodsArrivalNoticeBean(0L, info(0, "到货提醒", "预计3天后到货")));
        View row = button.findViewById(R.id.ll_arrival_notice);
        TextView notice = (TextView) button.findViewById(R.id.tv_arrival_notice);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("到货提醒", notice.getText().toString());
        assertEquals("预计3天后到货", ((TextView) button.findViewById(R.id.tv_estimate_arrival_time)).getText().toString());

        // the back end refuses a goods that it doesn't sell: its message is toasted
        button.performClick();
        // The reply arrives asynchronously, so the test polls every 20 ms for up to 10 seconds and
        // drains the main looper each time until a toast appears.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // The toast's view is a TextView holding the back end's message.
        assertEquals("商品不存在", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void anotherGoodsStateHidesTheRowAndASubscribedNoticeIgnoresTaps() {
        button.setGoodsBean(new GoodsArrivalNoticeBean(7L, info(0, "到货提醒", "")));
        // A first bean value of 7 hides the notice row even though the notice is type 0.
        assertEquals(View.GONE, button.findViewById(R.id.ll_arrival_notice).getVisibility());

        button.setGoodsBean(new GoodsArrivalNoticeBean(0L, info(1, "已订阅", "")));
        assertEquals(View.VISIBLE, button.findViewById(R.id.ll_arrival_notice).getVisibility());
        button.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A type 1 notice still shows its row, but a tap makes no request, so no toast appears
        // after the looper is drained.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aCardsSoldOutGoodsShowsItsNoticeAndATapSubscribesThatGoods() throws Exception {
        KMResGoodsListCsu goods = new KMResGoodsListCsu();
        goods.csuCode = 2002L;
        ArrivalNoticeInfo[] tapped = new ArrivalNoticeInfo[1];
        // bindGoods loads the notice for csu code 2002 from the back end. The callback stores the
        // notice info it is handed, and the test checks that value after the tap.
        button.bindGoods(goods, shown -> tapped[0] = shown);
        TextView notice = (TextView) button.findViewById(R.id.tv_arrival_notice);
        // The notice text comes from the back end, so the test waits until it appears before
        // tapping.
        await(() -> "到货通知我".equals(notice.getText().toString()));

        button.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // A successful subscription opens SubscribeArrivalNoticeSuccessDialog, whose message text
        // is checked.
        SubscribeArrivalNoticeSuccessDialog dialog = (SubscribeArrivalNoticeSuccessDialog) ShadowDialog.getLatestDialog();
        assertEquals("订阅成功，商品到货后我们会及时通知您", dialog.tvMessage.getText().toString());
        // The callback was given the same notice info whose text the button showed.
        assertEquals("到货通知我", tapped[0].arrivalNoticeInfo);
    }

    /**
     * Polls the condition every 20 ms for up to 10 seconds, draining the main looper each time.
     * The final assertion fails the test if the condition never becomes true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds a notice with the three fields the button reads: type, text and estimated arrival
     * time.
     */
    private static ArrivalNoticeInfo info(int type, String text, String estimate) {
        ArrivalNoticeInfo info = new ArrivalNoticeInfo();
        info.arrivalNoticeType = type;
        info.arrivalNoticeInfo = text;
        info.estimateArrivalTime = estimate;
        return info;
    }
}
