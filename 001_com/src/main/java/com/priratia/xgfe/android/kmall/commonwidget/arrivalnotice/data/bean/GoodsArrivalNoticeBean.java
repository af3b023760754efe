/*
 * Pairs a goods csuCode with its arrival-notice info, and can copy that pair so the copy's info
 * can change without touching the original's info object.
 */
package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean;

import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;

/**
 * @desc: 到货通知结果针对商品封装
 */

public class GoodsArrivalNoticeBean {
    public long csuCode;
    public ArrivalNoticeInfo arrivalNotice;

    public GoodsArrivalNoticeBean(long csuCode, ArrivalNoticeInfo arrivalNotice) {
        this.csuCode = csuCode;
        this.arrivalNotice = arrivalNotice;
    }

    /**
     * The copy always carries a non-null info: when arrivalNotice is null, it gets a fresh
     * ArrivalNoticeInfo whose type is 0 (CAN_SUBSCRIBE) and whose texts are null.
     */
    public GoodsArrivalNoticeBean copy() {
        ArrivalNoticeInfo arrivalNoticeInfo = new ArrivalNoticeInfo();
        if (arrivalNotice != null) {
            arrivalNoticeInfo.arrivalNoticeType = arrivalNotice.arrivalNoticeType;
            arrivalNoticeInfo.arrivalNoticeInfo = arrivalNotice.arrivalNoticeInfo;
            arrivalNoticeInfo.estimateArrivalTime = arrivalNotice.estimateArrivalTime;
        }
        return new GoodsArrivalNoticeBean(csuCode, arrivalNoticeInfo);
    }
}
