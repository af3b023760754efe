/*
 * A container whose layout, named by getLayoutId, holds a three-hot view and a big tile, and whose
 * children are drawn inside a clip with one rounded corner. onSizeChanged records the current size
 * in bounds, and dispatchDraw rebuilds clipPath from bounds and cornerRadii on every draw before
 * drawing the children. The constructors must allocate bounds, clipPath and cornerRadii before
 * initCornerRadii fills the array. The two annotated child fields are assigned by
 * ThreeHotOneActivityView_ViewBinding.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;

public class ThreeHotOneActivityView extends BaseNHotMActivityView {

  public static ChangeQuickRedirect patchRedirect16;
  @BindView(R.id.three_hot)
  public ThreeHotView threeHotView;
  @BindView(R.id.firstTile)
  public BigTileView bigTileView;
  public RectF bounds;
  public Path clipPath;

  /**
   * Eight values in the layout Path.addRoundRect expects: an x radius and a y radius for each
   * corner, in the order top-left, top-right, bottom-right, bottom-left.
   */
  public float[] cornerRadii;

  /**
   * Each constructor allocates the drawing objects before calling initCornerRadii, which writes
   * into cornerRadii and needs the array to exist.
   */
  public ThreeHotOneActivityView(Context context) {
    super(context);
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect16;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
        "22fe2ff7b20640898c737b2811f6e279", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
          "22fe2ff7b20640898c737b2811f6e279");
    } else {
      bounds = new RectF();
      clipPath = new Path();
      cornerRadii = new float[8];
      initCornerRadii();
    }
  }

  public ThreeHotOneActivityView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Object[] objArr = {context, attrs};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect16;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
        "0c8c831c25bf12fc56a5580c75685e4a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
          "0c8c831c25bf12fc56a5580c75685e4a");
    } else {
      bounds = new RectF();
      clipPath = new Path();
      cornerRadii = new float[8];
      initCornerRadii();
    }
  }

  public ThreeHotOneActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect16;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
        "8a03c3167ba8c3c2e62839985e3a6a7d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
          "8a03c3167ba8c3c2e62839985e3a6a7d");
    } else {
      bounds = new RectF();
      clipPath = new Path();
      cornerRadii = new float[8];
      initCornerRadii();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.three_hot_one_activity_view;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    ChangeQuickRedirect changeQuickRedirect = patchRedirect16;
    if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw),
        new Integer(oldh)}, this, changeQuickRedirect, false, "bb6b869a52543c834869f477db9ebe7c",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw),
          new Integer(oldh)}, this, changeQuickRedirect, false,
          "bb6b869a52543c834869f477db9ebe7c");
      return;
    }
    // bounds covers the whole view in its own coordinates, and it stays at zero size until the
    // first size change.
    bounds.set(0, 0, w, h);
    super.onSizeChanged(w, h, oldw, oldh);
  }

  @Override
  public void dispatchDraw(Canvas canvas) {

    ChangeQuickRedirect changeQuickRedirect = patchRedirect16;
    if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false,
        "25535fffb06119ffb09762e43fc6dbe9", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false,
          "25535fffb06119ffb09762e43fc6dbe9");
    } else {
      // The path is rebuilt on every draw so it follows the latest bounds. The reset keeps
      // rectangles from earlier sizes out of the clip.
      clipPath.reset();
      clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
      // The clip is set before super.dispatchDraw, so every child is drawn inside the shape. This
      // view's own background is drawn earlier, in View.draw, and is not clipped.
      canvas.clipPath(clipPath);
      super.dispatchDraw(canvas);
    }
  }

  // only the bottom-right corner (radii index 4 and 5) is rounded
  private void initCornerRadii() {

    ChangeQuickRedirect changeQuickRedirect = patchRedirect16;
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "b5d06c2947274c61788dc296e131d8b0", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "b5d06c2947274c61788dc296e131d8b0");
    } else {
      // The loop leaves cornerRadii as {0, 0, 0, 0, r, r, 0, 0}, where r is 8 dp converted to
      // pixels by DensityUtils.dp2px.
      float radius = DensityUtils.dp2px(getContext(), 8.0F);

      for (int i = 0; i < 8; i++) {
        if (i == 4 || i == 5) {

          cornerRadii[i] = radius;
        } else {
          cornerRadii[i] = 0;
        }
      }

    }
  }
}
