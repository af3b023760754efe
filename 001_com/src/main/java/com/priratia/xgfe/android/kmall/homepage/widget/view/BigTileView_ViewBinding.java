/*
 * Assigns BigTileView's image and two title fields from views found by id, and nulls them again on
 * unbind. Lookups fail fast if an id is missing or of the wrong type. unbind works once; a second
 * call throws.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class BigTileView_ViewBinding implements Unbinder {
    private BigTileView target;

    public BigTileView_ViewBinding(BigTileView target) {
        this(target, target);
    }

    /**
     * The target reference is kept only for unbind. Each lookup below throws if firstPic,
     * firstMainTitle or firstSubTitle is missing from the source or has an unexpected class.
     */
    public BigTileView_ViewBinding(BigTileView target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.firstPic, "field 'imageView'", ImageView.class);
        target.firstMainTitle = Utils.findRequiredViewAsType(source, R.id.firstMainTitle, "field 'firstMainTitle'", TextView.class);
        target.firstSubTitle =Utils.findRequiredViewAsType(source,R.id.firstSubTitle,"field 'firstSubTitle'",TextView.class);
    }

    @Override
    public void unbind() {
        BigTileView target = this.target;
        // A cleared target marks bindings already released. After this, the three view fields read
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imageView = null;
        target.firstMainTitle = null;
        target.firstSubTitle = null;
    }
}
