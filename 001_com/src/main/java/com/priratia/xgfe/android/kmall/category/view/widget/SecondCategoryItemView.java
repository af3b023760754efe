/*
 * Renders one second-level category entry as an inflated icon, name and corner-mark row, and
 * reports its exposure for analytics. A caller first calls bindCategory, which stores the category
 * together with its own index, the parent category id and the parent index; reportCategoryView
 * later sends those stored values. While attached to a window, the view is registered with
 * ExposeReporter under the SECOND_CATEGORY key. As a Reportable it reads and sets the reported
 * flag on the bound category object, so the flag follows the data rather than this view instance.
 * setSelectedStyle and setNormalStyle switch the name text between bold and regular weight.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageUrlBuilder;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.utils.ExposeReporter;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class SecondCategoryItemView extends LinearLayout implements Reportable {
    /**
     * Patch redirect slot: each method that checks it first asks PatchProxy.isSupport, and when
     * that returns true the call is handed to PatchProxy.accessDispatch and the method's own body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    public TextView nameView;
    public ImageView iconView;
    public TextView cornerMarkView;
    public KMResCategory.Category category;
    /**
     * Position of this entry among its siblings, kept only so reportCategoryView can send it as
     * cat2_index.
     */
    public int secondIndex;
    /**
     * Parent category id and its index, passed in by the binder and reported as cat1_id and
     * cat1_index; both stay 0 if bindCategory never ran with a non-null category.
     */
    public long firstCategoryId;
    public int firstIndex;

    public SecondCategoryItemView(Context context) {
        super(context);
        init(context);
    }

    public SecondCategoryItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecondCategoryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates the row layout with this view as parent and attaches it, so the three
        // findViewById lookups below search the inflated children; the bind and style methods
        // dereference these views, so this must run first.
        LayoutInflater.from(context).inflate(R.layout.layout_category_linear_button, this);
        iconView = (ImageView) findViewById(R.id.image);
        nameView = (TextView) findViewById(R.id.buttonText);
        cornerMarkView = (TextView) findViewById(R.id.tv_mark_text);
    }

    public void bindCategory(KMResCategory.Category category, int secondIndex, long firstCategoryId, int firstIndex) {
        if (PatchProxy.isSupport(new Object[]{category, new Integer(secondIndex), new Long(firstCategoryId), new Integer(firstIndex)}, this, changeQuickRedirect, false, "085d1617f67f5da54035c09830062c72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{category, new Integer(secondIndex), new Long(firstCategoryId), new Integer(firstIndex)}, this, changeQuickRedirect, false, "085d1617f67f5da54035c09830062c72");
            return;
        }
        // A null category leaves the previous binding and the stored indices untouched, so a later
        // exposure report still describes the old category.
        if (category == null) {
            return;
        }

        this.category = category;
        this.secondIndex = secondIndex;
        this.firstCategoryId = firstCategoryId;
        this.firstIndex = firstIndex;
        nameView.setText(category.name);
        // Only a null URL hides the icon, and GONE gives its space to the name; an empty string is
        // still handed to the loader.
        if (category.iconUrl != null) {
            loadIcon(iconView, category.iconUrl);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        // The mark uses INVISIBLE rather than GONE, so a null or empty mark text still reserves
        // its space and rows with and without a mark keep the same layout.
        if (TextUtils.isEmpty(category.cornerMarkText)) {
            cornerMarkView.setVisibility(INVISIBLE);
        } else {
            cornerMarkView.setText(category.cornerMarkText);
            cornerMarkView.setBackground(TextViewUtils.getMarkBackground(context));
            cornerMarkView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the name text changes, bold at 13dp here against regular at 12dp in setNormalStyle; the
     * icon and mark are left as they are.
     */
    public void setSelectedStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11073e6cc2469e7a13d7626244f65ea6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11073e6cc2469e7a13d7626244f65ea6");
            return;
        }
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }

    public void setNormalStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1476c5398f26a1ff483e784788b0dd2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1476c5398f26a1ff483e784788b0dd2a");
            return;
        }
        nameView.setTypeface(Typeface.DEFAULT);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    }

    private void loadIcon(ImageView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "c01b22ede84a6255bbff829d6719fd80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "c01b22ede84a6255bbff829d6719fd80");
        } else {
            // fit() sizes the request to the ImageView's laid-out bounds, deferring the load until
            // the view has a size, and centerCrop() fills those bounds while cropping the
            // overflow.
            Picasso.with(view.getContext()).load(thumbnailUrl(url)).fit()
                    .centerCrop()
                    .into(view);
        }
    }

    private String thumbnailUrl(String url) {
        // Passes the icon URL through ImageUrlBuilder with the fixed arguments shown before
        // Picasso loads it.
        return PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "a898ce1d0c577f0abd5fbcb565e411a5", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "a898ce1d0c577f0abd5fbcb565e411a5") : ImageUrlBuilder.build(url, 0, 100);
    }

    @Override
    public void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1296d6c50b9088f3d123341bde3d904c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1296d6c50b9088f3d123341bde3d904c");
            return;
        }
        // The analytics event is sent first and the flag is set only afterwards; with no bound
        // category the event still goes out, with an empty cat2_id, but nothing is marked.
        reportCategoryView();
        if (this.category != null) {
            this.category.reported = true;
        }
    }

    @Override
    public boolean isReported() {
        // True only when a category is bound and already flagged, so an unbound view always reads
        // as not yet reported.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac743b960d7e8d39c61cc76b0fc6dc6a", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac743b960d7e8d39c61cc76b0fc6dc6a")).booleanValue() : this.category != null && this.category.reported;
    }

    private void reportCategoryView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9926ad2cfdda397b013ac4e3be6376a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9926ad2cfdda397b013ac4e3be6376a");
            return;
        }
        Map<String, Object> custom = new HashMap<>();
        custom.put("cat1_id", this.firstCategoryId);
        custom.put("cat1_index", this.firstIndex);
        // A missing category is sent as an empty string instead of a number, so this value's type
        // differs between the two cases.
        custom.put("cat2_id", this.category != null ? Long.valueOf(this.category.id) : "");
        custom.put("cat2_index", this.secondIndex);
        Map<String, Object> constant = new HashMap<>();
        // The four fields are nested under a single custom key before ReportUtils receives them
        // with the event and page identifiers.
        constant.put("custom", custom);
        ReportUtils.reportView(this, "b_kuailv_l2ys28mh_mv", "page_category", constant);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7267e966d608a843490f3efba1f68089", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7267e966d608a843490f3efba1f68089");
            return;
        }
        super.onAttachedToWindow();
        // Registration follows window attachment and is undone in onDetachedFromWindow with the
        // same key, so a detached view stays unregistered until it is attached again.
        ExposeReporter.register(this, "SECOND_CATEGORY");
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c4df6567ceb94db703f4f4629a2310c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c4df6567ceb94db703f4f4629a2310c");
            return;
        }
        super.onDetachedFromWindow();
        ExposeReporter.unregister(this, "SECOND_CATEGORY");
    }
}
