// Stand-in for the MSI container SDK's native view API base (not in the first commit). The SDK lays native views
// over its page's web view; here the page is the activity, and an inserted view goes on top of its content.
// A component API that makes no view of its own gets the view class it names as V, made for the page and
// given its parameters (ParamView).
package com.meituan.msi.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.meituan.msi.bean.e;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class MsiNativeViewApi<V extends View, P> {

    /** A component view that shows its parameters. */
    public interface ParamView<P> {
        void applyParam(P param);
    }

    /** Creates the component's view: the view class named as V, for the page, with the parameters. */
    @SuppressWarnings("unchecked")
    public V c(e context, JsonObject info, P param) {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type viewType = ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            V view = ((Class<V>) viewType).getConstructor(Context.class).newInstance(context.r());
            x(context, view, 0, 0, info, param);
            return view;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    /** Updates the component's view; true when it took the update. */
    @SuppressWarnings("unchecked")
    public boolean x(e context, V view, int viewId, int operationType, JsonObject info, P param) {
        if (!(view instanceof ParamView)) {
            return false;
        }
        ((ParamView<P>) view).applyParam(param);
        return true;
    }

    /** Inserts the component into the page: its view goes on top of the page's content. */
    public void o(e context, P param) {
        V view = c(context, new JsonObject(), param);
        if (view == null) {
            context.onError(500, "view is null");
            return;
        }
        ((ViewGroup) context.r().findViewById(android.R.id.content)).addView(view);
        context.onSuccess(null);
    }
}
