package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view;

import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.ScheduleGoods;

import java.util.List;

/**
 * A goods card that follows the cart through its {@link CartButtonPresenter}.
 */
public interface CartButtonListener {

    /** The cart's goods count went up. */
    void onCartAdd();

    /** The cart's goods count went down. */
    void onCartReduce();

    /** Presale schedules of goods; the card takes the one of its own goods. */
    void updateScheduleTags(List<ScheduleGoods> scheduleGoods);
}
