// Stand-in for the Recce SDK's root view (outside code, not served). The SDK runs the page's bundle in its own
// engine; no engine runs here: a started page renders nothing and a bundle method has no result. Starting a page
// makes the bridges of its package and of the registered providers, and hands them the page, as the engine does
// before the bundle calls them.
package com.meituan.android.recce.views.base.rn.root;

import android.widget.FrameLayout;

import com.meituan.android.recce.bridge.RecceBridge;
import com.meituan.android.recce.bridge.b;
import com.meituan.android.recce.bridge.d;
import com.meituan.android.recce.bridge.e;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.context.RecceOptions;
import com.meituan.android.recce.events.RecceEventResult;
import com.meituan.android.recce.views.base.rn.pkg.ReccePackage;

import java.util.HashMap;
import java.util.Map;

public class RecceRootView extends FrameLayout {
    public final RecceContext recceContext;
    private final ReccePackage reccePackage;
    private final Map<String, RecceBridge> bridges = new HashMap<>();
    private boolean running;

    public RecceRootView(RecceOptions options) {
        super(options.context);
        recceContext = RecceContext.builder(options.context, options.url, options.business)
                .callback(options.callback).exceptionHandler(options.exceptionHandler).build();
        reccePackage = options.reccePackage;
    }

    public RecceRootView(RecceContext recceContext) {
        super(recceContext.context);
        this.recceContext = recceContext;
        reccePackage = null;
    }

    public void startRecceApplication() {
        running = true;
        if (reccePackage != null) {
            bridges.putAll(reccePackage.getCustomApis());
        }
        for (d provider : b.providers()) {
            for (Map.Entry<String, Class<? extends e>> api : provider.getCustomApis().entrySet()) {
                if (!bridges.containsKey(api.getKey())) {
                    try {
                        bridges.put(api.getKey(), api.getValue().newInstance());
                    } catch (ReflectiveOperationException ex) {
                        throw new IllegalStateException("bridge " + api.getKey(), ex);
                    }
                }
            }
        }
        for (RecceBridge bridge : bridges.values()) {
            if (bridge instanceof e) {
                ((e) bridge).attach(recceContext);
            }
        }
    }

    public void unmountRecceApplication() {
        running = false;
        bridges.clear();
    }

    public boolean isRunning() {
        return running;
    }

    /** The bridge the page's bundle calls under the name, while the page runs. */
    public RecceBridge getBridge(String name) {
        return bridges.get(name);
    }

    /** Calls a method of the running bundle: null, since no bundle runs. */
    public RecceEventResult executeRust(String method, Object[] args) {
        return null;
    }

    public void appear() {
    }

    public void disappear() {
    }

    public void toForeground() {
    }

    public void toBackground() {
    }

    /** Whether the bundle took the back key: no bundle runs to take it. */
    public boolean onBackPressed() {
        return false;
    }
}
