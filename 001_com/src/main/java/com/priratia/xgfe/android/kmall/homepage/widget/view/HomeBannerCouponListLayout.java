/*
 * Shows a horizontally scrolling row of home-page coupons and lets the user claim them. The
 * constructor wires together a CouponViewModel, a CouponListAdapter and the receiveAction
 * callback. When the adapter invokes that callback with an activity id and a coupon id,
 * receiveCoupon passes them to the view model. The view model's receiveSuccessEvent stream feeds
 * onCouponEvent, which marks the coupon received in the adapter and shows a toast, and its
 * toastMessage stream feeds showToast. setData supplies the coupon list and controls whether the
 * row is visible at all.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.DataCompare;
import com.priratia.xgfe.android.kmall.mycoupon.viewmodel.CouponViewModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.CouponListAdapter;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHomeBannerCouponList;
import com.priratia.xgfe.android.kmall.utils.Triple;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.List;

import rx.functions.Action2;

public class HomeBannerCouponListLayout extends RecyclerView {

/**
 * Shared by all instances and passed to every PatchProxy.isSupport check in this class; when a
 * check reports support, the call is dispatched through PatchProxy and the local body is skipped.
 */
public static ChangeQuickRedirect redirectTarget;
    private CouponViewModel couponViewModel;

    /**
     * Holds the last list that setData accepted, or null while the row is hidden; incoming lists
     * are compared against it so an identical list does not rebind the adapter.
     */
    private List<KMResHomeBannerCouponList.Coupon> coupons;
    private CouponListAdapter couponAdapter;
    /**
     * Callback handed to the adapter; it is bound to receiveCoupon, so a claim made from an item
     * reaches the view model.
     */
    private Action2<Long, Long> receiveAction;

    public HomeBannerCouponListLayout(Context context) {
        this(context, null);
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7b693d4320c0cac47abb56131c79e025", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7b693d4320c0cac47abb56131c79e025");
        }
    }

    public HomeBannerCouponListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = new Object[]{context, attrs};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "31786e9292486d53c8143ec903cca357", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "31786e9292486d53c8143ec903cca357");
        }
    }

    /**
     * All real setup happens here, because the shorter constructors delegate to this one with null
     * attrs and a style of 0.
     */
    public HomeBannerCouponListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = new Object[]{context, attrs, Integer.valueOf(defStyle)};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cf05d0aee46d6c3040a34d4f6015c86f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cf05d0aee46d6c3040a34d4f6015c86f");
            return;
        }
        this.couponViewModel = new CouponViewModel();
        // Must be assigned before the adapter is built on the lines below, since the adapter
        // receives this reference at construction.
        this.receiveAction = this::receiveCoupon;
        // Item width handed to the adapter is the screen width less 30dp; for example, a 1080px
        // screen at density 3 gives 1080 - 90 = 990.
        int width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30.0F);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        couponAdapter = new CouponListAdapter(context, receiveAction, width);
        setAdapter(couponAdapter);
        // Only subscribes to view-model streams; the coupon contents arrive separately through
        // setData.
        loadCoupons();
    }

    private void loadCoupons() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0339005ce164b0f5dc85a61a9f6b153f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0339005ce164b0f5dc85a61a9f6b153f");
            return;
        }
        // The transformer delivers events on the main thread so the adapter and the toast are
        // touched from the UI thread, and bindView ends each subscription when this view is
        // detached.
        this.couponViewModel.receiveSuccessEvent.asObservable().compose(RxSchedulers.ioMainThreadTransformer()).compose(RxLifecycleAndroid.bindView(this)).subscribe(RxLogger.safeAction(this::onCouponEvent));
        this.couponViewModel.toastMessage.asObservable().compose(RxSchedulers.ioMainThreadTransformer()).compose(RxLifecycleAndroid.bindView(this)).subscribe(RxLogger.safeAction(this::showToast));
    }


    public final void onCouponEvent(Triple<Long, Long, Long> triple) {
        Object[] objArr = new Object[]{triple};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9a5af3461cd9cd1cf346f2fab0baf4b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9a5af3461cd9cd1cf346f2fab0baf4b3");
        } else {
            // The triple's first, second and third values are passed to markReceived in that
            // order; the coupon it returns may be null, which showReceiveToast handles with a
            // default message.
            KMResHomeBannerCouponList.Coupon coupon = couponAdapter.markReceived(((Long) triple.first).longValue(), ((Long) triple.second).longValue(), ((Long) triple.third).longValue());
            showReceiveToast(coupon);
        }
    }

    public final void showToast(String msg) {
        Object[] objArr = new Object[]{msg};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "95c27d54b2d83cca97936ade034047c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "95c27d54b2d83cca97936ade034047c2");
        } else {
            PckToast.make(getContext(), msg, PckToast.Duration.SHORT).show();
        }
    }

    public void setData(List<KMResHomeBannerCouponList.Coupon> coupons) {
        Object[] objArr = new Object[]{coupons};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ee688d8553bff900f9d7e3f40c21cdaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ee688d8553bff900f9d7e3f40c21cdaa");
        } else if (coupons == null || coupons.isEmpty()) {
            // Hiding the row also clears the cached list, so the next non-empty list is always
            // applied even when it equals the earlier one.
            setVisibility(GONE);
            this.coupons = null;
        } else {
            // When DataCompare finds the lists equal, nothing changes, including the scroll
            // position.
            if (!DataCompare.isEqual(this.coupons, coupons)) {
                this.coupons = coupons;
                setVisibility(VISIBLE);
                // A new list starts from its first coupon instead of keeping the old offset.
                scrollToPosition(0);
                couponAdapter.setData(this.coupons);
            }
        }
    }

    private void showReceiveToast(KMResHomeBannerCouponList.Coupon coupon) {
        Object[] objArr = new Object[]{coupon};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a8de508f421c10c23ab276a400a4383e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a8de508f421c10c23ab276a400a4383e");
        } else if (getContext() != null) {
            // Uses the coupon's own receiveSuccessMsg when the coupon is present and the message
            // is non-empty; otherwise it falls back to a fixed default text.
            PckToast.make(getContext(), coupon != null && !TextUtils.isEmpty(coupon.receiveSuccessMsg) ? coupon.receiveSuccessMsg : "领取成功", PckToast.Duration.SHORT).show();
        }
    }

    public final void receiveCoupon(Long activityId, Long couponId) {
        Object[] objArr = new Object[]{activityId, couponId};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "52ed22497eca4fc67533b417ed5a79ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "52ed22497eca4fc67533b417ed5a79ca");
        } else {
            // The outcome of the claim comes back asynchronously through the view model's streams,
            // not as a return value.
            couponViewModel.receiveCoupon(activityId, couponId);
        }
    }
}
