/*
 * Shows one paged list of coupon items, chosen by list type, usable flag and address id from the
 * arguments, with a limit-tips bar, a banner and an expiry tip around it. onViewCreated binds
 * views, reads the arguments, builds a CouponItemAdapter, subscribes to the view model's itemData
 * and itemError streams, and requests page 1. Responses passed to onDataReceived go through
 * onDataLoaded, which stores the page descriptor in page and either replaces the list (page 1) or
 * appends to it. showError later reads page to choose between a full error screen and a toast for
 * a failed later page.
 */
package com.priratia.xgfe.android.kmall.mycoupon.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiAdapterSource;
import com.priratia.xgfe.android.kmall.mycoupon.adapter.CouponItemAdapter;
import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponItemResData;
import com.priratia.xgfe.android.kmall.mycoupon.viewmodel.CouponViewModel;
import com.priratia.xgfe.android.kmall.mycoupon.widget.CouponBannerView;
import com.priratia.xgfe.android.kmall.mycoupon.widget.MyCouponLimitTipsView;
import com.priratia.xgfe.android.kmall.mycoupon.widget.MyCouponPageStateView;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;

public final class MyCouponItemListFragment extends BaseFragment {

  /**
   * Every PatchProxy.isSupport call in this class passes this field. When that call reports a
   * redirect, accessDispatch runs and the method body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @BindView(R.id.vRecyclerView) public RecyclerView vRecyclerView;

  @BindView(R.id.vPageState) public MyCouponPageStateView vPageState;

  @BindView(R.id.vLimitTips) public MyCouponLimitTipsView vLimitTipsView;

  @BindView(R.id.view_coupon_banner)
  public CouponBannerView couponBannerView;

  @BindView(R.id.tv_top_expire_tips)
  public TextView tvTopExpireTips;

  public CouponViewModel viewModel;

  public CouponItemAdapter adapter;

  /**
   * -1 when the "poiAddressId" key is missing; 0 when the fragment has no arguments at all.
   */
  public long poiAddressId;

  public int couponListType;

  /**
   * From "usable". Together with list type 1, it decides whether limit tips are shown.
   */
  public boolean usable;

  /**
   * From "fromShowMore". It is passed to the adapter, and when true it suppresses both the banner
   * and the expiry tip.
   */
  public boolean fromShowMore;

  /**
   * Holds the last page descriptor received, and stays null until a response carries one.
   * showError uses it to choose its path.
   */
  public KMPage page;

  public MultiAdapterSource<Integer> selectedIds;

  @Override
  public Integer getLayoutId() {
    if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"a93db89eea53efe9e86b1840d56e0351",4611686018427387904L)) {
return (java.lang.Integer)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"a93db89eea53efe9e86b1840d56e0351");
}
return R.layout.fragment_my_coupon_item_list;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    LogUtils.log("FlowCheckTag:MyCouponItemListFragment");
    super.onViewCreated(view, savedInstanceState);

    ButterKnife.bind(this, view);

    // Must run before initRecyclerView, because the adapter takes fromShowMore and vPageState
    // takes couponListType.
    initArguments();
    initRecyclerView();
    subscribeViewModel();
    loadCoupons();
  }

  public final void scrollToTop() {
    if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"38a1974092711dccee2bb0a1d8dd1d34",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"38a1974092711dccee2bb0a1d8dd1d34");
return;
}
vRecyclerView.scrollToPosition(0);
  }

  private void initArguments() {
    if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"6460cca3d81e5807091c0df40d1b86a8",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"6460cca3d81e5807091c0df40d1b86a8");
return;
}
Bundle bundle = getArguments();
    // Without arguments, all four fields keep their Java defaults (0 and false), so the -1 checks
    // below are never reached.
    if (bundle == null) {
      return;
    }
    poiAddressId = bundle.getLong("poiAddressId", -1);
    couponListType = bundle.getInt("type", -1);
    usable = bundle.getBoolean("usable", false);
    fromShowMore = bundle.getBoolean("fromShowMore",false);
    if (poiAddressId == -1) {
      LogUtils.log("MyCouponItemListFragment initArguments() invalid poiAddressId");
    }
    if (couponListType == -1) {
      LogUtils.log("MyCouponItemListFragment initArguments() invalid couponListType");
    }
  }

  private void initRecyclerView() {
    adapter = new CouponItemAdapter(fromShowMore);
    adapter.setSource(true, selectedIds);
    vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    vRecyclerView.setAdapter(adapter);
    vPageState.setCouponListType(couponListType);
    vPageState.setFromCouponGroupList(false);
  }

  private void subscribeViewModel() {
    viewModel.itemData.asObservable().compose(RxSchedulers.ioMainThreadTransformer())
        .subscribe(RxLogger.wrapAction(new ItemCouponAction(this)));

    viewModel.itemError.asObservable().compose(RxSchedulers.ioMainThreadTransformer())
        .subscribe(RxLogger.wrapAction(new ItemLoadingAction(this)));
  }

  private void loadCoupons() {
    if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"8b6b6cc73230da79b36e4eb366863dfa",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"8b6b6cc73230da79b36e4eb366863dfa");
return;
}
// reload also goes through here, so it restarts from page 1 and onDataLoaded replaces the adapter
// contents.
vPageState.showLoadingState();
    // first page, 20 items per page
    viewModel.loadCouponItems(couponListType, usable, poiAddressId, 1, 20);
  }

  private void onDataLoaded(MyCouponItemResData.Data data) {
    if (PatchProxy.isSupport(new Object[]{data},this,changeQuickRedirect,false,"8946b0efd221f988c0767cade870600a",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{data},this,changeQuickRedirect,false,"8946b0efd221f988c0767cade870600a");
return;
}
vPageState.hideState();

    // A null response is turned into an error so that showError picks the full error screen or the
    // load-more path based on the stored page.
    if (data == null) {
      showError(new IllegalStateException("服务端数据异常"));
      return;
    }

    // A response without page info is treated as empty, and the stored page is left unchanged.
    if (data.page == null) {
      showEmptyState(data);
      return;
    }

    updatePage(data.page);
    // Example: a response with pageNum 1 and three coupons replaces the adapter data and scrolls
    // to the top. A response with pageNum 2 appends its list even when that list is empty, and
    // never shows the empty state.
    boolean firstPage = data.page.getPageNum() == 1;

    boolean hasCoupons = ListUtils.isNotEmpty(data.couponList);

    if (firstPage) {
      if (hasCoupons) {
        adapter.setCouponListType(couponListType);

        adapter.setData(data);
        // Posted to the view's message queue so the scroll runs after this call returns, once the
        // adapter already holds the new data.
        vRecyclerView.post(() -> scrollToTop());
      } else {
        showEmptyState(data);
      }
    } else {
      adapter.appendData(data.couponList);
    }

    // Runs for every response that carries a page. With no coupons it changes nothing.
    updateLimitTips(hasCoupons, data);
  }

  private void updateLimitTips(boolean hasCoupons, @NonNull MyCouponItemResData.Data data) {
    if (PatchProxy.isSupport(new Object[]{new Byte(hasCoupons ? (byte) 1 : (byte) 0),data},this,changeQuickRedirect,false,"b6d99f636b4a62da6c50d47cd5cc9db3",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{new Byte(hasCoupons ? (byte) 1 : (byte) 0),data},this,changeQuickRedirect,false,"b6d99f636b4a62da6c50d47cd5cc9db3");
return;
}
// Without coupons the tips view is left untouched. Tips appear only for list type 1 when usable is
// true; any other combination hides the view.
if (hasCoupons) {
      if (couponListType == 1
          && usable) {
        vLimitTipsView.setTips(data.remainLimitDesc, data.usageStatusDesc);
      } else {
        vLimitTipsView.setVisibility(View.GONE);
      }
    }
  }

  private void showEmptyState(MyCouponItemResData.Data data) {
    if (PatchProxy.isSupport(new Object[]{data},this,changeQuickRedirect,false,"f087988444bbf292d66b57343086fce6",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{data},this,changeQuickRedirect,false,"f087988444bbf292d66b57343086fce6");
return;
}
// Drops any earlier rows before the empty state is shown, then adds the banner or tip that matches
// the list type.
adapter.clear();
    vPageState.showEmptyState();
    showBanner(data);
    showInvalidTips(data);
  }

  private void showBanner(MyCouponItemResData.Data data) {
    if (PatchProxy.isSupport(new Object[]{data},this,changeQuickRedirect,false,"c92ebedae7940e5d3d14688ab336bfbc",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{data},this,changeQuickRedirect,false,"c92ebedae7940e5d3d14688ab336bfbc");
return;
}
// data cannot be null here, because onDataLoaded returns earlier on null. The banner is shown only
// for type 1, and never in the show-more view.
if (couponListType != 1 || fromShowMore) {
      return;
    }

    couponBannerView.setVisibility(View.VISIBLE);
    if (data.getMyCouponBannerResData() != null) {
      couponBannerView.setData(data.getMyCouponBannerResData().getData());
    }
  }

  private void showInvalidTips(MyCouponItemResData.Data data) {
    if (PatchProxy.isSupport(new Object[]{data},this,changeQuickRedirect,false,"26dadb067a0f7e26029b0b0f28244d72",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{data},this,changeQuickRedirect,false,"26dadb067a0f7e26029b0b0f28244d72");
return;
}
// Only list type 2 outside the show-more view shows the tip. It is hidden when data is null or
// invalidDesc is empty.
if (couponListType != 2 || fromShowMore) {
      return;
    }

    if (data == null || TextUtils.isEmpty(data.invalidDesc)) {
      tvTopExpireTips.setVisibility(View.GONE);
    } else {
      tvTopExpireTips.setText(data.invalidDesc);
      tvTopExpireTips.setVisibility(View.VISIBLE);
    }
  }

  private void updatePage(@NonNull KMPage data) {
    if (PatchProxy.isSupport(new Object[]{data},this,changeQuickRedirect,false,"6027c1cd778501df04d8b8dc1f0cddf5",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{data},this,changeQuickRedirect,false,"6027c1cd778501df04d8b8dc1f0cddf5");
return;
}
// Stored before the first-page check, so a later error is judged against the last page that
// arrived. The adapter receives the page number, page size and total.
page = data;
    adapter.setPageInfo(page.getPageNum(), page.getPageSize(), page.getTotalSize());
  }

  private void showError(Throwable error) {
    if (PatchProxy.isSupport(new Object[]{error},this,changeQuickRedirect,false,"dcdcdc7917358a304fb1a50b71d1ce8d",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{error},this,changeQuickRedirect,false,"dcdcdc7917358a304fb1a50b71d1ce8d");
return;
}
vPageState.hideState();

    String msg = ErrorMessageUtils.getErrorMessage(error);
    // page is the last page received, not the one that failed. With nothing received yet, or with
    // page 1 held, the full error screen with an ItemRetryAction appears. Once page 2 or later is
    // held, a short toast is shown if the fragment still has a context, and the adapter shows its
    // load-more error.
    if (page == null || page.getPageNum() == 1) {
      vPageState.showErrorState(msg, new ItemRetryAction(this));
    } else {
      Optional.ofNullable(getContext()).ifPresent((Context context) -> showToast(msg, context));
      adapter.showLoadMoreError();
    }
  }

  public final void reload() {
    if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"211211d488b82001afecb5e1b708f4bc",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"211211d488b82001afecb5e1b708f4bc");
return;
}
loadCoupons();
  }

  /**
   * Static helper called from the lambda in showError. It shows msg as a short PckToast.
   */
  public static final void showToast(String msg, Context context) {
    if (PatchProxy.isSupport(new Object[]{msg,context},null,changeQuickRedirect,true,"91ee348be08a9c9c992d8b7c2bc1ac15",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{msg,context},null,changeQuickRedirect,true,"91ee348be08a9c9c992d8b7c2bc1ac15");
return;
}
PckToast.make(context, msg, PckToast.Duration.SHORT)
        .show();
  }

  /**
   * These public entry points pass responses to onDataLoaded and errors to showError.
   */
  public final void onDataReceived(MyCouponItemResData.Data data) {
    onDataLoaded(data);
  }

  public final void onRequestError(Throwable error) {
    showError(error);
  }
}
