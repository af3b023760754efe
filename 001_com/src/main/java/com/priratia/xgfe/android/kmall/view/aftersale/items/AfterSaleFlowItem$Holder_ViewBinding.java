/*
 * Wires the six views of an after-sale progress row into an AfterSaleFlowItem.Holder, and clears
 * them again. The constructor finds each id in the given root view. It casts the two node icons
 * and the two texts to their types and keeps both connector lines as plain View. unbind sets every
 * field and the target to null and refuses a second call.
 */
package com.priratia.xgfe.android.kmall.view.aftersale.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleFlowItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private AfterSaleFlowItem.Holder target;

    public AfterSaleFlowItem$Holder_ViewBinding(AfterSaleFlowItem.Holder target, View source) {
        // If PatchProxy reports a redirect for this constructor, the call goes through
        // accessDispatch instead, and none of the fields below are assigned.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "3a2abbad72aeca0016e0bb8e56b5e9af", 4611686018427387904L, new Class[]{AfterSaleFlowItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "3a2abbad72aeca0016e0bb8e56b5e9af", new Class[]{AfterSaleFlowItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // Throws if the id is missing or the view has the wrong type. The quoted field name
        // appears in the error message.
        target.ivFinishedNode = Utils.findRequiredViewAsType(source, R.id.iv_finished_node, "field 'ivFinishedNode'", ImageView.class);
        // findRequiredView only checks that the id exists. No cast is made, because the connector
        // lines are used only through View methods.
        target.vUpperLine = Utils.findRequiredView(source, R.id.v_upper_line, "field 'vUpperLine'");
        target.ivNormalNode = Utils.findRequiredViewAsType(source, R.id.iv_normal_node, "field 'ivNormalNode'", ImageView.class);
        target.vLowerLine = Utils.findRequiredView(source, R.id.v_lower_line, "field 'vLowerLine'");
        target.tvFlowTitle = Utils.findRequiredViewAsType(source, R.id.tv_flow_title, "field 'tvFlowTitle'", TextView.class);
        target.tvFlowTime = Utils.findRequiredViewAsType(source, R.id.tv_flow_time, "field 'tvFlowTime'", TextView.class);
    }

    @Override
    public void unbind() {
        AfterSaleFlowItem.Holder target = this.target;
        // Setting target to null first marks the binding as spent, so another unbind reaches the
        // IllegalStateException below.
        if (target != null) {
            this.target = null;
            target.ivFinishedNode = null;
            target.vUpperLine = null;
            target.ivNormalNode = null;
            target.vLowerLine = null;
            target.tvFlowTitle = null;
            target.tvFlowTime = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
