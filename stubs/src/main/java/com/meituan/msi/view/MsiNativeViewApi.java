// Stand-in for the MSI container SDK's native view API base (not in the first commit). The SDK lays native views
// over its page's web view; here the page is the activity, and an inserted view goes on top of its content.
package com.meituan.msi.view;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.meituan.msi.bean.e;

public abstract class MsiNativeViewApi<V extends View, P> {

    /** Creates the component's view. */
    public abstract V c(e context, JsonObject info, P param);

    /** Updates the component's view; true when it took the update. */
    public abstract boolean x(e context, V view, int viewId, int operationType, JsonObject info, P param);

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
