/*
 * A tab-bar cell built in code, with two centered icon views of different sizes created up front
 * and a text label below them; only one icon is shown at a time. Tab data from setInfo or
 * setTabBarItem decides whether the large or small icon is current, and when that choice flips,
 * the label, red dot and badge are re-anchored to the new icon. setSelected applies the selected
 * or unselected color and icon URL and loads the image into the visible icon. The red dot and
 * badge are created lazily and exclude each other: showing one hides the other.
 */
package com.meituan.mmp.lib.page.view;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.lib.model.TabItemInfo;
import com.meituan.mmp.lib.utils.ColorUtils;
import com.meituan.mmp.lib.utils.DensityUtils;
import com.meituan.mmp.lib.utils.ImageUtils;
import com.priratia.xgfe.android.kmall.R;
import com.squareup.picasso.e0;

public class TabItemView extends RelativeLayout {
    /**
     * Sizes are in dp and are converted to pixels only in init, so changing these fields after
     * construction does not resize the icons already created.
     */
    public int SMALL_ICON_SIZE = 28;
    public int LARGE_ICON_SIZE = 41;
    
    public ImageView mLargeIcon;
    public ImageView mSmallIcon;
    public TextView mName;
    public TextView mBadge;
    public View mRedDot;
    /**
     * Always one of mLargeIcon or mSmallIcon; the label, badge and red dot anchor their layout
     * rules to its id.
     */
    public ImageView mCurrentIcon;
    public TabItemInfo mInfo;
    public AppConfig mAppConfig;
    
    static {
        Paladin.register(-6682322647709628027L);
    }
    
    public TabItemView(Context context, AppConfig appConfig) {
        super(context);
        // init does not read mAppConfig, so assigning it afterwards works; setSelected is the
        // first place it is used.
        init(context);
        mAppConfig = appConfig;
    }
    
    /**
     * Both icons are added with identical rules, so they overlap at the same spot, and visibility
     * decides which one shows; the generated id lets sibling views anchor to the icon.
     */
    private ImageView addIcon(int size) {
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(size, size);
        iconLp.topMargin = DensityUtils.dp2px(3.0F);
        ImageView iconImage = new ImageView(getContext());
        iconLp.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
        iconImage.setId(View.generateViewId());
        iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(iconImage, iconLp);
        return iconImage;
    }
    
    private void init(Context context) {
        mLargeIcon = addIcon(DensityUtils.dp2px(LARGE_ICON_SIZE));
        mSmallIcon = addIcon(DensityUtils.dp2px(SMALL_ICON_SIZE));
        
        // With no info yet, the small icon is chosen as the default, so mCurrentIcon is non-null
        // before the label rule below reads its id.
        refreshIcon(null);
        
        RelativeLayout.LayoutParams nameLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mName = new TextView(context);
        nameLp.addRule(CENTER_HORIZONTAL, TRUE);
        // This rule is set once against the small icon; later icon switches only toggle the
        // label's visibility and do not move this rule.
        nameLp.addRule(BELOW, mCurrentIcon.getId());
        mName.setTextSize(12);
        addView(mName, nameLp);
    }
    
    /**
     * Returns false when the wanted size already matches the current icon; for example, largeIcon
     * true with mCurrentIcon == mLargeIcon makes addLargeIcon true, so no refresh is done.
     */
    private boolean isIconSizeChange(TabItemInfo info) {
        boolean addLargeIcon = info.largeIcon && mCurrentIcon == mLargeIcon; // not change size
        boolean addSmallIcon = !info.largeIcon && mCurrentIcon == mSmallIcon; // not change size
        return !(addLargeIcon || addSmallIcon);
    }
    
    private void refreshAppName(TabItemInfo info) {
        if (info.largeIcon) {
            mName.setVisibility(View.GONE);
        } else {
            mName.setVisibility(View.VISIBLE);
        }
    }
    
    private void refreshBadge(TabItemInfo info) {
        if (mBadge == null) {
            return;
        }
        // Edits the badge's existing params in place, moving its anchor to the new icon while
        // keeping the 20dp offset used in setTabBarBadge.
        LayoutParams params = (LayoutParams) mBadge.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_LEFT, mCurrentIcon.getId());
        params.leftMargin = DensityUtils.dp2px(20.0F);
    }
    
    private void refreshIcon(TabItemInfo info) {
        // A null info counts as a small-icon tab.
        if (info != null && info.largeIcon) {
            mSmallIcon.setVisibility(View.GONE);
            mLargeIcon.setVisibility(View.VISIBLE);
            mCurrentIcon = mLargeIcon;
        } else {
            mSmallIcon.setVisibility(View.VISIBLE);
            mLargeIcon.setVisibility(View.GONE);
            mCurrentIcon = mSmallIcon;
        }
    }
    
    private void refreshIfIconSizeChange(TabItemInfo info) {
        if (!isIconSizeChange(info)) {
            return;
        }
        // The icon is switched first so that refreshRedDot and refreshBadge read the new
        // mCurrentIcon id.
        refreshIcon(info);
        refreshAppName(info);
        refreshRedDot(info);
        refreshBadge(info);
    }
    
    private void refreshRedDot(TabItemInfo info) {
        if (mRedDot == null) {
            return;
        }
        LayoutParams params = (LayoutParams) mRedDot.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_LEFT, mCurrentIcon.getId());
        // The red dot sits 30dp from the icon's left edge, further right than the badge's 20dp.
        params.leftMargin = DensityUtils.dp2px(30.0F);
    }
    
    /**
     * 隐藏 TabItem 的红点
     */
    public void hideTabBarRedDot() {
        if (mRedDot == null) {
            return;
        }
        if (mRedDot.getVisibility() == View.VISIBLE) {
            mRedDot.setVisibility(View.GONE);
        }
    }
    
    /**
     * 移除 TabItem 的角标
     */
    public void removeTabBarBadge() {
        if (mBadge == null) {
            return;
        }
        if (mBadge.getVisibility() == View.VISIBLE) {
            mBadge.setVisibility(View.GONE);
        }
    }
    
    public void setInfo(TabItemInfo info) {
        mInfo = info;
        // Nothing is redrawn here beyond a possible icon-size switch; colors and images are
        // applied on the next setSelected call.
        refreshIfIconSizeChange(info);
    }
    
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (mInfo == null) {
            return;
        }
        // Re-checks the size in case mInfo was changed through getInfo or setTabBarItem since the
        // last refresh.
        refreshIfIconSizeChange(mInfo);
        String color;
        String iconUrl;
        if (selected) {
            color = mInfo.selectedColor;
            iconUrl = mInfo.selectedIcon;
            // Empty or missing colors fall back to fixed defaults, so parseColor always gets a
            // value.
            if (TextUtils.isEmpty(color)) {
                color = "#3CC51F";
            }
        } else {
            color = mInfo.unselectedColor;
            iconUrl = mInfo.unselectedIcon;
            if (TextUtils.isEmpty(color)) {
                color = "#7A7E83";
            }
        }
        
        if (mInfo.largeIcon) {
            // INVISIBLE keeps the label's space, unlike the GONE used by refreshAppName.
            mName.setVisibility(INVISIBLE);
        } else {
            mName.setVisibility(VISIBLE);
            mName.setText(mInfo.text);
            mName.setTextColor(ColorUtils.parseColor(color));
        }
        if (TextUtils.isEmpty(iconUrl)) {
            // With no icon URL, setTop hides the current icon, so the visibility check below skips
            // the image load and the tab shows text only.
            setTop(true);
        }
        
        if (mCurrentIcon.getVisibility() == VISIBLE) {
            // A request is built only when the icon is visible; a null result means nothing is
            // loaded and the previous image stays.
            e0 initializer = ImageUtils.createRequest(getContext(), iconUrl, mAppConfig);
            if (initializer != null) {
                initializer.x().o().H(mCurrentIcon);
            }
        }
    }
    
    public void setTabBarBadge(String text, BadgeStyle style) {
        // 角标和红点互斥，隐藏红点
        hideTabBarRedDot();
        // Created once and reused, so later calls only restyle and retext the same view.
        if (mBadge == null) {
            mBadge = new TextView(getContext());
            mBadge.setMaxLines(1);
            mBadge.setSingleLine(true);
            addView(mBadge);
        }
        if (style != null) {
            int height = style.height;
            // WRAP_CONTENT keeps wrapping; a height shorter than the text is raised. For example,
            // fontSize 10 and height 12 at density 2 gives 12 < 20 + 5, so height becomes
            // dp2px(15) = 30. The check adds 5 px but the new height adds 5 dp, and height is
            // otherwise used as raw pixels.
            if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                mBadge.setGravity(Gravity.START | Gravity.TOP);
            } else if (height < DensityUtils.dp2px(style.fontSize) + 5) {
                height = DensityUtils.dp2px(style.fontSize + 5);
            } else {
                mBadge.setGravity(Gravity.CENTER);
            }
            LayoutParams params = new LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, height);
            params.addRule(RelativeLayout.ALIGN_LEFT, mCurrentIcon.getId());
            params.leftMargin = DensityUtils.dp2px(20.0F);
            mBadge.setLayoutParams(params);
            mBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, style.fontSize);
            // 设置页面字体的颜色
            mBadge.setTextColor(ColorUtils.parseColor(style.color));
            // 设置页面圆角背景
            BadgeBackground background = new BadgeBackground();
            background.setCornerRadius(DensityUtils.dp2px(10.0F));
            background.setColor(ColorUtils.parseColor(style.backgroundColor));
            background.setPadding(DensityUtils.dp2px(5.0F), 0, DensityUtils.dp2px(5.0F), 0);
            background.setStroke(style.borderSize, ColorUtils.parseColor(style.borderColor));
            mBadge.setBackground(background);
            // Any other fontWeight leaves the paint's current bold setting unchanged.
            if ("normal".equals(style.fontWeight)) {
                mBadge.getPaint().setFakeBoldText(false);
            } else if ("bold".equals(style.fontWeight)) {
                mBadge.getPaint().setFakeBoldText(true);
            }
        }
        mBadge.setVisibility(View.VISIBLE);
        // Only up to three characters are shown: "99" is shown as is, while "1000" becomes "...".
        // text must be non-null.
        if (text.length() >= 4) {
            mBadge.setText("...");
        } else {
            mBadge.setText(text);
        }
    }
    
    /**
     * Empty arguments keep the previous values, but largeIcon is always applied. mInfo must
     * already be set, because its fields are changed in place.
     */
    public void setTabBarItem(String text, String iconUrl, String selectedIcon, boolean largeIcon) {
        if (!TextUtils.isEmpty(text)) {
            mInfo.text = text;
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            mInfo.unselectedIcon = iconUrl;
        }
        if (!TextUtils.isEmpty(selectedIcon)) {
            mInfo.selectedIcon = selectedIcon;
        }
        mInfo.largeIcon = largeIcon;
        refreshIfIconSizeChange(mInfo);
    }
    
    public void setTop(boolean top) {
        int textSize;
        if (top) {
            // The text size comes from a dimension resource in pixels, hence COMPLEX_UNIT_PX
            // below; true hides the icon and uses the larger size.
            textSize = getResources().getDimensionPixelSize(R.dimen.tab_bar_text_size_l);
            mCurrentIcon.setVisibility(GONE);
        } else {
            textSize = getResources().getDimensionPixelSize(R.dimen.tab_bar_text_size_s);
            mCurrentIcon.setVisibility(VISIBLE);
        }
        
        // The label is forced visible in both modes, even for large-icon tabs where setSelected
        // had hidden it.
        if (mName.getVisibility() != VISIBLE) {
            mName.setVisibility(VISIBLE);
        }
        mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
    
    /**
     * 显示 TabItem 的红点
     */
    public void showTabBarRedDot() {
        removeTabBarBadge();
        if (mRedDot == null) {
            // An 8dp square created on the first show and reused afterwards.
            LayoutParams params = new LayoutParams(
                    DensityUtils.dp2px(8.0F), DensityUtils.dp2px(8.0F));
            params.addRule(RelativeLayout.ALIGN_LEFT, mCurrentIcon.getId());
            params.leftMargin = DensityUtils.dp2px(30.0F);
            mRedDot = new View(getContext());
            mRedDot.setBackground(getResources().getDrawable(Paladin.resolveResource(R.drawable.mmp_red_dot)));
            addView(mRedDot, params);
        }
        mRedDot.setVisibility(View.VISIBLE);
    }
    
    public TabItemInfo getInfo() {
        return mInfo;
    }
    
    public String getPagePath() {
        // Returns an empty string rather than null when no info has been set.
        return mInfo != null ? mInfo.pagePath : "";
    }
    
    @Keep
    public static class BadgeStyle {
        public int borderSize = 0;
        public String borderColor = "#ffffff";
        public String backgroundColor = "#ff0000";
        public int fontSize = 10;
        public String fontWeight = "normal";
        public String color = "#ffffff";
        public int height = 12;
        
        public BadgeStyle() {
        }
    }
}
