/*
 * Binds the single @BindView field of DetailPromotionView, vPromotionLayout, by finding its id
 * under a source view and casting it to LinearLayout; DetailPromotionView.initView reaches this
 * class through ButterKnife.bind(this).
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class DetailPromotionView_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect patchRedirect;
    private DetailPromotionView target;

    /**
     * The target serves as its own source, so the lookup searches the children that
     * detail_promotions attached to it.
     */
    public DetailPromotionView_ViewBinding(DetailPromotionView target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "f2186333c120a73793ac41c54a99e4f4", 4611686018427387904L, new Class[]{DetailPromotionView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "f2186333c120a73793ac41c54a99e4f4", new Class[]{DetailPromotionView.class}, Void.TYPE);
        }
    }

    public DetailPromotionView_ViewBinding(DetailPromotionView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "3c801aae73f92bde89bf36aa82639699", 4611686018427387904L, new Class[]{DetailPromotionView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "3c801aae73f92bde89bf36aa82639699", new Class[]{DetailPromotionView.class, View.class}, Void.TYPE);
        } else {
            this.target = target;
            // Throws if R.id.vPromotionLayout is missing or is not a LinearLayout, so construction
            // of DetailPromotionView fails at once instead of renderPromotions failing later.
            target.vPromotionLayout = Utils.findRequiredViewAsType(source, R.id.vPromotionLayout, "field 'vPromotionLayout'", LinearLayout.class);
        }
    }

    @Override
    public void unbind() {
    }
}
