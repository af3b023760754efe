/*
 * Abstract FrameLayout base for the home feed's seckill card: it holds the bound child views, the
 * HomeFeedData set by the caller, and two drawable helpers that subclasses use for plain and
 * gradient backgrounds. Unlike the scene-topic base, its constructors neither inflate nor bind, so
 * the @BindView fields stay null until something binds them. Report state is the reported flag on
 * homeFeedData.secKill; with no seckill, isReported is false and report changes nothing.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMHomeTwoFeedSeckill;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.ReportCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHomeFeedSecLayout extends FrameLayout implements ReportCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.view_top_bg)
    public View topBgView;

    @BindView(R.id.iv_sec_kill_title)
    public DPImageView secKillTitleIV;
    @BindView(R.id.tv_sec_title)
    public TextView secKillTitleTV;
    @BindView(R.id.ly_count_down)
    public LinearLayout countDownLY;
    @BindView(R.id.tv_count_down)
    public TextView countDownTV;

    @BindView(R.id.ly_goods_container)
    public LinearLayout goodsContainerLY;

    @BindView(R.id.layout_goods_item)
    public FeedSecKillAutoScrollGoodsItem layoutGoodsItem;

    @BindView(R.id.rl_click_area)
    public RelativeLayout clickAreaRL;

    /**
     * Passes a null Context to FrameLayout; nothing is inflated or bound.
     */
    protected BaseHomeFeedSecLayout() {
        super(null);
    }

    public BaseHomeFeedSecLayout(Context context) {
        super(context);
    }

    public BaseHomeFeedSecLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHomeFeedSecLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeFeedData homeFeedData;

    public abstract void setCountDownText(long countDownTime);

    public abstract void setSecKillStyle(@NonNull KMHomeTwoFeedSeckill kmHomeTwoFeedSeckill);

    /** The card's title picture from the seckill's title image. */
    public abstract void bindSecKillTitle(KMHomeTwoFeedSeckill seckill);

    /** A white box with corners of {@code radiusDp}. */
    protected Drawable createBackgroundDrawable(int radiusDp) {
        // A new drawable on each call, so callers can alter one without touching another; radiusDp
        // goes through DensityUtils.dp2px to pixels.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dp2px(getContext(), radiusDp));
        return background;
    }

    /**
     * Top to bottom through the server's colours; the card's own {@code defaultColors} when fewer than two of
     * them can be read. Corners as the card's (9dp).
     */
    protected Drawable createGradientBackground(List<String> serverColors, int[] defaultColors) {
        List<Integer> parsed = new ArrayList<>();
        if (serverColors != null) {
            for (String color : serverColors) {
                // The catch takes any RuntimeException, not only a bad-format error, so one entry
                // never stops the loop.
                try {
                    parsed.add(Color.parseColor(color));
                } catch (RuntimeException ignored) {
                    // an unreadable colour is left out
                }
            }
        }
        int[] colors = defaultColors;
        // Two or more readable colours replace the defaults: ["#FF0000", "bad", "#00FF00"] parses
        // to two and gives a red-to-green fade, while ["#FF0000"] alone parses to one and falls
        // back to defaultColors.
        if (parsed.size() >= 2) {
            colors = new int[parsed.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = parsed.get(i);
            }
        }
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        background.setCornerRadius(DensityUtils.dp2px(getContext(), 9));
        return background;
    }

    /**
     * Guards each secKill access in this class; homeFeedData is null until setHomeFeedData is
     * called.
     */
    public boolean hasSecKill() {
        return homeFeedData != null && homeFeedData.secKill != null;
    }


    public HomeFeedData getHomeFeedData() {
        return homeFeedData;
    }

    public void setHomeFeedData(HomeFeedData homeFeedData) {
        this.homeFeedData = homeFeedData;
    }


    /**
     * Only marks the seckill as reported; no tracker is called here. If that step throws, the
     * message is logged and the flag is set back to false, so a later call tries again.
     */
    public void report() {
        if (!isReported()) {
            try {
                if (hasSecKill()) {
                    homeFeedData.secKill.reported = true;
                }
            } catch (Exception e) {
                LogUtils2.logInfo("2feed report error {0}", new Object[]{e.getMessage()});

                if (hasSecKill()) {
                    homeFeedData.secKill.reported = false;
                }
            }
        }
    }

    /**
     * False without a seckill, so report keeps being entered but finds nothing to mark.
     */
    public boolean isReported() {
        if (hasSecKill()) {
            return homeFeedData.secKill.reported;
        } else {
            return false;
        }
    }
}
