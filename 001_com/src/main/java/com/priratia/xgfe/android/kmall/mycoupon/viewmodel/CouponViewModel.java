package com.priratia.xgfe.android.kmall.mycoupon.viewmodel;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponGroupData;
import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponGroupResData;
import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponItemResData;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.functions.Action1;

/**
 * The older tabbed my-coupon page's lists: coupons grouped by store, a page of coupons, and one
 * store's coupons. No API of the app declares the grouped, paged or store coupon requests (the
 * coupon list is the mini program's page), so each load ends on its error output and the page
 * shows the request's failure. The item outputs keep their last value, since the list subscribes
 * to them on the io scheduler.
 */
public class CouponViewModel {

    public final RelayHolder<MyCouponGroupResData.Data> groupData = RelayHolder.create();
    public final RelayHolder<Boolean> groupLoading = RelayHolder.create();
    public final RelayHolder<Throwable> groupError = RelayHolder.create();
    public final RelayHolder<MyCouponItemResData.Data> itemData = new RelayHolder<>(BehaviorRelay.create());
    public final RelayHolder<Throwable> itemError = new RelayHolder<>(BehaviorRelay.create());

    public void loadCouponGroups(int couponListType) {
        groupError.emit(undeclared("grouped coupon list"));
    }

    public void loadCouponItems(int couponListType, boolean usable, long poiAddressId, int pageNum, int pageSize) {
        itemError.emit(undeclared("coupon page"));
    }

    public void loadPoiCouponList(int couponListType, boolean limitMode, MyCouponGroupData data,
                                  Action1<MyCouponGroupData> onSuccess, Action1<Throwable> onFailure) {
        onFailure.call(undeclared("store coupon list"));
    }

    private static Throwable undeclared(String request) {
        return new UnsupportedOperationException("no API declares the " + request + " request");
    }
}
