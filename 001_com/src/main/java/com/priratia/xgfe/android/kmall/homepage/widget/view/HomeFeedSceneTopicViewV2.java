/*
 * Second variant of the scene-topic card, styled from color strings rather than images. setBgColor
 * builds the background through createBackground, which turns each string into a color int with
 * resolveColor and makes either a vertical gradient or a solid fill, then passes the first color
 * to PriceFormatter. The image, height and margin hooks from the base class do nothing here.
 * setGoodsViewMargin toggles 3dp insets around the inherited goodsLayout.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;

public class HomeFeedSceneTopicViewV2 extends BaseHomeFeedSceneTopicView {

  public static ChangeQuickRedirect changeQuickRedirect;

  @BindView(R.id.ly_card_bg)
  public LinearLayout cardLY;

  @Override
  public void setGoodsViewMargin(boolean show) {
    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)goodsLayout.getLayoutParams();
    if (show) {
      layoutParams.topMargin = DensityUtils.dp2px(getContext(), 3.0F);
      layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 3.0F);
      layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 3.0F);
    } else {
      layoutParams.topMargin = 0;
      layoutParams.leftMargin = 0;
      layoutParams.rightMargin = 0;
    }
    // Reassigning the params is what requests a new layout pass; editing the object alone would
    // not re-measure the view.
    goodsLayout.setLayoutParams(layoutParams);
  }

  @Override
  public void setBgColor(String[] bgColor) {
    // A null or empty array leaves the current background and price colors untouched.
    if (bgColor == null || bgColor.length == 0) {
      return;
    }

    Drawable background = createBackground(getContext(), bgColor);
    cardLY.setBackground(background);

    // Only the first entry is handed to PriceFormatter, even when the background uses several
    // colors.
    String[] colors = new String[1];
    colors[0] = bgColor[0];
    PriceFormatter.applyColors(getContext(), this, colors, 6);
  }

  /**
   * This override and the three that follow do nothing, so values passed for background image,
   * height and title or see-more margins have no effect on this variant.
   */
  @Override
  public void setBgImg(String bgImg) {
  }

  @Override
  public void setViewHeight(int height) {
  }

  @Override
  public void setMainTitleMargin(int bottom) {
  }

  @Override
  public void setSeeMoreMargin(int bottom) {
  }

  private Drawable createBackground(@NonNull Context context, String[] bgColors) {
    if (PatchProxy.isSupport(new Object[]{context, bgColors}, this, changeQuickRedirect, false,
        "11e444cf90752a4268fbdc08b8bd573c", 4611686018427387904L)) {
      return (Drawable) PatchProxy.accessDispatch(new Object[]{context, bgColors}, this,
          changeQuickRedirect, false, "11e444cf90752a4268fbdc08b8bd573c");
    }
    GradientDrawable gradientDrawable = new GradientDrawable();

    // Two or more colors make a top-to-bottom gradient in array order, and a single color becomes
    // a solid fill. For example, {"#FF0000", "#0000FF"} yields two ints, and the card fades from
    // red at the top to blue at the bottom.
    if (bgColors.length > 1) {
      int[] colors = new int[bgColors.length];
      for (int i = 0; i < bgColors.length; i++) {
        colors[i] = resolveColor(context, bgColors[i]);
      }
      gradientDrawable.setColors(colors);
      gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
    } else {
      // The array has at least one entry here because setBgColor returns early on an empty array.
      gradientDrawable.setColor(resolveColor(context, bgColors[0]));
    }

    // Only the bottom corners are rounded
    float radius = DensityUtils.dp2px(context, 6.0F);
    // The radii array holds x/y pairs for the top-left, top-right, bottom-right and bottom-left
    // corners, so the last four values shape the bottom corners.
    gradientDrawable.setCornerRadii(new float[] {0, 0, 0, 0, radius, radius, radius, radius});

    return gradientDrawable;
  }

  private int resolveColor(@NonNull Context context, String color) {
    if (PatchProxy.isSupport(new Object[]{context, color}, this, changeQuickRedirect, false,
        "bbf97d2dfbb43dae1b256a7f4f8bb688", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[]{context, color}, this,
          changeQuickRedirect, false, "bbf97d2dfbb43dae1b256a7f4f8bb688");
    }
    // Null or empty strings fall back to the white color resource instead of reaching the parser.
    if (TextUtils.isEmpty(color)) {
      return context.getResources().getColor(R.color.color_white);
    }
    try {
      return Color.parseColor(color);
    } catch (Exception ex) {
      return context.getResources().getColor(R.color.color_white);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_home_scene_topic_v2;
  }
}
