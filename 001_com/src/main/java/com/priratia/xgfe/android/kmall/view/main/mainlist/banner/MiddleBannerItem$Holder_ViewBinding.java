/*
 * Sets the single image field of MiddleBannerItem.Holder from the item view by resource id and
 * nulls it on unbind. Calling unbind a second time throws, since the first call clears the holder
 * reference.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.banner;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class MiddleBannerItem$Holder_ViewBinding implements Unbinder {
  private MiddleBannerItem.Holder holder;

  public MiddleBannerItem$Holder_ViewBinding(MiddleBannerItem.Holder holder, View source) {
    this.holder = holder;

    holder.ivMiddleBanner = Utils.a(source, R.id.ivMiddleBanner, "field 'ivMiddleBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiddleBannerItem.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivMiddleBanner = null;
  }
}
