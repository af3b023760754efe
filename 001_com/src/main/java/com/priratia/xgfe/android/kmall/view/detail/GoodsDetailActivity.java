/*
 * Shows the detail page of one goods item. onCreate first restores saved extras into the intent,
 * then injects the router extras and the dependencies, binds views and calls loadDetail with
 * csuId. The load results come back through the view-model observables subscribed in
 * initDataBinding, and onGoodsDetailLoaded uses them to fill the adapter and set up the collect
 * and cart buttons. csuId is shared state: loadDetail and reloadDetail overwrite it, and retry,
 * reporting and login refresh read it. openSource and detail2Inner2Detail decide how the back and
 * close actions end the page and what result the caller gets.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.g;
import com.jakewharton.rxbinding.view.RxView;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.squareup.coordinators.Coordinators;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.UrlUtils;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.view.AddCartView;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.KMallDialogFragment;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsBuilder;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.mtflexbox.MTConfigListModel;
import com.priratia.xgfe.android.kmall.presenter.GoodsCollectViewModel;
import com.priratia.xgfe.android.kmall.presenter.detail.GoodsDetailViewModel;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsDetail;
import com.priratia.xgfe.android.kmall.repo.vo.SourceEnum;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartItemCountCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.NewDetailCartButton;
import com.priratia.xgfe.android.module.share.ShareBeanBuilder;
import com.priratia.xgfe.android.module.share.ShareItemType;
import com.priratia.xgfe.android.module.share.ShareLauncher;
import com.priratia.xgfe.android.router.api.Router;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/mall/page/csuDetail")
public class GoodsDetailActivity extends BaseActivity {
    public static final int REQ_OPEN_SHOPPING_CART_INNER = 4133;
    public static final int REQ_OPEN_FROM_WEB = 4144;
    /**
     * Same key the generated injector reads for csuId and the key onActivityResult reads from the
     * shopping cart's result.
     */
    public static final String KEY_CSU_ID = "csuCode";
    public static final String KEY_OPEN_SOURCE = "openSource";
    public static final String KEY_PROMOTION_ID = "promotionId";
    public static final String KEY_COUPON_ID = "couponId";
    public static final String KEY_FROM_WEB = "fromWeb";
    /**
     * onActivityResult acts on this request code only when the result is RESULT_OK.
     */
    public static final int REQ_OPEN_SHOPPING_CART = 4132;
    /**
     * Holds the last loaded response for onShareClick; it stays null until the first result
     * arrives.
     */
    public KMResGoodsDetail kmResGoodsDetail = null;
    @BindView
    public RecyclerView recyclerView;
    @BindView
    public KMallLoadingView loadingView;
    @BindView
    public NewDetailCartButton vCartButton;
    @BindView
    public ImageButton btnBack;

    @BindView
    public ImageButton btnShare;
    @BindView
    public View vDetailBar;
    @BindView
    public View vDetailBarBackground;
    @BindView
    public View vDetailShade;
    @BindView
    public TextView tvAddToCollected;
    @BindView
    public TextView tvBottomMessage;
    @BindView
    public TextView tvDisable;
    @BindView
    public TextView tvShoppingCart;
    @BindView
    public TextView tvShoppingCartCount;

    @Autowired(name = KEY_CSU_ID)
    public long csuId;

    @Autowired(name = KEY_OPEN_SOURCE)
    public int openSource = 0;

    @Autowired(name = KEY_FROM_WEB)
    public boolean fromWeb;

    // set when another goods was opened from the shopping cart page
    public boolean detail2Inner2Detail = false;
    /**
     * The first result goes to reportLandingClick; every later result, including a switch to other
     * goods, goes to reportCsuClick.
     */
    private boolean firstLoad = true;
    public DetailAdapter detailAdapter;
    public PageComponent pageComponent;
    public Logger logger;
    public MTConfigListModel mTConfigListModel;
    public GoodsCollectViewModel goodsCollectViewModel;
    public ConfigSession configSession;
    public AppSession appSession;
    public GoodsDetailViewModel goodsDetailViewModel;
    public SwitchGoodsHandler switchGoodsHandler;
    /**
     * Extras snapshot taken in onCreate and onNewIntent; onSaveInstanceState writes it out and
     * onCreate merges it back into the intent.
     */
    public Bundle savedBundle;
    public ShoppingCartFeature shoppingCartFeature;

    @BindView
    public AddCartView addCartView;

    /**
     * Connects view-model streams to handlers. Switched goods go to onGoodsChanged, load failures
     * show a retry message, and progress text goes to the loading view. Results go to
     * onGoodsDetailLoaded, and collect failures revert the collect button. It dereferences
     * switchGoodsHandler and the view models, so it must run after dependency injection.
     */
    private void initDataBinding() {
        switchGoodsHandler.switchedGoods()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.<KMGoodsDetail>wrap(this::onGoodsChanged));
        goodsDetailViewModel.loadFailed.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.<String>wrap(this::showErrorWithRetry));
        goodsDetailViewModel.loadMessage.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.<String>wrap(this::showLoadingMessage));
        goodsDetailViewModel.goodsDetailResult.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.<KMResGoodsDetail>wrap(this::onGoodsDetailLoaded));

        goodsCollectViewModel.collectFailed.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.<String>wrap(this::onAddCollectFailed));
    }

    /**
     * Sets up the list with detailAdapter and starts the first load with the autowired csuId, so
     * router injection must already have run. It also subscribes onCloseClick, onBackClick and
     * onShareClick to streams built from tvShoppingCart, btnBack and btnShare.
     */
    private void initView() {
        addCartView.addOnLayoutChangeListener(this::onAddCartLayoutChanged);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(detailAdapter);
        loadDetail(csuId);
        // The count coordinator is built through pageComponent.inject so it receives its
        // dependencies.
        Coordinators.bind(tvShoppingCartCount, cartView -> {
                    return pageComponent.inject(new CartItemCountCoordinator());
                }
        );
        RxView.b(tvShoppingCart)
                .compose(bindToLifecycle())
                .subscribe(RxLogger.<Void>wrap(this::onCloseClick));
        RxView.b(btnBack)
                .compose(bindToLifecycle())
                .subscribe(RxLogger.<Void>wrap(this::onBackClick));

        RxView.b(btnShare)
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.<Void>wrap(this::onShareClick));
    }

    /**
     * Code 6 marks a page opened from the cart tab; back and close then finish with RESULT_OK.
     */
    private boolean openFromCartTab() {
            return 6 == openSource;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);

        // Starts statistics tracking of the list under the page cid page_csu_detail.
        StatisticsBuilder.create().bindRecyclerView(recyclerView).cid("page_csu_detail").start();

        // Fades in the detail bar background as the list scrolls; keeps it opaque until the bar has been measured.
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                g.b(recyclerView)
                        .a(RecyclerView::getLayoutManager)
                        .a(layoutManager -> getFirstItemView(layoutManager))
                        .a(child -> getScrollOffset(recyclerView, child))
                        .a(this::isDetailBarMeasured)
                        .a(scrollOffset -> computeTriggerOffset(recyclerView, scrollOffset))
                        .a(this::clampAlphaRatio)
                        .a(this::setDetailBarAlpha)
                        .a(this::resetDetailBarAlpha);
            }

            // Worked example with a list width of 1080 and a bar height of 150: a scroll offset of
            // 600 gives 600-810+150=-60, which clamps to alpha 0. An offset of 735 gives 75, so
            // alpha is 75/150=0.5. An offset of 900 gives 240, which caps at 1. The fade therefore
            // runs from 0.75×width−barHeight to 0.75×width scrolled pixels.
            private Float computeTriggerOffset(RecyclerView view, Integer scrollOffset) {
                final float stretchHeight = 0.75F;
                return scrollOffset - view.getWidth() * stretchHeight + vDetailBar.getHeight();
            }

            private void resetDetailBarAlpha() {
                vDetailBarBackground.setAlpha(1.0F);
                vDetailShade.setAlpha(1.0F);
            }

            private void setDetailBarAlpha(Float ratio) {
                vDetailBarBackground.setAlpha(ratio);
                vDetailShade.setAlpha(ratio);
            }

            private View getFirstItemView(RecyclerView.LayoutManager layoutManager) {
                return layoutManager.c(0);
            }

            // Ignores the child and returns the list's total vertical scroll offset in pixels.
            private Integer getScrollOffset(RecyclerView rv, View firstVisibleChild) {
                return rv.computeVerticalScrollOffset();
            }

            // Reports whether vDetailBar has been laid out with a nonzero height; clampAlphaRatio
            // divides by that height.
            private boolean isDetailBarMeasured(Integer scrollOffset) {
                return vDetailBar.getHeight() != 0;
            }

            // Negative values mean the fade has not started yet, so they map to 0. Otherwise the
            // value is divided by the bar height and capped at 1.
            private Float clampAlphaRatio(Float alphaRatio) {
                if (alphaRatio < 0) {
                    return 0F;
                }
                return Math.min(1F, (alphaRatio) / vDetailBar.getHeight());
            }
        });

        // After recreation, the bundle stored under "bundle" by onSaveInstanceState is merged into
        // the intent before injection, so the restored csuId and openSource are used.
        if (savedInstanceState != null) {
            final String savedBundleKey = "bundle";
            Bundle savedBundle = savedInstanceState.getBundle(savedBundleKey);
            getIntent().putExtras(savedBundle);
        }
        savedBundle = getIntent().getExtras();
        // Must come before initView, because initView calls loadDetail with csuId.
        ARouter.getInstance().inject(this);
        // Fields such as goodsDetailViewModel, switchGoodsHandler and shoppingCartFeature are not
        // assigned elsewhere in this class, so this step has to run before the calls below use
        // them.
        App.get(this).getComponent().page().build().inject(this);

        // Pages opened from the web refresh the cart state on creation.
        if (fromWeb) {
            shoppingCartFeature.refresh();
        }

        initView();
        initDataBinding();
        // The reporter reads csuId at event time, so after a goods switch it reports the current
        // goods.
        vCartButton.setReporter(new CartButtonBase.Reporter() {
            @Override
            public void onStart() {
                StatisticsReporter.reportCartButtonClick(this, "page_csu_detail", csuId, 0, "");
            }

            @Override
            public void onCountChanged(int count) {
                StatisticsReporter.reportCartButtonCount(this, "page_csu_detail", csuId, 0, "", count);
            }

            @Override
            public void onEnd() {
                StatisticsReporter.reportCartButtonView(this, "page_csu_detail", csuId, 0, "");
            }
        });
        // Config results feed onPriceDescLoaded, which hands the text to the adapter as its price
        // description template.
        mTConfigListModel.configResult.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.<String>wrap(this::onPriceDescLoaded));
        // init config
        mTConfigListModel.loadConfig("GoodsDetailGroup",
                "FooterModule", "2.11.0");
    }

    /**
     * Forces the bar opaque, overriding any scroll-driven fade, while the loading view shows the
     * message.
     */
    public final void showLoadingMessage(String message) {
        loadingView.showMessage(message, null);
        this.vDetailBarBackground.setAlpha(1.0F);
        this.vDetailShade.setAlpha(1.0F);
    }

    /**
     * Stores the response for sharing and sends the first result to the landing report and later
     * ones to the click report. It then updates the adapter, hides loading and refreshes the
     * bottom message, collect button and cart button from the same goods object.
     */
    public final void onGoodsDetailLoaded(KMResGoodsDetail kmResGoodsDetail) {
        this.kmResGoodsDetail = kmResGoodsDetail;
        if (this.firstLoad) {
            // 导流上报
            this.reportLandingClick(kmResGoodsDetail);
            this.firstLoad = false;
        } else {
            // csu点击上报
            this.reportCsuClick();
        }
        KMGoodsDetail goodsDetail = kmResGoodsDetail.getData().getGoods();
        this.detailAdapter.setGoodsDetail(goodsDetail);
        this.loadingView.hideLoading();
        this.dealWithCanNotBuy(goodsDetail);
        this.refreshAddToCollectButtonState(goodsDetail);
        this.refreshAddToShoppingCartButtonState(goodsDetail);
    }

    private void reportLandingClick(KMResGoodsDetail kmResGoodsDetail) {
        if (3 == this.openSource) {
        }
    }

    /**
     * Sends a click event with the payload {custom: {csu_id, spec}}. Any exception is caught and
     * logged with csuId, so reporting cannot interrupt onGoodsDetailLoaded.
     */
    private void reportCsuClick() {
        try {
            Map params = new HashMap();
            params.put("csu_id", this.csuId);
            params.put("spec", this.kmResGoodsDetail.getData().getGoods().getSkuSpec());
            Map customMap = new HashMap();
            customMap.put("custom", params);
            StatisticsReporter.reportClick(this, "b_7nfim2f9", "page_csu_detail", customMap);
        } catch (Exception e) {
            logger.log(Logger.Level.E, e, "上报详情失败{0}", this.csuId);
        }
    }

    /**
     * Uses reloadDetail, which shows the loading dialog through toggleLoadingDialog(true) instead
     * of the default loading that loadDetail shows.
     */
    public final void onGoodsChanged(KMGoodsDetail goodsDetail) {
        this.reloadDetail(goodsDetail.getCsuId());
    }

    /**
     * The action calls retryLoad, which reloads the current csuId; the bar is forced opaque as in
     * showLoadingMessage.
     */
    public final void showErrorWithRetry(String message) {
        this.loadingView.showMessageWithAction(message, "重新加载", this::retryLoad);
        this.vDetailBarBackground.setAlpha(1.0F);
        this.vDetailShade.setAlpha(1.0F);
    }

    public final void retryLoad(View v) {
        this.loadDetail(this.csuId);
    }

    /**
     * Goods type 1 shows the bottom message and the disabled label; every other type hides them.
     */
    private void dealWithCanNotBuy(KMGoodsDetail goodsDetail) {
        if (goodsDetail.getGoodsType() == 1) {
            this.tvBottomMessage.setVisibility(View.VISIBLE);
            this.tvDisable.setVisibility(View.VISIBLE);
        } else {
            this.tvBottomMessage.setVisibility(View.GONE);
            this.tvDisable.setVisibility(View.GONE);
        }
    }

    public final void onPriceDescLoaded(String priceHTML) {
        this.detailAdapter.setPriceDescTemplate(priceHTML);
    }

    /**
     * Only type 0 gets a selected state and the click listener. Types other than 0 and 1 that are
     * on the shelf just become fully opaque and keep their previous text, state and listener.
     */
    private void refreshAddToCollectButtonState(KMGoodsDetail goodsDetail) {
        // 是无货或者已售罄状态，置灰色，不能点击
        if (goodsDetail.getGoodsType() == 1
                || StringUtils.isEqual(goodsDetail.getOnShelf(), Integer.valueOf(0))) {

            this.tvAddToCollected.setAlpha(0.5F);
            this.tvAddToCollected.setText(getResources().getString(R.string.detail_no_collect));
            this.tvAddToCollected.setSelected(false);
            this.tvAddToCollected.setOnClickListener(null);
        } else {
            this.tvAddToCollected.setAlpha(1.0F);

            if (goodsDetail.getGoodsType() == 0) {
                if (goodsDetail.getIsCollect() == 1) {
                    this.tvAddToCollected.setSelected(true);
                    this.tvAddToCollected.setText(getResources().getString(R.string.detail_already_collect));
                } else {
                    this.tvAddToCollected.setSelected(false);
                    this.tvAddToCollected.setText(getResources().getString(R.string.detail_no_collect));
                }

                this.tvAddToCollected.setOnClickListener(this::onCollectClick);
            }
        }
    }

    /**
     * Collecting requires a logged-in account; otherwise a login prompt is shown.
     */
    public final void onCollectClick(View view) {
        if (this.appSession.getAccount().isLogin()) {
            this.clickAddToCollectButton();
        } else {
            this.showLoginDialog();
        }
    }

    private void showLoginDialog() {
        new KMallDialogFragment.Builder()
                .setMessage("您尚未登录")
                .setPositiveButton("登录", this::onLoginClick)
                .setNegativeButton("稍后再说", false, null)
                .build()
                .show(getSupportFragmentManager(), GoodsDetailActivity.class.getName());
    }

    public final void onLoginClick(View view) {
        Router.openLogin(this);
    }

    /**
     * Type 1 removes the add-cart callback, and type 0 installs openVideo and the goods. Any other
     * type leaves the button as it was.
     */
    private void refreshAddToShoppingCartButtonState(KMGoodsDetail goodsDetail) {
        if (goodsDetail.getGoodsType() == 1) {
            this.vCartButton.setOnAddCartCallBack(null);
        } else if (goodsDetail.getGoodsType() == 0) {
            this.vCartButton.setOnAddCartCallBack(GoodsDetailActivity::openVideo);
            this.vCartButton.setGoodsDetail(goodsDetail);
        }
    }

    /**
     * Runs after every layout change of addCartView, so the add-to-cart target tracks
     * tvShoppingCart's current position.
     */
    public final void onAddCartLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.addCartView.setTargetOnScreen(this.tvShoppingCart);
    }

    public void finishWithResultOK() {
        setResult(RESULT_OK, null);
        super.finish();
    }

    /**
     * Decision order: after a goods switch from the cart, the cart is reopened. Otherwise a
     * cart-tab (6) or code 5 launch finishes with RESULT_OK, and every other launch reopens the
     * cart. The click is reported in all three cases.
     */
    public final void onCloseClick(Void v) {
        if (this.detail2Inner2Detail) {
            Router.openShoppingCart(true, true, this);
        } else if (this.openFromCartTab() || 5 == this.openSource) {
            setResult(RESULT_OK, null);
            finish();
        } else {
            Router.openShoppingCart(true, true, this);
        }
        Map params = new HashMap();
        params.put("csu_id", this.csuId);
        Map customMap = new HashMap();
        customMap.put("custom", params);
        StatisticsReporter.reportClick(this, "b_rrjcu7hh", "page_csu_detail", customMap);
    }

    /**
     * A cart-tab launch finishes with RESULT_OK so the caller can react; other launches just
     * finish.
     */
    public final void onBackClick(Void v) {
        if (this.openFromCartTab()) {
            finishWithResultOK();
        } else {
            finish();
        }
    }

    /**
     * Shares the goods from kmResGoodsDetail, which is null before the first result arrives.
     */
    public final void onShareClick(Void v) {
        g.b(kmResGoodsDetail)
            .a(r -> r.getData())
            .a(data -> data.getGoods())
            .a(this::shareGoods);
    }

    /**
     * Reports the share click with csu_id, builds the share bean from the goods title, URL and
     * picture, and hands ShareLauncher the bean along with addShareUtmSourceParam.
     */
    public final void shareGoods(KMGoodsDetail goods) {
        Map params = new HashMap();
        params.put("csu_id", goods.getCsuId());
        Map customMap = new HashMap();
        customMap.put("custom", params);
        StatisticsReporter.reportClick(this, "b_avgn3p0h", "page_csu_detail", customMap);
        ShareBaseBean shareBean = ShareBeanBuilder.create()
                .title(goods.getSpuTitle())
                .content("我在示例商城发现了一个不错的商品，赶快来看看吧。")
                .url(UrlUtils.getGoodsUrl(goods))
                .imageUrl(goods.getSharePicUrl())
                .build();
        ShareLauncher.share(this, null, null, GoodsDetailActivity::addShareUtmSourceParam, shareBean);
    }

    /**
     * Its (String, Context) shape serves as the cart button's add-cart callback; it routes the URL
     * through Router.open.
     */
    public static void openVideo(String videoUrl, Context context) {
        Router.open(videoUrl, context);
    }

    /**
     * Flips the selected state first and then acts on the new state, so the UI changes before the
     * request finishes. onAddCollectFailed reverts it on failure. The goods come from the adapter,
     * and only adding sends a statistics event.
     */
    private void clickAddToCollectButton() {
        this.tvAddToCollected.setSelected(!this.tvAddToCollected.isSelected());
        KMGoodsDetail goodsDetail = this.detailAdapter.getGoodsDetail();
        if (this.tvAddToCollected.isSelected()) {
            this.tvAddToCollected.setText(getResources().getString(R.string.detail_already_collect));
            ToastUtils.create()
                    .message(this.getString(R.string.had_add_collect))
                    .show(this);
            this.goodsCollectViewModel.setCollect(goodsDetail.getCsuCode(), true);
            Map params = new HashMap();
            params.put("csu_id", goodsDetail.getCsuId());
            Map customMap = new HashMap();
            customMap.put("custom", params);
            StatisticsReporter.reportClick(this, "b_bowce68a", "page_csu_detail", customMap);
        } else {
            this.tvAddToCollected.setText(getResources().getString(R.string.detail_no_collect));
            this.goodsCollectViewModel.setCollect(goodsDetail.getCsuCode(), false);
        }
    }

    /**
     * Resets to not collected whether the failed request was an add or a remove.
     */
    public final void onAddCollectFailed(String errorMessage) {
        ToastUtils.create()
                .message("加入常买失败:" + errorMessage)
                .show(this);
        this.tvAddToCollected.setText(getResources().getString(R.string.detail_no_collect));
        this.tvAddToCollected.setSelected(false);
    }

    /**
     * When the cart opened with REQ_OPEN_SHOPPING_CART returns RESULT_OK, the flag makes later
     * close clicks reopen the cart, and the csuCode from the result is loaded (0 if absent).
     * ShareLauncher receives every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_OPEN_SHOPPING_CART && resultCode == RESULT_OK) {
            this.detail2Inner2Detail = true;
            long csuCode = data.getLongExtra(KEY_CSU_ID, 0);
            this.loadDetail(csuCode);
        }
        ShareLauncher.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets RESULT_OK before the default back handling finishes a cart-tab launch.
     */
    @Override
    public void onBackPressed() {
        if (openFromCartTab()) {
            setResult(RESULT_OK, null);
        }
        super.onBackPressed();
    }

    /**
     * After a login, the page reloads the current csuId.
     */
    @Override
    public void onLoginStatesChange(boolean loginIn) {
        if (loginIn) {
            LogUtils.info("详情页登录状态发生改变,isLogin={0}", appSession.getAccount().isLogin());
            g.b(csuId).b(this::loadDetail);
        }
    }

    /**
     * Replaces the intent and the saved extras, then re-injects. A missing csuCode in the new
     * intent keeps the previous csuId, because the injector uses the current value as its default.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        savedBundle = intent.getExtras();
        ARouter.getInstance().inject(this);
        loadDetail(csuId);
    }

    /**
     * The page view is reported before super.onResume, and the view event with csuId after it; the
     * cart button then refreshes.
     */
    @Override
    public void onResume() {
        StatisticsReporter.reportPageView(this, "page_csu_detail");
        super.onResume();
        StatisticsReporter.reportView(this, "b_htrmpzlb", "page_csu_detail",
                StatisticsReporter.customParams("csu_id", csuId));
        vCartButton.refresh();
    }

    /**
     * Written under the same key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        final String savedBundleKey = "bundle";
        outState.putBundle(savedBundleKey, savedBundle);
    }

    /**
     * Stores the id before requesting, so retryLoad, reportCsuClick and the cart reporter use the
     * new id. The default loading view is shown until a result or failure arrives.
     */
    public void loadDetail(long csuId) {
        this.csuId = csuId;
        this.loadingView.showDefaultLoading();
        this.goodsDetailViewModel.loadGoodsDetail(csuId);
    }

    /**
     * Same as loadDetail, but progress appears in the loading dialog instead.
     */
    public void reloadDetail(long csuId) {
        this.csuId = csuId;
        this.loadingView.toggleLoadingDialog(true);
        this.goodsDetailViewModel.loadGoodsDetail(csuId);
    }

    /**
     * For WX_FRIEND, for example, the URL gains share_ch=wx_friend and utm_source=wechat_message.
     */
    public static void addShareUtmSourceParam(ShareItemType itemType, ShareBaseBean shareBean) {
        shareBean.setUrl(Uri.parse(shareBean.getUrl())
                .buildUpon()
                .appendQueryParameter("share_ch", itemType.name().toLowerCase())
                .appendQueryParameter("utm_source", getUtmSource(itemType))
                .build()
                .toString()
        );
    }

    /**
     * Four channels have their own names; any other channel falls back to its lowercased enum
     * name, the same value used for share_ch.
     */
    private static String getUtmSource(ShareItemType itemType) {
        switch (itemType) {
            case WX_FRIEND:
                return "wechat_message";
            case WX_CIRCLE:
                return "wechat_moments";
            case QQ_FRIEND:
                return "qq";
            case QQ_ZONE:
                return "qq_zone";
            default:
                return itemType.name().toLowerCase();
        }
    }

    /**
     * Maps openSource 1 to BANNER and 2 to ACTIVITY.
     */
    public SourceEnum getSource() {
        // 未指定的统一归为详情页直接展示
        SourceEnum sourceEnum = SourceEnum.DETAIL;
        switch ((int) this.openSource) {
            case 1:
                sourceEnum = SourceEnum.BANNER;
                break;
            case 2:
                sourceEnum = SourceEnum.ACTIVITY;
                break;
        }
        return sourceEnum;
    }
}
