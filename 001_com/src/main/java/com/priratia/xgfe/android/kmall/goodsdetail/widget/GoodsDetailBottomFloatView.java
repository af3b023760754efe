/*
 * Runs the bottom bar of a goods detail page: a collect toggle, a shopping-cart entry with a count
 * badge, a cart button, an arrival-notice button and a sales-time line. bindDetail feeds a
 * KMGoodsDetail to the cart and arrival-notice buttons and fills the sales-time text. Collect
 * clicks flip the toggle locally only when a user is logged in, then notify an outside listener.
 * setAddCartView must come before a layout pass: it registers layoutChangeListener, and the next
 * layout change hands tvShoppingCart to that AddCartView and unregisters the listener.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget.GoodsDetailArrivalNoticeButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartCountCoordinator;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewDetailCartButton;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import java.util.HashMap;

public class GoodsDetailBottomFloatView extends RelativeLayout {
    @BindView(R.id.tvAddToCollected)
    public TextView tvAddToCollected;
    @BindView(R.id.tvShoppingCart)
    public TextView tvShoppingCart;
    @BindView(R.id.tvShoppingCartCount)
    public TextView tvShoppingCartCount;
    @BindView(R.id.vCartButton)
    public NewDetailCartButton cartButton;
    @BindView(R.id.vArrivalNoticeButton)
    public GoodsDetailArrivalNoticeButton arrivalNoticeButton;
    @BindView(R.id.tv_sales_time_info)
    public TextView tvSalesTimeInfo;

    /**
     * Set by setAddCartView and read once, on the first layout change after that call.
     */
    public AddCartView addCartView;
    /**
     * Kept as one instance so detachCartView removes exactly the listener setAddCartView added; a
     * new this::onLayoutChanged reference would be a different object and would not be removed.
     */
    public View.OnLayoutChangeListener layoutChangeListener;
    /**
     * Notified after every collect click, logged in or not; null means nobody is told.
     */
    public View.OnClickListener collectClickListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsDetailBottomFloatView(@NonNull Context context) {
        this(context, null);
    }

    public GoodsDetailBottomFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailBottomFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inflate with a root returns that root, so view is this and bind fills the @BindView
        // fields; they must be set before tvAddToCollected is used below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_detail_bottom, this);
        ButterKnife.bind(view);

        setGravity(Gravity.CENTER_VERTICAL);

        // Wired even before any outside listener exists, so a logged-in user can toggle collect
        // without setTvAddToCollectedClickListener ever being called.
        tvAddToCollected.setOnClickListener(this::handleCollectClick);
        // Only created here; it starts receiving layout changes once setAddCartView registers it.
        layoutChangeListener = this::onLayoutChanged;
    }

    /**
     * Ignores all bounds; any layout change while registered triggers the one-shot detach.
     */
    public final void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                      int oldBottom) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "d58fbca7ece0fb92f47dcac8227c88a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "d58fbca7ece0fb92f47dcac8227c88a1");
        } else {
            detachCartView();
        }
    }

    /**
     * One-shot: gives addCartView, if set, tvShoppingCart as its target and then unregisters, so
     * later layout passes do nothing until setAddCartView is called again.
     */
    private void detachCartView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "614eaf8cd9c3c446d2794041fa8c433b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "614eaf8cd9c3c446d2794041fa8c433b");
            return;
        }
        Optional.ofNullable(addCartView)
                .ifPresent(this::bindCartTarget);
        removeOnLayoutChangeListener(layoutChangeListener);
    }

    public final void bindCartTarget(AddCartView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "955677b237ff95ff146b31df22339529", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "955677b237ff95ff146b31df22339529");
            return;
        }
        // 飞入动画与购物车绑定View
        view.setTargetOnScreen(
                getTvShoppingCart());
    }

    /**
     * With a null view the listener is still registered; the next layout just unregisters it
     * without binding anything. Calling twice before a layout keeps only the latest view, and the
     * platform ignores adding the same listener instance twice.
     */
    public void setAddCartView(AddCartView addCartView) {
        if (PatchProxy.isSupport(new Object[]{addCartView}, this, changeQuickRedirect, false, "c22ab2bd4b894795f9e6ef3f72265eed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{addCartView}, this, changeQuickRedirect, false, "c22ab2bd4b894795f9e6ef3f72265eed");
            return;
        }
        this.addCartView = addCartView;
        addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Logged out, the collect state is left untouched and only the outside listener runs. Logged
     * in, the state flips first: an unselected toggle becomes selected and shows the toast, while
     * a selected one becomes unselected with no toast. The listener then runs with the new state
     * already set.
     */
    private void onCollectClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0d6cdf87d59bc75ff827f5926409803a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0d6cdf87d59bc75ff827f5926409803a");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            //统一交给外部自理
            if (collectClickListener != null) {
                collectClickListener.onClick(view);
            }
            return;
        }

        setCollected(!tvAddToCollected.isSelected());
        // Reads the state that setCollected just wrote, so the toast shows only on the change to
        // collected.
        if (tvAddToCollected.isSelected()) {
            PckToast.make(getContext(),
                    getContext().getString(R.string.had_add_collect),
                    PckToast.Duration.SHORT).show();
        }

        if (collectClickListener != null) {
            collectClickListener.onClick(view);
        }
    }

    /**
     * The TextView's selected flag doubles as the collect state that onCollectClick reads, so the
     * text and the flag are always changed together.
     */
    public void setCollected(boolean collected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(collected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2e0687ebdce5e91965d54359efddf814", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(collected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2e0687ebdce5e91965d54359efddf814");
        } else {
            tvAddToCollected.setText(getResources().getString(
                    collected ? R.string.detail_already_collect : R.string.detail_no_collect));
            tvAddToCollected.setSelected(collected);
        }
    }

    public Long getGoodsId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0be82164479b3ea0b315e8f1492fd964", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0be82164479b3ea0b315e8f1492fd964");
        }
        return cartButton.getGoodsId();
    }

    public void setReporter(CartButtonBase.CartActionListener reporter) {
        if (PatchProxy.isSupport(new Object[]{reporter}, this, changeQuickRedirect, false, "8085b3e3c10afe6808c2a54c7c8d9501", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reporter}, this, changeQuickRedirect, false, "8085b3e3c10afe6808c2a54c7c8d9501");
            return;
        }
        cartButton.setReporter(reporter);
    }

    public View getTvShoppingCart() {
        return tvShoppingCart;
    }


    /**
     * The view argument is not used; each bind gets a new coordinator.
     */
    public static final Coordinator createCoordinator(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "143527f1d2fa8f9dbba93e3b5917737a", 4611686018427387904L)) {
            return (Coordinator) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "143527f1d2fa8f9dbba93e3b5917737a");
        }
        // The cart count badge: it shows the signed-in buyer's cart count while attached.
        return new CartCountCoordinator();
    }

    /**
     * Coordinators.bind ties the coordinator to the badge view's attach and detach, calling
     * createCoordinator with tvShoppingCartCount to obtain it.
     */
    public void bindCartCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f30937fbae28d527fcc5df7f07cd5f8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f30937fbae28d527fcc5df7f07cd5f8d");
            return;
        }
        Coordinators.bind(tvShoppingCartCount, GoodsDetailBottomFloatView::createCoordinator);
    }

    /**
     * A null listener removes the click handler entirely, so even logged-in toggling stops. A
     * non-null one re-wires handleCollectClick, which still toggles before calling the listener.
     */
    public void setTvAddToCollectedClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "d44e97d0c4274ccffbf4995a3f7b8b20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "d44e97d0c4274ccffbf4995a3f7b8b20");
            return;
        }
        this.collectClickListener = listener;
        if (listener == null) {
            tvAddToCollected.setOnClickListener(null);
        } else {
            tvAddToCollected.setOnClickListener(this::handleCollectClick);
        }
    }

    /**
     * The click entry point that the constructor and setTvAddToCollectedClickListener both pass as
     * a method reference.
     */
    public final void handleCollectClick(View v) {
        onCollectClick(v);
    }

    public void setCollectAlpha(float alpha) {
        if (PatchProxy.isSupport(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, "91b2487123d48a5bc02c2af6dbaae337", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, "91b2487123d48a5bc02c2af6dbaae337");
            return;
        }
        tvAddToCollected.setAlpha(alpha);
    }

    public void refreshCart() {
        cartButton.reloadCart();
    }

    /**
     * detail and its getCsuCode must be non-null: longValue unboxes the code, so a null throws
     * before the report and sales time are set.
     */
    public void bindDetail(KMGoodsDetail detail) {
        cartButton.bindGoodsDetail(detail);
        arrivalNoticeButton.bind(detail.getCsuCode().longValue(), detail.getSkuCode(), detail.getCsuId(), detail.getReportWarehouseId());
        // Reports a view event for this bar under page "page_csu_detail", with an empty bid and no
        // extra parameters.
        ReportHelper.reportView(this, "", "page_csu_detail", new HashMap<>());

        setSalesTimeInfo(detail.getSalesTimeInfo());
    }

    private void setSalesTimeInfo(String salesTimeInfo) {
        if (PatchProxy.isSupport(new Object[]{salesTimeInfo}, this, changeQuickRedirect, false, "8d712a0114e07f1ec947e396f286bd1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{salesTimeInfo}, this, changeQuickRedirect, false, "8d712a0114e07f1ec947e396f286bd1e");
            return;
        }
        // A null or empty string hides the line, so a detail with no sales time leaves no blank
        // row.
        if (TextUtils.isEmpty(salesTimeInfo)) {
            tvSalesTimeInfo.setVisibility(View.GONE);
        } else {
            tvSalesTimeInfo.setVisibility(View.VISIBLE);
            tvSalesTimeInfo.setText(salesTimeInfo);
        }

    }

    public void setOnAddCartCallBack(CartButtonBase.OnAddCartListener callBack) {
        if (PatchProxy.isSupport(new Object[]{callBack}, this, changeQuickRedirect, false, "624e7378ebec456b5dff70757d2cd1bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callBack}, this, changeQuickRedirect, false, "624e7378ebec456b5dff70757d2cd1bc");
            return;
        }
        cartButton.setOnAddCartCallBack(callBack);
    }

}
