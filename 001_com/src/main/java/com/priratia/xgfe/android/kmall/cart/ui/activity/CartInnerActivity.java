/*
 * Landing page for the cart route: on creation it hands the launching intent's extras to
 * MMPUrlBuilder, opens the resulting cart URL through the Router and finishes straight away.
 */
package com.priratia.xgfe.android.kmall.cart.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.router.annotation.Route;

/**
 * 购物车落地页
 * 打开mmp的购物车页，然后finish自己
 */
@Route(path = "/mall/page/innerShop", needLogin = true)
public class CartInnerActivity extends StatusBarBaseActivity {

    static {
        com.meituan.android.paladin.b.c(6268552887015690210L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent, the extras stay null and that null goes to the URL builder as is.
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        Router.getInstance().open(this, MMPUrlBuilder.shoppingCartInnerUrl(bundle));
        finish();
    }
}
