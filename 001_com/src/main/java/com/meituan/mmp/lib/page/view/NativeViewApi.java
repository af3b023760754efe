package com.meituan.mmp.lib.page.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.mmp.lib.api.ServiceApi;
import com.meituan.mmp.lib.utils.DisplayUtils;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.msi.view.i;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * An API module whose calls put native views on the mini program's page: a view is inserted under the
 * id its call names (by getViewIdKey), placed by the call's "position" (left, top, width, height in
 * dp), found again by that id for updates and removed by it.
 */
public abstract class NativeViewApi<V extends View> extends ServiceApi {
    private final Map<String, i> views = new HashMap<>();
    private final EventPublisher eventPublisher = new EventPublisher();

    /** The calls that insert, update, remove and operate the module's views. */
    public abstract String[] getNativeViewApiNames();

    /** The name of the call argument that holds the view's id. */
    @NonNull
    public abstract String getViewIdKey();

    public abstract V createView(JSONObject params);

    /** The permissions a call needs; none unless the module says so. */
    public String[] getRequiredPermissions(String event, JSONObject params) {
        return new String[0];
    }

    @Override
    public String[] getPermissions(String event, JSONObject params) {
        return getRequiredPermissions(event, params);
    }

    @Override
    public String[] listApiNames() {
        return getApiNames();
    }

    /** A failed call's result: {"errMsg": message}. */
    public static JSONObject createError(String message) {
        JSONObject error = new JSONObject();
        try {
            error.put("errMsg", message);
        } catch (JSONException ignored) {
            // a plain key and value
        }
        return error;
    }

    /** The id the call names its view by; null without one. */
    public String getViewId(JSONObject params) {
        String key = getViewIdKey();
        return params != null && params.has(key) ? params.optString(key) : null;
    }

    /** Makes the call's view and puts it on the page; null (and the call failed) without an id, a page, or when the id is taken. */
    public V insertView(JSONObject params, IApiCallback callback) {
        String viewId = getViewId(params);
        Activity page = getActivity();
        if (viewId == null || viewId.isEmpty()) {
            callback.onFail(createError("viewId is empty"));
            return null;
        }
        if (page == null) {
            callback.onFail(createError("page not found"));
            return null;
        }
        if (views.containsKey(viewId)) {
            callback.onFail(createError("view already exists"));
            return null;
        }
        V view = createView(params);
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(view, layoutParams(params, null));
        views.put(viewId, new i(view));
        return view;
    }

    /** The holder of the call's view; null (and the call failed) when the page has none by that id. */
    public i getViewWrapper(JSONObject params, IApiCallback callback) {
        i holder = views.get(getViewId(params));
        if (holder == null) {
            callback.onFail(createError("view not found!"));
        }
        return holder;
    }

    /** Moves the view to the call's position, when the call gives one. */
    public void updateView(JSONObject params, String viewId) {
        i holder = views.get(viewId);
        View view = holder != null ? holder.a(View.class) : null;
        if (view != null && params.has("position")) {
            view.setLayoutParams(layoutParams(params, view.getLayoutParams()));
        }
    }

    /** Takes the call's view off the page. */
    public void removeView(JSONObject params, IApiCallback callback) {
        i holder = views.remove(getViewId(params));
        if (holder == null) {
            callback.onFail(createError("view not found!"));
            return;
        }
        View view = holder.a(View.class);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        callback.onSuccess(null);
    }

    /** Where the module's files go before the page keeps them (as wdfile:// paths). */
    public File getTempDir() {
        File dir = new File(getContext().getCacheDir(), "mmp_temp");
        dir.mkdirs();
        return dir;
    }

    public EventPublisher getEventPublisher() {
        return eventPublisher;
    }

    private static ViewGroup.LayoutParams layoutParams(JSONObject params, ViewGroup.LayoutParams current) {
        JSONObject position = params.optJSONObject("position");
        if (position == null) {
            return current != null ? current : new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        FrameLayout.LayoutParams placed = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(position.optInt("width")), DisplayUtils.dpToPx(position.optInt("height")));
        placed.leftMargin = DisplayUtils.dpToPx(position.optInt("left"));
        placed.topMargin = DisplayUtils.dpToPx(position.optInt("top"));
        return placed;
    }

    /** Sends the module's events to the page. */
    public class EventPublisher {

        public void publish(String eventName, JSONObject data, int pageId) {
            publishEvent(eventName, data != null ? data.toString() : null, pageId);
        }

        public void publishRaw(String eventName, String data, int pageId) {
            publishEvent(eventName, data, pageId);
        }
    }
}
