/*
 * Fills a MainKingKongItem.Holder with its two row containers, firstFloor and secondFloor. Each is
 * looked up by id in the inflated item view and cast to LinearLayout.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MainKingKongItem$Holder_ViewBinding implements Unbinder {

  public static ChangeQuickRedirect patchRedirect;
  private MainKingKongItem.Holder target;

  /**
   * Both lookups are required, so a missing id or a view that is not a LinearLayout raises an
   * error naming the field. The item layout must define both rows.
   */
  public MainKingKongItem$Holder_ViewBinding(MainKingKongItem.Holder target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "5ba0ca80e2381d12b3e10384353b867c", 4611686018427387904L, new Class[]{MainKingKongItem.Holder.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "5ba0ca80e2381d12b3e10384353b867c", new Class[]{MainKingKongItem.Holder.class, View.class}, Void.TYPE);
      return;
    }
    this.target = target;
    target.firstFloor = Utils.findRequiredViewAsType(source, R.id.firstFloor, "field 'firstFloor'", LinearLayout.class);
    target.secondFloor = Utils.findRequiredViewAsType(source, R.id.secondFloor, "field 'secondFloor'", LinearLayout.class);
  }

  /**
   * Nothing is released here, so the holder keeps its row references after unbind.
   */
  @Override
  public void unbind() {
  }
}
