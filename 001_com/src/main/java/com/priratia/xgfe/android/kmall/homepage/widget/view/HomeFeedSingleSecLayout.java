/*
 * Restyles a single seckill block in the home feed, built on BaseHomeFeedSecLayout. It recolors
 * and re-spaces inherited views: title image and text, countdown, top background, goods container
 * and click area. bindSecKillTitle loads the model's title image over fixed placeholders.
 * setSecKillStyle sets backgrounds, text colors and two top margins. setCountDownText writes the
 * formatted remaining time. The bgColors pair set in the constructors goes, together with the
 * model's bgColorList, to the inherited createGradientBackground.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMHomeTwoFeedSeckill;
import com.priratia.xgfe.android.kmall.utils.TimeUtils;

public class HomeFeedSingleSecLayout extends BaseHomeFeedSecLayout {
    /**
     * PatchRedirect
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Two ARGB color ints handed to createGradientBackground along with the model's color list.
     */
    private int[] bgColors;

    public HomeFeedSingleSecLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "1f26076c4d7f44095add17f07938b738", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "1f26076c4d7f44095add17f07938b738");
        } else {
            // Each constructor builds a fresh array in its non-redirected branch, so instances
            // never share one array.
            bgColors = new int[]{0xffffe4e4, 0xffffffff};
        }
    }

    public HomeFeedSingleSecLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "bcfc6d9d3be3aa7e811a2d909509a493", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "bcfc6d9d3be3aa7e811a2d909509a493");
        } else {
            bgColors = new int[]{0xffffe4e4, 0xffffffff};
        }
    }

    public HomeFeedSingleSecLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "455f65282f26b607e6c1d9bbb8744380", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "455f65282f26b607e6c1d9bbb8744380");
        } else {
            bgColors = new int[]{0xffffe4e4, 0xffffffff};
        }
    }

    @Override
    public void bindSecKillTitle(KMHomeTwoFeedSeckill seckill) {
        if (PatchProxy.isSupport(new Object[]{seckill}, this, patchRedirect, false, "45c58884be76f267fb4b62a122b636e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{seckill}, this, patchRedirect, false, "45c58884be76f267fb4b62a122b636e3");
            return;
        }
        // The same drawable is passed for all three placeholder arguments, so whichever
        // placeholder the view shows, it is this title graphic scaled FIT_CENTER.
        secKillTitleIV.setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER).setPlaceholders(R.drawable.two_feed_sec_tittle_black, R.drawable.two_feed_sec_tittle_black, R.drawable.two_feed_sec_tittle_black);
        // Square corners for the title image.
        secKillTitleIV.setCornerRadius(0);
        // seckill and its titleImgUrl are read without a null check, so the caller must pass a
        // non-null model.
        secKillTitleIV.setImage(seckill.titleImgUrl);
    }

    @Override
    public void setSecKillStyle(KMHomeTwoFeedSeckill seckill) {
        if (PatchProxy.isSupport(new Object[]{seckill}, this, patchRedirect, false, "a7584055cbee15e5472e4665669b12ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{seckill}, this, patchRedirect, false, "a7584055cbee15e5472e4665669b12ba");
            return;
        }
        // 设置背景
        this.setBackground(createBackgroundDrawable(9));
        topBgView.setBackground(createGradientBackground(seckill.bgColorList, bgColors));
        // 设置倒计时的样式
        countDownLY.setBackgroundResource(R.drawable.bg_80ff3b0a_stoke_78);
        // Clearing the container's background lets the block background set above show behind the
        // goods.
        goodsContainerLY.setBackground(null);
        // 设置文字颜色
        secKillTitleTV.setTextColor(getResources().getColor(R.color.color_f20000));
        countDownTV.setTextColor(getResources().getColor(R.color.color_f20000));
        // 设置点击区域边距
        Optional.ofNullable(clickAreaRL.getLayoutParams()).select(ViewGroup.MarginLayoutParams.class).ifPresent(this::setClickAreaMargin);
        //设置商品布局边距
        Optional.ofNullable(goodsContainerLY.getLayoutParams()).select(ViewGroup.MarginLayoutParams.class).ifPresent(this::setGoodsContainerMargin);
    }

    public final void setClickAreaMargin(ViewGroup.MarginLayoutParams clickAreaRLMP) {
        if (PatchProxy.isSupport(new Object[]{clickAreaRLMP}, this, patchRedirect, false, "c4c61ded42fb2395bd76763e4eea90dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clickAreaRLMP}, this, patchRedirect, false, "c4c61ded42fb2395bd76763e4eea90dd");
            return;
        }
        // Only the top margin changes, to 4 dp; left, right and bottom are copied back from the
        // same params, and setting them again triggers a new layout.
        clickAreaRLMP.setMargins(clickAreaRLMP.leftMargin, DensityUtils.dp2px(getContext(), 4.0f), clickAreaRLMP.rightMargin, clickAreaRLMP.bottomMargin);
        clickAreaRL.setLayoutParams(clickAreaRLMP);
    }

    public final void setGoodsContainerMargin(ViewGroup.MarginLayoutParams goodsContainerLYMP) {
        if (PatchProxy.isSupport(new Object[]{goodsContainerLYMP}, this, patchRedirect, false, "09c5339db4f2ad45b589fd9e3bc28913", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsContainerLYMP}, this, patchRedirect, false, "09c5339db4f2ad45b589fd9e3bc28913");
            return;
        }
        // Only the top margin changes, to 41 dp; the other three margins keep their current
        // values.
        goodsContainerLYMP.setMargins(goodsContainerLYMP.leftMargin, DensityUtils.dp2px(getContext(), 41.0f), goodsContainerLYMP.rightMargin, goodsContainerLYMP.bottomMargin);
        goodsContainerLY.setLayoutParams(goodsContainerLYMP);
    }

    @Override
    public void setCountDownText(long countDowntime) {
        // 倒计时
        if (PatchProxy.isSupport(new Object[]{new Long(countDowntime)}, this, patchRedirect, false, "610abd982e81dfe23da41b35bda33602", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(countDowntime)}, this, patchRedirect, false, "610abd982e81dfe23da41b35bda33602");
            return;
        }
        // Each call replaces the countdown text with the formatted duration. This method keeps no
        // timer, so the text changes only when it is called again.
        countDownTV.setText(TimeUtils.formatDurationHms(countDowntime));
    }
}
