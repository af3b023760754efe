/*
 * Fills SavingAssistantTipLayout's one TextView field and clears it again. The single-argument
 * form uses the layout itself as the search root. The two-argument form stores the target and
 * looks up tv_tip, unless the PatchProxy hook reports a registered patch, in which case it
 * dispatches to that patch instead. unbind may be called once per successful binding.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SavingAssistantTipLayout_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SavingAssistantTipLayout target;

    @UiThread
    public SavingAssistantTipLayout_ViewBinding(SavingAssistantTipLayout target) {
        // The layout is both target and source, as it is the parent of its inflated children.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr,this,changeQuickRedirect2,false,"52e7beda4d4b2a78e6ec3ec68c88b4b9",4611686018427387904L)){
            PatchProxy.accessDispatch(objArr,this,changeQuickRedirect2,false,"52e7beda4d4b2a78e6ec3ec68c88b4b9");
        }
    }

    @UiThread
    public SavingAssistantTipLayout_ViewBinding(SavingAssistantTipLayout target, View source) {
        Object[] objArr = {target,source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr,this,changeQuickRedirect2,false,"a38f503f0f9ee1e087f549c5adf25f1a",4611686018427387904L)){
            PatchProxy.accessDispatch(objArr,this,changeQuickRedirect2,false,"a38f503f0f9ee1e087f549c5adf25f1a");
        } else {
            this.target = target;
            // Throws if tv_tip is missing under source or is not a TextView.
            target.tvSavingAssistantTip = Utils.findRequiredViewAsType(source, R.id.tv_tip,
                "field 'tvSavingAssistantTip'", TextView.class);
        }
    }

    @Override
    public void unbind() {
        SavingAssistantTipLayout target = this.target;
        // A repeated unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Dropping the reference leaves the layout holding no bound view.
        target.tvSavingAssistantTip = null;
    }

}
