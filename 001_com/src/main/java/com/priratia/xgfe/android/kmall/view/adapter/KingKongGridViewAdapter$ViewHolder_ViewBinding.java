/*
 * Sets and clears the two view fields of a KingKongGridViewAdapter.ViewHolder. ButterKnife.bind
 * finds a binding by the target's class name plus _ViewBinding, which this class's name matches,
 * and calls this constructor with the holder and its view. unbind later nulls the same two fields.
 */
package com.priratia.xgfe.android.kmall.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class KingKongGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private KingKongGridViewAdapter.ViewHolder holder;

  public KingKongGridViewAdapter$ViewHolder_ViewBinding(KingKongGridViewAdapter.ViewHolder holder, View view) {
    if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "a3f2edaa4c0cf9b3dec9f2711b49cccb", 4611686018427387904L, new Class[]{KingKongGridViewAdapter.ViewHolder.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "a3f2edaa4c0cf9b3dec9f2711b49cccb", new Class[]{KingKongGridViewAdapter.ViewHolder.class, View.class}, Void.TYPE);
    } else {
      this.holder = holder;

      holder.catName = b.a(view, R.id.category_name_tv, "field 'catName'", TextView.class);
      holder.catIcon = b.a(view, R.id.category_iv, "field 'catIcon'", ImageView.class);
    }

  }

  @Override
  public void unbind() {
    KingKongGridViewAdapter.ViewHolder holder = this.holder;
    // Each binding can be unbound once: this.holder is nulled below, so a second call finds null
    // and throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;
    holder.catName = null;
    holder.catIcon = null;
  }
}
