/*
 * Makes a GridView report the full height of its content. onMeasure keeps the parent's width spec
 * but swaps the height spec for a very large AT_MOST bound, so GridView measures every row instead
 * of stopping at the space it was offered. Each constructor and onMeasure first offer the call to
 * PatchProxy, and onMeasure runs its own body only when isSupport is false.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 不滚动、显示所有内容的GridView
 */
public class KingKongGridView extends GridView {
  public static ChangeQuickRedirect changeQuickRedirect;

  public KingKongGridView(Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b80207061982036a84e0f4bd9407a56c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b80207061982036a84e0f4bd9407a56c", new Class[]{Context.class}, Void.TYPE);
    }
  }

  public KingKongGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "494b619d18f963e44b20d74e4fef5114", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "494b619d18f963e44b20d74e4fef5114", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    }

  }

  public KingKongGridView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "3443032d0a51e94b0cebf0faa2d25d62", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "3443032d0a51e94b0cebf0faa2d25d62", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public KingKongGridView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr),new Integer(defStyleRes)}, this, changeQuickRedirect, false, "ae9743014e0d74c06bf6206a44c78704", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE,Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr),new Integer(defStyleRes)}, this, changeQuickRedirect, false, "ae9743014e0d74c06bf6206a44c78704", new Class[]{Context.class, AttributeSet.class, Integer.TYPE,Integer.TYPE}, Void.TYPE);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "c114d468613535923d5908b309bcab94", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "c114d468613535923d5908b309bcab94", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
    } else {
      // MeasureSpec keeps the mode in the top two bits, so the size has to fit in the remaining
      // 30. Integer.MAX_VALUE >> 2 is 536870911, which fits. With AT_MOST, GridView adds row
      // heights up to that bound, which no real grid reaches, so every row is counted.
      int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
      // The incoming heightMeasureSpec is dropped, so even an EXACTLY height from the parent does
      // not cap the measured height.
      super.onMeasure(widthMeasureSpec, expandSpec);
    }

  }
}
