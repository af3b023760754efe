/*
 * Connects the child views of a NewDetailCartButton to its public fields and later clears them.
 * The two-argument constructor assigns each field from the source view by its layout id, passing a
 * description string that names the field; the one-argument form uses the button itself as the
 * source. unbind can run once per binding: it clears target first and then nulls every view field
 * on the button.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.button;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class NewDetailCartButton_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Button being bound; null after unbind, which is how a second unbind is detected.
     */
    private NewDetailCartButton target;

    public NewDetailCartButton_ViewBinding(NewDetailCartButton target) {
        // Binding happens in the delegated constructor, before this constructor's own patch check
        // runs.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "19a173b8a44dd68eee16c1fe2c9085ce", 4611686018427387904L, new Class[]{NewDetailCartButton.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "19a173b8a44dd68eee16c1fe2c9085ce", new Class[]{NewDetailCartButton.class}, Void.TYPE);
        }
    }

    public NewDetailCartButton_ViewBinding(NewDetailCartButton target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "92aacb3819178f9db4e5f44abcf41cda", 4611686018427387904L, new Class[]{NewDetailCartButton.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "92aacb3819178f9db4e5f44abcf41cda", new Class[]{NewDetailCartButton.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        target.vDefaultAdd = Utils.a(source, R.id.addCart, "field 'vDefaultAdd'");
        target.vgSubAddRoot = Utils.a(source, R.id.subAddRoot, "field 'vgSubAddRoot'", ViewGroup.class);
        target.ivAdd = Utils.a(source, R.id.add, "field 'ivAdd'", ImageButton.class);
        target.ivSub = Utils.a(source, R.id.sub, "field 'ivSub'", ImageButton.class);
        target.tvCount = Utils.a(source, R.id.count, "field 'tvCount'", EditText.class);
        target.tvErrorInfo = Utils.a(source, R.id.tvErrorInfo, "field 'tvErrorInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading into a local and clearing the field before nulling the views means a repeated
        // call fails at the null check instead of touching the button again.
        NewDetailCartButton target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vDefaultAdd = null;
        target.vgSubAddRoot = null;
        target.ivAdd = null;
        target.ivSub = null;
        target.tvCount = null;
        target.tvErrorInfo = null;
    }

}
