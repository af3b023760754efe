package com.priratia.xgfe.android.kmall.usercenter.model;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCouponState;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;

import java.util.List;

import rx.Observable;

/**
 * The buyer's coupons on the back end: which of them the buyer has seen (the user centre counts
 * the unseen ones).
 */
public class CouponModel {

    private static final CouponModel INSTANCE = new CouponModel();

    private final KMallApiRepo apiRepo = HttpModule.getInstance().kMallApiRepo();

    public static CouponModel getInstance() {
        return INSTANCE;
    }

    /** Marks the coupons seen. */
    public Observable<KMResBase> updateCouponState(List<Long> couponIds) {
        return apiRepo.updateCouponState(new KMReqCouponState(couponIds));
    }
}
