/*
 * A scene topic card variant that supplies its own layout resource, loads a background image into
 * dpImgBg, and sets the goods area margins depending on whether coupons are present. Its height,
 * see-more margin, main title margin and background color hooks do nothing.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;

import butterknife.BindView;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;

public class HomeFeedCouponAndGoodsSceneView extends BaseHomeFeedSceneTopicView {
    @BindView(R.id.dpImg_cl_bg)
    public DPImageView dpImgBg;

    @Override
    public void setGoodsViewMargin(boolean isHasCoupons) {
        // The cast requires goodsLayout's parent to be a ConstraintLayout. With coupons, the top,
        // left and right margins become 3dp each; without them, all three are zero.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) goodsLayout.getLayoutParams();
        if (isHasCoupons) {
            lp.topMargin = DensityUtils.dp2px(getContext(), 3f);
            lp.leftMargin = DensityUtils.dp2px(getContext(), 3f);
            lp.rightMargin = DensityUtils.dp2px(getContext(), 3f);
        } else {
            lp.topMargin = 0;
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        }
        goodsLayout.setLayoutParams(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_scene_topic_v2;
    }

    @Override
    public void setBgImg(String bgImage) {
        // A null or empty URL leaves the current image unchanged.
        if (TextUtils.isEmpty(bgImage)) {
            return;
        }

        dpImgBg.setImage(bgImage);
    }

    /**
     * This hook and the three below ignore their arguments, so those values stay as the layout
     * defines them.
     */
    @Override
    public void setViewHeight(int height) {
    }

    @Override
    public void setSeeMoreMargin(int height) {

    }

    @Override
    public void setMainTitleMargin(int height) {

    }

    @Override
    public void setBgColor(String[] colorList) {

    }
}
