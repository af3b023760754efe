/*
 * Binds the seven views that ReceiveTaskPopView marks with BindView, and nulls them again on
 * unbind. The one-argument constructor passes the pop view as both target and source, so every id
 * is searched inside the pop view itself. The binding order differs from the field order in the
 * view class, which does not matter because each lookup stands alone.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class ReceiveTaskPopView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ReceiveTaskPopView target;

    @UiThread
    public ReceiveTaskPopView_ViewBinding(ReceiveTaskPopView target) {
        // Delegation runs first, so all seven views are bound before the PatchProxy check below.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "de3902b7580c2c0a2d252505ddcfffd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "de3902b7580c2c0a2d252505ddcfffd6");
            return;
        }
    }

    @UiThread
    public ReceiveTaskPopView_ViewBinding(ReceiveTaskPopView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "121db0e04ee29cfb613473eb8ae61b22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "121db0e04ee29cfb613473eb8ae61b22");
            return;
        }
        this.target = target;
        // Each typed lookup throws when the id is missing from source or the view found has a
        // different class; the quoted field name is used in that message.
        target.tvGetTask = Utils.findRequiredViewAsType(source, R.id.tv_get_task, "field 'tvGetTask'", FontScaleTextView.class);
        target.tvTaskInfo = Utils.findRequiredViewAsType(source, R.id.tv_task_info, "field 'tvTaskInfo'", FontScaleTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                FontScaleTextView.class);
        target.tvTipInfo = Utils.findRequiredViewAsType(source, R.id.tv_tip_info, "field 'tvTipInfo'", FontScaleTextView.class);
        target.mTvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_price_info, "field 'mTvPriceInfo'", FontScaleTextView.class);
        target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", DPImageView.class);
        // ivClose is declared as a plain View, so the untyped lookup is enough and no class check
        // is made.
        target.ivClose = Utils.findRequiredView(source,R.id.iv_close, "field 'ivClose'");

    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiveTaskPopView target = this.target;
        // target marks whether the bindings are still live: the first unbind clears it and nulls
        // all seven fields, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvGetTask = null;
        target.tvTaskInfo = null;
        target.tvTitle = null;
        target.tvTipInfo = null;
        target.mTvPriceInfo = null;
        target.mIvBackground = null;
        target.ivClose = null;
    }
}
