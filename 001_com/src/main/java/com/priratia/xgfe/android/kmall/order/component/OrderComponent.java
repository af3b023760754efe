package com.priratia.xgfe.android.kmall.order.component;

import android.content.Context;

import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;

import rx.functions.Action1;

/**
 * An order-list page's service card for an order's pay status: render keeps the status the page
 * was given; the listener is where a loaded status would go, and no request in the code declares
 * an order's pay status, so the card loads none. The page releases it with its cards.
 */
public class OrderComponent extends ServiceCardStore {

    public Action1<KMResOrderPayStatus.Data> listener;

    public KMResOrderPayStatus.Data payStatus;

    public static OrderComponent create(Context context) {
        return new OrderComponent();
    }

    public void setListener(Action1<KMResOrderPayStatus.Data> listener) {
        this.listener = listener;
    }

    public void render(KMResOrderPayStatus.Data data) {
        payStatus = data;
    }
}
