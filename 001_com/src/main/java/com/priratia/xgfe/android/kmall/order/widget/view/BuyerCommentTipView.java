/*
 * Builds a LinearLayout that inflates a tip layout into itself and shows buyer-supplied tip text
 * in its one TextView. All three constructors lead into the three-argument one, which inflates the
 * layout and caches the TextView. setTip then sends non-empty text through the static bindTipText
 * and returns this, so callers can chain it after construction. Each method first asks PatchProxy
 * whether patchRedirect supplies a replacement; if it does, the dispatched result is used and the
 * method's own body is skipped.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;

public class BuyerCommentTipView extends LinearLayout {
    /**
     * Shared by every instance; when PatchProxy.isSupport accepts it for a method, that method's
     * own body does not run.
     */
    public static ChangeQuickRedirect patchRedirect;

    private TextView tipText;

    public BuyerCommentTipView(Context context) {
        this(context, null);
        // This check runs only after the delegated constructor has already inflated the layout, so
        // a dispatched replacement here adds to that work rather than replacing it.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "50f3fa0131122f8b62c73d84b0125476", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "50f3fa0131122f8b62c73d84b0125476");
        }
    }

    public BuyerCommentTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "1a011f02fff04ece4aa32d96ae60a075", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "1a011f02fff04ece4aa32d96ae60a075");
        }
    }

    public BuyerCommentTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "4431ece0274edabdc74445d8de0685c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "4431ece0274edabdc74445d8de0685c6");
            return;
        }
        // Two-argument inflate with this as root attaches the inflated layout directly to this
        // view, which lets findViewById below find tv_tip.
        LayoutInflater.from(context).inflate(R.layout.item_buyer_comment_tip, this);
        tipText = (TextView) findViewById(R.id.tv_tip);
    }

    public BuyerCommentTipView setTip(final String tip) {
        if (PatchProxy.isSupport(new Object[]{tip}, this, patchRedirect, false, "76f13e0ff868e7a2763fcd7a92c74beb", 4611686018427387904L)) {
            return (BuyerCommentTipView) PatchProxy.accessDispatch(new Object[]{tip}, this, patchRedirect, false, "76f13e0ff868e7a2763fcd7a92c74beb");
        }
        // Null or empty tips leave the current text unchanged rather than clearing it. If tipText
        // is null, nothing is set and the chain still returns this.
        if (!TextUtils.isEmpty(tip)) {
            Optional.ofNullable(tipText).ifPresent(view -> bindTipText(tip, view));
        }
        return this;
    }

    /**
     * Static, so it can put a tip on any TextView, not only this view's own.
     */
    public static final void bindTipText(final String tip, final TextView view) {
        if (PatchProxy.isSupport(new Object[]{tip, view}, null, patchRedirect, true, "0179e1f15d9d4c1fb04b42928a34e9f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tip, view}, null, patchRedirect, true, "0179e1f15d9d4c1fb04b42928a34e9f7");
            return;
        }
        TextViewUtils.setText(view, tip);
    }
}
