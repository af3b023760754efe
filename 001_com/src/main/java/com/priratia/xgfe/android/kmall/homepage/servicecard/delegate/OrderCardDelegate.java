/*
 * Gives the card view one order card's name, descriptions and shop name, with no button text. Both
 * the button tap and the card tap go to the order's detail page through the router.
 */
package com.priratia.xgfe.android.kmall.homepage.servicecard.delegate;

import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;

/** A card of one of the buyer's running orders: its state and amount; a tap opens the order. */
public class OrderCardDelegate extends HomeServiceCardDelegate {

    private final KMResServiceInfo.OrderCard card;

    public OrderCardDelegate(KMResServiceInfo.OrderCard card) {
        this.card = card;
    }

    @Override
    public String getTitle() {
        return card.orderCardName;
    }

    @Override
    public String getDesc() {
        return card.orderDesc;
    }

    @Override
    public String getSubDesc() {
        return card.orderSubDesc;
    }

    @Override
    public String getActionText() {
        // Returns null: order cards supply no button text.
        return null;
    }

    @Override
    public String getPoiName() {
        return card.poiName;
    }

    @Override
    public void onActionClick() {
        // Hands off to onCardClick, so both taps share one route to the order detail, keyed by
        // orderId.
        onCardClick();
    }

    @Override
    public void onCardClick() {
        // getContext reads the attached view, so attachView must have run before a tap gets here.
        XGRouterHelps.getInstance().routeToOrderDetailByHome(card.orderId, getContext());
    }
}
