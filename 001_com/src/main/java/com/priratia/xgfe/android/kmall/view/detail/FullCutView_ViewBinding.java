/*
 * Implements ButterKnife's Unbinder for FullCutView: it looks up the "more" area and three text
 * views by id under the view itself and stores them in its public fields. unbind clears all four
 * fields, and only one unbind is allowed.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class FullCutView_ViewBinding implements Unbinder {
    private FullCutView target;

    public FullCutView_ViewBinding(FullCutView target) {
        this(target, target);
    }

    public FullCutView_ViewBinding(FullCutView target, View source) {
        this.target = target;

        // vMoreFullCut is found as a plain View, while the other three are checked to be
        // TextViews.
        target.vMoreFullCut = Utils.findRequiredView(source, R.id.vMoreFullCut, "field 'vMoreFullCut'");
        target.tvFullCutDesc = Utils.findRequiredViewAsType(source, R.id.tvFullCutDesc, "field 'tvFullCutDesc'", TextView.class);
        target.tvFullCutTag = Utils.findRequiredViewAsType(source, R.id.tvFullCutTag, "field 'tvFullCutTag'", TextView.class);
        target.tvFullCutMore = Utils.findRequiredViewAsType(source, R.id.tvFullCutMore, "field 'tvFullCutMore'", TextView.class);
    }

    @Override
    public void unbind() {
        FullCutView target = this.target;
        // Throws on a second unbind because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vMoreFullCut = null;
        target.tvFullCutDesc = null;
        target.tvFullCutTag = null;
        target.tvFullCutMore = null;
    }
}
