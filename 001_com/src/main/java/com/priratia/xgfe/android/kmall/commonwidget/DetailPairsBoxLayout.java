/*
 * Vertical LinearLayout that shows a list of label/value string pairs as rows, styled from XML
 * attributes. Every constructor calls readAttributes, which fixes the orientation and reads the
 * colours, text size, label width and minimum row height into fields. setPairs clears the existing
 * rows and drops null entries. Each remaining pair then goes through addIndexedPair and
 * addPairView to createPairRow, which builds a horizontal row of two TextViews from those fields.
 * The fields are only read when a row is built, so changing them later affects only rows built
 * afterwards.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;

import java.util.List;

public class DetailPairsBoxLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int titleColor;
    public int valueColor;
    /**
     * The size is in pixels; createPairRow applies it with COMPLEX_UNIT_PX, so it is not scaled a
     * second time.
     */
    public float textSize;
    /**
     * This is the width of the label column, passed straight to LayoutParams, so WRAP_CONTENT
     * sizes the label to its text and a fixed value lines up the value columns of all rows.
     */
    public int titleWidth;
    public int minHeight;

    public DetailPairsBoxLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public DetailPairsBoxLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public DetailPairsBoxLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DetailPairsBoxLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    public void setPairs(List<Pair<String,String>> pairs) {
        // If a patch is registered, it handles the whole update, including clearing the old rows.
        if (PatchProxy.isSupport(new Object[]{pairs}, this, changeQuickRedirect, false, "97ab30f4944950228f6fd7093e4013e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pairs}, this, changeQuickRedirect, false, "97ab30f4944950228f6fd7093e4013e6");
            return;
        }
        // Removing the old rows first makes each call replace them rather than append, and an
        // empty list leaves the box empty.
        removeAllViews();
        // indexed() pairs each element with its position counted after the null filter. For
        // example, [a, null, b] yields (0,a) and (1,b).
        Stream.of(pairs)
                .filter(pair -> pair != null)
                .indexed()
                .forEach(this::addIndexedPair);

    }

    public final void addIndexedPair(IntPair<Pair<String,String>> pair) {
        if (PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false, "48317fd37e4d16fba1ea82081dfaf1b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false, "48317fd37e4d16fba1ea82081dfaf1b8");
            return;
        }
        addPairView(pair.getSecond());
    }

    private void addPairView(Pair<String,String> pair) {
        if (PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false, "13c0cb5debd2a9785df9dcfe6be65371", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false, "13c0cb5debd2a9785df9dcfe6be65371");
            return;
        }
        addView(createPairRow(pair.first,pair.second));
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // Orientation is set before the null check, so instances created in code with no
        // attributes still stack their rows vertically.
        setOrientation(VERTICAL);

        if(attrs == null) {
            return;
        }

        // This colour is the fallback for both the label and the value colour when the attribute
        // is absent.
        int default_text_color = context.getResources().getColor(R.color.color_666666);
        // The numbers passed to the getters are positions in R.styleable.DetailPairsBoxLayout.
        // Reordering that array changes which value each field receives.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DetailPairsBoxLayout);
        titleColor = a.getColor(3, default_text_color);
        valueColor = a.getColor(1, default_text_color);
        // Without the attribute, the size falls back to 12, and it is later applied as pixels.
        textSize = a.getDimensionPixelSize(2, 12);
        titleWidth = a.getDimensionPixelSize(4, LayoutParams.WRAP_CONTENT);
        minHeight = a.getDimensionPixelSize(0, LayoutParams.WRAP_CONTENT);
        // recycle hands the TypedArray back for reuse, so it must come after the last read.
        a.recycle();
    }

    private LinearLayout createPairRow(String name, String value) {
        if (PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, "df7018d59d2269d47b56b2a3c4084aee", 4611686018427387904L)) {
            return (LinearLayout) PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, false, "df7018d59d2269d47b56b2a3c4084aee");
        }

        TextView nameTextView = new TextView(getContext());
        TextView valueTextView = new TextView(getContext());
        nameTextView.setText(name);
        valueTextView.setText(value);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        nameTextView.setTextColor(titleColor);
        valueTextView.setTextColor(valueColor);

        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(HORIZONTAL);

        nameTextView.setGravity(Gravity.TOP);
        // The label gets tb_padding above and below and rightPadding on its right to separate it
        // from the value. The value gets only the top padding, so both texts start at the same
        // height.
        int rightPadding = DensityUtils.dp2px(getContext(), 17.0F);
        int tb_padding = DensityUtils.dp2px(getContext(), 13.0F);
        nameTextView.setPadding(0, tb_padding, rightPadding, tb_padding);
        // MATCH_PARENT height lets the label column stretch to the row's height when the value
        // wraps onto more lines.
        rowLayout.addView(nameTextView, new LayoutParams(titleWidth, LayoutParams.MATCH_PARENT));

        valueTextView.setGravity(Gravity.TOP);
        valueTextView.setPadding(0, tb_padding, 0, 0);
        rowLayout.addView(valueTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        rowLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Each row is at least minHeight tall, even when both texts are shorter.
        rowLayout.setMinimumHeight(minHeight);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);

        return rowLayout;
    }
}
