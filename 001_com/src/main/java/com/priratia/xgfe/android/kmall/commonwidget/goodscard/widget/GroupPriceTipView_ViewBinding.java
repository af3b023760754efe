/*
 * Looks up GroupPriceTipView's two text views by id inside a source view and assigns them, then
 * sets both back to null on unbind. The one-argument constructor uses the tip view itself as the
 * source.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GroupPriceTipView_ViewBinding implements Unbinder {
  /**
   * Static and shared; both constructors read it in their PatchProxy checks.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    public GroupPriceTipView target;

    @UiThread
    public GroupPriceTipView_ViewBinding(GroupPriceTipView target) {
        // The field lookups happen in this delegated call, before the check that follows.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "99ef29e12a802ac7d52eb3f891c6ce12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "99ef29e12a802ac7d52eb3f891c6ce12");
            return;
        }
    }

    @UiThread
    public GroupPriceTipView_ViewBinding(GroupPriceTipView target, View source) {

        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "9833af9ed47de9ba5eec9b52601baf65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "9833af9ed47de9ba5eec9b52601baf65");
            return;
        }
        this.target = target;

        // Both lookups throw if an id is missing from source or the view is not a TextView, so the
        // tip layout must define both.
        target.allPriceTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_all_price_title, "field 'allPriceTitleTV'", TextView.class);
        target.moreTV = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'moreTV'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupPriceTipView target = this.target;
        if (target == null) {
            // Calling unbind twice throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.allPriceTitleTV = null;
        target.moreTV = null;
    }
}
