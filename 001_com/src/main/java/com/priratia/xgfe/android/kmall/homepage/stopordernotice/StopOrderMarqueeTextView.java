/*
 * A single-line text view whose text scrolls as a marquee. The one- and two-argument constructors
 * pass through to the three-argument one, so setupMarquee runs once per instance. Because
 * isFocused always answers true, the marquee keeps scrolling even when the view does not actually
 * hold focus.
 */
package com.priratia.xgfe.android.kmall.homepage.stopordernotice;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StopOrderMarqueeTextView extends AppCompatTextView {
    public static ChangeQuickRedirect patchRedirect;

    public StopOrderMarqueeTextView(Context context) {
        // Delegates with null attributes. This constructor's redirect check runs only after the
        // whole chain below has finished.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "a1cb1a73b2b2de9da062c0204a516f30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "a1cb1a73b2b2de9da062c0204a516f30");
        }
    }

    public StopOrderMarqueeTextView(Context context, AttributeSet attrs) {
        // Delegates with a default style of 0, so setupMarquee runs in the three-argument
        // constructor.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "dd199995f4c389c3496b9840ab803c5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "dd199995f4c389c3496b9840ab803c5f");
        }
    }

    public StopOrderMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, patchRedirect, false, "19729ecb861a379a3660c2f7728106b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, patchRedirect, false, "19729ecb861a379a3660c2f7728106b9");
            return;
        }
        setupMarquee();
    }

    private void setupMarquee() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "63ad951c163340f36eaf51c561174f31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "63ad951c163340f36eaf51c561174f31");
            return;
        }
        // Marquee ellipsizing needs single-line text, so the single-line setting is applied before
        // the ellipsize mode.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    // Always report focus so the marquee keeps scrolling.
    @Override
    public boolean isFocused() {
        return true;
    }

}
