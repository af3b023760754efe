/*
 * Maps one general card's fields onto the delegate's getters and sends both of its taps through
 * one link-opening helper.
 */
package com.priratia.xgfe.android.kmall.homepage.servicecard.delegate;

import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;

/** A notice card: its title, texts and button; the card opens its link, the button its own. */
public class GeneralCardDelegate extends HomeServiceCardDelegate {

    private final KMResServiceInfo.GeneralCard card;

    public GeneralCardDelegate(KMResServiceInfo.GeneralCard card) {
        this.card = card;
    }

    @Override
    public String getTitle() {
        return card.title;
    }

    @Override
    public String getDesc() {
        return card.desc;
    }

    @Override
    public String getSubDesc() {
        return card.subDesc;
    }

    @Override
    public String getActionText() {
        return card.btnTitle;
    }

    @Override
    public String getPoiName() {
        return card.poiName;
    }

    @Override
    public void onActionClick() {
        // The button link falls back to the card link. A btnLink of "" with a link set opens the
        // link; if both are empty, nothing opens.
        open(TextUtils.isEmpty(card.btnLink) ? card.link : card.btnLink);
    }

    @Override
    public void onCardClick() {
        open(card.link);
    }

    /**
     * An empty or null link is ignored, so a tap on a card without one does nothing. getContext
     * reads the attached view, so attachView must have run before any tap.
     */
    private void open(String link) {
        if (!TextUtils.isEmpty(link)) {
            XGRouterHelps.getInstance().jumpByUrl(getContext(), link);
        }
    }
}
