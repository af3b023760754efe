/*
 * Draws a corner badge that shows either a count or a plain dot. Styles come from three layers, in
 * order of precedence: XML attributes, then the "badge" entry that AttrReader merges for pClass,
 * then hard-coded defaults. The JSON layer covers only font size, colours, height and dot size.
 * The inflated TextView gets a rounded background, and the type read at construction picks the dot
 * or number style once. setNumber then updates the count shown.
 */
package xgfe.android.peacock.widget.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.test.pck_views.R;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;

import xgfe.android.peacock.mvp.AttrReader;
import xgfe.android.peacock.mvp.bean.BadgeAttr;
import xgfe.android.peacock.widget.uitls.DimenUtils;

/**
 * 角标
 */
public class PckBadge extends LinearLayout {

  TextView textView;
  long number = 0;
  float fontSize; //字体大小
  int textColor; //字体颜色
  /**
   * Any value other than 2 selects the number style.
   */
  int badgeType = 1; // 2 - Dot
  float height; // 高度
  /**
   * Serves as both the height and the minimum width of the number badge.
   */
  float minHeight;// 高度及最小宽度
  int backgroundColor; // 背景颜色
  float cornerRadius; // 背景圆角
  float dotSize;// Dot类型的圆点大小

  public PckBadge(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public PckBadge(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    // With no AttributeSet the fields keep their initial values: badgeType 1 selects the number
    // style with a zero font size, and number 0 keeps the badge hidden.
    if (attrs != null) {
      TypedArray typedArray =
          getContext().obtainStyledAttributes(attrs, R.styleable.PckBadge);
      try {
        String pClass = typedArray.getString(R.styleable.PckButton_pClass);
        // 读取外部注入
        BadgeAttr attr = (BadgeAttr)AttrReader.getInstance().readAttrBean(context,"badge", pClass, BadgeAttr.class);
        // Must run before the reads below: when the bean exists, the values it sets become each
        // getter's fallback, cut to whole pixels by the int casts.
        setDefault(attr);

        fontSize = typedArray.getDimensionPixelSize(R.styleable.PckBadge_frontSize,
              attr != null ? (int) fontSize : DimenUtils.spToPx(9, PckBadge.this));
        textColor =
            typedArray.getColor(R.styleable.PckBadge_android_textColor, attr != null ? textColor : Color.WHITE);
        backgroundColor = typedArray.getColor(R.styleable.PckBadge_pBackgroundColor,
            attr != null ? backgroundColor : Color.parseColor("#FA553C"));
        minHeight = typedArray.getDimensionPixelSize(R.styleable.PckBadge_pHeight,
              attr != null ? (int) minHeight : DimenUtils.dpToPx(16, PckBadge.this));

        height = typedArray.getDimensionPixelSize(R.styleable.PckBadge_pHeight,
              DimenUtils.dpToPxFromContext(40.5f, getContext()));

        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.PckBadge_pBorderRadius,
            DimenUtils.dpToPx(8, PckBadge.this));

        // Without this attribute the type is 0, which the check below treats as the number style.
        badgeType = typedArray.getInt(R.styleable.PckBadge_pBadgeType, 0);
        number = typedArray.getInteger(R.styleable.PckBadge_pNumber, 0);

        dotSize = typedArray.getDimensionPixelSize(R.styleable.PckBadge_pDotSize,
            attr != null ? (int) dotSize : DimenUtils.spToPx(4, PckBadge.this));

      } finally {
        typedArray.recycle();
      }
    }

    LayoutInflater.from(getContext()).inflate(R.layout.layout_badge, this, true);
    textView = findViewById(R.id.textView);
    GradientDrawable gradient = new GradientDrawable();
    gradient.setColor(backgroundColor);
    gradient.setCornerRadius(cornerRadius);
    textView.setBackground(gradient);

    setBackgroundColor(Color.TRANSPARENT);
    if (badgeType == 2) {
      applyDotStyle();
    } else {
      applyNumberStyle();
    }
  }

  /**
   * fontSize already holds pixels, hence COMPLEX_UNIT_PX.
   */
  private void applyNumberStyle() {
    textView.setHeight((int) minHeight);
    textView.setMinWidth((int) minHeight);
    textView.setGravity(Gravity.CENTER);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    textView.setTextColor(textColor);
    setNumber(number);
  }

  /**
   * The dot style sets no text and does not call setNumber, so the dot shows whatever number
   * holds; a later setNumber call can still hide it.
   */
  private void applyDotStyle() {
    textView.setVisibility(VISIBLE);
    textView.setHeight((int) dotSize);
    textView.setWidth((int) dotSize);
  }

  /**
   * Stores the value even before the TextView exists. Zero or less hides the badge but keeps its
   * space; a value above 99999 is capped, so 123456 shows 99999+.
   */
  public void setNumber(long numberSetter) {
    number = numberSetter;
    Optional.ofNullable(textView).ifPresent(v -> {
      if (numberSetter <= 0) {
        v.setVisibility(INVISIBLE);
      } else if (numberSetter <= 99999) {
        v.setVisibility(VISIBLE);
        v.setText(String.valueOf(numberSetter));
      } else {
        v.setVisibility(VISIBLE);
        v.setText("99999+");
      }
    });
  }

  /**
   * Only stores the type. The style is chosen in readAttributes during construction, so this does
   * not restyle an existing badge.
   */
  public void setType(int typeSetter) {
    badgeType = typeSetter;
  }

  private void setDefault(BadgeAttr attr) {
    if (attr != null){
      // JSON sizes are read as dp, the font size included, whereas the hard-coded font fallback is
      // 9sp.
      this.fontSize = DimenUtils.dpToPx((float) attr.fontSize, PckBadge.this);
      this.textColor = Color.parseColor(attr.textColor);
      this.backgroundColor = Color.parseColor(attr.backgroundColor);
      this.minHeight = DimenUtils.dpToPx((float) attr.height, PckBadge.this);
      this.dotSize =  DimenUtils.dpToPx((float) attr.dotSize, PckBadge.this);
    }
  }

}
