/*
 * Shows a titled recommendation block that has a clickable area and one RecommendReplaceCard.
 * bindData copies the caller's report map and adds the block's own report keys in
 * fillReportParams. It then sets the title and the click handler, and binds only the first goods
 * entry to the card, passing that same map. The card writes its keys into the map it receives, so
 * the block's later click report carries whatever the card added. A null data or an empty
 * goodsList hides the block and binds nothing.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.recommendreplace;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.HashMap;
import java.util.Map;

public class RecommendReplaceView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Copy of the caller's map made in bindData, shared by reference with replaceCard.
     */
    public Map<String, Object> extraParams;
    public String pageName;
    //点击区域
    public LinearLayout clickArea;
    //标题文本
    public TextView titleText;
    //商品卡片
    public RecommendReplaceCard replaceCard;

    public RecommendReplaceView(Context context) {
        super(context);
        initView(context);
    }

    public RecommendReplaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecommendReplaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and caches the three child views before any bind call.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_recommend_replace_info, this);
        clickArea = findViewById(R.id.llClickArea);
        titleText = findViewById(R.id.tvTitle);
        replaceCard = findViewById(R.id.vReplaceCard);
    }

    public void bindData(KMGoodsCard.RecommendReplaceInfo data, String pageName, Map<String, Object> customPVData) {
        if (PatchProxy.isSupport(new Object[]{data, pageName, customPVData}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, pageName, customPVData}, this, changeQuickRedirect, false, "");
            return;
        }
        // Visibility is decided first; a hidden block keeps the fields and the listener from an
        // earlier bind.
        if (data != null && ListUtils.isNotEmpty(data.goodsList)) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            return;
        }
        this.pageName = pageName;
        // The copy keeps the keys added here and by the card out of the caller's map. When
        // customPVData is null, the map from an earlier bind is reused; if there is none,
        // fillReportParams creates a new one.
        if (customPVData != null) {
            extraParams = new HashMap<>(customPVData);
        }
        fillReportParams(data);
        titleText.setText(data.title);
        bindClickListener(data);
        //只绑定第一个商品
        replaceCard.bindData(data.goodsList.get(0), pageName, extraParams);
    }

    /**
     * 为上报填充参数
     */
    private void fillReportParams(@NonNull KMGoodsCard.RecommendReplaceInfo data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "");
            return;
        }
        // After this, extraParams is non-null, so reportExposure will send once any bindData has
        // reached this point.
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put("source_from", "");
        extraParams.put("trigger", "findMore");
        extraParams.put("recommend_title", data.title);
        // tab_name and strategies are added only when statistics is present.
        if (data.statistics != null) {
            extraParams.put("tab_name", data.statistics.tabName);
            extraParams.put("strategies", data.statistics.strategies);
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListener(@NonNull KMGoodsCard.RecommendReplaceInfo data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "");
            return;
        }
        // The listener captures this bind's data, so a click opens the actionLink from the latest
        // bind.
        clickArea.setOnClickListener(v -> onMoreClick(data, v));
    }

    /**
     * Sends the report first, then opens the block's actionLink through Router.
     */
    public final void onMoreClick(KMGoodsCard.RecommendReplaceInfo data, View v) {
        if (PatchProxy.isSupport(new Object[]{data, v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, v}, this, changeQuickRedirect, false, "");
            return;
        }
        reportExposure();
        Router.getInstance().open(context, data.actionLink);
    }

    /**
     * Sends extraParams under the key custom as a click report; nothing is sent before a bind has
     * created the map.
     */
    private void reportExposure() {
        if (extraParams == null) {
            return;
        }
        String cid = "";
        Map<String, Object> reportMap = new HashMap<>();
        reportMap.put("custom", extraParams);
        ReportUtils.reportClick(this, cid, pageName, reportMap);
    }
}
