/*
 * Clickable tile showing an image with a main title and subtitle, backed by a public Tile model
 * that callers assign. Construction inflates home_big_tile and binds the three views, then
 * registers the view as its own click listener. A click opens the tile's activity URL and then
 * reports the tile's link, id and main title.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHotSalesActivity;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class BigTileView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.firstPic)
    public ImageView imageView;
    @BindView(R.id.firstMainTitle)
    public TextView firstMainTitle;
    @BindView(R.id.firstSubTitle)
    public TextView firstSubTitle;

    public KMResHotSalesActivity.Tile tile;

    public BigTileView(Context context) {
        super(context);
        initView(context);
    }

    public BigTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BigTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This is called from every constructor, and getLayoutId is overridable. A subclass override
     * therefore runs before that subclass's fields are initialised.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
        // Registering this as the listener makes the whole tile the touch target, and onClick
        // below handles it.
        setOnClickListener(this);
    }

    public int getLayoutId() {
        return R.layout.home_big_tile;
    }

    @Override
    public void onClick(View v) {
        // tile is read unguarded here, so it must be assigned before the first click, or a
        // NullPointerException escapes the handler.
        LinkUtils.openLink(getContext(), tile.activityUrl, null, 2);
        reportTileClick();
    }

    private void reportTileClick() {
        try {
            // Four entries are placed under the "custom" key: a fixed tab name, the tile's URL,
            // its activity id and its main title. Failures are caught and logged, so reporting
            // cannot undo the navigation already started.
            Map<String, Object> customInfo = new HashMap<>(4);
            customInfo.put("tab_name", "cipian");
            customInfo.put("link", tile.activityUrl);
            customInfo.put("promotion_id", tile.activityId);
            customInfo.put("module_name", tile.mainTitle);
            Map<String, Object> customMap = new HashMap<>(1);
            customMap.put("custom", customInfo);
            ReportHelper.reportClick(this, "b_rgvbhzec", "page_csu_list", customMap);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "hot mv");
        }
    }
}
