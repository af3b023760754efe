/*
 * Builds the parameters of a remind request, with pageSource set by one of three static factories
 * to match the calling page (0 confirm, 1 list, 2 detail). Each factory fills only the fields that
 * page uses and passes null for the rest. The constructor and every factory first ask PatchProxy
 * whether a replacement is registered for them. If one is, they return its result and skip their
 * own body.
 */
package com.priratia.xgfe.android.kmall.order.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 提醒请求
 * pageSource: 0 确认页, 1 列表页, 2 详情页
 */
public final class KMRemindReqBean {
    /**
     * Passed to every PatchProxy check in this class; the check decides whether the dispatched
     * code runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int pageSource;

    public String deliveryDate;

    public String deliveryTime;

    public String orderNo;

    /**
     * No checks are made here: any int is accepted for pageSource and any field may be null,
     * although the factories only ever pass 0, 1 or 2.
     */
    public KMRemindReqBean(int pageSource, String deliveryDate, String deliveryTime, String orderNo) {
        Object[] args = {Integer.valueOf(pageSource), deliveryDate, deliveryTime, orderNo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0d0e6969e41c6f6e2a1180eef5339827",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0d0e6969e41c6f6e2a1180eef5339827");
            // Returning here leaves the four field assignments below to the dispatched code.
            return;
        }
        this.pageSource = pageSource;
        this.deliveryDate = deliveryDate;
        this.deliveryTime = deliveryTime;
        this.orderNo = orderNo;
    }

    public static KMRemindReqBean createForConfirm(String deliveryDate, String deliveryTime) {
        Object[] args = {deliveryDate, deliveryTime};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "ca4136595814adc0f569cdd94125f97b",
                4611686018427387904L)) {
            return (KMRemindReqBean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "ca4136595814adc0f569cdd94125f97b");
        }
        // Confirm page (pageSource 0) sends only the delivery date and time; orderNo stays null.
        return new KMRemindReqBean(0, deliveryDate, deliveryTime, null);
    }

    public static KMRemindReqBean createForList() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "e7da4597bb4ee8132bf5ef537f927124",
                4611686018427387904L)) {
            return (KMRemindReqBean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "e7da4597bb4ee8132bf5ef537f927124");
        }
        // List page (pageSource 1) sends no date, time or order number, only the page code.
        return new KMRemindReqBean(1, null, null, null);
    }

    public static KMRemindReqBean createForDetail(String orderNo) {
        Object[] args = {orderNo};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "aaf4150a40e1a206fba17cae6c707c88",
                4611686018427387904L)) {
            return (KMRemindReqBean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "aaf4150a40e1a206fba17cae6c707c88");
        }
        // Detail page (pageSource 2) identifies the request by order number alone, with date and
        // time null.
        return new KMRemindReqBean(2, null, null, orderNo);
    }
}
