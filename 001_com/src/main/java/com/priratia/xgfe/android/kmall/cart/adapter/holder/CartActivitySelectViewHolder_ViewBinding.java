/*
 * Binds CartActivitySelectViewHolder to its views. The constructor looks up the tvIconTag,
 * tvContent and ivPick views by id into the holder's fields and routes clicks on the root view to
 * selectActivity. unbind undoes all of this and may run only once per binding.
 */
package com.priratia.xgfe.android.kmall.cart.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CartActivitySelectViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CartActivitySelectViewHolder target;
    public View rootView;

    @UiThread
    public CartActivitySelectViewHolder_ViewBinding(CartActivitySelectViewHolder target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "26a8de7d73832ae2c9f8b81c382f3080", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "26a8de7d73832ae2c9f8b81c382f3080");
            return;
        }

        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing from the layout or the view has another type.
        target.iconTag = Utils.findRequiredViewAsType(source, R.id.tvIconTag, "field 'iconTag'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'content'", TextView.class);
        target.ivPick = Utils.findRequiredViewAsType(source, R.id.ivPick, "field 'ivPick'", ImageView.class);

        rootView = Utils.findRequiredView(source, R.id.root, "method 'selectActivity'");
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a fast double tap calls selectActivity once.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectActivity();
            }
        });
    }

    @Override
    public void unbind() {
        CartActivitySelectViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iconTag = null;
        target.content = null;
        target.ivPick = null;

        // The listener captures the holder, so detaching it stops the root view from keeping the
        // holder reachable after unbinding.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
