/*
 * A full-screen trampoline activity that routes an incoming intent to a PageRouter and reports the
 * outcome. onCreate takes one of three paths. A component-changed intent is checked and its stored
 * original intent started. An intent with no route-name extra takes its route from the data URI
 * and refreshes the registry. Otherwise the route and the page intent are read from extras after a
 * legality check. The router found supplies the theme, the view and the enter, leave and result
 * callbacks. Both startActivity overloads finish this activity. Failures go to ArbiterHook and
 * EventReporter with a kind code.
 */
package com.sankuai.meituan.router;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.router.event.EventReporter;
import com.sankuai.meituan.router.event.LogEvent;

/**
 * 中转页面
 */

public class ArbiterLoadingActivity extends Activity {

    static {
        PaladinLoader.record(-6783905405125498277L);
    }

    /**
     * Converts density-independent pixels to pixels using the current display metrics, truncating
     * the result: 26dp at density 2.0 gives 52.
     */
    private int dpToPx(float dp) {
        DisplayMetrics metric = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metric);
    }

    private Intent pageIntent;
    private PageRouter pageRouter;

    /**
     * Sends one failure to two places: to ArbiterHook, tagged "NORMAL-" plus src or "default",
     * with the intent and its page origin as extras; and to EventReporter as a failed route (0) of
     * the given kind. An empty errMsg becomes "" so neither gets null.
     */
    private void reportError(Intent intent, String src, int kind, String errMsg) {
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "";
        }
        Bundle extra = new Bundle();
        String pageFrom = null;
        if (intent != null) {
            extra.putParcelable("err_info_intent", intent);
            pageFrom = IntentUtils.getPageFrom(intent);
        }
        if (!TextUtils.isEmpty(pageFrom)) {
            extra.putString("router_page_from", pageFrom);
        }
        ArbiterHook.reportError("NORMAL-" + (TextUtils.isEmpty(src) ? "default" : src)
                , new RuntimeException(errMsg)
                , extra);
        EventReporter.getInstance().recordRouteResult(intent, 0, kind, errMsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        // A window feature must be requested before any content is set, so this has to precede
        // setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        intent.setExtrasClassLoader(LogEvent.class.getClassLoader());//为事件日志对象修复类加载器，否则将不能反序列化
        // When this flag is set, the real target is the parcelable "originIntent". After the
        // legality check it is started, and the overridden startActivity then finishes this
        // activity.
        if (intent.getBooleanExtra("componentChanged", false)) {
            //判断意图的合法性
            boolean isIntentLegal = IntentUtils.isIntentLegal(this, intent);
            if (!isIntentLegal) {//拒绝跳转
                reportSecurityError(intent, null);
                finish();
                return;
            }
            startActivity((Intent) intent.getParcelableExtra("originIntent"));
            EventReporter.getInstance().recordRouteResult(intent, 1, 0, null);
            return;
        }
        String routeName = intent.getStringExtra(":k:i:r:");
        if (TextUtils.isEmpty(routeName)) {
            Uri data = intent.getData();
            if (data != null) {
                routeName = data.getScheme() + "://" + data.getAuthority() + data.getPath();
            }
            // Only this path refreshes the registry before the lookup. Here the page intent is a
            // copy of the incoming intent.
            RouteRegistry.refresh();
            pageIntent = new Intent(intent);
        } else {
            boolean isIntentLegal = IntentUtils.isIntentLegal(this, intent);
            if (!isIntentLegal) {//判断意图的合法性
                reportSecurityError(intent, routeName);
                finish();
                return;
            }
            // The extra may be missing. A null pageIntent is replaced by an empty intent before
            // onEnter.
            pageIntent = intent.getParcelableExtra(":k:i:e:o:i:");
        }
        // Kind 3 marks a missing router. reportSecurityError uses kind 4 for an illegal intent.
        pageRouter = RouteRegistry.findPageRouter(routeName);
        if (pageRouter == null) {
            reportError(intent, routeName, 3,
                    "No page router found:" + intent);
            finish();
            return;
        }
        int themeId = pageRouter.getThemeResId();
        // -1 is PageRouter's default and means no extra theme.
        if (themeId != -1) {
            getTheme().applyStyle(themeId, true);
        }
        View pageView = pageRouter.createView(this);
        // When the router gives no view, a centered 26dp progress spinner on a transparent
        // full-size layout is shown instead.
        if (pageView == null) {
            LinearLayout layout = new LinearLayout(this);
            pageView = layout;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(layoutParams);
            layout.setVerticalGravity(Gravity.CENTER);
            layout.setHorizontalGravity(Gravity.CENTER);
            layout.setBackgroundColor(Color.TRANSPARENT);
            ProgressBar progressBar = new ProgressBar(this);
            layout.addView(progressBar, dpToPx(26), dpToPx(26));
        }
        setContentView(pageView);
        if (pageIntent == null) {
            pageIntent = new Intent();
        }
        // The default onEnter finishes this activity at once. The success record below is written
        // either way.
        pageRouter.onEnter(this, pageIntent);
        EventReporter.getInstance().recordRouteResult(intent, 1, 0, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pageRouter stays null when onCreate returned early, so onLeave runs only for pages that
        // were routed.
        if (pageRouter != null) {
            pageRouter.onLeave(this, pageIntent);
        }
    }

    // 启动其他页面后关闭中转页面
    @Override
    public void startActivity(Intent intent) {
        startActivity(intent, null);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Every launch from this activity, through either overload, also finishes it.
        super.startActivity(intent, options);
        finish();
    }

    //页面路由流程中拦截后，统一的安全错误上报方法
    private void reportSecurityError(Intent intent, String routeName) {
        reportError(intent, routeName, 4,
                "Security error illegal params:" + intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the router, whose default passes them on as this activity's result.
        // Without a router they are passed on directly. The activity finishes in both cases,
        // between the PrivacyAop before and after calls.
        PrivacyAop.beforeActivityResult();
        if (pageRouter != null) {
            pageRouter.onResult(this, pageIntent, requestCode, resultCode, data);
        } else {
            setResult(resultCode, data);
        }
        finish();
        PrivacyAop.afterActivityResult();
    }
}
