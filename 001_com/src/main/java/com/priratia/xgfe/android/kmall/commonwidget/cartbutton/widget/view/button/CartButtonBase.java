/*
 * Keeps a local copy of one goods item's cart state, sends plus, minus and direct-set edits
 * through the shared CartButtonViewModel, and tells subclasses what to draw through abstract
 * callbacks. One of setCartItem (type 1), setPackageItem (type 2) or refreshGoods (type 3) must
 * run first: it sets goodsId and type, and the first two also load data. Edits update
 * cartData.quantity at once and call refreshView. Plus and minus then push a CountChangeEvent,
 * debounced 250 ms, into modifyCartItem. On success the server's data is copied in; on failure
 * quantity rolls back to the last confirmed value and the item is reloaded. It also builds the
 * quantity-edit dialog, whose text field QuantityTextWatcher handles.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.common.utils.StringUtils2;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.DataCompare;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.component.coremonitor.CoreMonitor;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.report.ReportPageManager;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMPackageInfo;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;
import com.priratia.xgfe.android.kmall.search.BooleanCallback;
import com.priratia.xgfe.android.kmall.search.SearchManager;
import com.priratia.xgfe.android.kmall.utils.CartItemUtils;
import com.priratia.xgfe.android.kmall.utils.ErrorUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.lint.utils.ViewClickUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 购物车按钮父类
 */
public abstract class CartButtonBase extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect2;

    public CartButtonViewModel cartViewModel;
    public SearchManager searchManager;
    private String tipText;
    private String promotionInfo;
    public OnAddCartListener onAddCartCallBack;
    public Action0 onChangeItemCallBack;
    public Action0 onStartChangeCallback;
    // 数量弹窗关闭时回调
    public BooleanCallback editCountCallback;
    /**
     * Null until a setter runs; loadCartData and refreshView treat null as "nothing to show" and
     * fall back to the tip text.
     */
    private Long goodsId = null;
    /**
     * 1 is set by setCartItem, 2 by setPackageItem and 3 by refreshGoods. It picks the refreshView
     * branch, the limit used by getStock and which toast rules apply.
     */
    private int type = 1;
    public CartActionListener reporter; // 上报底座

    private String pageCode;
    // 为 true 时按锁定状态展示
    private boolean forceAddable = false;
    public UpdateCheckState appInitManager;
    /**
     * Never replaced, only reset and filled by copyFrom, so the object returned by getCartData
     * always shows the current state.
     */
    private CartData cartData = new CartData();
    /**
     * Each Subscription field keeps the latest subscription of its kind; every new subscribe first
     * cancels the old one, so a late stale result cannot overwrite newer data.
     */
    private Subscription modifySubscription = null;
    /**
     * Carries count changes from addToCart and removeFromCart to the debounced stream set up in
     * observeCartChanges.
     */
    private CartStateSubject<CountChangeEvent> cartStateSubject = CartStateSubject.create();
    private Subscription debounceSubscription = null;
    private Subscription loadSubscription = null;
    private Subscription attachSubscription = null;

    /**
     * Every constructor calls initViews, which calls the abstract getLayout() while the superclass
     * is still being built, so a subclass's getLayout must not read its own instance fields.
     */
    public CartButtonBase(Context context) {
        super(context);
        initViews();
    }

    public CartButtonBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CartButtonBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public CartButtonBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public final String getPageCode() {
        return pageCode;
    }

    public void setReporter(CartActionListener reporter) {
        this.reporter = reporter;
    }

    /**
     * 获取购物车按钮类型
     *
     * @return 购物车按钮类型
     */
    public int getType() {
        return type;
    }

    /**
     * 初始化套餐外的商品
     *
     * @param goodsId  商品id
     * @param tipText  不存在时提示内容
     */
    public void setCartItem(Long goodsId, Integer stock, String unit, Integer minQuantity, boolean forceAddable,
                            String tipText) {
        // A null stock becomes 0, which getStock treats as a cap of 0 until loaded data overwrites
        // stock. The debounce stream is set up before the load so that edits made right after
        // loading are sent.
        this.goodsId = goodsId;
        type = 1;
        this.cartData.stock = Optional.ofNullable(stock).orElse(0);
        cartData.unit = unit;
        this.cartData.minQuantity = minQuantity;
        this.forceAddable = forceAddable;
        this.tipText = tipText;

        observeCartChanges();
        loadCartData();
    }

    public void refreshGoods(Long goodsId, boolean forceAddable) {
        this.goodsId = goodsId;
        // Type 3 only redraws the view and never loads item data itself. Stock is zeroed because
        // refreshView reaches onNoStock without needing it.
        type = 3;
        this.cartData.stock = 0;
        this.forceAddable = forceAddable;
        if (!(isNotLogin() || this.goodsId == null)) {
            // When logged in with a goods id, the view redraws on every emission or error of the
            // shared cart stream. This subscription is not stored, and only the view lifecycle
            // binding ends it.
            cartViewModel.cartObservable.observe()
                    .compose(RxLifecycleAndroid.bindView(this))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(RxLogger.wrap(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            refreshView();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            refreshView();
                        }
                    }));
            return;
        }
        refreshView();
    }

    /**
     * 初始化组合套餐商品
     *
     * @param goodsId  商品id
     * @param stock    库存
     */
    public void setPackageItem(Long goodsId, Integer stock, String unit, Integer minQuantity, boolean forceAddable) {
        this.goodsId = goodsId;
        type = 2;
        this.cartData.stock = Optional.ofNullable(stock).orElse(0);
        cartData.unit = unit;
        this.cartData.minQuantity = minQuantity;
        this.forceAddable = forceAddable;

        observeCartChanges();
        loadCartData();
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    private void observeCartChanges() {
        if (debounceSubscription != null) {
            debounceSubscription.unsubscribe();
            debounceSubscription = null;
        }
        // Debouncing merges quick taps into one request for the final count. For example, three
        // taps within 250 ms taking the count from 1 to 4 send a single modifyCartItem with count
        // 4 and isLoad false.
        debounceSubscription = cartStateSubject.observe()
                .debounce(250L, TimeUnit.MILLISECONDS)
                .filter(countChangeEvent -> countChangeEvent != null)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrap(new Action1<CountChangeEvent>() {
                    @Override
                    public void call(CountChangeEvent countChangeEvent) {
                        modifyCartItem(countChangeEvent.count, countChangeEvent.text, countChangeEvent.increase, false);
                    }
                }));
    }

    public void setOnAddCartCallBack(OnAddCartListener onAddCartCallBack) {
        this.onAddCartCallBack = onAddCartCallBack;
    }

    public void setOnChangeItemCallBack(Action0 onChangeItemCallBack) {
        this.onChangeItemCallBack = onChangeItemCallBack;
    }

    /**
     * 加车操作开始时回调
     */
    public void setOnStartChangeCallback(Action0 onStartChangeCallback) {
        this.onStartChangeCallback = onStartChangeCallback;
    }

    /**
     * 重新拉取购物车
     */
    public void reloadCart() {
        cartViewModel.refresh();
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    /**
     * 拉取购物车
     */
    public void loadCartData() {
        // isNotLogin also triggers cartViewModel.syncCart() as a side effect, so each call here
        // and elsewhere resyncs the cart.
        if (isNotLogin() || goodsId == null) {
            refreshView();
            return;
        }

        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        // On error the view is redrawn from whatever local data is already held.
        loadSubscription = cartViewModel.fetchCart(goodsId, type, pageCode)
                .compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrap(new Action1<CartData>() {
                    @Override
                    public void call(CartData data) {
                        setCartData(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        refreshView();
                    }
                }));
    }

    /**
     * 订阅购物车数据
     */
    @Override
    @SuppressLint("TypeForceCastDetector")
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads once straight away, then fetches again each time the shared cart stream emits.
        // goodsId and type are read at emission time, so the latest values are used.
        loadCartData();
        if (attachSubscription != null) {
            attachSubscription.unsubscribe();
            attachSubscription = null;
        }
        attachSubscription = cartViewModel.cartObservable.observe()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return cartViewModel.fetchCart(goodsId, type, pageCode);
                    }
                })
                .compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrap(new Action1<CartData>() {
                    @Override
                    public void call(CartData data) {
                        setCartData(data);
                    }
                }));
    }

    public abstract int getLayout();

    public final Long getGoodsId() {
        return goodsId;
    }

    public CartData getCartData() {
        return cartData;
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        // The singletons are fetched before inflate so that they exist before any subclass view
        // setup reacts to the inflated layout.
        appInitManager = UpdateCheckState.getInstance();
        cartViewModel = CartButtonViewModel.getInstance();
        searchManager = SearchManager.getInstance();
        inflate(getContext(), getLayout(), this);
    }

    /**
     * 加一
     */
    public void addToCart() {
        if (handleNotLogin()) {
            return;
        }
        // justAdded is passed as the silent flag, so the first add from 0 never shows the
        // over-stock toast. For example, with old count 0, min 3 and stock 2, the count becomes 2
        // with no toast.
        int oldCount = getCartItemCount();
        boolean justAdded = (oldCount == 0);
        int newCount = getNextQuantity();
        int actualCount = getClampedStock(newCount, justAdded);
        // When clamping gives back the old count, nothing happens beyond the toast. For example,
        // with old 2, stock 2 and next 3, the clamped value is 2, no event is sent and no monitor
        // record is made.
        if (actualCount != oldCount) {
            setCartCountAndNotify(actualCount, pageCode, true);
            onCountUpdated();
            // The reporter is called only when clamping did not cut the requested count, for
            // example requested 3 with stock 10.
            Optional.ofNullable(reporter)
                    .filter(listener -> isCountUnchanged(actualCount, newCount, listener))
                    .ifPresent(CartActionListener::onLimitReached);
            CoreMonitor.getInstance().recordAddToCart(goodsId);
        }
    }

    /**
     * Compares the clamped count with the requested one; the reporter argument is not used.
     */
    private static final boolean isCountUnchanged(int actualCount, int requestedCount, CartActionListener reporter) {
        return actualCount == requestedCount;
    }

    /**
     * 获取加一的份数
     *
     * <ul>
     * <li>当前小于等于0，则使用最小起购数</li>
     * <li>当前大于0且 >= 最小起购数，则+1</li>
     * <li>当前大于0且 < 最小起购数，则提升至最小起购数</li>
     * </ul>
     */
    private int getNextQuantity() {
        // 选择份数
        int newCountTemp = 1;
        // Worked with min 5: count 0 gives 5, count 2 gives 5 (raised to the minimum), and count 5
        // gives 6.
        if (getCartItemCount() <= 0) {
            newCountTemp = getMinQuantity();
        } else if (getCartItemCount() >= getMinQuantity()) {
            newCountTemp = getCartItemCount() + 1;
        } else {
            newCountTemp = getMinQuantity();
        }
        return newCountTemp;
    }

    /**
     * 获取加车最小份数
     * @return 最小加车份数
     */
    public int getMinQuantity() {
        // A null or non-positive minQuantity falls back to 1.
        int minQuantity = 1;
        if (cartData.minQuantity != null && cartData.minQuantity > 0) {
            minQuantity = cartData.minQuantity;
        }
        return minQuantity;
    }

    /**
     * 减一
     */
    public void removeFromCart() {
        if (handleNotLogin()) {
            return;
        }
        // Unlike addToCart, this always notifies, even when the count stays the same (for example
        // 0 to 0), so a modify request is still debounced and sent.
        int newCount = getDecrementQuantity();
        int actualCount = getClampedStockForCount(newCount);
        setCartCountAndNotify(actualCount, pageCode, false);
        // onRefresh fires only when clamping left the decremented count unchanged.
        Optional.ofNullable(reporter)
                .filter(listener -> isCountSame(actualCount, newCount, listener))
                .ifPresent(CartActionListener::onRefresh);
        CoreMonitor.getInstance().recordRemoveFromCart(goodsId);
    }

    private static final boolean isCountSame(int newCount, int requestedCount, CartActionListener reporter) {
        return newCount == requestedCount;
    }

    /**
     * 减一的份数
     */
    private int getDecrementQuantity() {
        // Falls to 0 at or below the minimum, so with min 3 a count of 4 becomes 3 and a count of
        // 3 empties the line.
        int newCountTemp = 0;
        if (getCartItemCount() > getMinQuantity()) {
            newCountTemp = getCartItemCount() - 1;
        }
        return newCountTemp;
    }

    /**
     * 直接设置购物车数量
     *
     * @param newCount 新的购物车数量
     */
    public void setCartCount(int newCount, String reporterPageCode) {
        if (handleNotLogin()) {
            return;
        }
        // Bypasses the debounce and the optimistic local update: the request goes out at once with
        // isLoad true, and the local quantity changes only when the response arrives.
        if (newCount != getCartItemCount()) {
            int oldCount = getCartItemCount();
            modifyCartItem(getClampedStockForCount(newCount), reporterPageCode, newCount > oldCount, true);
            // The reporter gets the clamped difference. For example, with old 2, requested 10 and
            // stock 6, the request is for 6 and onCountSet receives 4.
            Optional.ofNullable(reporter)
                    .ifPresent(listener -> listener.onCountSet(getClampedStockForCount(newCount) - oldCount));
        }
    }

    public void updateCountById(long goodsId, int count) {
        if (handleNotLogin()) {
            return;
        }
        // Acts only when the id matches this button's goodsId, so callers can broadcast one update
        // to many buttons.
        if (DataCompare.isSame(this.goodsId, Long.valueOf(goodsId))) {
            setCartCount(count, pageCode);
            CoreMonitor.getInstance().recordCountUpdate(this.goodsId);
        }
    }

    /**
     * 获取购物车中商品数量
     */
    public final int getCartItemCount() {
        return cartData.quantity != null ? cartData.quantity : 0;
    }

    /**
     * 购物车商品被lock时回调
     */
    public abstract void onAddCartAllowed();

    /**
     * 展示提示时回调
     *
     * @param tipText 提示内容
     */
    public abstract void onTipShown(String tipText);

    /**
     * 加车数量更新后回调
     */
    public abstract void onCountUpdated();

    /**
     * 类型为3时的刷新回调
     */
    public void onNoStock() {
    }

    /**
     * 未登录时按锁定状态或提示内容刷新视图
     *
     * @return 是否未登录
     */
    private boolean handleLoginRequired() {
        // When logged out, a locked item still shows its locked state; otherwise the tip is shown.
        if (isNotLogin()) {
            if (isCartLocked()) {
                onAddCartAllowed();
            } else {
                onTipShown(tipText);
            }
            return true;
        }
        return false;
    }

    private void refreshView() {
        // Checks run in this order: no goods id, login, lock, then quantity and type. A type 1 or
        // 2 item with a null or 0 quantity falls through to the tip text.
        if (goodsId == null) {
            onTipShown(tipText);
            return;
        }
        if (handleLoginRequired()) {
            return;
        }
        if (isCartLocked()) {
            onAddCartAllowed();
        } else if (cartData.quantity != null && cartData.quantity > 0 && type == 1) {
            onPackageChanged(cartData.quantity, cartData.discountNum, cartData.originNum, tipText);
        } else if (cartData.quantity != null && cartData.quantity > 0 && type == 2) {
            // Type 2 passes the package limit from getMinPkgLimitNum, which may be
            // Integer.MAX_VALUE when nothing limits it.
            onCartCountChanged(cartData.quantity, getMinPkgLimitNum());
        } else if (type == 3) {
            onNoStock();
        } else {
            onTipShown(tipText);
        }
    }

    public abstract void onPackageChanged(int quantity, Integer discountNum, Integer originNum, String tipText);

    public abstract void onCartCountChanged(int quantity, int stock);

    public abstract void onLoadFailed(boolean isLoad, Throwable e);

    public abstract void onModifyFailed(boolean isLoad, Throwable e);

    private boolean isCartLocked() {
        // Locked when the caller forced it or the loaded data marks the item invalid.
        return forceAddable || CartData.isInvalid(getCartData());
    }

    /**
     * 获取组合套餐最小限购值
     */
    private int getMinPkgLimitNum() {
        // A negative value means "no limit" and is mapped to Integer.MAX_VALUE before taking the
        // minimum. For example, stock 10, promotion -1 and limit 4 give 4; all three negative give
        // Integer.MAX_VALUE.
        if (cartData.stock >= 0 || cartData.promotionStock >= 0 || cartData.limitNum >= 0) {
            int stock = cartData.stock < 0 ? Integer.MAX_VALUE : cartData.stock;
            int promotionStock = cartData.promotionStock < 0 ? Integer.MAX_VALUE : cartData.promotionStock;
            int limitNum = cartData.limitNum < 0 ? Integer.MAX_VALUE : cartData.limitNum;
            return Math.min(Math.min(stock, promotionStock), limitNum);
        }

        return Integer.MAX_VALUE;
    }

    private void setCartData(CartData cartData) {
        // reset then copyFrom. A null argument clears quantity and limits but keeps stock, unit,
        // invalid, activity fields and minQuantity. minQuantity is never copied, so it stays as
        // set by setCartItem or setPackageItem.
        this.cartData.reset();
        if (cartData != null) {
            this.cartData.copyFrom(cartData);
        }
        refreshView();
    }

    private boolean isNotLogin() {
        cartViewModel.syncCart();
        if (!appInitManager.getUserSession().isLogin()) {
            return true;
        }
        return false;
    }

    /**
     * 若未登录
     * 则弹出登录对话框
     *
     * @return 是否没有登录
     */
    private boolean handleNotLogin() {
        // Shows the login prompt and redraws; callers stop their edit when this returns true.
        if (isNotLogin()) {
            showLoginDialog();
            refreshView();
            return true;
        } else {
            return false;
        }
    }

    private void showTipIfNeeded(String newTipText) {
        // Promotion tips are shown only for type 1 items with a goods id and non-empty text.
        if (goodsId == null || type != 1) {
            return;
        }
        if (TextUtils.isEmpty(newTipText)) {
            return;
        }
        showToast(newTipText);
    }

    /**
     * 根据库存限制加车数量
     *
     * @param count  目标份数
     * @param silent true：不弹tips;false：超过库存时弹出
     * @return 可用实际加车数量
     */
    private int getClampedStock(int count, boolean silent) {
        // Negative counts become 0. A count above the cap returns the cap, so count 7 with stock 5
        // gives 5, and the toast is skipped when silent is true.
        int newCount = Math.max(0, count);
        int maxStock = getStock();
        if (maxStock < newCount) {
            showStockToast(newCount, maxStock, cartData.getUnitText(), getContext(), silent);
            return maxStock;
        }
        return newCount;
    }

    /**
     * 判断加减替换后可用的数量
     *
     * @param count 新的份数
     */
    private int getClampedStockForCount(int count) {
        // Same clamping as getClampedStock but always goes through showLimitToast, which has no
        // silent option.
        int newCount = Math.max(0, count);
        int maxStock = getStock();
        if (maxStock < newCount) {
            showLimitToast(newCount, maxStock, cartData.getUnitText(), getContext());
            return maxStock;
        }
        return newCount;
    }

    /**
     * 获取最大库存
     */
    public int getStock() {
        // Type 1 uses stock when it is 0 or more and is otherwise unlimited. Types 2 and 3 use the
        // package minimum of stock, promotion stock and limit.
        return type == 1
                ? Optional.ofNullable(cartData.stock).filter(CartButtonBase::isNonNegative).orElse(Integer.MAX_VALUE)
                : getMinPkgLimitNum();
    }

    private static final boolean isNonNegative(Integer intStock) {
        if (intStock < 0) {
            return false;
        }
        return true;
    }

    private void showStockToast(int newCount, int maxStock, String unit, Context context, boolean silent) {
        // Type 1 shows the server-supplied max-limit text only when strictly over the cap. Type 2
        // uses >=, so reaching a limit exactly also shows a toast, with the purchase limit checked
        // first, then promotion stock, then stock. Type 3 shows nothing.
        if (type == 1) {
            if (newCount > maxStock && !silent) {
                PckToast.makeText(context, CartData.getMaxLimitQuantityInfo(cartData), PckToast.Duration.SHORT).show();
            }
        } else if (type == 2) {
            // 优先展示最小限购的提示,然后是优惠库存的。
            if (newCount >= cartData.limitNum && cartData.limitNum >= 0) {
                PckToast.makeText(context,
                        MessageFormat.format("", cartData.limitNum, unit),
                        PckToast.Duration.SHORT).show();
            } else if (newCount >= cartData.promotionStock && cartData.promotionStock >= 0) {
                PckToast.makeText(context,
                        MessageFormat.format("", cartData.promotionStock, unit),
                        PckToast.Duration.SHORT).show();
            } else if (newCount >= cartData.stock && cartData.stock >= 0) {
                PckToast.makeText(context,
                        MessageFormat.format("", cartData.stock, unit),
                        PckToast.Duration.SHORT).show();
            }
        }
    }

    /**
     * Public so that QuantityTextWatcher and updateCartData can reuse the same per-type toast
     * rules; it behaves as showStockToast with silent false.
     */
    public void showLimitToast(int newCount, int maxStock, String unit, Context context) {
        if (type == 1) {
            if (newCount > maxStock) {
                PckToast.makeText(context, CartData.getMaxLimitQuantityInfo(cartData), PckToast.Duration.SHORT).show();
            }
        } else if (type == 2) {
            // 优先展示最小限购的提示,然后是优惠库存的
            if (newCount >= cartData.limitNum && cartData.limitNum >= 0) {
                PckToast.makeText(context,
                        MessageFormat.format("", cartData.limitNum, unit),
                        PckToast.Duration.SHORT).show();
            } else if (newCount >= cartData.promotionStock && cartData.promotionStock >= 0) {
                PckToast.makeText(context,
                        MessageFormat.format("", cartData.promotionStock, unit),
                        PckToast.Duration.SHORT).show();
            } else if (newCount >= cartData.stock && cartData.stock >= 0) {
                PckToast.makeText(context,
                        MessageFormat.format("", cartData.stock, unit),
                        PckToast.Duration.SHORT).show();
            }
        }
    }

    /**
     * 更新本地数量并发出数量变更事件
     */
    private void setCartCountAndNotify(final int cartCount, final String reporterPageCode, final boolean fromAdd) {
        // Optimistic update: the local quantity and view change before the server answers, and
        // quantityValue still holds the confirmed count for rollback.
        final int count = Math.max(cartCount, 0);
        cartData.quantity = count;
        refreshView();
        cartStateSubject.onNext(new CountChangeEvent(count, reporterPageCode, fromAdd));
    }

    public final void modifyCartItem(final int count, final String text, final boolean fromAdd, final boolean isLoad) {
        if (isNotLogin()) {
            return;
        }
        // The start callback runs before the goods id check, so it can fire even when no request
        // is sent.
        Optional.ofNullable(onStartChangeCallback).ifPresent(Action0::call);
        Observable result = null;
        if (goodsId != null) {
            reportCartShow();
            // Sends both the target count and the last confirmed count (quantityValue) along with
            // the activity fields from the loaded data.
            result = cartViewModel.modifyCart(text, cartData.activityId, cartData.activityType, goodsId, count,
                    type, cartData.quantityValue);
        }
        if (result == null) {
            LogUtils2.logError("CartButtonBase modifyCartItem() error, result is null", new Object[]{});
            return;
        }
        // Cancelling the previous modify means only the latest request's response or error is
        // applied.
        if (modifySubscription != null) {
            modifySubscription.unsubscribe();
            modifySubscription = null;
        }
        modifySubscription = result.compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                RxLogger.wrap(new Action1<CartData>() {
                    @Override
                    public void call(CartData data) {
                        updateCartData(fromAdd, data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onModifyError(fromAdd, isLoad, throwable);
                    }
                }));
    }

    public void reportCartShow() {
        CoreMonitor.getInstance().recordCartShow(goodsId);
    }

    public void reportCartChange(boolean isSuccess) {
        CoreMonitor.getInstance().recordCartChange(goodsId);
    }

    private void updateCartData(boolean fromAdd, CartData data) {
        reportCartChange(fromAdd);
        // A null response only records the change. Otherwise the data is applied, the promotion
        // tip is shown, a limit toast appears if the new count is over the cap, and the change
        // callback runs.
        if (data != null) {
            setCartData(data);
            showTipIfNeeded(data.maxLimitPromotionInfo);
            showLimitToast(getCartItemCount(), getStock(), cartData.getUnitText(), getContext());
            Optional.ofNullable(onChangeItemCallBack).ifPresent(Action0::call);
        }
    }

    public final void onModifyError(boolean fromAdd, boolean isLoad, Throwable e) {
        LogUtils2.logErrorWithThrowable(e, "CartButtonBase modifyCartItem error: {0}", ErrorUtils.formatError(e));
        CoreMonitor.getInstance().recordError(goodsId, e);
        // Rolls the optimistic quantity back to the last confirmed value, then reloads the
        // server's state before telling the subclass.
        cartData.quantity = cartData.quantityValue;
        loadCartData();
        handleModifyError(fromAdd, isLoad, e);
    }

    private void handleModifyError(boolean fromAdd, boolean isLoad, Throwable e) {
        // Add-side failures go to onLoadFailed and remove or set failures go to onModifyFailed;
        // isLoad is true only for setCartCount requests.
        if (fromAdd) {
            onLoadFailed(isLoad, e);
        } else {
            onModifyFailed(isLoad, e);
        }
    }

    /**
     * 创建修改数量的弹窗
     */
    @SuppressLint("TypeForceCastDetector")
    public Dialog createQuantityDialog(Context context, long goodsId, int min, int count, int max,
                                       QuantityListener listener, CartButtonBase cartButton) {
        // The dialog's count lives in QuantityState. The buttons, the input filter and
        // QuantityTextWatcher all read and write it, and confirm reports its count.
        final QuantityState state = new QuantityState(goodsId, min, count, max);
        final Dialog dialog = new Dialog(context, R.style.AppThemeCustomDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.cart_v2_add_cart_dialog, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("");
        // 标记数量是否由加减按钮修改
        final boolean[] changedFlag = new boolean[1];
        ImageButton decreaseButton = (ImageButton) view.findViewById(R.id.imageBtnSub);
        final EditText countInput = (EditText) view.findViewById(R.id.editCount);
        ImageButton increaseButton = (ImageButton) view.findViewById(R.id.imageBtnAdd);
        decreaseButton.setOnClickListener(v -> {
            // Decrement stops at min and disables the button on reaching it; increment works the
            // same way against max.
            if (QuantityState.getCount(state) > QuantityState.getMin(state)) {
                changedFlag[0] = true;
                QuantityState.decrement(state);
                countInput.setText(String.valueOf(QuantityState.getCount(state)));
                if (QuantityState.getCount(state) <= QuantityState.getMin(state)) {
                    v.setEnabled(false);
                }
            }
        });
        increaseButton.setOnClickListener(v -> {
            if (QuantityState.getCount(state) < QuantityState.getMax(state)) {
                changedFlag[0] = true;
                QuantityState.increment(state);
                countInput.setText(String.valueOf(QuantityState.getCount(state)));
                if (QuantityState.getCount(state) >= QuantityState.getMax(state)) {
                    v.setEnabled(false);
                }
            }
        });
        // 按钮修改时不过滤；一次输入多于两个字符时限制为最大值
        countInput.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Only a single insertion of more than two characters, such as a paste, is replaced
            // here. For example, pasting 500 with max 99 becomes 99, and an unparsable value
            // becomes 1. Typed digits are left to the watcher.
            if (changedFlag[0]) {
                return null;
            }
            if (source != null && source.length() > 2) {
                return "" + Math.min(QuantityState.getMax(state), StringUtils2.parseInt(source.toString(), 1));
            }
            return null;
        }});
        countInput.addTextChangedListener(new QuantityTextWatcher(this, changedFlag, decreaseButton, increaseButton,
                state, countInput, cartButton));
        // Set after the watcher is attached, so the initial count goes through the same clean-up
        // and button enabling.
        countInput.setText(String.valueOf(QuantityState.getCount(state)));
        ViewClickUtils.setOnClick((TextView) view.findViewById(R.id.btnCancel),
                RxLogger.wrap(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                }));
        ViewClickUtils.setOnClick((TextView) view.findViewById(R.id.btnConfirm),
                RxLogger.wrap(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Confirm does nothing while the field is empty. Otherwise it reports the
                        // state's count, which the watcher keeps in step with the text.
                        if (countInput.getText().length() != 0) {
                            dialog.dismiss();
                            listener.onQuantityChanged(QuantityState.getGoodsId(state), QuantityState.getCount(state));
                        }
                    }
                }));
        return dialog;
    }

    /**
     * 显示登录对话框
     * 确认时跳转登录
     */
    public void showLoginDialog() {
        // Works only from an Activity context; otherwise no dialog appears and nothing is
        // reported.
        if (getContext() instanceof Activity) {
            new PeacockDialog.Builder((Activity) getContext()).setMessage("")
                    .setCancelable(false).setCanceledOnTouchOutside(true)
                    .setPositiveButton("", onLoginConfirm())
                    .setNegativeButton("", onLoginCancel())
                    .create().show();
            reportClickBeforeLogin();
        }
    }

    private DialogInterface.OnClickListener onLoginConfirm() {
        return (dialog, which) -> {
            dialog.dismiss();
            reportViewClick(CartButtonBase.this);
            XGRouterHelps.getInstance().routeToLoginAgent(getContext());
        };
    }

    private DialogInterface.OnClickListener onLoginCancel() {
        return (dialog, which) -> {
            dialog.dismiss();
            reportViewExposure(CartButtonBase.this);
        };
    }

    /**
     * 未登录点击上报
     */
    public void reportClickBeforeLogin() {
        String currentPageName = ReportPageManager.getInstance().getPageName(this);
        if (!TextUtils.isEmpty(currentPageName)) {
            // Report failures are logged and swallowed, so they never break the click path.
            try {
                final HashMap<String, Object> customs = new HashMap<>();
                customs.put("all_promotion", promotionInfo);

                final HashMap<String, Object> params = new HashMap<>();
                params.put("custom", customs);

                ReportHelper.report(this, "", currentPageName, params);
            } catch (Exception e) {
                LogUtils2.logError("CartButtonBase reportClickBeforeLogin error, {0}", e);
            }
        }
    }

    private void reportViewClick(View v) {
        String currentPageName = ReportPageManager.getInstance().getPageName(this);
        if (!TextUtils.isEmpty(currentPageName)) {
            ReportHelper.report(v, "", currentPageName, null);
        }
    }

    private void reportViewExposure(View v) {
        String currentPageName = ReportPageManager.getInstance().getPageName(this);
        if (!TextUtils.isEmpty(currentPageName)) {
            ReportHelper.report(v, "", currentPageName, null);
        }
    }

    /**
     * 通用弹出提示
     *
     * @param unitString 提示内容
     */
    public void showToast(String unitString) {
        PckToast.makeText(getContext(),
                unitString,
                PckToast.Duration.SHORT).show();
    }

    /**
     * 加车回调
     */
    public interface OnAddCartListener {
        void onAddCart(View view);
    }

    /**
     * 购物车按钮数据
     */
    public static class CartData {
        /**
         * stock, limitNum and promotionStock use negative values to mean "no limit", as read by
         * getMinPkgLimitNum and getStock.
         */
        public int stock = 0;
        public String unit;
        public int limitNum = 0;
        public int promotionStock = 0;
        public Integer discountNum = null;
        public Integer originNum = null;
        /**
         * A null quantity means no loaded count, and getCartItemCount reads it as 0.
         */
        public Integer quantity = null;
        // 购物车中已确认的数量，修改失败时回滚到该值
        public int quantityValue = 0;
        // 商品是否失效
        private boolean invalid = false;
        // 活动id
        public Long activityId;
        // 活动类型
        public Integer activityType;
        public Integer minQuantity;
        private String maxLimitQuantityInfo;

        public String extraInfo;
        public String maxLimitPromotionInfo;

        public CartData() {
        }

        public CartData(KMPackageInfo packageInfo) {
            if (!TextUtils.isEmpty(packageInfo.unit)) {
                unit = packageInfo.unit;
            }
            // Missing package numbers become 0, which means a cap of 0, not unlimited. For
            // example, a null limitNum makes getMinPkgLimitNum return 0.
            this.stock = Optional.ofNullable(packageInfo.stock).orElse(0);
            this.limitNum = Optional.ofNullable(packageInfo.limitNum).orElse(0);
            this.promotionStock = Optional.ofNullable(packageInfo.promotionStock).orElse(0);
            this.discountNum = null;
            this.originNum = null;
            this.quantity = packageInfo.quantity;
            this.quantityValue = this.quantity == null ? 0 : this.quantity;
            this.invalid = !packageInfo.isStatusValid();
            this.activityId = null;
            this.activityType = null;
            this.maxLimitQuantityInfo = "";
            this.maxLimitPromotionInfo = null;
        }

        public CartData(KMShoppingCartItem item) {
            if (!TextUtils.isEmpty(item.skuUnit)) {
                unit = item.skuUnit;
            }
            this.stock = item.maxLimitQuantity;
            // A cart item is bounded only by maxLimitQuantity, so the package-only limits are set
            // to unlimited.
            this.limitNum = -1;
            this.promotionStock = -1;
            this.discountNum = item.discountNum;
            this.originNum = item.originNum;
            this.quantity = item.quantity;
            this.quantityValue = this.quantity == null ? 0 : this.quantity;
            this.invalid = !CartItemUtils.isValid(item);
            this.activityId = item.activityId;
            this.activityType = item.activityType;
            this.minQuantity = item.minQuantity;
            this.maxLimitQuantityInfo = item.maxLimitQuantityInfo;
            this.maxLimitPromotionInfo = item.maxLimitPromotionInfo;
        }

        /**
         * Clears only the per-response fields; stock, unit, invalid, activity fields and
         * minQuantity survive.
         */
        public void reset() {
            this.limitNum = -1;
            this.promotionStock = -1;
            this.discountNum = null;
            this.originNum = null;
            this.quantity = null;
            this.quantityValue = 0;
            this.maxLimitQuantityInfo = "";
            this.extraInfo = null;
            this.maxLimitPromotionInfo = null;
        }

        /**
         * quantityValue is rebuilt from quantity rather than copied, so the copied count becomes
         * the confirmed rollback point. An empty unit keeps the current one.
         */
        public void copyFrom(CartData other) {
            this.stock = other.stock;
            if(!TextUtils.isEmpty(other.unit)) {
                unit = other.unit;
            }
            this.limitNum = other.limitNum;
            this.promotionStock = other.promotionStock;
            this.discountNum = other.discountNum;
            this.originNum = other.originNum;
            this.quantity = other.quantity;
            this.quantityValue = this.quantity != null ? this.quantity : 0;
            this.invalid = other.invalid;
            this.activityId = other.activityId;
            this.activityType = other.activityType;
            this.maxLimitQuantityInfo = other.maxLimitQuantityInfo;
            this.extraInfo = other.extraInfo;
            this.maxLimitPromotionInfo = other.maxLimitPromotionInfo;
        }

        public static String getMaxLimitQuantityInfo(CartData cartData) {
            return cartData.maxLimitQuantityInfo;
        }

        public static boolean isInvalid(CartData cartData) {
            return cartData.invalid;
        }

        public String getUnitText() {
            return Optional.ofNullable(unit).filter(text -> !TextUtils.isEmpty(text)).orElse("");
        }
    }

    public interface QuantityListener {
        void onQuantityChanged(long goodsId, int quantity);
    }

    /** 上报底座 */
    public interface CartActionListener {
        void onLimitReached();

        void onCountSet(int newCount);

        void onRefresh();
    }

    /**
     * 数量弹窗中的数量状态
     */
    public static class QuantityState {
        private long goodsId;
        private int min;
        private int count;
        private int max;

        public static int getMin(QuantityState state) {
            return state.min;
        }

        public static int setCount(QuantityState state, int count) {
            state.count = count;
            return count;
        }

        public static int getCount(QuantityState state) {
            return state.count;
        }

        public static int getMax(QuantityState state) {
            return state.max;
        }

        public static long getGoodsId(QuantityState state) {
            return state.goodsId;
        }

        /**
         * increment and decrement return the value from before the change.
         */
        public static int increment(QuantityState state) {
            return state.count++;
        }

        public static int decrement(QuantityState state) {
            return state.count--;
        }

        public QuantityState(long goodsId, int min, int count, int max) {
            this.goodsId = goodsId;
            this.min = min;
            this.count = count;
            this.max = max;
        }
    }

    /**
     * Its private fields are read directly by the enclosing class's debounce subscriber.
     */
    public static class CountChangeEvent {
        private int count;
        private String text;
        private boolean increase;

        public CountChangeEvent(int count, String text, boolean increase) {
            this.count = count;
            this.text = text;
            this.increase = increase;
        }
    }
}
