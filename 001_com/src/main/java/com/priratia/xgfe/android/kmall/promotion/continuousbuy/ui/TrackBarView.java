package com.priratia.xgfe.android.kmall.promotion.continuousbuy.ui;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;

/**
 * The progress of a continuous-buy activity: one node per ladder day, left to right. A node shows
 * the coupon that day earns ("¥5", when it has a reward), a dot coloured by its status (reached,
 * still to come, missed) and its date.
 */
public class TrackBarView extends LinearLayout {

    public TrackBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public static TrackBarView create(Context context) {
        return new TrackBarView(context);
    }

    /** Rebuilds the nodes from {@code data}'s track bars; none (null data or bars) leaves it empty. */
    public void bindData(@Nullable KMResContinuousBuy.Data data) {
        removeAllViews();
        if (data == null || data.trackBars == null) {
            return;
        }
        for (KMResContinuousBuy.Data.TrackBarsBean bar : data.trackBars) {
            addView(createNode(bar), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private LinearLayout createNode(KMResContinuousBuy.Data.TrackBarsBean bar) {
        LinearLayout node = new LinearLayout(getContext());
        node.setOrientation(VERTICAL);
        node.setGravity(Gravity.CENTER_HORIZONTAL);
        node.addView(text(bar.isHasReward() && bar.getCouponAmount() != null
                ? "¥" + bar.getCouponAmount().stripTrailingZeros().toPlainString() : "", R.color.color_fa553c));
        node.addView(text("●", statusColor(bar)));
        node.addView(text(bar.getDate(), R.color.textDarkGray));
        return node;
    }

    @ColorRes
    private static int statusColor(KMResContinuousBuy.Data.TrackBarsBean bar) {
        if (bar.isFinishedNode()) {
            return R.color.color_fa553c;
        }
        if (bar.invalidNode()) {
            return R.color.textDarkGray;
        }
        return R.color.color_e0e0e0;
    }

    private TextView text(@Nullable String content, @ColorRes int color) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(content);
        view.setTextColor(ContextCompat.getColor(getContext(), color));
        return view;
    }
}
