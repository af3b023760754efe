/*
 * Builds a button as a FrameLayout from the same icon-plus-text child layout, styled only by XML
 * attributes, with no theme bean involved. initAttrs reads the sizes, colors, icon name, text and
 * the round and outline flags, inflates the children, then applies the text size, the colors and a
 * GradientDrawable whose fill, stroke and corners depend on those flags. The width and height
 * fields also fix the measured size, and the setters restyle the inflated children afterwards.
 */
package xgfe.android.peacock.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.test.pck_views.R;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import xgfe.android.peacock.widget.icon.PckIcon;

public class PckIconButton extends FrameLayout {
  public PckIconButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(context, attrs);
  }

  public PckIconButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttrs(context, attrs);
  }

  private int width;
  private int height;
  private int borderRadius;
  private float fontSize;
  private int backgroundColor;
  private int borderColor;
  private int textColor;

  private PckIcon icon;
  private TextView textView;

  boolean round = false, outline = false;

  /**
   * The measured size is forced to the width and height fields, which are 0 when pWidth or pHeight
   * is absent.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(width, height);
  }

  /**
   * The fields have no defaults before this point, so every TypedArray fallback is 0, a null
   * string or false.
   */
  private void initAttrs(Context c, AttributeSet attrs) {
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PckIconButton);

    try {
      width = a.getDimensionPixelSize(R.styleable.PckIconButton_pWidth, width);
      height = a.getDimensionPixelSize(R.styleable.PckIconButton_pHeight, height);
      borderRadius = a.getDimensionPixelSize(R.styleable.PckIconButton_pBorderRadius, borderRadius);
      fontSize = a.getDimensionPixelSize(R.styleable.PckIconButton_pFontSize, (int) fontSize);
      backgroundColor =
          a.getColor(R.styleable.PckIconButton_pBackgroundColor, backgroundColor);
      borderColor = a.getColor(R.styleable.PckIconButton_pBorderColor, borderColor);
      textColor = a.getColor(R.styleable.PckIconButton_pTextColor, textColor);
      iconName = a.getString(R.styleable.PckIconButton_pIconName);
      content = a.getString(R.styleable.PckIconButton_android_text);
      // The round and outline flags are read only here; changing them later does not redraw the
      // background.
      round = a.getBoolean(R.styleable.PckIconButton_isRound, false);
      outline = a.getBoolean(R.styleable.PckIconButton_isOutLine, false);
    } finally {
      a.recycle();
    }

    View rootView =
        LayoutInflater.from(getContext()).inflate(R.layout.icon_button_item, this, true);
    icon = (PckIcon) rootView.findViewById(R.id.pckIcon);
    textView = (TextView) rootView.findViewById(R.id.textView);

    // Here LayoutParams resolves to FrameLayout.LayoutParams, sized in pixels.
    setLayoutParams(new LayoutParams(width, height));
    setTextSize(fontSize);
    GradientDrawable gd = new GradientDrawable();
    // Outline style: transparent fill, border and text take the background color
    if (outline) {
      gd.setColor(Color.TRANSPARENT);
      // The stroke is fixed at 1 pixel in both styles, and pBorderColor and pTextColor are not
      // used when outline is set.
      gd.setStroke(1, backgroundColor);
      setTextColor(backgroundColor);
    } else {
      gd.setColor(backgroundColor);
      gd.setStroke(1, borderColor);
      setTextColor(textColor);
    }
    if (round) {
      // Half the shorter side gives fully rounded ends; for example 120 by 40 pixels gives a
      // radius of 20, a pill shape.
      gd.setCornerRadius(Math.min(height, width) * 0.5f);
    } else {
      gd.setCornerRadius(borderRadius);
    }
    setBackground(gd);

    // iconName is null when pIconName is absent, and the null is passed to the icon as it is.
    icon.setText(iconName);
    textView.setText(content);
  }

  private CharSequence content;
  private float defaultFontSize = 12.0f;
  private int defaultTextColor = 0xFF000000;
  private String iconName = null, extraName = null;

  /**
   * The icon and the label always share one color and one size, so the pair can only be styled
   * together.
   */
  public void setTextColor(int color) {
    icon.setTextColor(color);
    textView.setTextColor(color);
  }

  public void setTextSize(float size) {
    icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  public void setContent(CharSequence content) {
    this.content = content;
    textView.setText(content);
  }

  public CharSequence getContentText() {
    return content;
  }

  /**
   * The int argument goes directly to the icon's setText, bypassing the iconName string read from
   * XML.
   */
  public void setIcon(int text) {
    icon.setText(text);
  }
}
