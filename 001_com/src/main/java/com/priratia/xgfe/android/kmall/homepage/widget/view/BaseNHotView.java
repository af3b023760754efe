/*
 * Abstract hot-sales module view built on the inflate-and-bind base. After the base constructor
 * binds the title views, init adds a small fire icon to the subtitle, calls the subclass's
 * bindContent and makes the whole view clickable. A click opens the activity URL held in hotSales
 * and then sends a click report. hotSales is a public field that callers must assign before any
 * click.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHotSalesActivity;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseNHotView extends BaseNHotMActivityView {
    /**
     * Left for subclasses to fill and use; this class never assigns or reads it.
     */
    protected HomeHotSaleItemView[] hotItemViews;
    @BindView(R.id.hot_view_container)
    public LinearLayout hotContainer;
    @BindView(R.id.tvSubTitle)
    public TextView tvSubTitle;
    @BindView(R.id.ivMainTitle)
    public ImageView ivMainTitle;

    public KMResHotSalesActivity.HotSales hotSales;

    public BaseNHotView(Context context) {
        super(context);
        init();
    }

    public BaseNHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseNHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void initSubTitleIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.hot_fire);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to 10
        // by 12 dp, converted to pixels for the screen density.
        drawable.setBounds(0, 0, DensityUtils.dipToPx(getContext(), 10.0F),
                DensityUtils.dipToPx(getContext(), 12.0F));
        tvSubTitle.setCompoundDrawables(drawable, null, null, null);
    }

    private void init() {
        // The base constructor has already run inflate and bind, so tvSubTitle is non-null here.
        // bindContent runs during construction, before subclass field initializers and before
        // hotSales can be assigned.
        initSubTitleIcon();
        bindContent();
        setOnClickListener(this::onHotClick);
    }

    public void onHotClick(View view) {
        // This reads hotSales with no null check and outside any try, so hotSales must be set
        // before the view can be clicked. The link opens before the report is sent.
        LinkUtils.openLink(view.getContext(), hotSales.activityUrl, null, 2);
        reportHotClick();
    }

    // Reports the click on the hot-rank module
    private void reportHotClick() {
        try {
            // The report carries a map under the single key "custom", holding the tab name and
            // this module's activity id. Any exception while building or sending it is logged and
            // never reaches the click handler.
            Map<String, Object> customInfo = new HashMap<>(4);
            customInfo.put("tab_name", "hot_rank");
            customInfo.put("module_id", hotSales.activityId);
            Map<String, Object> customMap = new HashMap<>(1);
            customMap.put("custom", customInfo);
            ReportHelper.reportClick(this, "b_kuailv_g5okpzud_mc", "page_csu_list", customMap);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "hot mc");
        }
    }

    public abstract void bindContent();

}
