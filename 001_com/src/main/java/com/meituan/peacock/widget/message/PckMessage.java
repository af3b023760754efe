/*
 * Styles a TextView as a full-width, single-line message bar from configuration. The constructor
 * reads pClass and fetches the matching PckMessageBean from ConfigManager. It then sets the size,
 * text color and font size, equal padding, centered gravity, end ellipsis and a solid background
 * color. Everything is applied once, at construction; nothing here restyles the view later.
 */
package com.meituan.peacock.widget.message;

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

public class PckMessage extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PckMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "da3f76908a0b79c7d0a0ea43aedb8f90", 4611686018427387904L)) {
            applyMessageStyle(context, attrs);
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "da3f76908a0b79c7d0a0ea43aedb8f90");
        }
    }

    private void applyMessageStyle(Context context, AttributeSet attrs) {
        if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "408be19a43f3a655824919aa9d9a4179", 4611686018427387904L)) {
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Pck);
                try {
                    String pClass = a.getString(R.styleable.Pck_pClass);
                    ConfigManager configManager = ConfigManager.getInstance(context);
                    PckMessageBean messageBean = configManager.getBean(PckMessageBean.class, pClass);

                    // The width is the display width in pixels, read once here, so it does not
                    // follow later changes to the display or the parent. Height and padding go
                    // through dpToPx. The (int) cast drops any fraction of the converted value, so
                    // 7.5 px becomes 7.
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    int height = (int) PckUtils.dpToPx(context, messageBean.height);
                    setWidth(screenWidth);
                    setHeight(height);
                    setTextColor(PckUtils.parseColor(messageBean.textColor));
                    // fontSize goes to setTextSize unconverted, so it is read as sp, unlike height
                    // and padding, which are dp.
                    setTextSize(messageBean.fontSize);

                    int padding = (int) PckUtils.dpToPx(context, messageBean.padding);
                    // The same converted padding is applied on all four sides, which narrows the
                    // text area inside the fixed height.
                    setPadding(padding, padding, padding, padding);
                    setGravity(Gravity.CENTER);
                    setSingleLine(true);
                    // Single line plus END ellipsis cuts overflowing text with a trailing ellipsis
                    // instead of wrapping past the fixed height.
                    setEllipsize(TextUtils.TruncateAt.END);

                    // A GradientDrawable with only a color set draws a plain filled rectangle,
                    // with no rounded corners or stroke.
                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(PckUtils.parseColor(messageBean.backgroundColor));
                    setBackground(shape);
                } finally {
                    // Recycling in finally returns the TypedArray even if bean lookup or color
                    // parsing throws.
                    a.recycle();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "408be19a43f3a655824919aa9d9a4179");
        }
    }
}
