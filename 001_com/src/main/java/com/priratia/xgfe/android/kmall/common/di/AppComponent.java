package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.logger.impl.AndroidLogger;
import com.priratia.xgfe.android.common.rxsupport.eventbus.RxEventBus;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.PushModel;
import com.priratia.xgfe.android.kmall.model.user.UserModel;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;
import com.priratia.xgfe.android.kmall.view.interceptor.LoginInterceptor;
import com.priratia.xgfe.android.kmall.view.main.mainlist.seckill.SecKillItem;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.view.webview.KNBWebViewActivity;
import com.priratia.xgfe.android.kmall.view.webview.RouterAgentActivity;

/**
 * Top-level component. home() and page() hand out builders for the narrower components, and the
 * accessors below expose app-wide objects.
 */
public interface AppComponent {

    /**
     * This builder needs a HomeModule before build(), unlike the page builder.
     */
    HomeComponent.Builder home();

    PageComponent.Builder page();

    void inject(App app);

    void inject(BaseActivity activity);
    void inject(RouterAgentActivity routerAgentActivity);
    void inject(KNBWebViewActivity webViewActivity);
    void inject(LoginInterceptor loginIntercepter);
    void inject(SecKillItem secKillItem);
    void inject(CartButtonBase item);

    /**
     * These accessors let code that has no inject method here fetch the shared objects directly.
     */
    RxEventBus eventBus();
    Logger logger();
    AndroidLogger localLogger();
    RxUUID uuid();
    AppSession appSession();
    PushModel pushModel();
    UserModel userModel();
}
