/*
 * Shows the shopping cart by hosting one ShoppingCartBaseFragment in R.id.container and driving
 * the injected ShoppingCartFeature. onCreate injects dependencies, then ARouter extras, then
 * attaches or recovers the fragment, then sets the initial selection. The first cart emission
 * applies the passed csu id list, or else selects all or none from pickAll. The fragment calls
 * back through ShoppingCartNavigator to open details, home or go back. Results from the coupon
 * picker apply selected coupons, and an OK return from order confirmation reloads the cart.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.repo.http.OpenDetailData;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.CouponCheckResult;
import com.priratia.xgfe.android.kmall.repo.vo.LongListData;
import com.priratia.xgfe.android.router.api.Router;

import java.io.Serializable;

import javax.inject.Inject;

@Route(path = "/mall/page/innerShop", extras = 1)
public class ShoppingCartActivity extends BaseActivity implements ShoppingCartBaseFragment.ShoppingCartNavigator {

    /**
     * Decides in openDetail whether to hand the csu back to the caller or open a new detail page.
     */
    @Autowired(name = OPEN_FROM_DETAIL)
    public boolean openFromDetail;

    /**
     * Cleared after the first cart emission, so the passed ids are applied once.
     */
    @Autowired(name = SELECT_SPECIAL_CSU)
    public LongListData selectedCsuIdList;

    @Autowired(name = PICK_ALL)
    public boolean pickAll;

    @Inject
    public Logger logger;

    @Inject
    public ShoppingCartFeature shoppingCartFeature;

    public ShoppingCartBaseFragment shoppingCartBaseFragment;


    public static final String OPEN_FROM_DETAIL = "open_from_detail";
    public static final String SELECT_SPECIAL_CSU = "select_special_csu";
    public static final String PICK_ALL = "pick_all";

    public ShoppingCartActivity() {
    }

    @Override
    public void bindBack(View ivBack) {
        ivBack.setVisibility(View.VISIBLE);
        // The back icon behaves like the system back key.
        ivBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nshopping_cart);
        // Injection must run before shoppingCartFeature or logger are used, and ARouter injection
        // before pickAll or selectedCsuIdList are read below.
        final PageComponent pageComponent = App.getComponent(this).page().build();
        pageComponent.inject(ShoppingCartActivity.this);
        ARouter.getInstance().inject(this); //获取ARouter car 路由参数

        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the fragment, so it is
            // found by its class-name tag instead of adding a second copy; it still needs
            // injecting because restored instances are new objects.
            shoppingCartBaseFragment = pageComponent.inject((ShoppingCartBaseFragment) getSupportFragmentManager()
                    .findFragmentByTag(ShoppingCartBaseFragment.class.getSimpleName()));
        } else {
            shoppingCartBaseFragment = pageComponent.inject(new ShoppingCartBaseFragment());
            Bundle bundle = new Bundle();
            bundle.putBoolean("displayCartAnimation", false);
            shoppingCartBaseFragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, shoppingCartBaseFragment, ShoppingCartBaseFragment.class.getSimpleName())
                    .commit();
        }

        //计算默认勾选
        shoppingCartFeature.selectAll(pickAll);

        //购物车数据首次返回后处理勾选
        shoppingCartFeature.cartSource.observe()
                .take(1)
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.wrap(list -> {
                    // Runs once because of take(1); a passed id list wins over pickAll, so pickAll
                    // is not applied again in that case.
                    if (selectedCsuIdList != null) {
                        //选定指定csuId列表商品
                        shoppingCartFeature.selectCsus(selectedCsuIdList.getData(), true);
                        selectedCsuIdList = null;
                    } else {
                        //根据参数进行全选或全不选操作
                        shoppingCartFeature.selectAll(pickAll);
                    }
                }));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the take(1) observer is already subscribed when this refresh
        // delivers the first cart data.
        shoppingCartFeature.refresh();
    }

    @Override
    public void onResume() {
        StatisticsReporter.reportPageView((Object)this, "page_shop");
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled; cancelled or failed returns from either request leave the
        // cart as it is.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            // 优惠券选择列表返回
            processCouponSelectedResult(intent);
        } else if (requestCode == 16385 && resultCode == RESULT_OK) {
            logger.log(Logger.Level.I, "确认订单页返回购物车刷新");
            //接收到确认订单页返回，如果返回result ok 重新刷新购物车
            shoppingCartFeature.refresh();
        }
    }

    private void processCouponSelectedResult(Intent intent) {
        logger.log(Logger.Level.I, "processCouponSelectedResult()");
        // A null intent is ignored silently, while a missing or wrongly typed extra is logged as
        // an error.
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("COUPON_CHECK_RESULT");
            if (serializable instanceof CouponCheckResult.SelectedCouponBean) {
                CouponCheckResult.SelectedCouponBean couponBean = (CouponCheckResult.SelectedCouponBean) serializable;

                //设置选定的优惠券
                shoppingCartFeature.selectCoupons(couponBean.getSelectedCouponIds());
            } else {
                logger.log(Logger.Level.E, "优惠券信息反序列化失败");
            }
        }
    }


    @Override
    public void openDetail(OpenDetailData data) {
        // Without a csu id there is nothing to open or report.
        if (data == null || data.getCsuId() == null) {
            return;
        }
        // When launched from a detail page, the chosen csu goes back to that page as "csuCode" and
        // this screen closes, instead of stacking another detail page.
        if (openFromDetail) {
            Intent intent = new Intent();
            intent.putExtra("csuCode", data.getCsuId());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Router.openGoodsDetail(
                    5, data.getCsuId(), ShoppingCartActivity.this);
        }
        // The click is reported on both paths, including after finish().
        StatisticsReporter.reportGoodsClick(this, data.getCsuId(), data.getActivityId());
    }

    @Override
    public void openHome() {
        Router.openMain(
                0, this);
    }
}
