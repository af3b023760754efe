package com.priratia.xgfe.android.kmall.commonwidget.schedule.bean;

/**
 * One goods entry of a schedule answer (KMResScheduleGoodsData's goods list).
 */
public class ScheduleGoods {
}
