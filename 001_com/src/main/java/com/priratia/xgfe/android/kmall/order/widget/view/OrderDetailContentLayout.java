/*
 * Hosts the order detail screen's scrollable content: a vertical RecyclerView fed by an
 * OrderAdapter, a loading and failure view, a reminder view, and a bottom panel with the
 * amount-to-pay block and the operation buttons. The owning activity wires it up through
 * setActivity, setOperationListener and the listener setters, then pushes data in two steps:
 * setOrder fills the list, and bindOrder fills the bottom panel and reports exposure. Once
 * addScrollListener has run, each scroll recomputes the bounds of the child tagged "Header" and
 * hands them to the OffsetListener. When the view sits in a CoordinatorLayout, its behavior,
 * height and top margin can be driven from outside. Most methods first ask PatchProxy whether the
 * call is redirected, and if so they return without running their own body.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.component.config.AppConfig;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.order.OrderOperationProvider;
import com.priratia.xgfe.android.kmall.order.adapter.OrderAdapter;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderQuestion;
import com.priratia.xgfe.android.kmall.order.ui.activity.OrderDetailActivity;
import com.priratia.xgfe.android.kmall.prepayment.widget.OrderAmountDataExhibition;
import com.priratia.xgfe.android.kmall.repo.http.order.orderdetail.NWOrderDetail;
import com.priratia.xgfe.android.kmall.repo.vo.config.OrderOrderOperation;
import com.priratia.xgfe.android.kmall.utils.ActivityChecker;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：订单详情 contentLayout
 */

public class OrderDetailContentLayout extends FrameLayout {

    /**
     * Shared by every PatchProxy.isSupport check in this class. When a check succeeds,
     * accessDispatch handles the call and the method's own body is skipped. The one- and
     * two-argument constructors run their check only after delegating, so by then the view is
     * already inflated.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView recyclerView;
    /**
     * Created once in initViews. setOrder, getOrder and setOrderQuestion use it without a null
     * check, while the listener setters check it first.
     */
    private OrderAdapter adapter;

    /**
     * Null until setActivity is called. bindOperations passes it on as it is, and the event
     * handlers check it with ActivityChecker before use.
     */
    private OrderDetailActivity activity;
    private KMallLoadingView loadingView;

    /**
     * Parent of the pay block and the operation buttons; setBottomPanelVisible switches it between
     * VISIBLE and GONE.
     */
    private View bottomPanel;

    private OrderOperationPanel operationPanel;
    private OrderAmountDataExhibition amountDataView;
    private TextView needPayText;
    private View needPayLayout;
    private TextView needPayDescText;

    private OrderReminderView reminderView;

    /**
     * Cached on the first scroll where a child tagged "Header" is attached. While it is null,
     * computeHeaderBounds searches the children again on every call.
     */
    private View headerView;
    private int headerTopOffset;//header相对与recyclerview的偏移量
    /**
     * Largest header bottom seen so far. It only grows, so the first value reported to the
     * OffsetListener never shrinks as the header scrolls away.
     */
    private int maxHeaderBottom;
    /**
     * Child index at which the header was found, or -1 until then. It is compared against
     * layoutManager.p() to decide whether the header has left the visible items.
     */
    private int headerPosition;

    private OffsetListener offsetListener;
    /**
     * Static bridge that lets the anonymous scroll listener read the private listener. It returns
     * null until setOnHeaderOffsetListener is called.
     */
    public static OffsetListener getOffsetListener(OrderDetailContentLayout layout) {
        return layout.offsetListener;
    }

    public OrderDetailContentLayout(Context context) {
        // Delegates down to the three-argument constructor, which does the inflation; the redirect
        // check here runs only after that.
        this(context, null);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "92b68fe265edf3c89c8d261c4587262c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "92b68fe265edf3c89c8d261c4587262c");
        }
    }

    public OrderDetailContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f3c3e37ccc66cfc9fb5cf44256b6cf7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f3c3e37ccc66cfc9fb5cf44256b6cf7a");
        }
    }

    public OrderDetailContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d04fa5fe606d5354209872e5c0f5c5b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d04fa5fe606d5354209872e5c0f5c5b5");
            return;
        }
        // Marks the header as not yet found; computeHeaderBounds overwrites it once the tagged
        // child appears.
        headerPosition = -1;
        // Inflates the content into this FrameLayout itself, so initViews can find the child views
        // by id right after.
        LayoutInflater.from(context).inflate(R.layout.layout_order_detail_content, this);
        initViews();
    }

    private void initViews() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9e930cd66a3e88092e0058b602ba0e12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9e930cd66a3e88092e0058b602ba0e12");
            return;
        }
        recyclerView = findViewById(R.id.recyclerView);
        loadingView = findViewById(R.id.loading_view);
        bottomPanel = findViewById(R.id.ll_bottom_panel);
        operationPanel = findViewById(R.id.flexLayoutOrderButtons);
        amountDataView = findViewById(R.id.flexLayoutAmountData);
        needPayText = findViewById(R.id.tv_need_pay);
        needPayLayout = findViewById(R.id.rl_need_pay);
        needPayDescText = findViewById(R.id.tv_des_need_pay);

        reminderView = findViewById(R.id.order_remind);

        // A solid background color is set and then made fully transparent. setBackgroundAlpha
        // later raises the alpha on the same drawable, from 0 (transparent) up to 255 (opaque).
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f4f4f4));

        setBackgroundAlpha(0);//init alpha is 0

        reminderView.setPaddingTopCallBack(new VideoCompleteAction(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new OrderAdapter(getContext(), AppConfig.getConfig(), new VideoPlayingAction(this));
        recyclerView.setAdapter(adapter);
        // The loading view starts in its loading state; the caller must later call hideLoading or
        // showLoadFailure.
        loadingView.showLoading();
        // The activity field is still null during construction, so this registers null;
        // setActivity registers the real activity again.
        operationPanel.setOnPanelItemClickListener(activity);

    }

    public void setActivity(OrderDetailActivity activity) {
        Object[] args = {activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "184291364271f9e8157eebb6ad36b558", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "184291364271f9e8157eebb6ad36b558");
            return;
        }
        this.activity = activity;
        // The null check covers a redirected three-argument constructor, where initViews never ran
        // and the panel was never looked up.
        if (operationPanel != null) {
            operationPanel.setOnPanelItemClickListener(this.activity);
        }
    }

    public void setOperationListener(OrderOperationPanel.OperationListener listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "feea6b3ae1e4ad9bc94c21034744c7e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "feea6b3ae1e4ad9bc94c21034744c7e9");
            return;
        }
        // Attaches the operation listener together with the quality report and auto-scroll
        // callbacks; all three are skipped if the adapter was never created.
        if (adapter != null) {
            adapter.setOperationListener(listener);
            adapter.setQualityReportCallback(new QualityReportCallback(this));
            adapter.setAutoScrollTask(new AutoScrollTask(this));
        }
    }

    /**
     * Expects alpha in the range 0..255, as used by Drawable.setAlpha.
     */
    public void setBackgroundAlpha(int alpha) {
        Object[] args = {new Integer(alpha)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "29f9f7dcfdd44419f33d2e28013c4b80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "29f9f7dcfdd44419f33d2e28013c4b80");
            return;
        }
        // Recreates the solid background if it was removed, so the alpha call below never runs on
        // a null drawable.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f4f4f4));
        }
        getBackground().setAlpha(alpha);
    }

    /**
     * Offsets reach the OffsetListener only after this is called. Each call adds another listener
     * to the RecyclerView, so calling it twice delivers every offset twice.
     */
    public void addScrollListener() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f0bf8c48e59104616e1661b7411d678f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f0bf8c48e59104616e1661b7411d678f");
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Object[] args = {recyclerView, new Integer(dx), new Integer(dy)};
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4e8bc032af95743ba1e580e1c1dbe6e7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4e8bc032af95743ba1e580e1c1dbe6e7");
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Bounds are computed only for a LinearLayoutManager, which initViews installs;
                // with any other manager nothing is reported.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int[] headerBounds = computeHeaderBoundsOf(OrderDetailContentLayout.this, linearLayoutManager);
                    // If no offset listener is set, the computed bounds are simply dropped.
                    if (getOffsetListener(OrderDetailContentLayout.this) != null) {
                        getOffsetListener(OrderDetailContentLayout.this).onOffsetChanged(headerBounds[0], headerBounds[1]);
                    }
                }
            }
        });
    }

    /**
     * Static bridge so the anonymous listener can call the private computeHeaderBounds.
     */
    public static int[] computeHeaderBoundsOf(OrderDetailContentLayout layout, LinearLayoutManager layoutManager) {
        return layout.computeHeaderBounds(layoutManager);
    }

    /**
     * Returns two values. [0] is the largest header bottom seen so far, and [1] is the header's
     * current visible bottom, or 0 once the header is scrolled past. Both stay 0 on any call where
     * the header is still not found.
     */
    private int[] computeHeaderBounds(LinearLayoutManager layoutManager) {
        Object[] args = {layoutManager};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "89e79f8f4dc7d1858b94f735220ac241", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "89e79f8f4dc7d1858b94f735220ac241");
        }
        int[] bounds = new int[2];
        if (headerView == null) {
            // 在当前子view中查找header
            final int childCount = layoutManager.H();
            // Scans the children currently attached to the layout manager, counted by H() and
            // fetched by j(i). The first child tagged "Header" wins.
            for (int i = 0; i < childCount; i++) {
                View childItem = layoutManager.j(i);
                if (isHeaderView(childItem)) {
                    headerPosition = i;
                    headerView = childItem;
                    headerTopOffset = headerView.getTop();
                    // Example: a header laid out with top 20 and bottom 120 gives headerTopOffset
                    // 20 and both bounds 140, and that 140 also seeds maxHeaderBottom.
                    bounds[0] = headerView.getBottom() + headerTopOffset;
                    maxHeaderBottom = bounds[0];
                    bounds[1] = bounds[0];
                    break;
                }
            }
        } else {
            // Later calls use the cached view. Continuing the example with height 100: after a 50
            // px scroll the top is -30, so newHeaderBottom is 100 - 30 + 20 = 90, and bounds[0]
            // stays at the maximum, 140.
            int newHeaderBottom = headerView.getHeight() + headerView.getTop() + headerTopOffset;
            maxHeaderBottom = Math.max(maxHeaderBottom, newHeaderBottom);
            //the bottom of header
            bounds[0] = maxHeaderBottom;

            // A negative top is clamped to 0, so with top -30 and bottom 70 the content bound is
            // 70.
            bounds[1] = headerView.getBottom() + Math.max(headerView.getTop(), 0);

            // p() is compared to the child index recorded when the header was found; when p() is
            // larger, the content bound is forced to 0.
            if (layoutManager.p() > headerPosition) {
                // header has scrolled out of the visible items
                bounds[1] = 0;
            }
        }
        return bounds;
    }

    private boolean isHeaderView(View childItem) {
        Object[] args = {childItem};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "88c9ff03a094f542437fecc7d04c035a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "88c9ff03a094f542437fecc7d04c035a");
        }
        // Only a view whose tag equals the string "Header" counts. If no item carries that tag,
        // both bounds stay 0.
        return childItem != null && childItem.getTag() != null && "Header".equals(childItem.getTag());
    }

    public void setBottomPanelVisible(boolean visible) {
        Object[] args = {new Byte(visible ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "775bd07ea6373e542261117c4e9eb8c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "775bd07ea6373e542261117c4e9eb8c2");
            return;
        }
        // Uses GONE rather than INVISIBLE, so the panel gives its space back to the list.
        bottomPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnHeaderVisibleListener(VisibilityListener listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9756ca6b96210739bbca63e86c8be3df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9756ca6b96210739bbca63e86c8be3df");
            return;
        }
        // The visibility listener goes to the adapter, not to this view; it is dropped if the
        // adapter was never created.
        if (adapter != null) {
            adapter.setOnHeaderVisibleListener(listener);
        }
    }

    /**
     * Not redirect-checked. The stored listener is read only by the scroll listener that
     * addScrollListener installs.
     */
    public void setOnHeaderOffsetListener(OffsetListener listener) {
        this.offsetListener = listener;
    }

    public void updateItemValue(String key, long id) {
        Object[] args = {key, new Long(id)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6e012aa57be9492cd6adf5f08fbb296f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6e012aa57be9492cd6adf5f08fbb296f");
            return;
        }
        if (adapter != null) {
            adapter.updateItemValue(key, id);
        }
    }

    public void showLoadFailure(View.OnClickListener retryListener) {
        Object[] args = {retryListener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "139a6469d9a26a59b98a451b09598967", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "139a6469d9a26a59b98a451b09598967");
            return;
        }
        // Replaces the loading state with the localized failure text and a reload prompt;
        // retryListener runs when that prompt is clicked.
        loadingView.showFailure(getContext().getString(R.string.loading_failure), getContext().getString(R.string.click_reload), retryListener);
    }

    public void hideLoading() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8f6627bdd72903b489e0b94d91b040ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8f6627bdd72903b489e0b94d91b040ae");
            return;
        }
        loadingView.hideLoading();
    }

    /**
     * @param order 直接设置Order
     */
    public void setOrder(NWOrderDetail order) {
        Object[] args = {order};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6979f36128be3ba51163dc9439357dc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6979f36128be3ba51163dc9439357dc1");
            return;
        }
        // Feeds only the list. The bottom panel stays untouched until bindOrder is called with the
        // order.
        adapter.setOrder(order);
    }

    public void setOrderQuestion(KMResOrderQuestion question, long orderId) {
        Object[] args = {question, new Long(orderId)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a5face632b54f2b37474805a0c76560a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a5face632b54f2b37474805a0c76560a");
            return;
        }
        adapter.setOrderQuestion(question, orderId);
    }

    public NWOrderDetail getOrder() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b8cecc6396a66b2d952f81c5c324de7a", 4611686018427387904L)) {
            return (NWOrderDetail) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b8cecc6396a66b2d952f81c5c324de7a");
        }
        // Reads the order back from the adapter; this view keeps no copy of its own.
        return adapter.getOrder();
    }

    /**
     * @param order order payInfo & operations are updated together
     */
    public void bindOrder(NWOrderDetail order) {
        Object[] args = {order};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5636ec90276b2310d0055b0e126240fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5636ec90276b2310d0055b0e126240fa");
            return;
        }
        // order must be non-null, because both binders dereference it. The operations exposure is
        // reported inside bindOperations, and the page exposure is reported after it.
        bindPayInfo(order);
        bindOperations(order);
        reportOrderDetailExposure(order);
    }

    public void setHeight(int height) {
        Object[] args = {new Integer(height)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6cb33ad244be231b27f4a22512a80469", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6cb33ad244be231b27f4a22512a80469");
            return;
        }
        // Requires layout params to exist already, since lp.height is written directly.
        // setLayoutParams then triggers the relayout.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
    }

    public void clearBehavior() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "006ee3287374f2728948da54c745d416", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "006ee3287374f2728948da54c745d416");
            return;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Only a CoordinatorLayout child carries a behavior slot; anywhere else the call logs and
        // does nothing.
        if (!(lp instanceof CoordinatorLayout.LayoutParams)) {
            LogUtils2.log("The view is not a child of CoordinatorLayout", new Object[0]);
            return;
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) lp;
        // Passing null detaches any attached behavior. The change is written into the existing
        // params object without calling setLayoutParams.
        params.setBehavior(null);
    }

    public void setBehavior(BottomSheetBehavior2 behavior) {
        Object[] args = {behavior};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "68dbcc3fbbe81ed6575dfb316b0aa6a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "68dbcc3fbbe81ed6575dfb316b0aa6a4");
            return;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (!(lp instanceof CoordinatorLayout.LayoutParams)) {
            LogUtils2.log("The view is not a child of CoordinatorLayout", new Object[0]);
            return;
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) lp;
        // Attaches the behavior through the same params slot that clearBehavior empties, with the
        // same CoordinatorLayout requirement.
        params.setBehavior(behavior);
    }

    public void setMarginTop(int marginTop) {
        Object[] args = {new Integer(marginTop)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f14d94ba08feb04c5d0247de8dda4f55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f14d94ba08feb04c5d0247de8dda4f55");
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Silently ignored when the params carry no margins; otherwise setLayoutParams triggers
        // the relayout.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = marginTop;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * <p>结算价支付</p>
     */
    private void bindPayInfo(NWOrderDetail order) {
        Object[] args = {order};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "aefab38139b7ffdf6bd38397ca84a913", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "aefab38139b7ffdf6bd38397ca84a913");
            return;
        }
        if (canShowPayInfo(order)) {
            needPayLayout.setVisibility(VISIBLE);
            amountDataView.setVisibility(VISIBLE);

            //支付细节信息
            amountDataView.removeAllViews();
            // Old items are cleared just above, so binding the same order again does not duplicate
            // lines. Each pay channel string becomes one item, in list order.
            for (String payChannel : order.getPayChannel()) {
                amountDataView.addAmountItem(payChannel);
            }

            // The balance line is added only when a balance is present, and it is formatted into
            // the localized template.
            if (order.getBalance() != null) {
                amountDataView.addAmountItem(String.format(getStringRes(R.string.order_boottom_balance), String.valueOf(order.getBalance())));
            }

            //实际需要支付的金额
            if (order.getUsedBalance() != null && order.getUsedBalance()) {
                // Chosen only when usedBalance is non-null and true; null or false falls through
                // to the total label.
                needPayDescText.setText(getStringRes(R.string.prepayment_need_pay_2));
            } else {
                needPayDescText.setText(getStringRes(R.string.prepayment_need_pay_total));
            }
            // The amount is printed with BigDecimal's own string form, with no currency or extra
            // formatting.
            needPayText.setText(String.valueOf(order.getNeedPayAmount()));

        } else {
            // Any failed condition hides both the amount line and the pay-channel items.
            needPayLayout.setVisibility(GONE);
            amountDataView.setVisibility(GONE);
        }
    }

    private String getStringRes(int strId) {
        Object[] args = {new Integer(strId)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f02fb92622de5a840da69d205aa5798a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f02fb92622de5a840da69d205aa5798a");
        }
        return getContext().getString(strId);
    }

    private boolean canShowPayInfo(NWOrderDetail order) {
        Object[] args = {order};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "73377273766ec45f32437c61110362a8", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "73377273766ec45f32437c61110362a8");
        }
        // All four conditions must hold. compareTo ignores scale, so an amount of 0.00 hides the
        // block while 0.01 shows it. A status other than 10 hides it whatever the amount.
        return order.getStatus() == 10
                && order.getNeedPayAmount() != null
                && order.getNeedPayAmount().compareTo(BigDecimal.ZERO) > 0
                && order.getPayChannel() != null;
    }

    /**
     * <p>设置操作按钮</p>
     */
    private void bindOperations(NWOrderDetail order) {
        Object[] args = {order};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d67219ea042a7cd80de238423680c9ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d67219ea042a7cd80de238423680c9ca");
            return;
        }
        // The shared OrderOperationProvider computes the operation list from the order, and it
        // replaces whatever the panel showed before.
        List<OrderOrderOperation.Operation> ops = OrderOperationProvider.getInstance().getOperations(order);
        operationPanel.setOperations(ops);

        // Uses the activity from setActivity, so that should be called before bindOrder.
        OrderDetailActivity.reportOrderOperationExposure(activity, order.getId(), order.getStatus(), ops, "page_order_detail");
    }

    private void showPayProgress() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8f63a9f60942c4300217f36669c6807d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8f63a9f60942c4300217f36669c6807d");
            return;
        }
        // Needs a non-null activity, and both event handlers check that it is alive first. The
        // progress dialog is shown before the deposit description data is requested.
        activity.showProgressDialog();
        activity.depositDescViewModel.loadData();
    }

    private void setRecyclerViewPaddingTop(int addPaddingTopHeight) {
        Object[] args = {new Integer(addPaddingTopHeight)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f4d6ab977442d44efc927969057a22a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f4d6ab977442d44efc927969057a22a4");
            return;
        }
        // Only the top padding is set; the left, right and bottom padding of the list are reset to
        // 0 on every call.
        int paddingTop = addPaddingTopHeight;
        recyclerView.setPadding(0, paddingTop, 0, 0);
    }

    private void reportOrderDetailExposure(NWOrderDetail order) {
        Object[] args = {order};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b7100232f00f21b57c30d43821f9f60f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b7100232f00f21b57c30d43821f9f60f");
            return;
        }
        // Builds {"custom": {"order_id", "order_status"}} and reports it as a page exposure for
        // this view.
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order.getId());
        map.put("order_status", order.getStatus());

        Map<String, Object> valLab = new HashMap<>();
        valLab.put("custom", map);
        ReportHelper.reportExposure(this, "b_5xhuqmjc", "page_order_detail", valLab);
    }

    public final void setPaddingTop(int top) {
        // Not redirect-checked; a public entry point to setRecyclerViewPaddingTop.
        setRecyclerViewPaddingTop(top);
    }

    public final void onUserChanged(Object event) {
        Object[] args = {event};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "356760c60d3e309bfe86751150e18eab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "356760c60d3e309bfe86751150e18eab");
            return;
        }
        // The event object is not read. Any user change re-runs showPayProgress, but only while
        // ActivityChecker reports the activity alive.
        if (ActivityChecker.isActivityAlive(activity)) {
            showPayProgress();
        }
    }

    public final void onOrderChanged(Object event) {
        Object[] args = {event};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6663b6634daf62767610498ae358c035", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6663b6634daf62767610498ae358c035");
            return;
        }
        // Handled the same way as onUserChanged: the event is ignored, and the pay progress reload
        // runs only for a live activity.
        if (ActivityChecker.isActivityAlive(activity)) {
            showPayProgress();
        }
    }

    public final void loadCmsData(String orderId) {
        Object[] args = {orderId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bf82c8d56acfd8ba0edf28185c7aa9c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bf82c8d56acfd8ba0edf28185c7aa9c4");
            return;
        }
        // Forwards the id to the activity's CMS view model; skipped when ActivityChecker reports
        // the activity not alive.
        if (ActivityChecker.isActivityAlive(activity)) {
            activity.newCMSViewModel.loadData(orderId);
        }
    }

    /**
     * Receives the two values from computeHeaderBounds in order: first the largest header bottom,
     * then the header's visible bottom or 0.
     */
    public interface OffsetListener {
        void onOffsetChanged(int titleBarOffset, int contentBarOffset);
    }

    /**
     * Handed to the adapter through setOnHeaderVisibleListener; this view never calls it itself.
     */
    public interface VisibilityListener {
        void onHeaderVisibleChanged(boolean visible);
    }
}
