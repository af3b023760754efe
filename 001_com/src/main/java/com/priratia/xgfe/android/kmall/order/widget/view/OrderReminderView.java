package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

/**
 * The bar over the confirm-order list that reminds of the chosen delivery time. It shows only
 * while a date and a time are chosen; whenever its height changes, the callback receives the room
 * it takes (0 while hidden), so the list below keeps clear of it. On the order tab no request in
 * the code declares the reminder, so refresh keeps the bar hidden.
 */
public class OrderReminderView extends TextView {

    /** Receives the bar's height. */
    public interface PaddingTopCallBack {
        void onPaddingTop(int paddingTop);
    }

    private PaddingTopCallBack paddingTopCallBack;
    private int lastPaddingTop = -1;

    public OrderReminderView(Context context) {
        this(context, null);
    }

    public OrderReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> notifyPaddingTop());
    }

    public void setPaddingTopCallBack(PaddingTopCallBack paddingTopCallBack) {
        this.paddingTopCallBack = paddingTopCallBack;
        lastPaddingTop = -1;
        notifyPaddingTop();
    }

    public void setDeliveryTime(String deliveryDate, String deliveryTime) {
        if (TextUtils.isEmpty(deliveryDate) || TextUtils.isEmpty(deliveryTime)) {
            setText(null);
            setVisibility(View.GONE);
        } else {
            setText(getContext().getString(R.string.reminder) + "：" + deliveryDate + " " + deliveryTime);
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

    public void refresh() {
        setVisibility(GONE);
    }
}
