package com.priratia.xgfe.android.kmall.domain.data;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMResMyCouponList;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons the older home page pops up: each load answers on couponPushList with the buyer's
 * unread coupons (first page of the coupon list), only when there are some and none were shown
 * yet by this repository.
 */
public class CouponRepo {

    static final int PAGE_SIZE = 20;

    public final RelayHolder<KMResMyCouponList> couponPushList = RelayHolder.create();

    private boolean shown;

    public void load() {
        KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();
        apiRepo.getMyCouponList(1, PAGE_SIZE)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(this::pushUnread));
    }

    /** The pushed coupons were shown: later loads push none. */
    public void markShown() {
        shown = true;
    }

    private void pushUnread(KMResMyCouponList res) {
        if (shown || res == null || res.getData() == null || res.getData().getCouponList() == null) {
            return;
        }
        List<KMCoupon> unread = new ArrayList<>();
        for (KMCoupon coupon : res.getData().getCouponList()) {
            if (coupon.getReadStatus() == KMCoupon.ReadStatus.UNREAD) {
                unread.add(coupon);
            }
        }
        if (!unread.isEmpty()) {
            KMResMyCouponList.Data data = new KMResMyCouponList.Data();
            data.setCouponList(unread);
            KMResMyCouponList pushed = new KMResMyCouponList();
            pushed.setData(data);
            couponPushList.emit(pushed);
        }
    }
}
