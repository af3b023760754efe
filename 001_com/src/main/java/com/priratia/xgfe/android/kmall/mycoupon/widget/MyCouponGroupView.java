/*
 * Renders one POI's coupon group as a header with an optional arrow, a coupon list, limit tips and
 * a view-more link, and switches the group between expanded and collapsed. bindData sets the
 * header, then picks the expand state from flags on the data object; toggling collapses an open
 * group, expands one whose list is already loaded, or asks the view model to load it, and the
 * success and failure callbacks update the same flags. Because these flags live on the data
 * object, the state survives rebinding. setViewModel must be called before any load, and
 * couponListType should be set before binding, since the tips, reports and routing read it.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.mycoupon.adapter.CouponItemAdapter;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponGroupData;
import com.priratia.xgfe.android.kmall.mycoupon.viewmodel.CouponViewModel;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each non-trivial method first checks the patch proxy; when it reports support, the call goes to
 * accessDispatch and the rest of the body is skipped. The bound view fields are public so the
 * binding class can assign them.
 */
public final class MyCouponGroupView extends FrameLayout {
    /**
     * Static redirect handed to every patch proxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //自定义布局
    @BindView(R.id.vPoiLayout)
    public View vPoiLayout;

    @BindView(R.id.tvPoiName)
    public PoiTitleTextView tvPoiName;

    @BindView(R.id.imgPoiIcon)
    public ImageView imgPoiIcon;

    @BindView(R.id.vRecyclerView)
    public RecyclerView vRecyclerView;

    @BindView(R.id.tvViewMore)
    public TextView tvViewMore;

    @BindView(R.id.vLimitTips)
    public MyCouponLimitTipsView vLimitTips;

    /**
     * Read only by loadCouponList, so it must be set before a group whose list is not yet loaded
     * is toggled; otherwise the load call hits a null reference.
     */
    public CouponViewModel viewModel;

    /**
     * Created once in initView and shared with the recycler view; expanding feeds it the group's
     * coupon list, and collapsing clears it with null.
     */
    public CouponItemAdapter adapter;

    /**
     * A value of 1 turns on the limit tips and limit mode and makes both view-more reports send
     * status 1; any other value sends status 2.
     */
    public int couponListType;

    /**
     * When true and the parent is a RecyclerView, expanding also posts a ScrollParentRunnable to
     * this view.
     */
    public boolean lastDisableItem;

    public MyCouponGroupView(@NonNull Context context) {
        this(context, null);
    }

    public MyCouponGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCouponGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from the three-argument constructor, which the other two constructors reach;
     * ButterKnife.bind must come after inflation because it looks the views up in the inflated
     * hierarchy.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_my_coupon_group, this, true);
        ButterKnife.bind(this);

        adapter = new CouponItemAdapter(false);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        vRecyclerView.setAdapter(adapter);
    }

    /**
     * Keeps the adapter's list type in step with this view's, so later-bound items see the same
     * value.
     */
    public void setCouponListType(int couponListType) {
        if (PatchProxy.isSupport(new Object[]{couponListType}, this, changeQuickRedirect, false, "329bba7b78c5de3186a8c8f7e9f4e68b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{couponListType}, this, changeQuickRedirect, false, "329bba7b78c5de3186a8c8f7e9f4e68b");
            return;
        }
        this.couponListType = couponListType;
        if (adapter != null) {
            adapter.setCouponListType(this.couponListType);
        }
    }

    public void setLastDisableItem(boolean lastDisableItem) {
        this.lastDisableItem = lastDisableItem;
    }

    public void setViewModel(@NonNull CouponViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * The header is bound first, which also reports the POI exposure; the list, arrow, tips and
     * view-more state then follow from the data's flags.
     */
    public void bindData(@NonNull MyCouponGroupData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "d656d71cd028bb457b32cdf9be18b43f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "d656d71cd028bb457b32cdf9be18b43f");
            return;
        }
        bindPoiHeader(data);
        refreshExpandState(data);
    }

    /**
     * Groups in the enabled list get no arrow and a non-clickable header; every other group shows
     * the arrow and gets a click listener built with this view and the data.
     */
    private void bindPoiHeader(@NonNull MyCouponGroupData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8aa9f4ec20955321bce2dae97b465f12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8aa9f4ec20955321bce2dae97b465f12");
            return;
        }
        // set poi
        reportPoiExposure(data);
        tvPoiName.setOfficePrefixedText(data.poiCustomerType, data.poiName);
        if (data.isInEnableGroupList()) {
            // 可用组不可点击
            vPoiLayout.setClickable(false);
            imgPoiIcon.setVisibility(View.GONE);
        } else {
            imgPoiIcon.setVisibility(View.VISIBLE);
            vPoiLayout.setOnClickListener(new PoiClickListener(this, data));
        }
    }

    /**
     * With allowExpand true the group collapses; otherwise a loaded list expands and reports an
     * expand click, and an unloaded list starts loadCouponList, which changes nothing until the
     * view model answers.
     */
    public final void toggleCouponList(MyCouponGroupData data, View v) {
        if (PatchProxy.isSupport(new Object[]{data, v}, this, changeQuickRedirect, false, "1727ae69b8d0774e5c99e7d26575ab77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, v}, this, changeQuickRedirect, false, "1727ae69b8d0774e5c99e7d26575ab77");
            return;
        }
        if (data.isAllowExpand()) {
            collapseCouponList(data);
        } else {
            if (data.isCouponListInit()) {
                expandCouponList(data);
                reportExpandClick(data);
            } else {
                loadCouponList(data);
            }
        }
    }

    // 根据当前是否有可用数据，刷新展开状态（可见性）
    private void refreshExpandState(@NonNull MyCouponGroupData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "976bc8d19c374c9d4a2c6469f952132f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "976bc8d19c374c9d4a2c6469f952132f");
            return;
        }
        // Enabled-list groups always expand; other groups expand only with a non-empty list and
        // allowExpand true, so a loaded group the user collapsed (allowExpand false) stays
        // collapsed when rebound.
        boolean showExpand = data.isInEnableGroupList() || (ListUtils.isNotEmpty(data.poiCouponList) && data.isAllowExpand());
        if (showExpand) {
            expandCouponList(data);
        } else {
            collapseCouponList(data);
        }
    }

    /**
     * Sets allowExpand to true so the next toggle collapses the group; the parent scroll is
     * scheduled last, after the list and view-more link are in place.
     */
    private void expandCouponList(@NonNull MyCouponGroupData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "9c351346550544be0a93fd2fe4fc61e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "9c351346550544be0a93fd2fe4fc61e8");
            return;
        }
        imgPoiIcon.setImageResource(R.drawable.all_category_dismiss);
        updateLimitTips(data, true);
        adapter.setCouponList(data.poiCouponList);
        data.setAllowExpand(true);
        bindViewMore(data);

        scheduleParentScroll();
    }

    /**
     * The instanceof check protects the cast in smoothScrollParent, and posting defers the scroll
     * until the current pass finishes.
     */
    private void scheduleParentScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7c3e11d2d6cedbcff176d5d7f699084", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7c3e11d2d6cedbcff176d5d7f699084");
            return;
        }
        if (lastDisableItem && getParent() instanceof RecyclerView) {
            post(new ScrollParentRunnable(this));
        }
    }

    /**
     * Scrolls the parent 0 pixels horizontally and 200 pixels down; the cast is unchecked, so
     * callers must first make sure the parent is a RecyclerView.
     */
    public final void smoothScrollParent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f533e1a2e9ad18eecb16f70cb43a536", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f533e1a2e9ad18eecb16f70cb43a536");
            return;
        }
        ((RecyclerView) getParent()).smoothScrollBy(0, 200);
    }

    /**
     * Passing null empties the adapter, and allowExpand false makes the next toggle either expand
     * or load.
     */
    private void collapseCouponList(@NonNull MyCouponGroupData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "6a99c0b2ba620a124ba4eb28a421aa0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "6a99c0b2ba620a124ba4eb28a421aa0b");
            return;
        }
        imgPoiIcon.setImageResource(R.drawable.icon_my_coupon_arrow_down);
        updateLimitTips(data, false);
        adapter.setCouponList((List) null);
        data.setAllowExpand(false);
        hideViewMore();
    }

    /**
     * Tips appear only when expanding with list type 1, passing the remaining-limit and
     * usage-status texts; in every other case the tips view is hidden.
     */
    private void updateLimitTips(@NonNull MyCouponGroupData data, boolean expand) {
        if (PatchProxy.isSupport(new Object[]{data, expand ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "fb443cea17b7e6c88680246eef2f152d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, expand ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "fb443cea17b7e6c88680246eef2f152d");
            return;
        }
        if (expand && couponListType == 1) {
            vLimitTips.setTips(data.remainLimitDesc, data.usageStatusDesc);
        } else {
            vLimitTips.setVisibility(View.GONE);
        }
    }

    /**
     * With showMore false the link is hidden and nothing is reported; otherwise clicks are
     * throttled so that only the first click in each one-second window reaches
     * ViewMoreClickAction.
     */
    private void bindViewMore(@NonNull MyCouponGroupData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "71aa6e6939c661ce92baf04927c0f54c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "71aa6e6939c661ce92baf04927c0f54c");
            return;
        }
        if (!data.showMore) {
            tvViewMore.setVisibility(View.GONE);
            return;
        }
        reportViewMoreExposure(data);
        tvViewMore.setVisibility(View.VISIBLE);
        RxView.clicks(tvViewMore)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(RxLogger.wrap(new ViewMoreClickAction(this, data)));
    }

    /**
     * The Void parameter matches the click events emitted by RxView; the click is reported first,
     * then the router opens the POI's coupon list with its name, address id, list type and limit
     * mode.
     */
    public final void onViewMoreClick(MyCouponGroupData data, Void v) {
        if (PatchProxy.isSupport(new Object[]{data, v}, this, changeQuickRedirect, false, "5b0b750d40e2855da08ff517f40ef51d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, v}, this, changeQuickRedirect, false, "5b0b750d40e2855da08ff517f40ef51d");
            return;
        }
        reportViewMoreClick(data);
        Router.getInstance().toPoiCouponList(getContext(), data.poiName, data.poiAddressId, couponListType, isLimitCouponMode(data));
    }

    private void hideViewMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0d941add859428bd38e55f4f3865030", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0d941add859428bd38e55f4f3865030");
            return;
        }
        tvViewMore.setVisibility(View.GONE);
    }

    /**
     * Both callbacks are built with this view and the group being toggled.
     */
    private void loadCouponList(@NonNull MyCouponGroupData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8b4af77dec60b26d89d7d6644c0167bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8b4af77dec60b26d89d7d6644c0167bc");
            return;
        }
        viewModel.loadPoiCouponList(couponListType, isLimitCouponMode(data), data,
                new LoadMoreSuccessCallback(this, data), new LoadMoreFailureCallback(this, data));
    }

    /**
     * Marks the toggled group as loaded and expanded, then refreshes the view from newData, and
     * reports the expand click just as a toggle on a loaded list would.
     */
    public final void onLoadMoreSuccess(MyCouponGroupData data, MyCouponGroupData newData) {
        if (PatchProxy.isSupport(new Object[]{data, newData}, this, changeQuickRedirect, false, "58f1585c3c8bedf0ef05b2b24e0f69d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, newData}, this, changeQuickRedirect, false, "58f1585c3c8bedf0ef05b2b24e0f69d9");
            return;
        }
        LogUtils.log(MyCouponGroupView.class.getSimpleName() + " loadMoreCouponList() success");
        data.setAllowExpand(true);
        data.setCouponListInit(true);
        refreshExpandState(newData);
        reportExpandClick(data);
    }

    /**
     * Resetting couponListInit to false makes the next toggle try the load again; the user sees a
     * short toast with the message derived from the throwable.
     */
    public final void onLoadMoreFailure(MyCouponGroupData data, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{data, throwable}, this, changeQuickRedirect, false, "926bed4e57f6dbb04b362f18e237b5a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, throwable}, this, changeQuickRedirect, false, "926bed4e57f6dbb04b362f18e237b5a7");
            return;
        }
        LogUtils.log(MyCouponGroupView.class.getSimpleName() + " loadMoreCouponList() failed, {0}", throwable);
        //reset next load more status
        data.setCouponListInit(false);
        // showErrorToast
        com.meituan.peacock.widget.toast.PeacockToast.makeText(getContext(), ErrorMessageUtils.getErrorMessage(throwable), com.meituan.peacock.widget.toast.PeacockToast.Duration.SHORT).show();
    }

    // 可用组且列表类型为 1 时为限制模式
    private boolean isLimitCouponMode(@NonNull MyCouponGroupData data) {
        // Here the patched result is unboxed and returned instead of running the check below.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "bef6333d20bf305cb752646d329eef92", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "bef6333d20bf305cb752646d329eef92");
        }
        return data.isInEnableGroupList() && this.couponListType == 1;
    }

    /**
     * The flag is set before reporting, so each data object reports this exposure at most once,
     * even across rebinds; for example, list type 3 sends status 2.
     */
    private void reportViewMoreExposure(@NonNull MyCouponGroupData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "581523ce95375973bbc8f23b3486ff12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "581523ce95375973bbc8f23b3486ff12");
            return;
        }
        if (data.isViewMoreExposureReported()) {
            return;
        }
        data.setViewMoreExposureReported(true);

        Map<String, Object> custom = new HashMap<>(2);
        custom.put("status", couponListType == 1 ? 1 : 2);
        custom.put("target_poi_id", data.poiAddressId);
        Map<String, Object> params = new HashMap<>(1);
        params.put("custom", custom);
        ReportUtils.reportExposure(this,
                "b_kuailv_l7jfgvqf_mv", "page_coupon_list", params);
    }

    /**
     * Unlike the exposure, this has no once-only flag, so each click that passes the throttle is
     * reported.
     */
    private void reportViewMoreClick(@NonNull MyCouponGroupData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8588818883554be93a24993fd558a86c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8588818883554be93a24993fd558a86c");
            return;
        }
        Map<String, Object> custom = new HashMap<>(2);
        custom.put("status", couponListType == 1 ? 1 : 2);
        custom.put("target_poi_id", data.poiAddressId);
        Map<String, Object> params = new HashMap<>(1);
        params.put("custom", custom);
        ReportUtils.reportClick(this,
                "b_kuailv_l7jfgvqf_mc", "page_coupon_list", params);
    }

    // poi点击-展开优惠券
    private void reportExpandClick(@NonNull MyCouponGroupData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "50636a0c59f4df04a42b06073102ef0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "50636a0c59f4df04a42b06073102ef0f");
            return;
        }
        // Only the target POI id is sent, without any status.
        Map<String, Object> custom = new HashMap<>(1);
        custom.put("target_poi_id", data.poiAddressId);
        Map<String, Object> params = new HashMap<>(1);
        params.put("custom", custom);
        ReportUtils.reportClick(this,
                "b_kuailv_5e21mq92_mc", "page_coupon_list", params);
    }

    private void reportPoiExposure(@NonNull MyCouponGroupData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "b0de6cee0e5e84f81dcbb96443d8c3b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "b0de6cee0e5e84f81dcbb96443d8c3b1");
            return;
        }
        // Only customer type 2 is reported, and with no once-only flag, so each bindData call
        // reports it again.
        if (data.poiCustomerType != 2) {
            return;
        }
        Map<String, Object> custom = new HashMap<>(1);
        custom.put("target_poi_id", data.poiAddressId);
        Map<String, Object> params = new HashMap<>(1);
        params.put("custom", custom);
        ReportUtils.reportExposure(this,
                "b_kuailv_5e21mq92_mv", "page_coupon_list", params);
    }
}
