/*
 * Styles the seckill section of a home feed card with a gradient backdrop and white text, using
 * views and helpers inherited from BaseHomeFeedSecLayout. Each constructor stores a fallback
 * colour pair. setSecKillStyle applies backgrounds, text colours and top margins, bindSecKillTitle
 * loads the title image, and setCountDownText writes the remaining time as plain text. Every
 * method first asks PatchProxy whether a replacement is registered on changeQuickRedirect. If one
 * is, it dispatches the call there and returns without running its own body.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Color;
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

public class HomeFeedWithMarketSecLayout extends BaseHomeFeedSecLayout {
    /**
     * Shared by all instances; every method passes it to PatchProxy.isSupport and
     * PatchProxy.accessDispatch to decide whether a replacement runs instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 背景渐变
    private int[] bgColors;

    public HomeFeedWithMarketSecLayout(Context context) {
        super(context);
        // When a replacement is registered for this constructor signature, the dispatch runs and
        // the default colours below are not assigned here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,
                false, "b0388dc70549493c6683d0215567cd33",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this,
                    changeQuickRedirect,
                    false, "b0388dc70549493c6683d0215567cd33");
            return;
        }
        // This fallback pair goes with the server's bgColorList into the inherited
        // createGradientBackground when setSecKillStyle paints the card; each constructor sets the
        // same pair after super() and the patch check.
        bgColors = new int[]{-30186, -21704};
    }

    public HomeFeedWithMarketSecLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect,
                false, "ff3d99c3d37f466d638b9010113061f0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this,
                    changeQuickRedirect,
                    false, "ff3d99c3d37f466d638b9010113061f0");
            return;
        }
        bgColors = new int[]{-30186, -21704};
    }

    public HomeFeedWithMarketSecLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect,
                false, "e1eb7550004dbfaec35ead48735edb56",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
                    changeQuickRedirect,
                    false, "e1eb7550004dbfaec35ead48735edb56");
            return;
        }
        bgColors = new int[]{-30186, -21704};
    }

    @Override
    public void bindSecKillTitle(KMHomeTwoFeedSeckill seckill) {
        if (PatchProxy.isSupport(new Object[]{seckill}, this, changeQuickRedirect,
                false, "45c1ed2c50196adc24ed35cab9ec53c2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{seckill}, this,
                    changeQuickRedirect,
                    false, "45c1ed2c50196adc24ed35cab9ec53c2");
            return;
        }
        // The same white title drawable fills all three placeholder slots, so the image loader's
        // fallback looks the same in every state; FIT_CENTER scales it to fit inside the view
        // without cropping.
        secKillTitleIV.setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER).setPlaceholders(R.drawable.two_feed_sec_title_white, R.drawable.two_feed_sec_title_white, R.drawable.two_feed_sec_title_white);
        // A zero radius keeps square corners on the title image.
        secKillTitleIV.setCornerRadius(0);
        secKillTitleIV.setImage(seckill.titleImgUrl);
    }

    @Override
    public void setSecKillStyle(KMHomeTwoFeedSeckill seckill) {
        if (PatchProxy.isSupport(new Object[]{seckill}, this, changeQuickRedirect,
                false, "884112e5eca306d7c47087f874625d01",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{seckill}, this,
                    changeQuickRedirect,
                    false, "884112e5eca306d7c47087f874625d01");
            return;
        }
        // 背景
        setBackground(createGradientBackground(seckill.bgColorList, bgColors));

        // Removes any background on topBgView so that it does not cover the gradient set on the
        // whole layout just above.
        topBgView.setBackground(null);

        // 倒计时背景
        countDownLY.setBackgroundResource(R.drawable.bg_80ffffff_stoke_78);
        // 商品容器背景
        goodsContainerLY.setBackground(createBackgroundDrawable(6));

        // title 字体
        secKillTitleTV.setTextColor(Color.WHITE);

        // 倒计时字体
        countDownTV.setTextColor(Color.WHITE);

        // clickArea margin
        Optional.ofNullable(clickAreaRL.getLayoutParams()).select(ViewGroup.MarginLayoutParams.class).ifPresent(this::setClickAreaMargins);

        // goodsContainer margin
        Optional.ofNullable(goodsContainerLY.getLayoutParams()).select(ViewGroup.MarginLayoutParams.class).ifPresent(this::setGoodsContainerMargins);
    }

    /**
     * setSecKillStyle calls this only when clickAreaRL has non-null MarginLayoutParams, because
     * Optional.select drops any other params type. It keeps the left, right and bottom margins and
     * sets the top to zero. Passing the params back through setLayoutParams makes the view request
     * a new layout; changing the fields alone would not.
     */
    public final void setClickAreaMargins(ViewGroup.MarginLayoutParams marginLayoutParams) {
        if (PatchProxy.isSupport(new Object[]{marginLayoutParams}, this, changeQuickRedirect,
                false, "32c93e638e44aa00e6126a3faae3c32e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{marginLayoutParams}, this,
                    changeQuickRedirect,
                    false, "32c93e638e44aa00e6126a3faae3c32e");
            return;
        }
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, 0, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        clickAreaRL.setLayoutParams(marginLayoutParams);
    }

    /**
     * This is the same pattern for goodsContainerLY, but the top margin becomes 36 dp converted to
     * pixels for this context; the other three sides are left as they were.
     */
    public final void setGoodsContainerMargins(ViewGroup.MarginLayoutParams marginLayoutParams) {
        if (PatchProxy.isSupport(new Object[]{marginLayoutParams}, this, changeQuickRedirect,
                false, "9b4c34d5bf5fd82aca0474fda753ff37",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{marginLayoutParams}, this,
                    changeQuickRedirect,
                    false, "9b4c34d5bf5fd82aca0474fda753ff37");
            return;
        }
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, DensityUtils.dpToPx(getContext(), 36.0F), marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        goodsContainerLY.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void setCountDownText(long millis) {
        if (PatchProxy.isSupport(new Object[]{new Long(millis)}, this, changeQuickRedirect,
                false, "a2875e51479076cd75f0cdc103b4ce40",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(millis)}, this,
                    changeQuickRedirect,
                    false, "a2875e51479076cd75f0cdc103b4ce40");
            return;
        }
        // The text is plain, with no per-digit chips; its white colour comes from setSecKillStyle,
        // not from this method.
        this.countDownTV.setText(TimeUtils.formatDurationHms(millis));
    }
}
