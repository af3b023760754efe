/*
 * Renders one guide entry: a title, an optional tag label on a rounded gradient background, and a
 * remote icon. Tapping the item opens the entry's link through the router. The constructors
 * inflate the item layout and wire the click listener. bindGuide must run before any tap, because
 * guideData and position hold the entry to open and to report. Each bind logs an exposure event
 * and each click logs a click event, both with the same title, tag and index labels.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.homeguide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class GuideListItem extends RelativeLayout {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Kept from initView and used by Picasso and to build the label background.
     */
    private Context context;

    private ImageView iconView;

    private FontScaleTextView labelView;

    private FontScaleTextView titleView;

    /**
     * Created lazily by getLabelDrawable, then shared by every later bind of this item.
     */
    private GradientDrawable labelBackground;

    /**
     * Holds the last non-null entry passed to bindGuide. The click handler reads its link, title
     * and tag title, so this must be set before the first tap.
     */
    private KMResGuideList.GuideData guideData;

    /**
     * Index passed in with the entry and sent as tab_index in both the exposure and click reports.
     */
    private int position;

    public GuideListItem(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "602f94ff885459916032c6d329b60f71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "602f94ff885459916032c6d329b60f71");
        } else {
            initView(context);
        }
    }

    public GuideListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "a85f8e6fef5cb14ff0d8973670a9095c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "a85f8e6fef5cb14ff0d8973670a9095c");
        } else {
            initView(context);
        }
    }

    public GuideListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "31ce9cdefb098b91864bdeaf3d16193c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "31ce9cdefb098b91864bdeaf3d16193c");
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "1a5a0ceb0fa2a5ef1df455cf9f25de5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "1a5a0ceb0fa2a5ef1df455cf9f25de5a");
        } else {
            this.context = context;
            // Inflating with attachToRoot set to true adds the item layout's views directly under
            // this RelativeLayout, which lets the findViewById calls below find them.
            LayoutInflater.from(context).inflate(R.layout.item_guide_list, this, true);
            iconView = (ImageView) findViewById(R.id.iv_guide);
            labelView = (FontScaleTextView) findViewById(R.id.tv_label);
            titleView = (FontScaleTextView) findViewById(R.id.tv_guide_title);
            // The whole item is clickable, not just the icon or title. The lambda passes the
            // construction context on to onClickGuide.
            setOnClickListener(view -> onClickGuide(context, view));
        }
    }

    public final void onClickGuide(Context context, View v) {
        if (PatchProxy.isSupport(new Object[]{context, v}, this, quickRedirect, false, "cc809196d041f48381045abbde1b0df2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, v}, this, quickRedirect, false, "cc809196d041f48381045abbde1b0df2");
        } else {
            // Navigation runs before the click report, and both read the entry from the most
            // recent bind.
            XGRouterHelps.getInstance().jumpByUrl(context, guideData.getLink());
            reportClick(guideData.getTitle(), guideData.getTagTitle(), position);
        }
    }

    public void bindGuide(KMResGuideList.GuideData guideData, int position) {
        if (PatchProxy.isSupport(new Object[]{guideData, new Integer(position)}, this, quickRedirect, false, "a2747c7a952896aa9451f8dc29755d53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{guideData, new Integer(position)}, this, quickRedirect, false, "a2747c7a952896aa9451f8dc29755d53");
            return;
        }
        // A null entry is ignored, so the views and stored data from the previous bind stay in
        // place.
        if (guideData != null) {
            this.guideData = guideData;
            this.position = position;
            titleView.setText(guideData.getTitle());
            // The label gets text and a background only when a tag title exists and
            // visibleForLogin is empty. Otherwise the text and the background are removed.
            if (!TextUtils.isEmpty(guideData.getTagTitle()) && TextUtils.isEmpty(guideData.getVisibleForLogin())) {
                labelView.setText(guideData.getTagTitle());
                labelView.setBackground(getLabelDrawable());
            } else {
                labelView.setText("");
                labelView.setBackground(null);
            }
            // The placeholder shows until the icon loads. fit with centerCrop scales the image to
            // fill iconView's bounds and crops any overflow.
            Picasso.with(context).load(guideData.getIconUrl()).placeholder(R.drawable.ic_guide_default).fit().centerCrop().into(iconView);
            // An exposure is reported on every bind with non-null data, including rebinds of the
            // same entry.
            reportExposure(guideData.getTitle(), guideData.getTagTitle(), position);
        }
    }

    private Drawable getLabelDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "57c826aed2ec4b4d4a10e4e8862fdbc4", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "57c826aed2ec4b4d4a10e4e8862fdbc4");
        }
        try {
            // Built once and reused, so the colours and corners are fixed after the first
            // successful call.
            if (labelBackground == null) {
                labelBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{context.getResources().getColor(R.color.color_ff1c5b), context.getResources().getColor(R.color.color_f00000)});
                int radius = DensityUtils.dp2px(context, 7f);
                // Corner radii come in x/y pairs in the order top-left, top-right, bottom-right,
                // bottom-left. The last pair is 0, so only the bottom-left corner is square and
                // the other three are rounded by the 7dp value.
                labelBackground.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, 0, 0});
            }
        } catch (Exception e) {
            LogUtils2.logError("高频导购区标签背景生成异常 {0}", e);
        }
        return labelBackground;
    }

    private void reportExposure(String title, String tagTitle, int position) {
        if (PatchProxy.isSupport(new Object[]{title, tagTitle, new Integer(position)}, this, quickRedirect, false, "a2627bed71d9e60b8b85b8454d6a2e8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, tagTitle, new Integer(position)}, this, quickRedirect, false, "a2627bed71d9e60b8b85b8454d6a2e8a");
            return;
        }
        // The label map and its "custom" wrapper have the same shape as in reportClick; only the
        // event id and the moduleView call differ.
        Map<String, Object> labels = new HashMap<>(3);
        labels.put("tab_name", title);
        labels.put("tab_index", position);
        labels.put("content", tagTitle);
        Map<String, Object> extra = new HashMap<>(1);
        extra.put("custom", labels);
        ReportHelper.moduleView(this, "b_kuailv_k3eep524_mv", "page_csu_list", extra);
    }

    /**
     * Sends the same labels as reportExposure under a click event id, using the title, tag and
     * position captured at bind time.
     */
    private void reportClick(String title, String tagTitle, int position) {
        if (PatchProxy.isSupport(new Object[]{title, tagTitle, new Integer(position)}, this, quickRedirect, false, "6d0640eb427c35ff92a8128c7cd7c255", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, tagTitle, new Integer(position)}, this, quickRedirect, false, "6d0640eb427c35ff92a8128c7cd7c255");
            return;
        }
        Map<String, Object> labels = new HashMap<>(3);
        labels.put("tab_name", title);
        labels.put("tab_index", position);
        labels.put("content", tagTitle);

        Map<String, Object> extra = new HashMap<>(1);
        extra.put("custom", labels);
        ReportHelper.moduleClick(this, "b_kuailv_k3eep524_mc", "page_csu_list", extra);
    }
}
