/*
 * Implements ButterKnife's Unbinder for DetailTitleView: the constructor looks up five child views
 * by id and stores them in the view's public fields. unbind nulls those fields again. The
 * one-argument constructor searches under the view itself.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class DetailTitleView_ViewBinding implements Unbinder {
    private DetailTitleView target;

    public DetailTitleView_ViewBinding(DetailTitleView target) {
        this(target, target);
    }

    public DetailTitleView_ViewBinding(DetailTitleView target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent or of the wrong type, and the message names
        // the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvDetailTitle, "field 'tvTitle'", TextView.class);
        target.tvAliasName = Utils.findRequiredViewAsType(source, R.id.tvDetailAliasName, "field 'tvAliasName'", TextView.class);
        target.layoutDesc = Utils.findRequiredView(source, R.id.layoutDetailDesc, "field 'layoutDesc'");
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDetailDescription, "field 'tvDescription'", TextView.class);
        target.vDetailTitleShade = Utils.findRequiredView(source, R.id.vDetailTitleShade, "field 'vDetailTitleShade'");
    }

    @Override
    public void unbind() {
        DetailTitleView target = this.target;
        // unbind works only once; the target is nulled first, so a second call throws instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvAliasName = null;
        target.layoutDesc = null;
        target.tvDescription = null;
        target.vDetailTitleShade = null;
    }
}
