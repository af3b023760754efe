/*
 * Links a TagView to its flexLayout child: the constructors look the view up by id and store it on
 * the target, and unbind clears both references.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.priratia.xgfe.android.kmall.R;

public class TagView_ViewBinding implements Unbinder {
    public TagView target;

    @UiThread
    public TagView_ViewBinding(TagView target) {
        // Uses the TagView itself as the view to search.
        this(target, target);
    }

    @UiThread
    public TagView_ViewBinding(TagView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is not a FlexboxLayout.
        target.flexLayout = Utils.findRequiredViewAsType(source, R.id.flexLayout, "field 'flexLayout'", FlexboxLayout.class);
    }

    @Override
    public void unbind() {
        TagView target = this.target;
        // A second unbind returns here, because the first one nulls target.
        if (target == null) {
            return;
        }
        this.target = null;
        target.flexLayout = null;
    }

}
