/*
 * Assigns the five @BindView fields of a DetailPrice from views found by id under a source view,
 * the step that ButterKnife.bind(this) in DetailPrice.initView leads to. Four of the lookups also
 * cast to the field's declared type, while layoutPrice is fetched as a plain View.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class DetailPrice_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect patchRedirect;
    private DetailPrice target;

    /**
     * Delegates with the target as its own source, so the lookups search the children that
     * DetailPrice attached to itself.
     */
    public DetailPrice_ViewBinding(DetailPrice target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "90f13a9094c480880c501ca24ef0d992", 4611686018427387904L, new Class[]{DetailPrice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "90f13a9094c480880c501ca24ef0d992", new Class[]{DetailPrice.class}, Void.TYPE);
        }
    }

    public DetailPrice_ViewBinding(DetailPrice target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "c1680b59ce8f4cefe266fbefb90964bf", 4611686018427387904L, new Class[]{DetailPrice.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "c1680b59ce8f4cefe266fbefb90964bf", new Class[]{DetailPrice.class, View.class}, Void.TYPE);
        } else {
            this.target = target;

            // Plain findRequiredView is enough because layoutPrice is typed View; the others need
            // the AsType form to land as RmbView or TextView. A missing id or a wrong class fails
            // here, while DetailPrice is being built, rather than later in showDetail.
            target.layoutPrice = Utils.findRequiredView(source, R.id.layoutDetailSalesPrice, "field 'layoutPrice'");
            target.rmbSalesPrice = Utils.findRequiredViewAsType(source, R.id.rmbSalesPrice, "field 'rmbSalesPrice'", RmbView.class);
            target.rmbOriginPrice = Utils.findRequiredViewAsType(source, R.id.rmbOriginPrice, "field 'rmbOriginPrice'", RmbView.class);
            target.rmbPerUnitPrice = Utils.findRequiredViewAsType(source, R.id.rmbPerUnitPrice, "field 'rmbPerUnitPrice'", RmbView.class);
            target.tvDetailRemainStock = Utils.findRequiredViewAsType(source, R.id.tvDetailRemainStock, "field 'tvDetailRemainStock'", TextView.class);

        }
    }

    @Override
    public void unbind() {

    }
}
