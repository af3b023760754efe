package com.priratia.xgfe.android.kmall.order.component;

import android.content.Context;

import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;

import rx.functions.Action1;

/**
 * An order-list page's service card for an order's pay status: render keeps the status the page
 * was given, and the listener hears a status loaded for the page. The page itself asks for no
 * status through it (its pay button checks the order through the prepayment view model). The page
 * releases it with its cards.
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
