/*
 * Switches Flyme status bar icons between dark and light by flipping a vendor bit in the window's
 * layout params through reflection, after the base class has set the standard system UI flags. Any
 * reflection failure, such as the fields being absent on other ROMs, is swallowed, which leaves
 * only the base behaviour in place.
 */
package com.priratia.xgfe.android.kmall.commonwidget.statusbar;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * 魅族
 */
public class MeizuStatusBarImpl extends StatusBarManagerImpl {
    @Override
    public void setStatusBarMode(@NonNull final Activity activity, @NonNull Style style) {
        super.setStatusBarMode(activity, style);

        boolean useDarkStyle = style == StatusBarManager.Style.DARK;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            final Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            final Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            // Both fields are non-public, so they must be made accessible before they are read or
            // written.
            AccessController.doPrivileged(new PrivilegedAction() {
                @Override
                public Object run() {
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    return null;
                }
            });

            // The flag is a static constant, so no instance is needed to read it; it is set for
            // DARK and cleared for any other style.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (useDarkStyle) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Writing the params back makes the window apply the changed flags.
            activity.getWindow().setAttributes(lp);
        } catch (Exception ignore) {

        }
    }
}
