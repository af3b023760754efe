/*
 * Looks up six views by id inside a root view, checks their types and stores them in
 * ReceiverModifyActivity's fields, and unbind() sets those fields and the link to the activity
 * back to null. A binding can be unbound only once.
 */
package com.priratia.xgfe.android.kmall.shop.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ReceiverModifyActivity_ViewBinding implements Unbinder {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    private ReceiverModifyActivity target;

    public ReceiverModifyActivity_ViewBinding(ReceiverModifyActivity target) {
        // Binds against the window's decor view, so the activity's content must already be in its
        // window, or a required lookup throws.
        this(target, target.getWindow().getDecorView());
        Object[] args = {target};
        // This check runs only after the two-argument constructor has bound the views, so a patch
        // here can add to the binding but cannot replace it.
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "33a7b1534f588a417bba681bd01c251b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "33a7b1534f588a417bba681bd01c251b");
        }
    }

    public ReceiverModifyActivity_ViewBinding(ReceiverModifyActivity target, View source) {
        Object[] args = {target, source};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "2671d2215287380fbf362ed16171a7aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "2671d2215287380fbf362ed16171a7aa");
        } else {
            this.target = target;

            target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
            target.etReceiverName = Utils.findRequiredViewAsType(source, R.id.etReceiverName, "field 'etReceiverName'", EditText.class);
            target.btnDeleteName = Utils.findRequiredViewAsType(source, R.id.btnDeleteName, "field 'btnDeleteName'", ImageView.class);
            target.etReceiverPhone = Utils.findRequiredViewAsType(source, R.id.etReceiverPhone, "field 'etReceiverPhone'", EditText.class);
            target.btnDeletePhone = Utils.findRequiredViewAsType(source, R.id.btnDeletePhone, "field 'btnDeletePhone'", ImageView.class);
            // The view's id is R.id.save, while the field is btnSave; the quoted string only names
            // the field in the error raised when the view is missing or has another type.
            target.btnSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'btnSave'", Button.class);
        }
    }

    @Override
    public void unbind() {
        ReceiverModifyActivity target = this.target;
        // The first unbind() nulls this.target, so a second call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnBack = null;
        target.etReceiverName = null;
        target.btnDeleteName = null;
        target.etReceiverPhone = null;
        target.btnDeletePhone = null;
        target.btnSave = null;
    }
}
