/*
 * Serves as the abstract base for the guide list layouts that HomeGuideLayout creates and fills.
 * Each subclass supplies bindData to render a KMResGuideList.Data. Every constructor stores the
 * given Context in a protected field so that subclasses can build their children from it.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.homeguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;

public abstract class BaseGuideListLayout extends LinearLayout {

    /**
     * Static hook read by each PatchProxy.isSupport check in this class. When that check returns
     * true, the constructor's own body is skipped and the call goes to accessDispatch instead.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Set only through setContext from the constructors, so it stays null when a PatchProxy
     * redirect takes over construction.
     */
    protected Context context;

    public BaseGuideListLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "0561f5ced48c6dede6ab69ff4c271a77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "0561f5ced48c6dede6ab69ff4c271a77");
        } else {
            setContext(context);
        }
    }

    public BaseGuideListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "6d04efb812a1cfae9508d743dd0b0297", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "6d04efb812a1cfae9508d743dd0b0297");
        } else {
            setContext(context);
        }
    }

    public BaseGuideListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "6fe0867b93ac64c1e8372bc31af1fede", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "6fe0867b93ac64c1e8372bc31af1fede");
        } else {
            setContext(context);
        }
    }

    /**
     * HomeGuideLayout calls this only after checking that the data is non-null with a non-empty
     * guide list. It may call it again on the same instance whenever the new list falls in the
     * same size class, so an implementation must replace what it showed before.
     */
    public abstract void bindData(KMResGuideList.Data data);

    private void setContext(Context context) {
        this.context = context;
    }
}
