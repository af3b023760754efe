/*
 * Styles a TextView as a badge from its XML attributes: pClass selects a PckBadgeBean from
 * ConfigManager, and the view becomes a filled circle when pText is empty or a rounded, centered
 * label otherwise. Numeric text above pBadgeMax is shown as the cap plus "+". All styling is
 * applied once in the constructor, and setPText afterwards changes only the text.
 */
package com.meituan.peacock.widget.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meituan.peacock.ConfigManager;
import com.meituan.peacock.lib.R;
import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * PckBadge is a customized TextView, which contains two styles:
 * Red dot / Number. Number needs to set the pText attribute,
 * The number has a maximum display, if it exceeds the maximum value,
 * it is displayed with *+ *, such as 99+, 999+, 9999+. The dot does not need
 * to set the pText attribute.
 */
public class PckBadge extends TextView {

    /**
     * Shared by every instance and passed to the PatchProxy check at the top of each method.
     */
    public static ChangeQuickRedirect patchRedirect;

    public PckBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When PatchProxy.isSupport reports a redirect for this method, the call goes to
        // PatchProxy.accessDispatch and the body below is skipped; the same guard opens every
        // method here.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "72b9319f65a6a68654979419a245d32c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "72b9319f65a6a68654979419a245d32c");
            return;
        }
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "f3b0e8c25385d2ce90191b9699847aee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "f3b0e8c25385d2ce90191b9699847aee");
            return;
        }
        // A badge built in code without attributes keeps the plain TextView look, with no bean
        // lookup, sizing, background or cap.
        if (attrs == null) {
            return;
        }
        // The TypedArray must be recycled, which the finally block does even if styling throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Pck);
        try {
            String pClass = typedArray.getString(R.styleable.Pck_pClass);
            String pText = typedArray.getString(R.styleable.Pck_pText);
            // If pBadgeMax is absent, no cap applies.
            int badgeMax = typedArray.getInt(R.styleable.Pck_pBadgeMax, Integer.MAX_VALUE);

            // Sizes from the bean are cast to int before PckUtils.toPx converts them, so a
            // fractional value such as 8.5 is treated as 8.
            PckBadgeBean styles = ConfigManager.get(context).getBean(PckBadgeBean.class, pClass);
            // 如果pText为空则认为是红点
            if (TextUtils.isEmpty(pText)) {
                // 如果是红点，它则是正圆形，ui组件中的设置长宽都无意义，所以应设置成代码中获取的dotSize
                int dotSize = (int) PckUtils.toPx(context, (int) styles.dotSize);
                setWidth(dotSize);
                setHeight(dotSize);
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(PckUtils.parseColor(styles.backgroundColor));
                // Half the side length rounds every corner into a full circle; integer division
                // floors odd sizes, so 9 px gives radius 4.
                shape.setCornerRadius(dotSize / 2);
                setBackground(shape);
            } else {
                int height = (int) PckUtils.toPx(context, (int) styles.height);
                // 宽度由padding与文本长度共同决定，此处就不再设置
                setHeight(height);
                // 设置内容居中
                setGravity(Gravity.CENTER);
                int paddingHorizontal = (int) PckUtils.toPx(context, (int) styles.paddingHorizontal);
                // 设置水平padding
                setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
                setTextSize(styles.fontSize);
                setTextColor(PckUtils.parseColor(styles.textColor));
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(PckUtils.parseColor(styles.backgroundColor));
                shape.setCornerRadius(height / 2);
                setBackground(shape);
                try {
                    // Example: with badgeMax 99, "120" becomes "99+" and "42" stays as it is. Text
                    // that is not an int, such as "new" or a number beyond int range, throws
                    // NumberFormatException, which is caught so the text shows unchanged.
                    if (badgeMax < Integer.parseInt(pText)) {
                        pText = badgeMax + "+";
                    }
                } catch (Exception e) {
                }
                setText(pText);
            }
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * When setting numbers.
     * At this point, the UI needs to change immediately.
     * @param text number string
     */
    public void setPText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, "6fdd81cd9834ed02ed9bdce1bd6df2e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, "6fdd81cd9834ed02ed9bdce1bd6df2e6");
            return;
        }
        // Only the text changes: no pBadgeMax cap is applied and the dot or label look is not
        // switched, so "120" shows as "120" even when the cap is 99.
        setText(text);
    }
}
