/*
 * Looks up the six views of a SecKillItem.Holder in the given source view, stores them on the
 * holder's public fields, and clears them again in unbind. The constructor first asks PatchProxy
 * whether a redirect is registered in patchRedirect. If one is, the call goes to accessDispatch
 * and nothing is bound, so target stays null.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.seckill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.timecounter.MainTimeCounterView;

public class SecKillItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private SecKillItem.Holder target;

    public SecKillItem$Holder_ViewBinding(SecKillItem.Holder target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "f64096b233b35964463f97c74de289b2", 4611686018427387904L, new Class[]{SecKillItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "f64096b233b35964463f97c74de289b2", new Class[]{SecKillItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        // Keeping target is what lets unbind clear this same holder later. It is only set on the
        // normal path.
        this.target = target;
        target.mRecyclerView = Utils.a(source, R.id.seckill_goods_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.secKillLayout = Utils.a(source, R.id.secKill_layout, "field 'secKillLayout'", LinearLayout.class);
        target.activityTitle = Utils.a(source, R.id.activity_title_tv, "field 'activityTitle'", TextView.class);
        target.stateTV = Utils.a(source, R.id.stateDec_tv, "field 'stateTV'", TextView.class);
        target.tcv = Utils.a(source, R.id.timecounterView, "field 'tcv'", MainTimeCounterView.class);
        target.secKillBtn = Utils.a(source, R.id.secKill_btn, "field 'secKillBtn'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SecKillItem.Holder target = this.target;
        if (target != null) {
            // Nulling target before clearing the fields makes a second unbind call skip this
            // branch and reach the IllegalStateException below.
            this.target = null;
            target.mRecyclerView = null;
            target.secKillLayout = null;
            target.activityTitle = null;
            target.stateTV = null;
            target.tcv = null;
            target.secKillBtn = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
