/*
 * Activity routed at /mmp on top of the framework's base page activity. On creation it turns on
 * hardware acceleration, registers the custom APIs, records itself with RouterManager and builds a
 * CommonWidget. The widget's outcomes go back to the page as message code 102, with result 0 for
 * success and 1 for cancel or error. Each lifecycle override calls super first and logs the app
 * id. Resume, pause, destroy and focus changes are also passed on to the widget.
 */
package com.priratia.xgfe.android.kmall.mmp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.HeraActivity;
import com.priratia.xgfe.android.kmall.commonwidget.CommonWidget;
import com.priratia.xgfe.android.kmall.component.router.RouterManager;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageEmitter;
import com.priratia.xgfe.android.kmall.screenshot.utils.XGScreenShotManager;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mmp")
public class MMPActivity extends HeraActivity implements XGScreenShotManager.ScreenShotInfoProvider {
    static {
        b.c(-8582759924750161370L);
    }

    public CommonWidget commonWidget;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already on the window when the base class sets
        // up its content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
        MMPCustomApis.register();
        AppLogger.info("MMP=>MMPActivity onCreate {0}", getMmpAppId());
        RouterManager.getInstance().addActivity(this);
        initWidgets();
        // Must be assigned here: onResume, onPause, onDestroy and onWindowFocusChanged all call
        // into commonWidget without a null check, and they run after onCreate.
        commonWidget = new CommonWidget(this, null);
        commonWidget.setCallback(new CommonWidget.WidgetCallback() {
            @Override
            public void onSuccess(String args) {
                // Code 102 with 0 means success; cancel and error both send 1 with an empty
                // payload, so the receiver cannot tell those two apart.
                MessageEmitter.emitMessageWithCode(102, 0, "");
            }

            @Override
            public void onCancel(String args) {
                MessageEmitter.emitMessageWithCode(102, 1, "");
            }

            @Override
            public void onError(String args) {
                MessageEmitter.emitMessageWithCode(102, 1, "");
            }
        });
    }

    @Override
    public Bundle getShotScreenInfo() {
        return new Bundle();
    }

    private void initWidgets() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.info("MMP=>MMPActivity onNewIntent {0}", getMmpAppId());
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.info("MMP=>MMPActivity onStart {0}", getMmpAppId());
    }

    @Override
    public void onResume() {
        super.onResume();
        commonWidget.onResume();
        AppLogger.info("MMP=>MMPActivity onResume {0}", getMmpAppId());
    }

    @Override
    public void onPause() {
        super.onPause();
        commonWidget.onPause();
        AppLogger.info("MMP=>MMPActivity onPause {0}", getMmpAppId());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.info("MMP=>MMPActivity onStop {0}", getMmpAppId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        commonWidget.onDestroy();
        AppLogger.info("MMP=>MMPActivity onDestroy {0}", getMmpAppId());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        commonWidget.onWindowFocusChanged(hasFocus);
        AppLogger.info("MMP=>MMPActivity onWindowFocusChanged {0}", getMmpAppId());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        AppLogger.info("MMP=>MMPActivity onRestart {0}", getMmpAppId());
    }

}
