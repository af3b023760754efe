/*
 * Supplies the layout resource and the price text size for a goods item in a scene-topic card, and
 * leaves everything else to BaseSceneTopicGoodsItemView. Each constructor runs the superclass
 * constructor first and then asks PatchProxy whether a replacement exists; if one does,
 * accessDispatch runs it, and otherwise nothing more happens.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;

public class HomeFeedSceneTopicGoodsItemViewV2 extends BaseSceneTopicGoodsItemView {
    /**
     * PatchRedirect
     */
    public static ChangeQuickRedirect patchRedirect;

    public HomeFeedSceneTopicGoodsItemViewV2(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "11ce4cbb1c861a4b3e41d54bea314e5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "11ce4cbb1c861a4b3e41d54bea314e5e");
        }
    }

    public HomeFeedSceneTopicGoodsItemViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "c8afaeeb9f00aa94fd21242abcbec60a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "c8afaeeb9f00aa94fd21242abcbec60a");
        }
    }

    public HomeFeedSceneTopicGoodsItemViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "8216be5bf9212df7412fb08d6d21be90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "8216be5bf9212df7412fb08d6d21be90");
        }
    }

    @Override
    public int getLayoutId() {
        // Returned directly with no PatchProxy check, so this value can never be redirected.
        return R.layout.item_scene_topic_goods_card_v2;
    }

    @Override
    public int getPriceSize() {
        // Gives 18 dp converted to pixels by DensityUtils.dp2px, so the price size follows screen
        // density; for example, it is 54 px where dp2px scales by 3. A redirected call returns the
        // dispatched result cast to int.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6aefce70de0c95e5091c7f9204ac7137", 4611686018427387904L) ? (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6aefce70de0c95e5091c7f9204ac7137") : DensityUtils.dp2px(getContext(), 18.0f);
    }
}
