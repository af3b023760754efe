/*
 * Binds eleven view fields of a ComparePricesDialog from a view tree and clears them again. The
 * one-argument constructor uses the dialog window's decor view as the source and passes it to the
 * two-argument constructor, which does every lookup. unbind then nulls the same fields and may run
 * only once for each binding.
 */
package com.priratia.xgfe.android.kmall.search.comparepricesdialog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ComparePricesDialog_ViewBinding implements Unbinder {

    /**
     * A static hook read at the start of each constructor. When PatchProxy.isSupport accepts the
     * call, PatchProxy.accessDispatch handles it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ComparePricesDialog target;

    @UiThread
    public ComparePricesDialog_ViewBinding(ComparePricesDialog target) {
        // The delegated constructor runs before the PatchProxy check below, so the views are
        // already bound when that check happens.
        this(target, target.getWindow().getDecorView());
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef4ba113818c381a4886eb3bde1bb11a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef4ba113818c381a4886eb3bde1bb11a");
        }
    }

    @UiThread
    public ComparePricesDialog_ViewBinding(ComparePricesDialog target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy handles the call, the constructor returns before target is stored or any
        // view is looked up.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "90809e0a5d31099a7352a921584a0ec2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "90809e0a5d31099a7352a921584a0ec2");
            return;
        }
        this.target = target;
        // Each lookup throws, naming the quoted field, if source lacks the id or the view has
        // another type. The layout must therefore contain all eleven ids with matching view
        // classes.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvPopupTitle = Utils.findRequiredViewAsType(source, R.id.tv_popup_title, "field 'tvPopupTitle'", TextView.class);
        target.tvPopupDesc = Utils.findRequiredViewAsType(source, R.id.tv_popup_desc, "field 'tvPopupDesc'", TextView.class);
        target.tvSpuTitle = Utils.findRequiredViewAsType(source, R.id.tv_spu_title, "field 'tvSpuTitle'", TextView.class);
        target.rvFilterList = Utils.findRequiredViewAsType(source, R.id.rv_filter_list, "field 'rvFilterList'", RecyclerView.class);
        target.sortBarView = Utils.findRequiredViewAsType(source, R.id.view_sort_bar, "field 'sortBarView'", SortBarView.class);
        target.tvGroupDesc = Utils.findRequiredViewAsType(source, R.id.tv_group_desc, "field 'tvGroupDesc'", TextView.class);
        target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        ComparePricesDialog target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once for each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so the binding stops holding the dialog. The dialog's fields are
        // then nulled to release its views.
        this.target = null;
        target.ivClose = null;
        target.tvPopupTitle = null;
        target.tvPopupDesc = null;
        target.tvSpuTitle = null;
        target.rvFilterList = null;
        target.sortBarView = null;
        target.tvGroupDesc = null;
        target.rvGoodsList = null;
        target.parentLayout = null;
        target.titleLayout = null;
        target.tvEmpty = null;
    }
}
