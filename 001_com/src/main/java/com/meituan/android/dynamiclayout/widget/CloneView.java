/*
 * View that repaints another view's content inside its own bounds, so one picture can show in a
 * second place. The source view comes from the two-argument constructor or from setOriginView,
 * which also invalidates so the change gets drawn. onDraw runs View's own drawing and then has the
 * source draw into the same canvas, and it skips that second step while no source is set.
 */
package com.meituan.android.dynamiclayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloneView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The mirrored view. It is never added as a child, so this class does not measure or lay it
     * out.
     */
    private View originView;

    /**
     * Inflation constructor. originView stays null until setOriginView is called, so only View's
     * own drawing happens.
     */
    public CloneView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "546b4ab7e0c1c67b84b77f02b27760f3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "546b4ab7e0c1c67b84b77f02b27760f3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CloneView(Context context, View view) {
        super(context);
        // When a patch handles this call, the else branch is skipped and originView is left unset.
        if (PatchProxy.isSupport(new Object[]{context, view}, this, changeQuickRedirect, false, "d2d39b7f72728061071957cfaafb6be0", 4611686018427387904L, new Class[]{Context.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, view}, this, changeQuickRedirect, false, "d2d39b7f72728061071957cfaafb6be0", new Class[]{Context.class, View.class}, Void.TYPE);
        } else {
            this.originView = view;
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "ef1140261f61f97501179c847daf1be2", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "ef1140261f61f97501179c847daf1be2", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // The canvas is already in this view's coordinates, so the source's content starts at this
        // view's top-left corner.
        if (this.originView != null) {
            this.originView.draw(canvas);
        }
    }

    public void setOriginView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e7c311cda79d5572ab01cf9a3bd32629", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e7c311cda79d5572ab01cf9a3bd32629", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Null is accepted, and it clears the mirrored content on the next draw.
        this.originView = view;
        invalidate();
    }
}
