/*
 * Styles a TextView as an icon glyph from shared configuration. The constructor reads the pClass
 * layout attribute and asks ConfigManager for the matching PckIconBean. It then applies the
 * configured typeface, text size and parsed color.
 */
package com.meituan.peacock.widget.icon;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.peacock.ConfigManager;
import com.meituan.peacock.lib.R;
import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PckIcon extends TextView {
    /**
     * PatchProxy consults this static hook in every method. While the hook does not claim a
     * method, that method runs its own body; otherwise accessDispatch runs the handler instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PckIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "04f09c7882dc1453017fcfa1ea6375d6", 4611686018427387904L)) {
            // Runs after super, so the configured typeface, size and color replace any textSize or
            // textColor given in the layout XML.
            applyIconStyle(context, attrs);
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "04f09c7882dc1453017fcfa1ea6375d6");
        }
    }

    private void applyIconStyle(Context context, AttributeSet attrs) {
        if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "24bcf5403b2faecec2a143c094828d68", 4611686018427387904L)) {
            // A null attrs, as from new PckIcon(context, null), skips all styling and keeps the
            // TextView defaults.
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Pck);
                try {
                    String pClass = a.getString(R.styleable.Pck_pClass);
                    ConfigManager configManager = ConfigManager.getInstance(context);
                    PckIconBean iconBean = configManager.getBean(PckIconBean.class, pClass);

                    setTypeface(configManager.getTypeface());
                    // setTextSize treats iconBean.size as sp.
                    setTextSize(iconBean.size);
                    setTextColor(PckUtils.parseColor(iconBean.color));
                } finally {
                    // Recycling in finally returns the TypedArray even when the config lookup or
                    // color parsing throws.
                    a.recycle();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "24bcf5403b2faecec2a143c094828d68");
        }
    }
}
