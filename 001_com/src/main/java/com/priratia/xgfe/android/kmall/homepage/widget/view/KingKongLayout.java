/*
 * Builds a home-page grid of category tiles. Each constructor sets default field values, then
 * derives pixel sizes from the screen width against a 375-wide design, inflates the frame and
 * binds its three containers through ButterKnife. bindData later fills two rows from the server
 * list, five tiles per row, giving each tile a square icon, a pixel-sized title and a tap handler.
 * The constructors, initViews and initDimensions each first ask PatchProxy whether a patch
 * replaces them; if so, they hand the call over and skip their own body.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.Pools;
import android.util.AttributeSet;
import android.view.Gravity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.utils.TextSizeUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryFragment;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;

import java.util.ArrayList;
import java.util.List;

public class KingKongLayout extends LinearLayout {
    /**
     * Static, so all instances share one redirect, and every patch check in this class reads it.
     */
    public static ChangeQuickRedirect patchRedirect;
    // 缩放比例，根据屏幕宽度，缩放各个部分的大小，以UI设计图（宽度为375）为准
    public float scale;
    // 圆形icon的尺寸，单位为px
    public int itemSize;
    // 标题的上边距
    public int titleMargin;
    // 底部的边距(距离矩形图)
    public int bottomPadding;
    // 背景区域的上下边距(距离上一个/下一个布局)
    public int bgPadding;
    // 标题文字的大小
    public float itemTextSize;
    // 每个图表元素的的高度
    public int rowHeight;
    // 每个图标距离顶部的距离
    public int topMargin;
    // 间距，用于图标之间的横向间距
    private float spacing;

    @BindView(R.id.bgArea)
    public LinearLayout bgLayout; // 背景区域

    @BindView(R.id.firstFloor)
    public LinearLayout firstLayout;

    @BindView(R.id.secondFloor)
    public LinearLayout secondLayout;

    // 标题颜色
    private int titleColor;
    // 价格颜色
    private int priceColor;

    private int selectedId;

    private int currentIndex;

    private Pools.Pool<Object> viewPool;

    // 存放金刚区Cell
    public List<KMResKingKongList.KingKongCategory> categories;

    public KingKongLayout(Context context) {
        super(context);
        // If a patch takes this constructor, both initFields and initViews are skipped, so the
        // patch has to set up the fields and views itself.
        if (PatchProxy.isSupport(new Object[] { context }, this, patchRedirect, false,
                "6bb7ea433c98ab6c99c253d3c38ef5eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, patchRedirect, false,
                    "6bb7ea433c98ab6c99c253d3c38ef5eb");
            return;
        }
        // categories is created here; bindData calls clear on it and would fail on a null list if
        // this step did not run.
        initFields();

        initViews();
    }

    public KingKongLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same patch rule as the one-argument constructor.
        if (PatchProxy.isSupport(new Object[] { context, attrs }, this, patchRedirect, false,
                "bf647b01238bcadf0dd3839373d38ff3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs }, this, patchRedirect, false,
                    "bf647b01238bcadf0dd3839373d38ff3");
            return;
        }
        initFields();

        initViews();
    }

    public KingKongLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same patch rule as the one-argument constructor.
        if (PatchProxy.isSupport(new Object[] { context, attrs, defStyleAttr }, this, patchRedirect, false,
                "56a907bea8f9029ad75fd6e35295bffc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs, defStyleAttr }, this, patchRedirect, false,
                    "56a907bea8f9029ad75fd6e35295bffc");
            return;
        }
        initFields();

        initViews();
    }

    // 每个构造方法在未被补丁接管时执行的字段初始化
    private void initFields() {
        titleColor = Color.parseColor("#333333");
        priceColor = Color.parseColor("#333333");
        selectedId = -1;
        currentIndex = -1;
        viewPool = new Pools.SimplePool<>(10);
        categories = new ArrayList<>();
    }

    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ae4e1cd974a1a7f1c8423f5f048667f2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ae4e1cd974a1a7f1c8423f5f048667f2");
            return;
        }

        // Sizes come first: the two setPadding calls below read bottomPadding and bgPadding, which
        // stay 0 until initDimensions runs.
        initDimensions();

        setOrientation(LinearLayout.VERTICAL);

        // Inflating with attachToRoot true puts the layout's children directly under this view, so
        // ButterKnife can find bgArea and the two floors by id.
        LayoutInflater.from(getContext()).inflate(R.layout.kingkong_layout, this, true);

        setPadding(0, 0, 0, bottomPadding);

        setGravity(Gravity.CENTER);

        // Binding must follow the inflate and come before the bgLayout padding call, because
        // bgLayout is null until it runs.
        ButterKnife.bind(this);

        bgLayout.setPadding(0, bgPadding, 0, bgPadding);
    }

    public void initDimensions() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c9c5f9fb5376f5964f980c091921da6b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c9c5f9fb5376f5964f980c091921da6b");
            return;
        }

        // Worked example at 1080 px wide: scale = 2.88, itemSize = (int)(129.6 + 0.5) = 130,
        // titleMargin = 40, bottomPadding = 14, rowHeight = 190, topMargin = 46.
        scale = DensityUtils.getScreenWidth(getContext()) / 375f;
        itemSize = (int) (45.0f * scale + 0.5f);
        titleMargin = (int) (14.0f * scale + 0.5f);
        bottomPadding = (int) (5.0f * scale + 0.5f);
        // Unlike the values around it, this one is truncated rather than rounded, so at 1080 px 10
        // × 2.88 = 28.8 gives 28.
        bgPadding = (int) (10.0f * scale);
        // The first argument is the unrounded icon size in px; 4 and 10 are passed to
        // TextSizeUtils as given.
        itemTextSize = TextSizeUtils.getTextSize(45.0f * scale, 4.0f, 10.0f);

        spacing = 4.0f * scale;
        rowHeight = (int) (66.0f * scale + 0.5f);
        topMargin = (int) (16.0f * scale + 0.5f);
    }

    /**
     * Shows the categories as tiles, five a row and ten at most; a tapped tile goes to the
     * listener. (The older list's highlighted style has no colours in this version.)
     */
    public void bindData(KMResKingKongList.Data data, CategoryFragment.CategoryClickListener listener, boolean highlighted) {
        // The list is rebuilt on every call; null data or a null category list leaves it empty,
        // and with the rows cleared below the grid then shows nothing.
        categories.clear();
        if (data != null && data.getCategoryList() != null) {
            categories.addAll(data.getCategoryList());
        }
        // Both rows are emptied first, so repeated calls do not stack new tiles after old ones.
        firstLayout.removeAllViews();
        secondLayout.removeAllViews();
        // Indexes 0–4 go to the first row and 5–9 to the second, and anything past ten is dropped;
        // with seven categories the first row gets five tiles and the second gets two.
        for (int index = 0; index < categories.size() && index < 10; index++) {
            KMResKingKongList.KingKongCategory category = categories.get(index);
            LinearLayout row = index < 5 ? firstLayout : secondLayout;
            // attachToRoot is false: the row only supplies the parent for reading the XML params,
            // and the cell is added below with its own params.
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.kingkong_item, row, false);
            ImageView icon = cell.findViewById(R.id.category_iv);
            // New params force a square of itemSize px, overriding whatever size the item XML
            // gives the icon.
            icon.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            ImageLoadStrategy.load(icon, category.iconUrl, ImageLoadStrategy.DEFAULT_TYPE);
            TextView title = cell.findViewById(R.id.category_tv);
            // COMPLEX_UNIT_PX treats itemTextSize as a raw pixel size; the one-argument
            // setTextSize would read it as sp.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            title.setTextColor(titleColor);
            title.setText(category.name);
            // The lambda captures this iteration's category, so each tile reports its own; with a
            // null listener a tap does nothing.
            cell.setOnClickListener(view -> {
                if (listener != null) {
                    listener.clickCategory(category);
                }
            });
            // Width 0 with weight 1 makes the cells of a row split its width evenly, so two tiles
            // in a row get half each, all at height rowHeight.
            row.addView(cell, new LinearLayout.LayoutParams(0, rowHeight, 1));
        }
    }
}
