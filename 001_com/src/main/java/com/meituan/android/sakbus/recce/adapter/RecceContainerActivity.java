/*
 * Translucent host activity that renders a page in a RecceRootView and lets a bus service run
 * methods on it. onCreate parses the intent's data string for the page URL and serviceId, binds
 * the ReccePageService that BusCore holds for that id, builds the RecceContext with its error and
 * load callbacks, then attaches and starts the root view. A local "recce_invoke_async_action"
 * broadcast with a matching serviceId makes it fetch the queued AsyncCall from the page service
 * and run it through executeRust. Load, render, error, result and close events go to BusCore's
 * event listener keyed by serviceId. Lifecycle callbacks map to foreground/background or
 * appear/disappear on the root view.
 */
package com.meituan.android.sakbus.recce.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.android.recce.RecceCallback;
import com.meituan.android.recce.common.bridge.knb.KnbResultHandler;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.events.RecceEventResult;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.proxy.BusProxy;
import com.meituan.android.sakbus.core.proxy.PageProxy;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.android.sakbus.protocol.server.BusPageServer;
import com.meituan.android.sakbus.protocol.server.param.HeadlessParam;
import com.meituan.android.sakbus.protocol.utils.ForegroundChecker;
import com.meituan.android.sakbus.protocol.utils.log.LogDispatcher;
import com.meituan.android.sakbus.recce.ReccePageService;
import com.meituan.android.sakbus.recce.utils.TranslucentUtils;

import java.net.URLDecoder;

public class RecceContainerActivity extends RecceBaseActivity {

    static {
        PaladinLoader.register(-2760693832455971820L);
    }

    /**
     * Stays null until initRecce runs. Every method except startRecceApplication checks it before
     * use.
     */
    public RecceRootView recceRootView;

    public ViewGroup container;

    public RecceContext recceContext;

    public ReccePageService pageService;

    /**
     * Read from the intent's query and may be null. It keys both broadcast filtering and every
     * event sent to BusCore.
     */
    public String serviceId;

    public String pageUrl;

    /**
     * Written in onStop and read and cleared in onResume, so it picks between toForeground and
     * appear.
     */
    public boolean inBackground;

    /**
     * Volatile, so the write in onRenderFinished is visible wherever onBackPressed reads it.
     */
    public volatile boolean rendered = false;

    /**
     * Local broadcasts reach every registered container, so only intents with this activity's
     * serviceId are handled. TextUtils.equals also matches when both ids are null. A missing
     * message id becomes -1 and is still looked up.
     */
    public BroadcastReceiver invokeAsyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String serviceId = intent.getStringExtra("recce_invoke_async_action_service_id");
                LogDispatcher.log("invokeAsyncReceiver serviceId: " + serviceId);
                if (TextUtils.equals(RecceContainerActivity.this.serviceId, serviceId)) {
                    int messageId = intent.getIntExtra("recce_invoke_async_action_message_id", -1);
                    LogDispatcher.log("invokeAsyncReceiver messageId:" + messageId);
                    RecceAdapter.AsyncCall message = findMessage(messageId);
                    if (message != null) {
                        executeAsyncCall(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish to suppress the closing animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registered first inside the try, so a later exception still leaves it registered for
            // onDestroy to remove.
            LocalBroadcastManager.getInstance(this).registerReceiver(invokeAsyncReceiver,
                    new IntentFilter("recce_invoke_async_action"));

            TranslucentUtils.makeActivityTranslucent(this);

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }


            // A pageType of "half" makes the status bar transparent, with content drawn under it.
            if (TextUtils.equals(getQueryParam(getIntent().getDataString(), "pageType"), "half")) {
                setStatusBarColor2(this, Color.TRANSPARENT);
            }

            FrameLayout root = new FrameLayout(this);
            root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container = root;
            setContentView(root);

            pageUrl = getPageUrl(getIntent().getDataString());
            serviceId = getQueryParam(getIntent().getDataString(), "serviceId");
            // bindPageService, initRecce and startRecceApplication must run in this order:
            // starting dereferences the context and view that initRecce creates.
            bindPageService(serviceId);
            initRecce(pageUrl);
            startRecceApplication();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getPageUrl(String oripageUrl) {
        if(!TextUtils.isEmpty(oripageUrl))
            return oripageUrl.startsWith("https") || oripageUrl.startsWith("http") ? oripageUrl : getQueryParam(oripageUrl, "url");
        else
            return "";
    }

    private RecceAdapter.AsyncCall findMessage(int messageId) {
        if (pageService == null) {
            return null;
        }
        return pageService.getPageItem(messageId);
    }

    /**
     * URLDecoder.decode without a charset uses the platform default and turns '+' into a space. A
     * malformed escape throws, and the input is then returned unchanged.
     */
    public static String urlDecode(String url) {
        try {
            return URLDecoder.decode(url);
        } catch (Exception e) {

        }
        return url;
    }

    public static String getQueryParam(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            // Uri already decodes the outer "url" value, and urlDecode decodes it a second time
            // before it is parsed as a nested URI.
            String surl = uri.getQueryParameter("url") != null ? uri.getQueryParameter("url") : "";
            Uri surlUri = Uri.parse(urlDecode(surl));
            String param = surlUri.getQueryParameter(name);	//一次解析
            if(!TextUtils.isEmpty(param))
            {
                return  param;
            }
            return uri.getQueryParameter(name);
        } catch (Throwable e) {
           return null;
        }
    }

    private void bindPageService(String serviceId) {
        BusProxy busProxy = BusCore.getInstance().getProxy(serviceId);
        // If no matching proxy or server is found, pageService stays null, findMessage returns
        // null, and broadcasts are ignored.
        if (!(busProxy instanceof PageProxy)) return;
        BusPageServer server = ((PageProxy) busProxy).getPageServer();
        if (server instanceof ReccePageService) {
            this.pageService = (ReccePageService)server;
        }
    }

    private void initRecce(String url) {
        recceContext = RecceContext.builder(this,url,"sakbus").exceptionHandler(createExceptionHandler()).callback(createRecceListener()).build();
        recceRootView = new RecceRootView(recceContext);
    }

    /**
     * Results map as follows: a null result becomes onFailure with 404, an error result becomes
     * onFailure with its code and name, and anything else is onSuccess. If recceRootView is null,
     * the callback is never called.
     */
    private void executeAsyncCall(RecceAdapter.AsyncCall message) {
        if (message == null) {
            return;
        }
        HeadlessParam param = message.getParams();
        BusCallback callback = message.getCallback();
        if (param == null || callback == null) {
            return;
        }
        if (recceRootView != null) {
            Log.i("sakbus","serviceid is "+serviceId
                    +",message.getParam().method :" + param.methodName);
            RecceEventResult recceEventResult = recceRootView.executeRust(param.methodName, param.args);
            if (recceEventResult == null) {
                callback.onFailure("call", 404, "recceEventResult is null");
            } else if (recceEventResult.getError() != null) {
                callback.onFailure("call", recceEventResult.getError().code(), recceEventResult.getError().errorName());
            } else {
                callback.onSuccess(recceEventResult.getResult());
            }
        }

    }

    private RecceExceptionHandler createExceptionHandler() {
        return new RecceExceptionHandler() {
            @Override
            public void handleException(int exceptionCode, String exceptionMessage, Throwable throwable) {
                String exceptionCodeString = String.valueOf(exceptionCode);
                // Codes are classified by their decimal prefix: 101xx or 104xx become a load
                // error, 103xx a render error, and all others are ignored. A negative code starts
                // with "-" and so never matches.
                if (exceptionCodeString.startsWith("101") || exceptionCodeString.startsWith("104")) {
                    BusCore.getInstance().getEventListener()
                            .onEvent(serviceId, "bus_event_load_error_", null);
                } else if (exceptionCodeString.startsWith("103")) {
                    BusCore.getInstance().getEventListener()
                            .onEvent(serviceId, "bus_event_render_error_", null);
                }
            }

            @Override
            public void handleNotifyError(int i, String s, String s1) {

            }
        };
    }

    private RecceCallback createRecceListener() {
        return new RecceCallback() {
            @Override
            public void onLoadStarted() {

            }

            @Override
            public void onLoadFinished(String s,String s1) {
                BusCore.getInstance().getEventListener()
                        .onEvent(serviceId, "bus_event_load_finished_", null);

            }

            @Override
            public void onRenderFinished(String s) {
                // Set before the event is sent. From here on, back presses go to the root view
                // first.
                rendered = true;
                BusCore.getInstance().getEventListener()
                        .onEvent(serviceId, "bus_event_render_finished_", null);
            }

            @Override
            public void onProgress(int i, int i1) {

            }
        };
    }

    private void startRecceApplication() {
        // Only the addView is guarded. The two calls below rely on initRecce having built
        // recceContext and recceRootView.
        if (recceRootView != null && container != null) {
            container.addView(recceRootView);
        }
        recceContext.setUrl(pageUrl);
        recceRootView.startRecceApplication();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recceRootView != null) {
            // On the first resume inBackground is false, so appear runs. After the whole app
            // returns from the background, toForeground runs instead.
            if (inBackground) {
                inBackground = false;
                recceRootView.toForeground();
            } else {
                recceRootView.appear();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Tells apart the whole app going to the background from another activity covering this
        // one.
        inBackground = ForegroundChecker.isAppInBackground(this);
        if (recceRootView != null) {
            if (inBackground) {
                recceRootView.toBackground();
            } else {
                recceRootView.disappear();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregistered before the view is unmounted, so no async call can run against a dismantled
        // view. The closed event is sent even when serviceId is null.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(invokeAsyncReceiver);
        if (recceRootView != null) {
            recceRootView.unmountRecceApplication();
        }
        BusCore.getInstance().getEventListener().onEvent(serviceId, "bus_event_closed_", "");
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrivacyAop.beforeActivityResult();
        super.onActivityResult(requestCode, resultCode, data);
        // The raw result Intent goes to the bus listener first and then to KnbResultHandler, both
        // inside the privacy hooks.
        BusCore.getInstance().getEventListener().onEvent(serviceId,
                "bus_event_activity_result_", data);
        KnbResultHandler.onActivityResult(this,requestCode, resultCode, data);
        PrivacyAop.afterActivityResult();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KnbResultHandler.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Until rendering finishes, back uses the default behavior. After that the root view gets
        // first chance, and super runs only when it returns false.
        if (recceRootView != null && rendered) {
            if (!recceRootView.onBackPressed()){
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
