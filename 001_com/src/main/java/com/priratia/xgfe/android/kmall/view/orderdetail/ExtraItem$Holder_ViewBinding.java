/*
 * Fills the title, description and top spacing fields of an ExtraItem holder from its layout, and
 * clears them again on unbind. There are no click listeners to attach or remove.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class ExtraItem$Holder_ViewBinding implements Unbinder {
    private ExtraItem.Holder target;

    public ExtraItem$Holder_ViewBinding(ExtraItem.Holder target, View source) {
        this.target = target;

        target.vTopSpace = Utils.findRequiredViewAsType(source, R.id.top_space, "field 'vTopSpace'", Space.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        ExtraItem.Holder target = this.target;
        // A null target shows that unbind already ran, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vTopSpace = null;
        target.tvTitle = null;
        target.tvDesc = null;
    }
}
