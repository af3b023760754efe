/*
 * Variant of PasswordInputText that uses its own eye icons and hides the password through a
 * TransformationMethod instead of the input type. It reuses the parent's toggle wiring and checked
 * field. Its setChecked override picks the other drawables, and its setPasswordVisible override is
 * reached both from setChecked and from the parent constructor's initial call. Patch checks here
 * go through redirectHolder2, not the parent's holder.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 密码输入控件，通过TransformationMethod切换密码的显示与隐藏
 */
public class PrettyPasswordInputText extends PasswordInputText {
    /**
     * Static patch hook for this class's own methods; the parent's methods keep consulting the
     * parent's redirectHolder.
     */
    public static ChangeQuickRedirect redirectHolder2;

    public PrettyPasswordInputText(Context context) {
        // Unless patched, the parent constructor has already called the overridden
        // setPasswordVisible(false), so the text starts masked by PasswordTransformationMethod.
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectHolder2, false, "5cebd58aa39c9165ed5b50d2ee7c54e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectHolder2, false, "5cebd58aa39c9165ed5b50d2ee7c54e2");
        }
    }

    public PrettyPasswordInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirectHolder2, false, "42d98ceb15d4b8fd84b31e1558aad3a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirectHolder2, false, "42d98ceb15d4b8fd84b31e1558aad3a8");
        }
    }

    public PrettyPasswordInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirectHolder2, false, "2db3e10870f44e069119d6e6475079a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirectHolder2, false, "2db3e10870f44e069119d6e6475079a4");
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, redirectHolder2, false, "aea86a91c799756fc26098dfc9831e6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, redirectHolder2, false, "aea86a91c799756fc26098dfc9831e6b");
        } else {
            // Keeps the parent's order: store the state, swap the icon, then update visibility.
            // Unlike the parent, the patched path here falls past the else instead of returning.
            this.checked = checked;
            int resId = this.checked ? R.drawable.epassport_pretty_open_eye_icon : R.drawable.epassport_pretty_close_eye_icon;
            setToggleDrawable(getResources().getDrawable(resId));
            setPasswordVisible(checked);
        }
    }

    @Override
    public void setPasswordVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, redirectHolder2, false, "f110f5c5ff236a18fe1ca23d60658205", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, redirectHolder2, false, "f110f5c5ff236a18fe1ca23d60658205");
        } else {
            // Only the transformation changes, so the input type set elsewhere is left as it is.
            // HideReturnsTransformationMethod shows the typed characters and
            // PasswordTransformationMethod masks them.
            if (visible) {
                setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            Editable editable = getText();
            // Puts the cursor back at the end after the transformation swap, skipping a null or
            // empty buffer.
            if (!TextUtils.isEmpty(editable)) {
                Selection.setSelection(editable, editable.length());
            }
        }
    }
}
