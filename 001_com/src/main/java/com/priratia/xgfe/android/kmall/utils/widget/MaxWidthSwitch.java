/*
 * Lets a switch cap the value of a private int field of SwitchCompat after each measure.
 * setSwitchMaxWidth stores the cap and requests layout. onMeasure runs the normal measure first,
 * then looks up the field named A by reflection. It makes the field accessible through
 * AccessController.doPrivileged with an AccessibleFieldAction and lowers the field to the cap if
 * it is larger.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class MaxWidthSwitch extends SwitchCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cap in pixels as passed in; the constructors set -1, and any value of 0 or less means no cap
     * is applied.
     */
    private int maxWidth;


    public MaxWidthSwitch(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ad915ddfbc9f3caea074a9ba7a144dd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ad915ddfbc9f3caea074a9ba7a144dd4");
            // When the patch dispatch is taken, this return skips the assignment below, leaving
            // maxWidth at Java's default 0, which onMeasure also treats as no cap.
            return;
        }
        maxWidth = -1;
    }

    public MaxWidthSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f06c11d003b79bee0239543dd7082dc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f06c11d003b79bee0239543dd7082dc2");
            return;
        }
        maxWidth = -1;
    }

    public MaxWidthSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2266c27cf99322140b7415c2ec45aa7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2266c27cf99322140b7415c2ec45aa7a");
            return;
        }
        maxWidth = -1;
    }

    /**
     * 设置滑块最大宽度
     */
    public void setSwitchMaxWidth(int width) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, "98557f16cb9e794f2a9fa9dd0f4d259d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, "98557f16cb9e794f2a9fa9dd0f4d259d");
            return;
        }

        // Only a changed value triggers requestLayout, so repeated calls with the same width do
        // not trigger another layout.
        if (maxWidth != width) {
            maxWidth = width;
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "02bf2b2689ddbfa1c2094a97a1904b3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "02bf2b2689ddbfa1c2094a97a1904b3c");
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: with a cap of 100, a field value of 140 becomes 100, while 80 is left as it is.
        if (maxWidth > 0) {
            try {
                // caps SwitchCompat's private width field through reflection
                Field field = SwitchCompat.class.getDeclaredField("A");
                AccessController.doPrivileged(new AccessibleFieldAction(field));
                // Runs after super.onMeasure, so the value compared is the one the normal measure
                // pass wrote; the measured dimension super already set is not set again here.
                if (field.getInt(this) > maxWidth) {
                    field.setInt(this, maxWidth);
                }
            } catch (Exception e) {
                LogUtils.e("MaxWidthSwitch onMeasure() error, {0}", e);
            }
        }
    }

    public static final Object makeFieldAccessible(Field field) {
        if (PatchProxy.isSupport(new Object[]{field}, null, changeQuickRedirect, true, "ef3915e3a412c469546f593057b471d2", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{field}, null, changeQuickRedirect, true, "ef3915e3a412c469546f593057b471d2");
        }
        // Always returns null; the return value only satisfies PrivilegedAction.
        field.setAccessible(true);
        return null;
    }

    /**
     * Holds one field so that doPrivileged can run makeFieldAccessible on it.
     */
    private static final class AccessibleFieldAction implements PrivilegedAction<Object> {
        private Field field;

        AccessibleFieldAction(Field field) {
            this.field = field;
        }

        public Object run() {
            return makeFieldAccessible(field);
        }
    }
}
