/*
 * React Native layout shadow node that adds safe area insets onto its own padding or margin. The
 * padding and margin set from JS are stored per spacing type in two arrays that start as NaN.
 * setLocalData takes a SafeAreaProps (mode, edges, insets) and applies it at once. The prop
 * setters mark the node dirty, so onBeforeLayout applies the insets again. When the mode changes,
 * the old mode's edges are first set back to their JS values, and only then are the insets applied
 * to the new mode.
 */
package com.priratia.xgfe.android.kmall.mrn.safeareaview;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.annotations.ReactPropGroup;
import com.facebook.react.uimanager.NativeViewHierarchyOptimizer;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ViewProps;

import java.util.EnumSet;

public class SafeAreaViewShadowNode extends LayoutShadowNode {

  /**
   * Stays null until setLocalData receives a SafeAreaProps; until then applyInsets does nothing.
   */
  @Nullable
  public SafeAreaProps safeAreaProps;

  /**
   * Set by setPaddings and setMargins, because the super setters overwrite an edge with the plain
   * JS value and drop the inset.
   */
  public boolean dirty = false;
  public float[] paddingValues = new float[ViewProps.PADDING_MARGIN_SPACING_TYPES.length];
  public float[] marginValues = new float[ViewProps.PADDING_MARGIN_SPACING_TYPES.length];

  public SafeAreaViewShadowNode(){
    super();
    // NaN marks a spacing type that JS never set, so applyInsets skips it and does not treat it as
    // 0.
    for (int i=0;i<ViewProps.PADDING_MARGIN_SPACING_TYPES.length;i++){
      paddingValues[i] = Float.NaN;
      marginValues[i] = Float.NaN;
    }
  }

  /**
   * 计算刘海高度，并设置padding或margin
   */
  private void applyInsets() {
    // Only the array of the current mode is read, so in margin mode the JS padding passes through
    // unchanged.
    if (safeAreaProps == null) {
      return;
    }
    final float[] spacings;
    if (safeAreaProps.getMode() == EdgeMode.PADDING) {
      spacings = paddingValues;
    } else {
      spacings = marginValues;
    }

    float paddingTop = 0;
    float paddingBottom = 0;
    float paddingLeft = 0;
    float paddingRight = 0;

    // Later checks win, so a specific edge overrides the vertical or horizontal value, which
    // overrides the all-sides value. Example: spacings[8]=10 and spacings[1]=4 gives top 4 and 10
    // on the other three edges.
    float spacingAll = spacings[8];
    if (!Float.isNaN(spacingAll)) {
      paddingLeft = spacingAll;
      paddingRight = spacingAll;
      paddingTop = spacingAll;
      paddingBottom = spacingAll;
    }

    float spacingVertical = spacings[7];
    if (!Float.isNaN(spacingVertical)) {
      paddingTop = spacingVertical;
      paddingBottom = spacingVertical;
    }

    float spacingHorizontal = spacings[6];
    if (!Float.isNaN(spacingHorizontal)) {
      paddingLeft = spacingHorizontal;
      paddingRight = spacingHorizontal;
    }

    float spacingTop = spacings[1];
    if (!Float.isNaN(spacingTop)) {
      paddingTop = spacingTop;
    }

    float spacingRight = spacings[2];
    if (!Float.isNaN(spacingRight)) {
      paddingRight = spacingRight;
    }

    float spacingBottom = spacings[3];
    if (!Float.isNaN(spacingBottom)) {
      paddingBottom = spacingBottom;
    }

    float spacingLeft = spacings[0];
    if (!Float.isNaN(spacingLeft)) {
      paddingLeft = spacingLeft;
    }

    // Only the JS spacing is converted from DIP to pixels; the inset values below are added
    // without conversion.
    paddingTop = PixelUtil.toPixelFromDIP(paddingTop);
    paddingRight = PixelUtil.toPixelFromDIP(paddingRight);
    paddingBottom = PixelUtil.toPixelFromDIP(paddingBottom);
    paddingLeft = PixelUtil.toPixelFromDIP(paddingLeft);

    EnumSet<Edge> edges = safeAreaProps.getEdges();
    SafeAreaInsets insets = safeAreaProps.getInsets();
    // Edges not listed in the props get no inset but keep their JS spacing.
    float topInset = edges.contains(Edge.TOP) ? insets.top : 0;
    float rightInset = edges.contains(Edge.RIGHT) ? insets.right : 0;
    float bottomInset = edges.contains(Edge.BOTTOM) ? insets.bottom : 0;
    float leftInset = edges.contains(Edge.LEFT) ? insets.left : 0;

    if (safeAreaProps.getMode() == EdgeMode.PADDING) {
      //按照设置padding
      super.setPadding(1, topInset + paddingTop);
      super.setPadding(2, rightInset + paddingRight);
      super.setPadding(3, bottomInset + paddingBottom);
      super.setPadding(0, leftInset + paddingLeft);
    } else {
      //按照设置margin
      super.setMargin(1, topInset + paddingTop);
      super.setMargin(2, rightInset + paddingRight);
      super.setMargin(3, bottomInset + paddingBottom);
      super.setMargin(0, leftInset + paddingLeft);
    }
  }

  @Override
  public void onBeforeLayout(NativeViewHierarchyOptimizer nativeViewHierarchyOptimizer) {
    // The flag is cleared before applying, so each batch of prop changes is applied once per
    // layout pass.
    if (dirty) {
      dirty = false;
      applyInsets();
    }
  }

  /**
   * Stores the new safe area props and applies the insets. When the mode changes,
   * the spacing of the previous mode is restored first.
   *
   * @param data Object that will be set as local data for ShadowNode
   */

  @Override
  public void setLocalData(Object data) {
    if (!(data instanceof SafeAreaProps)) {
      return;
    }
    SafeAreaProps newProps = (SafeAreaProps) data;
    // Without this reset, the edges of the old mode would keep the inset that was added to them
    // after the switch.
    if (safeAreaProps != null
        && safeAreaProps.getMode() != newProps.getMode()) {
      resetInsets(safeAreaProps.getMode());
    }
    safeAreaProps = newProps;
    // The insets are applied right here, so no extra pass in onBeforeLayout is needed.
    dirty = false;
    applyInsets();
  }

  /**
   * 恢复为JS设置的Paddings或Margins
   */
  private void resetInsets(EdgeMode mode) {
    if (mode == EdgeMode.PADDING) {
      // The stored JS values are restored as they are, including NaN for edges that JS never set.
      super.setPadding(1, PixelUtil.toPixelFromDIP(paddingValues[1]));
      super.setPadding(2, PixelUtil.toPixelFromDIP(paddingValues[2]));
      super.setPadding(3, PixelUtil.toPixelFromDIP(paddingValues[3]));
      super.setPadding(0, PixelUtil.toPixelFromDIP(paddingValues[0]));
    } else {
      super.setMargin(1, PixelUtil.toPixelFromDIP(marginValues[1]));
      super.setMargin(2, PixelUtil.toPixelFromDIP(marginValues[2]));
      super.setMargin(3, PixelUtil.toPixelFromDIP(marginValues[3]));
      super.setMargin(0, PixelUtil.toPixelFromDIP(marginValues[0]));
    }
  }


  /**
   * Keeps a copy of the values set from JS (NaN when not a number) before
   * passing them on to the super's setter.
   */

  @Override
  @ReactPropGroup(names = {"padding", "paddingVertical",
      "paddingHorizontal", "paddingStart", "paddingEnd",
      "paddingTop", "paddingBottom", "paddingLeft",
      "paddingRight"})
  public void setPaddings(int index, Dynamic padding) {
    // Maps the prop's position in the names list to its spacing-type slot. A value that is not a
    // number, such as a cleared prop, is stored as NaN so applyInsets ignores it.
    int spacingType = ViewProps.PADDING_MARGIN_SPACING_TYPES[index];
    paddingValues[spacingType] = padding.getType() == ReadableType.Number
        ? (float) padding.asDouble() : Float.NaN;
    super.setPaddings(index, padding);
    // Marking the node dirty makes the next onBeforeLayout add the insets back on top of the new
    // value.
    dirty = true;
  }

  @Override
  @ReactPropGroup(names = {"margin", "marginVertical",
      "marginHorizontal", "marginStart", "marginEnd",
      "marginTop", "marginBottom", "marginLeft",
      "marginRight"})
  public void setMargins(int index, Dynamic margin) {
    int spacingType = ViewProps.PADDING_MARGIN_SPACING_TYPES[index];
    marginValues[spacingType] = margin.getType() == ReadableType.Number
        ? (float) margin.asDouble() : Float.NaN;
    super.setMargins(index, margin);
    // Same flow as setPaddings, but for the margin array, which is used when the mode is not
    // PADDING.
    dirty = true;
  }
}
