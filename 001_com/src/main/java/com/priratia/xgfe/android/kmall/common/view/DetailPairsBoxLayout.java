/*
 * Builds a vertical list of label/value rows from a list of string pairs, styled by values read
 * once at construction. Each constructor calls initAttributes, which sets the orientation and
 * stores text color, text size, label width and minimum row height in fields. setPairs later
 * discards the old children and calls createPairRow for each pair, so those fields must be set
 * before rows are built. Every method first asks PatchProxy whether a redirect handles the call
 * and, if so, dispatches to it and skips its own body.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

import java.util.List;

public class DetailPairsBoxLayout extends LinearLayout {

  /**
   * Shared redirect consulted by every PatchProxy check in this class; when isSupport reports a
   * match, accessDispatch runs in place of the method body.
   */
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Color given to both the label and the value of every row, read from dpl_text_color with
   * 0xFF666666 as the default when a layout supplies attributes.
   */
  private int textColor;

  /**
   * Holds a pixel size from getDimensionPixelSize, so each row sets it with COMPLEX_UNIT_PX; the
   * attribute default of 12 is therefore 12 pixels.
   */
  private float textSize;

  /**
   * Width of each label TextView: a fixed dimension lines the values of all rows up in one column,
   * while the WRAP_CONTENT default lets each label take its own width.
   */
  private int labelWidth;

  /**
   * Passed to setMinimumHeight on every row; read from the dpl_nimi_height attribute.
   */
  private int minRowHeight;

  /**
   * Code-only constructor: attrs is null here, so initAttributes only sets the orientation and the
   * four style fields keep Java's zero defaults.
   */
  public DetailPairsBoxLayout(Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false,
        "62cf493cd39c90d15ed5707f59d86fe1", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false,
          "62cf493cd39c90d15ed5707f59d86fe1", new Class[]{Context.class}, void.class);
    } else {
      initAttributes(context, null);
    }
  }

  /**
   * Inflation constructor; the XML attributes reach initAttributes and fill the style fields.
   */
  public DetailPairsBoxLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false,
        "b412c8a458af6f31aef9ef1f08dc9444", 4611686018427387904L,
        new Class[]{Context.class, AttributeSet.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false,
          "b412c8a458af6f31aef9ef1f08dc9444", new Class[]{Context.class, AttributeSet.class}, void.class);
    } else {
      initAttributes(context, attrs);
    }
  }

  public DetailPairsBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false,
        "28febda23f5bfab4060c8e87f9d56365", 4611686018427387904L,
        new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false,
          "28febda23f5bfab4060c8e87f9d56365", new Class[]{Context.class, AttributeSet.class, int.class},
          void.class);
    } else {
      initAttributes(context, attrs);
    }
  }

  public DetailPairsBoxLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)},
        this, patchRedirect, false, "d7fa13d529f2db973294ee9664757309", 4611686018427387904L,
        new Class[]{Context.class, AttributeSet.class, int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)},
          this, patchRedirect, false, "d7fa13d529f2db973294ee9664757309",
          new Class[]{Context.class, AttributeSet.class, int.class, int.class}, void.class);
    } else {
      initAttributes(context, attrs);
    }
  }

  /**
   * Must run before any setPairs call, because createPairRow reads all four style fields; each
   * constructor calls it once, right after super.
   */
  private void initAttributes(Context context, AttributeSet attrs) {
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false,
        "816d53ca2cafc16862167b32d5b7e243", 4611686018427387904L,
        new Class[]{Context.class, AttributeSet.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false,
          "816d53ca2cafc16862167b32d5b7e243", new Class[]{Context.class, AttributeSet.class}, void.class);
    } else {
      // Vertical, so each row added by setPairs stacks below the previous one.
      setOrientation(LinearLayout.VERTICAL);
      if (attrs != null) {
        // Reads only the DetailPairsBoxLayout styleable; any attribute missing from the XML falls
        // back to the default given in its getter.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DetailPairsBoxLayout);

        textColor = a.getColor(R.styleable.DetailPairsBoxLayout_dpl_text_color, 0xFF666666);
        textSize = a.getDimensionPixelSize(R.styleable.DetailPairsBoxLayout_dpl_text_size, 12);
        labelWidth = a.getDimensionPixelSize(R.styleable.DetailPairsBoxLayout_dpl_label_width, LayoutParams.WRAP_CONTENT);
        minRowHeight = a.getDimensionPixelSize(R.styleable.DetailPairsBoxLayout_dpl_nimi_height, LayoutParams.WRAP_CONTENT);

        // The TypedArray has to be recycled once it is read; no field keeps a reference to it.
        a.recycle();
      }
    }

  }

  /**
   * Builds one horizontal row: a label TextView of width labelWidth, then a value TextView sized
   * to its text, both styled from the fields. Example: ("Size", "L") gives a row showing "Size:"
   * then "L".
   */
  private LinearLayout createPairRow(String label, String value) {
    LinearLayout row = null;
    if (PatchProxy.isSupport(new Object[]{label, value}, this, patchRedirect, false,
        "ae5f6ebc4f7778c57ec18c8ee6016783", 4611686018427387904L,
        new Class[]{String.class, String.class}, LinearLayout.class)) {
      row = (LinearLayout) PatchProxy.accessDispatch(new Object[]{label, value}, this, patchRedirect, false,
          "ae5f6ebc4f7778c57ec18c8ee6016783", new Class[]{String.class, String.class}, LinearLayout.class);
    } else {

      TextView left = new TextView(getContext());
      TextView right = new TextView(getContext());
      // The colon is always appended, so callers pass the bare label; string concatenation turns a
      // null label into the text "null:".
      left.setText(label + ":");
      right.setText(value);

      // COMPLEX_UNIT_PX matches the pixel value stored in textSize; the default sp unit would
      // scale it a second time.
      left.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      right.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      left.setTextColor(textColor);
      right.setTextColor(textColor);


      row = new LinearLayout(getContext());
      row.setOrientation(LinearLayout.HORIZONTAL);
      left.setGravity(Gravity.LEFT | Gravity.TOP);
      // Both children fill the row height and align their text to the top left, so a value that
      // wraps onto several lines stays top-aligned with its label.
      row.addView(left, new LayoutParams(labelWidth, LayoutParams.MATCH_PARENT));
      right.setGravity(Gravity.LEFT | Gravity.TOP);
      row.addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

      // The row takes the parent's full width and its content's height; with the minimum height
      // and centered gravity, a short row still reaches minRowHeight with its content centered.
      row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      row.setMinimumHeight(minRowHeight);
      row.setGravity(Gravity.CENTER_VERTICAL);

    }
    return row;
  }

  /**
   * Replaces the whole content with one row per pair, in list order: an empty list leaves the box
   * empty, duplicate pairs give duplicate rows, and a null list throws NullPointerException in the
   * for-each.
   */
  public void setPairs(List<Pair<String, String>> pairs) {
    if (PatchProxy.isSupport(new Object[]{pairs}, this, patchRedirect, false,
        "c54710358bd4a3cd1368ab24badd4b8c", 4611686018427387904L, new Class[]{List.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{pairs}, this, patchRedirect, false,
          "c54710358bd4a3cd1368ab24badd4b8c", new Class[]{List.class}, void.class);
    } else {

      // Clearing first makes repeated calls replace the rows instead of appending to them.
      removeAllViews();
      LinearLayout row;
      for (Pair<String, String> pair : pairs) {
        row = createPairRow(pair.first, pair.second);
        // addView keeps the layout params already set on the row in createPairRow.
        addView(row);
      }

    }
  }

}
