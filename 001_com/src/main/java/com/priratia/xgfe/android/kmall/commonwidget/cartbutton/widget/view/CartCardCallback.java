package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view;

import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.ScheduleBean;

import java.util.List;

/** A goods card with a cart button, told the goods' difference information once it arrives. */
public interface CartCardCallback {

    void onDiffInfoArrive(List<ScheduleBean> list);
}
