/*
 * Attaches an arrow row's views and click handling to its holder. The constructor looks up the
 * title and content text views and keeps the root view. It then installs a debouncing click
 * listener on that root, which forwards each accepted click to the holder's clickItem.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ArrowItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrowItem.Holder target;
    public View view;

    @UiThread
    public ArrowItem$Holder_ViewBinding(final ArrowItem.Holder holder, View view) {
        // A supported PatchProxy dispatch replaces the whole constructor, so in that case no views
        // and no listener are set.
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "960f43810acda74e6ab8b4e840d24bac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "960f43810acda74e6ab8b4e840d24bac");
            return;
        }
        this.target = holder;
        holder.tvTitle = Utils.findRequiredViewAsType(view, R.id.arrow_title, "field 'tvTitle'", TextView.class);
        holder.tvContent = Utils.findRequiredViewAsType(view, R.id.arrow_content, "field 'tvContent'", TextView.class);
        this.view = view;
        // DebouncingOnClickListener drops a click that follows an accepted one too quickly, so
        // rapid taps reach clickItem only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                holder.clickItem(view);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
