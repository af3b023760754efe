/*
 * Shows a two-item seckill section inside the home feed and reports its exposure once per data
 * item. Its child views are filled in by the companion view binding. feedData must be assigned
 * before report runs, because the reported flag is read from and written to feedData.secKill,
 * which keeps the flag with the data rather than with this view.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.ReportCallback;

public class HomeTwoFeedSecLayout extends FrameLayout implements ReportCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.vTopBg)
    public View vTopBg;

    @BindView(R.id.iv_sec_kill_title)
    public ImageView ivSecKillTitle;

    @BindView(R.id.ll_count_down)
    public ViewGroup llCountDown;

    @BindView(R.id.tv_sec_title)
    public TextView tvSecTitle;

    @BindView(R.id.tv_count_down)
    public TextView tvCountDown;

    @BindView(R.id.goodsContainer)
    public LinearLayout goodsContainer;

    @BindView(R.id.firstGoods)
    public FeedSecKillGoodsItem firstGoods;

    @BindView(R.id.secGoods)
    public FeedSecKillGoodsItem secondGoods;

    @BindView(R.id.titleClickArea)
    public ViewGroup rlTitleClick;

    public HomeFeedData feedData;

    /**
     * Reports both goods items and then marks secKill as reported. If feedData or secKill is null,
     * isReported stays false, so every later call reports again.
     */
    public void report() {
        if (isReported()) {
            return;
        }
        try {
            firstGoods.reportExposure();
            secondGoods.reportExposure();
            if (feedData != null && feedData.secKill != null) {
                feedData.secKill.reported = true;
            }
        } catch (Exception e) {
            LogUtils2.logError("2feed report error {0}", new Object[]{e.getMessage()});
            // 如果上报失败，下次再进行上报操作
            if (feedData != null && feedData.secKill != null) {
                feedData.secKill.reported = false;  //秒杀上报标识
            }
        }

    }

    /**
     * A null feedData or a null secKill counts as not reported.
     */
    public boolean isReported() {
        return feedData != null && feedData.secKill != null && feedData.secKill.reported;
    }

    protected HomeTwoFeedSecLayout() {
        super(null);
    }

    public HomeTwoFeedSecLayout(Context context) {
        super(context);
    }

    public HomeTwoFeedSecLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
