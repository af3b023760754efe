/*
 * Drives the profile screen: the shop name, address and category tags, the coupon, balance,
 * arrears and credit amounts, a looping image banner, a grid of service modules, the message
 * badge, a continuous-buy card, a notice banner and a carousel of balance tips. onViewCreated
 * looks up the views, then subscribes to the view models' streams, and only then marks the views
 * as ready. Each time the fragment is shown, refreshAll starts the requests. Results come back
 * through the set and on…Error handlers into the update methods. updateUserData compares each
 * section with the previously kept userData field and rebinds only what changed, so that field
 * must be replaced only after those comparisons. Most entry points send a logged-out user to the
 * login flow, and views, clicks and exposures are reported through ReportHelper under the
 * "page_profile" page.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.DataCompare;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AutoLoopBanner;
import com.priratia.xgfe.android.kmall.commonwidget.AutoScrollRecyclerView;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.commonwidget.XGScrollView;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResMessageBadge;
import com.priratia.xgfe.android.kmall.mach.MachBannerViewModel;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.ContinuousBuyManager;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.ui.MineContinuousBuyView;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.viewmodel.ContinuousBuyViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMResUser;
import com.priratia.xgfe.android.kmall.repo.http.KMResUserBanner;
import com.priratia.xgfe.android.kmall.shop.PoiAddressNavigator;
import com.priratia.xgfe.android.kmall.usercenter.adapter.BalanceTipItem;
import com.priratia.xgfe.android.kmall.usercenter.model.UserModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.MineViewModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.UserAssetViewModel;
import com.priratia.xgfe.android.kmall.usercenter.widget.NoticeBannerView;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.TelUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.lint.utils.ViewClickUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no data of its own beyond the last user and badge responses; everything shown is rebuilt
 * from view-model emissions, and login state is read from UserModel at each decision rather than
 * cached here.
 */
public class UserFragment extends BaseFragment {
  /**
   * Passed to each PatchProxy.isSupport and accessDispatch check in the outer class's methods;
   * when isSupport returns true, the call goes to accessDispatch and the method's own body is
   * skipped, and value-returning methods return the dispatched result.
   */
  public static ChangeQuickRedirect patchRedirect;
  private LinearLayout configContainer; // 服务容器
  private XGScrollView scrollView; // 滚动
  private KMallLoadingView loadingView; // 加载中的view
  private ImageView settingIcon; // 设置
  private LinearLayout switchShop; // 切换门店

  private ImageView messageBadgeIcon; // 消息小红点图片
  private TextView messageBadgeText; // 消息小红点文字
  private TextView shopName; // 店铺名称
  private TextView shopAddress; // 店铺地址
  private LinearLayout businessContainer; // 分类容器
  private TextView selectedPoiAddress; // 门店地址展示

  /**
   * The coupon, balance and arrears views come in sets of tips, amount, name and unit, filled by
   * bindAssetRow and bindAmountRow; the borrow views are filled separately by updateCreditPay.
   */
  private TextView couponTips;
  private TextView couponRedDot; // 优惠券红点
  private TextView couponAmount;
  private TextView couponName;
  private TextView couponAmountUnit;
  private TextView balanceTips;
  private TextView balanceAmount;
  private TextView balanceName;
  private TextView balanceUnit;
  private TextView arrearsTips;
  private TextView arrearsAmount;
  private TextView arrearsName;
  private TextView arrearsUnit;
  private TextView borrowAmount;
  private TextView borrowTips;
  private TextView borrowName;
  private TextView borrowSubtitle;
  private ViewGroup borrowContainer;
  /**
   * Shown or hidden by updateBanner; its clicks and selections are reported through
   * bannerListener.
   */
  private AutoLoopBanner banner;

  private View walletEntrance; // 钱包入口

  /**
   * These three view models are created in the constructor, so they exist before any view does;
   * mineViewModel is created later, in subscribeViewModels.
   */
  private UserAssetViewModel userAssetViewModel;
  private ContinuousBuyViewModel continuousBuyViewModel;
  private MachBannerViewModel machBannerViewModel;

  /**
   * Set only after views are bound and streams are subscribed; onHiddenChanged does nothing until
   * it is true, so refreshAll can't reach a null mineViewModel.
   */
  private boolean viewsInitialized;
  /**
   * Kept as the baseline for diffing: updateStoreInfo, updateAssets and updateConfigModules
   * compare incoming sections with this value, and null here forces a full rebind.
   */
  private KMResUser.Data userData; // 用户中心数据
  /**
   * Kept so the badge exposure and click reports can send the count and the red-dot flag that
   * match what is on screen.
   */
  private KMResMessageBadge.Data messageBadge; // 消息小红点

  private MineContinuousBuyView mineContinuousBuy;

  /**
   * Auto-scrolling list of balance tips; its position callbacks go to balanceTipListener.
   */
  private AutoScrollRecyclerView balanceTipBanner;
  /**
   * Shown only when the buyer data sets showBalancePwdRemind; hidden whenever user data is
   * missing.
   */
  private ImageView settingRedDot;
  private FrameLayout myNoticeBanner;
  /**
   * Created lazily on the first notice data, so it stays null until then and every user checks for
   * null first.
   */
  private NoticeBannerView noticeBanner;

  /**
   * Assigned in subscribeViewModels, so refreshAll and stopLoading depend on onViewCreated having
   * run first.
   */
  private MineViewModel mineViewModel;

  private AutoLoopBanner.BannerCallback bannerListener;

  private AutoScrollRecyclerView.AutoScrollListener balanceTipListener;

  /**
   * Builds the three view models and both listeners up front; initViews later hands the listeners
   * to the banner and the tip carousel.
   */
  public UserFragment() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ef4ee6d0ea8f4bd8e3d2d64cecfc100e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ef4ee6d0ea8f4bd8e3d2d64cecfc100e");
      return;
    }
    userAssetViewModel = new UserAssetViewModel();
    continuousBuyViewModel = new ContinuousBuyViewModel();
    machBannerViewModel = new MachBannerViewModel();

    // Reports each banner impression and tap with its index and item, tagged "mine".
    bannerListener = new AutoLoopBanner.BannerCallback() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void onBannerSelected(int index, KMResUserBanner.UserBanner data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), data}, this, patchRedirect, false, "9391413a52ed94b3f03524c7ed8befa2", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{new Integer(index), data}, this, patchRedirect, false, "9391413a52ed94b3f03524c7ed8befa2");
          return;
        }
        ReportHelper.bannerView(UserFragment.this, "b_i06sq", "page_profile", index, data, "mine");
      }

      @Override
      public void onBannerClicked(int index, KMResUserBanner.UserBanner data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), data}, this, patchRedirect, false, "4eac1b06adecfeb1b9a5a572406fd3c3", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{new Integer(index), data}, this, patchRedirect, false, "4eac1b06adecfeb1b9a5a572406fd3c3");
          return;
        }
        ReportHelper.bannerClick(UserFragment.this, "b_XMnQv", "page_profile", index, data, "mine");
      }
    };

    // Handles the balance tip carousel: each position change is reported as a module view, and a
    // settled position opens that tip's link.
    balanceTipListener = new AutoScrollRecyclerView.AutoScrollListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void onPositionChanged(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "16b9dcd9c0e9059f27a0595d9759dfb1", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "16b9dcd9c0e9059f27a0595d9759dfb1");
          return;
        }
        // Reports the module view on every position change, whatever the index.
        ReportHelper.moduleView(UserFragment.this, "b_kuailv_r6q04toi_mv", "page_profile", null);
      }

      @SuppressLint("IndexOutOfBoundsDetector")
      @Override
      public void onPositionSettled(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "322e4752be7249889b42b71546b78688", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "322e4752be7249889b42b71546b78688");
          return;
        }
        // Guards against a detached fragment, missing buyer data, and an index outside the tip
        // list, for example an index of 3 with only 3 tips, since the list can be replaced while
        // the carousel is still scrolling.
        if (getContext() == null || userData == null || userData.buyer == null ||
            userData.buyer.balanceTipsBanners == null || i < 0 || i >= userData.buyer.balanceTipsBanners.size()) {
          return;
        }
        reportTipsClick();
        // Reads the link from the current userData, so it follows the tip list set by the latest
        // updateBalanceTips.
        XGRouterHelps.getInstance().jumpByUrl(getContext(), userData.buyer.balanceTipsBanners.get(i).link);
      }
    };
  }

  /**
   * The order matters: views must be bound before subscribing, since the stream handlers write
   * into them, and the ready flag comes last.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "44cf33f97c6c70a19473e8003b111e48", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "44cf33f97c6c70a19473e8003b111e48");
      return;
    }
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
    subscribeViewModels();
    viewsInitialized = true;
    // Gives the root a listener that does nothing, which makes it clickable so taps on empty areas
    // are consumed by the root.
    view.setOnClickListener(UserFragment::onEmptyClick);
  }

  /**
   * Intentionally empty target for the root view's click listener.
   */
  public static final void onEmptyClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, null, patchRedirect, true, "b6833ed91c20a7641b4c5aed40571602", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, null, patchRedirect, true, "b6833ed91c20a7641b4c5aed40571602");
      return;
    }
    // do nothing
  }

  /**
   * Looks up every view, wires clicks and the scroll-driven title bar, and leaves the screen in
   * its loading state with zeroed amounts until the first data arrives.
   */
  private void initViews(View root) {
    if (PatchProxy.isSupport(new Object[]{root}, this, patchRedirect, false, "4d15f2089ad45435d127a1a36911390f", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{root}, this, patchRedirect, false, "4d15f2089ad45435d127a1a36911390f");
      return;
    }
    this.loadingView = root.findViewById(R.id.view_loading);
    this.scrollView = root.findViewById(R.id.view_scroll);
    this.settingIcon = root.findViewById(R.id.iv_user_setting);
    this.messageBadgeIcon = root.findViewById(R.id.iv_message_badge);
    this.messageBadgeText = root.findViewById(R.id.tv_message_badge);
    this.shopName = root.findViewById(R.id.tv_shop_name);
    this.shopAddress = root.findViewById(R.id.tv_shop_address);
    this.businessContainer = root.findViewById(R.id.ll_business_container);
    this.switchShop = root.findViewById(R.id.ll_switch_shop);
    this.selectedPoiAddress = root.findViewById(R.id.tv_selected_poiAddress);
    this.couponTips = root.findViewById(R.id.tv_coupon_tips);
    this.couponRedDot = root.findViewById(R.id.tv_coupon_red_dot);
    this.couponAmount = root.findViewById(R.id.tv_coupon_amount);
    this.couponName = root.findViewById(R.id.tv_coupon_name);
    this.couponAmountUnit = root.findViewById(R.id.tv_coupon_amount_unit);
    this.balanceTips = root.findViewById(R.id.tv_balance_tips);
    this.balanceAmount = root.findViewById(R.id.tv_balance_amount);
    this.balanceName = root.findViewById(R.id.tv_balance_name);
    this.balanceUnit = root.findViewById(R.id.tv_balance_unit);
    this.arrearsTips = root.findViewById(R.id.tv_arrears_tips);
    this.arrearsAmount = root.findViewById(R.id.tv_arrears_amount);
    this.arrearsName = root.findViewById(R.id.tv_arrears_name);
    this.arrearsUnit = root.findViewById(R.id.tv_arrears_unit);
    this.borrowAmount = root.findViewById(R.id.tv_borrow_amount);
    this.borrowName = root.findViewById(R.id.tv_borrow_name);
    this.borrowTips = root.findViewById(R.id.tv_borrow_tips);
    this.borrowSubtitle = root.findViewById(R.id.tv_borrow_subtitle);
    this.borrowContainer = root.findViewById(R.id.rl_business_borrow);
    // The borrow width is adjusted only when the view already has layout params from inflation.
    Optional.ofNullable(borrowAmount.getLayoutParams()).ifPresent(this::adjustBorrowLayout);
    walletEntrance = root.findViewById(R.id.view_wallet_entrance);

    this.banner = root.findViewById(R.id.layout_banner);
    this.configContainer = root.findViewById(R.id.ll_config_container);


    // Must run after switchShop, walletEntrance, borrowContainer and settingIcon are assigned,
    // because bindClickListeners attaches to those fields directly.
    bindClickListeners(root);
    // Passes 345 and 68 to the banner as its ratio.
    banner.setRatio(345, 68);
    banner.setBannerCallback(bannerListener);
    // Rounds the banner's clip outline on all corners, sized to the view's current width and
    // height.
    banner.setOutlineProvider(new ViewOutlineProvider() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void getOutline(View view, Outline outline) {
        if (PatchProxy.isSupport(new Object[]{view, outline}, this, patchRedirect, false, "548b67cdcf2ec060768dc384d42df79a", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{view, outline}, this, patchRedirect, false, "548b67cdcf2ec060768dc384d42df79a");
          return;
        }
        // The radius is in raw pixels, not dp, so the rounding looks smaller on denser screens.
        int curveRadius = 30;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), curveRadius);
      }
    });
    // Without this the outline shapes only the shadow; with it the banner content is cut to the
    // rounded rectangle.
    banner.setClipToOutline(true);

    View titleView = root.findViewById(R.id.tv_my_title);
    View barView = root.findViewById(R.id.ll_my_title);
    // 状态栏高度加标题栏高度
    int threshold = UiUtils.getStatusBarHeight(getContext()) + dpToPx(48.0F);
    // updateTitleBar uses only scrollY; the scrollX value goes into its unused height slot.
    scrollView.setOnScrollListener((scrollX, scrollY) -> updateTitleBar(titleView, threshold, barView, scrollX, scrollY));

    // Stays up until updateUserData hides it or replaces it with a retry message.
    loadingView.showLoading();

    // Shows "0" for the coupon count and the decimal-zero string for balance and arrears until
    // real values are bound.
    resetAmounts();

    mineContinuousBuy = root.findViewById(R.id.view_mine_continuous_buy);
    balanceTipBanner = root.findViewById(R.id.rv_balance_tip_banner);
    balanceTipBanner.setAutoScrollInterface(balanceTipListener);
    // Sets up the snap helper with 0 as its argument, so the carousel settles on whole items,
    // which fires onPositionSettled.
    balanceTipBanner.setupSnapHelper(0);

    settingRedDot = root.findViewById(R.id.iv_setting_red_dot);

    myNoticeBanner = root.findViewById(R.id.layout_my_notice_banner);
  }

  /**
   * Splits the screen width, less 40 dp of padding, into four equal columns. For example, on a
   * 1080 px screen where 40 dp is 120 px, the width becomes (1080 - 120) / 4 = 240 px.
   */
  public final void adjustBorrowLayout(ViewGroup.LayoutParams layoutParams) {
    if (PatchProxy.isSupport(new Object[]{layoutParams}, this, patchRedirect, false, "e7995350c111e79f5b83958556e221f5", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{layoutParams}, this, patchRedirect, false, "e7995350c111e79f5b83958556e221f5");
      return;
    }
    int padding = DensityUtils.dp2px(borrowAmount.getContext(), 40f);
    int numOfItem = 4;
    layoutParams.width = (DensityUtils.getScreenWidth(borrowAmount.getContext()) - padding) / numOfItem;
    borrowAmount.setLayoutParams(layoutParams);
  }

  /**
   * Shows the title text and a white bar once scrolling reaches the threshold. With a threshold of
   * 216, scrollY 200 hides the title and clears the background, while 216 shows the title on
   * white.
   */
  public static final void updateTitleBar(View titleView, int threshold, View titleBar, int height, int scrollY) {
    if (PatchProxy.isSupport(new Object[]{titleView, new Integer(threshold), titleBar, new Integer(height), new Integer(scrollY)}, null, patchRedirect, true, "68e704cad3768e0580dfcdf9ded3b3a1", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{titleView, new Integer(threshold), titleBar, new Integer(height), new Integer(scrollY)}, null, patchRedirect, true, "68e704cad3768e0580dfcdf9ded3b3a1");
      return;
    }
    titleView.setVisibility(scrollY < threshold ? View.GONE : View.VISIBLE);
    // A background resource of 0 removes the background, leaving the bar transparent over the
    // content.
    titleBar.setBackgroundResource(scrollY >= threshold ? R.color.white : 0);
  }

  /**
   * Connects each view-model stream to its handler, composed with the base class's
   * mainAndLifecycle() and wrapped by RxLogger.wrap; the success and error streams for user info
   * and the banner are kept separate.
   */
  private void subscribeViewModels() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5b22b4b73df084fd227d94da0301751b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5b22b4b73df084fd227d94da0301751b");
      return;
    }
    // Created here rather than in the constructor, so the data requests in refreshAll and
    // stopLoading rely on this having run.
    mineViewModel = new MineViewModel();
    mineViewModel.userData.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::setUserData));
    mineViewModel.userError.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::onUserInfoError));
    mineViewModel.bannerData.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::setBanner));
    mineViewModel.bannerError.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::onBannerError));

    userAssetViewModel.badgeData.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::setBadge));

    continuousBuyViewModel.continuousBuyData.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::setContinuousBuy));

    machBannerViewModel.noticeBannerData.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::onNoticeBannerData));
  }

  /**
   * A failed request goes through the same path as empty data, so the logged-in retry message and
   * the logged-out layout are both decided in updateUserData.
   */
  public void onUserInfoError(String errorMsg) {
    if (PatchProxy.isSupport(new Object[]{errorMsg}, this, patchRedirect, false, "8ed203bb4381fc171f78d45ee67fd6f9", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{errorMsg}, this, patchRedirect, false, "8ed203bb4381fc171f78d45ee67fd6f9");
      return;
    }
    updateUserData(null);
    LogUtils.error("我的页面 获取用户信息失败{0}", errorMsg);
  }

  /**
   * Treats a failure like an empty banner, hiding it.
   */
  public void onBannerError(String errorMsg) {
    if (PatchProxy.isSupport(new Object[]{errorMsg}, this, patchRedirect, false, "6fc0a935b6ef267054541e2fc7f40e37", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{errorMsg}, this, patchRedirect, false, "6fc0a935b6ef267054541e2fc7f40e37");
      return;
    }
    updateBanner(null);
    LogUtils.error("我的页面 获取用户Banner信息失败{0}", errorMsg);
  }

  /**
   * Updates the shared ContinuousBuyManager before the card, so other readers of the manager see
   * the same data as the card on this screen.
   */
  public void setContinuousBuy(KMResContinuousBuy data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "3535ba6b82563af862f1e40e616461f4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "3535ba6b82563af862f1e40e616461f4");
      return;
    }
    ContinuousBuyManager.getInstance().update(data);
    mineContinuousBuy.bindData(data);
  }

  /**
   * The pair's first and second values become the notice title and subtitle.
   */
  public void onNoticeBannerData(Pair<String, String> data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "aed2031fb57d949ce0546fcc4dbef58a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "aed2031fb57d949ce0546fcc4dbef58a");
      return;
    }
    showNoticeBanner(data.first, data.second);
  }

  /**
   * Each time the fragment becomes visible it refreshes everything, shows the notice only for a
   * logged-in user and reports a page view; when hidden it hides the notice.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "50a24fc3def237ad68e7e5c3616aeebb", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "50a24fc3def237ad68e7e5c3616aeebb");
      return;
    }
    super.onHiddenChanged(hidden);
    // Before onViewCreated finishes, both the views and mineViewModel may be missing, so the
    // visibility change is ignored.
    if (viewsInitialized) {
      if (!hidden) {
        refreshAll();
        setNoticeVisible(UserModel.getInstance().isLogin());
        ReportHelper.pageView(this, "page_profile");
      } else {
        setNoticeVisible(false);
      }
    }
  }

  /**
   * Requests user info and the banner, refreshes the badge, and loads the notice template only
   * when logged in; a logged-out user's existing notice is cleared instead.
   */
  private void refreshAll() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9574c4fe1ce482224b90d6bc434e5269", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9574c4fe1ce482224b90d6bc434e5269");
      return;
    }
    mineViewModel.requestUserInfo();
    mineViewModel.requestBanner();
    // Despite the name, this only handles the message badge: it is refreshed from the server or
    // hidden.
    clearServiceCards();
    if (UserModel.getInstance().isLogin()) {
      machBannerViewModel.loadTemplate("mach_klmall-my-notice-banner");
    } else if (noticeBanner != null) {
      // Passes the template name as the notice title and null as the subtitle to replace old
      // content after logout.
      noticeBanner.setData("mach_klmall-my-notice-banner", null);
    }
  }

  /**
   * Stream target for badge data; it has no patch check and passes the data straight through.
   */
  public void setBadge(KMResMessageBadge.Data data) {
    updateBadge(data);
  }

  /**
   * Stream target for user data, passed straight to updateUserData.
   */
  public void setUserData(KMResUser.Data data) {
    updateUserData(data);
  }

  /**
   * Stream target for banner data, passed straight to updateBanner.
   */
  public void setBanner(KMResUserBanner.Data data) {
    updateBanner(data);
  }

  /**
   * Retry action for the "loading failed" message: it shows the spinner again and repeats both
   * requests, and the results return through the normal streams.
   */
  public void stopLoading(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "e64b8ca46062fe3edd312e2b3e6d2910", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "e64b8ca46062fe3edd312e2b3e6d2910");
      return;
    }
    loadingView.showLoading();
    mineViewModel.requestUserInfo();
    mineViewModel.requestBanner();
  }

  /**
   * Picks one of three badge states. With no data or a count of 0 or less, both marks are hidden;
   * when the count is shown, 5 displays "5" and 150 displays the ninety_nine string; otherwise
   * only the red dot shows. An exposure is reported only when a badge is shown.
   */
  private void updateBadge(KMResMessageBadge.Data data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "30688a3ebf1b208250a705708831a4f1", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "30688a3ebf1b208250a705708831a4f1");
      return;
    }
    messageBadge = data;
    if (data == null || data.getBadge() <= 0) {
      setBadgeVisible(false, false);
    } else {
      if (data.isShowNumber()) {
        setBadgeVisible(false, true);
        if (data.getBadge() < 100) {
          messageBadgeText.setText(String.valueOf(data.getBadge()));
        } else {
          messageBadgeText.setText(R.string.ninety_nine);
        }
      } else {
        setBadgeVisible(true, false);
      }
      reportBadgeExposure();
    }
  }

  /**
   * At most one of the two marks is requested at a time; the call is skipped if the badge views
   * are not bound yet.
   */
  private void setBadgeVisible(boolean showRedDot, boolean showText) {
    if (PatchProxy.isSupport(new Object[]{new Byte(showRedDot ? (byte) 1 : (byte) 0), new Byte(showText ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9a41e3443f214bb6122bbee5c9165dd3", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(showRedDot ? (byte) 1 : (byte) 0), new Byte(showText ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9a41e3443f214bb6122bbee5c9165dd3");
      return;
    }
    if (messageBadgeIcon == null || messageBadgeText == null) {
      return;
    }
    messageBadgeIcon.setVisibility(showRedDot ? View.VISIBLE : View.GONE);
    messageBadgeText.setVisibility(showText ? View.VISIBLE : View.GONE);
  }

  /**
   * Without a login the badge is hidden right away; otherwise a new badge request runs, and its
   * result comes back through setBadge.
   */
  public void clearServiceCards() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "022c952e76bc1edbafa77272c343d880", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "022c952e76bc1edbafa77272c343d880");
      return;
    }
    if (!UserModel.getInstance().isLogin()) { // 没有登录
      setBadgeVisible(false, false);
    } else {
      userAssetViewModel.requestBadge();
    }
  }

  /**
   * Puts the given text in place of the shop name and hides the address, the category tags and the
   * real amounts.
   */
  private void showShopName(String shopNameText) {
    if (PatchProxy.isSupport(new Object[]{shopNameText}, this, patchRedirect, false, "a9110bff617b60555f9d631291d44759", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{shopNameText}, this, patchRedirect, false, "a9110bff617b60555f9d631291d44759");
      return;
    }
    shopName.setText(shopNameText);
    shopAddress.setVisibility(View.GONE);
    businessContainer.setVisibility(View.GONE);
    resetAmounts();
    // The amounts were zeroed on screen, so the next asset update must rebind instead of diffing.
    this.userData = null;
  }

  /**
   * Resets only the amounts; names, units, tips and the credit row keep their current content.
   */
  private void resetAmounts() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "451963c97b33cc4ca4bcc2074cd89f60", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "451963c97b33cc4ca4bcc2074cd89f60");
      return;
    }
    couponAmount.setText("0");
    balanceAmount.setText(getString(R.string.decimal_zero));
    arrearsAmount.setText(getString(R.string.decimal_zero));
  }

  /**
   * Central handler for user info, with three outcomes: logged in with no data shows a retry
   * message; logged out shows the login prompt with banner, modules and continuous-buy cleared;
   * valid data binds every section.
   */
  private void updateUserData(KMResUser.Data userData) {
    if (PatchProxy.isSupport(new Object[]{userData}, this, patchRedirect, false, "b68747e402cca920cfa63fa61d271674", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{userData}, this, patchRedirect, false, "b68747e402cca920cfa63fa61d271674");
      return;
    }
    // Data with no buyer counts as a failure, so every later step can read userData.buyer without
    // checking it again.
    if (userData == null || userData.buyer == null) {
      this.userData = null;
      if (UserModel.getInstance().isLogin()) {
        // The action targets stopLoading, so tapping reload repeats the requests.
        loadingView.showMessageWithAction(getString(R.string.loading_failure), getString(R.string.click_reload), this::stopLoading);
      } else {
        loadingView.hide();
        showShopName(getString(R.string.click_to_login));
        banner.setVisibility(View.GONE);
        configContainer.setVisibility(View.GONE);
        // Clears the shared continuous-buy state too, so no card from a previous account lingers
        // after logout.
        ContinuousBuyManager.getInstance().update(null);
        mineContinuousBuy.bindData(null);
      }
      settingRedDot.setVisibility(View.GONE);
    } else {
      loadingView.hide();
      if (UserModel.getInstance().isLogin()) {
        // When storeInfo is null, updateStoreInfo calls showShopName, which clears userData, so
        // the updateAssets call below then rebinds every asset instead of diffing.
        updateStoreInfo(userData.buyer.storeInfo);
        updatePoiAddress(userData.buyer.storeInfo);
      } else {
        showShopName(getString(R.string.click_to_login));
        // The logged-out path keeps the asset bind below, but the shop switch entry is hidden
        // because selecting a shop requires login.
        switchShop.setVisibility(View.GONE);
        ContinuousBuyManager.getInstance().update(null);
        mineContinuousBuy.bindData(null);
      }

      // Both calls compare with the previous this.userData, so they must run before the assignment
      // below; moving it earlier would make every section look unchanged, and nothing would
      // rebind.
      updateAssets(userData.buyer.coupon, userData.buyer.balance, userData.buyer.arrears, userData.buyer.creditPay);
      updateConfigModules(userData.buyer.configModules);
      this.userData = userData;
      // Exposure is reported on every successful bind, not just when something changed.
      reportExposure(userData);
      settingRedDot.setVisibility(userData.buyer.showBalancePwdRemind ? View.VISIBLE : View.GONE);
    }
    // Runs on every path and reads the field, not the parameter, so after a failure the carousel
    // is cleared, and after success it shows the new tips.
    updateBalanceTips();
  }

  /**
   * With no buyer data or an empty tip list, the carousel gets null rather than an empty list.
   */
  private void updateBalanceTips() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ff650b71f46013a63ab06691e08677bc", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ff650b71f46013a63ab06691e08677bc");
      return;
    }
    if (userData != null && userData.buyer != null && ListUtils.isNotEmpty(userData.buyer.balanceTipsBanners)) {
      balanceTipBanner.setData(toBalanceTipItems(userData.buyer.balanceTipsBanners));
    } else {
      balanceTipBanner.setData(null);
    }
  }

  /**
   * Wraps each tip in a BalanceTipItem and drops null entries, so three tips with one null give
   * two items.
   */
  private List<AdapterItem> toBalanceTipItems(List<KMResUser.BalanceTipsBanner> banners) {
    if (PatchProxy.isSupport(new Object[]{banners}, this, patchRedirect, false, "4896ac24b3d5f3bae8b9f7952df8c85b", 4611686018427387904L)) {
      return (List<AdapterItem>) PatchProxy.accessDispatch(new Object[]{banners}, this, patchRedirect, false, "4896ac24b3d5f3bae8b9f7952df8c85b");
    }
    List<AdapterItem> data = new ArrayList<>();
    for (KMResUser.BalanceTipsBanner resBanner : banners) {
      if (resBanner != null) {
        data.add(new BalanceTipItem(resBanner));
      }
    }
    return data;
  }

  /**
   * Called with null by updateBanner to hide the banner; otherwise it passes the carousel time and
   * list to the banner.
   */
  private void setBannerContent(KMResUserBanner.Data data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "d15e4f7000a8420ff9d55bfe9a97128a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "d15e4f7000a8420ff9d55bfe9a97128a");
      return;
    }
    if (data == null || data.isEmpty()) {
      banner.setVisibility(View.GONE);
    } else {
      banner.setBanners(data.carouselTime, data.bannerList);
    }
  }

  /**
   * Visibility is set here before the content, so an empty response hides the banner twice, once
   * here and once in setBannerContent.
   */
  private void updateBanner(KMResUserBanner.Data data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "1e98eadbc3deef82ca26f1924c43424d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "1e98eadbc3deef82ca26f1924c43424d");
      return;
    }
    if (data != null && !data.isEmpty()) {
      banner.setVisibility(View.VISIBLE);
      setBannerContent(data);
    } else {
      banner.setVisibility(View.GONE);
      setBannerContent(null);
    }
  }

  /**
   * Name and address are always rewritten, but the category tags, which mean removing and
   * recreating views, are rebuilt only when there is no previous buyer data or the store info
   * differs according to DataCompare.isEqual.
   */
  private void updateStoreInfo(KMResUser.StoreInfo storeInfo) {
    if (PatchProxy.isSupport(new Object[]{storeInfo}, this, patchRedirect, false, "a66b583b58ac785fa68b38faa3561935", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{storeInfo}, this, patchRedirect, false, "a66b583b58ac785fa68b38faa3561935");
      return;
    }
    if (storeInfo == null) {
      // This path also zeroes the amounts and clears userData through showShopName.
      showShopName("加载失败，请稍后再试~");
    } else {
      shopName.setText(storeInfo.name);
      shopAddress.setVisibility(View.VISIBLE);
      shopAddress.setText(storeInfo.recipientAddress);
      if (isBuyerMissing() || !DataCompare.isEqual(userData.buyer.storeInfo, storeInfo)) {
        updateStoreCategories(storeInfo.storeCategoryList);
      }
    }
  }

  /**
   * The switch-shop entry is shown only for a non-empty selected address; a null or empty one
   * hides it, and a null one leaves the previous address text in place.
   */
  private void updatePoiAddress(KMResUser.StoreInfo storeInfo) {
    if (PatchProxy.isSupport(new Object[]{storeInfo}, this, patchRedirect, false, "08d90a347308cbb33af64dd560aa1828", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{storeInfo}, this, patchRedirect, false, "08d90a347308cbb33af64dd560aa1828");
      return;
    }
    if (storeInfo != null) {
      switchShop.setVisibility(TextUtils.isEmpty(storeInfo.selectedPoiAddressDesc) ? View.GONE : View.VISIBLE);
      Optional.ofNullable(storeInfo.selectedPoiAddressDesc).ifPresent(s -> setSelectedPoiAddress(s));
    }
  }

  public void setSelectedPoiAddress(String poiAddress) {
    if (PatchProxy.isSupport(new Object[]{poiAddress}, this, patchRedirect, false, "a3e637f5e336dca58e8c096bd8aa3aec", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{poiAddress}, this, patchRedirect, false, "a3e637f5e336dca58e8c096bd8aa3aec");
      return;
    }
    selectedPoiAddress.setText(poiAddress);
  }

  /**
   * Shows at most two category names, then one summary tag with the total. For example, four
   * categories give tags for the first two and then "等4个", while two categories give just those
   * two tags. An empty or null list hides the container.
   */
  @SuppressLint("IndexOutOfBoundsDetector")
  private void updateStoreCategories(List<String> categories) {
    if (PatchProxy.isSupport(new Object[]{categories}, this, patchRedirect, false, "8737328e4f05ebfed0037c7a854de0e4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{categories}, this, patchRedirect, false, "8737328e4f05ebfed0037c7a854de0e4");
      return;
    }
    businessContainer.removeAllViews();
    if (!ListUtils.isNotEmpty(categories)) {
      businessContainer.setVisibility(View.GONE);
      return;
    }
    businessContainer.setVisibility(View.VISIBLE);
    for (int i = 0; i < categories.size(); i++) {
      if (i > 1) {
        businessContainer.addView(createCategoryTag("等" + categories.size() + "个"));
        // Returns right after the summary tag, so no third name is ever added.
        return;
      } else {
        businessContainer.addView(createCategoryTag(categories.get(i)));
      }
    }
  }

  /**
   * Builds a small single-line red outlined tag that ends with an ellipsis when too long; sizes
   * come from dpToPx, such as 4 dp horizontal padding and a 2 dp right margin.
   */
  private View createCategoryTag(String text) {
    if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, "39b7ea628786b4150b22dacee0fac093", 4611686018427387904L)) {
      return (View) PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, "39b7ea628786b4150b22dacee0fac093");
    }
    TextView view = new TextView(getContext());
    view.setBackgroundResource(R.drawable.bg_transparent_stroke_f00000);
    int horizontalPadding = dpToPx(4);
    int verticalPadding = dpToPx(1);
    int horizontalMargin = dpToPx(2);
    view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    view.setMaxLines(1);
    view.setEllipsize(TextUtils.TruncateAt.END);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.rightMargin = horizontalMargin;
    view.setLayoutParams(params);
    view.setText(text);
    view.setTextSize(10);
    view.setTextColor(getResources().getColor(R.color.color_f00000));
    return view;
  }

  /**
   * Uses the application instance rather than the fragment's context for the density conversion.
   */
  private int dpToPx(float dp) {
    if (PatchProxy.isSupport(new Object[]{new Float(dp)}, this, patchRedirect, false, "e4afebc4779d191a0439f218c66d1b3f", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[]{new Float(dp)}, this, patchRedirect, false, "e4afebc4779d191a0439f218c66d1b3f");
    }
    return DensityUtils.dp2px(KmallApplication.getInstance(), dp);
  }

  /**
   * Each of the coupon, balance and arrears rows is rebound only if its section is present and
   * either there is no previous buyer data or the section changed; a null section leaves the row
   * as it was. The credit row is always rebound.
   */
  private void updateAssets(KMResUser.Coupon coupon, KMResUser.Balance balance,
                            KMResUser.Arrears arrears, KMResUser.CreditPay creditPay) {
    if (PatchProxy.isSupport(new Object[]{coupon, balance, arrears, creditPay}, this, patchRedirect, false, "554d08c14208084a404c53a43d78894c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{coupon, balance, arrears, creditPay}, this, patchRedirect, false, "554d08c14208084a404c53a43d78894c");
      return;
    }
    boolean missingUserData = isBuyerMissing();
    if (coupon != null && (missingUserData || !DataCompare.isEqual(userData.buyer.coupon, coupon))) {
      bindAssetRow(couponName, couponAmountUnit, coupon.title, getString(R.string.coupon), coupon.unitTitle);
      // The coupon shows its available count as an integer and may show a red dot for unread
      // coupons; balance and arrears pass no dot view and show their amount strings as given.
      bindAmountRow(couponAmount, couponRedDot, couponTips, coupon.unread, String.valueOf(coupon.availableCount), coupon.tips);
    }
    if (balance != null && (missingUserData || !DataCompare.isEqual(userData.buyer.balance, balance))) {
      bindAssetRow(balanceName, balanceUnit, balance.title, getString(R.string.balance), balance.unitTitle);
      bindAmountRow(balanceAmount, null, balanceTips, false, balance.amount, balance.tips);
    }
    if (arrears != null && (missingUserData || !DataCompare.isEqual(userData.buyer.arrears, arrears))) {
      bindAssetRow(arrearsName, arrearsUnit, arrears.title, getString(R.string.arrears), arrears.unitTitle);
      bindAmountRow(arrearsAmount, null, arrearsTips, false, arrears.amount, arrears.tips);
    }
    // No diff is done here, so the credit row reflects every response, including one where it is
    // absent.
    updateCreditPay(creditPay);
  }

  /**
   * A null creditPay hides the whole borrow entry. Otherwise title, subtitle and amount are each
   * hidden when empty and shown when present.
   */
  private void updateCreditPay(KMResUser.CreditPay creditPay) {
    if (PatchProxy.isSupport(new Object[]{creditPay}, this, patchRedirect, false, "bb84077c16f01c48c548de7f609650d9", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{creditPay}, this, patchRedirect, false, "bb84077c16f01c48c548de7f609650d9");
      return;
    }
    if (creditPay == null) {
      borrowContainer.setVisibility(View.GONE);
    } else {
      borrowContainer.setVisibility(View.VISIBLE);
      // Sets the subtitle through the show and hide helpers; the explicit check further down then
      // applies the same result again.
      Optional.ofNullable(creditPay.subTitle).filter(s -> !TextUtils.isEmpty(s)).ifPresentOrElse(s -> {
        showBorrowSubtitle(s);
      }, () -> {
        hideBorrowSubtitle();
      });

      if (TextUtils.isEmpty(creditPay.title)) {
        borrowName.setVisibility(View.GONE);
      } else {
        borrowName.setVisibility(View.VISIBLE);
        borrowName.setText(creditPay.title);
      }
      if (TextUtils.isEmpty(creditPay.subTitle)) {
        borrowSubtitle.setVisibility(View.GONE);
      } else {
        borrowSubtitle.setVisibility(View.VISIBLE);
        borrowSubtitle.setText(creditPay.subTitle);
      }
      // INVISIBLE rather than GONE keeps the amount's fixed column width from adjustBorrowLayout.
      if (TextUtils.isEmpty(creditPay.amount)) {
        borrowAmount.setVisibility(View.INVISIBLE);
      } else {
        borrowAmount.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(creditPay.unitTitle)) {
          borrowAmount.setText(creditPay.amount);
        } else {
          // Builds the amount with a smaller unit after it. For example, amount "12.5" and unit
          // "k" give pos 4 and unitLen 1: characters 4 to 5 are drawn at 0.55 size and characters
          // 0 to 4 are bold.
          int pos = creditPay.amount.length();
          int unitLen = creditPay.unitTitle.length();
          SpannableStringBuilder spb = new SpannableStringBuilder();
          spb.append(creditPay.amount).append(creditPay.unitTitle);
          spb.setSpan(new RelativeSizeSpan(0.55f), pos, pos + unitLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          spb.setSpan(new StyleSpan(Typeface.BOLD), 0, pos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          borrowAmount.setText(spb);
        }
      }
    }
  }

  /**
   * Called from updateCreditPay when the subtitle is non-empty.
   */
  public void showBorrowSubtitle(String subTitle) {
    if (PatchProxy.isSupport(new Object[]{subTitle}, this, patchRedirect, false, "ac28e91965e1abd23139a5f7c5b9d886", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{subTitle}, this, patchRedirect, false, "ac28e91965e1abd23139a5f7c5b9d886");
      return;
    }
    borrowSubtitle.setVisibility(View.VISIBLE);
    borrowSubtitle.setText(subTitle);
  }

  public void hideBorrowSubtitle() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6b612b401a16d2782b7debe507a587f7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6b612b401a16d2782b7debe507a587f7");
      return;
    }
    borrowSubtitle.setVisibility(View.GONE);
  }

  /**
   * Uses the server title when present, otherwise the local default; if both are empty, the old
   * name text stays. The unit is shown only when non-empty.
   */
  private void bindAssetRow(TextView name, TextView unit, String nameText, String defaultNameText, String unitText) {
    if (PatchProxy.isSupport(new Object[]{name, unit, nameText, defaultNameText, unitText}, this, patchRedirect, false, "e248075c79aeaee073208d5b33884706", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{name, unit, nameText, defaultNameText, unitText}, this, patchRedirect, false, "e248075c79aeaee073208d5b33884706");
      return;
    }
    if (TextUtils.isEmpty(nameText)) {
      if (!TextUtils.isEmpty(defaultNameText)) {
        name.setText(defaultNameText);
      }
    } else {
      name.setText(nameText);
    }
    if (TextUtils.isEmpty(unitText)) {
      unit.setVisibility(View.GONE);
    } else {
      unit.setVisibility(View.VISIBLE);
      unit.setText(unitText);
    }
  }

  /**
   * The red dot is optional and skipped when null; the tips view is hidden for empty text, so a
   * tip removed on the server disappears from the screen.
   */
  private void bindAmountRow(TextView amount, TextView redDot, TextView tips, boolean showRedDot, String amountText, String tipsText) {
    if (PatchProxy.isSupport(new Object[]{amount, redDot, tips, new Byte(showRedDot ? (byte) 1 : (byte) 0), amountText, tipsText}, this, patchRedirect, false, "73e814f2fd8222b1ac2e6c3b6c45066f", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{amount, redDot, tips, new Byte(showRedDot ? (byte) 1 : (byte) 0), amountText, tipsText}, this, patchRedirect, false, "73e814f2fd8222b1ac2e6c3b6c45066f");
      return;
    }
    if (redDot != null) {
      redDot.setVisibility(showRedDot ? View.VISIBLE : View.GONE);
    }
    amount.setText(amountText);
    if (TextUtils.isEmpty(tipsText)) {
      tips.setVisibility(View.GONE);
    } else {
      tips.setText(tipsText);
      tips.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Rebuilds the service modules from scratch unless previous buyer data exists and the list is
   * equal. A null list hides the container without clearing it; an empty list hides it and removes
   * every child.
   */
  @SuppressLint("IndexOutOfBoundsDetector")
  private void updateConfigModules(List<KMResUser.Config> configModules) {
    if (PatchProxy.isSupport(new Object[]{configModules}, this, patchRedirect, false, "29ac0064e74934f54c5c383317fce636", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{configModules}, this, patchRedirect, false, "29ac0064e74934f54c5c383317fce636");
      return;
    }
    if (!isBuyerMissing() && DataCompare.isEqual(userData.buyer.configModules, configModules)) {
      return;
    }
    if (configModules == null) {
      configContainer.setVisibility(View.GONE);
      return;
    }

    configContainer.setVisibility(ListUtils.isNotEmpty(configModules) ? View.VISIBLE : View.GONE);
    configContainer.removeAllViews();
    // Each module adds a bold title and, when it has services, one wrapping row that holds all of
    // them.
    for (KMResUser.Config config : configModules) {
      addModuleTitle(config.moduleTitle);
      if (ListUtils.isNotEmpty(config.serviceModuleList)) {
        FlexboxLayout contentView = createServiceRow();
        configContainer.addView(contentView);
        for (int i = 0; i < config.serviceModuleList.size(); i++) {
          KMResUser.Service service = config.serviceModuleList.get(i);
          addServiceItem(contentView, service);
        }
      }
    }
  }

  /**
   * Adds a module title with 15 dp of space above and a 10 dp left margin, appended straight to
   * the config container.
   */
  private void addModuleTitle(String title) {
    if (PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, "5dac7bc133e9499e802b66ac4ffa7810", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{title}, this, patchRedirect, false, "5dac7bc133e9499e802b66ac4ffa7810");
      return;
    }
    TextView view = new TextView(getContext());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.topMargin = dpToPx(15);
    params.leftMargin = dpToPx(10);
    view.setText(title);
    view.setTypeface(Typeface.DEFAULT_BOLD);
    view.setTextSize(16);
    view.setTextColor(getResources().getColor(R.color.color_222222));
    view.setText(title);
    configContainer.addView(view, params);
  }

  /**
   * Full-width row with 3 dp side margins and 15 dp below; items wrap onto new lines instead of
   * shrinking.
   */
  private FlexboxLayout createServiceRow() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b402171dcbb3d6f3e9ed177fdafe0b31", 4611686018427387904L)) {
      return (FlexboxLayout) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b402171dcbb3d6f3e9ed177fdafe0b31");
    }
    FlexboxLayout contentView = new FlexboxLayout(getContext());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.leftMargin = params.rightMargin = dpToPx(3);
    params.bottomMargin = dpToPx(15);
    // 换行排列，从起始位置对齐
    contentView.setFlexWrap(1);
    contentView.setJustifyContent(0);
    contentView.setLayoutParams(params);
    return contentView;
  }

  /**
   * Inflates one service cell, fills in icon, name and optional tip, and wires the click; a null
   * service or a detached fragment adds nothing.
   */
  private void addServiceItem(FlexboxLayout contentView, KMResUser.Service service) {
    if (PatchProxy.isSupport(new Object[]{contentView, service}, this, patchRedirect, false, "10e1731c1de4a2022fff6cbecd7a4cd5", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{contentView, service}, this, patchRedirect, false, "10e1731c1de4a2022fff6cbecd7a4cd5");
      return;
    }
    if (service == null || getContext() == null) {
      return;
    }
    // Inflated without a parent, so the layout params set below are the ones applied when it is
    // added to the row.
    final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_service, null);
    ImageView icon = itemView.findViewById(R.id.iv_icon);
    TextView tips = itemView.findViewById(R.id.tv_service_tip);
    TextView name = itemView.findViewById(R.id.tv_service_name);

    // Shows the default service icon while loading and when loading fails.
    Picasso.with(getContext())
        .load(service.icon)
        .placeholder(R.drawable.icon_service)
        .error(R.drawable.icon_service)
        .into(icon);
    name.setText(service.name);

    if (TextUtils.isEmpty(service.tips)) {
      tips.setVisibility(View.GONE);
    } else {
      tips.setVisibility(View.VISIBLE);
      tips.setText(service.tips);
    }

    // The service is kept on the view's tag, and the click handler reads it back from the tag
    // instead of capturing the loop variable.
    itemView.setTag(service);
    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // Each cell takes 24.8% of the row width, so four fit (99.2%) and a fifth wraps to the next
    // line.
    params.setFlexBasisPercent(0.248f);
    params.topMargin = dpToPx(15);

    ViewClickUtils.setOnClick(itemView, RxLogger.wrap((Void ignored) -> {
      if (itemView.getTag() instanceof KMResUser.Service) {
        KMResUser.Service taggedService = (KMResUser.Service) itemView.getTag();
        reportTabClick(taggedService.tabName, taggedService.tips);
        // Services flagged needWindow open a dialog through handleServiceTab. Otherwise a
        // non-empty moduleUrl is routed to, an empty URL with no login goes to login, and an empty
        // URL while logged in does nothing.
        if (taggedService.needWindow) {
          handleServiceTab(taggedService);
        } else if (getActivity() != null) {
          if (!TextUtils.isEmpty(taggedService.moduleUrl)) {
            XGRouterHelps.getInstance().jumpByUrl(getActivity(), taggedService.moduleUrl);
          } else {
            if (!UserModel.getInstance().isLogin()) {
              LogUtils.info("服务跳转时url为空，用户未登录");
              XGRouterHelps.getInstance().routeToLoginAgent(getActivity());
            }
          }
        }
      }
    }));

    contentView.addView(itemView, params);
  }

  /**
   * True when there is nothing to diff against; the update methods then treat every section as
   * changed.
   */
  private boolean isBuyerMissing() {
    return userData == null || userData.buyer == null;
  }

  @Override
  public Integer getLayoutId() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3e91b54718fd6474864e81da588a336f", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3e91b54718fd6474864e81da588a336f");
    }
    return R.layout.fragment_user;
  }

  /**
   * Binds the nine fixed entry points; the service cells get their own listeners in
   * addServiceItem.
   */
  private void bindClickListeners(View root) {
    if (PatchProxy.isSupport(new Object[]{root}, this, patchRedirect, false, "c7c58e92a5bb59a53e5d9ba35f25ce31", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{root}, this, patchRedirect, false, "c7c58e92a5bb59a53e5d9ba35f25ce31");
      return;
    }
    ViewClickUtils.setOnClick(root.findViewById(R.id.rl_coupon), RxLogger.wrap(this::onCouponClick));
    ViewClickUtils.setOnClick(root.findViewById(R.id.rl_balance), RxLogger.wrap(this::onBalanceClick));
    ViewClickUtils.setOnClick(root.findViewById(R.id.rl_arrears), RxLogger.wrap(this::onArrearsClick));
    // Tapping the shop info area goes to settings, or to login when logged out.
    ViewClickUtils.setOnClick(root.findViewById(R.id.ll_shop_info), RxLogger.wrap(this::onSettingClick));
    ViewClickUtils.setOnClick(root.findViewById(R.id.iv_message), RxLogger.wrap(this::onMessageClick));
    ViewClickUtils.setOnClick(settingIcon, RxLogger.wrap(this::onSetupClick));
    ViewClickUtils.setOnClick(switchShop, RxLogger.wrap(this::onShopSwitchClick));
    ViewClickUtils.setOnClick(walletEntrance, RxLogger.wrap(this::onWalletClick));
    ViewClickUtils.setOnClick(borrowContainer, RxLogger.wrap(this::onMonthPayClick));

  }

  /**
   * The tap is reported with the coupon tips before the login check, so logged-out taps are
   * reported too.
   */
  public void onCouponClick(Void v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "7d11a1fdbea6e698767315f0bac74c9f", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "7d11a1fdbea6e698767315f0bac74c9f");
      return;
    }
    if (userData != null && userData.buyer != null && userData.buyer.coupon != null) {
      reportTabClick("coupon", userData.buyer.coupon.tips);
    }
    if (!UserModel.getInstance().isLogin()) { // 登录
      XGRouterHelps.getInstance().routeToLoginAgent(getContext());
    } else {
      routeToCouponList();
    }
  }

  /**
   * Opens the prepayment balance screen, or login when logged out.
   */
  public void onBalanceClick(Void v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "cd4ef33e4b794a117865ef7eb094ff1a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "cd4ef33e4b794a117865ef7eb094ff1a");
      return;
    }
    if (userData != null && userData.buyer != null && userData.buyer.balance != null) {
      reportTabClick("balance", userData.buyer.balance.tips);
    }
    if (!UserModel.getInstance().isLogin()) {
      XGRouterHelps.getInstance().routeToLoginAgent(getContext());
    } else {
      XGRouterHelps.getInstance().routeToPrepaymentBalance(getActivity());
    }
  }

  /**
   * Opens the arrears web page on the environment's mall host, or login when logged out.
   */
  public void onArrearsClick(Void v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "ab5f12a635cab312b1736fc5f0b59456", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "ab5f12a635cab312b1736fc5f0b59456");
      return;
    }
    if (userData != null && userData.buyer != null && userData.buyer.arrears != null) {
      reportTabClick("arrears", userData.buyer.arrears.tips);
    }
    if (!UserModel.getInstance().isLogin()) {
      XGRouterHelps.getInstance().routeToLoginAgent(getContext());
    } else {
      XGRouterHelps.getInstance().routeToKNBWebView(KmEnvConfig.env().wxMallHost() + "m/arrears", getContext());
    }
  }

  /**
   * Same routing as the settings icon, except a logged-out user goes to login.
   */
  public void onSettingClick(Void v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "133e2e007cbec402dddfd41e464c5d7b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "133e2e007cbec402dddfd41e464c5d7b");
      return;
    }
    if (UserModel.getInstance().isLogin()) {
      XGRouterHelps.getInstance().route2Setting(getActivity());
    } else {
      XGRouterHelps.getInstance().routeToLoginAgent(getContext());
    }
  }

  /**
   * Opens the message web page or login, and the badge click is always reported afterwards with
   * the current badge state.
   */
  public void onMessageClick(Void v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "b3330d9bf0e931527389655651647d24", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "b3330d9bf0e931527389655651647d24");
      return;
    }
    if (!UserModel.getInstance().isLogin()) {
      XGRouterHelps.getInstance().routeToLoginAgent(getContext());
    } else {
      XGRouterHelps.getInstance().routeToKNBWebView(KmEnvConfig.env().wxMallHost() + "m/message", getContext());
    }
    reportBadgeClick();
  }

  /**
   * No login check: settings open for everyone.
   */
  public void onSetupClick(Void v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "b33b5ff01fa3793b6e83621000770b80", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "b33b5ff01fa3793b6e83621000770b80");
      return;
    }
    reportTabClick("setup", null);
    XGRouterHelps.getInstance().route2Setting(getActivity());
  }

  /**
   * Does nothing for a logged-out user, matching updateUserData hiding this entry in that state.
   */
  public void onShopSwitchClick(Void v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "c3bba737268a7a4e5d9dd5d12da434bb", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "c3bba737268a7a4e5d9dd5d12da434bb");
      return;
    }
    if (UserModel.getInstance().isLogin()) {
      reportTabClick("shopswitch", null);
      PoiAddressNavigator.selectFromProfile(getActivity());
    }
  }

  /**
   * Opens the wallet or login, then reports the tap under the "wallet" tab name.
   */
  public void onWalletClick(Void v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "a3eed54c3df8ceb3f54b9fb9e6cb18b3", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "a3eed54c3df8ceb3f54b9fb9e6cb18b3");
      return;
    }
    LogUtils.info("UserFragment 点击钱包入口");
    if (UserModel.getInstance().isLogin()) {
      XGRouterHelps.getInstance().route2Wallet(getContext());
    } else {
      XGRouterHelps.getInstance().routeToLoginAgent(getContext());
    }
    reportTabClick("wallet", "");
  }

  /**
   * Opens the monthly-pay entry or login, then reports the tap under the "wallet" tab name.
   */
  public void onMonthPayClick(Void v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "431f1b4020963997c91af9879bee0b59", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "431f1b4020963997c91af9879bee0b59");
      return;
    }
    LogUtils.info("UserFragment 点击生意贷入口");
    if (UserModel.getInstance().isLogin()) {
      XGRouterHelps.getInstance().route2MonthPay(getContext());
    } else {
      XGRouterHelps.getInstance().routeToLoginAgent(getContext());
    }
    reportTabClick("wallet", "");
  }

  /**
   * Logs and stops when the fragment has no context, instead of routing with null.
   */
  private void routeToCouponList() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d285e8ce7c7f625fe39e140ac23d94f7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d285e8ce7c7f625fe39e140ac23d94f7");
      return;
    }
    if (getContext() == null) {
      LogUtils.error("UserFragment click coupon getContext return null");
      return;
    }
    XGRouterHelps.getInstance().route2MyCouponList(getContext());
  }

  /**
   * Sends the badge count and whether only a red dot is shown, read from messageBadge, as a module
   * view.
   */
  private void reportBadgeExposure() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "54898214d48849392cfa3fa470b0a742", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "54898214d48849392cfa3fa470b0a742");
      return;
    }
    Map<String, Object> map = new HashMap<>(2);
    map.put("count", getBadgeCount());
    map.put("has_reddot", getBadgeRedDot());
    Map<String, Object> props = new HashMap<>(1);
    props.put("custom", map);
    ReportHelper.moduleView(this, "b_kuailv_whnps181_mv", "page_profile", props);
  }

  private void reportBadgeClick() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "daf4c475580c28327483cc626245e01b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "daf4c475580c28327483cc626245e01b");
      return;
    }
    Map<String, Object> map = new HashMap<>(2);
    map.put("count", getBadgeCount());
    map.put("has_reddot", getBadgeRedDot());
    Map<String, Object> props = new HashMap<>(1);
    props.put("custom", map);
    ReportHelper.moduleClick(this, "b_kuailv_whnps181_mc", "page_profile", props);
  }

  /**
   * Returns 0 when no badge data has arrived.
   */
  private int getBadgeCount() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "84eec85721a6ea5beaffa29d81d958c9", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "84eec85721a6ea5beaffa29d81d958c9");
    }
    if (messageBadge != null) {
      return messageBadge.getBadge();
    }
    return 0;
  }

  /**
   * "Y" only when the count is above 0 and numbers are not shown, which is the state where
   * updateBadge shows the red dot; all other states give "N".
   */
  private String getBadgeRedDot() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2e20465e37ade5f75029b3c5c0c199c1", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2e20465e37ade5f75029b3c5c0c199c1");
    }
    if (messageBadge == null) {
      return "N";
    }
    if (messageBadge.getBadge() <= 0) {
      return "N";
    }
    if (messageBadge.isShowNumber()) {
      return "N";
    }
    return "Y";
  }

  /**
   * Handles dialog-type services by tab name: "customer" opens the online service call dialog, and
   * "bdtel" opens call options for the buyer's sales contact. Any other tab name does nothing.
   */
  private void handleServiceTab(KMResUser.Service service) {
    if (PatchProxy.isSupport(new Object[]{service}, this, patchRedirect, false, "e58a23945cf224ea259e49ad28ef4ee5", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{service}, this, patchRedirect, false, "e58a23945cf224ea259e49ad28ef4ee5");
      return;
    }
    if (getActivity() == null) {
      return;
    }
    if ("customer".equals(service.tabName)) {
      reportTabClick("customer", service.tips);
      OnlineServiceDialogActivity.showServiceCallDialog(ConfigCache.getInstance(), getActivity());
    } else if ("bdtel".equals(service.tabName) && !isBuyerMissing()) {
      reportTabClick("bdtel", service.tips);
      try {
        // Sends a logged-out user with no number to login; a logged-in user with an empty number
        // still gets call options, with a null name shown as empty.
        if (TextUtils.isEmpty(userData.buyer.bdTel) && !UserModel.getInstance().isLogin()) {
          XGRouterHelps.getInstance().routeToLoginAgent(getContext());
          return;
        }
        TelUtils.showCallOptions(getActivity(), getFragmentManager(), userData.buyer.bdTel,
            Strings.nullToEmpty(userData.buyer.bdName));
      } catch (Exception e) {
        LogUtils.exception(e, "销售电话显示异常");
      }
    }
  }

  /**
   * Sends a module click with the tab name and, only when non-empty, the tips as title.
   */
  private void reportTabClick(String tabName, String tips) {
    if (PatchProxy.isSupport(new Object[]{tabName, tips}, this, patchRedirect, false, "bea88817fdcfc1b052af85b685c7f338", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{tabName, tips}, this, patchRedirect, false, "bea88817fdcfc1b052af85b685c7f338");
      return;
    }
    Map<String, Object> map = new HashMap<>();
    map.put("tab_name", tabName);
    if (!TextUtils.isEmpty(tips)) {
      map.put("title", tips);
    }
    Map<String, Object> props = new HashMap<>();
    props.put("custom", map);
    ReportHelper.moduleClick(this, "b_lq55bg2p", "page_profile", props);
  }

  /**
   * Reports the shop switch entry when a selected address exists, then one exposure per service in
   * every module. A null module or service list throws and ends the loop through the catch, which
   * logs it; exposures already sent are not undone.
   */
  private void reportExposure(KMResUser.Data data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "68d22599159687d76d812c8de64453e4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "68d22599159687d76d812c8de64453e4");
      return;
    }
    try {
      if (data.buyer.storeInfo != null && data.buyer.storeInfo.selectedPoiAddressDesc != null) {
        reportTabExposure("shopswitch", null);
      }
      for (KMResUser.Config config : data.buyer.configModules) {
        for (KMResUser.Service service : config.serviceModuleList) {
          reportTabExposure(service.tabName, service.tips);
        }
      }
    } catch (Exception e) {
      LogUtils.error("我的页面曝光异常", e);
    }
  }

  /**
   * Same payload as reportTabClick, but sent as a module view under the exposure id.
   */
  private void reportTabExposure(String tabName, String tips) {
    if (PatchProxy.isSupport(new Object[]{tabName, tips}, this, patchRedirect, false, "2cd166f7a2eb5f2a3419efa3df23c825", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{tabName, tips}, this, patchRedirect, false, "2cd166f7a2eb5f2a3419efa3df23c825");
      return;
    }
    Map<String, Object> map = new HashMap<>();
    map.put("tab_name", tabName);
    if (!TextUtils.isEmpty(tips)) {
      map.put("title", tips);
    }
    Map<String, Object> props = new HashMap<>();
    props.put("custom", map);
    ReportHelper.moduleView(this, "b_kuailv_214c84o6_mv", "page_profile", props);
  }

  /**
   * On login the loading view is shown right away; the data itself arrives later through the
   * normal refresh. Logging out changes nothing here.
   */
  @Override
  public void onLoginStatesChange(boolean isLogin) {
    if (PatchProxy.isSupport(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "760d7f5cf4794f23272c31adfc75f89d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "760d7f5cf4794f23272c31adfc75f89d");
      return;
    }
    if (isLogin) {
      loadingView.showLoading();
    }
  }

  /**
   * Reported when a balance tip settles in onPositionSettled, before its link opens.
   */
  private void reportTipsClick() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "af5ec2f4153465600ad38be8cc7a167d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "af5ec2f4153465600ad38be8cc7a167d");
      return;
    }
    ReportHelper.moduleClick(this, "b_kuailv_rby6yeq6_mc","page_profile",null);

  }

  /**
   * Creates the notice banner on first use inside myNoticeBanner, then shows the new title and
   * subtitle.
   */
  private void showNoticeBanner(String title, String subtitle) {
    if (PatchProxy.isSupport(new Object[]{title, subtitle}, this, patchRedirect, false, "40ff79df30e796841511fdc7d0f0ec2a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{title, subtitle}, this, patchRedirect, false, "40ff79df30e796841511fdc7d0f0ec2a");
      return;
    }
    if (noticeBanner == null) {
      noticeBanner = new NoticeBannerView(myNoticeBanner, "klm_my_notice_banner");
    }
    noticeBanner.setData(title, subtitle);
    noticeBanner.setVisible(true);
  }

  /**
   * Does nothing before the first notice data, since the banner only exists once showNoticeBanner
   * has run.
   */
  private void setNoticeVisible(boolean visible) {
    if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "abc66f047321db082d5f87e5f9f2a1cc", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "abc66f047321db082d5f87e5f9f2a1cc");
      return;
    }
    if (noticeBanner != null) {
      noticeBanner.setVisible(visible);
    }
  }
}
