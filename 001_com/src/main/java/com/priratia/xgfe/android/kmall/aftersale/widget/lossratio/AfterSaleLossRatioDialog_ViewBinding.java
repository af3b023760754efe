/*
 * Fills the four @BindView fields of AfterSaleLossRatioDialog by view id and releases the dialog
 * on unbind. Each method starts with a PatchProxy guard that hands the call to accessDispatch when
 * isSupport answers true.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.lossratio;

import butterknife.internal.Utils;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleLossRatioDialog_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held only until unbind clears it.
     */
    public AfterSaleLossRatioDialog target;

    /**
     * Uses the decor view of the dialog's window as the root for the lookups. Java requires
     * this(...) to be the first statement, so the views are bound before the PatchProxy check
     * runs.
     */
    @UiThread
    public AfterSaleLossRatioDialog_ViewBinding(final AfterSaleLossRatioDialog target) {
        this(target, target.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "438041cd2cec8cd089d253d224ebaefc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "438041cd2cec8cd089d253d224ebaefc");
            return;
        }
    }

    /**
     * Utils.findRequiredViewAsType throws when an id is missing or its view has another type. The
     * quoted field name is used in that error.
     */
    @UiThread
    public AfterSaleLossRatioDialog_ViewBinding(final AfterSaleLossRatioDialog target, final View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "f0636abf1bc8f43cb8ca5d991a36262a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "f0636abf1bc8f43cb8ca5d991a36262a");
            return;
        }
        this.target = target;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.vRecyclerView, "field 'vRecyclerView'", RecyclerView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call returns at once. Only the reference to the dialog is cleared; the view
        // fields on the dialog keep their values.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
