/*
 * Builds the home-page header as a vertical container that inflates one layout into itself and
 * keeps references to its guide, rounded-strip, prompt and service children. The three-argument
 * constructor does the inflation and the child lookups, and the shorter constructors chain into
 * it, so the child fields are set before any setter can run. setGuideData binds the guide data and
 * then re-runs updateBackground, because the rounded strip's top margin depends on the guide
 * layout's visibility. The prompt and service setters only pass data on to their child views and
 * leave the background untouched.
 */
package com.priratia.xgfe.android.kmall.kahome.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResPromptInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.homepage.servicecard.HomeServiceInfoLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.view.PromptInfoView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.homeguide.HomeGuideLayout;

public class MainHeaderContainer extends LinearLayout {

    /**
     * Static patch hook read at the start of each method: when PatchProxy.isSupport accepts it for
     * a call, PatchProxy.accessDispatch handles that call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HomeGuideLayout guideLayout;
    private View radiusView;
    private PromptInfoView promptInfoView;
    private HomeServiceInfoLayout serviceInfoLayout;

    /**
     * Created lazily by getRadiusDrawable and reused afterwards, so each updateBackground call
     * reconfigures the same drawable instead of allocating a new one.
     */
    private GradientDrawable radiusDrawable;
    private LinearLayout llGuideAndRadius;

    public MainHeaderContainer(Context context) {
        // Chains through the two- and three-argument constructors, so inflation and initViews have
        // already run by the time the patch check below is reached.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5641ac02f0ae7183376c1be92e133748", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5641ac02f0ae7183376c1be92e133748");
        }
    }

    public MainHeaderContainer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2ccb6d34cf555ec4b48feede9f20e867", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2ccb6d34cf555ec4b48feede9f20e867");
        }
    }

    public MainHeaderContainer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch takes this constructor, the return skips inflation and initViews, and every
        // child-view field stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bb31e9f93a2cca6da6d1799b9995b4eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bb31e9f93a2cca6da6d1799b9995b4eb");
            return;
        }
        // Inflates with this view as the parent and attaches the result, which is what lets
        // findViewById in initViews reach the children.
        LayoutInflater.from(context).inflate(R.layout.ka_main_header_container, this);
        initViews();
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf7ce7f4bc67068dc34ec12cf2673134", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf7ce7f4bc67068dc34ec12cf2673134");
        } else {
            setOrientation(LinearLayout.VERTICAL);
            this.llGuideAndRadius = (LinearLayout) findViewById(R.id.ll_guide_and_radius);
            this.guideLayout = (HomeGuideLayout) findViewById(R.id.guide_layout);
            this.radiusView = findViewById(R.id.radius_view);
            this.promptInfoView = (PromptInfoView) findViewById(R.id.view_prompt_info);
            this.serviceInfoLayout = (HomeServiceInfoLayout) findViewById(R.id.layout_service_info);
            // Must come after all the lookups, because updateBackground reads llGuideAndRadius,
            // radiusView and guideLayout.
            updateBackground();
        }
    }

    private void updateBackground() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7293382714c50272c46680dc4820a69d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7293382714c50272c46680dc4820a69d");
            return;
        }
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ff3b0a));
        this.llGuideAndRadius.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ff491b));
        ViewGroup.LayoutParams layoutParams = this.radiusView.getLayoutParams();
        // Margins are changed only when the strip's params are LinearLayout params; with any other
        // params type, the width and margin stay as they were.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
            // -1 is MATCH_PARENT, so the strip spans the full width of its parent.
            layoutParams2.width = -1;
            // Top margin is 2dp when the guide layout is VISIBLE and 5dp when it is INVISIBLE or
            // GONE; either value is converted to pixels for the current screen density.
            layoutParams2.setMargins(0, DensityUtils.dpToPx(getContext(), guideLayout.getVisibility() == VISIBLE ? 2.0F : 5.0F), 0, 0);
            // Setting the params again is what makes the view pick up the new width and margin on
            // the next layout pass.
            this.radiusView.setLayoutParams(layoutParams2);
        }
        this.radiusView.setBackground(getRadiusDrawable());
        setBackground(null);
    }

    private GradientDrawable getRadiusDrawable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8fb13f8747ccc2a800cb55d1afc0113d", 4611686018427387904L)) {
            // A patched implementation returns its own drawable in place of the lazily created one
            // below.
            return (GradientDrawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8fb13f8747ccc2a800cb55d1afc0113d");
        }
        if (this.radiusDrawable == null) {
            this.radiusDrawable = new GradientDrawable();
        }
        // White background with rounded top corners only
        this.radiusDrawable.setColor(-1);
        // The 21dp value is converted to pixels once and used as both the x and y radius of each
        // rounded corner.
        int dpToPx = DensityUtils.dpToPx(getContext(), 21.0F);
        // Radii come in x,y pairs, clockwise from top-left: the first four values round the
        // top-left and top-right corners, and the four zeros keep the bottom-right and bottom-left
        // corners square.
        this.radiusDrawable.setCornerRadii(new float[]{(float) dpToPx, (float) dpToPx, (float) dpToPx, (float) dpToPx, 0.0f, 0.0f, 0.0f, 0.0f});
        return this.radiusDrawable;
    }

    public void setGuideData(KMResGuideList.Data data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ac264fbc924c1432b1c57fac3589ebff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ac264fbc924c1432b1c57fac3589ebff");
        } else {
            // Binding happens first, so when updateBackground chooses between the 2dp and 5dp
            // margin it reads guideLayout's visibility as it stands after the data is bound.
            this.guideLayout.bindData(data);
            updateBackground();
        }
    }

    public void setPromptInfoData(KMResPromptInfo.Data data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ad348d4c5bdfef147727b940aab3405b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ad348d4c5bdfef147727b940aab3405b");
        } else {
            // Passes the data straight to the prompt view; the background and margins are not
            // recomputed here.
            this.promptInfoView.bindData(data);
        }
    }

    public void setServiceInfoData(KMResServiceInfo kMResServiceInfo) {
        Object[] objArr = {kMResServiceInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0252a253a00a5b3fe6c6abe774943851", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0252a253a00a5b3fe6c6abe774943851");
        } else {
            // Passes the whole response to the service layout; nothing else in the header changes.
            this.serviceInfoLayout.setServiceInfo(kMResServiceInfo);
        }
    }
}
