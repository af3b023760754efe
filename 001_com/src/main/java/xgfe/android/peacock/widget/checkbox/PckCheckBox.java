/*
 * Shows a tappable checkbox as a single icon inside a LinearLayout. Its values come in three
 * layers: the field initializers first, then a theme bean chosen by the pClass attribute, then XML
 * attributes. A click toggles the checked state unless the box is disabled. updateIcon swaps the
 * glyph and its color for the checked state, and updateAlpha dims the icon when it is disabled.
 */
package xgfe.android.peacock.widget.checkbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.test.pck_views.R;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import xgfe.android.peacock.mvp.AttrReader;
import xgfe.android.peacock.mvp.bean.PckCheckBoxBean;
import xgfe.android.peacock.widget.icon.PckIcon;
import xgfe.android.peacock.widget.uitls.DimenUtils;

public class PckCheckBox extends LinearLayout {

  private PckIcon icon;

  public PckCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(context, attrs);
  }

  public PckCheckBox(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttrs(context, attrs);
  }

  /**
   * The size is in pixels and is used only if neither the bean nor pSize supplies a value.
   */
  private float size = 20;
  private int color = Color.RED;
  private boolean disabled = false;
  private boolean checked = false;
  private float opacity = 0.5f;

  public void setChecked(boolean checked) {
    this.checked = checked;
    updateIcon();
  }

  public boolean getChecked() {
    return this.checked;
  }

  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
    updateAlpha();
  }

  /**
   * setDefault runs before the TypedArray reads so that the bean values become the fallbacks the
   * XML attributes override.
   */
  private void initAttrs(Context c, AttributeSet attrs) {
    TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.PckCheckBox);
    try {
      String text = t.getString(R.styleable.PckCheckBox_pClass);
      PckCheckBoxBean data = (PckCheckBoxBean) AttrReader.getInstance()
          .readAttrBean(c, "checkbox", text, PckCheckBoxBean.class);
      setDefault(data);

      color = t.getColor(R.styleable.PckCheckBox_pColor, color);
      // Truncated to an int for the fallback; for example 20.7 becomes 20.
      size = t.getDimensionPixelSize(R.styleable.PckCheckBox_pSize, (int) size);
      disabled = t.getBoolean(R.styleable.PckCheckBox_pDisable, disabled);
      checked = t.getBoolean(R.styleable.PckCheckBox_pChecked, checked);
      opacity = t.getFloat(R.styleable.PckCheckBox_pOpacity, opacity);
    } finally {
      t.recycle();
    }

    View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pck_checkbox, this, true);
    icon = (PckIcon) rootView.findViewById(R.id.pckIcon);
    icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    icon.setTextColor(color);
    // These calls come after the icon is found because updateIcon and updateAlpha dereference it.
    setChecked(checked);
    setDisabled(disabled);
    // The listener reads the disabled field at click time, so a later setDisabled call takes
    // effect without re-registering it.
    setOnClickListener(view -> {
      if (!disabled) {
        checked = !checked;
        updateIcon();
      }
    });
  }

  /**
   * The checked glyph uses the configured color; the unchecked glyph always uses a fixed grey
   * regardless of color.
   */
  private void updateIcon() {
    if (this.checked) {
      icon.setText(R.string.icon_success);
      icon.setTextColor(color);
    } else {
      icon.setTextColor(Color.parseColor("#cccccc"));
      icon.setText(R.string.icon_checkbox_default);
    }
  }

  /**
   * Only the icon is dimmed, not the whole view, using opacity, which defaults to 0.5.
   */
  private void updateAlpha() {
    if (this.disabled) {
      icon.setAlpha(opacity);
    } else {
      icon.setAlpha(1.0f);
    }
  }

  /**
   * A null bean keeps the field initializers. Otherwise the bean replaces all five values,
   * including checked and disabled.
   */
  private void setDefault(PckCheckBoxBean data) {
    if (data != null) {
      size = DimenUtils.dpToPxForView((float) data.size, this);
      color = Color.parseColor(data.color);
      disabled = (data.disabled);
      checked = (data.checked);
      opacity = (data.opacity);
    }
  }
}
