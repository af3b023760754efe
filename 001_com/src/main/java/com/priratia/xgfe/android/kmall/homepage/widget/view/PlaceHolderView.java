/*
 * A vertical LinearLayout that inflates layout_placeholder into itself and lets callers show or
 * remove its view_bottom child. All three constructors end in the three-argument one, which
 * inflates and looks up bottomView once. setBottomVisible then only changes that child's
 * visibility.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PlaceHolderView extends LinearLayout {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Looked up once after inflation. It is null if the layout has no view_bottom, and
   * setBottomVisible would then throw NullPointerException.
   */
  private View bottomView;

  public PlaceHolderView(Context context) {
    // Chains down to the three-argument constructor, so inflation happens only there.
    this(context, null);
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "319ca476f72f80af54ae97c7a9bcdf24", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "319ca476f72f80af54ae97c7a9bcdf24", new Class[]{Context.class}, Void.TYPE);
    }
  }

  public PlaceHolderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "bb01058d1025cd1723026883d5eeccc9", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "bb01058d1025cd1723026883d5eeccc9", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    }
  }

  public PlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "627c6283eff98c6703ac1cad32299375", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "627c6283eff98c6703ac1cad32299375", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
      return;
    }
    LayoutInflater.from(context).inflate(R.layout.layout_placeholder, this, true);
    // Setting orientation after inflating still stacks the inflated children vertically, because
    // layout runs later.
    setOrientation(VERTICAL);
    bottomView = findViewById(R.id.view_bottom);
  }

  public void setBottomVisible(boolean visible) {
    // The boolean is boxed as a Byte of 1 or 0 for PatchProxy's argument array.
    if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4a99425fc13225fdf00bb60f30aa260d", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4a99425fc13225fdf00bb60f30aa260d", new Class[]{boolean.class}, Void.TYPE);
      return;
    }
    // GONE rather than INVISIBLE, so a hidden bottom view takes no space and the placeholder
    // shrinks.
    bottomView.setVisibility(visible ? VISIBLE : GONE);
  }
}
