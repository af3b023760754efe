package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.order.data.bean.KMRemindReqBean;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResRemind;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.Subscription;

/**
 * The reminder bar over an order list: the back end's reminder tips, one after another in a
 * marquee, for the confirm page's chosen delivery time or for the order tab. It shows only while
 * there are tips; whenever its height changes, the callback receives the room it takes (0 while
 * hidden), so the list below keeps clear of it.
 */
public class OrderReminderView extends FrameLayout {

    /** Receives the bar's height. */
    public interface PaddingTopCallBack {
        void onPaddingTop(int paddingTop);
    }

    private final XGMarqueeFlipper flipper;
    private PaddingTopCallBack paddingTopCallBack;
    private int lastPaddingTop = -1;
    private Subscription loading;

    public OrderReminderView(Context context) {
        this(context, null);
    }

    public OrderReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipper = new XGMarqueeFlipper(context);
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(View.GONE);
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> notifyPaddingTop());
    }

    public void setPaddingTopCallBack(PaddingTopCallBack paddingTopCallBack) {
        this.paddingTopCallBack = paddingTopCallBack;
        lastPaddingTop = -1;
        notifyPaddingTop();
    }

    /** The confirm page's tips for the chosen delivery date and time. */
    public void setDeliveryTime(String deliveryDate, String deliveryTime) {
        load(KMRemindReqBean.createForConfirm(deliveryDate, deliveryTime));
    }

    /** The order tab's tips. */
    public void refresh() {
        load(KMRemindReqBean.createForList());
    }

    private void load(KMRemindReqBean req) {
        if (loading != null) {
            loading.unsubscribe();
        }
        loading = KLBusinessApiService.getInstance().apiRepo().getOrderReminders(req)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(this::showReminders, error -> showReminders(null));
    }

    private void showReminders(KMResRemind res) {
        if (res == null || res.data == null || res.data.reminderTips == null || res.data.reminderTips.isEmpty()) {
            flipper.stopFlipping();
            setVisibility(View.GONE);
        } else {
            flipper.setReminders(res.data.reminderTips);
            setVisibility(View.VISIBLE);
        }
        notifyPaddingTop();
    }

    private void notifyPaddingTop() {
        int paddingTop = getVisibility() == View.VISIBLE ? getHeight() : 0;
        if (paddingTopCallBack != null && paddingTop != lastPaddingTop) {
            lastPaddingTop = paddingTop;
            paddingTopCallBack.onPaddingTop(paddingTop);
        }
    }
}
