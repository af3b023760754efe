/*
 * Binds the example card's picture and description views by id under source. Each lookup fails at
 * once if its view is missing or has the wrong type.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.credentials;

import butterknife.internal.Utils;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priratia.xgfe.android.kmall.R;

public class AfterSaleExampleView_ViewBinding implements Unbinder {
    public AfterSaleExampleView target;

    @UiThread
    public AfterSaleExampleView_ViewBinding(AfterSaleExampleView target) {
        this(target, target);
    }

    @UiThread
    public AfterSaleExampleView_ViewBinding(AfterSaleExampleView target, View source) {
        this.target = target;
        target.imgPic = Utils.findRequiredViewAsType(source, R.id.imgPic, "field 'imgPic'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        // unbind only drops the target reference, and repeated calls return early once it is null.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
