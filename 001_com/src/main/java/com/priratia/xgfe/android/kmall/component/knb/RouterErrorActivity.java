/*
 * Shows an error screen reached through the router path /mall/page/routerError and logs a
 * flow-check error on entry. The message embeds the telephone config parsed from the config cache.
 * Cancel only closes the screen. Confirm first notifies the router through onRouterErrorConfirm
 * and then closes it.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.config.parser.TelephoneConfigParser;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.RouterManager;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/routerError")
public class RouterErrorActivity extends StatusBarBaseActivity {
    public static void start(@NonNull Context context) {
        RouteData data = new RouteData("/mall/page/routerError");
        RouterManager.getInstance().navigate(data, context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logError("FlowCheckTag:RouterErrorActivity");
        setContentView(R.layout.activity_router_error);
        // The parsed config is passed as the format argument of router_error_msg.
        String telephoneConfig = ConfigCache.getInstance().parseConfig(TelephoneConfigParser.class);
        ((TextView) findViewById(R.id.dialog_message)).setText(getString(R.string.router_error_msg, telephoneConfig));
        findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(view));
        // Both buttons finish the activity; only confirm reports to the router first.
        findViewById(R.id.tv_confirm).setOnClickListener(view -> onConfirmClick(view));
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onConfirmClick(View v) {
        // The router is notified before finish, while this activity is still a usable context.
        Router.getInstance().onRouterErrorConfirm(this);
        finish();
    }
}
