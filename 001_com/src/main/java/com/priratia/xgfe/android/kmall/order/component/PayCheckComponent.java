package com.priratia.xgfe.android.kmall.order.component;

import android.app.Activity;

import com.priratia.xgfe.android.kmall.component.router.NavigationRouter;
import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;

/**
 * The confirm page's pay of merged orders (an order made as several, with their numbers in
 * orderNos). No request in the code declares the merged orders' pay status, so the buyer pays them
 * one by one from the order tab (home tab 3), where the page itself sends merged orders when its
 * order dialog is closed; the confirm page is done then. The page releases it with its cards.
 */
public class PayCheckComponent extends ServiceCardStore {

    private final Activity activity;

    private PayCheckComponent(Activity activity) {
        this.activity = activity;
    }

    public static PayCheckComponent create(Activity activity) {
        return new PayCheckComponent(activity);
    }

    public void payWithOrderNos(String orderNos) {
        NavigationRouter.getInstance().navigate(3, null, activity);
        activity.finish();
    }

    public void payWithStatus(KMResOrderPayStatus.Data data) {
        payWithOrderNos(data.validOrders);
    }
}
