/*
 * Measures a ListView so it never grows taller than 60% of the screen, which makes a long
 * drop-down list scroll instead of running past the screen edge. Each constructor and onMeasure
 * first asks PatchProxy whether a replacement is registered, and if so hands the call to it.
 */
package com.meituan.epassport.widgets.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DropDownListView extends ListView {

    /**
     * Shared by all instances; PatchProxy.isSupport checks it to decide whether a method runs its
     * own body or dispatches elsewhere.
     */
    public static ChangeQuickRedirect patchRedirect;

    public DropDownListView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "2e20bc666640730ab5f9cd5a47902fdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "2e20bc666640730ab5f9cd5a47902fdf");
        }

    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "1e4ceb6f3d090048f96d1d6c40321feb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "1e4ceb6f3d090048f96d1d6c40321feb");
        }
    }

    public DropDownListView(Context context1, AttributeSet attrs, int defStyleAttr) {
        super(context1, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context1, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b9a0755e0a2dd3c9ddcd40b631e20168", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context1, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b9a0755e0a2dd3c9ddcd40b631e20168");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a replacement is dispatched, no height cap is applied and super.onMeasure is not
        // called here.
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "33e3a4d8a3fbe6b6a9e6e4a5f1c1cd24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "33e3a4d8a3fbe6b6a9e6e4a5f1c1cd24");
        } else {
            // Limit the list height to at most 60% of the screen height
            int maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            // AT_MOST replaces whatever height spec the parent passed, so a short list still wraps
            // its rows while a long one stops at the cap; for example, heightPixels 1920 gives a
            // cap of 1152 and 2340 gives 1404.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
