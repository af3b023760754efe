/*
 * Hosts the home tab's main page: it places an error-page child fragment and a list child
 * fragment, injects them through homeTabComponent, and turns emissions from PopupViewModel's
 * streams into rule dialogs, coupon popups and a banner popup handed to the activity through
 * PopupHost. Data flows from popupManager streams subscribed in onCreateView, through checks such
 * as hasBanners, canShowCoupon and hasPopupHost, into PopupHost.addPopupView or DialogHelper.
 * checkNotificationStatus uses the AppSession status, the system notification setting and a
 * preference-backed interval to decide whether to show a guide that leads to the app settings
 * screen. homeTabComponent must be assigned before onCreateView, which injects this fragment,
 * builds the children and then subscribes. Almost every method first offers its call to PatchProxy
 * and skips its own body when that call is dispatched.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxFragment;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.config.parser.FirstRuleConfig;
import com.priratia.xgfe.android.kmall.common.config.parser.SecondRuleConfig;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMResBannerList;
import com.priratia.xgfe.android.kmall.repo.http.KMResCityList;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMResCouponPushList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.IntervalUtils;
import com.priratia.xgfe.android.kmall.utils.widget.component.BannerPromotionPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.CouponListPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.PopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.PushCouponListPopupView;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListFragment;
import com.priratia.xgfe.android.kmall.view.main.popup.PopupViewModel;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class MainFragment extends XGRxFragment implements MainPageErrorFragment.ErrorListener {

    /**
     * Shared by every guarded method here: PatchProxy.isSupport is asked with this field and the
     * method's key, and when it answers true the call goes through PatchProxy.accessDispatch
     * instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One rule object is passed to both IntervalUtils.shouldShow and IntervalUtils.record, so
     * checkNotificationStatus and showNotificationGuide read and write the same preference-backed
     * interval.
     */
    private static final IntervalUtils.IntervalRule keepAliveInterval =
            new IntervalUtils.IntervalRule("keepAliveDialogCheck", IntervalUtils.Intervals.DAILY, 7);

    /**
     * Only the PatchProxy dispatch runs here; dependencies arrive later, through
     * homeTabComponent.inject in onCreateView.
     */
    public MainFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "cadfac002c79c8f6197ff69fd5e74e2c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "cadfac002c79c8f6197ff69fd5e74e2c", new Class[0], void.class);
        }
    }

    /**
     * Implemented by the activity and kept in popupHost by onAttach; popups from the streams are
     * shown only when the activity implements it.
     */
    public interface PopupHost {
        void addPopupView(PopupView popupView);
    }

    /**
     * Returns element 0 of the banner list, cast to KMBanner, with no checks of its own; in
     * subscribeStreams it only receives responses that have already passed hasBanners, so data is
     * non-null and the list is non-empty.
     */
    public static final KMBanner getFirstBanner(KMResBannerList response) {
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, true, "5aa85b87465dff47f6dc29dceb7a559d", 4611686018427387904L, new Class[]{KMResBannerList.class}, KMBanner.class)) {
            return (KMBanner) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, true, "5aa85b87465dff47f6dc29dceb7a559d", new Class[]{KMResBannerList.class}, KMBanner.class);
        }
        return (KMBanner) response.getData().getBannerList().get(0);
    }

    /**
     * Supplies the message text for the two rule dialogs, looked up by config class.
     */
    @Inject
    public ConfigSession configResolver;
    /**
     * Holds the status flag that checkNotificationStatus reads and sets to 0 once the first guide
     * is shown.
     */
    @Inject
    public AppSession notificationSettings;
    /**
     * Storage that IntervalUtils reads and writes for keepAliveInterval.
     */
    @Inject
    public SharedPreferences preferences;
    /**
     * Source of the five streams subscribed in subscribeStreams; refreshData calls reset on it and
     * dismissPopups calls dismissAll.
     */
    @Inject
    public PopupViewModel popupManager;
    /**
     * Not injected here: the owner must set it before onCreateView, which uses it to inject this
     * fragment, both children and every popup view.
     */
    public HomeTabComponent homeTabComponent;
    @Inject
    public Logger logger;
    /**
     * Set in onAttach only when the activity implements PopupHost and null otherwise, so the popup
     * paths check it before use.
     */
    private PopupHost popupHost;
    /**
     * Null until setupListFragment runs in onCreateView; refreshListData, resetSubPages and
     * onHomePageChecked check for that, while isListReady and onResumeRefresh do not.
     */
    public MainListFragment listFragment;
    /**
     * Set by setupErrorFragment, and given this fragment as its ErrorListener in onCreateView.
     */
    public MainPageErrorFragment errorFragment;

    private final void setupErrorFragment(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "dba497de7a9dd2e68d21156b489e5fc5", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "dba497de7a9dd2e68d21156b489e5fc5", new Class[]{Bundle.class}, void.class);
            return;
        }
        // With saved state, the child fragment manager has already restored the child, so it is
        // looked up by its class-name tag instead of a second copy being added.
        if (bundle != null) {
            this.errorFragment = (MainPageErrorFragment) getChildFragmentManager().findFragmentByTag(MainPageErrorFragment.class.getName());
        } else {
            this.errorFragment = new MainPageErrorFragment();
            // commitAllowingStateLoss lets the transaction go through even after the host's state
            // has been saved, where a plain commit would throw.
            getChildFragmentManager().beginTransaction().replace(R.id.errorPageContainer, this.errorFragment, MainPageErrorFragment.class.getName()).commitAllowingStateLoss();
        }
        // Injection runs on both paths, so a found instance and a new one get the same
        // dependencies.
        this.homeTabComponent.inject(this.errorFragment);
    }

    private final void setupListFragment(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "0b589fa70cc754e3910933883be9ac48", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "0b589fa70cc754e3910933883be9ac48", new Class[]{Bundle.class}, void.class);
            return;
        }
        // Same restore-or-create rule as setupErrorFragment, keyed by the MainListFragment class
        // name and placed in mainListContainer.
        if (bundle != null) {
            this.listFragment = (MainListFragment) getChildFragmentManager().findFragmentByTag(MainListFragment.class.getName());
        } else {
            this.listFragment = new MainListFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.mainListContainer, this.listFragment, MainListFragment.class.getName()).commitAllowingStateLoss();
        }
        this.homeTabComponent.inject(this.listFragment);
    }

    private final void subscribeStreams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9706230480eb6e10755e6ac9e70010f8", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9706230480eb6e10755e6ac9e70010f8", new Class[0], void.class);
        } else {
            // Each subscription is composed with bindToLifecycle() and its handler is wrapped by
            // RxLogger.wrap; because this runs from onCreateView, a new set of subscriptions is
            // made each time the view is created.
            this.popupManager.couponStream.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::handleCouponStream));
            // Emissions on bannerStream open the first rule dialog, not a banner; onRuleRequested
            // does not read the Boolean value.
            this.popupManager.bannerStream.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onRuleRequested));
            this.popupManager.pushStream.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::handlePushCoupons));
            // Emissions on listStream open the second rule dialog in the same way.
            this.popupManager.listStream.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onSecondRuleRequested));
            // Banners come from routeStream: hasBanners drops responses without data or with an
            // empty list before getFirstBanner takes element 0, so getFirstBanner never sees an
            // empty list here.
            this.popupManager.routeStream.asObservable().compose(bindToLifecycle()).filter(MainFragment::hasBanners).map(MainFragment::getFirstBanner).subscribe(RxLogger.wrap(this::showBanner));
        }
    }

    private final void showBannerDialog(KMBanner banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, this, changeQuickRedirect, false, "e4fdaae8d5478f44a55d87b96ff4f8b5", 4611686018427387904L, new Class[]{KMBanner.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{banner}, this, changeQuickRedirect, false, "e4fdaae8d5478f44a55d87b96ff4f8b5", new Class[]{KMBanner.class}, void.class);
        } else if (getContext() != null) {
            this.logger.log(Logger.Level.D, "dialog banner:{0}", banner);
            // The URL built here from the banner's URL and the context is the one preloadImage
            // loads inside fromCallable, on the schedulers from RxSchedulers.schedulers(); its
            // result is then passed with the banner to showBannerPopup.
            String url = BannerPromotionPopupView.buildUrl(banner.getUrl(), getContext());
            // Preload the banner image before the popup is shown
            Observable.fromCallable(() -> preloadImage(url)).compose(RxSchedulers.schedulers()).compose(bindToLifecycle()).subscribe(RxLogger.wrap((Boolean loaded) -> showBannerPopup(banner, loaded)));
        }
    }

    private final void showFirstRuleDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88428b53ce4605a310e955f12cf72cab", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88428b53ce4605a310e955f12cf72cab", new Class[0], void.class);
        } else {
            // The message is looked up by the FirstRuleConfig class, and the positive button is
            // given no listener of its own.
            DialogHelper.show(DialogHelper.create(getActivity(), new DialogHelper.DialogBuilder().setMessage(this.configResolver.getConfigText(FirstRuleConfig.class)).setPositiveButton(getString(R.string.go_to_see), null)));
        }
    }

    private final void showNotificationGuide(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2902cba51ed9c2738f06233d90486e9e", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2902cba51ed9c2738f06233d90486e9e", new Class[]{Context.class}, void.class);
            return;
        }
        // The interval is recorded before the dialog is shown, so the next
        // IntervalUtils.shouldShow check in checkNotificationStatus counts from this display,
        // whichever branch led here.
        IntervalUtils.record(this.preferences, keepAliveInterval);
        // Title and message ask the user to turn on notifications so that coupon arrivals and
        // offers are not missed; the dialog cannot be cancelled, the enable button calls
        // openAppSettings, and the cancel button has no listener.
        DialogHelper.show(DialogHelper.create(context, new DialogHelper.DialogBuilder().setTitle("打开消息通知").setMessage("打开消息通知，不会错过优惠券到账或者优惠信息").setPositiveButton("开启", true, this::openAppSettings).setNegativeButton("取消", false, null).setCancelable(false)));
    }

    private final void showSecondRuleDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b78ab7de8a0cfa545b698d235fd8220", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b78ab7de8a0cfa545b698d235fd8220", new Class[0], void.class);
        } else {
            // Same dialog as showFirstRuleDialog, with its text taken from the SecondRuleConfig
            // class.
            DialogHelper.show(DialogHelper.create(getActivity(), new DialogHelper.DialogBuilder().setMessage(this.configResolver.getConfigText(SecondRuleConfig.class)).setPositiveButton(getString(R.string.go_to_see), null)));
        }
    }

    public final Boolean preloadImage(String str) throws Exception {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "71459e8543da3758a95ee8a57c56fc5f", 4611686018427387904L, new Class[]{String.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "71459e8543da3758a95ee8a57c56fc5f", new Class[]{String.class}, Boolean.class);
        }
        // Called inside fromCallable in showBannerDialog, so an exception thrown here reaches that
        // subscriber instead of the caller; otherwise the method always returns true.
        Picasso.with(getContext()).load(str).e();
        return true;
    }

    public static final Boolean hasBanners(KMResBannerList banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, null, changeQuickRedirect, true, "8ca8f5745f05839f94b3a7eb55f55cc3", 4611686018427387904L, new Class[]{KMResBannerList.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{banner}, null, changeQuickRedirect, true, "8ca8f5745f05839f94b3a7eb55f55cc3", new Class[]{KMResBannerList.class}, Boolean.class);
        }
        // True only when data is non-null and ListUtils.isNotEmpty accepts its banner list; for
        // example, a response whose data holds an empty list gives false, and the routeStream
        // chain drops it.
        return Boolean.valueOf((banner.getData() == null || !ListUtils.isNotEmpty(banner.getData().getBannerList())) ? false : true);
    }

    public final void checkNotificationStatus(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, false, "a9c464552a55f03174862c15f4f1dc0c", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect, false, "a9c464552a55f03174862c15f4f1dc0c", new Class[]{Context.class}, void.class);
        } else if (ctx != null && !isHidden()) {
            boolean isNotificationAllow = NotificationManagerCompat.from(ctx).areNotificationsEnabled();
            // The status parameter is reported as 1 when notifications are enabled and 0
            // otherwise.
            StatisticsReporter.report(this, "b_xt0pc0d2", "page_launch", StatisticsReporter.param("status", Integer.valueOf(isNotificationAllow ? 1 : 0)));
            this.logger.log(Logger.Level.D, "消息通知是否打开{0}, {1}", Boolean.valueOf(isNotificationAllow), Boolean.valueOf(IntervalUtils.shouldShow(this.preferences, keepAliveInterval)));
            // A null or 1 status shows the guide whatever the system setting and stores 0, so
            // later calls fall to the second branch, which needs notifications off and the
            // interval to allow it. For example, with status null the guide shows and status
            // becomes 0; on the next call with notifications on nothing shows; with them off and
            // shouldShow true the guide shows again and records the interval.
            if (this.notificationSettings.getStatus() == null || this.notificationSettings.getStatus().intValue() == 1) {
                this.notificationSettings.setStatus(Integer.valueOf(0));
                showNotificationGuide(ctx);
            } else if (!isNotificationAllow && IntervalUtils.shouldShow(this.preferences, keepAliveInterval)) {
                showNotificationGuide(ctx);
            }
        }
    }

    public final void openAppSettings(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a8923f7426ff6dce733e98a4c73ae016", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a8923f7426ff6dce733e98a4c73ae016", new Class[]{View.class}, void.class);
            return;
        }
        try {
            // Opens the system app-details settings screen for this package; any exception, such
            // as a null activity or no activity able to handle the intent, is caught, so the tap
            // just returns.
            startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getActivity().getPackageName(), null)));
        } catch (Exception e) {
        }
    }

    /**
     * Entry point for the routeStream subscription; it has no PatchProxy guard of its own and
     * defers to the one in showBannerDialog.
     */
    public final void showBanner(KMBanner banner) {
        showBannerDialog(banner);
    }

    /**
     * The Boolean from preloadImage is not read. Context and popupHost are checked again because
     * this runs after the asynchronous image load, and by then the fragment may have been
     * detached.
     */
    public final void showBannerPopup(KMBanner banner, Boolean times) {
        if (PatchProxy.isSupport(new Object[]{banner, times}, this, changeQuickRedirect, false, "47ef91782e3be98ea46e963bcff8f919", 4611686018427387904L, new Class[]{KMBanner.class, Boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{banner, times}, this, changeQuickRedirect, false, "47ef91782e3be98ea46e963bcff8f919", new Class[]{KMBanner.class, Boolean.class}, void.class);
        } else if (getContext() != null && this.popupHost != null) {
            this.logger.log(Logger.Level.I, "显示Banner活动弹窗");
            this.popupHost.addPopupView(this.homeTabComponent.inject(new BannerPromotionPopupView(getContext(), banner)));
        }
    }

    public final void showCouponPopup(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "99e013148c16dca7faaddfbecaaadafb", 4611686018427387904L, new Class[]{KMCoupon.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "99e013148c16dca7faaddfbecaaadafb", new Class[]{KMCoupon.class}, void.class);
        } else {
            // No null checks here: handleCouponStream reaches this only after canShowCoupon and
            // hasPopupHost, and the coupon is wrapped in a one-element list for
            // CouponListPopupView.
            this.popupHost.addPopupView(this.homeTabComponent.inject(new CouponListPopupView(getContext(), Lists.newArrayList(coupon))));
        }
    }

    public final void handleCouponStream(KMResCoupon response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "71c36385d6e36db37ac42efe6ffc1afd", 4611686018427387904L, new Class[]{KMResCoupon.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "71c36385d6e36db37ac42efe6ffc1afd", new Class[]{KMResCoupon.class}, void.class);
        } else {
            // The functions passed along the chain are, in order: a non-null data check,
            // extraction of the coupon, a non-null coupon check, canShowCoupon, hasPopupHost, and
            // finally showCouponPopup, so the popup call comes after every check.
            com.annimon.stream.g.b(response).a((KMResCoupon result) -> result.getData() != null).a((KMResCoupon result) -> result.getData()).a((KMCoupon coupon) -> coupon != null).a(this::canShowCoupon).a(this::hasPopupHost).a(this::showCouponPopup);
        }
    }

    public final void handlePushCoupons(KMResCouponPushList response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "8b247bbba784b4a266a6d1eea6f0ea42", 4611686018427387904L, new Class[]{KMResCouponPushList.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "8b247bbba784b4a266a6d1eea6f0ea42", new Class[]{KMResCouponPushList.class}, void.class);
        } else {
            // Follows the same order as handleCouponStream, with a non-empty list check and the
            // list variants canShowPushCoupons and hasPopupHostForList placed before
            // showPushCouponList.
            com.annimon.stream.g.b(response).a((KMResCouponPushList result) -> result.getData() != null).a((KMResCouponPushList result) -> result.getData()).a((List coupons) -> ListUtils.isNotEmpty(coupons)).a(this::canShowPushCoupons).a(this::hasPopupHostForList).a(this::showPushCouponList);
        }
    }

    public final void onRuleRequested(Boolean required) {
        if (PatchProxy.isSupport(new Object[]{required}, this, changeQuickRedirect, false, "9f6742c1b2361473ed3de15ce2f29e9b", 4611686018427387904L, new Class[]{Boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{required}, this, changeQuickRedirect, false, "9f6742c1b2361473ed3de15ce2f29e9b", new Class[]{Boolean.class}, void.class);
        } else {
            // The required flag is ignored, so every emission opens the dialog.
            showFirstRuleDialog();
        }
    }

    @Override
    public void onCityChanged(KMResCityList.NWCityInfo cityInfo) {
        if (PatchProxy.isSupport(new Object[]{cityInfo}, this, changeQuickRedirect, false, "35389f51f8419be7a34332e54a4f33dc", 4611686018427387904L, new Class[]{KMResCityList.NWCityInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo}, this, changeQuickRedirect, false, "35389f51f8419be7a34332e54a4f33dc", new Class[]{KMResCityList.NWCityInfo.class}, void.class);
        } else {
            // The city info is not used; any city change resets popupManager through refreshData.
            refreshData();
        }
    }

    @Override
    public void onHomePageChecked(boolean fine) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cac95054aeea4312db41cac53df7fcb3", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cac95054aeea4312db41cac53df7fcb3", new Class[]{boolean.class}, void.class);
            return;
        }
        this.logger.log(Logger.Level.D, "检查首页失败结果：{0}", Boolean.valueOf(fine));
        // The list is reset only on a false result, and only once listFragment exists.
        if (!fine && this.listFragment != null) {
            this.listFragment.reset();
        }
    }

    public final void onSecondRuleRequested(Boolean required) {
        if (PatchProxy.isSupport(new Object[]{required}, this, changeQuickRedirect, false, "bbc787963f83806b7bc09bef16dd58e6", 4611686018427387904L, new Class[]{Boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{required}, this, changeQuickRedirect, false, "bbc787963f83806b7bc09bef16dd58e6", new Class[]{Boolean.class}, void.class);
        } else {
            // As in onRuleRequested, the flag is not read.
            showSecondRuleDialog();
        }
    }

    public final boolean canShowCoupon(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "02304a7535dbb0362afa53c8ba6de384", 4611686018427387904L, new Class[]{KMCoupon.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "02304a7535dbb0362afa53c8ba6de384", new Class[]{KMCoupon.class}, boolean.class)).booleanValue();
        }
        // The coupon is not read; the only check is that the fragment has a context.
        return getContext() != null;
    }

    public final boolean canShowPushCoupons(List coupons) {
        if (PatchProxy.isSupport(new Object[]{coupons}, this, changeQuickRedirect, false, "d45b46d4848656dd5df183c607c5c650", 4611686018427387904L, new Class[]{List.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{coupons}, this, changeQuickRedirect, false, "d45b46d4848656dd5df183c607c5c650", new Class[]{List.class}, boolean.class)).booleanValue();
        }
        // The list is not read; like canShowCoupon, this only checks for a context.
        return getContext() != null;
    }

    public void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13d9acc39a4ec45b500122c65d9c0725", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13d9acc39a4ec45b500122c65d9c0725", new Class[0], void.class);
        } else {
            // Also called from onViewCreated, after subscribeStreams has run, so the streams
            // already have subscribers when reset is called.
            this.popupManager.reset();
        }
    }

    public final void showPushCouponList(List couponList) {
        if (PatchProxy.isSupport(new Object[]{couponList}, this, changeQuickRedirect, false, "34fbe9496a549e749f1ef4d8c967b3d1", 4611686018427387904L, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{couponList}, this, changeQuickRedirect, false, "34fbe9496a549e749f1ef4d8c967b3d1", new Class[]{List.class}, void.class);
        } else {
            // Reached from handlePushCoupons only when the list is non-empty and both the context
            // check and the popupHost check have passed.
            this.popupHost.addPopupView(this.homeTabComponent.inject(new PushCouponListPopupView(getContext(), couponList)));
        }
    }

    public final boolean hasPopupHost(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "3bfbbda61fc574e8a7338e55b05859ea", 4611686018427387904L, new Class[]{KMCoupon.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "3bfbbda61fc574e8a7338e55b05859ea", new Class[]{KMCoupon.class}, boolean.class)).booleanValue();
        }
        // The argument is unused and only lets this method take its place in the
        // handleCouponStream chain.
        return this.popupHost != null;
    }

    public final boolean hasPopupHostForList(List couponList) {
        if (PatchProxy.isSupport(new Object[]{couponList}, this, changeQuickRedirect, false, "f21aeb30afcd031883bb16837ef3ea12", 4611686018427387904L, new Class[]{List.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{couponList}, this, changeQuickRedirect, false, "f21aeb30afcd031883bb16837ef3ea12", new Class[]{List.class}, boolean.class)).booleanValue();
        }
        return this.popupHost != null;
    }

    public void refreshListData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0664374ea6542a89679b0ac9c34b06cb", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0664374ea6542a89679b0ac9c34b06cb", new Class[0], void.class);
        } else if (this.listFragment != null) {
            this.listFragment.refresh();
        }
    }

    public void dismissPopups() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02fbb8a568ab471da50a95094fea46df", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02fbb8a568ab471da50a95094fea46df", new Class[0], void.class);
        } else {
            this.popupManager.dismissAll();
        }
    }

    public void resetSubPages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83a26628bc2992bed7cce8677ba20b57", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83a26628bc2992bed7cce8677ba20b57", new Class[0], void.class);
            return;
        }
        // Each child is reset only if it exists, so this can be called before onCreateView.
        if (this.errorFragment != null) {
            this.errorFragment.reset();
        }
        if (this.listFragment != null) {
            this.listFragment.reset();
        }
    }

    public boolean isListReady() {
        // Unlike refreshListData, this does not check listFragment, so it may only be called after
        // onCreateView has set it.
        return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "050491a30fcd938d09cb9f78c788a315", 4611686018427387904L, new Class[0], boolean.class) ? this.listFragment.isReady() : ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "050491a30fcd938d09cb9f78c788a315", new Class[0], boolean.class)).booleanValue();
    }

    public void onResumeRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59f675559f56be601103ad2fc2edc773", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59f675559f56be601103ad2fc2edc773", new Class[0], void.class);
            return;
        }
        // prepareRefresh runs before refreshAll resets the children, and listFragment must already
        // exist at this point.
        this.listFragment.prepareRefresh();
        refreshAll();
    }

    public void refreshAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7102c762fda4f1318c438e6d4b012157", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7102c762fda4f1318c438e6d4b012157", new Class[0], void.class);
            return;
        }
        // The reset runs before the list refresh, so the refresh starts from reset children.
        resetSubPages();
        refreshListData();
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "b85aa740b68c53718fd131e3e2284390", 4611686018427387904L, new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "b85aa740b68c53718fd131e3e2284390", new Class[]{Activity.class}, void.class);
            return;
        }
        super.onAttach(activity);
        // An activity that does not implement PopupHost leaves popupHost null, which turns off the
        // popup paths.
        if (activity instanceof PopupHost) {
            this.popupHost = (PopupHost) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1c81da643b0adf7c77b1e0d385e71396", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1c81da643b0adf7c77b1e0d385e71396", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.a(this, rootView);
        // Must come before subscribeStreams and any logging, because popupManager and logger are
        // injected here; homeTabComponent has to be set already.
        this.homeTabComponent.inject(this);
        setupErrorFragment(savedInstanceState);
        // Needs errorFragment from the line above; on restore, this is the instance found by tag.
        this.errorFragment.setErrorListener(this);
        setupListFragment(savedInstanceState);
        // Subscribing last means the handlers see emissions only once both children are in place.
        subscribeStreams();
        return rootView;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac232a7b01038886289e44f996b03594", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac232a7b01038886289e44f996b03594", new Class[0], void.class);
            return;
        }
        super.onStart();
        // Paired with pageEnd in onStop under the same page key.
        StatisticsReporter.pageStart(this, "page_csu_list");
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73c29381c0aa6d036aad27b1d92a8eb5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73c29381c0aa6d036aad27b1d92a8eb5", new Class[0], void.class);
            return;
        }
        super.onStop();
        // Closes the page span opened in onStart with the same key.
        StatisticsReporter.pageEnd(this, "page_csu_list");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "72b143cfd69117ba58ee05dea5ceb8c2", 4611686018427387904L, new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "72b143cfd69117ba58ee05dea5ceb8c2", new Class[]{View.class, Bundle.class}, void.class);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Resets popupManager once the view exists; onCityChanged takes the same path through
        // refreshData.
        refreshData();
    }
}
