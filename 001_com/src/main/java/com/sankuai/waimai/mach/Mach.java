/*
 * Each instance keeps its container, its bundle, its parsed templates keyed by template id, its
 * native methods by module and method, and its listeners. render must come first: it stores the
 * container and bundle and parses the template, then hands off to reRenderNativeUI, which builds,
 * lays out and attaches the tree. Each stage fails separately, with its own error code, to every
 * RenderListener, and a failure leaves the views already shown in place. The script's JS
 * interfaces call back into this same instance.
 */
package com.sankuai.waimai.mach;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaConstants;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sankuai.waimai.mach.component.TextComponent;
import com.sankuai.waimai.mach.component.ViewComponent;
import com.sankuai.waimai.mach.component.base.MachComponent;
import com.sankuai.waimai.mach.component.cover.CoverComponent;
import com.sankuai.waimai.mach.component.swiper.SwiperComponent;
import com.sankuai.waimai.mach.exception.CalculateLayoutException;
import com.sankuai.waimai.mach.exception.CreateViewTreeException;
import com.sankuai.waimai.mach.exception.ExpressionException;
import com.sankuai.waimai.mach.exception.ParseTemplateException;
import com.sankuai.waimai.mach.exception.UnknownElementTagException;
import com.sankuai.waimai.mach.js.JSInvokeNativeMethod;
import com.sankuai.waimai.mach.js.JsKNBCallback;
import com.sankuai.waimai.mach.js.JsNativeMethod;
import com.sankuai.waimai.mach.js.MachJSEngine;
import com.sankuai.waimai.mach.js.base.callback.JsCallback;
import com.sankuai.waimai.mach.js.jsinterface.BridgeJSInterface;
import com.sankuai.waimai.mach.js.jsinterface.KNBJSInterface;
import com.sankuai.waimai.mach.js.jsinterface.RenderJSInterface;
import com.sankuai.waimai.mach.js.jsinterface.SendEventJSInterface;
import com.sankuai.waimai.mach.lifecycle.LifecycleManager;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.node.VirtualNode;
import com.sankuai.waimai.mach.render.RenderEngine;
import com.sankuai.waimai.mach.utils.UiUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Renders one template bundle into a container: the template (JSON of an ASTTemplate) is parsed,
 * bound to the data into a tree of render nodes (one component per tag), laid out by Yoga at the
 * container's width, and turned into views. The template's script reaches the Mach through the JS
 * interfaces that the Mach puts on its JS engine (native modules, KNB, re-render, events).
 */
public class Mach {

    /**
     * Error codes for onRenderFailed. TEMPLATE covers parse failures, a missing template or
     * container, unknown tags and expression errors; LAYOUT covers a failing Yoga calculation;
     * VIEW covers a failing view build.
     */
    public static final int RENDER_ERROR_TEMPLATE = 1;
    public static final int RENDER_ERROR_LAYOUT = 2;
    public static final int RENDER_ERROR_VIEW = 3;

    public interface MachEventListener {
        void onReceiveEvent(String eventName, Map<String, Object> params);

        void sendEvent(String eventName, Map<String, Object> params);
    }

    public interface ReceiveJsEventListener {
        void onReceiveJsEvent(String eventName, Map<String, Object> params);
    }

    public interface ReRenderListener {
        void onReRender();
    }

    public interface ClickHandler {
        void onClick(View view, RenderNode node);
    }

    public interface LogReport {
        void report(String key, Map<String, Object> values);
    }

    /**
     * One Gson serves all parsing, since Gson instances can be shared across threads.
     */
    private static final Gson GSON = new Gson();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Static, so each new Mach overwrites it with its own activity's application context.
     */
    private static Context sContext;

    private final Activity mActivity;
    private final MachJSEngine mJSEngine;
    private final RenderEngine mRenderEngine;
    /**
     * Parsed templates by template id; a second render with the same id replaces the entry.
     */
    private final Map<String, ASTTemplate> mTemplates = new HashMap<>();
    /**
     * Module name to method name to handler, filled by registerNativeMethod.
     */
    private final Map<String, Map<String, JsNativeMethod>> mInvokeNativeMethodMap = new HashMap<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without a
     * ConcurrentModificationException.
     */
    private final List<RenderListener> mRenderListeners = new CopyOnWriteArrayList<>();
    private ViewGroup mContainer;
    private MachBundle mMachBundle;
    /**
     * Set only after a render has fully succeeded; null before the first success.
     */
    private RenderNode mRootNode;
    private JsKNBCallback mKNBCallback;
    private MachEventListener mEventListener;
    private ReceiveJsEventListener mReceiveJsEventListener;
    private ReRenderListener mReRenderListener;
    private ClickHandler mClickHandler;
    private LogReport mLogReport;

    /**
     * The KNB callback (may be null) hears each KNB call of the script.
     */
    public Mach(Activity activity, MachJSEngine jsEngine, JsKNBCallback knbCallback) {
        mActivity = activity;
        mKNBCallback = knbCallback;
        mRenderEngine = new RenderEngine(activity);
        LifecycleManager.getInstance().init(activity.getApplication());
        sContext = activity.getApplicationContext();
        UiUtil.init(activity);
        mJSEngine = jsEngine;
        // Each interface is registered under the name the script calls it by, and each holds this
        // Mach, so script calls come back to this instance.
        jsEngine.addJavaScriptInterface("bridge", new BridgeJSInterface(this));
        jsEngine.addJavaScriptInterface("knb", new KNBJSInterface(this));
        jsEngine.addJavaScriptInterface("render", new RenderJSInterface(this));
        jsEngine.addJavaScriptInterface("sendEvent", new SendEventJSInterface(this));
    }

    /** The application context of the latest Mach (for shared views such as FontTypeface's). */
    public static Context getContext() {
        return sContext;
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * Reads a template's JSON; text that is no template raises a ParseTemplateException.
     */
    public static ASTTemplate parseTemplate(String json) {
        try {
            // Gson gives null for empty input, and an object without a template element leaves
            // template null; both cases count as no template.
            ASTTemplate template = GSON.fromJson(json, ASTTemplate.class);
            if (template == null || template.template == null) {
                throw new JsonParseException("no template element");
            }
            return template;
        } catch (RuntimeException e) {
            // Gson's syntax errors and the missing-template case above all end up as one
            // ParseTemplateException.
            throw new ParseTemplateException("parse template failed", e);
        }
    }

    /**
     * Renders the bundle's template (its JSON) with the data into the container; the listeners
     * hear how it went.
     */
    public void render(ViewGroup container, MachBundle bundle, String templateJson, Map<String, Object> data) {
        // The container and bundle are stored before parsing. So even after a parse failure, a
        // later reRenderNativeUI works on this bundle, using whatever template its id already maps
        // to.
        mContainer = container;
        mMachBundle = bundle;
        try {
            mTemplates.put(bundle.getTemplateId(), parseTemplate(templateJson));
        } catch (ParseTemplateException e) {
            notifyFailed(RENDER_ERROR_TEMPLATE, e);
            return;
        }
        // No original data here, so the render uses exactly the given data.
        reRenderNativeUI(data, null);
    }

    /**
     * Renders the current template again with new data, in place of the views shown. The original
     * data, when given, fills what the new data leaves out.
     */
    public void reRenderNativeUI(Map data, Map dataOriginal) {
        // Original data goes in first and new data second, so new values win. For example,
        // original {a:1, b:2} with data {b:3} renders {a:1, b:3}, and a null value in data also
        // overrides.
        Map<String, Object> merged = new HashMap<>();
        if (dataOriginal != null) {
            merged.putAll(dataOriginal);
        }
        if (data != null) {
            merged.putAll(data);
        }
        // No bundle yet (render never called), or no parsed template for its id, fails with the
        // template code.
        ASTTemplate template = mMachBundle != null ? getASTTemplateById(mMachBundle.getTemplateId()) : null;
        if (template == null || mContainer == null) {
            notifyFailed(RENDER_ERROR_TEMPLATE, new IllegalStateException("no template to render"));
            return;
        }
        RenderNode root;
        try {
            // Only these two errors are caught here; any other exception from building the tree
            // reaches the caller.
            root = createRenderNode(template.template, merged);
            // Only the root gets the bundle path and this Mach.
            root.setBundlePath(mMachBundle.getBundlePath());
            root.setMach(this);
        } catch (UnknownElementTagException | ExpressionException e) {
            notifyFailed(RENDER_ERROR_TEMPLATE, e);
            return;
        }
        try {
            // An unmeasured container reports width 0, so the screen width is used instead: width
            // 0 on a 1080-pixel display lays out at 1080. Height is left undefined so the content
            // decides it.
            int width = mContainer.getWidth() > 0 ? mContainer.getWidth() : mContainer.getResources().getDisplayMetrics().widthPixels;
            root.getYogaNode().calculateLayout(width, YogaConstants.UNDEFINED);
            root.dispatchLayoutFinished();
        } catch (RuntimeException e) {
            notifyFailed(RENDER_ERROR_LAYOUT, new CalculateLayoutException("calculate layout failed", e));
            return;
        }
        View view;
        try {
            // createView works on the laid-out tree, so layout must have finished first.
            view = mRenderEngine.createView(root);
        } catch (RuntimeException e) {
            notifyFailed(RENDER_ERROR_VIEW, new CreateViewTreeException("create view tree failed", e));
            return;
        }
        // Old views are removed only after the new tree has been built, so any earlier failure
        // leaves the previous render on screen and mRootNode unchanged.
        mContainer.removeAllViews();
        mContainer.addView(view);
        mRootNode = root;
        for (RenderListener listener : mRenderListeners) {
            listener.onRenderSuccess();
        }
    }

    /**
     * Builds depth-first: each node binds its own template element against the whole data map,
     * then its children follow in template order, all sharing the same data.
     */
    private RenderNode createRenderNode(TemplateNode templateNode, Map<String, Object> data) {
        VirtualNode virtualNode = new VirtualNode(templateNode, data);
        // The component comes from the tag first, so an unknown tag anywhere aborts the whole
        // tree.
        RenderNode node = new RenderNode(createComponent(templateNode.getTag()));
        node.setMachTag(templateNode.getTag());
        node.setVirtualNode(virtualNode);
        node.onBind(virtualNode.getBoundNode());
        for (TemplateNode child : templateNode.getChildren()) {
            node.addChild(createRenderNode(child, data));
        }
        return node;
    }

    /**
     * Tag matching is exact and case-sensitive; anything other than the four tags, null included,
     * throws.
     */
    private static MachComponent createComponent(String tag) {
        if ("view".equals(tag)) {
            return new ViewComponent();
        }
        if ("text".equals(tag)) {
            return new TextComponent();
        }
        if ("cover".equals(tag)) {
            return new CoverComponent();
        }
        if ("swiper".equals(tag)) {
            return new SwiperComponent();
        }
        throw new UnknownElementTagException("unknown element tag: " + tag);
    }

    private void notifyFailed(int errorCode, Throwable e) {
        for (RenderListener listener : mRenderListeners) {
            listener.onRenderFailed(errorCode, e);
        }
    }

    public RenderNode getRootNode() {
        return mRootNode;
    }

    public Context getCurrentContext() {
        return mActivity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * View.generateViewId hands out ids that don't clash with resource-generated ones.
     */
    public int getNextId() {
        return View.generateViewId();
    }

    public RenderEngine getRenderEngine() {
        return mRenderEngine;
    }

    public MachJSEngine getJSEngine() {
        return mJSEngine;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    public MachBundle getMachBundle() {
        return mMachBundle;
    }

    public ASTTemplate getASTTemplateById(String templateId) {
        return mTemplates.get(templateId);
    }

    public void addRenderListener(RenderListener listener) {
        mRenderListeners.add(listener);
    }

    public void removeRenderListener(RenderListener listener) {
        mRenderListeners.remove(listener);
    }

    /** Makes a native method callable from the template's script as module.method. */
    public void registerNativeMethod(String module, String method, JsNativeMethod nativeMethod) {
        // A module's map is created on first use; registering the same module and method again
        // replaces the earlier handler.
        Map<String, JsNativeMethod> methods = mInvokeNativeMethodMap.get(module);
        if (methods == null) {
            methods = new HashMap<>();
            mInvokeNativeMethodMap.put(module, methods);
        }
        methods.put(method, nativeMethod);
    }

    /** Makes each method of a V8-style native module callable from the script as module.method. */
    public void registerNativeModule(final JSInvokeNativeMethod module) {
        for (String method : module.methods()) {
            // The wrapper ignores the callback it is given and passes the engine's current JS
            // context, read at each call, so the module answers through that context.
            registerNativeMethod(module.module(), method, new JsNativeMethod() {
                @Override
                public void invoke(String methodName, String params, String callbackId, JsCallback callback) {
                    module.invoke(methodName, params, callbackId, mJSEngine.getJSContext());
                }
            });
        }
    }

    public Map<String, Map<String, JsNativeMethod>> getInvokeNativeMethodMap() {
        // This is the live map itself, so changes by the caller show in this Mach.
        return mInvokeNativeMethodMap;
    }

    public JsKNBCallback getKNBCallback() {
        return mKNBCallback;
    }

    public MachEventListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(MachEventListener listener) {
        mEventListener = listener;
    }

    public ReceiveJsEventListener getReceiveJsEventListener() {
        return mReceiveJsEventListener;
    }

    public void setReceiveJsEventListener(ReceiveJsEventListener listener) {
        mReceiveJsEventListener = listener;
    }

    public ReRenderListener getReRenderListener() {
        return mReRenderListener;
    }

    public void setReRenderListener(ReRenderListener listener) {
        mReRenderListener = listener;
    }

    public ClickHandler getClickHandler() {
        return mClickHandler;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        mClickHandler = clickHandler;
    }

    public LogReport getLogReport() {
        return mLogReport;
    }

    public void setLogReport(LogReport logReport) {
        mLogReport = logReport;
    }
}
