/*
 * ButterKnife binder that looks up the card's two child views by id, assigns them to its fields,
 * and clears them again on unbind. Each constructor first asks PatchProxy whether a redirect is
 * registered for it; if so, the call is dispatched there and the rest of the body is skipped.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AggreagationSubSpecGoodsCard_ViewBinding implements Unbinder {
  public AggreagationSubSpecGoodsCard target;
    public static ChangeQuickRedirect changeQuickRedirect;

  @UiThread
  public AggreagationSubSpecGoodsCard_ViewBinding(AggreagationSubSpecGoodsCard target) {
    // The card is both target and source, so the views are found inside the card itself; this
    // delegated binding runs before the redirect check below.
    this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "f23a1df263dda56e6beb100680713d7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "f23a1df263dda56e6beb100680713d7e");
            return;
        }
  }

  @UiThread
  public AggreagationSubSpecGoodsCard_ViewBinding(AggreagationSubSpecGoodsCard target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "caf80974a744e70fe8b743c7ab61e570", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "caf80974a744e70fe8b743c7ab61e570");
        return;
    }
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error.
    target.goodsImageView = Utils.findRequiredViewAsType(source, R.id.view_goods_image, "field 'goodsImageView'", NewGoodsImageView.class);
    target.multiSpecSubGoodsCard = Utils.findRequiredViewAsType(source, R.id.view_sub_goods_card, "field 'multiSpecSubGoodsCard'", NewMultiSpecSubGoodsCard.class);
  }

    @Override
    public void unbind() {
        AggreagationSubSpecGoodsCard target = this.target;
        if (target == null) {
            // A second unbind fails here, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.goodsImageView = null;
        target.multiSpecSubGoodsCard = null;
    }
}
