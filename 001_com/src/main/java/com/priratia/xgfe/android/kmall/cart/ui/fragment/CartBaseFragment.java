/*
 * Runs the shopping cart screen. It inflates and binds the layout, takes a CartViewModel shared
 * with the host context, and wires that model into the list adapter and the footer, hint-bar and
 * saving-assistant widgets. It then subscribes to the model's output streams, tied to the fragment
 * lifecycle, and to two global streams. Those events redraw the page through refreshAll, open
 * dialogs or show toasts. User actions go back into the model: clicks, dialog buttons and item
 * callbacks. Item clicks and spec switches record a pending position, which is consumed to scroll
 * the list after the next list refresh. onCreateView must obtain the model before initView and
 * observeCartData run, because both dereference it.
 */
package com.priratia.xgfe.android.kmall.cart.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Optional;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.peacock.widget.toast.PeacockToast;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.annotation.GroupStatus;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.ICartData;
import com.priratia.xgfe.android.kmall.cart.data.req.KMReqSwitchCartCsu;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartCopyRemindData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartDeliveryTipsData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartPreviewRequestData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartPriceData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartSaleCheckResp;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMResCartSuggestGoodsList;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMSavingAssistantInfo;
import com.priratia.xgfe.android.kmall.cart.ui.SuggestGoodsDialog;
import com.priratia.xgfe.android.kmall.cart.ui.activity.CartInnerActivity;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.cart.widget.CartHintBarView;
import com.priratia.xgfe.android.kmall.cart.widget.CartPageStateView;
import com.priratia.xgfe.android.kmall.cart.widget.CartPriceFooterView;
import com.priratia.xgfe.android.kmall.cartv2.CartItemCallback;
import com.priratia.xgfe.android.kmall.cartv2.adapter.CartAdapter;
import com.priratia.xgfe.android.kmall.cartv2.ui.CartSelectActivityDialogV2;
import com.priratia.xgfe.android.kmall.cartv2.utils.CartReporter;
import com.priratia.xgfe.android.kmall.cartv2.widget.SavingAssistantDialog;
import com.priratia.xgfe.android.kmall.cartv2.widget.SavingAssistantTipLayout;
import com.priratia.xgfe.android.kmall.cartv2.widget.SpecSelectDialog;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.commonwidget.ViewModelHost;
import com.priratia.xgfe.android.kmall.commonwidget.ViewModelOwner;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.GoodsCardBinder;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.NavigationRouter;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.kmall.home.MainActivity;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.shop.PoiAddressNavigator;
import com.priratia.xgfe.android.kmall.usercenter.model.UserModel;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.priratia.xgfe.android.kmall.utils.GlobalAgent;
import com.priratia.xgfe.android.kmall.utils.PageLoadTracker;
import com.priratia.xgfe.android.kmall.utils.RecyclerViewHelper;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.widget.CartItemDecoration;
import com.priratia.xgfe.lint.utils.ClickUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Subclasses can override isBackVisible and isPriceVisible to hide the title back button or item
 * prices. Both return true here.
 */
public class CartBaseFragment extends BaseFragment implements CartPageStateView.Callback, CartItemCallback {

  /**
   * Set only by initViewModel from the host context. Most methods dereference it without a null
   * check, so they expect the host to supply it.
   */
  public CartViewModel cartViewModel;

  @BindView(R.id.tvEditMode)
  public TextView tvEditMode;

  @BindView(R.id.vPageState)
  public CartPageStateView pageStateView;

  @BindView(R.id.ivTitleBack)
  public ImageView ivTitleBack;

  @BindView(R.id.tvCenterTitle)
  public TextView tvCenterTitle;

  @BindView(R.id.vTitleLayout)
  public LinearLayout vTitleLayout;

  @BindView(R.id.tvPoiAddress)
  public TextView tvPoiAddress;

  @BindView(R.id.tvCouponTag)
  public TextView tvCouponTag;   //优惠券提示


  @BindView(R.id.vRecyclerView)
  public RecyclerView vRecyclerView;

  @BindView(R.id.vPriceView)
  public CartPriceFooterView vPriceView;

  @BindView(R.id.shopping_cart_bottom)
  public CartHintBarView cartHintBarView;

  @BindView(R.id.view_saving_assistant_tip)
  public SavingAssistantTipLayout assistantTipLayout;

  /**
   * Holds the csu id and item index of the last clicked or switched item. restoreScrollPosition
   * consumes and clears it to scroll the list back to that item after a refresh.
   */
  public Pair<Long, Integer> pendingCsuPosition;

  /**
   * Holds the activity id and index of the last clicked suit. It is used only when
   * pendingCsuPosition is null at restore time.
   */
  public Pair<Long, Integer> pendingActivityPosition;

  public SavingAssistantDialog savingAssistantDialog;

  public CartSelectActivityDialogV2 selectActivityDialog;

  public GoodsCardBinder goodsCardAdapter;

  public LinearLayoutManager layoutManager;

  public CartAdapter cartAdapter;

  /**
   * Holds the first visible adapter position and that row's top offset in pixels, captured when a
   * group expands. It is restored and cleared after the group collapses, and is null when nothing
   * is pending.
   */
  @CheckForNull public Pair<Integer, Integer> expandedGroupPosition;

  public SuggestGoodsDialog suggestGoodsDialog;

  /**
   * Set when the user leaves for the coupon list. onResume then refreshes and refetches the cart
   * once and clears it.
   */
  public boolean refreshOnResume;

  /** The page code the cart is fetched for. */
  public String pageId = "0011";

  /**
   * Each dialog field keeps the current instance, so showing a new one first dismisses the old
   * one. dismissAllDialogs closes these three on logout.
   */
  public PeacockDialog copyRemindDialog;

  public PeacockDialog refreshDialog;

  public PeacockDialog saleCheckDialog;

  /**
   * Replaced on each goods-card result. It is closed when a spec switch succeeds or fails.
   */
  public SpecSelectDialog specDialog;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    AppLogger.warn("FlowCheckTag:CartBaseFragment");
    View view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
    // Views must be bound first, because initView and the observers touch the bound widgets.
    ButterKnife.bind(this, view);

    // initViewModel has to run before initView, which hands the model to every widget and
    // registers this fragment as the model's item callback.
    initViewModel(getContext());
    initView();
    observeCartData();

    // swallow clicks on the root view
    view.setOnClickListener(CartBaseFragment::onNoOpClick);

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();

    // The global streams are subscribed again on each start, separately from the view-model
    // streams subscribed once in onCreateView.
    subscribeRxStreams();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The flag is cleared even when the view model is missing, so the deferred refresh is
    // attempted at most once per trip to the coupon list.
    if (refreshOnResume) {
      if (cartViewModel != null) {
        refreshCartData();
        fetchCart("0011");
      }
      refreshOnResume = false;
    }
  }

  @SuppressLint("ViewClickListenerDetector")
  private void initView() {
    pageStateView.setCallback(this);
    ivTitleBack.setVisibility(isBackVisible() ? View.VISIBLE : View.GONE);
    vPriceView.setCartViewModel(cartViewModel);

    cartHintBarView.setCartViewModel(cartViewModel);
    cartHintBarView.setCouponClickCallback(this::onGotoCouponList);

    assistantTipLayout.setCartViewModel(cartViewModel);

    // A new adapter is created on each view creation, while goodsCardAdapter survives and is
    // reattached to it.
    cartAdapter = new CartAdapter();
    cartAdapter.setShowPrice(isPriceVisible());
    cartAdapter.setCartViewModel(cartViewModel);

    vRecyclerView.setFocusableInTouchMode(false);

    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    vRecyclerView.setLayoutManager(layoutManager);
    vRecyclerView.setRecyclerListener(holder -> { });

    vRecyclerView.addItemDecoration(new CartItemDecoration(getContext()));

    vRecyclerView.setAdapter(cartAdapter);

    // Attaches the goods-card binder to the cart adapter after the adapter is installed on the
    // list.
    setupGoodsCardAdapter(cartAdapter);

    // Change animations are off and every duration is zero, so rebinding rows after setData shows
    // the new state at once.
    if (vRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
      SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) vRecyclerView.getItemAnimator();
      simpleItemAnimator.setSupportsChangeAnimations(false);
      simpleItemAnimator.setAddDuration(0L);
      simpleItemAnimator.setChangeDuration(0L);
      simpleItemAnimator.setMoveDuration(0L);
      simpleItemAnimator.setRemoveDuration(0L);
    }

    RecyclerViewHelper.disableOverScroll((View) vRecyclerView);
    // Scrolling starts disabled, and onFinishRefresh enables it after each refresh.
    RecyclerViewHelper.setScrollEnabled(vRecyclerView, false);

    tvCouponTag.setOnClickListener(this::onCouponTagClicked);

    // Registers this fragment for item clicks, spec and activity taps and group changes. onDestroy
    // clears it again.
    cartViewModel.setItemCallback(this);
  }

  /**
   * Navigation happens before the click report. gotoCouponList also arms refreshOnResume.
   */
  public final void onCouponTagClicked(View view) {
    gotoCouponList();
    reportCouponClick();
  }

  /**
   * ViewModelOwner is checked before ViewModelHost. If the context is neither, including null, the
   * field is left unchanged.
   */
  public void initViewModel(@Nullable Context context) {
    if (context instanceof ViewModelOwner) {
      cartViewModel = ((ViewModelOwner) context).getViewModel(CartViewModel.class);
    } else if (context instanceof ViewModelHost) {
      cartViewModel = ((ViewModelHost) context).getViewModel(CartViewModel.class);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Releases the model and detaches this fragment as its item callback once the fragment is
    // destroyed.
    if (cartViewModel != null) {
      cartViewModel.release();
      cartViewModel.setItemCallback((CartItemCallback) null);
    }
  }

  private void subscribeRxStreams() {
    // Debounced by 200 ms, so a burst of fetch requests becomes one fetch with the last page code.
    // For example, requests at 0, 50 and 120 ms lead to one fetch about 320 ms in, using the third
    // request's code.
    GlobalAgent.INSTANCE.fetchCartOutput.observe()
        .debounce(200L, TimeUnit.MILLISECONDS)
        .compose(bindToLifecycle())
        .subscribe(RxLogger.wrap(this::onFetchCartOutput));

    // distinctUntilChanged drops repeated loading flags, so two true values in a row show the
    // spinner only once.
    GlobalAgent.INSTANCE.cartLoadingOutput.observe()
        .distinctUntilChanged()
        .compose(bindToLifecycle())
        .subscribe(RxLogger.wrap(this::onCartLoadingOutput));
  }

  public final void onFetchCartOutput(String source) {
    AppLogger.info("GlobalAgent fetchCartOutput(), pageCode: " + source);
    cartViewModel.fetchCart(source);
  }

  public final void onCartLoadingOutput(Boolean isLoading) {
    AppLogger.info("GlobalAgent cartLoadingOutput(), showLoading: " + isLoading);
    updatePageState(isLoading.booleanValue());
  }

  private void onPoiAddressClick() {
    AppLogger.info("CartBaseFragment processPoiAddressClick()");

    // Leaves edit mode before the address picker opens.
    Optional.ofNullable(cartViewModel).ifPresent(CartBaseFragment::disableEditMode);

    // The main screen is detected through getActivity and the inner cart screen through
    // getContext. Any other host only logs, but the click is reported in every case.
    if (getActivity() instanceof MainActivity) {
      PoiAddressNavigator.selectFromMain(getActivity());
    } else if (getContext() instanceof CartInnerActivity) {
      PoiAddressNavigator.selectFromCart(getActivity());
    } else {
      AppLogger.warn("processPoiAddressClick() error, unknown context");
    }

    ReportManager.reportPoiAddressClick();
  }

  public static final void disableEditMode(CartViewModel viewModel) {
    viewModel.setEditMode(false);
  }

  /**
   * Reads the "csucode" intent extra and shows a toast when no CSU item in the cart has that id.
   * Ids are compared as strings through String.valueOf. For example, extra "123" against cart ids
   * 45 and 123 finds a match, so no toast appears.
   */
  private void checkPushedCsu() {
    if (getActivity() == null || getActivity().getIntent() == null) {
      return;
    }
    String intentCsuId = getActivity().getIntent().getStringExtra("csucode");
    if (TextUtils.isEmpty(intentCsuId)) {
      return;
    }

    boolean hasCsu = false;
    List<ICartData> cartDataList = cartViewModel.getCartItems();
    if (CollectionUtils.isNotEmpty(cartDataList)) {
      for (ICartData cartData : cartDataList) {
        if (cartData instanceof CartCsuGoodsData &&
            intentCsuId.equals(String.valueOf(((CartCsuGoodsData) cartData).csuId))) {
          hasCsu = true;
          break;
        }
      }
    }
    if (!hasCsu) {
      showToast(getResources().getString(R.string.shopping_cart_push_tips));
    }
    // The extra is blanked after the check. Because refreshAll calls this method on every refresh,
    // blanking it makes one push toast at most once.
    getActivity().getIntent().putExtra("csucode", "");
  }

  public boolean isBackVisible() {
    return true;
  }

  /** Whether the page is one of the home page's tabs rather than a page of its own. */
  public boolean isTabSelectable() {
    return false;
  }

  /** The page code that refreshCart fetches the cart for. */
  public final void updatePageId(String pageId) {
    this.pageId = pageId;
  }

  /**
   * Uses the pageId field, which defaults to "0011" and can be changed by updatePageId. Most other
   * fetches in this class pass the literal "0011".
   */
  public final void refreshCart() {
    fetchCart(pageId);
  }

  public boolean isPriceVisible() {
    return true;
  }

  public static final void onNoOpClick(View v) {

  }

  public interface ClickCallback {

    void onClick();
  }

  @Override
  public void onPageStateAction(@NonNull Context context, @NonNull CartPageStateView.PageState pageState) {
    // EMPTY hands route 0 to the router, ERROR retries the cart fetch, and any other state does
    // nothing.
    switch (pageState) {
      case EMPTY:
        NavigationRouter.getInstance().navigate(0, null, context);
        break;
      case ERROR:
        cartViewModel.fetchCart("0011");
        break;
      default:
        break;
    }
  }

  @OnClick(R.id.ivTitleBack)
  public void onTitleBackClicked() {
    AppLogger.debug("CartBaseFragment onTitleBackClicked()");
    // Finishes the host only when the context is an Activity. Otherwise the click does nothing.
    Optional.ofNullable(getContext()).select(Activity.class)
        .ifPresent(Activity::finish);
  }

  @OnClick(R.id.tvEditMode)
  public void onEditModeClicked() {
    // In edit mode the click reports the exit and then quits. Otherwise it enters edit mode only
    // when canEdit allows it, and if not the click is ignored without a report.
    if (cartViewModel.isEditMode()) {
      //退出编辑状态
      reportEditMode(false);
      AppLogger.debug("CartBaseFragment onEditModeClicked() quit editMode");
      cartViewModel.quitEditMode();
    } else if (cartViewModel.canEdit()){
      //进入编辑状态
      reportEditMode(true);
      AppLogger.debug("CartBaseFragment onEditModeClicked() enter editMode");
      cartViewModel.setEditMode(true);
    }
  }

  @OnClick(R.id.tvPoiAddress)
  public void onPoiAddressClicked() {
    AppLogger.debug("CartBaseFragment onPoiAddressClicked()");
    onPoiAddressClick();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops a spinner from staying up while paused. updatePageState(false) then picks the empty or
    // content state from the cart.
    if (pageStateView.isLoading()) {
      updatePageState(false);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    PageLoadTracker.reset("CART_LIST");
  }

  @Override
  public void onLoginStatesChange(boolean changed) {
    super.onLoginStatesChange(changed);
    AppLogger.info("CartBaseFragment onLoginStatesChange(), changed: {0}", Boolean.valueOf(changed));
    // On a real login change the cached cart is cleared first. Logging out closes the dialogs, and
    // logging in refetches.
    if (changed) {
      Optional.ofNullable(cartViewModel).ifPresent(CartViewModel::clearCartData);

      if (isNotLoggedIn()) {
        dismissAllDialogs();
      } else {
        fetchCart("0011");
      }
    }
  }

  public final void fetchCart(String pageCode) {
    cartViewModel.fetchCart(pageCode);
  }

  public final void refreshCartData() {
    cartViewModel.refresh();
  }

  public final void requestCart(String pageCode) {
    cartViewModel.requestCart(pageCode);
  }

  public final void reloadCart() {
    cartViewModel.reloadCart();
  }

  /**
   * Closes only the copy-remind, refresh and sale-check dialogs. The spec, activity,
   * saving-assistant and suggest dialogs are left as they are.
   */
  private void dismissAllDialogs() {
    AppLogger.info("CartBaseFragment forceDismissAllDialog()");

    Optional.ofNullable(copyRemindDialog).ifPresent(PeacockDialog::dismiss);
    Optional.ofNullable(refreshDialog).ifPresent(PeacockDialog::dismiss);
    Optional.ofNullable(saleCheckDialog).ifPresent(PeacockDialog::dismiss);
  }

  public boolean isNotLoggedIn() {
    return !UserModel.getInstance().isLogin();
  }

  /**
   * All three conditions must hold: resumed, user-visible hint set, and not hidden. The preview
   * stream is filtered through this.
   */
  private boolean isVisibleToUser() {
    return isResumed() && getUserVisibleHint() && !isHidden();
  }

  private void reportEditMode(boolean enterEditMode) {
    // The direction picks the event id: entering edit mode reports one id and leaving reports the
    // other.
    ReportManager.reportClick(this, enterEditMode ? "b_kuailv_v08u8f04_mc" : "b_kuailv_lorqaagk_mc", "page_shop", null);
  }

  private void reportCopyRemindShow() {
    // The payload nests the user's poi address id under a "custom" key, the same shape used by the
    // other report helpers here.
    Map<String, Object> customMap = new HashMap<>(1);
    customMap.put("poi_address_id", UserModel.getInstance().getPoiAddressId());
    Map<String, Object> map = new HashMap<>(1);
    map.put("custom", customMap);
    ReportManager.reportView("page_shop", "b_kuailv_v8uevtun_mv", "page_shop", map);
  }

  private void reportCopyRemindClick() {
    Map<String, Object> customMap = new HashMap<>(1);
    customMap.put("poi_address_id", UserModel.getInstance().getPoiAddressId());
    Map<String, Object> map = new HashMap<>(1);
    map.put("custom", customMap);
    ReportManager.reportClick("page_shop", "b_kuailv_xaqt1e05_mc", "page_shop", map);
  }

  /**
   * The flag chooses which event is reported: true reports the tip being shown and false reports
   * it being clicked. It does not switch tracking on or off.
   */
  private void setTrackingEnabled(boolean enableTracking) {
    if (enableTracking) {
      CartReporter.reportAssistantTipShow();
    } else {
      CartReporter.reportAssistantTipClick();
    }
  }

  @Override
  public void onCsuClicked(@Nullable CartCsuGoodsData csuGoodsData) {
    // A null item is ignored. Otherwise its position is kept for the scroll restore after the next
    // list refresh.
    if (csuGoodsData == null) {
      return;
    }
    pendingCsuPosition = new Pair<>(csuGoodsData.csuId, csuGoodsData.index);
  }

  @Override
  public void onSuitClicked(@android.support.annotation.Nullable CartSuitGoodsData suitGoodsData) {
    if (suitGoodsData == null) {
      return;
    }
    // Suits are tracked by activity id, not csu id, and looked up through findActivityPosition.
    pendingActivityPosition = new Pair<>(suitGoodsData.getActivityId(), suitGoodsData.index);
  }

  @Override
  public void onPageStateActionAgain(@NonNull Context context, @NonNull CartPageStateView.PageState pageState) {
    onPageStateAction(context, pageState);
  }

  @Override
  public void onCsuSpecInfoClicked(@NonNull CartCsuGoodsData data) {
    // A null csu id logs and returns before the click is reported.
    if (data.csuId == null) {
      AppLogger.warn("onCsuSpecInfoClickedV2 error, csuId is null");
      return ;
    }

    //报表埋点
    CartReporter.reportSpecInfoClick(data.csuId,
        data.specInfo == null ? "" : data.specInfo.specStateDesc);

    //多规格商品
    if (data.hasMultiSpec()) {
      //获取商品规格详情
      requestCsuDetail(data.csuId.longValue());
    }
  }

  @Override
  public void onCsuActivityClicked(@NonNull CartCsuGoodsData data) {
    // Any earlier activity dialog is dismissed and a new one is always built. It is shown only
    // when the item has activities, and the data is set after show. The scroll position is
    // recorded either way.
    CartReporter.reportActivityClick(this, data);
    if (selectActivityDialog != null) {
      selectActivityDialog.dismiss();
    }
    selectActivityDialog = new CartSelectActivityDialogV2(getContext());
    selectActivityDialog.setOnActivitySelectedListener(this::onActivitySelected);
    if (CollectionUtils.isNotEmpty(data.activityList)) {
      selectActivityDialog.show();
      selectActivityDialog.setData(data);
    }
    pendingCsuPosition = new Pair<>(data.csuId, data.index);
  }

  public final void onActivitySelected(CartCsuGoodsData csuData, CartCsuGoodsData.ActivityInfo activityInfo, boolean selected) {
    // Only a selection is forwarded. Deselecting an activity sends nothing to the model.
    if (selected && cartViewModel != null) {
      cartViewModel.selectActivity(csuData.cartItemId, activityInfo.activityId, activityInfo.activityType);
    }
  }

  @Override
  public void onGroupStatusChanged(GroupStatus status) {
    // On expand, the first visible position and its view's y offset are saved. If no view is found
    // at that position, nothing is saved. For example, position 7 at y = -40 is stored as (7,
    // -40).
    if (status == GroupStatus.EXPANDED) {
      if (layoutManager != null) {
        int position = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
          int offset = (int) view.getY();
          expandedGroupPosition = new Pair<>(position, offset);
          AppLogger.debug("失效商品分组展开，位置: {0}，偏移量: {1}",
              Integer.valueOf(position), Integer.valueOf(offset));
        }
      }
    } else if (status == GroupStatus.COLLAPSED) {
      // The restore is posted so it runs after the list has handled the collapse.
      vRecyclerView.post(this::restoreGroupPosition);
    }
  }

  public final void restoreGroupPosition() {
    if (expandedGroupPosition != null) {
      int position = expandedGroupPosition.first.intValue();
      int offset = expandedGroupPosition.second.intValue();
      // A saved position at or beyond the current item count is skipped, but the saved pair is
      // cleared either way. For example, (7, -40) becomes scrollToPositionWithOffset(7, -40) when
      // there are more than 7 items.
      if (layoutManager != null && position < layoutManager.getItemCount()) {
        layoutManager.scrollToPositionWithOffset(position, offset);
        AppLogger.debug("失效商品分组折叠，位置: {0}，偏移量: {1}",
            Integer.valueOf(position), Integer.valueOf(offset));
      }
      expandedGroupPosition = null;
    }
  }

  public final void setPageLoading(boolean isLoading) {
    updatePageState(isLoading);
  }

  /**
   * 监听购物车数据的变化.
   */
  private void observeCartData() {
    cartViewModel.cartListOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onCartListChanged));

    cartViewModel.cartDataOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onCartDataChanged));

    // Preview navigation is emitted only while the fragment is visible to the user, so a hidden or
    // paused cart opens no order preview.
    cartViewModel.previewOutput.observe().filter(this::isActive).compose(bindToLifecycle())
        .subscribe(RxLogger.wrap(this::onGoToPreview));

    cartViewModel.errorToastOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::showErrorToast));

    // Only true values reach the handler, which closes the activity dialog after a selection
    // succeeds.
    cartViewModel.activitySelectedOutput.observe().filter(Boolean::booleanValue).compose(bindToLifecycle())
        .subscribe(RxLogger.wrap(this::onActivityDialogDismiss));

    cartViewModel.goodsCardOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onGoodsCardLoaded));

    cartViewModel.goodsCardErrorOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onGoodsCardError));

    cartViewModel.switchSpecOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onSwitchSpec));

    cartViewModel.switchSpecErrorOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onSwitchSpecError));

    cartViewModel.savingAssistantOutput.observe().compose(bindToLifecycle())
        .subscribe(RxLogger.wrap(this::onSavingAssistantChanged));

    cartViewModel.copyRemindOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrapWithLog(this::onCopyRemind));

    // Only true values trigger a new cart request.
    cartViewModel.cartReloadOutput.observe().compose(bindToLifecycle())
        .filter(Boolean::booleanValue)
        .subscribe(RxLogger.wrap(this::onCartReload));

    cartViewModel.saleCheckOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onSaleCheck));

    cartViewModel.operationErrorOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onOperationError));

    cartViewModel.couponReceiveOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onReceiveCoupon));

    cartViewModel.couponErrorOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onCouponError));

    // Each finished refresh re-enables scrolling. In this class, only initView turns scrolling
    // off.
    cartViewModel.refreshFinishOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onFinishRefresh));

    cartViewModel.suggestGoodsOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onShowSuggestGoods));

    cartViewModel.cartErrorOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onCartFetchError));

    cartViewModel.loadingOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::setPageLoading));

    cartViewModel.toastErrorOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onCartError));

    cartViewModel.submitErrorOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onCartLoadError));

    cartViewModel.pageErrorOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onLoadingError));
    cartViewModel.toastOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onShowToast));
    cartViewModel.scrollPositionOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onRestoreScroll));
    cartViewModel.selectionRefreshOutput.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::refreshSelection));
  }

  /**
   * A new item list redraws the page and then asks the model to reload.
   */
  public final void onCartListChanged(List cartItems) {
    refreshAll();
    reloadCart();
  }

  /**
   * A data change redraws the page and also the saving-assistant tip, which refreshAll does not
   * touch.
   */
  public final void onCartDataChanged(Boolean changed) {
    refreshAll();
    updateAssistantTip();
  }

  /**
   * Ignores the page code. It only gates the preview stream on visibility.
   */
  public final Boolean isActive(String pageCode) {
    return isVisibleToUser();
  }

  /**
   * Does nothing when the fragment has no context.
   */
  public final void showErrorToast(Throwable t) {
    if (getContext() != null) {
      String error = ErrorMessages.getNetworkErrorMessage(t);
      PeacockToast.makeText(getContext(), error, PeacockToast.Duration.SHORT).show();
    }
  }

  public final void onActivityDialogDismiss(Boolean dismiss) {
    if (selectActivityDialog != null && selectActivityDialog.isShowing()) {
      selectActivityDialog.dismiss();
    }
  }

  /**
   * The pair is expected to hold a Long csu id first and a KMGoodsCard second. Other types fail
   * the casts.
   */
  public final void onGoodsCardLoaded(Pair data) {
    onGoodsCardLoaded(((Long) data.first).longValue(), (KMGoodsCard) data.second);
  }

  public final void onGoodsCardError(String message) {
    updatePageState(false);
    showToast(message);
  }

  /**
   * Only the request in the second slot is used. The first is ignored.
   */
  public final void onSwitchSpec(Pair data) {
    onSwitchSpecDone((KMReqSwitchCartCsu) data.second);
  }

  /**
   * Saving-assistant changes update the tip, the price footer and the hint bar, but not the list.
   */
  public final void onSavingAssistantChanged(KMSavingAssistantInfo.Data data) {
    updateAssistantTip();
    updatePriceView();
    updateHintBar();
  }

  public final void onCartReload(Boolean reload) {
    requestCart("0011");
  }

  public final void onOperationError(String message) {
    updatePageState(false);
    showToast(message);
  }

  /**
   * 优惠券领取结果.
   */
  public final void onReceiveCoupon(Boolean success) {
    // The page is redrawn and reloaded before the result toast is shown.
    refreshAll();
    reloadCart();
    showCouponToast(success.booleanValue());
  }

  public final void onCouponError(String message) {
    updatePageState(false);
    showToast(message);
    // After the error toast, the cart is requested again to resync it.
    requestCart("0011");
  }

  public final void onFinishRefresh(Boolean finishRefresh) {
    RecyclerViewHelper.setScrollEnabled(vRecyclerView, true);
  }

  @SuppressLint("TypeForceCastDetector")
  private void showCouponToast(boolean success) {
    // On success only a toast is shown, and a missing coupon is logged. On failure the model's
    // coupon info is also reset.
    if (success) {
      PeacockToast.makeText(getContext(), getString(R.string.cart_receive_coupon_toast_1), PeacockToast.Duration.SHORT).show();
      if (cartViewModel.getCouponInfo() == null) {
        AppLogger.warn("购物车优惠券信息非法");
        return;
      }
    } else {
      PeacockToast.makeText(getContext(), getString(R.string.cart_receive_coupon_toast_2), PeacockToast.Duration.SHORT).show();
      cartViewModel.resetCouponInfo();
    }
  }

  private void restoreScrollPosition() {
    int csuPosition = -1;
    // A pending csu position takes priority. Only the pending value that was used is cleared, so a
    // pending activity position waits for the next call. When nothing is pending, -1 is passed.
    if (pendingCsuPosition != null) {
      csuPosition = findCsuPosition(pendingCsuPosition.first, pendingCsuPosition.second.intValue());
      pendingCsuPosition = null;
    } else if (pendingActivityPosition != null) {
      csuPosition = findActivityPosition(pendingActivityPosition.first, pendingActivityPosition.second.intValue());
      pendingActivityPosition = null;
    }
    UiUtils.scrollToPosition(vRecyclerView, csuPosition, 2);
  }

  private int findCsuPosition(Long csuId, int index) {
    return cartAdapter.findCsuPosition(csuId, Integer.valueOf(index));
  }

  private int findActivityPosition(Long activityId, int index) {
    return cartAdapter.findActivityPosition(activityId, Integer.valueOf(index));
  }

  private void setupGoodsCardAdapter(@NonNull MultiItemRecyclerAdapter delegateAdapter) {
    // The binder is created and registered as a service card once per fragment. It is then
    // attached to each new adapter.
    if (goodsCardAdapter == null) {
      goodsCardAdapter = new GoodsCardBinder(getContext());
      addServiceCard(goodsCardAdapter);
    }
    goodsCardAdapter.attachTo(delegateAdapter);
  }

  private void updatePageState(boolean loading) {
    // Loading wins. Otherwise the cart's emptiness picks the empty or content state.
    if (loading) {
      pageStateView.showLoading();
    } else if (cartViewModel.isCartEmpty()) {
      pageStateView.showEmpty();
    } else {
      pageStateView.showContent();
    }
  }

  private void showCopyRemindDialog(CartCopyRemindData.Data data) {
    AppLogger.info("CartBaseFragment popupCopyRemindDialog() {0}", data);
    // The dialog is skipped for missing data or text, for logged-out users, or when either address
    // id is null. The confirm button unboxes both ids.
    if (data == null || TextUtils.isEmpty(data.copyMsg)) {
      AppLogger.info("CartBaseFragment popupCopyRemindDialog() canceled");
      return;
    }
    if (isNotLoggedIn()) {
      AppLogger.warn("CartBaseFragment popupCopyRemindDialog() canceled, not login");
      return;
    }
    if (data.fromPoiAddressId == null || data.toPoiAddressId == null) {
      AppLogger.warn("CartBaseFragment popupCopyRemindDialog() poiAddressId invalid");
      return;
    }
    if (copyRemindDialog != null) {
      copyRemindDialog.dismiss();
    }
    // The dialog cannot be cancelled or tapped away, so it ends only through one of its two
    // buttons.
    copyRemindDialog = new PeacockDialog.Builder(getActivity())
        .setTitle(getString(R.string.quick_purchase))
        .setMessage(data.copyMsg)
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .setNegativeButton(getString(R.string.unnecessary), this::onCopyRemindCancelled)
        .setPositiveButton(getString(R.string.okay), (dialog, which) -> onCopyRemindConfirmed(data, dialog, which))
        .build();
    copyRemindDialog.show();
    reportCopyRemindShow();
  }

  /**
   * Declining dismisses the dialog and reports the click. Confirming dismisses it and asks the
   * model to copy the cart between the two addresses, without a report.
   */
  public final void onCopyRemindCancelled(DialogInterface dialog, int which) {
    dialog.dismiss();
    reportCopyRemindClick();
  }

  public final void onCopyRemindConfirmed(CartCopyRemindData.Data data, DialogInterface dialog, int which) {
    dialog.dismiss();
    cartViewModel.copyCart(data.fromPoiAddressId.longValue(), data.toPoiAddressId.longValue());
  }

  private void gotoPreview(String url) {
    if (getActivity() == null) {
      return;
    }
    // The coupon package is read through the selected discount of the saving-assistant data. A
    // null at any step gives a null package. For example, assistant data with no selected discount
    // sends null.
    CartPreviewRequestData data = CartPreviewRequestData.createData(cartViewModel.getCartData(),
        Optional.ofNullable(cartViewModel.getSavingAssistantData())
            .map(CartBaseFragment::getSelectedDiscount)
            .map(CartBaseFragment::getCouponPackage)
            .orElse(null));
    NavigationRouter.getInstance().openOrderPreview(url, data, getActivity());
  }

  private void showPageError(Throwable t) {
    refreshAll();
    // The error view replaces the page only when the cart has no items, so an existing list stays
    // visible after a failed reload.
    if (!CollectionUtils.isNotEmpty(cartViewModel.getCartItems())) {
      pageStateView.showError(ErrorMessages.getNetworkErrorMessage(t));
    }
  }

  private void showThrowableToast(Throwable t) {
    showToast(ErrorMessages.getNetworkErrorMessage(t));
  }

  private void handleApiError(Throwable t) {
    String errorMessage = ErrorMessages.getNetworkErrorMessage(t);

    if (t instanceof ApiException) {
      ApiException apiException = (ApiException)t;
      // Only error code 101310 opens the refresh dialog. Every other error, API or not, becomes a
      // toast.
      if (apiException.getErrorCode() == 101310) {
        showRefreshCartDialog(errorMessage);
      } else {
        showToast(errorMessage);
      }
    } else {
      showToast(errorMessage);
    }
  }

  private void handleApiErrorCode(Throwable t) {
    String errorMessage = ErrorMessages.getNetworkErrorMessage(t);

    if (t instanceof ApiException) {
      ApiException apiException = (ApiException)t;
      int errorCode = apiException.getErrorCode();
      // Codes 420 and 423 both open the refresh dialog. Anything else becomes a toast.
      if (errorCode == 420) {
        showRefreshCartDialog(errorMessage);
      } else if (errorCode == 423) {
        showRefreshCartDialog(errorMessage);
      } else {
        showToast(errorMessage);
      }
    } else {
      showToast(errorMessage);
    }
  }

  private void showToast(String text) {
    if (getContext() != null) {
      PeacockToast.makeText(getContext(), text, PeacockToast.Duration.SHORT).show();
    }
  }

  private void showRefreshCartDialog(String content) {
    // The dialog is skipped when the activity is finished, the user is logged out, or the message
    // is empty.
    if (isActivityFinished()) {
      return;
    }

    if (isNotLoggedIn()) {
      AppLogger.warn("CartBaseFragment popupRefreshCartDialog() canceled, not login");
      return;
    }

    if (TextUtils.isEmpty(content)) {
      AppLogger.warn("CartBaseFragment popupRefreshCartDialog() error");
      return;
    }
    if (refreshDialog != null) {
      refreshDialog.dismiss();
    }
    refreshDialog = new PeacockDialog.Builder(getActivity())
        .setMessage(content)
        .setCancelable(false).setCanceledOnTouchOutside(false)
        .setPositiveButton(getString(R.string.i_know), this::onRefreshDialogConfirmed)
        .build();
    refreshDialog.show();
  }

  /**
   * Acknowledging the dialog refetches the cart.
   */
  public final void onRefreshDialogConfirmed(DialogInterface dialog, int which) {
    dialog.dismiss();
    cartViewModel.fetchCart("0011");
  }

  private void showSaleCheckDialog(@NonNull CartSaleCheckResp.Data response) {
    // The old dialog is dismissed before the title check, so an empty title just closes it and
    // shows nothing new.
    if (saleCheckDialog != null) {
      saleCheckDialog.dismiss();
    }
    if (TextUtils.isEmpty(response.getTitle())) {
      return;
    }

    PeacockDialog.Builder dialogBuilder = new PeacockDialog.Builder(getActivity())
        .setTitle(getString(R.string.reminder))
        .setMessage(response.getTitle())
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .setPositiveButton(getString(R.string.i_know), (dialog, which) -> onSaleCheckConfirmed(response, dialog, which));

    // The similar-goods button and its view report are added only when a similar tag is present.
    if (!TextUtils.isEmpty(response.getSimilarTag())) {
      dialogBuilder = dialogBuilder.setNegativeButton(getString(R.string.go_similar_goods),
          (dialog, which) -> onSimilarGoodsClicked(response, dialog, which));
      reportSaleCheckSimilarShow(response);
    }

    saleCheckDialog = dialogBuilder.build();
    saleCheckDialog.show();

    reportSaleCheckShow(response);
  }

  public final void onSaleCheckConfirmed(CartSaleCheckResp.Data data, DialogInterface dialog, int which) {
    reportSaleCheckConfirm(data);
    dialog.dismiss();
  }

  public final void onSimilarGoodsClicked(CartSaleCheckResp.Data data, DialogInterface dialog, int which) {
    // The search channel tag is updated and the click reported before the search screen opens with
    // the similar tag.
    reportFindMore();
    reportSaleCheckSimilar(data);
    NavigationRouter.getInstance().openSearch(1, getActivity(), data.getSimilarTag(), "findMore");
    dialog.dismiss();
  }

  private void reportSaleCheckShow(@NonNull CartSaleCheckResp.Data data) {
    Map<String, Object> customMap = new HashMap<>(2);
    customMap.put("csu_list", data.getDisableGoodsList());
    customMap.put("suit_list", data.getDisableSuitList());
    Map<String, Object> map = new HashMap<>(1);
    map.put("custom", customMap);
    ReportManager.reportView(this, "b_kuailv_m8dij102_mv", "page_shop", map);
  }

  private void reportSaleCheckConfirm(@NonNull CartSaleCheckResp.Data data) {
    Map<String, Object> customMap = new HashMap<>(2);
    customMap.put("csu_list", data.getDisableGoodsList());
    customMap.put("suit_list", data.getDisableSuitList());
    Map<String, Object> map = new HashMap<>(1);
    map.put("custom", customMap);
    ReportManager.reportClick(this, "b_kuailv_m8dij102_mc", "page_shop", map);
  }

  private void reportSaleCheckSimilar(@NonNull CartSaleCheckResp.Data data) {
    Map<String, Object> customMap = new HashMap<>(2);
    customMap.put("csu_id", data.getDisableGoodsList());
    customMap.put("keyword", data.getSimilarTag());
    customMap.put("tab_name", "shixiaotanchuang");
    customMap.put("source_from", "购物车页");
    customMap.put("trigger", "findMore");
    customMap.put("warehouseId", data.getReportWarehouseId());
    Map<String, Object> map = new HashMap<>(1);
    map.put("custom", customMap);
    ReportManager.reportClick(this, "b_kuailv_481agb1c_mc", "page_shop", map);
  }

  private void reportFindMore() {
    // Merges into the existing "search" tag map, or a new one when none exists, then writes it
    // back.
    Map<String, Object> map = Statistics.getChannel().getTag("search");
    if (map == null) {
      map = new HashMap<>();
    }
    map.put("source_from", "购物车页");
    map.put("trigger", "findMore");
    Statistics.getChannel().updateTag("search", map);
  }

  private void reportSaleCheckSimilarShow(@NonNull CartSaleCheckResp.Data data) {
    Map<String, Object> customMap = new HashMap<>(2);
    customMap.put("csu_id", data.getDisableGoodsList());
    customMap.put("keyword", data.getSimilarTag());
    customMap.put("tab_name", "shixiaotanchuang");
    customMap.put("warehouseId", data.getReportWarehouseId());
    Map<String, Object> map = new HashMap<>(1);
    map.put("custom", customMap);
    ReportManager.reportView(this, "b_kuailv_hqa9mzoo_mv", "page_shop", map);
  }

  /**
   * The steps run in order. The page-state step sets the adapter data and restores the scroll, and
   * it runs before checkPushedCsu reads the items. The coupon tag comes last, after the edit state
   * is known.
   */
  private void refreshAll() {
    updateEditMode();

    updateTitle();

    updatePageStateByCart();

    updatePriceView();

    updateHintBar();

    checkPushedCsu();

    updateCouponTag();
  }

  private void updateCouponTag() {
    String tag = getCouponDesc();

    // Hidden in edit mode or when there is no description. INVISIBLE keeps its layout space. Each
    // refresh that shows the tag reports a view.
    if (!cartViewModel.isEditMode() && !TextUtils.isEmpty(tag)) {
      tvCouponTag.setText(tag);
      tvCouponTag.setVisibility(View.VISIBLE);
      reportCouponShow();
    } else {
      tvCouponTag.setVisibility(View.INVISIBLE);
    }
  }

  private String getCouponDesc() {
    CartListResponseData.Data data = cartViewModel.getCartData();
    // Returns an empty string before any cart data has arrived.
    return data != null ? data.couponEntranceDesc : "";
  }

  private void updatePageStateByCart() {
    if (cartViewModel.isCartEmpty()) {
      // Both branches load the list before switching the state view.
      refreshCartList();
      pageStateView.showEmpty();
    } else {
      refreshCartList();
      pageStateView.showContent();
    }
  }

  private void refreshCartList() {
    if (cartViewModel != null) {
      cartAdapter.setData(cartViewModel.getCartItems());
    }
    // Runs after setData so positions are looked up in the new items.
    restoreScrollPosition();
  }

  private void updateEditMode() {
    // In edit mode the button reads "complete" in accent color. Otherwise it reads "edit", greyed
    // when editing is not allowed.
    if (cartViewModel.isEditMode()) {
      tvEditMode.setText(R.string.edit_complete);
      tvEditMode.setTextColor(getResources().getColor(R.color.color_ff3b0a));
    } else {
      tvEditMode.setText(R.string.edit);
      if (cartViewModel.canEdit()) {
        tvEditMode.setTextColor(getResources().getColor(R.color.color_333333));
      } else {
        tvEditMode.setTextColor(getResources().getColor(R.color.color_7f333333));
      }
    }
  }

  private void updateTitle() {
    String poiAddress = cartViewModel.getPoiAddress();
    AppLogger.info("updateCartTitle(), poiAddress: {0}", poiAddress);
    // Without an address only the plain centre title shows. With one, the address row is shown and
    // its view is reported.
    if (TextUtils.isEmpty(poiAddress)) {
      tvCenterTitle.setVisibility(View.VISIBLE);
      vTitleLayout.setVisibility(View.GONE);
    } else {
      tvCenterTitle.setVisibility(View.GONE);
      vTitleLayout.setVisibility(View.VISIBLE);
      tvPoiAddress.setText(poiAddress);
      ReportManager.reportPoiAddressView();
    }
  }

  private void updatePriceView() {
    boolean isEditing = cartViewModel.isEditMode();
    CartPriceData priceData = cartViewModel.getPriceData();
    CartDeliveryTipsData deliveryTipsData = cartViewModel.getDeliveryTipsData();
    KMResCouponInfo couponInfo = cartViewModel.getCouponInfo();
    vPriceView.setData(priceData, deliveryTipsData, isEditing, cartViewModel.getSettleInfo(), couponInfo);

    // A positive count of pending updates shows the footer's updating indicator.
    if (cartViewModel.getUpdatingCount() > 0L) {
      vPriceView.showUpdating();
    } else {
      vPriceView.hideUpdating();
    }
  }

  private void updateHintBar() {
    cartHintBarView.updateHints();
  }

  private void updateAssistantTip() {
    // Edit mode always hides the tip, whatever the assistant data says.
    if (cartViewModel.isEditMode()) {
      assistantTipLayout.setVisibility(View.GONE);
      return;
    }

    KMSavingAssistantInfo.Data info = cartViewModel.getSavingAssistantData();
    // The tip appears only when the data's showFlag is set. Each time it appears, a show event is
    // reported and a click handler is bound.
    if (info != null && info.showFlag) {
      setTrackingEnabled(true);
      assistantTipLayout.setVisibility(View.VISIBLE);
      assistantTipLayout.bind(info);
      ClickUtils.clicks(assistantTipLayout, RxLogger.wrap((Void nil) -> onAssistantTipClicked(info, nil)));
    } else {
      assistantTipLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Reports the click before opening the dialog.
   */
  public final void onAssistantTipClicked(KMSavingAssistantInfo.Data tipInfo, Void nil) {
    setTrackingEnabled(false);
    showSavingAssistantDialog(tipInfo);
  }

  private void showSavingAssistantDialog(KMSavingAssistantInfo.Data info) {
    // A dialog that is still showing is dismissed, and a new one is always built with the latest
    // data.
    if (savingAssistantDialog != null && savingAssistantDialog.isShowing()) {
      savingAssistantDialog.dismiss();
    }
    savingAssistantDialog = new SavingAssistantDialog(getContext());
    savingAssistantDialog.setCartViewModel(cartViewModel);
    savingAssistantDialog.showData(info);
  }

  private void reportCouponShow() {
    Map<String, Object> customMap = new HashMap<>(1);
    customMap.put("num", getCouponDesc());
    Map<String, Object> map = new HashMap<>(1);
    map.put("custom", customMap);
    ReportManager.reportView(this, "b_kuailv_maf1zd8q_mv", "page_shop", map);
  }

  private void reportCouponClick() {
    Map<String, Object> customMap = new HashMap<>(1);
    customMap.put("num", getCouponDesc());
    Map<String, Object> map = new HashMap<>(1);
    map.put("custom", customMap);
    ReportManager.reportClick(this, "b_kuailv_maf1zd8q_mc", "page_shop", map);
  }

  private void gotoCouponList() {
    if (getContext() == null) {
      AppLogger.warn("CartBaseFragment gotoCouponList context is null");
      return;
    }
    NavigationRouter.getInstance().openCouponList(getContext());
    refreshOnResume = true;
  }

  /**
   * Used as a mapping step inside gotoPreview's Optional chain.
   */
  public static final KMSavingAssistantInfo.DiscountInfo getSelectedDiscount(KMSavingAssistantInfo.Data data) {
    return data.selectedDiscountInfo;
  }

  public static final KMSavingAssistantInfo.CouponPackageInfo getCouponPackage(KMSavingAssistantInfo.DiscountInfo discountInfo) {
    return discountInfo.couponPackageInfo;
  }

  private void requestCsuDetail(long csuId) {
    // The spinner stays up until goodsCardOutput or goodsCardErrorOutput returns.
    updatePageState(true);

    cartViewModel.fetchGoodsCard(csuId);
  }

  private void onGoodsCardLoaded(long csuId, KMGoodsCard card) {
    updatePageState(false);
    showGoodsCardDialog(csuId, card);
  }

  private void showGoodsCardDialog(long csuId, KMGoodsCard card) {
    if (specDialog != null) {
      specDialog.dismiss();
    }
    // The dialog's choice goes to switchSpec, whose result arrives through switchSpecOutput.
    specDialog = new SpecSelectDialog(getContext(), this::switchSpec);
    specDialog.show(card, csuId);
  }

  public final void switchSpec(KMReqSwitchCartCsu request) {
    AppLogger.info("CartBaseFragment Switch Spec: {0}", request);

    // The request is dropped when there is no view model.
    Optional.ofNullable(cartViewModel).ifPresent(viewModel -> switchSpecFor(request, viewModel));
  }

  public static final void switchSpecFor(KMReqSwitchCartCsu request, CartViewModel viewModel) {
    viewModel.switchSpec(request);
  }

  /**
   * 切换sku请求完成, 更新界面
   */
  private void onSwitchSpecDone(KMReqSwitchCartCsu request) {
    updatePageState(false);

    if (specDialog != null) {
      specDialog.dismiss();
    }

    // Targets the new csu code at the index the old csu held, so after the refetch the list
    // scrolls to the replacement row.
    pendingCsuPosition = new Pair<>(request.targetCsuCode, cartAdapter.getCsuIndex(Long.valueOf(request.originCsuCode)));

    //需要重新请求购物车列表
    cartViewModel.fetchCart("0011");
  }

  /**
   * A failed switch also closes the dialog and refetches, so the list reflects the server state.
   */
  private void onSwitchError(String message) {
    updatePageState(false);
    showToast(message);
    if (specDialog != null) {
      specDialog.dismiss();
    }
    //重新请求购物车列表
    cartViewModel.fetchCart("0011");
  }

  private void showSuggestGoodsDialog(KMResCartSuggestGoodsList.Data data) {
    if (suggestGoodsDialog != null) {
      suggestGoodsDialog.dismiss();
    }
    suggestGoodsDialog = new SuggestGoodsDialog(getContext());
    // When the suggest dialog calls back, the model refreshes.
    suggestGoodsDialog.setCallback(this::refreshSelection);
    suggestGoodsDialog.show(data);
  }

  public final void refreshSelection() {
    Optional.ofNullable(cartViewModel).ifPresent(CartViewModel::refresh);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Hiding the fragment closes any popup open on the price footer.
    if (hidden && vPriceView != null) {
      vPriceView.dismissPopup();
    }
  }

  public final void onCopyRemind(CartCopyRemindData.Data data) {
    showCopyRemindDialog(data);
  }

  public final void onSaleCheck(CartSaleCheckResp.Data data) {
    showSaleCheckDialog(data);
  }

  public final void onShowSuggestGoods(KMResCartSuggestGoodsList.Data data) {
    showSuggestGoodsDialog(data);
  }

  /**
   * Fetch errors go through handleApiError, submit errors through handleApiErrorCode, and toast
   * errors become plain toasts. Page errors may replace an empty page with the error view.
   */
  public final void onCartFetchError(Throwable t) {
    handleApiError(t);
  }

  public final void onCartError(Throwable t) {
    showThrowableToast(t);
  }

  public final void onCartLoadError(Throwable t) {
    handleApiErrorCode(t);
  }

  public final void onLoadingError(Throwable t) {
    showPageError(t);
  }

  public final void onSwitchSpecError(String message) {
    onSwitchError(message);
  }

  public final void onGoToPreview(String url) {
    gotoPreview(url);
  }

  public final void onGotoCouponList() {
    gotoCouponList();
  }

  public final void onShowToast(String message) {
    showToast(message);
  }

  public final void onRestoreScroll() {
    restoreScrollPosition();
  }
}
