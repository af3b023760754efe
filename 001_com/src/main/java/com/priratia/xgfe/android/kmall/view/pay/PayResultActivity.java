/*
 * Shows the outcome of a payment: an icon and title for success or failure, the after-sale rules
 * text from ConfigSession, and buttons that lead to the home page, the order or the rules web
 * page. Its state comes from Intent extras that ARouter injects into the @Autowired fields. When a
 * new Intent arrives, those fields are injected again and the view is rebuilt.
 */
package com.priratia.xgfe.android.kmall.view.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.config.parser.AfterSaleRulesConfig;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.router.api.Router;

import javax.inject.Inject;

import rx.Observable;

/**
 * 支付结果页
 */
@Route(path = "/mall/page/payResult", extras = 1)
public class PayResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys. They must match the names the ARouter injector reads for these fields.
     */
    public static final String KEY_IS_PAY_SUCCESS = "success";
    public static final String KEY_SUCCESS_TITLE = "success_title";
    public static final String KEY_ORDER_ID = "orderId";

    public static final String KEY_IS_OPEN_FROM_HOME = "openFromHome";

    @BindView(R.id.ivPayIcon)
    public ImageView ivPayIcon;

    @BindView(R.id.tvInfo)
    public TextView tvInfo;

    @BindView(R.id.tvSaleRulesDesc)
    public TextView tvSaleRulesDesc;

    @BindView(R.id.btnOrder)
    public Button btnOrder;

    @BindView(R.id.btnBackToMain)
    public Button btnBackToMain;

    @BindView(R.id.layoutMoreSaleRules)
    public View vMoreSaleRules;

    @Autowired(name = KEY_IS_PAY_SUCCESS)
    public boolean paySuccess;

    @Autowired(name = KEY_SUCCESS_TITLE)
    public String successTitle;

    @Autowired(name = KEY_ORDER_ID)
    public long orderId;

    @Autowired(name = KEY_IS_OPEN_FROM_HOME)
    public boolean openFromHome;

    @Inject
    public Logger logger;

    @Inject
    public ConfigSession configSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The layout must exist before ButterKnife binds the views, and both
        // the component injection (configSession) and the ARouter injection (paySuccess,
        // successTitle) must finish before initView reads them.
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        App.getComponent(this).page().build().inject(this);
        ARouter.getInstance().inject(this);
        initView();
    }

    @Override
    public void onResume() {
        // The success page view is reported on every resume, but only when the payment succeeded.
        if (paySuccess) {
            StatisticsReporter.report((Object) this, "page_pay_success");
        }
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // ARouter's injector reads getIntent(), so without setIntent the old extras would be
        // injected again.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        initView();
    }

    private void initView() {
        // This runs on every initView call. setOnClickListener replaces the previous listener, so
        // repeated calls do not stack handlers.
        Observable.just(btnBackToMain, btnOrder, vMoreSaleRules).subscribe(this::setClickListener);

        if (paySuccess) {
            ivPayIcon.setImageResource(R.drawable.icon_pay_success);
            // successTitle is null when the Intent carried no "success_title" extra.
            tvInfo.setText(successTitle);
        } else {
            ivPayIcon.setImageResource(R.drawable.icon_pay_failure);
            tvInfo.setText(R.string.order_pay_failure);
        }

        tvSaleRulesDesc.setText(configSession.getConfig(AfterSaleRulesConfig.class));
    }

    private void setClickListener(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out still opens the order screen for orderId and passes openFromHome along.
        Router.openOrder(orderId, true, openFromHome, PayResultActivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBackToMain) {
            logger.log(Logger.Level.ACT, "点击[返回首页]");
            Router.openPage(0, this);
            finish();
        } else if (v == btnOrder) {
            logger.log(Logger.Level.ACT, "点击[查看订单]");
            Router.openOrder(orderId, true, openFromHome, PayResultActivity.this);
            finish();
        } else if (v == vMoreSaleRules) {
            // Unlike the other two buttons, this one does not finish the page, so the user can
            // come back here from the rules page.
            logger.log(Logger.Level.ACT, "点击[售后规则]");
            Router.openUrl(AppConfig.getInstance().wxMallHost() + "html/afterSaleRules.html", this);
            StatisticsReporter.report(this, "b_i0tmqb9y", "page_pay_success",
                    StatisticsReporter.param("order_id", orderId));
        }
    }
}
