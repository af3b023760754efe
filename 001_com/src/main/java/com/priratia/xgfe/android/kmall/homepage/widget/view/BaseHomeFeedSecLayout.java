package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMHomeTwoFeedSeckill;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.ReportCallback;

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

    protected BaseHomeFeedSecLayout() {
        super(null);
    }

    /**
     * Replacing this also replaces the reported state, because that flag lives on secKill.
     */
    public HomeFeedData homeFeedData;

    public abstract void setCountDownText(long countDownTime);

    public abstract void setSecKillStyle(@NonNull KMHomeTwoFeedSeckill kmHomeTwoFeedSeckill);

    /**
     * A seckill exists only when both homeFeedData and its secKill are non-null.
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
     * Marks secKill as reported once. With no secKill nothing is stored and isReported() stays
     * false, so later calls try again. If an exception occurs, the flag is set back to false so a
     * later call can retry.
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
     * The flag follows the data rather than the view, so a reused view picks up the state of
     * whatever data it is given.
     */
    public boolean isReported() {
        if (hasSecKill()) {
            return homeFeedData.secKill.reported;
        } else {
            return false;
        }
    }
}
