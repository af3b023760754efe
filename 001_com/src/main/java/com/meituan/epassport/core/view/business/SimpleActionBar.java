/*
 * Configures the base PassportActionBar from ThemeConfig as soon as it is built. Each constructor
 * calls initDefaults, which applies the themed background, title and right-side colors, then sets
 * the right-side click listener and text only when the theme supplies them. setLeftImage sets the
 * back-button icon, falling back to a bundled back drawable. It wires the icon's click to the
 * caller's listener, or, when none is given, to finishing the FragmentActivity that hosts the
 * view.
 */
package com.meituan.epassport.core.view.business;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.epassport.R;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.basis.PassportActionBar;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleActionBar extends PassportActionBar {
    /**
     * Static hook checked by each PatchProxy guard below. A redirect skips the method body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public SimpleActionBar(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "64fa938311dda6f1fbcc456fcc46151e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "64fa938311dda6f1fbcc456fcc46151e");
        } else {
            initDefaults();
        }
    }

    public SimpleActionBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "f3e9883c7fb080bf13ecdbda52e8f5a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "f3e9883c7fb080bf13ecdbda52e8f5a5");
        } else {
            initDefaults();
        }
    }

    public SimpleActionBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(defStyleAttr)}, this, patchRedirect, false, "cad230dd8c212d46470de59d4d38f527", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(defStyleAttr)}, this, patchRedirect, false, "cad230dd8c212d46470de59d4d38f527");
        } else {
            initDefaults();
        }
    }

    private void initDefaults() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bcdf67c2391fec3c05c4155dd1e6d061", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bcdf67c2391fec3c05c4155dd1e6d061");
            return;
        }
        // The three colors are applied with no check, so whatever ThemeConfig returns is passed
        // straight to the base bar.
        setBarBackgroundColor(ThemeConfig.getActionBarBackgroundColor());
        setTitleColor(ThemeConfig.getActionBarTitleColor());
        setRightColor(ThemeConfig.getActionBarRightColor());
        View.OnClickListener rightClickListener = ThemeConfig.getActionBarRightClickListener();
        // A null listener is skipped, and the right-side click handling is left untouched.
        if (rightClickListener != null) {
            setRightClickListener(rightClickListener);
        }
        // -1 marks an unset text resource; any other value goes to setRightText unchanged.
        // ThemeConfig is read twice here, and the check and the call rely on both reads returning
        // the same value.
        if (ThemeConfig.getActionBarRightText() != -1) {
            setRightText(ThemeConfig.getActionBarRightText());
        }
    }

    /**
     * Must be called explicitly. The constructors set up only the colors and the right side, not
     * the left icon or its handler.
     */
    public void setLeftImage(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, patchRedirect, false, "1e4f97358452b15cb360edd874dada99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, patchRedirect, false, "1e4f97358452b15cb360edd874dada99");
            return;
        }
        int leftDrawable = ThemeConfig.getActionBarLeftDrawable();
        // Worked case: a theme value of -1 gives R.drawable.epassport_back, and any other value is
        // used directly as the drawable id.
        setLeftDrawable(leftDrawable == -1 ? R.drawable.epassport_back : leftDrawable);
        if (onClickListener == null) {
            // Without a listener, the left button closes the hosting activity
            setLeftClickListener(view -> finishOwnerActivity(view));
        } else {
            setLeftClickListener(onClickListener);
        }
    }

    /**
     * Static and holds no reference to the bar. The activity is found from the clicked view at
     * click time.
     */
    private static void finishOwnerActivity(View view) {
        // Because the method is static, the guard passes null as the target and true as the static
        // flag.
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, "c1c98ee8c0f276d0e4ad476c6ea5e453", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, "c1c98ee8c0f276d0e4ad476c6ea5e453");
            return;
        }
        FragmentActivity fragmentActivity = ViewUtils.getFragmentActivity(view);
        // When no FragmentActivity is found for the view, the click does nothing.
        if (fragmentActivity != null) {
            fragmentActivity.finish();
        }
    }
}
