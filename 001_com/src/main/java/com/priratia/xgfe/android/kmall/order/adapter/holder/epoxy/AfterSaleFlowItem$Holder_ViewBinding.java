/*
 * Wires an AfterSaleFlowItem.Holder to its layout. The constructor looks up the six timeline views
 * by id in the source view and stores them in the holder's fields, and unbind clears those fields
 * again. The constructor is marked to run on the UI thread, and unbind may be called only once per
 * binding.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleFlowItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AfterSaleFlowItem.Holder target;

    @UiThread
    public AfterSaleFlowItem$Holder_ViewBinding(AfterSaleFlowItem.Holder target, View source) {
        // When PatchProxy reports that it handles this call, accessDispatch runs in its place and
        // the lookups below are skipped, so target stays unset.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "4570337abe809656e659869f04dd2a17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "4570337abe809656e659869f04dd2a17");
            return;
        }
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and
        // the quoted field name goes into that error message.
        target.ivFinishedNode = Utils.findRequiredViewAsType(source, R.id.iv_finished_node, "field 'ivFinishedNode'", ImageView.class);
        target.vUpperLine = Utils.findRequiredView(source, R.id.v_upper_line, "field 'vUpperLine'");
        target.ivNormalNode = Utils.findRequiredViewAsType(source, R.id.iv_normal_node, "field 'ivNormalNode'", ImageView.class);
        target.vLowerLine = Utils.findRequiredView(source, R.id.v_lower_line, "field 'vLowerLine'");
        target.tvFlowTitle = Utils.findRequiredViewAsType(source, R.id.tv_flow_title, "field 'tvFlowTitle'", TextView.class);
        target.tvFlowTime = Utils.findRequiredViewAsType(source, R.id.tv_flow_time, "field 'tvFlowTime'", TextView.class);
    }

    @Override
    public void unbind() {
        AfterSaleFlowItem.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivFinishedNode = null;
        target.vUpperLine = null;
        target.ivNormalNode = null;
        target.vLowerLine = null;
        target.tvFlowTitle = null;
        target.tvFlowTime = null;
    }
}
