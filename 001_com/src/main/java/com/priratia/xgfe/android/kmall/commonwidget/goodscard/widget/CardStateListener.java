package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

/**
 * The state of one goods card that its rows share: whether its subscribe-notice button was tapped
 * since the card was last bound.
 */
public class CardStateListener {

    public boolean subscribeClicked;

    public void setSubscribeClicked(boolean subscribeClicked) {
        this.subscribeClicked = subscribeClicked;
    }
}
