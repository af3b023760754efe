package com.priratia.xgfe.android.kmall.mycoupon.viewmodel;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.priratia.xgfe.android.kmall.cart.data.req.KMReqReceiveCoupon;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponGroupData;
import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponGroupResData;
import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponItemResData;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.Triple;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.functions.Action1;

/**
 * The older tabbed my-coupon page's lists, from the back end: coupons grouped by store, a page of
 * one store's coupons, and a store's whole list (a group's "more"). The item outputs keep their
 * last value, since the list subscribes to them on the io scheduler.
 */
public class CouponViewModel {

    public final RelayHolder<MyCouponGroupResData.Data> groupData = RelayHolder.create();
    public final RelayHolder<Boolean> groupLoading = RelayHolder.create();
    public final RelayHolder<Throwable> groupError = RelayHolder.create();
    public final RelayHolder<MyCouponItemResData.Data> itemData = new RelayHolder<>(BehaviorRelay.create());
    public final RelayHolder<Throwable> itemError = new RelayHolder<>(BehaviorRelay.create());

    public void loadCouponGroups(int couponListType) {
        KLBusinessApiService.getInstance().apiRepo().getMyCouponGroups(couponListType)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> groupData.emit(res.data), groupError::emit);
    }

    public void loadCouponItems(int couponListType, boolean usable, long poiAddressId, int pageNum, int pageSize) {
        KLBusinessApiService.getInstance().apiRepo().getMyPoiCoupons(couponListType, poiAddressId, pageNum, pageSize)
                .compose(RxSchedulers.ioTransformer())
                .subscribe(res -> itemData.emit(res.data), itemError::emit);
    }

    /** The group's store's whole list in place of the few it shows; the group comes back on onSuccess. */
    public void loadPoiCouponList(int couponListType, boolean limitMode, MyCouponGroupData data,
                                  Action1<MyCouponGroupData> onSuccess, Action1<Throwable> onFailure) {
        KLBusinessApiService.getInstance().apiRepo()
                .getMyPoiCoupons(couponListType, data.poiAddressId, KMPage.FIRST_PAGE_NUM, KMPage.DEFAULT_BIG_PAGE_SIZE)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    data.setPoiCouponList(res.data.couponList);
                    data.setShowMore(res.data.showMore);
                    data.bindPoiAddressIdToCouponItems();
                    data.bindUsableStateToCouponItems(data.isInEnableGroupList());
                    onSuccess.call(data);
                }, onFailure);
    }

    /** A received coupon: its activity id, coupon id and buyer coupon id (0 when the answer names none). */
    public final RelayHolder<Triple<Long, Long, Long>> receiveSuccessEvent = RelayHolder.create();
    public final RelayHolder<String> toastMessage = RelayHolder.create();

    /**
     * Receives the coupon of the activity through the cart's coupon receive (not used on the cart);
     * its answer is the cart and names no buyer coupon id. A failure's message goes to toastMessage.
     */
    public void receiveCoupon(Long activityId, Long couponId) {
        KLBusinessApiService.getInstance().apiRepo()
                .receiveCartCoupon(KMReqReceiveCoupon.createKMReqReceiveCoupon(activityId, couponId, false))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> receiveSuccessEvent.emit(Triple.of(activityId, couponId, 0L)),
                        error -> toastMessage.emit(error.getMessage()));
    }
}
