/*
 * Adds a search button to the tip bar: the inherited construction path inflates the v2 layout, and
 * the overridden initViews also finds the button. Red skin gives the bar a bordered background and
 * the button white text on a rounded fill. setSkinColors routes the text colour and icon through
 * setStyle, colours the button from the given values, and then passes the bar to the current skin
 * applier.
 */
package com.priratia.xgfe.android.kmall.commonwidget.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinColorUtils;
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.changeskin.manager.SkinApplier;
import com.priratia.xgfe.android.kmall.utils.LogHelper;

/**
 * 第二版搜索推荐词
 */
public class CommonSearchTipBarV2 extends CommonSearchTipBar {
    /**
     * Separate static hook used by this class's own PatchProxy checks; methods run through super
     * still check the inherited quickRedirect.
     */
    public static ChangeQuickRedirect quickRedirect2;
    /**
     * Assigned in initViews, which runs from the superclass constructor; because this field has no
     * initializer, that value survives the subclass's field initialization.
     */
    protected TextView searchButtonView;

    public CommonSearchTipBarV2(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect2, false, "8b4e349d3845d3c07087f425b23a24a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect2, false, "8b4e349d3845d3c07087f425b23a24a0");
        }
    }

    public CommonSearchTipBarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect2, false, "85519dc3babbc189836f263f1474ad5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect2, false, "85519dc3babbc189836f263f1474ad5f");
        }
    }

    public CommonSearchTipBarV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect2, false, "29ef4945e8cacf2095b0bff46fd399c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect2, false, "29ef4945e8cacf2095b0bff46fd399c5");
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "3f9fa4a257df800ea335d056a0b882a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "3f9fa4a257df800ea335d056a0b882a4");
        } else {
            // super.initViews runs first so the base views and list setup exist; the button exists
            // only in the v2 layout.
            super.initViews();
            searchButtonView = (TextView) findViewById(R.id.tv_search_button);
        }
    }

    @Override
    public int getLayout() {
        // Read by the superclass constructor to choose what to inflate.
        return R.layout.layout_common_search_tip_bar_v2;
    }

    @Override
    public void applyRedSkin() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "47d71a8f798f97e16ea5515c4106b857", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "47d71a8f798f97e16ea5515c4106b857");
        } else {
            // The base red skin runs first; then the bar gets its background and the button gets
            // white text on the drawable from getSearchButtonBgDrawable.
            super.applyRedSkin();
            setBackgroundResource(R.drawable.bg_ff3b0a_corner_18_border_1);
            searchButtonView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
            searchButtonView.setBackground(getSearchButtonBgDrawable());
        }
    }

    @Override
    public void setSkinColors(String replacedColor, String searchIconUrl, String searchButtonTextColor,
                              String searchButtonBgColor, String searchBorderColor) {
        if (PatchProxy.isSupport(new Object[]{replacedColor, searchIconUrl, searchButtonTextColor, searchButtonBgColor, searchBorderColor}, this, quickRedirect2, false, "dc26fcf83090f2e8543117fadeea4827", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{replacedColor, searchIconUrl, searchButtonTextColor, searchButtonBgColor, searchBorderColor}, this, quickRedirect2, false, "dc26fcf83090f2e8543117fadeea4827");
        } else if (getContext() != null) {
            // setStyle runs first and updates the text color and icon. The three button and border
            // fields are then assigned; the button takes its two colours from them, and the border
            // comes from the skin on now (SkinManager's applier).
            setStyle(replacedColor, searchIconUrl);
            // The values are kept in the base class's protected fields, so onSaveInstanceState
            // saves them.
            this.searchButtonTextColor = searchButtonTextColor;
            this.searchButtonBgColor = searchButtonBgColor;
            this.searchBorderColor = searchBorderColor;

            SkinApplier skinApplier = SkinManager.getInstance().getSkinApplier();
            // White is the fallback text colour. applyImageBorder receives the button background
            // colour in both of its colour arguments, along with 18 and bg_ff3b0a_corner_22.
            SkinColorUtils.setTextColor(getContext(), searchButtonView, this.searchButtonTextColor, R.color.color_ffffff);
            SkinColorUtils.applyImageBorder(searchButtonView, this.searchButtonBgColor, 18, this.searchButtonBgColor, R.drawable.bg_ff3b0a_corner_22);

            skinApplier.applySearchBarSkin(this);
        }
    }

    private Drawable getSearchButtonBgDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "60c37e257208171527dec732de8229ca", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "60c37e257208171527dec732de8229ca");
        }
        // With no context, no colour can be resolved, so this logs and returns null;
        // setBackground(null) then removes the button's background.
        if (getContext() == null) {
            LogHelper.log("CommonSearchTipBarV2 getSearchButtonBgDrawable getContext为空");
            return null;
        }
        // A rounded rectangle filled with color_ff3b0a, with an 18dp corner radius converted to
        // pixels for this context.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(getContext(), R.color.color_ff3b0a));
        drawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 18F));
        return drawable;
    }

}
