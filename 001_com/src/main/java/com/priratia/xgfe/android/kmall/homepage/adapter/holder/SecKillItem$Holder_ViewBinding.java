/*
 * Connects a SecKillItem.Holder to its inflated layout. The constructor looks up six views in the
 * source view by resource id, casts each one to its expected type and stores it in the matching
 * public field of the holder, and unbind later clears those fields again. The holder reference is
 * kept only between these two calls, so unbind must follow construction and does its work at most
 * once.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.timecounter.MainTimeCounterView;

public class SecKillItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SecKillItem.Holder target;

    /**
     * When PatchProxy reports a redirect, the call is dispatched and returns before target is
     * stored, so a later unbind finds no target and does nothing.
     */
    public SecKillItem$Holder_ViewBinding(SecKillItem.Holder target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "e15f2786e65f123b993f6d0c31304a2c", 4611686018427387904L, new Class[]{SecKillItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "e15f2786e65f123b993f6d0c31304a2c", new Class[]{SecKillItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // Every lookup is required: ButterKnife's findRequiredViewAsType fails when the id is
        // absent from source, and the quoted field name only labels that failure.
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.seckill_goods_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.secKillLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.secKill_layout, "field 'secKillLayout'", LinearLayout.class);
        target.activityTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activity_title_tv, "field 'activityTitle'", TextView.class);
        target.stateTV = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.stateDec_tv, "field 'stateTV'", TextView.class);
        target.tcv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.timecounterView, "field 'tcv'", MainTimeCounterView.class);
        target.secKillShowMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.secKill_show_more, "field 'secKillShowMore'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads and then clears target before touching the fields, so a repeated unbind stops at
        // the null check instead of clearing the fields twice.
        SecKillItem.Holder target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.mRecyclerView = null;
        target.secKillLayout = null;
        target.activityTitle = null;
        target.stateTV = null;
        target.tcv = null;
        target.secKillShowMore = null;
    }
}
