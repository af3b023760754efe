/*
 * Builds a clickable row that pairs a PassportCheckBox with a hint label, inflating both from a
 * layout resource into this LinearLayout. Each constructor runs initView, which finds both
 * children, sets a click listener on the whole row and then sets the label text. A click anywhere
 * on the row goes to toggleCheckBox, which flips the box with the box's own toggle. The row keeps
 * no checked state of its own.
 */
package com.meituan.epassport.core.view.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CheckableLayout extends LinearLayout {
    /**
     * Static hook read by every PatchProxy guard in this class. When PatchProxy.isSupport reports
     * a redirect, the method's work goes to accessDispatch instead of running here.
     */
    public static ChangeQuickRedirect patchRedirect;
    private PassportCheckBox checkBox;
    private TextView keepPwdHint;


    public CheckableLayout(Context context) {
        super(context);
        // Each method repeats this guard. If the proxy claims the call, it is dispatched and the
        // normal body is skipped, so initView never runs and this class never sets the two child
        // fields.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "18c2d1a0a054ba067f7965862b429b64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "18c2d1a0a054ba067f7965862b429b64");
            return;
        }
        initView(context);
    }

    public CheckableLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "08c1e27b69801ee83b9523bf34146d98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "08c1e27b69801ee83b9523bf34146d98");
            return;
        }
        initView(context);
    }

    public CheckableLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(defStyleAttr)}, this, patchRedirect, false, "19d0d5dc085e217cdd649510a9467658", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(defStyleAttr)}, this, patchRedirect, false, "19d0d5dc085e217cdd649510a9467658");
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "e8005505eadbecfd22fcc65d62aa0d20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "e8005505eadbecfd22fcc65d62aa0d20");
            return;
        }
        // With this as the root, inflate attaches the layout's views to this layout and returns
        // the root, so the cast gives back this object. The lookups below need the layout to
        // contain both ids.
        LinearLayout linearLayout = (LinearLayout) inflate(context, R.layout.epassport_checkbox_group, this);
        this.keepPwdHint = (TextView) linearLayout.findViewById(R.id.biz_tv_keep_pwd_hint);
        this.checkBox = (PassportCheckBox) linearLayout.findViewById(R.id.biz_checkbox);
        // setTextContext and toggleCheckBox use both children with no null checks, so both lookups
        // above must have succeeded before this point.
        bindClickListener();
        setTextContext(this.keepPwdHint.getText().toString());
    }

    /**
     * Public setter for the hint label. It works only after initView has found keepPwdHint, which
     * each constructor arranges unless its patch guard returns early.
     */
    public void setTextContext(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, "ce38a2d6a6d86ba7d698b2d6bafe7bee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, "ce38a2d6a6d86ba7d698b2d6bafe7bee");
        } else {
            this.keepPwdHint.setText(text);
        }
    }

    private void bindClickListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "29ea1d6824e30a6f312272b5df597a24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "29ea1d6824e30a6f312272b5df597a24");
        } else {
            // Clicking anywhere on the layout toggles the check box
            setOnClickListener(view -> toggleCheckBox(view));
        }
    }

    private void toggleCheckBox(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "54005e757c8410a38e0a90fd267984b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "54005e757c8410a38e0a90fd267984b3");
        } else {
            // Delegates to PassportCheckBox.toggle, which stores the new state and swaps the
            // drawables, so the box's isChecked is the only record of the row's state.
            this.checkBox.toggle();
        }
    }
}
