/*
 * Implements Checkable as an image view whose look comes from theme-supplied background resources.
 * The other constructors reach the three-argument one through this(...). It reads the checked and
 * unchecked resource ids from ThemeConfig, resolves each to a drawable once and starts on the
 * unchecked background. setChecked stores the flag and then calls showChecked or showUnchecked,
 * and toggle inverts isChecked through setChecked. When both backgrounds are plain ColorDrawables,
 * the checked state also gets a tick image on top; otherwise only the background shows the state.
 */
package com.meituan.epassport.core.view.business;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.meituan.epassport.R;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PassportCheckBox extends AppCompatImageView implements Checkable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Starts false, which matches the unchecked background set in initBackground. It changes only
     * through setChecked.
     */
    private boolean checked;
    private int checkedBackgroundRes;
    /**
     * Resolved once in initBackground. It is null when the theme gives resource id 0.
     */
    private Drawable checkedDrawable;
    private int uncheckedBackgroundRes;
    private Drawable uncheckedDrawable;

    public PassportCheckBox(Context context) {
        this(context, null);
        // The chained constructor has already run initBackground before this guard is checked.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b695cedec7171e422db9f9611dfc100c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b695cedec7171e422db9f9611dfc100c");
        }
    }

    public PassportCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "8d703e85deac5b33318914fee0388eb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "8d703e85deac5b33318914fee0388eb3");
        }
    }

    public PassportCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(defStyleAttr)}, this, patchRedirect, false, "f4a7c127bd17c34fd7e396b2a673495b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(defStyleAttr)}, this, patchRedirect, false, "f4a7c127bd17c34fd7e396b2a673495b");
            return;
        }
        // Both ids are reset to 0 here, and initBackground then overwrites them with the theme's
        // ids.
        this.checkedBackgroundRes = 0;
        this.uncheckedBackgroundRes = 0;
        initBackground();
    }

    public int getCheckedBackgroundRes() {
        return this.checkedBackgroundRes;
    }

    /**
     * Stores the id only. checkedDrawable, which showChecked uses, keeps the drawable resolved in
     * initBackground.
     */
    public void setCheckedBackgroundRes(int resId) {
        this.checkedBackgroundRes = resId;
    }

    public int getUnCheckedBackgroundRes() {
        return this.uncheckedBackgroundRes;
    }

    public void setUnCheckedBackgroundRes(int resId) {
        this.uncheckedBackgroundRes = resId;
    }

    private void initBackground() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "03378a2c53196bd9ed49a4959c94a978", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "03378a2c53196bd9ed49a4959c94a978");
            return;
        }
        this.uncheckedBackgroundRes = ThemeConfig.getUncheckedBackgroundRes();
        this.checkedBackgroundRes = ThemeConfig.getCheckedBackgroundRes();
        // An id of 0 is mapped to null instead of being looked up. showChecked and showUnchecked
        // then pass that null to setBackgroundDrawable, which clears the background.
        this.uncheckedDrawable = this.uncheckedBackgroundRes == 0 ? null : ContextCompat.getDrawable(getContext(), this.uncheckedBackgroundRes);
        this.checkedDrawable = this.checkedBackgroundRes == 0 ? null : ContextCompat.getDrawable(getContext(), this.checkedBackgroundRes);
        // The view starts in the unchecked look. setBackgroundResource with 0 removes any
        // background.
        setBackgroundResource(this.uncheckedBackgroundRes);
    }

    public boolean hasColorDrawables() {
        // True only when both drawables are ColorDrawable. A null drawable fails instanceof, so an
        // unset theme resource makes this false. For example, two color resources give true, while
        // a color paired with a bitmap gives false.
        return (this.uncheckedDrawable instanceof ColorDrawable) && (this.checkedDrawable instanceof ColorDrawable);
    }

    public void showChecked() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a025882de3d5af9b6619b2fdcee7702b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a025882de3d5af9b6619b2fdcee7702b");
            return;
        }
        // With non-color backgrounds no image is set here, so the checked background alone marks
        // the state.
        if (hasColorDrawables()) {
            setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.epassport_ic_checked));
        }
        setBackgroundDrawable(this.checkedDrawable);
    }

    public void showUnchecked() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1b8a4f7900813f7a34c85795975adbbc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1b8a4f7900813f7a34c85795975adbbc");
            return;
        }
        setBackgroundDrawable(this.uncheckedDrawable);
        // Clears any tick image, whether or not showChecked set one.
        setImageDrawable(null);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9697f4b86675f2b09723de323d804027", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9697f4b86675f2b09723de323d804027");
            return;
        }
        // The flag is stored before the visuals change, so isChecked already reports the new value
        // while showChecked or showUnchecked runs. Passing the current value still redraws.
        this.checked = checked;
        if (checked) {
            showChecked();
        } else {
            showUnchecked();
        }
    }

    @Override
    public void toggle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "72ea2e61cfac434b5a8add6e3526eb4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "72ea2e61cfac434b5a8add6e3526eb4e");
        } else {
            // Worked case: from false, this calls setChecked(true), which stores true and calls
            // showChecked.
            setChecked(!isChecked());
        }
    }
}
