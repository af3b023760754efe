/*
 * A compound view that adds one bound goods item to the shopping cart. It shows a single add
 * button while the cart holds none of the item, and a minus/count/plus counter once it does. Each
 * click reads the item's current cart row by csuId, changes the quantity through
 * shoppingCartManager, and then calls refreshView, which reads the cart again to choose the layout
 * and set which buttons are enabled. Tapping the count opens a quantity dialog whose result goes
 * through updateQuantity. Until bindGoods is called, onClick only logs and returns, and
 * refreshView does nothing.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.router.action.ActionRouter;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.feature.cart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.common.statistics.ReportOptions;
import com.priratia.xgfe.android.kmall.common.utils.CartUtils;
import com.priratia.xgfe.android.kmall.common.utils.GoodsUtils;
import com.priratia.xgfe.android.kmall.commonwidget.DialogHelper;
import com.priratia.xgfe.android.kmall.commonwidget.DialogHelper.DialogBuilder;
import com.priratia.xgfe.android.kmall.repo.database.ShoppingCartDB;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsBase;
import com.priratia.xgfe.android.kmall.search.BooleanCallback;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import java.text.MessageFormat;

public class CartButton extends FrameLayout implements View.OnClickListener{

    private ImageButton addCartButton;
    private ViewGroup subAddLayout;
    private ImageButton addButton;
    private ImageButton subButton;
    private TextView countView;

    private IGoodsBase goods;
    /**
     * When true, minus at quantity 1 asks for confirmation and then removes the item. The flag is
     * also passed to GoodsUtils to decide whether minus is enabled and what the dialog's maximum
     * quantity is.
     */
    private boolean deletable;

    /**
     * Optional listener told about each successful add, with the add button passed as the view.
     */
    private AddCallback callback;

    ShoppingCartFeature shoppingCartManager;
    ReportData statisticsPage;
    UserManager userManager;
    Logger logger;
    BooleanCallback searchView;

    public CartButton(Context context) {
        super(context);
        initViews();
    }

    public CartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CartButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public CartButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void setCallback(AddCallback callback) {
        this.callback = callback;
    }

    public View getAddButton() {
        return addButton;
    }

    /**
     * Refreshes at once so the layout matches the cart's current quantity for this csuId.
     */
    public void bindGoods(IGoodsBase goods, boolean deletable) {
        this.goods = goods;
        this.deletable = deletable;
        refreshView();
    }

    /**
     * Goes through onClick exactly as a user tap on plus would, so the login and stock checks
     * still apply.
     */
    public void performAddClick() {
        addButton.callOnClick();
    }

    @Override
    public void onClick(View view) {
        if (goods == null) {
            logger.log(Logger.Level.WTF, "没有绑定商品");
            return;
        }
        Context context = view.getContext();
        // The cart row is read once per click; null means the item is not in the cart yet.
        ShoppingCartDB shoppingCartDB = shoppingCartManager.queryByCsuId(goods.getCsuId());
        // The standalone add button and the counter's plus share one add path, which also handles
        // the null-row case.
        if (view == addCartButton || view == addButton) {
            handleAddClick(shoppingCartDB, context);
        } else if (view == subButton && shoppingCartDB != null) {
            // A deletable item at quantity 1 needs confirmation first. Otherwise the quantity
            // drops by one, e.g. 3 becomes 2, and a non-deletable item at 1 is set to 0.
            if (shoppingCartDB.getQuantity() == 1 && deletable) {
                showDeleteDialog();
            } else {
                shoppingCartManager.updateCart(goods, statisticsPage, shoppingCartDB.getQuantity() - 1);
                refreshView();
            }
        }
    }

    /**
     * Re-binds the same item and flag, which makes the view read the cart again.
     */
    public void refresh() {
        bindGoods(goods, deletable);
    }

    /**
     * 埋点上报，可以在子类中覆写
     *
     * @param context    上下文
     * @param add        是否加购成功
     * @param csuId      商品csuId
     * @param pageReport 页面埋点数据
     */
    protected void reportStatistic(Context context, boolean add, Long csuId, ReportData pageReport) {
        // A successful add is reported with tracking on. A refused add is reported silently with
        // the default options.
        if (add) {
            KmallApplication.getAppComponent(context).statisticReport().report(String.valueOf(csuId), pageReport,
                    new ReportOptions().withTrack(true));
        } else {
            KmallApplication.getAppComponent(context).statisticReport().reportSilently(String.valueOf(csuId), pageReport,
                    ReportOptions.DEFAULT);
        }
    }

    /**
     * Called from the quantity dialog with the csuId the dialog was opened for. If that csuId no
     * longer matches the bound item, only that item's existing cart row is updated, with no report
     * data and no refresh here. If the row is missing, nothing changes.
     */
    private void updateQuantity(long csuId, int quantity) {
        if (csuId != goods.getCsuId()) {
            ShoppingCartDB shoppingCartDB = shoppingCartManager.queryByCsuId(csuId);
            if (shoppingCartDB != null) {
                shoppingCartManager.updateCart(shoppingCartDB, null, quantity);
            }
        } else {
            shoppingCartManager.updateCart(goods, statisticsPage, quantity);
            refreshView();
        }
    }

    private void handleAddClick(ShoppingCartDB shoppingCartDB, Context context) {
        // A user who is not logged in gets the login prompt and the cart is left unchanged.
        if (userManager.isLogin() && goods != null) {
            // First add with no cart row: a stock limit of 5 adds quantity 1. A negative limit
            // shows the toast with that value and reports a refused add. A limit of exactly 0 does
            // nothing.
            if (shoppingCartDB == null) {
                if (GoodsUtils.getStockLimit(goods) > 0) {
                    addToCart(context, goods, statisticsPage, 1, goods.getCsuId(), addButton);
                } else if (GoodsUtils.getStockLimit(goods) != 0) {
                    showRemainingToast(GoodsUtils.getStockLimit(goods));
                    reportStatistic(context, false, goods.getCsuId(), statisticsPage);
                }

            } else if (shoppingCartDB.getQuantity() < GoodsUtils.getStockLimit(goods)) {
                addToCart(context, goods, statisticsPage, shoppingCartDB.getQuantity() + 1,
                        goods.getCsuId(), addButton);
                // The remaining-stock toast also appears when the row object's quantity equals the
                // stock limit.
                if (Objects.equals(shoppingCartDB.getQuantity(), Integer.valueOf(GoodsUtils.getStockLimit(goods)))) {
                    showRemainingToast(GoodsUtils.getStockLimit(goods));
                }
            } else {
                // At or above the limit the add is refused: the toast is shown and the report is
                // silent.
                showRemainingToast(GoodsUtils.getStockLimit(goods));
                reportStatistic(context, false, goods.getCsuId(), statisticsPage);
            }
            // Runs after every logged-in branch, refusals included, so the button states always
            // follow the cart.
            refreshView();
        } else {
            showLoginDialog(context);
        }
    }

    private void showRemainingToast(Integer stockLimit) {
        ToastHelper.create()
                .setMessage(MessageFormat.format("仅剩{0}件啦", stockLimit))
                .show(getContext());
    }

    private void addToCart(Context context, IGoodsBase goods, ReportData pageReport,
                           int quantity, Long csuId, ImageView animationView) {
        // Updates the cart first, then notifies the callback, then reports the add as successful.
        shoppingCartManager.updateCart(goods, pageReport, quantity);
        if (callback != null) {
            callback.onAdd(animationView);
        }
        reportStatistic(context, true, csuId, pageReport);
    }

    private void showLoginDialog(Context context) {
        DialogHelper.show(DialogHelper.create(context, new DialogBuilder()
                .setMessage("您尚未登录")
                .setPositiveButton("登录", view -> ActionRouter.login())
                .setNegativeButton("稍后再说", false, null)));
    }

    /**
     * Confirming sets the quantity to 0. refreshView then finds no positive quantity and shows the
     * add button only.
     */
    private void showDeleteDialog() {
        DialogHelper.create(getContext(),
                new DialogBuilder()
                        .setMessage("你确定删除此商品吗?")
                        .setPositiveButton("删除", view -> {
                            shoppingCartManager.updateCart(goods, statisticsPage, 0);
                            refreshView();
                        })
                        .setNegativeButton("取消", null))
                .show();
    }

    private void refreshView() {
        if (goods == null) {
            return;
        }
        ShoppingCartDB shoppingCartDB = shoppingCartManager.queryByCsuId(goods.getCsuId());
        // A positive quantity shows the counter, with plus and minus enabled as GoodsUtils
        // decides. A null row, or a quantity of zero or less, shows only the add button, enabled
        // according to GoodsUtils.getEmptyStock.
        if (shoppingCartDB != null && shoppingCartDB.getQuantity() > 0) {
            showCounter(shoppingCartDB, GoodsUtils.canAdd(shoppingCartDB),
                    GoodsUtils.canSubtract(shoppingCartDB, deletable));
        } else {
            showAddOnly(GoodsUtils.getEmptyStock(goods));
        }
    }

    private void showCounter(ShoppingCartDB shoppingCartDB, boolean addEnabled, boolean subEnabled) {
        addCartButton.setVisibility(GONE);
        subAddLayout.setVisibility(VISIBLE);
        // CartUtils picks the text size from the quantity before the number is set.
        countView.setTextSize(CartUtils.getCountTextSize(shoppingCartDB.getQuantity()));
        countView.setText(String.valueOf(shoppingCartDB.getQuantity()));
        addButton.setEnabled(addEnabled);
        subButton.setEnabled(subEnabled);
    }

    private void showAddOnly(boolean addEnabled) {
        // INVISIBLE keeps the counter's layout space while it is hidden, whereas the add button is
        // set to GONE when the counter shows.
        subAddLayout.setVisibility(INVISIBLE);
        addCartButton.setVisibility(VISIBLE);
        addCartButton.setEnabled(addEnabled);
    }

    /**
     * Every constructor calls this. It inflates view_add_button into this FrameLayout and routes
     * all three buttons to onClick, while the count text opens the quantity dialog instead.
     */
    private void initViews() {
        setClickable(true);
        inflate(getContext(), R.layout.view_add_button, this);
        addCartButton = (ImageButton) findViewById(R.id.addCart);
        subAddLayout = (ViewGroup) findViewById(R.id.subAddRoot);
        addButton = (ImageButton) findViewById(R.id.add);
        subButton = (ImageButton) findViewById(R.id.sub);
        countView = (TextView) findViewById(R.id.count);
        addCartButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        countView.setOnClickListener(view1 -> showQuantityDialog());
    }

    private void showQuantityDialog() {
        if (goods == null) {
            return;
        }
        // The current quantity defaults to 0 when the item has no cart row. The dialog receives
        // the csuId, the maximum quantity, the current quantity and the stock limit, and reports
        // the chosen value back to updateQuantity.
        int maxQuantity = GoodsUtils.getMaxQuantity(deletable);
        int quantity = Optional.ofNullable(shoppingCartManager.queryByCsuId(goods.getCsuId()))
                .map(ShoppingCartDB::getQuantity).orElseGet(() -> 0);
        int stockLimit = GoodsUtils.getStockLimit(goods);
        Dialog dialog = DialogHelper.createQuantityDialog(getContext(), goods.getCsuId(), maxQuantity,
                quantity, stockLimit,
                (csuId, quantity1) -> updateQuantity(csuId, quantity1));
        // On dismissal, searchView is sent true if it is set, whether or not the quantity changed.
        dialog.setOnDismissListener(di -> Optional.ofNullable(searchView).ifPresent(listener -> {
            listener.onResult(Boolean.valueOf(true));
        }));

        dialog.show();
    }

    /**
     * Receives the add button after each successful add.
     */
    public interface AddCallback {
        void onAdd(View imageView);
    }
}
