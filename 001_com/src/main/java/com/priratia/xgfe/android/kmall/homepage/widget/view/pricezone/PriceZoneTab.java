/*
 * Draws one price-zone tab as a padded, centred TextView; the constructor sets its look, shows the
 * activity's tab name and starts it unselected, and the owner then toggles select and unselect,
 * which switch selected state, weight and colour together.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceActivityInfo;

/**
 * A tab of the price zone: its activity's name, bold and orange while selected.
 */
public class PriceZoneTab extends TextView {
    /**
     * Replaced by setData, so it always belongs to the activity whose name the tab shows.
     */
    public CutPriceActivityInfo activityInfo;
    private final int index;

    public PriceZoneTab(Context context, CutPriceActivityInfo activityInfo, int index) {
        super(context);
        this.index = index;
        // 10dp sideways and half that vertically; at a density of 2 that is 20 and 10 pixels.
        int padding = DensityUtils.dp2px(context, 10);
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER);
        // The size is in sp, the TextView default unit.
        setTextSize(14);
        setData(activityInfo);
        unselect();
    }

    public int getIndex() {
        return index;
    }

    /**
     * Needs a non-null info, since getTabName is called on it straight away.
     */
    public void setData(CutPriceActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        setText(activityInfo.getTabName());
    }

    public void select() {
        setSelected(true);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff3b0a));
    }

    public void unselect() {
        setSelected(false);
        setTypeface(Typeface.DEFAULT);
        setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
    }
}
