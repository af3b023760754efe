/*
 * Restyles UserNameInputText so its popup list is set up with the epassport_poplist_item row
 * layout and is shown whenever the right icon bounds are updated. initPaints hands this view and
 * items to popupWindow, and updateRightIconBounds is redirected to showPopWindow. showPopWindow
 * shows the list only when the right compound drawable is visible and items is not empty.
 * popupWindow, items and the visibility helpers come from the parent.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrettyUserNameInputText extends UserNameInputText {
    public static ChangeQuickRedirect redirectHolder;

    public PrettyUserNameInputText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectHolder, false, "e90ba19e8674e1f70d65a3af28440048", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectHolder, false, "e90ba19e8674e1f70d65a3af28440048");
        }
    }

    public PrettyUserNameInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirectHolder, false, "4e2ee52ead99e3015d23982bba06290c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirectHolder, false, "4e2ee52ead99e3015d23982bba06290c");
        }
    }

    public PrettyUserNameInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirectHolder, false, "a5bdf851cd2a734b1e3305f0367aa54b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirectHolder, false, "a5bdf851cd2a734b1e3305f0367aa54b");
        }
    }

    @Override
    public void initPaints() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHolder, false, "284e58802fb58e9cdf805d25a4eddc3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHolder, false, "284e58802fb58e9cdf805d25a4eddc3c");
        } else {
            // Replaces the parent's initPaints body entirely with no super call, so only the popup
            // setup runs here.
            popupWindow.setup(this, items, R.layout.epassport_poplist_item, 0, 0);
        }
    }

    @Override
    public void updateRightIconBounds() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHolder, false, "031dbab39ca44f3095e81f5fde7b3eea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHolder, false, "031dbab39ca44f3095e81f5fde7b3eea");
        } else {
            // Does not recompute any icon bounds; every call instead tries to show the list,
            // subject to showPopWindow's checks.
            showPopWindow();
        }
    }

    @Override
    public void showPopWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHolder, false, "3f9ab1c1feef0314aef35df8c6a38fea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHolder, false, "3f9ab1c1feef0314aef35df8c6a38fea");
        } else {
            // Either failed check returns before show: a hidden right drawable or an empty item
            // list leaves the popup untouched.
            if (!getRightCompoundDrawableVisible() || isItemsEmpty()) {
                return;
            }
            // The list is shown each time this passes the checks above.
            popupWindow.show();
        }
    }
}
