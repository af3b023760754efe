/*
 * Fills BaseNHotView's three annotated view fields from a source view and clears them on unbind.
 * The constructor looks up each id and casts it to the field's type. unbind nulls the fields and
 * drops the target, so a second unbind throws.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class BaseNHotView_ViewBinding implements Unbinder {
    private BaseNHotView target;

    public BaseNHotView_ViewBinding(BaseNHotView target) {
        // The target view itself is the source, so the ids are searched within its own inflated
        // children.
        this(target, target);
    }

    public BaseNHotView_ViewBinding(BaseNHotView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // so a layout lacking any of these three ids fails at bind time.
        target.ivMainTitle = Utils.findRequiredViewAsType(source, R.id.ivMainTitle, "field 'ivMainTitle'", ImageView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
        target.hotContainer = Utils.findRequiredViewAsType(source, R.id.hot_view_container, "field 'hotContainer'",
                        LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseNHotView target = this.target;
        // A null target means unbind already ran, since it clears this reference on the line that
        // follows.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivMainTitle = null;
        target.tvSubTitle = null;
        target.hotContainer = null;
    }
}
