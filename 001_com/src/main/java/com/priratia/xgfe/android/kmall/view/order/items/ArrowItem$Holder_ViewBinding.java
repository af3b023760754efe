/*
 * Connects an ArrowItem.Holder to its row view. The constructor fills the title and content text
 * fields and sets a debouncing click listener on the whole view that passes the tapped view to
 * clickItem. unbind clears the fields, removes the listener and drops both references, and a
 * repeat call throws.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class ArrowItem$Holder_ViewBinding implements Unbinder {
  private ArrowItem.Holder target;

  /**
   * Kept so unbind can remove the listener from this view.
   */
  private View source;

  public ArrowItem$Holder_ViewBinding(final ArrowItem.Holder target, View source) {
    this.target = target;

    target.tvTitle = Utils.a(source, R.id.arrow_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.a(source, R.id.arrow_content, "field 'tvContent'", TextView.class);
    this.source = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickItem(view);
      }
    });
  }

  @Override
  public void unbind() {
    ArrowItem.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;

    // After this, taps on the view no longer reach the holder.
    source.setOnClickListener(null);
    source = null;
  }
}
