/*
 * Connects white-screen detection to the container and page lifecycles by forwarding their events
 * to one WhiteScreenCheckerDelegate owned by the plugin instance. Page callbacks are produced only
 * while the delegate's switch is on. Each callback takes the URL from the event parameter, falls
 * back to the page's current URL, and returns false. On container creation the delegate is first
 * prepared with the app's debug flag. Only if that succeeds is it given a weak activity reference,
 * the service manager, a factory for TitansCheckerStrategyImpl and a scroll listener. Pause,
 * resume and destroy are forwarded as they arrive.
 */
package com.sankuai.titans.adapter.base.observers.white;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.meituan.android.paladin.b;
import com.sankuai.titans.adapter.base.white.CheckerStrategy;
import com.sankuai.titans.adapter.base.white.ILogger;
import com.sankuai.titans.protocol.context.ITitansContainerContext;
import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.lifecycle.ContainerLifeCycleAdapter;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.WebOverrideUrlLoadingParam;
import com.sankuai.titans.protocol.lifecycle.WebPageLifeCycleAdapter;
import com.sankuai.titans.protocol.lifecycle.WebUrlLoadParam;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;
import com.sankuai.titans.protocol.services.IServiceManager;
import com.sankuai.titans.protocol.utils.OnWebEventListener;
import com.sankuai.titans.protocol.utils.WebResourceError;

import java.lang.ref.WeakReference;

/*
 * 白屏插件
 * 将页面与容器的生命周期事件转发给 {@link WhiteScreenCheckerDelegate}
 * 开关关闭时（见{@link WhiteScreenCheckerDelegate#getSwitch()}）不注册页面生命周期回调
 */
@TitansPlugin(
        name = "whiteScreenPlugin",
        version = "21.0.6",
        events = {}
)
public class WhiteScreenPlugin implements ITitansPlugin {

    // Every lifecycle object this plugin returns shares this delegate, so page events and
    // container events act on the same detection state.
    WhiteScreenCheckerDelegate delegate = new WhiteScreenCheckerDelegate();

    static {
        b.c(3388907293178127557L);
    }

    @Override
    public IWebPageLifeCycle getWebPageLifeCycle() {
        // The switch is read when this method runs, so changing it later does not affect an
        // adapter that was already returned.
        if (!delegate.getSwitch()) {
            return null;
        }

        return new WebPageLifeCycleAdapter() {

            @Override
            public boolean onWebOverrideUrlLoading(ITitansWebPageContext context, WebOverrideUrlLoadingParam param) {
                delegate.onWebOverrideUrlLoading(
                        TextUtils.isEmpty(param.getUrl()) ? context.getUrl() : param.getUrl());
                return false;
            }

            @Override
            public boolean onWebUrlLoad(ITitansWebPageContext context, WebUrlLoadParam param) {
                delegate.onWebUrlLoad(
                        TextUtils.isEmpty(param.getUrl()) ? context.getUrl() : param.getUrl());
                return false;
            }

            @Override
            public void onWebReceivedError(ITitansWebPageContext context,WebResourceRequest webResourceRequest,
                    WebResourceError error) {
                delegate.onWebReceivedError();
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onWebReceivedHttpError(ITitansWebPageContext context, WebResourceRequest request, WebResourceResponse errorResponse) {
                delegate.onWebReceivedHttpError(request);
            }

            @Override
            public boolean onConsoleMessage(ITitansWebPageContext context, ConsoleMessage consoleMessage) {
                // The message object is passed through unchanged, and false is returned in every
                // case.
                delegate.onConsoleMessage(consoleMessage);
                return false;
            }

        };
    }

    @Override
    public IContainerLifeCycle getContainerLifeCycle() {
        return new ContainerLifeCycleAdapter() {
            @Override
            public void onContainerCreated(ITitansContainerContext context) {

                boolean isDebug = context.getTitansContext().getAppInfo().isDebugMode();
                // When preparation reports false, nothing below runs: no checker wiring and no
                // scroll listener for this container.
                if (!delegate.prepareConfig(isDebug)) {
                    return;
                }

                // Held weakly so that the delegate and the strategies it builds do not keep a
                // destroyed activity alive.
                WeakReference<Activity> mActivity = new WeakReference<>(context.getActivity());
                IServiceManager serviceManagerRef = context.getTitansContext().getServiceManager();
                delegate.onContainerCreated(
                        mActivity,
                        serviceManagerRef,
                        new WhiteScreenCheckerDelegate.CheckerStrategyProvider() {
                            @Override
                            public CheckerStrategy get(WhiteScreenConfig config, ILogger logger, long detectionStartTs, WeakReference<Activity> activityWeakReference) {
                                return new TitansCheckerStrategyImpl(config, logger, detectionStartTs, activityWeakReference);
                            }
                        }
                );

                // Scroll offsets are dropped; the delegate only learns that a scroll happened.
                context.registerWebEventListener(new OnWebEventListener() {
                    @Override
                    public void onWebViewScrollChanged(int l, int t, int oldl, int oldt) {
                        delegate.onWebViewScrollChanged();
                    }
                });

            }

            @Override
            public void onContainerDestroy(ITitansContainerContext context) {
                delegate.onContainerDestroy();
            }

            @Override
            public void onContainerPause(ITitansContainerContext context) {
                // The activity is read directly from the context here, and its finishing flag goes
                // to the delegate along with the pause.
                delegate.onContainerPause(context.getActivity().isFinishing());
            }

            @Override
            public void onContainerResume(ITitansContainerContext context) {
                delegate.onContainerResume();
            }

        };
    }

    @Override
    public View getDebugItem(Activity activity) {
        return null;
    }

    @Override
    public void onTitansReady(ITitansContext context) {
        // A static call, so it reaches class-level state of the delegate rather than this plugin's
        // delegate instance.
        WhiteScreenCheckerDelegate.onTitansReady();
    }
}
