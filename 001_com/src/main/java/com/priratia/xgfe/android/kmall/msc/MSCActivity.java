/*
 * Routed screen that extends the MSC container activity, logs each lifecycle step, and drives a
 * YodaVerifier through the activity lifecycle. onCreate creates the verifier after route
 * injection. onResume, onPause, onWindowFocusChanged and onDestroy then forward to its start,
 * release, handleFocusChange and cancel. Verification outcomes are emitted as message code 102,
 * with 0 for success and 1 for cancel or error. getResources also pins the font scale to 1 on
 * every call.
 */
package com.priratia.xgfe.android.kmall.msc;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.priratia.xgfe.android.kmall.commonwidget.YodaVerifier;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageEmitter;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/msc")
public class MSCActivity extends com.meituan.msc.modules.container.MSCActivity {

    /**
     * Assigned in onCreate; the later lifecycle overrides call it without a null check, so they
     * rely on onCreate having run first.
     */
    public YodaVerifier lifecycleHelper;

    static {
        com.meituan.android.paladin.b.c(-8002223039283191497L);
    }

    private void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Enable hardware acceleration for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The hardware-acceleration flag is set before super.onCreate so it is already on the
        // window when the base container sets up its content.
        super.onCreate(savedInstanceState);

        LogUtils2.logInfo("MSC=>MSCActivity onCreate {0}", l0());

        RouteInjector.getInstance().inject(this);
        initView();

        lifecycleHelper = new YodaVerifier(this, null);
        lifecycleHelper.setCallback(new YodaVerifier.VerifyCallback() {
            @Override
            public void onSuccess(String ext) {
                // Status 0 marks a passed check; cancel and error below both send status 1, so a
                // listener cannot tell those two apart.
                MessageEmitter.emitMessageWithCode(102, 0, "");
            }

            @Override
            public void onCancel(String ext) {
                MessageEmitter.emitMessageWithCode(102, 1, "");
            }

            @Override
            public void onError(String ext) {
                MessageEmitter.emitMessageWithCode(102, 1, "");
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with start in onResume, so start and release bracket each resumed period of the
        // screen.
        lifecycleHelper.release();

        LogUtils2.logInfo("MSC=>MSCActivity onPause {0}", l0());
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.start();

        LogUtils2.logInfo("MSC=>MSCActivity onResume {0}", l0());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        lifecycleHelper.handleFocusChange(hasFocus);

        LogUtils2.logInfo("MSC=>MSCActivity onWindowFocusChanged {0}", l0());
    }

    @Override
    public void onRestart() {
        super.onRestart();

        LogUtils2.logInfo("MSC=>MSCActivity onRestart {0}", l0());
    }


    @Override
    public void onStart() {
        super.onStart();

        LogUtils2.logInfo("MSC=>MSCActivity onStart {0}", l0());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils2.logInfo("MSC=>MSCActivity onNewIntent {0}", l0());
    }

    @Override
    public void onStop() {
        super.onStop();

        LogUtils2.logInfo("MSC=>MSCActivity onStop {0}", l0());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        lifecycleHelper.cancel();

        LogUtils2.logInfo("MSC=>MSCActivity onDestroy {0}", l0());
    }

    /**
     * 解决系统修改字体导致页面内的字体变形的问题。
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            // Example: a system font scale of 1.3 is rewritten to 1 and pushed back through
            // updateConfiguration; when it is already 1 nothing is updated, so repeated calls skip
            // the update.
            if (config != null && config.fontScale != 1) {
                config.fontScale = 1;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }
}
