/*
 * A vertical LinearLayout holds a list of KMDeliveryCalendarBean items and a selection listener.
 * The shorter constructors chain to the three-argument one, which sets the vertical orientation.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryCalendarBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public final class DeliveryTimeListView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is stored only by setItemSelectListener and stays null until that call.
     */
    public Action1<KMDeliveryCalendarBean> itemSelectListener;

    /**
     * The list is final and created with the view, so it is never null, and callers change its
     * contents instead of replacing it.
     */
    public final List<KMDeliveryCalendarBean> items = new ArrayList<>();

    public DeliveryTimeListView(Context context) {
        this(context, null);
    }

    public DeliveryTimeListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryTimeListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setItemSelectListener(
            Action1<KMDeliveryCalendarBean> itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
}
