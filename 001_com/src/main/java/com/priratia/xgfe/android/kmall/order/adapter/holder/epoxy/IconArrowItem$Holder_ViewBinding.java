/*
 * Binds IconArrowItem.Holder's views from an inflated item and routes taps on two views, bottomMsg
 * and v_container, to Holder.click through debouncing listeners. The constructor keeps references
 * to those two clickable views so unbind can detach their listeners. unbind also clears the
 * holder's view fields.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class IconArrowItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public IconArrowItem.Holder target;
    /**
     * Kept only so unbind can remove the listener set on it; containerView serves the same purpose
     * for v_container.
     */
    public View bottomMsgView;
    public View containerView;

    @UiThread
    public IconArrowItem$Holder_ViewBinding(IconArrowItem.Holder target, View source) {
        // If the patch hook takes the constructor, no views or listeners are set here, and a later
        // unbind finds target null and returns.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "a7698f55f85634622b3c329e698366dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "a7698f55f85634622b3c329e698366dc");
            return;
        }
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightMsg = Utils.findRequiredViewAsType(source, R.id.rightMsg, "field 'rightMsg'", TextView.class);
        target.topMsg = Utils.findRequiredViewAsType(source, R.id.topMsg, "field 'topMsg'", TextView.class);
        target.topMsgArea = Utils.findRequiredView(source, R.id.topMsgArea, "field 'topMsgArea'");
        // bottomMsg is both a field and a click source, so one lookup serves both: it is found as
        // a plain View and then cast to TextView.
        View view = Utils.findRequiredView(source, R.id.bottomMsg, "field 'bottomMsg' and method 'click'");
        target.bottomMsg = Utils.castView(view, R.id.bottomMsg, "field 'bottomMsg'", TextView.class);
        bottomMsgView = view;
        // The debouncing listener ignores a tap that arrives too soon after the previous one, so
        // Holder.click is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.rightTag = Utils.findRequiredViewAsType(source, R.id.rightTag, "field 'rightTag'", TextView.class);
        target.rightMsgIcon = Utils.findRequiredViewAsType(source, R.id.rightMsgIcon, "field 'rightMsgIcon'", ImageView.class);
        // v_container is only a click source, so the holder has no field for it.
        view = Utils.findRequiredView(source, R.id.v_container, "method 'click'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag; a second unbind returns here before touching views it
        // has already released.
        if (this.target == null) {
            return;
        }
        this.target.title = null;
        this.target.rightMsg = null;
        this.target.topMsg = null;
        this.target.topMsgArea = null;
        this.target.bottomMsg = null;
        this.target.rightTag = null;
        this.target.rightMsgIcon = null;
        this.target = null;

        // The listeners reference target, so detaching them means the views no longer keep the
        // holder reachable.
        bottomMsgView.setOnClickListener(null);
        bottomMsgView = null;
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
