/*
 * Shows a list of coupon groups in a vertical RecyclerView and moves a page-state view through
 * loading, empty, error and content states. onViewCreated binds the views, reads the list type
 * from the arguments, builds the adapter, subscribes to the view model's groupData, groupLoading
 * and groupError streams, and then asks the view model to load groups. The public methods
 * onDataReceived, setLoading, onRequestError and reload wrap the private display methods.
 * couponListType is read once, and on the empty path it decides whether a banner (type 1) or an
 * expiry tip (type 2) appears.
 */
package com.priratia.xgfe.android.kmall.mycoupon.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.mycoupon.adapter.CouponGroupAdapter;
import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponGroupResData;
import com.priratia.xgfe.android.kmall.mycoupon.viewmodel.CouponViewModel;
import com.priratia.xgfe.android.kmall.mycoupon.widget.CouponBannerView;
import com.priratia.xgfe.android.kmall.mycoupon.widget.MyCouponPageStateView;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;

public final class MyCouponGroupListFragment extends BaseFragment {
  /**
   * Every PatchProxy.isSupport call in this class passes this field. When that call reports a
   * redirect, accessDispatch runs in place of the method and the body below it is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @BindView(R.id.vRecyclerView) public RecyclerView vRecyclerView;

  @BindView(R.id.vPageState) public MyCouponPageStateView vPageState;

  @BindView(R.id.view_coupon_banner)
  public CouponBannerView couponBannerView;

  @BindView(R.id.tv_top_expire_tips)
  public TextView tvTopExpireTips;

  public CouponGroupAdapter adapter;

  public CouponViewModel viewModel;

  /**
   * Taken from the "type" argument, or -1 when the fragment has no arguments. It goes to the
   * adapter, the page-state view and the load request, and it is compared with 1 and 2 to choose
   * between the banner and the tip.
   */
  public int couponListType;

  @Override
  public Integer getLayoutId() {
    return R.layout.fragment_my_coupon_group_list;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    LogUtils.log("FlowCheckTag:MyCouponGroupListFragment");

    // The views must be bound before initRecyclerView and the state methods touch them.
    ButterKnife.bind(this, view);

    // Runs before initRecyclerView because both the adapter and vPageState are configured with
    // couponListType.
    initArguments();
    initRecyclerView();
    subscribeViewModel();

    // The request is issued only after all three streams have been subscribed.
    loadData();
  }

  private void initRecyclerView() {
    adapter = new CouponGroupAdapter(viewModel,couponListType);
    vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    vRecyclerView.setAdapter(adapter);
    vPageState.setCouponListType(couponListType);
    vPageState.setFromCouponGroupList(true);
  }

  private void subscribeViewModel() {
    // bindToLifecycle ties each of the three subscriptions to this fragment's lifecycle.
    viewModel.groupData.asObservable().compose(bindToLifecycle())
        .subscribe(RxLogger.wrapAction(new GroupDataAction(this)));

    viewModel.groupLoading.asObservable().compose(bindToLifecycle())
        .subscribe(RxLogger.wrapAction(new GroupLoadingAction(this)));

    viewModel.groupError.asObservable().compose(bindToLifecycle())
        .subscribe(RxLogger.wrapAction(new GroupErrorAction(this)));
  }

  private void initArguments() {
    // With no arguments the Optional is empty and the type becomes -1. With arguments but no
    // "type" key, Bundle.getInt returns 0, so only the missing-bundle case is logged as invalid.
    couponListType =
        Optional.ofNullable(getArguments()).map(MyCouponGroupListFragment::parseCouponListType).orElse(-1);
    if (couponListType == -1) {
      LogUtils.log("MyCouponGroupListFragment initArguments() invalid couponListType");
    }
  }

  /**
   * Static so that initArguments can use it as a method reference. It returns 0 when the "type"
   * key is absent.
   */
  public static final Integer parseCouponListType(Bundle bundle) {
    if (PatchProxy.isSupport(new Object[]{bundle},null,changeQuickRedirect,true,"60ca2c732c7a4ef236f756baa6422a2d",4611686018427387904L)) {
return (java.lang.Integer)PatchProxy.accessDispatch(new Object[]{bundle},null,changeQuickRedirect,true,"60ca2c732c7a4ef236f756baa6422a2d");
}
return bundle.getInt("type");
  }

  private void loadData() {
    if (PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,false,"192f6928e344500e9887d558eb212bc7",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,false,"192f6928e344500e9887d558eb212bc7");
return;
}
// The first load shows the full loading state. Later toggles from groupLoading use the transparent
// variant in showLoading.
vPageState.showLoadingState();
    viewModel.loadCouponGroups(couponListType);
  }

  private void showData(MyCouponGroupResData.Data data) {
    if (PatchProxy.isSupport(new Object[]{data},this,changeQuickRedirect,false,"010f1ceb7af65964d89dd60b3e196a4a",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{data},this,changeQuickRedirect,false,"010f1ceb7af65964d89dd60b3e196a4a");
return;
}
vPageState.hideState();

    // Null data, or data without a coupon list, counts as empty. The adapter is cleared with null,
    // and the empty state gets the banner (type 1) or the expiry tip (type 2). The banner and tip
    // are only updated on this path.
    if (data == null || !data.hasCouponList()) {
      vPageState.showEmptyState();
      adapter.setData((MyCouponGroupResData.Data) null);
      showBanner(data);
      showInvalidTips(data);
      return;
    }

    vPageState.hideState();
    adapter.setData(data);
  }

  private void showBanner(MyCouponGroupResData.Data data) {
    if (PatchProxy.isSupport(new Object[]{data},this,changeQuickRedirect,false,"409fadff31818dbd88205d72d2937dd6",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{data},this,changeQuickRedirect,false,"409fadff31818dbd88205d72d2937dd6");
return;
}
// Only list type 1 shows the banner. The view is made visible even when there is no banner data,
// and setData is skipped when data or its banner response is null.
if (couponListType != 1) {
      return;
    }

    couponBannerView.setVisibility(View.VISIBLE);
    if (data != null && data.getMyCouponBannerResData() != null) {
      couponBannerView.setData(data.getMyCouponBannerResData().getData());
    }
  }

  private void showInvalidTips(MyCouponGroupResData.Data data) {
    if (PatchProxy.isSupport(new Object[]{data},this,changeQuickRedirect,false,"c51f2f6b8a49aad56f9663d41009ada8",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{data},this,changeQuickRedirect,false,"c51f2f6b8a49aad56f9663d41009ada8");
return;
}
if (couponListType != 2) {
      return;
    }

    // The tip is hidden when data is null or invalidDesc is null or empty, and otherwise shows
    // that text. Types other than 2 returned earlier and leave the view unchanged.
    if (data == null || TextUtils.isEmpty(data.invalidDesc)) {
      tvTopExpireTips.setVisibility(View.GONE);
    } else {
      tvTopExpireTips.setText(data.invalidDesc);
      tvTopExpireTips.setVisibility(View.VISIBLE);
    }
  }

  private void showError(Throwable error) {
    if (PatchProxy.isSupport(new Object[]{error},this,changeQuickRedirect,false,"8c871b24467fd1ddc5c509fe769e5c45",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{error},this,changeQuickRedirect,false,"8c871b24467fd1ddc5c509fe769e5c45");
return;
}
vPageState.hideState();

    String msg = ErrorMessageUtils.getErrorMessage(error);
    // The message text comes from ErrorMessageUtils. The retry action is built around this
    // fragment.
    vPageState.showErrorState(msg, new GroupRetryAction(this));
  }

  private void showLoading(boolean loading) {
    if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"3adf5392e20bbac4c15f1b42b4ebb699",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"3adf5392e20bbac4c15f1b42b4ebb699");
return;
}
// true shows the transparent overlay rather than the full loading state used by loadData; false
// calls hideState.
if(loading) {
      vPageState.showTransparentLoadingState();
    } else {
      vPageState.hideState();
    }
  }

  /**
   * These public wrappers let code outside the class deliver results to the private display
   * methods.
   */
  public final void onDataReceived(MyCouponGroupResData.Data data) {
    showData(data);
  }

  public final void onRequestError(Throwable error) {
    showError(error);
  }

  public final void setLoading(boolean loading) {
    showLoading(loading);
  }

  /**
   * Repeats the initial load, including the full loading state.
   */
  public final void reload() {
    loadData();
  }
}
