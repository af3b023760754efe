/*
 * Styles the seckill section of a home feed card in a light variant: the countdown and goods areas
 * have no background, the title text is black, and the countdown digits sit on rounded dark and
 * red chips. Constructors store the fallback colour pair. setSecKillStyle applies backgrounds,
 * colours and top margins through two margin helpers, bindSecKillTitle loads the title image, and
 * setCountDownText rebuilds a styled span on each call. Every method first asks PatchProxy whether
 * a replacement is registered on changeQuickRedirect. If one is, it dispatches the call there and
 * skips its own body.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.RoundedBackgroundSpan;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMHomeTwoFeedSeckill;
import com.priratia.xgfe.android.kmall.utils.TimeUtils;

/**
 * 秒杀结构
 */

public class HomeFeedWithMarketWhiteSecLayout extends BaseHomeFeedSecLayout {
    /**
     * Shared by all instances; every method passes it to PatchProxy to choose between a registered
     * replacement and its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 背景渐变
    protected int[] bgColors;

    public HomeFeedWithMarketWhiteSecLayout(Context context) {
        super(context);
        // When a replacement is registered for this constructor, the dispatch runs and bgColors is
        // not assigned here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,
                false, "3b8c64ca1f84a96b850162f1165413a2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this,
                    changeQuickRedirect,
                    false, "3b8c64ca1f84a96b850162f1165413a2");
            return;
        }
        // This fallback pair goes with seckill.bgColorList into createGradientBackground in
        // setSecKillStyle. The field is protected, so subclasses can read or reassign it after
        // construction.
        bgColors = new int[]{-1, -1};
    }

    public HomeFeedWithMarketWhiteSecLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect,
                false, "6721035caf4ee96e6d7374d3f97d7112",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this,
                    changeQuickRedirect,
                    false, "6721035caf4ee96e6d7374d3f97d7112");
            return;
        }
        bgColors = new int[]{-1, -1};
    }

    public HomeFeedWithMarketWhiteSecLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect,
                false, "faa2800a0c883b01ff8a6b4fd76622e2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
                    changeQuickRedirect,
                    false, "faa2800a0c883b01ff8a6b4fd76622e2");
            return;
        }
        bgColors = new int[]{-1, -1};
    }

    @Override
    public void bindSecKillTitle(KMHomeTwoFeedSeckill seckill) {
        if (PatchProxy.isSupport(new Object[]{seckill}, this, changeQuickRedirect,
                false, "f776212a927a1f6a916a31a34207be4f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{seckill}, this,
                    changeQuickRedirect,
                    false, "f776212a927a1f6a916a31a34207be4f");
            return;
        }
        // The black title drawable fills every placeholder slot, matching the black title text set
        // in setSecKillStyle; FIT_CENTER keeps it whole inside the view.
        secKillTitleIV.setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER).setPlaceholders(R.drawable.two_feed_sec_tittle_black_new, R.drawable.two_feed_sec_tittle_black_new, R.drawable.two_feed_sec_tittle_black_new);
        secKillTitleIV.setCornerRadius(0);
        secKillTitleIV.setImage(seckill.titleImgUrl);
    }

    @Override
    public void setSecKillStyle(KMHomeTwoFeedSeckill seckill) {
        if (PatchProxy.isSupport(new Object[]{seckill}, this, changeQuickRedirect,
                false, "a85a00ed9965e134014134e6443e64d6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{seckill}, this,
                    changeQuickRedirect,
                    false, "a85a00ed9965e134014134e6443e64d6");
            return;
        }
        // 背景
        setBackground(createGradientBackground(seckill.bgColorList, bgColors));

        // Clears topBgView so the gradient set on the whole layout just above is not covered.
        topBgView.setBackground(null);

        // 倒计时背景
        countDownLY.setBackground(null);
        // 商品区域背景
        goodsContainerLY.setBackground(null);

        // title 字体
        secKillTitleTV.setTextColor(0xFF000000);

        // 倒计时字体
        countDownTV.setTextColor(0xFFFFFFFF);

        // click area margin
        Optional.ofNullable(clickAreaRL.getLayoutParams()).select(ViewGroup.MarginLayoutParams.class).ifPresent(this::setClickAreaMargins);

        // goodsContainer margin
        Optional.ofNullable(goodsContainerLY.getLayoutParams()).select(ViewGroup.MarginLayoutParams.class).ifPresent(this::setGoodsContainerMargins);
    }

    /**
     * setSecKillStyle reaches this only when clickAreaRL's params are non-null MarginLayoutParams.
     * It zeroes the top margin and keeps the other sides. Handing the params back through
     * setLayoutParams is what triggers a new layout.
     */
    public final void setClickAreaMargins(ViewGroup.MarginLayoutParams marginLayoutParams) {
        if (PatchProxy.isSupport(new Object[]{marginLayoutParams}, this, changeQuickRedirect,
                false, "29ff28adeb4f20aca09e73bbb1916ef4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{marginLayoutParams}, this,
                    changeQuickRedirect,
                    false, "29ff28adeb4f20aca09e73bbb1916ef4");
            return;
        }
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, 0, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        clickAreaRL.setLayoutParams(marginLayoutParams);
    }

    /**
     * goodsContainerLY gets a top margin of 37 dp converted to pixels here, against 36 dp in
     * HomeFeedWithMarketSecLayout; the left, right and bottom margins are kept.
     */
    public final void setGoodsContainerMargins(ViewGroup.MarginLayoutParams marginLayoutParams) {
        if (PatchProxy.isSupport(new Object[]{marginLayoutParams}, this, changeQuickRedirect,
                false, "cbfaa9c36cbadb1644d678fa0e69840a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{marginLayoutParams}, this,
                    changeQuickRedirect,
                    false, "cbfaa9c36cbadb1644d678fa0e69840a");
            return;
        }
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, DensityUtils.dpToPx(getContext(), 37.0F), marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        goodsContainerLY.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void setCountDownText(long millis) {
        if (PatchProxy.isSupport(new Object[]{new Long(millis)}, this, changeQuickRedirect,
                false, "793c318047b6d2bd8e0d59196a513c0f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(millis)}, this,
                    changeQuickRedirect,
                    false, "793c318047b6d2bd8e0d59196a513c0f");
            return;
        }
        // Every span offset below assumes eight characters with separators at indexes 2 and 5, as
        // in 01:23:45. setSpan throws IndexOutOfBoundsException if the text is shorter than the
        // largest end offset.
        String text = TimeUtils.formatDurationHms(millis);
        // This dark colour is used twice: as the chip fill behind the first two digit pairs and as
        // the foreground of both separators.
        int bgColor = ContextCompat.getColor(getContext(), R.color.color_191919);
        int bgColorRed = ContextCompat.getColor(getContext(), R.color.color_ff1929);
        // A corner radius of 3 dp is converted to pixels and shared by all three chips.
        int radius = DensityUtils.dpToPx(getContext(), 3.0F);

        SpannableString spannableString = new SpannableString(text);
        // For 01:23:45, range [0,2) covers 01 and range [3,5) covers 23, both on dark chips, while
        // range [6,8) covers 45 on the red chip. With EXCLUSIVE_EXCLUSIVE, text inserted at either
        // edge of a range does not join its span.
        spannableString.setSpan(new RoundedBackgroundSpan(getContext(), bgColor, radius), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RoundedBackgroundSpan(getContext(), bgColor, radius), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RoundedBackgroundSpan(getContext(), bgColorRed, radius), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // : :
        spannableString.setSpan(new ForegroundColorSpan(bgColor), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The separators at indexes 2 and 5 have no chip behind them, so this dark foreground
        // replaces the white text colour that setSecKillStyle gives countDownTV; the digits stay
        // white on their chips.
        spannableString.setSpan(new ForegroundColorSpan(bgColor), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each call replaces the whole text with a new SpannableString, so no spans from an
        // earlier update remain.
        countDownTV.setText(spannableString);
    }
}
