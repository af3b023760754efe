/*
 * Renders one first-level category tab with its name and an optional corner mark, and reports a
 * module-view exposure for it. bind stores the category and its position, and reportCategoryView
 * later reads both to build the event parameters. While attached to a window, the view is
 * registered with ExposeReporter under the key FIRST_CATEGORY, and it is unregistered on detach.
 * Through Reportable, isReported and reportExposure read and set a reported flag kept on the
 * category object rather than on the view. Binding a different category therefore switches to that
 * category's flag.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;
import com.priratia.xgfe.android.kmall.utils.ExposeReporter;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

import java.util.HashMap;
import java.util.Map;

public class FirstCategoryItemView extends FrameLayout implements Reportable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView nameView;
    private TextView markView;
    /**
     * Kept from init so bind can build the mark background later.
     */
    private Context context;
    /**
     * Last category bound. It is null until bind receives a non-null one, and both reporting
     * methods read it.
     */
    private KMResCategory.Category category;
    /**
     * Index given to bind, sent as cat1_index.
     */
    private int position;

    public FirstCategoryItemView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7cc70291f1eb2bcf0f0872407bf4344a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7cc70291f1eb2bcf0f0872407bf4344a");
            return;
        }
        init(context);
    }

    public FirstCategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d308081f22906c85646236e81d714541", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d308081f22906c85646236e81d714541");
            return;
        }
        init(context);
    }

    public FirstCategoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2fa703f494100290b6942992fbf84e0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2fa703f494100290b6942992fbf84e0c");
            return;
        }
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ce2c9cf109e455998d9daa7366ddba4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ce2c9cf109e455998d9daa7366ddba4d");
            return;
        }
        this.context = context;
        // Attaches the inflated children under this FrameLayout, so the lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.category_tab_item, this);
        nameView = findViewById(R.id.tab_category_name);
        markView = findViewById(R.id.tv_mark_text);
    }

    /**
     * 绑定一级分类数据
     */
    public void bind(KMResCategory.Category category1, int position) {
        if (PatchProxy.isSupport(new Object[]{category1, new Integer(position)}, this, changeQuickRedirect, false, "2186cd338e25016668cc12b491902a06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{category1, new Integer(position)}, this, changeQuickRedirect, false, "2186cd338e25016668cc12b491902a06");
            return;
        }
        // A null category returns early, leaving the previous binding, text and mark untouched.
        if (category1 == null) return;
        this.category = category1;
        this.position = position;
        // Null or empty mark text hides the mark. Otherwise the text, a newly built background and
        // visibility are set together, so a mark from an earlier bind does not stay visible.
        if (TextUtils.isEmpty(category1.cornerMarkText)) {
            markView.setVisibility(GONE);
        } else {
            markView.setText(category1.cornerMarkText);
            markView.setBackground(TextViewUtils.getMarkBackground(context));
            markView.setVisibility(VISIBLE);
        }
        nameView.setText(category1.name);
    }

    /**
     * 上报
     */
    @Override
    public void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ce2d695f19e9fd4d28cb7c47467460a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ce2d695f19e9fd4d28cb7c47467460a");
            return;
        }
        // The event is sent first and the flag is set afterwards. With no category bound, the
        // event still goes out with an empty id, but nothing is marked, so isReported stays false.
        reportCategoryView();
        if (null != category) {
            category.reported = true;
        }
    }

    @Override
    public boolean isReported() {
        // False until a category is bound and its flag has been set by reportExposure.
        return null != category && category.reported;
    }

    private void reportCategoryView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d80216d7db3b75ff30b8f422bf3eea9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d80216d7db3b75ff30b8f422bf3eea9f");
            return;
        }
        Map<String, Object> customParam = new HashMap<>();
        // A missing category gives an empty string id, and position is boxed to an Integer. For
        // example, a category with id 12 at position 3 gives custom = {cat1_id: 12, cat1_index:
        // 3}.
        customParam.put("cat1_id", category != null ? category.id : "");
        customParam.put("cat1_index", position);
        Map<String, Object> eventParam = new HashMap<>();
        eventParam.put("custom", customParam);
        // The custom map is nested under the key custom and sent with the event id and the
        // page_category page name.
        ReportHelper.reportModuleView(this, "b_kuailv_dzyl5vvv_mv", "page_category", eventParam);
    }

    /* ***************************************** *
            MV区域滚动曝光
     * ***************************************** */


    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2105da8e5b28dc65d2e063f20663f073", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2105da8e5b28dc65d2e063f20663f073");
            return;
        }
        super.onAttachedToWindow();
        // Registration lasts as long as the window attachment. onDetachedFromWindow removes it
        // with the same key, so the two strings must stay equal.
        ExposeReporter.register(this, "FIRST_CATEGORY");
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "feba0f976be8003b77ba764593669d23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "feba0f976be8003b77ba764593669d23");
            return;
        }
        super.onDetachedFromWindow();
        ExposeReporter.unregister(this, "FIRST_CATEGORY");
    }
}
