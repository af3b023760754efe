/*
 * Concrete scene-topic goods item that supplies a layout resource and a price text size to
 * BaseSceneTopicGoodsItemView. Its three constructors only pass through to the matching base
 * constructors, and it overrides just those two methods; everything else comes from the base
 * class.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;

public class HomeFeedSceneTopicGoodsItemView extends BaseSceneTopicGoodsItemView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * super runs before the PatchProxy check, so the base setup is complete even when the call is
     * dispatched.
     */
    public HomeFeedSceneTopicGoodsItemView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedSceneTopicGoodsItemView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "16a983426c04a4ab44ec343f572e59dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "16a983426c04a4ab44ec343f572e59dd");
        }
    }

    public HomeFeedSceneTopicGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedSceneTopicGoodsItemView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "efb5210874efa35ddfc52269428fc5cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "efb5210874efa35ddfc52269428fc5cb");
        }
    }

    public HomeFeedSceneTopicGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedSceneTopicGoodsItemView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ebaa56d1c68ba17479d9c50bb0c2402d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ebaa56d1c68ba17479d9c50bb0c2402d");
        }
    }

    /**
     * No PatchProxy check here; it returns the same layout every time.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_scene_topic_goods_card;
    }

    /**
     * Returns pixels, not dp: 14 dp converted for this view's context by DensityUtils.dp2px.
     */
    @Override
    public int getPriceSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HomeFeedSceneTopicGoodsItemView.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4527f61e9c5c442ae3d9321b5ce80afd", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4527f61e9c5c442ae3d9321b5ce80afd")).intValue() : DensityUtils.dp2px(getContext(), 14.0f);
    }
}
