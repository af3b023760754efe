/*
 * Connects the saving-assistant dialog to three views in its layout and later drops those
 * references. Construction looks up a close view, a height-capped recycler list and a confirm
 * button under the given root and stores them in the dialog's fields. unbind nulls the same three
 * fields and the stored target, and a second unbind call throws. Both constructors first ask the
 * PatchProxy hook whether a replacement is registered, and when one is, the lookups are skipped.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.peacock.widget.button.PckButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.widget.MaxHeightRecyclerView;

public class SavingAssistantDialog_ViewBinding implements Unbinder {
    /**
     * Static slot read by the PatchProxy checks; while it holds no patch, the normal constructor
     * bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SavingAssistantDialog target;

    @UiThread
    public SavingAssistantDialog_ViewBinding(SavingAssistantDialog target) {
        // Uses the window's decor view as the search root, so views anywhere in the dialog window
        // can be found; this delegation runs before the patch check below.
        this(target, target.getWindow().getDecorView());
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr,this,changeQuickRedirect2,false,"6dc6c3d43a5212ba16f10b294b84bd61",4611686018427387904L)){
            PatchProxy.accessDispatch(objArr,this,changeQuickRedirect2,false,"6dc6c3d43a5212ba16f10b294b84bd61");
        }
    }

    @UiThread
    public SavingAssistantDialog_ViewBinding(SavingAssistantDialog target, View source) {
        Object[] objArr = {target,source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr,this,changeQuickRedirect2,false,"bd921b24d86cde86ef1645490774f658",4611686018427387904L)){
            PatchProxy.accessDispatch(objArr,this,changeQuickRedirect2,false,"bd921b24d86cde86ef1645490774f658");
        } else {
            this.target = target;
            // findRequiredView throws if no view with this id exists under source, naming the
            // field in its message.
            target.viewClose = Utils.findRequiredView(source, R.id.view_assistant_close, "field 'viewClose'");
            // The AsType variant also casts the found view to MaxHeightRecyclerView and fails if
            // the view is of another type.
            target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyler_view_assistant,
                    "field 'recyclerView'", MaxHeightRecyclerView.class);
            target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_assistant_confirm, "field 'btConfirm'",
                    PckButton.class);
        }
    }

    @Override
    public void unbind() {
        SavingAssistantDialog target = this.target;
        // Guards against a second unbind, since target is cleared just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewClose = null;
        target.recyclerView = null;
        target.btConfirm = null;
    }
}
