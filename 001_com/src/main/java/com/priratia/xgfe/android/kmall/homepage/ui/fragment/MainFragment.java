/*
 * Runs the home screen: it picks one of two child list fragments and around that list shows a
 * floating promotion badge, a new-customer entry image, an address bar, a login guide and popups
 * fed by the home view models. The behaviour that differs by user kind sits in the
 * ContinuousBuyCallback pair in callbacks, and currentCallback holds the active one. onViewCreated
 * wires things in a fixed order: choose the callback and the child list, subscribe the view-model
 * streams, look up the views, then apply the login state. Popups are handed to the activity as a
 * HomePopupHost instead of being attached here. Scroll and refresh events from the child list come
 * back through listCallback, and all Rx subscriptions are bound to the fragment lifecycle.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.dianping.imagemanager.DPImageView;
import com.dianping.imagemanager.utils.downloadphoto.DownloadResult;
import com.dianping.imagemanager.utils.downloadphoto.ImageDownloadListener;
import com.dianping.imagemanager.utils.downloadphoto.ImageRequest;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.commonwidget.CommonAlertDialog;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.config.parser.AddressTipParser;
import com.priratia.xgfe.android.kmall.component.config.parser.CouponTipParser;
import com.priratia.xgfe.android.kmall.component.notification.CommonTopNotificationView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeDataManager;
import com.priratia.xgfe.android.kmall.homepage.HomeLifecycleEvent;
import com.priratia.xgfe.android.kmall.homepage.HomePopupHost;
import com.priratia.xgfe.android.kmall.homepage.HomePopupManager;
import com.priratia.xgfe.android.kmall.homepage.ListCallback;
import com.priratia.xgfe.android.kmall.homepage.MainListFragment;
import com.priratia.xgfe.android.kmall.repo.http.KMResBannerList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHomeCouponTip;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.AddressViewModel;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.CouponViewModel;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.CustomerViewModel;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.PopupViewModel;
import com.priratia.xgfe.android.kmall.kahome.fragment.KAMainFragment;
import com.priratia.xgfe.android.kmall.mmp.MMPHomeActivity;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.ContinuousBuyManager;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.ContinuousBuyManager2;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMNewCustomerBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMResCouponPushList;
import com.priratia.xgfe.android.kmall.repo.http.KMResRedPackageList;
import com.priratia.xgfe.android.kmall.repo.http.ReceiveTaskDialogBean;
import com.priratia.xgfe.android.kmall.usercenter.model.CouponModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BannerNewCustomerPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.RedPackageListPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.BannerPromotionPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.ContinuousBuyActivityPopView;
import com.priratia.xgfe.android.kmall.utils.widget.component.PushCouponListPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.PushCouponClickPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.ReceiveTaskPopView;
import com.priratia.xgfe.lint.utils.ViewClickUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;

public class MainFragment extends BaseFragment {

    /**
     * Most methods below check this first. When PatchProxy.isSupport reports a redirect for the
     * method's key, PatchProxy.accessDispatch runs instead and the usual body is skipped. Methods
     * that return a value return the dispatched result.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * The child list currently in mainListContainer, either a KAMainFragment or a
     * MainListFragment. It is null until the first replace. The refresh, scroll and hidden-state
     * calls choose their cast with instanceof, so a null or any other type is ignored.
     */
    public Fragment listFragment;
    /**
     * Set in onAttach only when the activity implements HomePopupHost. Otherwise it stays null,
     * and the popup paths that null-check it drop their popup.
     */
    private HomePopupHost popupHost;
    private View addressPopView;
    private TextView addressText;
    /**
     * The floating promotion badge. setAddressPopVisible slides it half out and back in, and it is
     * kept hidden while the new-customer entry image is visible.
     */
    private View continuousBuyFloat;
    private RmbView rmbView;
    private TextView descText;
    private LinearLayout mLayoutLogin;
    /**
     * Set when ContinuousBuyManager2 emits. While it is true, scrolling back near the top does not
     * slide the badge back in. It is cleared once the list has scrolled at least one screen
     * height.
     */
    private boolean newCustomerShown;
    /**
     * Receives the download of the banner's big image. Its download listener decides between the
     * new-customer popup and the small entry image.
     */
    private DPImageView newCustomerStanceImage;
    private DPImageView newCustomerImage;
    private RedPackageListPopupView redPackagePopup;
    /**
     * The last banner received from any of the three banner streams. showNewCustomerImage and the
     * new-customer popup read it.
     */
    private KMNewCustomerBanner newCustomerBanner;
    public Logger logger;
    /**
     * The shared popup source: both strategies subscribe to its streams and trigger its loads
     * through refreshViewModel.
     */
    public PopupViewModel homeViewModel;
    public ConfigCache configManager;
    public CouponModel userManager;
    public AddressViewModel addressViewModel;
    public CouponViewModel couponViewModel;
    public CustomerViewModel customerViewModel;
    /**
     * Backs the stored flag that decides whether the address bar may appear at all.
     */
    private RxSharedPreferences preferences;
    /**
     * Despite the name, this records whether the badge is slid in. It starts true, so the first
     * hide request animates and any repeated request with the same value is ignored.
     */
    private boolean addressPopVisible;
    // [0] serves the regular home list, [1] the KA home list
    private ContinuousBuyCallback[] callbacks;
    /**
     * Starts as callbacks[0], and initCurrentCallback replaces it according to the user kind.
     * References such as currentCallback::showBuy capture the object at subscribe time, so a later
     * switch does not redirect streams that were already subscribed.
     */
    private ContinuousBuyCallback currentCallback;
    /**
     * Raised on login and consumed by the next home-selected event, which then picks the callback
     * and child list again.
     */
    private boolean needRefresh;
    /**
     * Passed to whichever child list is created, so its refresh, reset and scroll events reach
     * this fragment.
     */
    private ListCallback listCallback;

    public MainFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "cabdf1a26e7fd49e3d04e96864afa14a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "cabdf1a26e7fd49e3d04e96864afa14a");
            return;
        }
        // The shared singletons are fetched once per instance, while the address, coupon and
        // customer view models are created fresh for each fragment.
        logger = LogUtils.getLogger();
        homeViewModel = PopupViewModel.getInstance();
        configManager = ConfigCache.getInstance();
        userManager = CouponModel.getInstance();
        addressViewModel = new AddressViewModel();
        couponViewModel = new CouponViewModel();
        customerViewModel = new CustomerViewModel();
        preferences = AppModule.getRxPreferences();
        addressPopVisible = true;
        // The first strategy drives the full home. It shows the badge and slides it on scroll,
        // loads the regular popups, subscribes the broad set of home streams, and adds the extra
        // streams on refresh or login.
        callbacks = new ContinuousBuyCallback[]{new ContinuousBuyCallback() {
            @Override
            public void initViews(View view) {
                initContinuousBuyViews(view);
            }

            @Override
            public void showBuy(KMResContinuousBuy data) {
                showContinuousBuy(data);
            }

            @Override
            public void setPopVisible(boolean visible) {
                MainFragment.this.setAddressPopVisible(visible);
            }

            @Override
            public void hideFloat() {
                hideContinuousBuyFloat();
            }

            @Override
            public void refreshViewModel() {
                homeViewModel.loadPopups();
            }

            @Override
            public void subscribeData() {
                subscribeHomeData();
            }

            @Override
            public void subscribeExtra() {
                subscribeExtraData();
            }
        }, new ContinuousBuyCallback() {

            // The second strategy, used for KA users, still looks up the badge views. It hides the
            // badge on every showBuy or slide request, loads the KA popups instead, subscribes
            // only the coupon and dialog streams, and has no extra streams.
            @Override
            public void initViews(View view) {
                initContinuousBuyViews(view);
            }

            @Override
            public void showBuy(KMResContinuousBuy data) {
                hideContinuousBuyFloat();
            }

            @Override
            public void setPopVisible(boolean visible) {
                hideContinuousBuyFloat();
            }

            @Override
            public void hideFloat() {
                hideContinuousBuyFloat();
            }

            @Override
            public void refreshViewModel() {
                homeViewModel.loadKaPopups();
            }

            @Override
            public void subscribeData() {
                subscribeViewModelData();
            }

            @Override
            public void subscribeExtra() {
            }
        }};
        // This is the default before the user kind is known. onAttach runs before onViewCreated,
        // so on the first attach clearServiceCards refreshes through this first strategy.
        currentCallback = callbacks[0];
        needRefresh = false;
        listCallback = new ListCallback() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh makes the first strategy subscribe the extra streams again and
                // reload the extra popups. The second strategy does nothing here.
                currentCallback.subscribeExtra();
            }

            @Override
            public void onListReset() {
                // A list reset hides the address bar and stores false. refreshAddressPop then
                // keeps the bar hidden until initAddressViews writes true on the next view
                // creation.
                hideAddressPop();
                saveAddressPopFlag(false);
            }

            @Override
            public void onOffsetChanged(int offset) {
                // Scroll callbacks can arrive after detachment, and without a context the screen
                // height cannot be measured.
                if (getContext() == null) {
                    return;
                }
                // The offset is compared by magnitude with one screen height. With a 1920 px
                // screen, an offset of -2000 slides the badge half out and clears
                // newCustomerShown. An offset of -500 slides it back in, unless newCustomerShown
                // is still set.
                if (Math.abs(offset) >= DensityUtils.getScreenHeight(getContext())) {
                    currentCallback.setPopVisible(false);
                    newCustomerShown = false;
                } else if (!newCustomerShown) {
                    currentCallback.setPopVisible(true);
                }
            }
        };
    }

    @Override
    public Integer getLayoutId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "1e5cbf81261e9c1da0c0658319aa7e96", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "1e5cbf81261e9c1da0c0658319aa7e96");
        }
        return R.layout.fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeRedirect, false, "6c89c70108aa300dafdf129d5c20b989", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeRedirect, false, "6c89c70108aa300dafdf129d5c20b989");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // Home lifecycle events pass only when they carry type 0. onHomeEvent then applies any
        // refresh left pending by a login.
        HomeDataManager.getInstance().observe()
                .compose(bindToLifecycle())
                .filter(MainFragment::isHomeSelected)
                .subscribe(RxLogger.wrap(this::onHomeEvent));
        // This must come before the calls below that go through currentCallback. It sets the
        // strategy, puts the matching child list in place and subscribes that strategy's streams.
        initCurrentCallback();
        // Looks up the entry image that onContinuousBuyChanged, showNewCustomerImage and
        // isContinuousBuyShowing dereference, and subscribes the coupon results of the entry
        // click.
        initNewCustomerViews(view);
        // Writes true to the address-pop preference, subscribes the address text, and requests an
        // address when the user is logged in.
        initAddressViews(view);
        // Subscribes the coupon tip and schedules its request for 2000 ms later.
        subscribeCustomerData();
        // Both strategies look up the same badge views and subscribe the two continuous-buy
        // managers here.
        currentCallback.initViews(view);

        mLayoutLogin = view.findViewById(R.id.ll_login_guide);
        ViewClickUtils.onClick(mLayoutLogin, RxLogger.wrap(this::onLoginGuideClick));
        // Needs mLayoutLogin from the lookup above. When logged in it hides the guide; otherwise
        // it shows the guide and reports an exposure each time.
        updateLoginGuide();

        // Setting a click listener also makes the root view clickable, so taps on its empty areas
        // are consumed here. Beyond the dispatch check, the handler does nothing.
        view.setOnClickListener(MainFragment::onRootClick);
    }

    public static final Boolean isHomeSelected(HomeLifecycleEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, null, changeRedirect, true, "ef6c09c1d625858e314dfbf260d8f2ee", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, null, changeRedirect, true, "ef6c09c1d625858e314dfbf260d8f2ee");
        }
        return event.hasType(0);
    }

    public final void onHomeEvent(HomeLifecycleEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeRedirect, false, "25658e965b4502a6e3cbb7b0e70b2778", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeRedirect, false, "25658e965b4502a6e3cbb7b0e70b2778");
            return;
        }
        // The flag is cleared before the work, so one login leads to one new pick. The user kind
        // may change with the login, so the child list is rebuilt and the login guide is updated.
        if (needRefresh) {
            needRefresh = false;
            initCurrentCallback();
            updateLoginGuide();
        }
    }

    public final void onLoginGuideClick(Void ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeRedirect, false, "0611a609d551a6def6f30df5110894ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeRedirect, false, "0611a609d551a6def6f30df5110894ea");
            return;
        }
        XGRouterHelps.getInstance().routeToLoginAgent(getContext());
        // The tap is reported after routing to login, under the same page id that the page-view
        // reports use.
        ReportHelper.reportClick(this, "b_kuailv_kfeh4zoe_mc", "page_csu_list", null);
    }

    public static final void onRootClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeRedirect, true, "ca9e4563df03b3a37f146907725c29e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeRedirect, true, "ca9e4563df03b3a37f146907725c29e1");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeRedirect, false, "a27d953e634381e8ab79c1cd39ea6af5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeRedirect, false, "a27d953e634381e8ab79c1cd39ea6af5");
            return;
        }
        super.onAttach(activity);
        // An activity without HomePopupHost leaves popupHost null, and the popups guarded by a
        // null check are then not shown.
        if (activity instanceof HomePopupHost) {
            popupHost = (HomePopupHost) activity;
        }
        // Each attach asks the active strategy to reload its popups. The results arrive later
        // through the streams that subscribeData registered.
        clearServiceCards();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "18086ee448fef1bd0c877a7992d9554a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "18086ee448fef1bd0c877a7992d9554a");
            return;
        }
        super.onStart();
        // Page view and disappear are reported on every start and stop under the same page id, so
        // they pair up across visibility changes.
        ReportHelper.reportPageView(this, "page_csu_list");
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "4ad8814b2d05bd748afc4e868d76c890", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "4ad8814b2d05bd748afc4e868d76c890");
            return;
        }
        super.onStop();
        ReportHelper.reportPageDisappear(this, "page_csu_list");
    }

    public void clearServiceCards() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "87f9ed275057790bef45a826a3d70591", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "87f9ed275057790bef45a826a3d70591");
            return;
        }

        // Regular users reload the regular popup set and KA users the KA set, depending on which
        // strategy is active at call time.
        currentCallback.refreshViewModel();
    }

    public void refreshFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "0ad253a0bbc773d236f70e69f6e051a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "0ad253a0bbc773d236f70e69f6e051a6");
            return;
        }

        // Only the address bar is checked again here; the child list is refreshed separately
        // through refreshListFragment.
        refreshAddressPop();
    }

    public void refreshListFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "82b366e67365b129a468a258715ed45c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "82b366e67365b129a468a258715ed45c");
            return;
        }
        // Dispatches on the actual child type. When listFragment is null or of another type,
        // nothing happens.
        if (listFragment instanceof KAMainFragment) {
            ((KAMainFragment) listFragment).refresh();
        } else if (listFragment instanceof MainListFragment) {
            ((MainListFragment) listFragment).refresh();
        }
    }

    /** The home screen's scroll-to-top anchor: the list child scrolls to its top. */
    public void scrollToTop() {
        // For the KA child the same effect comes from scrolling to position 0.
        if (listFragment instanceof KAMainFragment) {
            ((KAMainFragment) listFragment).scrollToPosition(0);
        } else if (listFragment instanceof MainListFragment) {
            ((MainListFragment) listFragment).scrollToTop();
        }
    }

    public final boolean isListFragmentShowing() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "b9721c14cd74c4f9d4ec041a048cd4cc", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "b9721c14cd74c4f9d4ec041a048cd4cc");
        }
        // Reports whether the child list currently shows its scroll-to-top control, and returns
        // false when no known child is in place.
        if (listFragment instanceof KAMainFragment) {
            return ((KAMainFragment) listFragment).isScrollTopShown();
        } else if (listFragment instanceof MainListFragment) {
            return ((MainListFragment) listFragment).isScrollToTopShowing();
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "5ca08e1549c810ca96ce04cb6960ccab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "5ca08e1549c810ca96ce04cb6960ccab");
            return;
        }
        super.onHiddenChanged(hidden);
        // The hidden state reaches the child list only while the hosting activity is not in its
        // error-page state, so the child does not see toggles made over an error page.
        if (listFragment != null && isHomeShowing()) {
            listFragment.onHiddenChanged(hidden);
        }
        // Becoming visible checks login and the stored flag again, which may request a new
        // address.
        if (!hidden) {
            refreshAddressPop();
        }
        // A logged-out user never keeps the badge after a visibility change.
        if (!UserManager.getInstance().isLogin()) {
            currentCallback.hideFloat();
        }
    }

    private boolean isHomeShowing() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "7f84e56e9398c938f01dc844d0696435", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "7f84e56e9398c938f01dc844d0696435");
        }
        boolean isHome = false;

        // Only HomeActivity and MMPHomeActivity can count as showing home; any other host yields
        // false.
        if (getActivity() instanceof HomeActivity) {
            isHome = !((HomeActivity) getActivity()).isShowErrorPageState();
        } else if (getActivity() instanceof MMPHomeActivity) {
            isHome = !((MMPHomeActivity) getActivity()).isShowErrorPageState();
        }

        return isHome;
    }

    private void updateLoginGuide() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "12c425b6a2d6a029984c57030cf736b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "12c425b6a2d6a029984c57030cf736b7");
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            mLayoutLogin.setVisibility(View.GONE);
        } else {
            mLayoutLogin.setVisibility(View.VISIBLE);
            ReportHelper.reportView(this, "b_kuailv_kfeh4zoe_mv", "page_csu_list", null);
        }
    }

    private void initCurrentCallback() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "953336f7c84e4e4611863e586135c451", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "953336f7c84e4e4611863e586135c451");
            return;
        }
        // The user kind chooses both the strategy and the child fragment type. subscribeData then
        // runs on the strategy that was just chosen.
        if (UserManager.getInstance().isKaUser()) {
            currentCallback = callbacks[1];
            showKaMainFragment();
        } else {
            currentCallback = callbacks[0];
            showMainListFragment();
        }
        currentCallback.subscribeData();
    }

    private void initNewCustomerViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "f037947684611cf06e9549d74b85a7c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "f037947684611cf06e9549d74b85a7c1");
            return;
        }
        newCustomerStanceImage = view.findViewById(R.id.new_customer_stance);
        newCustomerImage = view.findViewById(R.id.new_customer_iv);
        // The banner placeholder drawable shows until the entry image loads.
        newCustomerImage.setPlaceholder(1, R.drawable.img_ph_banner);
        newCustomerImage.setOnClickListener(this::onNewCustomerClick);
        // Coupons received after an entry tap arrive on couponList and open the coupon list
        // dialog. Failures arrive as messages and become a toast.
        customerViewModel.couponList.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::routeToCouponList));
        customerViewModel.errorMessage.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onNewCustomerError));
    }

    public final void onNewCustomerClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "50cc8a85eeb705235e3fc550e470907c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "50cc8a85eeb705235e3fc550e470907c");
            return;
        }
        // The tap is reported before the login check, so taps by logged-out users are counted too.
        ReportHelper.reportClick(this, "b_utrwx53c", "page_csu_list", null);
        if (!UserManager.getInstance().isLogin()) {
            XGRouterHelps.getInstance().routeToLoginAgent(view.getContext());
        } else {
            // Receiving is asynchronous. The resulting list comes back through
            // customerViewModel.couponList and is handled by routeToCouponList.
            customerViewModel.receiveCoupons(view);
        }
    }

    public final void routeToCouponList(List couponList) {
        if (PatchProxy.isSupport(new Object[]{couponList}, this, changeRedirect, false, "56dc85d697a018861ebeb3352d4167f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{couponList}, this, changeRedirect, false, "56dc85d697a018861ebeb3352d4167f1");
            return;
        }
        XGRouterHelps.getInstance().routeToCouponListDialog(couponList, getContext());
        // Once coupons are received the entry image is hidden, which lets onContinuousBuyChanged
        // show the badge again on its next update.
        newCustomerImage.setVisibility(View.GONE);
    }

    public final void onNewCustomerError(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, "3535dcc0d950c2a1f2a470740b0bfdf2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, "3535dcc0d950c2a1f2a470740b0bfdf2");
            return;
        }
        // Errors can arrive after detachment; without a context no toast is built.
        if (getContext() != null) {
            LogUtils2.logDebug("MainFragment newCustomerViewModel errorSub");
            PckToast.make(getContext(), msg, PckToast.Duration.SHORT).show();
        }
    }

    private void initContinuousBuyViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "65d5d385a1465768c30bee4ee1aa4c6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "65d5d385a1465768c30bee4ee1aa4c6e");
            return;
        }
        continuousBuyFloat = view.findViewById(R.id.fl_continuous_buy_float);
        rmbView = view.findViewById(R.id.view_rmb);
        descText = view.findViewById(R.id.tv_desc);
        // Both managers' streams are bound to the view lifecycle. The first updates the badge; the
        // second only marks the new-customer state and slides the badge out.
        ContinuousBuyManager.getInstance().toObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onContinuousBuyChanged));
        ContinuousBuyManager2.getInstance().toObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onCustomerUpdated));
    }

    public final void onContinuousBuyChanged(KMResContinuousBuy buy) {
        if (PatchProxy.isSupport(new Object[]{buy}, this, changeRedirect, false, "31f029d8d1b8093829e9067b97d02125", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{buy}, this, changeRedirect, false, "31f029d8d1b8093829e9067b97d02125");
            return;
        }
        // The entry image has priority: any visibility other than GONE, visible or invisible,
        // drops the update.
        if (newCustomerImage.getVisibility() != View.GONE) {
            LogUtils2.logDebug("ContinuousBuyDataUpdateCallback newCustomerView is visible");
            return;
        }
        currentCallback.showBuy(buy);
    }

    public final void onCustomerUpdated(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, "d666127ed46ea86234ce2724ed0b97c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, "d666127ed46ea86234ce2724ed0b97c1");
            return;
        }
        // The flag is set first so that onOffsetChanged does not slide the badge back in until the
        // list has scrolled at least one screen height.
        newCustomerShown = true;
        currentCallback.setPopVisible(false);
    }

    private void initAddressViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "87e57140a9c10b4464f2799fe7c4d9cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "87e57140a9c10b4464f2799fe7c4d9cf");
            return;
        }
        addressPopView = view.findViewById(R.id.view_address_pop);
        addressText = view.findViewById(R.id.tv_address);

        // Each view creation resets the stored flag to true, so a list reset during an earlier
        // view does not carry over.
        saveAddressPopFlag(true);
        // Must follow the flag write, because refreshAddressPop reads the value just stored.
        subscribeAddressData();
    }

    @Override
    public void onLoginStatesChange(boolean isLogin) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "a87ae326ba3a71456086d952c9b82f67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "a87ae326ba3a71456086d952c9b82f67");
            return;
        }
        super.onLoginStatesChange(isLogin);
        // Only logins are handled here; a logout leaves the screen as it is until other callbacks
        // change it.
        if (isLogin) {
            needRefresh = true;
            if (!UserManager.getInstance().isLogin()) {
                currentCallback.hideFloat();
            }
            // Subscribes the extra streams and schedules the coupon tip now. The switch of child
            // list waits for needRefresh to be consumed in onHomeEvent.
            currentCallback.subscribeExtra();
            refreshHomeData();
        }
    }

    private void subscribeCustomerData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "6e413c2194803d8ebeccfbdab8b787f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "6e413c2194803d8ebeccfbdab8b787f7");
            return;
        }
        // The subscription comes before the delayed request, so the tip has a listener when it
        // arrives.
        couponViewModel.couponTip.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::showHomeCouponTip));
        refreshHomeData();
    }

    public final void showHomeCouponTip(KMResHomeCouponTip.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "1669024c1c6f2aa0e6260e95c024ec00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "1669024c1c6f2aa0e6260e95c024ec00");
            return;
        }
        // Each step can come up empty. No activity, a finishing activity, or a content view that
        // is not a ViewGroup all end in logCouponTipError instead of a notification.
        Optional.ofNullable(getActivity())
                .filter(activity -> !activity.isFinishing())
                .map(activity -> activity.getWindow())
                .map(window -> window.getDecorView())
                .map(view -> view.findViewById(android.R.id.content))
                .select(ViewGroup.class)
                .ifPresentOrElse(content -> showCommonNotification(data, content), MainFragment::logCouponTipError);
    }

    public final void showCommonNotification(KMResHomeCouponTip.Data data, ViewGroup content) {
        if (PatchProxy.isSupport(new Object[]{data, content}, this, changeRedirect, false, "ebf47800b80b2f373bb9cde7c51a228c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, content}, this, changeRedirect, false, "ebf47800b80b2f373bb9cde7c51a228c");
            return;
        }
        LogUtils2.logInfo("SharkPushManager handleCommonNotification()");
        // The notification is given the activity's content container found above, not this
        // fragment's own view.
        CommonTopNotificationView.showCoupon(getActivity(), content, data);
    }

    public static final void logCouponTipError() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeRedirect, true, "8ea9350e26b6265e0f12e459a59ec276", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeRedirect, true, "8ea9350e26b6265e0f12e459a59ec276");
            return;
        }
        LogUtils2.logInfo("首页优惠券过去提醒错误");
    }

    private void refreshHomeData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "51882e18f4203a72579479c475ba2470", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "51882e18f4203a72579479c475ba2470");
            return;
        }
        // Handler() with no arguments posts to the looper of the calling thread. The tip request
        // runs 2000 ms later, and view creation and each login schedule their own request.
        new Handler().postDelayed(this::refreshAddressViewModel, 2000L);
    }

    public final void refreshAddressViewModel() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "ec3fe76d6500fe22c7734d4f12b45b51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "ec3fe76d6500fe22c7734d4f12b45b51");
            return;
        }
        // The result is delivered through couponTip to showHomeCouponTip.
        couponViewModel.requestCouponTip();
    }

    private void subscribeAddressData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "c47679300a73c48f5d29193565c4d25f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "c47679300a73c48f5d29193565c4d25f");
            return;
        }
        // Address strings go to setAddressText. The request follows the subscription, so its
        // result has a listener.
        addressViewModel.address.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::setAddressText));
        refreshAddressPop();
    }

    private void setAddressText(String address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeRedirect, false, "d88895c884c003078a4d6670064716bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeRedirect, false, "d88895c884c003078a4d6670064716bf");
            return;
        }
        // The stream can emit after the views are gone, and without both views there is nothing to
        // update.
        if (addressPopView == null || addressText == null) {
            return;
        }
        // An empty or null address hides the bar instead of showing empty text.
        if (TextUtils.isEmpty(address)) {
            addressPopView.setVisibility(View.GONE);
        } else {
            addressPopView.setVisibility(View.VISIBLE);
            addressText.setText(address);
        }
    }

    private void refreshAddressPop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "955bf4c2d63d088e20fec7136024e524", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "955bf4c2d63d088e20fec7136024e524");
            return;
        }
        // Logged-out users and a stored false both hide the bar without a request. Otherwise the
        // bar is shown or hidden later, when setAddressText receives the requested address.
        if (!UserManager.getInstance().isLogin() || !isAddressPopNeeded()) {
            hideAddressPop();
            return;
        }
        addressViewModel.requestAddress();
    }

    private Boolean isAddressPopNeeded() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "6e25f5e1fc02a89eede3e791851aac16", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "6e25f5e1fc02a89eede3e791851aac16");
        }
        // The preference may hold no value yet. A missing value counts as true, so the bar shows
        // until a list reset stores false.
        final Boolean needShow = preferences.getBoolean("need_show_address_pop_view").get();
        return needShow != null ? needShow : true;
    }

    private void hideAddressPop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "24b598bf896233278d2f34f0bbe031dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "24b598bf896233278d2f34f0bbe031dc");
            return;
        }
        if (addressPopView != null) {
            addressPopView.setVisibility(View.GONE);
        }
    }

    private void setAddressPopVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "99a9d603d507f045eca5e5288c63792f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "99a9d603d507f045eca5e5288c63792f");
            return;
        }
        // Acts only on a change, so repeated scroll callbacks with the same state start no new
        // animation.
        if (addressPopVisible != visible) {
            addressPopVisible = visible;
            // Any running animation is cancelled first, so after a quick hide and show the older
            // animation does not finish on top of the newer one.
            continuousBuyFloat.animate().cancel();
            // Hiding moves the badge right by half its width, so a 200 px wide badge ends 100 px
            // to the right. Showing returns it to 0 after a 2000 ms delay. Both animations take
            // 300 ms.
            float translationX = visible ? 0 : continuousBuyFloat.getWidth() / 2.0f;
            continuousBuyFloat.animate().translationX(translationX).setStartDelay(visible ? 2000 : 0).setDuration(300).start();
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void subscribeViewModelData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "a4c351b8107100499267aaef7dd127a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "a4c351b8107100499267aaef7dd127a1");
            return;
        }
        // The KA strategy follows only these coupon, dialog and push-list streams. The banner,
        // badge, red-package, toast and task streams are not subscribed here.
        homeViewModel.couponResult.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::handleCoupon));
        homeViewModel.couponDialogEvent.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onCouponDialogRequested));
        homeViewModel.addressDialogEvent.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onAddressDialogRequested));
        homeViewModel.couponPushList.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::handleCouponPushList));
    }

    public final void handleCoupon(KMResCoupon resultData) {
        if (PatchProxy.isSupport(new Object[]{resultData}, this, changeRedirect, false, "46bf7f3b480c13115b9d10b9fdc3633f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resultData}, this, changeRedirect, false, "46bf7f3b480c13115b9d10b9fdc3633f");
            return;
        }
        // A null result, a failed response or a missing coupon ends the chain. The two filters
        // then ignore the coupon itself and only check that a popup host and a context exist.
        Optional.ofNullable(resultData)
                .filter(r -> r.isSuccess())
                .map(r -> r.getData())
                .map(data -> data.getCoupon())
                .filter(this::hasPopupHost)
                .filter(this::hasContext)
                .ifPresent(this::showPushCoupon);
    }

    /**
     * Takes the coupon only to fit the Optional filter; the result depends only on popupHost.
     */
    public final boolean hasPopupHost(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeRedirect, false, "aae0505d02cf78dc87f1e4b848c1d8f1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{coupon}, this, changeRedirect, false, "aae0505d02cf78dc87f1e4b848c1d8f1");
        }
        return popupHost != null;
    }

    public final boolean hasContext(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeRedirect, false, "bdaada6fa54082e2963498c998ae2f43", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{coupon}, this, changeRedirect, false, "bdaada6fa54082e2963498c998ae2f43");
        }
        return getContext() != null;
    }

    public final void showPushCoupon(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeRedirect, false, "0d7ed349391134e9d3d3460df738f2df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, changeRedirect, false, "0d7ed349391134e9d3d3460df738f2df");
            return;
        }
        // The popup is handed to the host instead of being attached to this fragment's view.
        // userManager is passed to the popup as its coupon model.
        popupHost.addPopupView(new PushCouponClickPopupView(getContext(), coupon, userManager));
    }

    public final void onCouponDialogRequested(Boolean ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeRedirect, false, "69bb0d903a1ecdd4e71a7f5b5f337ff5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeRedirect, false, "69bb0d903a1ecdd4e71a7f5b5f337ff5");
            return;
        }
        showCouponDialog();
    }

    public final void onAddressDialogRequested(Boolean ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeRedirect, false, "53e21bca9bf202c6046869a196b9eae9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeRedirect, false, "53e21bca9bf202c6046869a196b9eae9");
            return;
        }
        showAddressPopDialog();
    }

    public final void handleCouponPushList(KMResCouponPushList couponsResult) {
        if (PatchProxy.isSupport(new Object[]{couponsResult}, this, changeRedirect, false, "d82da3adfa5c4f0ef34e38db99023cb4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{couponsResult}, this, changeRedirect, false, "d82da3adfa5c4f0ef34e38db99023cb4");
            return;
        }
        // The same chain as handleCoupon, but for a coupon list. An empty list still passes, since
        // only a null ends the chain.
        Optional.ofNullable(couponsResult)
                .filter(r -> r.isSuccess())
                .map(r -> r.getData())
                .map(data -> data.getCouponList())
                .filter(this::hasPopupHostForList)
                .filter(this::hasContextForList)
                .ifPresent(this::showCouponListPopup);
    }

    /**
     * The list argument exists only to fit the filter signature; only popupHost matters.
     */
    public final boolean hasPopupHostForList(List coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeRedirect, false, "2b3e2b1e660ab8eec072c6911caf76d1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{coupon}, this, changeRedirect, false, "2b3e2b1e660ab8eec072c6911caf76d1");
        }
        return popupHost != null;
    }

    public final boolean hasContextForList(List coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeRedirect, false, "150561de1d5e8d7f9836c14b97da9866", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{coupon}, this, changeRedirect, false, "150561de1d5e8d7f9836c14b97da9866");
        }
        return getContext() != null;
    }

    public final void showCouponListPopup(List couponList) {
        if (PatchProxy.isSupport(new Object[]{couponList}, this, changeRedirect, false, "0be83e9ccbee8e1dcfc14944a66d6088", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{couponList}, this, changeRedirect, false, "0be83e9ccbee8e1dcfc14944a66d6088");
            return;
        }
        popupHost.addPopupView(new PushCouponListPopupView(getContext(), couponList, userManager));
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void subscribeHomeData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "de46ba09627161b463f1575ae0d281bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "de46ba09627161b463f1575ae0d281bf");
            return;
        }
        // The regular strategy follows the full set of home streams. Each subscription is bound to
        // the lifecycle and wrapped by RxLogger.
        homeViewModel.couponResult.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::handleCouponItem));
        homeViewModel.couponDialogEvent.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onCouponDialogChanged));
        homeViewModel.addressDialogEvent.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onAddressDialogChanged));
        homeViewModel.couponPushList.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::handleHomeCouponPushList));
        homeViewModel.newCustomerBanner.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::setNewCustomerBanner));
        homeViewModel.newCustomerBannerRefresh.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::refreshNewCustomerBanner));
        homeViewModel.pairAction.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::handlePairResult));
        // The banner list is reduced to its first banner. Lists with no data or no banners are
        // filtered out before firstBanner indexes into them.
        homeViewModel.bannerList.asObservable().compose(bindToLifecycle()).filter(MainFragment::hasBanner).map(MainFragment::firstBanner)
                .subscribe(RxLogger.wrap(this::showBannerDialog));
        homeViewModel.continuousBuy.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::updateContinuousBuy));
        // currentCallback is read now, at subscribe time. This runs inside initCurrentCallback
        // after the strategy is set, so it binds the strategy just chosen.
        homeViewModel.floatContinuousBuy.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(currentCallback::showBuy));
        // Any emission only tells HomePopupManager to refresh; the value itself is ignored.
        homeViewModel.popupRefresh.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(MainFragment::notifyHomePopup));
        homeViewModel.redPackageList.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::handleRedPackageList));
        homeViewModel.toastMessage.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::showToast));
        homeViewModel.receiveTask.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::showReceiveTask));
    }

    public final void handleCouponItem(KMResCoupon resultData) {
        if (PatchProxy.isSupport(new Object[]{resultData}, this, changeRedirect, false, "3b600df2805474db22fd7b8b0e0a9fc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resultData}, this, changeRedirect, false, "3b600df2805474db22fd7b8b0e0a9fc9");
            return;
        }
        // The same filter chain as handleCoupon, reached through the regular strategy's
        // subscription.
        Optional.ofNullable(resultData)
                .filter(r -> r.isSuccess())
                .map(r -> r.getData())
                .map(data -> data.getCoupon())
                .filter(this::hasPopupHostForPush)
                .filter(this::hasContextForPush)
                .ifPresent(this::showPushCouponDialog);
    }

    public final boolean hasPopupHostForPush(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeRedirect, false, "248bc96f969eddb9d37dd4dd71f09465", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{coupon}, this, changeRedirect, false, "248bc96f969eddb9d37dd4dd71f09465");
        }
        return popupHost != null;
    }

    public final boolean hasContextForPush(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeRedirect, false, "8bd46edba1207b5d62d24da11698ec89", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{coupon}, this, changeRedirect, false, "8bd46edba1207b5d62d24da11698ec89");
        }
        return getContext() != null;
    }

    public final void showPushCouponDialog(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeRedirect, false, "4c551bfbfefa643dae29b3beaf66d444", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, changeRedirect, false, "4c551bfbfefa643dae29b3beaf66d444");
            return;
        }
        popupHost.addPopupView(new PushCouponClickPopupView(getContext(), coupon, userManager));
    }

    public final void onCouponDialogChanged(Boolean ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeRedirect, false, "602c07e5fc6d08cf3a338295172e8b4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeRedirect, false, "602c07e5fc6d08cf3a338295172e8b4e");
            return;
        }
        showCouponDialog();
    }

    public final void onAddressDialogChanged(Boolean ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeRedirect, false, "46091a21fadf2d8c8ffc16d8bd2f62eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeRedirect, false, "46091a21fadf2d8c8ffc16d8bd2f62eb");
            return;
        }
        showAddressPopDialog();
    }

    public final void handleHomeCouponPushList(KMResCouponPushList couponsResult) {
        if (PatchProxy.isSupport(new Object[]{couponsResult}, this, changeRedirect, false, "885e8d9aaa99976ccee7075f4777aa0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{couponsResult}, this, changeRedirect, false, "885e8d9aaa99976ccee7075f4777aa0a");
            return;
        }
        // The same list chain as handleCouponPushList, reached through the regular strategy's
        // subscription.
        Optional.ofNullable(couponsResult)
                .filter(r -> r.isSuccess())
                .map(r -> r.getData())
                .map(data -> data.getCouponList())
                .filter(this::hasPopupHostForListAlt)
                .filter(this::hasContextForListAlt)
                .ifPresent(this::showCouponListPopupInPageAlt);
    }

    public final boolean hasPopupHostForListAlt(List coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeRedirect, false, "3a1b3a7b3743b5945ac46be2883ec3d2", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{coupon}, this, changeRedirect, false, "3a1b3a7b3743b5945ac46be2883ec3d2");
        }
        return popupHost != null;
    }

    public final boolean hasContextForListAlt(List coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeRedirect, false, "d8d38a0f35d3225992e04d1510723357", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{coupon}, this, changeRedirect, false, "d8d38a0f35d3225992e04d1510723357");
        }
        return getContext() != null;
    }

    public final void showCouponListPopupInPageAlt(List coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeRedirect, false, "cba757569ca9b156d081532ef6413142", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, changeRedirect, false, "cba757569ca9b156d081532ef6413142");
            return;
        }
        popupHost.addPopupView(new PushCouponListPopupView(getContext(), coupon, userManager));
    }

    public final void setNewCustomerBanner(final KMNewCustomerBanner banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, this, changeRedirect, false, "e7d929ada82e2ea467206a8f17fb6d1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{banner}, this, changeRedirect, false, "e7d929ada82e2ea467206a8f17fb6d1d");
            return;
        }
        // The banner is stored even when it is null, replacing any earlier one.
        this.newCustomerBanner = banner;
        if (banner != null) {
            // The big image is downloaded first, and that download decides whether the popup or
            // the small entry appears (see loadNewCustomerImage). The exposure is reported as soon
            // as a banner arrives.
            loadNewCustomerImage(banner.getBigImgUrl());
            ReportHelper.reportView(this, "b_uxe8yrl2", "page_csu_list", null);
        }
    }

    public final void refreshNewCustomerBanner(final KMNewCustomerBanner banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, this, changeRedirect, false, "d01e9f594e8ff9597416d2fba8973415", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{banner}, this, changeRedirect, false, "d01e9f594e8ff9597416d2fba8973415");
            return;
        }
        // A refresh skips the big image and the popup and goes straight to the small entry image.
        this.newCustomerBanner = banner;
        if (banner != null) {
            showNewCustomerImage();
            ReportHelper.reportView(this, "b_uxe8yrl2", "page_csu_list", null);
        }
    }

    public static final Boolean hasBanner(KMResBannerList banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, null, changeRedirect, true, "2e4bc797154c9d67bc9c4dcf2feba140", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{banner}, null, changeRedirect, true, "2e4bc797154c9d67bc9c4dcf2feba140");
        }
        // Returns false when data is missing or the list is empty, so that firstBanner can read
        // index 0.
        return banner.getData() != null && ListUtils.isNotEmpty(banner.getData().getBannerList());
    }

    public static final KMBanner firstBanner(KMResBannerList banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, null, changeRedirect, true, "80f9506736c2080ede5dc1c22c8f1d2f", 4611686018427387904L)) {
            return (KMBanner) PatchProxy.accessDispatch(new Object[]{banner}, null, changeRedirect, true, "80f9506736c2080ede5dc1c22c8f1d2f");
        }
        // Index 0 exists only because hasBanner passed first in the stream.
        return (KMBanner) banner.getData().getBannerList().get(0);
    }

    public final void updateContinuousBuy(final KMResContinuousBuy data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "8990d5abe58372a097676408a5d1ba1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "8990d5abe58372a097676408a5d1ba1d");
            return;
        }
        // The same data feeds both the floating badge, through the active strategy, and a full
        // popup.
        currentCallback.showBuy(data);
        showContinuousBuyActivity(data);
    }

    public static final void notifyHomePopup(Boolean ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, null, changeRedirect, true, "2fab4ad7b4ff54de2dbce2255097845a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, null, changeRedirect, true, "2fab4ad7b4ff54de2dbce2255097845a");
            return;
        }
        HomePopupManager.getInstance().refresh();
    }

    public final void handleRedPackageList(KMResRedPackageList list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeRedirect, false, "c4061a26780b69d84ea4f327ddb5056b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeRedirect, false, "c4061a26780b69d84ea4f327ddb5056b");
            return;
        }
        // The original response is passed on to the popup, not just the unwrapped data; the data
        // only serves the checks.
        Optional.ofNullable(list)
                .filter(r -> r.isSuccess())
                .map(r -> r.getData())
                .filter(this::hasPopupHostForRedPackage)
                .filter(this::hasContextForRedPackage)
                .ifPresent(data -> showRedPackagePopup(list, data));
    }

    public final boolean hasPopupHostForRedPackage(KMResRedPackageList.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "2f20b05b8e4d667a73f4f962764e2dfc", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "2f20b05b8e4d667a73f4f962764e2dfc");
        }
        return popupHost != null;
    }

    public final boolean hasContextForRedPackage(KMResRedPackageList.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "647c87ebb3b573aabfcc56e760b6145b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "647c87ebb3b573aabfcc56e760b6145b");
        }
        return getContext() != null;
    }

    public final void showRedPackagePopup(KMResRedPackageList list, KMResRedPackageList.Data data) {
        if (PatchProxy.isSupport(new Object[]{list, data}, this, changeRedirect, false, "969d75a070c5fc6dfee3294a24492ae6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list, data}, this, changeRedirect, false, "969d75a070c5fc6dfee3294a24492ae6");
            return;
        }
        // Kept in redPackagePopup so that handlePairResult can dismiss it later.
        redPackagePopup = new RedPackageListPopupView(getContext(), list);
        popupHost.addPopupView(redPackagePopup);
    }

    public final void showToast(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, "5f8feec3382772f61a09edc757eef48d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, "5f8feec3382772f61a09edc757eef48d");
            return;
        }
        PckToast.make(getContext(), msg, PckToast.Duration.SHORT).show();
    }

    private void showReceiveTask(ReceiveTaskDialogBean dialogBean) {
        if (PatchProxy.isSupport(new Object[]{dialogBean}, this, changeRedirect, false, "f153e704fedb39894060c62c9d299317", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogBean}, this, changeRedirect, false, "f153e704fedb39894060c62c9d299317");
            return;
        }
        // Without a context no popup view can be built.
        if (getContext() == null) {
            return;
        }
        ReceiveTaskPopView view = new ReceiveTaskPopView(getContext(), dialogBean);
        popupHost.addPopupView(view);
        LogUtils2.logDebug("MainFragment showReceiveTaskDialog");
    }

    private void loadNewCustomerImage(String bannerImageUrl) {
        if (PatchProxy.isSupport(new Object[]{bannerImageUrl}, this, changeRedirect, false, "18948ec3e60b7bb350f76372899766ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bannerImageUrl}, this, changeRedirect, false, "18948ec3e60b7bb350f76372899766ab");
            return;
        }
        // With no big image, the popup is skipped and the small entry image is shown directly.
        if (TextUtils.isEmpty(bannerImageUrl)) {
            updateNewCustomerStance();
        } else {
            // The listener is set before setImage, so its callbacks cover this load. Success opens
            // the popup and failure falls back to the entry image; start and progress are ignored.
            newCustomerStanceImage.setImageDownloadListener(new ImageDownloadListener() {
                @Override
                public void onDownloadStarted(ImageRequest imageDownload) {
                }

                @Override
                public void onDownloadProgress(ImageRequest imageDownload, int progress, int status) {
                }

                @Override
                public void onDownloadFailed(ImageRequest imageDownload, DownloadResult result) {
                    updateNewCustomerStance();
                }

                @Override
                public void onDownloadSucceeded(ImageRequest imageDownload, DownloadResult result) {
                    showNewCustomerPopup();
                }
            });
            newCustomerStanceImage.setImage(bannerImageUrl);
        }
    }

    private void updateNewCustomerStance() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "f2743ba162943670724337fe48deade9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "f2743ba162943670724337fe48deade9");
            return;
        }
        // Download callbacks can arrive after the activity has finished, and then nothing is
        // shown.
        if (!isActivityFinished()) {
            showNewCustomerImage();
        }
    }

    private void showNewCustomerImage() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "8eae4e2b4b6830bb137758257d94ff47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "8eae4e2b4b6830bb137758257d94ff47");
            return;
        }
        // The badge and the entry image are not shown together. The badge is hidden before the
        // entry appears, and showContinuousBuy refuses while the entry is visible.
        currentCallback.hideFloat();
        newCustomerImage.setVisibility(View.VISIBLE);
        // The entry uses the banner's url, while the popup preload used getBigImgUrl.
        newCustomerImage.setImage(newCustomerBanner.getUrl());
        newCustomerImage.setAnimatedImageLooping(-1);
    }

    private void hideContinuousBuyFloat() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "dc6e6e0e6de3f612a7a7ee26fcf98b52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "dc6e6e0e6de3f612a7a7ee26fcf98b52");
            return;
        }
        // May run before initContinuousBuyViews has looked up the badge, hence the null check.
        if (continuousBuyFloat != null) {
            continuousBuyFloat.setVisibility(View.GONE);
        }
    }

    private void showNewCustomerPopup() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "7361739e2f8c6da2ddb4c9854cbb5987", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "7361739e2f8c6da2ddb4c9854cbb5987");
            return;
        }
        // Needs a live activity and a banner; otherwise neither the popup nor the entry changes.
        if (!isActivityFinished() && newCustomerBanner != null) {
            // The boolean from addPopupView decides the outcome. Accepted means the popup takes
            // over and the entry is hidden. Refused, or a missing host or activity, falls back to
            // the entry image. Dismissing the popup later shows the entry as well.
            if (popupHost != null && getActivity() != null && popupHost.addPopupView(new BannerNewCustomerPopupView(getActivity(), newCustomerBanner, new BannerNewCustomerPopupView.PopupCallback() {
                @Override
                public void onDismiss() {
                    showNewCustomerImage();
                }

                @Override
                public void onConfirm() {
                    // Confirm sends logged-out users to login. Logged-in users receive coupons,
                    // with newCustomerImage passed as the view, and the result arrives through
                    // couponList.
                    if (!UserManager.getInstance().isLogin() && getContext() != null) {
                        XGRouterHelps.getInstance().routeToLoginAgent(getContext());
                    } else if (customerViewModel != null) {
                        customerViewModel.receiveCoupons(newCustomerImage);
                    }
                }
            }))) {
                newCustomerImage.setVisibility(View.GONE);
            } else {
                showNewCustomerImage();
            }
        }
    }

    private void showContinuousBuy(KMResContinuousBuy data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "bf97d588955b2ce51aa29f6b89f76547", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "bf97d588955b2ce51aa29f6b89f76547");
            return;
        }
        // When there is nothing to show, or the entry image is visible, the badge is hidden
        // through the active strategy instead.
        if (data == null || data.getData() == null || isContinuousBuyShowing()) {
            currentCallback.hideFloat();
            return;
        }
        continuousBuyFloat.setVisibility(View.VISIBLE);
        rmbView.setRmbValue(data.getData().getCouponTotal());
        // Type 1 labels the badge with the continuous_buy text. Any other type, for example 2,
        // uses buy_more_get_more.
        String desc = data.getData().getType() == 1 ? getString(R.string.continuous_buy) : getString(R.string.buy_more_get_more);
        descText.setText(desc);
        // The listener captures this data, so a later call replaces it with the newer promotion
        // and its link.
        continuousBuyFloat.setOnClickListener(v -> onContinuousBuyClick(data, v));
        // An exposure is reported on every successful show, including repeated updates of the same
        // promotion.
        reportContinuousBuyView(data.getData());
    }

    public final void onContinuousBuyClick(KMResContinuousBuy data, View view) {
        if (PatchProxy.isSupport(new Object[]{data, view}, this, changeRedirect, false, "7bd13f8d69efdce67caed3e6dbd609ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, view}, this, changeRedirect, false, "7bd13f8d69efdce67caed3e6dbd609ee");
            return;
        }
        // Routing uses the promotion's link and the clicked view's context, so it works even if
        // the fragment's context is gone.
        XGRouterHelps.getInstance().jumpByUrl(view.getContext(), data.getData().getLink());
        reportContinuousBuyClick(data.getData());
    }

    private boolean isContinuousBuyShowing() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "1a580f55938a815287b36113fa08a7e6", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "1a580f55938a815287b36113fa08a7e6");
        }
        // Named for the badge but checks the new-customer entry image. A visible entry means the
        // badge has to stay hidden.
        return newCustomerImage != null && newCustomerImage.getVisibility() == View.VISIBLE;
    }

    private void reportContinuousBuyClick(KMResContinuousBuy.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "9c870c7fb5cf7387f1cf54e1a18d56a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "9c870c7fb5cf7387f1cf54e1a18d56a6");
            return;
        }
        // Builds the report extra as a map under "custom" that holds promotion_id. Any exception
        // while building or reporting is logged and swallowed, so it does not leave the click
        // handler.
        try {
            Map<String, Object> map = new HashMap<>(1);
            map.put("promotion_id", data.getId());
            Map<String, Object> ext = new HashMap<>(1);
            ext.put("custom", map);
            ReportHelper.reportClick(this, "b_kuailv_dtx1jjtx_mc", "page_csu_list", ext);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "MainFragment reportMC error");
        }
    }

    private void reportContinuousBuyView(KMResContinuousBuy.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "8715d684356b475900373e4a0635938a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "8715d684356b475900373e4a0635938a");
            return;
        }
        // The same extra shape as the click report. Failures are logged and swallowed, so showing
        // the badge is not interrupted.
        try {
            Map<String, Object> map = new HashMap<>(1);
            map.put("promotion_id", data.getId());
            Map<String, Object> ext = new HashMap<>(1);
            ext.put("custom", map);
            ReportHelper.reportView(this, "b_kuailv_dtx1jjtx_mv", "page_csu_list", ext);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "MainFragment reportMV error");
        }
    }

    private void showContinuousBuyActivity(KMResContinuousBuy data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "ecf0f8bc0f2104c74d49a5d3e71a0a8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "ecf0f8bc0f2104c74d49a5d3e71a0a8e");
            return;
        }
        // If any of the four checks fails, the popup is dropped without notice.
        if (getContext() != null && popupHost != null && data != null && data.getData() != null) {
            ContinuousBuyActivityPopView view = new ContinuousBuyActivityPopView(getContext(), data.getData());
            popupHost.addPopupView(view);
        }
    }

    private void showBannerDialog(KMBanner data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "c77403b47439d292e204ee02435150a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "c77403b47439d292e204ee02435150a6");
            return;
        }
        // A detached fragment or a missing banner starts no preload.
        if (getContext() == null || data == null) {
            return;
        }
        logger.log(Logger.Level.D, "dialog banner:{0}", data);
        // Picasso's get() blocks and throws on the main thread, so the callable relies on
        // ioMainThreadTransformer to run it elsewhere. showBannerPromotion then adds the popup. A
        // failed load ends the stream with an error, so no popup appears.
        Observable.fromCallable(() -> preloadBanner(data))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(result -> showBannerPromotion(data, result)));
    }

    public final Boolean preloadBanner(KMBanner data) throws Exception {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "8348a20b21e64519adacf4e5728bcd45", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "8348a20b21e64519adacf4e5728bcd45");
        }
        // The bitmap is discarded; only completion matters, and true marks it.
        Picasso.with(getContext()).load(data.getUrl()).get();
        return true;
    }

    public final void showBannerPromotion(KMBanner banner, Boolean ignored) {
        if (PatchProxy.isSupport(new Object[]{banner, ignored}, this, changeRedirect, false, "aa20b976a268e85c5cc5c78ce6155486", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{banner, ignored}, this, changeRedirect, false, "aa20b976a268e85c5cc5c78ce6155486");
            return;
        }
        // Checked again because the fragment may have detached during the download.
        if (getContext() != null && popupHost != null) {
            logger.log(Logger.Level.I, "显示Banner活动弹窗");
            BannerPromotionPopupView view = new BannerPromotionPopupView(getContext(), banner);
            popupHost.addPopupView(view);
        }
    }

    private void showAddressPopDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "f27f2f7113053e41f9c93453a8c106da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "f27f2f7113053e41f9c93453a8c106da");
            return;
        }
        // The message text comes from configuration, and the positive button gets no listener of
        // its own.
        String message = configManager.parseConfig(AddressTipParser.class);
        UiUtils.safeShow(CommonAlertDialog.create(getActivity(),
                new CommonAlertDialog.Builder().setMessage(message).setPositiveButton(getString(R.string.go_to_see), null)));
    }

    private void showCouponDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "053edaa289fed634c0ff2a2f001da6e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "053edaa289fed634c0ff2a2f001da6e3");
            return;
        }
        // Same dialog shape as the address dialog, with the coupon tip text from configuration.
        String message = configManager.parseConfig(CouponTipParser.class);
        UiUtils.safeShow(CommonAlertDialog.create(getActivity(),
                new CommonAlertDialog.Builder().setMessage(message).setPositiveButton(getString(R.string.go_to_see), null)));
    }

    private void handlePairResult(Pair<Integer, Action0> integerAction0Pair) {
        if (PatchProxy.isSupport(new Object[]{integerAction0Pair}, this, changeRedirect, false, "a416af328e408538482dac5a3e594d24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{integerAction0Pair}, this, changeRedirect, false, "a416af328e408538482dac5a3e594d24");
            return;
        }
        // Every pair event first closes the red-package popup if it is on screen, even when the
        // pair turns out to be unusable.
        if (redPackagePopup != null && redPackagePopup.isShown()) {
            redPackagePopup.dismiss();
        }
        // The Integer part is only checked for null; the Action0 is what runs.
        if (integerAction0Pair == null || integerAction0Pair.first == null || integerAction0Pair.second == null) {
            return;
        }
        integerAction0Pair.second.call();
    }

    private void showKaMainFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "c30e2db3e0689ad93f3cbb5465e7d7a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "c30e2db3e0689ad93f3cbb5465e7d7a7");
            return;
        }
        try {
            KAMainFragment fragment = KAMainFragment.newInstance();
            // Only an added fragment gets the new child. Otherwise the created instance is dropped
            // and listFragment keeps its old value.
            if (isAdded()) {
                fragment.setListCallback(listCallback);
                listFragment = fragment;
                // replace swaps out whichever child is in the container. commitAllowingStateLoss
                // lets the commit go through even after state was saved, at the cost of losing it
                // on restore.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.mainListContainer, listFragment, KAMainFragment.class.getName())
                        .commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Exceptions are logged and the previous child stays in place.
            LogUtils2.logInfo("KA首页创建异常 {0}", e);
        }
    }

    @SuppressLint("FragmentDetector")
    private void showMainListFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "8f3024db8f584281d876dc992aa2983d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "8f3024db8f584281d876dc992aa2983d");
            return;
        }
        try {
            // No isAdded check is made on this path; any exception from creating or committing is
            // caught and logged.
            MainListFragment fragment = new MainListFragment();
            fragment.setListener(listCallback);
            listFragment = fragment;
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.mainListContainer, fragment, MainListFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils2.logInfo("首页创建异常 {0}", e);
        }
    }

    private void subscribeExtraData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "ed20e968b3be81283101662f46081e85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "ed20e968b3be81283101662f46081e85");
            return;
        }
        // updateAddressBanner drives the new-customer entry image despite its name. Subscribing
        // before loadExtraPopups gives the results a listener.
        homeViewModel.kaNewCustomerBanner.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::updateAddressBanner));
        homeViewModel.kaContinuousBuy.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(currentCallback::showBuy));
        homeViewModel.loadExtraPopups();
    }

    public final void updateAddressBanner(final KMNewCustomerBanner bannerWrapper) {
        if (PatchProxy.isSupport(new Object[]{bannerWrapper}, this, changeRedirect, false, "3ae5a97648991fe19d985354cb8d6be4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bannerWrapper}, this, changeRedirect, false, "3ae5a97648991fe19d985354cb8d6be4");
            return;
        }
        // A null banner hides the entry, which lets the badge show again on its next update.
        if (bannerWrapper == null) {
            newCustomerImage.setVisibility(View.GONE);
            return;
        }
        this.newCustomerBanner = bannerWrapper;
        showNewCustomerImage();
        ReportHelper.reportView(this, "b_uxe8yrl2", "page_csu_list", null);
    }

    private void saveAddressPopFlag(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "565a71ed2db09929eb894235d12aad7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "565a71ed2db09929eb894235d12aad7e");
            return;
        }
        // Written with true by initAddressViews and with false by list resets; read by
        // isAddressPopNeeded.
        preferences.getBoolean("need_show_address_pop_view").set(Boolean.valueOf(refresh));
    }

    /**
     * The strategy for the two user kinds. The constructor builds one implementation per kind and
     * initCurrentCallback selects between them. Its methods cover the badge view lookup, showing,
     * sliding and hiding the badge, the popup reload, and the two subscription sets.
     */
    interface ContinuousBuyCallback {
        void initViews(View view);

        void showBuy(KMResContinuousBuy data);

        void setPopVisible(boolean visible);

        void hideFloat();

        void refreshViewModel();

        void subscribeData();

        void subscribeExtra();
    }
}
