/*
 * Builds a themed text button as a LinearLayout that inflates a child layout holding an icon and a
 * text view. Construction runs initAttrs once: a theme bean chosen by the pClass attribute fills
 * the fields, XML attributes override them, and the results then style the children and a rounded
 * GradientDrawable background. The width and height fields also fix the measured size. The public
 * setters only restyle the inflated children, so they work only after initAttrs has inflated them.
 */
package xgfe.android.peacock.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.test.pck_views.R;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import xgfe.android.peacock.mvp.AttrReader;
import xgfe.android.peacock.mvp.bean.PckButtonBean;
import xgfe.android.peacock.widget.icon.PckIcon;
import xgfe.android.peacock.widget.uitls.DimenUtils;

public class PckButton extends LinearLayout {
  public PckButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(context, attrs);
  }

  public PckButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttrs(context, attrs);
  }

  public PckButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttrs(context, attrs);
  }

  public PckButton(Context context) {
    super(context);
    initAttrs(context, null);
  }

  private PckIcon icon;
  private TextView textView;
  private int width;
  private int height;
  private int borderRadius;
  private int borderWidth;
  private float fontSize;
  private float alpha;
  private int backgroundColor;
  private int borderColor;
  private int textColor;

  /**
   * The children are measured by super first, then the result is replaced by the fixed width and
   * height fields. With no theme bean and no pWidth or pHeight attribute both stay 0, so the
   * button measures 0 by 0 whatever the parent allows.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(width, height);
  }

  /**
   * Order matters: setDefault must fill the fields before the TypedArray reads, because each read
   * uses the current field as its fallback. Inflation must come before the setters, since
   * setTextColor and setTextSize dereference icon and textView.
   */
  private void initAttrs(Context c, AttributeSet attrs) {
    // attrs is null when the one-argument constructor is used, so only the fallbacks (the bean
    // values or the Java defaults) survive.
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PckButton);
    try {
      String text = a.getString(R.styleable.PckButton_pClass);
      // The bean is looked up by the widget kind "button" and the pClass string. A null result
      // leaves every field at its Java default of 0.
      PckButtonBean data = (PckButtonBean) AttrReader.getInstance()
          .readAttrBean(c, "button", text, PckButtonBean.class);
      setDefault(data);

      // XML attributes override the theme defaults
      width = a.getDimensionPixelSize(R.styleable.PckButton_pWidth, width);
      height = a.getDimensionPixelSize(R.styleable.PckButton_pHeight, height);
      borderRadius = a.getDimensionPixelSize(R.styleable.PckButton_pBorderRadius, borderRadius);
      // getDimensionPixelSize returns an int, so the float fontSize is truncated when it is passed
      // as the fallback; for example 14.6 becomes 14.
      fontSize = a.getDimensionPixelSize(R.styleable.PckButton_pFontSize, (int) fontSize);
      borderWidth = a.getDimensionPixelSize(R.styleable.PckButton_pBorderWidth, borderWidth);
      alpha = a.getFloat(R.styleable.PckButton_pAlpha, alpha);
      backgroundColor = a.getColor(R.styleable.PckButton_pBackgroundColor, backgroundColor);
      borderColor = a.getColor(R.styleable.PckButton_pBorderColor, borderColor);
      textColor = a.getColor(R.styleable.PckButton_pTextColor, textColor);

      this.text = a.getString(R.styleable.PckButton_android_text);
    } finally {
      a.recycle();
    }

    // Passing true attaches the inflated layout to this view, so rootView is this button and the
    // findViewById lookups search its new children.
    View rootView =
        LayoutInflater.from(getContext()).inflate(R.layout.icon_button_item, this, true);
    icon = (PckIcon) rootView.findViewById(R.id.pckIcon);
    textView = (TextView) rootView.findViewById(R.id.textView);

    // Inside this class LayoutParams resolves to LinearLayout.LayoutParams and carries the pixel
    // width and height resolved above.
    setLayoutParams(new LayoutParams(width, height));
    setGravity(Gravity.CENTER);
    setTextSize(fontSize);
    setTextColor(textColor);

    // A single drawable provides the fill, the stroke and the corner rounding, all in the pixel
    // values resolved above.
    GradientDrawable gd = new GradientDrawable();
    gd.setColor(backgroundColor);
    gd.setStroke(borderWidth, borderColor);
    gd.setCornerRadius(borderRadius);
    setBackground(gd);
    // The icon slot of the shared layout is hidden, so this button shows only text.
    icon.setVisibility(GONE);

    textView.setText(this.text);

    setAlpha(alpha);
  }

  /**
   * Dimensions pass through DimenUtils.dpToPxForView with this view. Alpha is copied as it is, and
   * colors are parsed from the bean's strings.
   */
  private void setDefault(PckButtonBean data) {
    if (data != null) {
      width = DimenUtils.dpToPxForView((float) data.width, this);
      height = DimenUtils.dpToPxForView((float) data.height, this);
      borderRadius = DimenUtils.dpToPxForView((float) data.borderRadius, this);
      fontSize = DimenUtils.dpToPxForView((float) data.fontSize, this);
      borderWidth = DimenUtils.dpToPxForView((float) data.borderWidth, this);
      alpha = (float) data.alpha;
      // A color string that Color.parseColor cannot parse makes it throw, which aborts
      // construction of the view.
      backgroundColor = Color.parseColor(data.backgroundColor);
      borderColor = Color.parseColor(data.borderColor);
      textColor = Color.parseColor(data.textColor);
    }
  }

  private CharSequence text;

  public void setTextColor(int color) {
    icon.setTextColor(color);
    textView.setTextColor(color);
  }

  /**
   * The size is applied as raw pixels to both the icon and the text, matching the pixel value held
   * in fontSize.
   */
  public void setTextSize(float size) {
    icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  /**
   * Only true has an effect, setting the whole view's alpha to 0.5; false leaves the current alpha
   * unchanged.
   */
  public void setDisable(boolean disable) {
    if (disable) {
      setAlpha(0.5f);
    }
  }

  /**
   * The text field is kept in step with the TextView so that getButtonText returns what is shown.
   */
  public void setButtonText(CharSequence text) {
    this.text = text;
    textView.setText(text);
  }

  public CharSequence getButtonText() {
    return text;
  }
}
