package com.priratia.xgfe.android.kmall.order;

/**
 * What a price row's notice icon opens: the goods' price notice, or the deposit notice.
 */
public interface OrderNoticeListener {

    void onCsuNoticeClicked();

    void onDepositNoticeClicked();
}
