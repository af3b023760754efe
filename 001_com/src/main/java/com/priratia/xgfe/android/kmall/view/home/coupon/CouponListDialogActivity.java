/*
 * Shows a dialog-styled screen that lists the coupons it was launched with, reports exposure and
 * click statistics, and sends the user on according to the coupons' state. onCreate sets the
 * layout, binds views, injects through the app component and then through ARouter, in that order,
 * because reportExposure and bindUI read both the bound views and couponList. bindUI fills the
 * list and picks the button label with showDetail and hasValidCoupon, and onUseClick repeats that
 * same test to choose among the coupon list, main tab 0 and a coupon-cut web page. Both buttons
 * pass every coupon id to updateStage and then finish the screen.
 */
package com.priratia.xgfe.android.kmall.view.home.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.m;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.view.common.list.SimplePagingRecyclerView;
import com.priratia.xgfe.android.router.api.Router;

import java.util.List;

@Route(path = "/mall/page/couponListDialog")
public class CouponListDialogActivity extends BaseActivity {
    /**
     * Must match the literal key the ARouter injector reads; that injector expects a serialized
     * string under this key.
     */
    public static final String KEY_COUPON_LIST = "couponList";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until ARouter.inject runs in onCreate; every method below calls size on it or streams
     * over it.
     */
    @Autowired(name = KEY_COUPON_LIST)
    public List<KMCoupon> couponList;

    @BindView
    public SimplePagingRecyclerView recyclerView;
    @BindView
    public View vGoToUse;
    @BindView
    public ImageView ivClose;
    @BindView
    public TextView tvShowDetail;
    @BindView
    public TextView tvTitle;

    /**
     * Never assigned in this class, yet updateStage calls it on every button click, so it has to
     * be set from outside before then.
     */
    public MyCouponStateUpdateViewModel myCouponStateUpdateViewModel;

    public CouponListDialogActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73503ca954408f6f1d9e2aa9cbd1e0e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73503ca954408f6f1d9e2aa9cbd1e0e4", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // As in every method here, an installed redirect in changeQuickRedirect takes the call and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ace73fc034bee2497a7214cb50d41b3c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ace73fc034bee2497a7214cb50d41b3c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list_dialog);
        ButterKnife.bind(this);
        App.getAppComponent(this).page().build().inject(this);
        // Fills couponList from the Intent, so reportExposure and bindUI must run after this line.
        ARouter.getInstance().inject(this);

        reportExposure();
        bindUI();
    }

    private void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1080f44625b1a5f236f953e6d8fd95af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1080f44625b1a5f236f953e6d8fd95af", new Class[0], Void.TYPE);
        } else {
            // Uses the fixed label "new_customer", the same one the click report in onUseClick
            // sends.
            StatisticsReporter.reportCouponExposure(this, couponList, "new_customer");
        }
    }

    private void bindUI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3678afdb4a9491d21cf15b15397075ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3678afdb4a9491d21cf15b15397075ad", new Class[0], Void.TYPE);
            return;
        }
        // Each coupon becomes a row through createCouponItem, and the whole list is appended in
        // one call.
        recyclerView.createPagingController(KMCoupon.class, CouponListDialogActivity::createCouponItem).appendList(couponList);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. With one or two coupons the list wraps its
        // content. With three or more the height is fixed at 240dp converted to pixels, so five
        // rows scroll inside that box instead of stretching the dialog.
        if (couponList.size() < 3) {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        } else {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, new DisplayUtil(this).dipToPx(240F)));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        vGoToUse.setOnClickListener(this::onUseClick);
        ivClose.setOnClickListener(this::onCloseClick);

        // Uses the same test as onUseClick, so the label matches what a click will do. With two
        // coupons showDetail is true and the show-detail text appears; with one coupon of status
        // 1, showDetail is false and the choice rests on hasValidCoupon.
        if (showDetail() || !hasValidCoupon()) {
            tvShowDetail.setText(getResources().getString(R.string.show_detail));
        } else {
            tvShowDetail.setText(getResources().getString(R.string.use_rightnow));
        }
    }

    public final void onUseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c12db4f1916c7f5ddfeed09c422ef9c2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c12db4f1916c7f5ddfeed09c422ef9c2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Statistics and state updates happen before routing, and finish runs after every branch,
        // so the dialog closes whichever page it opens.
        StatisticsReporter.reportCouponClick(this, couponList, "new_customer");
        updateStage();
        // Example: a single coupon with status 1 and type 2 fails showDetail, and if
        // hasValidCoupon holds, orderCoupon sends the user to main tab 0. The same coupon with any
        // other type goes to its coupon-cut page instead.
        if (showDetail() || !hasValidCoupon()) {
            Router.openCouponList(this);
        } else if (orderCoupon()) {
            Router.openMainTab(0, this);
        } else {
            // single usable coupon: open its coupon-cut page
            Optional.b(couponList)
                    .a(CouponListDialogActivity::firstCouponOf)
                    .a(KMCoupon::getId)
                    .a(this::openCouponCut);
        }
        finish();
    }

    private boolean hasValidCoupon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a080045a27d6f51a2b885c6e964de142", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a080045a27d6f51a2b885c6e964de142", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Runs the chained stream calls over couponList with isCouponUsable, the status-equals-1
        // test, applied per coupon.
        return Stream.a(couponList).a(CouponListDialogActivity::isCouponUsable).f().c();
    }

    private boolean orderCoupon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbc255fb2401843e27271191c6036ef4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbc255fb2401843e27271191c6036ef4", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True only for exactly one coupon whose type is 2; the size check comes first, so get(0)
        // is never reached on an empty list.
        return couponList.size() == 1 && couponList.get(0).getCouponType() == 2;
    }

    private boolean showDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e511415ddc8d56d53111445d63476de", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e511415ddc8d56d53111445d63476de", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // && binds tighter than ||, so this reads as: more than one coupon, or exactly one whose
        // status is not 1. An empty list gives false.
        return couponList.size() > 1 || couponList.size() == 1 && couponList.get(0).getStatus() != 1;
    }

    private void updateStage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "592ede6dce744ec674d0ae6383b88e58", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "592ede6dce744ec674d0ae6383b88e58", new Class[0], Void.TYPE);
            return;
        }
        // Collects the id of every coupon, usable or not, through couponIdOf, and sends them all
        // to the view model in one call.
        List<Long> ids = Stream.a(couponList).a(CouponListDialogActivity::couponIdOf).a(Collectors.a());
        myCouponStateUpdateViewModel.updateCouponStates(ids);
    }

    public final void onCloseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7a8bcc71d2eb9ed09c46d60ef97011ff", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7a8bcc71d2eb9ed09c46d60ef97011ff", new Class[]{View.class}, Void.TYPE);
        } else {
            // Closing updates the coupon states just as the use button does, but it sends no click
            // report.
            updateStage();
            finish();
        }
    }

    public final void openCouponCut(Long couponId) {
        if (PatchProxy.isSupport(new Object[]{couponId}, this, changeQuickRedirect, false, "bb1e280fa37d4af38bd79cca90a5af52", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{couponId}, this, changeQuickRedirect, false, "bb1e280fa37d4af38bd79cca90a5af52", new Class[]{Long.class}, Void.TYPE);
            return;
        }
        // The host string is used as it stands, with no slash added before m/couponCut; for id 42
        // the URL ends in m/couponCut?couponId=42.
        Router.openWeb(AppConfig.getInstance().wxMallHost() + "m/couponCut?couponId=" + couponId, this);
    }

    public static final m createCouponItem(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, null, changeQuickRedirect, true, "3564fdc0f11ef52f731819901f4d7ff6", 4611686018427387904L, new Class[]{KMCoupon.class}, m.class)) {
            return (m) PatchProxy.accessDispatch(new Object[]{coupon}, null, changeQuickRedirect, true, "3564fdc0f11ef52f731819901f4d7ff6", new Class[]{KMCoupon.class}, m.class);
        }
        // Uses the coupon id as the row's model id and sets the coupon attribute that
        // CouponListDialogItem reads when it binds.
        return new CouponListDialogItem_().id(coupon.getId()).coupon(coupon);
    }

    public static final boolean isCouponUsable(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, null, changeQuickRedirect, true, "c12a7112e1c23a08611188ff1ef3eee0", 4611686018427387904L, new Class[]{KMCoupon.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{coupon}, null, changeQuickRedirect, true, "c12a7112e1c23a08611188ff1ef3eee0", new Class[]{KMCoupon.class}, Boolean.TYPE)).booleanValue();
        }
        // Status 1 is the only value treated as usable, both here and in showDetail.
        return coupon.getStatus() == 1;
    }

    public static final Long couponIdOf(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, null, changeQuickRedirect, true, "480565c552e2f0a9d401303b554b0d4b", 4611686018427387904L, new Class[]{KMCoupon.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{coupon}, null, changeQuickRedirect, true, "480565c552e2f0a9d401303b554b0d4b", new Class[]{KMCoupon.class}, Long.class);
        }
        return coupon.getId();
    }

    public static final KMCoupon firstCouponOf(List<KMCoupon> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "4a97c6a57eb972ca6ba1ae8d684a3ce0", 4611686018427387904L, new Class[]{List.class}, KMCoupon.class)) {
            return (KMCoupon) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "4a97c6a57eb972ca6ba1ae8d684a3ce0", new Class[]{List.class}, KMCoupon.class);
        }
        // Throws IndexOutOfBoundsException on an empty list; onUseClick reaches it only after
        // showDetail is false and orderCoupon is false.
        return list.get(0);
    }
}
