package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The order tab's reminder bar over the tabs. No request in the code declares the reminder (the
 * answer KMResRemind has none to come from), so refresh keeps the bar hidden.
 */
public class OrderReminderView extends TextView {

    public OrderReminderView(Context context) {
        super(context);
    }

    public OrderReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        setVisibility(GONE);
    }
}
