/*
 * A FrameLayout that inflates a call panel layout into itself, keeps its accept and reject
 * ImageViews, and lets the host set one click listener for both and change either icon's image.
 * Each constructor calls initView, which must run before any setter because the setters
 * dereference the icon fields it fills. Every method first asks PatchProxy whether patchRedirect
 * supplies a replacement, and if it does, runs that instead of its own body.
 */
package com.meituan.android.customerservice.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.customerservice.kit.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallStartView extends FrameLayout {
    /**
     * Static, so one value serves every instance; each method passes it to PatchProxy to decide
     * between a replacement and its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only by initView from the inflated layout; null until then.
     */
    private ImageView acceptIcon;
    private ImageView rejectIcon;


    public CallStartView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "6124458a17254fbca3b14ca1c8df4a59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "6124458a17254fbca3b14ca1c8df4a59");
        } else {
            // In the normal path every constructor ends here, so the icons are looked up before
            // the caller can reach the setters.
            initView();
        }
    }

    public CallStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "037e09573d3bf6720b1e520541ede842", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "037e09573d3bf6720b1e520541ede842");
        } else {
            initView();
        }
    }

    public CallStartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "7d36b82e42ef61e95a20484490281454", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "7d36b82e42ef61e95a20484490281454");
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3ea6aaa0a38e4e626c224ab0b6f9e58e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3ea6aaa0a38e4e626c224ab0b6f9e58e");
        } else {
            // Passing this as root attaches the layout's children to this FrameLayout, which is
            // what lets the findViewById calls below find the two icons; they must come after the
            // inflate.
            inflate(getContext(), R.layout.cs_voip_view_operation_panel_call, this);
            rejectIcon = (ImageView) findViewById(R.id.icon_reject);
            acceptIcon = (ImageView) findViewById(R.id.icon_accept);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{clickListener}, this, patchRedirect, false, "d197ec6112d8e855f9eea713b09dac88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clickListener}, this, patchRedirect, false, "d197ec6112d8e855f9eea713b09dac88");
        } else {
            // A null listener is ignored rather than clearing the icons' existing listeners. The
            // same listener gets clicks from both icons, so it tells them apart by the View passed
            // to onClick.
            if (clickListener != null) {
                rejectIcon.setOnClickListener(clickListener);
                acceptIcon.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 设置接听icon
     *
     * @param imgRes 接听通话icon
     */
    public void setAcceptImgRes(int imgRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(imgRes)}, this, patchRedirect, false, "c0c1e1b6a46c83c94b9eea2229304938", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(imgRes)}, this, patchRedirect, false, "c0c1e1b6a46c83c94b9eea2229304938");
        } else {
            acceptIcon.setImageResource(imgRes);
        }
    }

    /**
     * 设置拒绝icon
     *
     * @param imgRes 拒绝通话icon
     */
    public void setRejectImgRes(int imgRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(imgRes)}, this, patchRedirect, false, "37a6ee4434d3f4e5ef5e95d85edeaf12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(imgRes)}, this, patchRedirect, false, "37a6ee4434d3f4e5ef5e95d85edeaf12");
        } else {
            // Touches only the reject icon; the accept icon keeps whatever image it had.
            rejectIcon.setImageResource(imgRes);
        }
    }

}
