/*
 * Looks up the search title bar's views by resource id in the given root view and stores each in
 * the matching BaseMainListSearchFragment field. unbind sets those fields back to null. The
 * constructor must run on the inflated view before the fragment uses the fields, and unbind can
 * run only once after it. Each call first asks the Robust PatchProxy whether a patch claims it; if
 * a patch does, the patch runs and the body is skipped.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.search.CommonSearchTipBar;

public class BaseMainListSearchFragment_ViewBinding implements Unbinder {
    /**
     * Robust patch hook shared by every instance. It is passed to PatchProxy.isSupport on each
     * call and can send that call to patch code.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the fragment while the binding is active. unbind reads it to reach the fragment's
     * fields and then sets it to null.
     */
    private BaseMainListSearchFragment target;

    public BaseMainListSearchFragment_ViewBinding(BaseMainListSearchFragment target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When a patch claims the constructor, none of the fields below are assigned and target
        // stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "12b38c99b379d2fc0cedf80fb6a7026d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "12b38c99b379d2fc0cedf80fb6a7026d");
            return;
        }
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.root = Utils.findRequiredViewAsType(source, R.id.search_title_view_layout, "field 'root'", LinearLayout.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.search_title_help, "field 'tvService'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.search_title_location, "field 'tvLocation'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.searchTipBar = Utils.findRequiredViewAsType(source, R.id.common_search_tip_bar, "field 'searchTipBar'", CommonSearchTipBar.class);
        // Bound as a plain View with no cast, so any widget type is accepted for this id.
        target.unLoginPlaceHolder = Utils.findRequiredView(source, R.id.unLoginPlaceHolder, "field 'unLoginPlaceHolder'");
        target.tvMessageBadge = Utils.findRequiredViewAsType(source, R.id.tv_message_badge, "field 'tvMessageBadge'", TextView.class);
        target.ivMessageBadge = Utils.findRequiredViewAsType(source, R.id.iv_message_badge, "field 'ivMessageBadge'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaseMainListSearchFragment target = this.target;
        // A second unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.root = null;
        target.tvService = null;
        target.tvLocation = null;
        target.tvMessage = null;
        target.searchTipBar = null;
        target.unLoginPlaceHolder = null;
        target.tvMessageBadge = null;
        target.ivMessageBadge = null;
    }
}
