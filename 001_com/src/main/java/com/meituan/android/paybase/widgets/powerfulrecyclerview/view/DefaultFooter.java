/*
 * Inflates a spinner layout into a FrameLayout that serves as the pull-to-refresh footer, and
 * starts that spinner when asked to load. The two shorter constructors chain down to the
 * three-argument one, which calls initView, so spinner is set before startLoading can use it. Each
 * method begins with a PatchProxy check: when a redirect registered through patchRedirect claims
 * the call, accessDispatch runs in its place and the method's own body is skipped.
 */
package com.meituan.android.paybase.widgets.powerfulrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.widgets.CommonSpinLoadingView;
import com.meituan.android.paybase.widgets.powerfulrecyclerview.listener.PullFooter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultFooter extends FrameLayout implements PullFooter {

    /**
     * Static redirect hook shared by all instances; the PatchProxy checks in this class read it to
     * decide whether a method body is replaced.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set only in initView; startLoading relies on it having been set there.
     */
    private CommonSpinLoadingView spinner;

    public DefaultFooter(Context context) {
        // This redirect check runs only after the chained constructor has already finished,
        // including initView.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "99b2f20667e2943d3bc93aba1c53b0c7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "99b2f20667e2943d3bc93aba1c53b0c7", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public DefaultFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "85a81520e915657eb7c97abc695dc828", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "85a81520e915657eb7c97abc695dc828", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public DefaultFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "37bb7830a99261ccfa816fb048683936", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "37bb7830a99261ccfa816fb048683936", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Skipped when a redirect claims this constructor, in which case spinner stays unset.
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7176cbe85fd4daae1bedc27b819e76a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7176cbe85fd4daae1bedc27b819e76a4", new Class[0], Void.TYPE);
        } else {
            // Passing this as the root attaches the inflated children directly to the footer,
            // which is why findViewById on the next line can reach the spinner.
            inflate(getContext(), R.layout.paybase__pull_to_refresh_default_footer, this);
            spinner = (CommonSpinLoadingView) findViewById(R.id.refreshing_icon);
        }
    }

    @Override
    public void startLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bf5dea35a848ae317cc1c5065bc24b1c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bf5dea35a848ae317cc1c5065bc24b1c", new Class[0], Void.TYPE);
        } else {
            spinner.showLoading();
        }
    }
}
