/*
 * Builds a centred TextView with 12 dp of padding above and below, and starts with default loading
 * data. Each refresh applies the data's colour, its pixel size and the text for the current state.
 * setLoadingData only stores the data, and the label changes at the next refresh, which setState
 * or the layout's refreshLoadingViews calls.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** The list's loading view: one line of text for the state, as the loading data gives it. */
public class MRNListLoadingItemView extends MRNListLoadingView {

    private final TextView label;
    private LoadingDataConverter.LoadingData loadingData;

    public MRNListLoadingItemView(Context context, PullToRefresh.Mode mode) {
        super(context, mode);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        label.setPadding(0, padding, 0, padding);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Gives refresh non-null data, since the base layout calls refresh on its loading views
        // right after it constructs them.
        setLoadingData(LoadingDataConverter.convert(context, null));
    }

    public void setLoadingData(LoadingDataConverter.LoadingData loadingData) {
        // Nothing is redrawn here; the new texts show only once refresh runs.
        this.loadingData = loadingData;
    }

    public CharSequence getText() {
        return label.getText();
    }

    @Override
    public void refresh() {
        label.setTextColor(loadingData.textColor);
        // textSizePx is already in pixels, so it is set in pixel units to avoid scaling it a
        // second time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadingData.textSizePx);
        switch (state) {
            case RELEASE:
                label.setText(loadingData.releaseText);
                break;
            case REFRESHING:
                label.setText(loadingData.refreshingText);
                break;
            // PULL, the starting state, shows the pull text.
            default:
                label.setText(loadingData.pullText);
        }
    }
}
