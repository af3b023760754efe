/*
 * Connects a PromotionHolder to views found under a given root view. The constructor fills the
 * holder's iconTag, content and arrow fields and puts a debouncing click listener on the root view
 * that forwards clicks to the holder's click method. unbind undoes all of this. The binding keeps
 * both the holder and the root view so unbind can clear them, and it can be unbound only once.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PromotionItem$PromotionHolder_ViewBinding implements Unbinder {
    /**
     * When PatchProxy reports support for a call through patchRedirect, the call goes to
     * PatchProxy.accessDispatch and the body shown is skipped; each method and constructor here
     * runs this check before its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private PromotionItem.PromotionHolder target;
    private View rootView;

    public PromotionItem$PromotionHolder_ViewBinding(PromotionItem.PromotionHolder target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "d4dc73cac60c30e2820c2a9647ab75a7", 4611686018427387904L, new Class[]{PromotionItem.PromotionHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "d4dc73cac60c30e2820c2a9647ab75a7", new Class[]{PromotionItem.PromotionHolder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        target.iconTag = Utils.a(source, R.id.iconTag, "field 'iconTag'", TextView.class);
        target.content = Utils.a(source, R.id.content, "field 'content'", TextView.class);
        target.arrow = Utils.a(source, R.id.arrow, "field 'arrow'", ImageView.class);
        // findRequiredView throws when R.id.root is absent under source, so a layout without it
        // fails at bind time rather than at the first click.
        View view = Utils.findRequiredView(source, R.id.root, "method 'click'");
        this.rootView = view;
        // The listener captures the target parameter itself, not this.target, so it keeps calling
        // the holder until unbind detaches it from rootView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.isSupport(new Object[]{clickedView}, this, patchRedirect, false, "3a5f03a4ceb1f2c7ce03b5b7eb46708d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{clickedView}, this, patchRedirect, false, "3a5f03a4ceb1f2c7ce03b5b7eb46708d", new Class[]{View.class}, Void.TYPE);
                } else {
                    target.click(clickedView);
                }
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PromotionItem.PromotionHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iconTag = null;
        target.content = null;
        target.arrow = null;
        // Removing the listener drops the root view's reference to the anonymous listener and,
        // through it, to the holder.
        this.rootView.setOnClickListener(null);
        this.rootView = null;
    }
}
