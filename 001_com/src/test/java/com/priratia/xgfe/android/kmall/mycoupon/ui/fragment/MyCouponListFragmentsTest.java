/*
 * Hosts MyCouponGroupListFragment and MyCouponItemListFragment in an ObjectContainerActivity, each
 * with a CouponViewModel assigned before attach and the list type passed in the arguments, then
 * checks what they show as answers arrive. The first load goes to the LocalBackend rule and
 * completes later, so idleUntil alternates draining the main looper with short sleeps until the
 * expected state appears. Later answers are pushed straight into the view model or the fragment's
 * callbacks. Each test signs a buyer in first, and tearDown takes the hosting activity through
 * pause, stop and destroy.
 */
package com.priratia.xgfe.android.kmall.mycoupon.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponGroupData;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponItemData;
import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponGroupResData;
import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponItemResData;
import com.priratia.xgfe.android.kmall.mycoupon.viewmodel.CouponViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The older tabbed my-coupon page's lists, hosted as their code expects (a view model set and the
 * list type in the arguments), their coupons from the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponListFragmentsTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void signIn() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
    }

    /**
     * Set by host, so tearDown runs the lifecycle only when a test hosted a fragment; host
     * overwrites it, which allows one hosted fragment per test.
     */
    private ActivityController<ObjectContainerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Arguments are set before the transaction because a fragment's arguments cannot be replaced
     * once it is added; commitNow attaches it synchronously, and the looper drain runs what it
     * posted while starting.
     */
    private <F extends Fragment> F host(F fragment, Bundle args) {
        fragment.setArguments(args);
        controller = Robolectric.buildActivity(ObjectContainerActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static Bundle type(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        return args;
    }

    /**
     * Up to 300 rounds of draining the looper and sleeping 10 ms, about 3 seconds; on timeout it
     * returns quietly and leaves the following assertions to report the failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theGroupListShowsTheBuyersUsableCouponsUnderItsStore() throws InterruptedException {
        MyCouponGroupListFragment fragment = new MyCouponGroupListFragment();
        // Assigned and subscribed to before hosting, so answers sees the fragment's own first
        // load.
        fragment.viewModel = new CouponViewModel();
        List<MyCouponGroupResData.Data> answers = new ArrayList<>();
        fragment.viewModel.groupData.asObservable().subscribe(answers::add);
        host(fragment, type(1));

        assertEquals(1, fragment.couponListType);
        // One item for one store group holding two coupons, so the adapter counts groups, not
        // coupons.
        idleUntil(() -> fragment.adapter.getItemCount() == 1);
        assertEquals(View.GONE, fragment.vPageState.getVisibility());
        MyCouponGroupData group = answers.get(0).couponGroup.get(0);
        assertEquals("朝阳便利店", group.poiName);
        // Both coupons are expected under the one store in this order, the 300 one first.
        assertEquals(Arrays.asList("满300减40", "满100减10"), names(group.poiCouponList));
    }

    @Test
    public void theGroupListShowsUsableThenDisabledGroupsAndAnEmptyAnswerWithItsTips() throws InterruptedException {
        MyCouponGroupListFragment fragment = new MyCouponGroupListFragment();
        fragment.viewModel = new CouponViewModel();
        List<MyCouponGroupResData.Data> answers = new ArrayList<>();
        fragment.viewModel.groupData.asObservable().subscribe(answers::add);
        // Type 2 this time; the initial load must answer before the emits below, or it could
        // overwrite them.
        host(fragment, type(2));
        // the page's own load answers first
        idleUntil(() -> !answers.isEmpty());

        // An answer with no groups and only invalidDesc: the page state is expected to show its
        // icon without the operation button, and the text to appear as the top expiry tip.
        MyCouponGroupResData.Data empty = new MyCouponGroupResData.Data();
        empty.invalidDesc = "过期券只保留30天";
        fragment.viewModel.groupData.emit(empty);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.vPageState.iconView.getVisibility());
        assertEquals(View.GONE, fragment.vPageState.operationButton.getVisibility());
        assertEquals(View.VISIBLE, fragment.tvTopExpireTips.getVisibility());
        assertEquals("过期券只保留30天", fragment.tvTopExpireTips.getText().toString());

        MyCouponGroupResData.Data data = new MyCouponGroupResData.Data();
        data.couponGroup = new ArrayList<>(Arrays.asList(group(11, "一号店")));
        data.disableGroup = new ArrayList<>(Arrays.asList(group(12, "二号店"), group(13, "三号店")));
        // One usable and two disabled groups give three rows; the enabled flags are checked on the
        // emitted objects themselves, so the fragment binds them in place.
        fragment.viewModel.groupData.emit(data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.vPageState.getVisibility());
        assertEquals(3, fragment.adapter.getItemCount());
        assertTrue(data.couponGroup.get(0).isInEnableGroupList());
        assertTrue(!data.disableGroup.get(0).isInEnableGroupList());
    }

    @Test
    public void theItemListOfAnotherStoreFailsThenListsAPageAndKeepsItOnALaterFailure() throws InterruptedException {
        MyCouponItemListFragment fragment = new MyCouponItemListFragment();
        fragment.viewModel = new CouponViewModel();
        // Type 1, usable, store 7: the first load is expected to fail, leaving the page state and
        // its operation button visible, which idleUntil waits for.
        Bundle args = type(1);
        args.putBoolean("usable", true);
        args.putLong("poiAddressId", 7L);
        host(fragment, args);
        idleUntil(() -> fragment.vPageState.operationButton.getVisibility() == View.VISIBLE
                && fragment.vPageState.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.vPageState.operationButton.getVisibility());

        MyCouponItemResData.Data data = new MyCouponItemResData.Data();
        // Page 1 of size 2 out of 5 in total; the two coupons fill it, and the remaining-limit
        // text makes the limit tips view visible.
        data.page = page(1, 2, 5);
        data.couponList = new ArrayList<>(Arrays.asList(coupon(1), coupon(2)));
        data.remainLimitDesc = "剩余额度 3 张";
        fragment.onDataReceived(data);
        assertEquals(View.GONE, fragment.vPageState.getVisibility());
        assertEquals(2, fragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.vLimitTipsView.getVisibility());

        MyCouponItemResData.Data next = new MyCouponItemResData.Data();
        next.page = page(2, 2, 5);
        next.couponList = new ArrayList<>(Arrays.asList(coupon(3)));
        // Page 2 appends its one coupon to the two already listed, giving 3.
        fragment.onDataReceived(next);
        assertEquals(3, fragment.adapter.getItemCount());

        // An error after data has arrived keeps all three rows and the hidden page state, and
        // surfaces only as a toast.
        fragment.onRequestError(new IllegalStateException("门店不存在"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fragment.adapter.getItemCount());
        assertEquals(View.GONE, fragment.vPageState.getVisibility());
        assertTrue(ShadowToast.getLatestToast() != null);
    }

    /**
     * Names in list order, for comparison with an expected list.
     */
    private static List<String> names(List<MyCouponItemData> coupons) {
        List<String> names = new ArrayList<>();
        coupons.forEach(c -> names.add(c.couponName));
        return names;
    }

    private static MyCouponGroupData group(long poiAddressId, String name) {
        MyCouponGroupData group = new MyCouponGroupData();
        group.poiAddressId = poiAddressId;
        group.poiName = name;
        return group;
    }

    /**
     * Each name ends with the coupon's id, so rows built from ids 1, 2 and 3 can be told apart.
     */
    private static MyCouponItemData coupon(long id) {
        MyCouponItemData coupon = new MyCouponItemData();
        coupon.couponBuyerId = id;
        coupon.couponName = "满100减" + id;
        coupon.couponPrice = BigDecimal.TEN;
        return coupon;
    }

    /**
     * Fills KMPage's page number, page size and total count, in argument order.
     */
    private static KMPage page(int num, int size, int total) {
        KMPage page = new KMPage();
        page.pageNum = num;
        page.pageSize = size;
        page.totalSize = total;
        return page;
    }
}
