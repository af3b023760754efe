package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean.GoodsArrivalNoticeBean;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The goods detail's arrival-notice button: a tap on its subscribable notice ends in the subscription's error toast. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailArrivalNoticeButtonTest {

    @Test
    public void aTapOnTheSubscribableNoticeEndsInTheSubscriptionsErrorToast() throws Exception {
        BoundClicks.enable();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailArrivalNoticeButton button = new GoodsDetailArrivalNoticeButton(activity);
        activity.setContentView(button);
        button.bind(31L, 32L, 33L, "1");
        ArrivalNoticeInfo info = new ArrivalNoticeInfo();
        info.arrivalNoticeType = 0;
        info.arrivalNoticeInfo = "到货提醒";
        button.setArrivalNotice(new GoodsArrivalNoticeBean(31L, info));
        TextView notice = (TextView) button.findViewById(R.id.tv_arrival_notice);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("到货提醒", notice.getText().toString());

        // no API declares the subscription: its error reaches the button's toast stream
        notice.performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ShadowToast.getLatestToast());
    }
}
