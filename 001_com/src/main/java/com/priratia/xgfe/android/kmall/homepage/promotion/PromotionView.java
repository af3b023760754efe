/*
 * Builds a row once, inside the frame it is given: a 16dp square icon followed by a name text.
 * Each bind then sets the two label strings and shows or hides the icon and the whole frame.
 */
package com.priratia.xgfe.android.kmall.homepage.promotion;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.common.DensityUtils;

/**
 * A promotion's label (its icon and name) shown in the frame above the home's category grid; the
 * frame shows only while there is a label to show.
 */
public class PromotionView {

    private final FrameLayout container;
    private final DPImageView iconView;
    private final TextView nameView;

    /**
     * The row is added to the container here, so the container holds it from construction on;
     * bindData only changes its children's content and visibility.
     */
    public PromotionView(FrameLayout container) {
        this.container = container;
        LinearLayout row = new LinearLayout(container.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        // dp2px converts 16dp to pixels for the screen density, and both sides of the icon use the
        // same size, so it stays square.
        int iconSize = DensityUtils.dp2px(container.getContext(), 16);
        iconView = new DPImageView(container.getContext());
        row.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        nameView = new TextView(container.getContext());
        row.addView(nameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(row, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void bindData(String labelIcon, String labelName) {
        boolean hasIcon = !TextUtils.isEmpty(labelIcon);
        // GONE rather than INVISIBLE, so a missing icon leaves no 16dp gap before the name.
        iconView.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        if (hasIcon) {
            iconView.setImage(labelIcon);
        }
        nameView.setText(labelName);
        // The frame shows if either part has content. An icon "" with the name "Hot" keeps it
        // shown as text only; both empty hides the whole frame.
        container.setVisibility(hasIcon || !TextUtils.isEmpty(labelName) ? View.VISIBLE : View.GONE);
    }
}
