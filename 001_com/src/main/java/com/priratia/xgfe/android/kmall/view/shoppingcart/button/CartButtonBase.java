/*
 * A shopping-cart quantity control for one goods item, bound either as a normal item (type 1) or a
 * package (type 2) through the two bind methods. Taps on increase or decrease clamp the count to
 * the current purchase limit and store it locally at once. The new count is also pushed into a
 * subject that, after a debounce, writes it to the server through cartRepository. Server replies
 * are merged into the shared cartData, and refreshState then picks one of four abstract render
 * hooks for the subclass. A static helper also builds a dialog for typing a count directly.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.button;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.common.listeners.TextWatcherAdapter;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.architecture.ValueSubject;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.CartItemUtils;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsBuilder;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMPackageInfo;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;
import com.priratia.xgfe.android.kmall.view.home.search.DialogDismissEventHandler;
import com.priratia.xgfe.android.router.api.Router;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

public abstract class CartButtonBase extends FrameLayout {
    /**
     * Filled by init through the App component; it supplies the count writes, the item queries,
     * the refresh trigger and the user sync used below.
     */
    @Inject
    public CartButtonViewModel cartRepository;

    @Inject
    public AppSession userModel;

    public DialogDismissEventHandler searchPresenter;

    public Reporter reporter;
    public AddCartCallback addCartCallback;
    public Action0 changeItemCallback;

    /**
     * Text passed to showError while the item is blocked; getErrorInfo turns null into an empty
     * string.
     */
    private String errorInfo;
    // 记录商品 id
    private Long goodsId = null;
    /**
     * 1 means a normal item and 2 a package. The bind methods set it, and it selects how getStock,
     * showLimitToast and refreshState compute limits; it is also passed to every repository call.
     */
    private int type = 1;
    /**
     * Set by the bind methods and ORed with cartData.invalid in isBlocked.
     */
    private boolean forceBlocked = false;
    // 数据源
    private CartData cartData = new CartData();

    /**
     * The in-flight server write; each new sync cancels it, so a stale reply cannot overwrite a
     * newer count.
     */
    private Subscription changeSubscription = null;
    /**
     * Receives every locally stored count; subscribeStockChanges debounces it into server writes.
     */
    private ValueSubject<Integer> stockSubject = ValueSubject.create();
    private Subscription debounceSubscription = null;
    private Subscription requestSubscription = null;
    private Subscription attachSubscription = null;

    /**
     * Warning latches. Each is armed while the count is within its limit and cleared when its
     * toast fires, so a warning shows once per crossing until the count comes back within the
     * limit.
     */
    private boolean maxWarnedF = false;
    private boolean maxWarnedG = false;
    private boolean minWarnedD = false;
    private boolean minWarnedE = false;

    /**
     * Each of the four constructors calls init, so injection and inflation happen however the view
     * is created.
     */
    public CartButtonBase(Context context) {
        super(context);
        init();
    }

    public CartButtonBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CartButtonBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CartButtonBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // ----------------- 公共部分 ----------------------------------

    public abstract int getLayout();

    /**
     * Injection must come before anything reads cartRepository or userModel. getLayout runs during
     * superclass construction, so a subclass must not rely on its own instance fields there.
     */
    public void init() {
        App.getComponent(getContext()).inject(this);
        inflate(getContext(), getLayout(), this);
    }

    /**
     * Reports only when a page id is found for this view; an empty id skips reporting.
     */
    public void reportImpression() {
        String location = StatisticsBuilder.getInstance().getPageId(this);

        if (!TextUtils.isEmpty(location)) {
            StatisticsReporter.report(this, "", location, null);
        }
    }

    // 上报 view 的点击埋点
    private void reportClick(View addButton) {
        String location = StatisticsBuilder.getInstance().getPageId(this);

        if (!TextUtils.isEmpty(location)) {
            StatisticsReporter.report(addButton, "", location, null);
        }
    }

    private void reportView(View cartButton) {
        String location = StatisticsBuilder.getInstance().getPageId(this);
        if (!TextUtils.isEmpty(location)) {
            StatisticsReporter.report(cartButton, "", location, null);
        }
    }

    /**
     * Delegates to the repository; any resulting update reaches this view through the
     * refreshTrigger subscription made in onAttachedToWindow.
     */
    public void refresh() {
        cartRepository.refresh();
    }

    // ---------------------- count控制相关方法 --------------------------

    public void showLimitDialog() {
        // Shown by handleLoginRequired when the user is logged out; the positive button reports a
        // click and the negative one a view event.
        DialogHelper.showDialog(DialogHelper.createDialog(getContext(),
                new DialogHelper.DialogBuilder().setMessage("")
                        .setPositiveButton("", v -> {
                            reportClick(v);
                            Router.getInstance();
                        })
                        .setNegativeButton("", false, v -> reportView(v))));

        reportImpression();
    }

    public CartData getCartData() {
        return cartData;
    }

    /**
     * A null quantity means no cart data yet and reads as 0.
     */
    public int getCartItemCount() {
        if (cartData.quantity == null) {
            return 0;
        }
        return cartData.quantity;
    }

    /**
     * Checks login first, then adds one, clamps, stores locally and re-renders; the server write
     * follows later through the debounced stockSubject. For example, with quantity 4 and stock 5
     * the count becomes 5 and onStart fires. With quantity 5 it clamps 6 back to 5, shows the
     * limit toast and skips onStart.
     */
    public void increase() {
        if (handleLoginRequired()) {
            return;
        }

        int initValue = getCartItemCount();
        int postValue = initValue + 1;

        int clampedCount = clampCount(postValue);
        storeCartItemCount(clampedCount);
        onCountChanged();

        // 未被库存截断时才上报
        Optional.ofNullable(reporter)
                .filter(r -> clampedCount == postValue)
                .ifPresent(Reporter::onStart);
    }

    /**
     * Hook for subclasses; in the code shown only increase calls it.
     */
    public abstract void onCountChanged();

    /**
     * Mirrors increase without calling onCountChanged. At 0 the new value -1 is raised to 0 by
     * clampCount, so the values differ and onEnd is not reported.
     */
    public void decrease() {
        if (handleLoginRequired()) {
            return;
        }

        int initValue = getCartItemCount();
        int postValue = initValue - 1;

        int clampedCount = clampCount(postValue);
        storeCartItemCount(clampedCount);

        Optional.ofNullable(reporter)
                .filter(r -> clampedCount == postValue)
                .ifPresent(Reporter::onEnd);
    }

    /**
     * For type 1 it toasts when count reaches stock. For type 2 it checks limitNum, then
     * promotionStock, then stock, and toasts only for the first non-negative limit the count has
     * reached; a negative limit means no limit. For example, with limitNum 3, promotionStock 2 and
     * count 3, the limitNum message is shown.
     */
    public void showLimitToast(int count, int stock, String unit, Context context) {
        if (type == 1 && count >= stock) {
            String message = MessageFormat.format("", stock, unit);
            ToastUtils.make().text(message).show(context);
        } else if (type == 2) {
            if (count >= cartData.limitNum && cartData.limitNum >= 0) {
                String message = MessageFormat.format("", cartData.limitNum, unit);
                ToastUtils.make().text(message).show(context);
            } else if (count >= cartData.promotionStock && cartData.promotionStock >= 0) {
                String message = MessageFormat.format("", cartData.promotionStock, unit);
                ToastUtils.make().text(message).show(context);
            } else if (count >= cartData.stock && cartData.stock >= 0) {
                String message = MessageFormat.format("", cartData.stock, unit);
                ToastUtils.make().text(message).show(context);
            }
        }
    }

    /**
     * Unlike increase and decrease, this writes straight to the server without the debounce and
     * without storing the count locally first; cartData changes only when the reply arrives. For
     * example, with count 2, newCount 10 and stock 6, it syncs 6 and reports a change of 4.
     */
    public void updateCount(int newCount) {
        if (handleLoginRequired()) {
            return;
        }

        int initCount = getCartItemCount();
        if (newCount == initCount) {
            return;
        }

        syncCartCount(clampCount(newCount));

        Optional.ofNullable(reporter)
                .ifPresent(r -> r.onCountChanged(clampCount(newCount) - initCount));
    }

    /**
     * For type 1 a negative stock means unlimited and becomes Integer.MAX_VALUE; for type 2 the
     * smallest package limit applies.
     */
    public int getStock() {
        return type == 1
                ? Optional.ofNullable(Integer.valueOf(cartData.stock))
                .filter(stock -> stock >= 0)
                .orElse(Integer.MAX_VALUE)
                : getMinPkgLimitNum();
    }

    /**
     * Negative input becomes 0, and anything above getStock becomes the stock, with a limit toast.
     * For example, 8 with stock 5 returns 5.
     */
    private int clampCount(int count) {
        int newValue = Math.max(0, count);

        // 如果超出库存，改成最大可买
        final int stock = getStock();
        if (stock < newValue) {
            showLimitToast(newValue, stock, cartData.getUnit(), getContext());
            return stock;
        } else {
            return newValue;
        }
    }

    /**
     * The local value and the UI change at once; the subject emission is what leads to the server
     * write after the debounce.
     */
    private void storeCartItemCount(int newCount) {
        newCount = Math.max(newCount, 0);
        cartData.quantity = newCount;
        refreshState();
        stockSubject.setValue(newCount);
    }

    /**
     * Does nothing when logged out, when no goods is bound, or when the repository returns no
     * observable. The request is tied to the view lifecycle, runs on IO and is delivered on the
     * main thread; a success goes to updateCartData and a failure to handleError.
     */
    private void syncCartCount(int newCount) {
        if (needsLogin()) {
            return;
        }

        Observable setCount = null;

        if (goodsId != null) {
            setCount = cartRepository.setCount(goodsId, newCount, type);
        }

        if (setCount == null) {
            return;
        }

        if (changeSubscription != null) {
            changeSubscription.unsubscribe();
            changeSubscription = null;
        }

        changeSubscription = setCount
                .compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.ioToMain())
                .subscribe(RxLogger.subscriber(this::updateCartData, this::handleError));
    }

    /**
     * reset clears quantity and every limit field to -1 but keeps stock, unit and invalid. A null
     * newData therefore leaves the item with no limits and no quantity. The warning latches are
     * re-armed for the new data before rendering.
     */
    private void applyCartData(CartData newData) {
        cartData.reset();
        if (newData != null) {
            cartData.copyFrom(newData);
        }
        updateMaxFlags();
        updateMinFlags();
        refreshState();
    }

    // 数量变化防抖后再同步到服务端
    private void subscribeStockChanges() {
        if (debounceSubscription != null) {
            debounceSubscription.unsubscribe();
            debounceSubscription = null;
        }

        debounceSubscription = stockSubject.asObservable()
                .debounce(250, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.ioToMain())
                .subscribe(RxLogger.nextSubscriber((Integer count) -> syncCartCount(count)));
    }

    /**
     * A negative value means no limit. With stock 10, promotionStock -1 and limitNum 3 the result
     * is 3; when all three are negative it is Integer.MAX_VALUE.
     */
    private int getMinPkgLimitNum() {
        if (cartData.stock < 0 && cartData.promotionStock < 0 && cartData.limitNum < 0) {
            return Integer.MAX_VALUE;
        }

        int stockNum = cartData.stock < 0 ? Integer.MAX_VALUE : cartData.stock;
        int promoStockNum = cartData.promotionStock < 0 ? Integer.MAX_VALUE : cartData.promotionStock;
        int limitNum = cartData.limitNum < 0 ? Integer.MAX_VALUE : cartData.limitNum;
        return Math.min(Math.min(stockNum, promoStockNum), limitNum);
    }

    /**
     * Syncs the user into the repository before every check, so each login test also has that side
     * effect.
     */
    private boolean needsLogin() {
        cartRepository.syncUser();
        return !userModel.getUser().isLogin();
    }

    /**
     * Returns true when the user is logged out, after rendering either the error (if blocked) or
     * the empty state, so callers stop there.
     */
    private boolean handleUnavailable() {
        if (needsLogin()) {
            if (isBlocked()) {
                showError(getErrorInfo());
            } else {
                showEmptyState();
            }
            return true;
        }

        return false;
    }

    /**
     * Rendering order: no goods gives the empty state, then the logged-out handling, then the
     * blocked error. Otherwise a positive quantity renders the limits for type 1 or type 2. A null
     * or zero quantity falls back to the empty state.
     */
    private void refreshState() {
        if (goodsId == null) {
            showEmptyState();
        } else if (!handleUnavailable()) {
            if (isBlocked()) {
                showError(getErrorInfo());
            } else if (cartData.quantity != null && cartData.quantity > 0 && type == 1) {
                showStockLimit(cartData.quantity, cartData.discountNum, cartData.originNum);
            } else if (cartData.quantity != null && cartData.quantity > 0 && type == 2) {
                showPkgLimit(cartData.quantity, getMinPkgLimitNum());
            } else {
                showEmptyState();
            }
        }
    }

    /**
     * Render hooks chosen by refreshState; exactly one is called per refresh.
     */
    public abstract void showEmptyState();

    public abstract void showError(String errorInfo);

    public abstract void showStockLimit(int quantity, Integer discountNum, Integer originNum);

    public abstract void showPkgLimit(int quantity, int limitNum);

    /**
     * Blocked either by the flag passed at bind time or by the server marking the item invalid.
     */
    private boolean isBlocked() {
        return forceBlocked || getCartData().invalid;
    }

    private String getErrorInfo() {
        return Optional.ofNullable(errorInfo).orElse("");
    }

    /**
     * Guard used before each user action: when logged out it prompts, re-renders and returns true
     * so the action is abandoned.
     */
    private boolean handleLoginRequired() {
        if (needsLogin()) {
            showLimitDialog();
            refreshState();
            return true;
        }

        return false;
    }

    /**
     * When logged out or unbound it only re-renders from the current data. Otherwise it replaces
     * any earlier request and applies every emitted item; a load error just re-renders.
     */
    public void loadCart() {
        if (needsLogin() || goodsId == null) {
            refreshState();
            return;
        }
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
            requestSubscription = null;
        }

        requestSubscription = cartRepository.observeCartItem(goodsId, type)
                .compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.ioToMain())
                .subscribe(RxLogger.subscriber(this::applyCartData, this::handleLoadError));
    }

    /**
     * Only for type 1 items with flash-sale data (secKillRemain of 0 or more). Remaining stock is
     * checked before the per-user limit. For example, with secKillRemain 5 and the latch armed at
     * count 5, a reply of 6 toasts once and clears the latch.
     */
    private void notifyMaxExceeded() {
        if (goodsId != null && type == 1 && cartData.secKillRemain >= 0) {
            int currentCount = getCartItemCount();

            updateMaxFlags();

            if (maxWarnedF && currentCount > cartData.secKillRemain) {
                showToast("");
                maxWarnedF = false;
            } else if (cartData.secKillLimit >= 0 && maxWarnedG && currentCount > cartData.secKillLimit) {
                maxWarnedG = false;
                showToast(MessageFormat.format("", cartData.secKillLimit, cartData.unit));
            }
        }
    }

    public void showToast(String message) {
        ToastUtils.make().text(message).show(getContext());
    }

    /**
     * Arms only; the latches are cleared by the notify methods, not here.
     */
    private void updateMaxFlags() {
        if (goodsId != null && type == 1 && cartData.secKillRemain >= 0) {
            int currentCount = getCartItemCount();
            if (currentCount <= cartData.secKillRemain) {
                maxWarnedF = true;
            }

            if (cartData.secKillLimit >= 0 && currentCount <= cartData.secKillLimit) {
                maxWarnedG = true;
            }
        }
    }

    /**
     * Gated on promoMax being set. promoMax is checked before promoMin, and at most one toast
     * shows per call.
     */
    private void notifyMinReached() {
        if (goodsId != null && type == 1 && cartData.promoMax >= 0) {
            updateMinFlags();

            if (minWarnedE && getCartItemCount() > cartData.promoMax) {
                showToast("");
                minWarnedE = false;
            } else if (cartData.promoMin >= 0 && minWarnedD && getCartItemCount() > cartData.promoMin) {
                showToast("");
                minWarnedD = false;
            }
        }
    }

    private void updateMinFlags() {
        if (goodsId != null && type == 1 && cartData.promoMax >= 0) {
            if (getCartItemCount() <= cartData.promoMax) {
                minWarnedE = true;
            }

            if (cartData.promoMin >= 0 && getCartItemCount() <= cartData.promoMin) {
                minWarnedD = true;
            }
        }
    }

    /**
     * Shows the server's message for an ApiException and a generic network string otherwise. It
     * then reloads, because the count shown locally may not match the server.
     */
    private void handleError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            showToast(throwable.getMessage());
        } else {
            showToast(
                    getContext().getResources().getString(R.string.network_failure_pleaz_retry));
        }
        loadCart();
    }

    private void handleLoadError(Throwable throwable) {
        refreshState();
    }

    /**
     * A null reply is treated like a network failure and triggers a reload. On success, cartData
     * is applied first, so the checks that follow read the server's values.
     */
    private void updateCartData(CartData data) {
        if (data != null) {
            applyCartData(data);
            notifyMinReached();
            notifyMaxExceeded();
            showLimitToast(getCartItemCount(), getStock(), cartData.getUnit(), getContext());
            Optional.ofNullable(changeItemCallback).ifPresent(Action0::call);
        } else {
            showToast(getContext().getResources().getString(R.string.network_failure_pleaz_retry));
            loadCart();
        }
    }

    /**
     * Non-numeric or overflowing text, and null (which parseInt rejects), give Integer.MAX_VALUE,
     * which clampCount would then cut to the stock; other exceptions leave 0. For example, "abc"
     * returns Integer.MAX_VALUE.
     */
    public int parseCount(String text) {
        int count = 0;
        try {
            count = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            LogUtils.getLogger().log(Logger.Level.E, "", e);
            count = Integer.MAX_VALUE;
        } catch (Exception e) {
            LogUtils.getLogger().log(Logger.Level.E, "", e);
        }
        return count;
    }

    /**
     * Loads immediately, then re-queries the item each time the repository's refresh trigger
     * fires. The subscription is bound to the view, so it ends when the view is detached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadCart();
        if (attachSubscription != null) {
            attachSubscription.unsubscribe();
            attachSubscription = null;
        }

        attachSubscription = cartRepository.refreshTrigger.asObservable()
                .flatMap(changed -> cartRepository.observeCartItem(goodsId, type))
                .compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.ioToMain())
                .subscribe(RxLogger.nextSubscriber(this::applyCartData));
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    /**
     * The login check runs even when the id does not match; the count is applied only to the bound
     * goods.
     */
    public void updateGoodsCount(long goodsId, int countNum) {
        if (handleLoginRequired()) {
            return;
        }
        if (StringUtils.isEqual(this.goodsId, goodsId)) {
            updateCount(countNum);
        }
    }

    public void setOnAddCartCallBack(AddCartCallback addCartCallback) {
        this.addCartCallback = addCartCallback;
    }

    public void setOnChangeItemCallBack(Action0 changeItemCallback) {
        this.changeItemCallback = changeItemCallback;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public int getType() {
        return type;
    }

    /**
     * Snapshot of the item's limits. In the item constructors and reset, negative int fields mean
     * a limit does not apply, and that is how getStock, getMinPkgLimitNum and the notify methods
     * read them.
     */
    static class CartData {
        public int stock;
        public String unit;
        // 促销部分
        public int promoMin;
        public int promoMax;
        // 秒杀部分
        public int secKillRemain;
        public int secKillLimit;
        // pkg商品部分
        public int limitNum; // pkg商品限制购买数量
        public int promotionStock;
        public Integer discountNum; // 组合商品优惠商品个数
        public Integer originNum; // 组合商品原价商品个数
        public Integer quantity; // 商品数量
        private boolean invalid;

        public CartData() {
            this.stock = 0;
            this.promoMin = 0;
            this.promoMax = 0;
            this.secKillRemain = 0;
            this.secKillLimit = 0;
            this.limitNum = 0;
            this.promotionStock = 0;
            this.discountNum = null;
            this.originNum = null;
            this.quantity = null;
            this.invalid = false;
        }

        /**
         * Promotion fields stay -1 unless a non-empty promotion tag exists, and the flash-sale
         * fields stay -1 without secKillInfo. Package limits are always -1 for a normal item.
         */
        public CartData(KMShoppingCartItem item) {
            this.stock = 0;
            this.promoMin = 0;
            this.promoMax = 0;
            this.secKillRemain = 0;
            this.secKillLimit = 0;
            this.limitNum = 0;
            this.promotionStock = 0;
            this.discountNum = null;
            this.originNum = null;
            this.quantity = null;
            this.invalid = false;

            if (!TextUtils.isEmpty(item.skuUnit)) {
                this.unit = item.skuUnit;
            }

            this.stock = Optional.ofNullable(item.stock).orElse(0);

            // promoMin comes from promotionStock and promoMax from promotionLimitNum; a present
            // tag with a null source gives 0.
            this.promoMin = Optional.ofNullable(item.promotionTagContent)
                    .filter(tag -> !TextUtils.isEmpty(tag))
                    .map(tag -> Optional.ofNullable(item.promotionStock).orElse(0))
                    .orElse(-1);

            this.promoMax = Optional.ofNullable(item.promotionTagContent)
                    .filter(tag -> !TextUtils.isEmpty(tag))
                    .map(tag -> Optional.ofNullable(item.promotionLimitNum).orElse(0))
                    .orElse(-1);

            this.secKillRemain = Optional.ofNullable(item.secKillInfo)
                    .map(info -> Optional.ofNullable(Integer.valueOf(info.remainStock)).orElse(0))
                    .orElse(-1);

            this.secKillLimit = Optional.ofNullable(item.secKillInfo)
                    .map(info -> Optional.ofNullable(Integer.valueOf(info.limitedNum)).orElse(0))
                    .orElse(-1);

            this.limitNum = -1;
            this.promotionStock = -1;
            this.discountNum = item.discountNum;
            this.originNum = item.originNum;
            this.quantity = item.quantity;
            this.invalid = !CartItemUtils.isAvailable(item);
        }

        /**
         * Promotion and flash-sale fields are -1 here. A null package limit becomes 0, which
         * counts as a real limit: with limitNum 0, getMinPkgLimitNum returns 0 and nothing can be
         * added.
         */
        public CartData(KMPackageInfo item) {
            this.stock = 0;
            this.promoMin = 0;
            this.promoMax = 0;
            this.secKillRemain = 0;
            this.secKillLimit = 0;
            this.limitNum = 0;
            this.promotionStock = 0;
            this.discountNum = null;
            this.originNum = null;
            this.quantity = null;
            this.invalid = false;

            if (!TextUtils.isEmpty(item.unit)) {
                this.unit = item.unit;
            }

            this.stock = Optional.ofNullable(item.stock).orElse(0);

            this.promoMin = -1;
            this.promoMax = -1;

            this.secKillRemain = -1;
            this.secKillLimit = -1;

            this.limitNum = Optional.ofNullable(item.limitNum).orElse(0);
            this.promotionStock = Optional.ofNullable(item.promotionStock).orElse(0);
            this.discountNum = null;
            this.originNum = null;
            this.quantity = item.quantity;
            this.invalid = !item.isStatusValid();
        }

        /**
         * stock, unit and invalid are left as they are.
         */
        public void reset() {
            this.promoMin = -1;
            this.promoMax = -1;
            this.secKillRemain = -1;
            this.secKillLimit = -1;
            this.limitNum = -1;
            this.promotionStock = -1;
            this.discountNum = null;
            this.originNum = null;
            this.quantity = null;
        }

        /**
         * An empty incoming unit keeps the current one, so a unit seeded by a bind method survives
         * replies that lack it.
         */
        public void copyFrom(CartData cartData) {
            this.stock = cartData.stock;
            if (!TextUtils.isEmpty(cartData.unit)) {
                this.unit = cartData.unit;
            }
            this.promoMin = cartData.promoMin;
            this.promoMax = cartData.promoMax;
            this.secKillRemain = cartData.secKillRemain;
            this.secKillLimit = cartData.secKillLimit;
            this.limitNum = cartData.limitNum;
            this.promotionStock = cartData.promotionStock;
            this.discountNum = cartData.discountNum;
            this.originNum = cartData.originNum;
            this.quantity = cartData.quantity;
            this.invalid = cartData.invalid;
        }

        /**
         * Null or empty becomes an empty string.
         */
        public String getUnit() {
            return Optional.ofNullable(this.unit).filter(value -> !TextUtils.isEmpty(value)).orElse("");
        }
    }

    /**
     * onStart comes from increase and onEnd from decrease, each only when clamping did not change
     * the value; onCountChanged receives the clamped difference from updateCount.
     */
    public interface Reporter {
        void onStart();

        void onCountChanged(int count);

        void onEnd();
    }

    public interface AddCartCallback {
        void onAddCart(View view);
    }

    /**
     * Called by the dialog's confirm button with the bound goods id and the chosen count.
     */
    public interface ConfirmListener {
        void onConfirm(long goodsId, int count);
    }

    /**
     * Mutable holder shared by the dialog's listeners, since the lambdas can only capture
     * effectively final references.
     */
    public static class CountState {
        private long goodsId;
        private int minCount;
        private int count;
        private int maxCount;

        public CountState(long goodsId, int minCount, int count, int maxCount) {
            this.goodsId = goodsId;
            this.minCount = minCount;
            this.count = count;
            this.maxCount = maxCount;
        }
    }

    /**
     * Builds, but does not show, a count-entry dialog. The window feature is requested before
     * setContentView, as Android requires.
     */
    public static Dialog createCountDialog(Context context, long goodsId, int minCount, int count, int maxCount, final ConfirmListener listener, final CartButtonBase cartButton) {

        final CountState countState = new CountState(goodsId, minCount, count, maxCount);
        final Dialog dialog = new Dialog(context, R.style.AppThemeCustomDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        LayoutInflater factory = LayoutInflater.from(context);

        View buttonContent = factory.inflate(R.layout.dialog_custom, null);
        FrameLayout contentView = (FrameLayout) buttonContent.findViewById(R.id.content);
        View dialogView = factory.inflate(R.layout.view_dialog_cartbutton, contentView);

        // 上下边距 9dp / 24dp
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialogView.getLayoutParams();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts dp to pixels, rounding by adding 0.5 before truncating; at density 1.5, 9 dp
        // gives 14 px and 24 dp gives 36 px.
        layoutParams.topMargin = (int) (displayMetrics.density * 9.0F + 0.5);
        layoutParams.bottomMargin = (int) (displayMetrics.density * 24.0F + 0.5);
        dialogView.setLayoutParams(layoutParams);

        TextView dialogTitle = (TextView) buttonContent.findViewById(R.id.dialog_title);
        dialogTitle.setText("");

        Optional.ofNullable(buttonContent.findViewById(R.id.dialog_message))
                .ifPresent(v -> v.setVisibility(View.GONE));

        Optional.ofNullable(buttonContent.findViewById(R.id.listView))
                .ifPresent(v -> v.setVisibility(View.GONE));

        // 显示对话框的item部分
        final ImageButton subButton = (ImageButton) dialogView.findViewById(R.id.imageBtnSub);
        final EditText countEdit = (EditText) dialogView.findViewById(R.id.editCount);
        final ImageButton addButton = (ImageButton) dialogView.findViewById(R.id.imageBtnAdd);

        // Stops at minCount and disables itself there. setText also runs the text watcher, which
        // recomputes both buttons.
        subButton.setOnClickListener(v -> {
            if (countState.count > countState.minCount) {
                countState.count--;
                countEdit.setText(String.valueOf(countState.count));
                if (countState.count <= countState.minCount) {
                    v.setEnabled(false);
                }
            }
        });

        // Stops at maxCount and disables itself there.
        addButton.setOnClickListener(v -> {
            if (countState.count < countState.maxCount) {
                countState.count++;
                countEdit.setText(String.valueOf(countState.count));
                if (countState.count >= countState.maxCount) {
                    v.setEnabled(false);
                }
            }
        });

        countEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text resets the count to minCount without touching the field, so confirm
                // stays inert until text is typed.
                if (s.length() == 0) {
                    subButton.setEnabled(false);
                    addButton.setEnabled(true);
                    countState.count = countState.minCount;
                } else {
                    // With minCount above 0 the first character is replaced: "0" becomes "1".
                    // Otherwise leading zeros are removed: "007" becomes "7". Each edit of s runs
                    // the watcher again.
                    if (s.charAt(0) == '0') {
                        if (countState.minCount > 0) {
                            s.replace(0, 1, "1");
                        } else if (s.length() > 1) {
                            //去掉首位的0
                            s.replace(0, s.length(), String.valueOf(Integer.valueOf(s.toString())));
                        }
                    }
                    int realcount = countState.count;
                    // Non-numeric text is cleared and keeps the previous count; the clear runs the
                    // watcher again with empty text.
                    try {
                        realcount = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        s.clear();
                        ToastUtils.make().text("只能输入数字！").show(countEdit.getContext());
                    }

                    subButton.setEnabled(realcount > countState.minCount);
                    addButton.setEnabled(realcount < countState.maxCount);

                    // Over the maximum it shows the limit toast through the bound button and
                    // writes the maximum back; with maxCount 5, typing 8 leaves 5.
                    if (realcount > countState.maxCount) {
                        // 超出上限时提示并改为最大可买
                        final int enteredCount = realcount;
                        Optional.ofNullable(cartButton).ifPresent(
                                cart -> cart.showLimitToast(enteredCount, countState.maxCount, cart.getCartData().getUnit(), countEdit.getContext()));

                        realcount = countState.maxCount;
                        s.replace(0, s.length(), String.valueOf(countState.maxCount));
                    }
                    countState.count = realcount;
                    countEdit.setSelection(countEdit.getText().length());
                }
            }
        });

        // Runs the watcher once so both buttons start in the right enabled state.
        countEdit.setText(String.valueOf(countState.count));

        // 显示对话框 按钮部分
        LinearLayout buttonLayout = (LinearLayout) buttonContent.findViewById(R.id.buttonPanel);
        DialogHelper.addButton(context, dialog, "", null, false, buttonLayout, false);
        TextView confirmButton = (TextView) factory.inflate(R.layout.dialog_custom_button, buttonLayout, false);
        confirmButton.setText("");
        confirmButton.setTextColor(context.getResources().getColor(R.color.primary));
        // Does nothing while the field is empty; otherwise it dismisses and passes on the count
        // the watcher kept in range.
        confirmButton.setOnClickListener(v -> {
            if (countEdit.getText().length() != 0) {
                dialog.dismiss();
                listener.onConfirm(countState.goodsId, countState.count);
            }
        });
        buttonLayout.addView(confirmButton);

        // 将整个界面集合在一起进行显示
        dialog.setContentView(buttonContent);
        return dialog;
    }

    /**
     * Seeds stock and unit before any server data arrives; a null stock becomes 0. The fields are
     * set before loadCart because loadCart reads goodsId and type.
     */
    public void bindGoodsPkg(
            Long goodsId, Integer stock, String unit, boolean forceBlocked, String errorInfo
    ) {
        this.goodsId = goodsId;
        this.type = 2; // pkg类型

        this.cartData.stock = Optional.ofNullable(stock).orElse(0);
        this.cartData.unit = unit;
        this.forceBlocked = forceBlocked;
        this.errorInfo = errorInfo;

        subscribeStockChanges();
        loadCart();
    }

    /**
     * Same order as bindGoodsPkg but with type 1, so limits come from stock alone.
     */
    public void bindGoodsNormal(
            Long goodsId, Integer stock, String unit, boolean forceBlocked, String errorInfo
    ) {
        this.goodsId = goodsId;
        this.type = 1; // 普通商品类型

        this.cartData.stock = Optional.ofNullable(stock).orElse(0);
        this.cartData.unit = unit;

        this.forceBlocked = forceBlocked;
        this.errorInfo = errorInfo;

        subscribeStockChanges();
        loadCart();
    }
}
