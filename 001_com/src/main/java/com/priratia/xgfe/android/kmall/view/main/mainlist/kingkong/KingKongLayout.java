/*
 * Shows category entries in one or two rows of five, sized from the screen width and set on a
 * styled rounded background, and reports exposures and clicks to StatisticsReporter. Callers pass
 * server data to setDataWithListener, which stores the click listener, applies the text and
 * background style, then binds: current cells go back into a pool and five or ten cells are taken
 * from it, filled and added. Cells read the outer dimensions when built and textColor when bound,
 * so initDimens and applyStyle must run first. Each method and constructor first asks
 * PatchProxy.isSupport whether patchRedirect takes the call and, if so, returns through
 * PatchProxy.accessDispatch instead of running its body.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.kingkong;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.util.Pools;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader2;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.view.category.CategoryFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KingKongLayout extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Screen width in pixels divided by 375, the factor that turns the design sizes in initDimens
     * and bindData into pixels; on a 1080 px wide screen it is 2.88.
     */
    public float dpScale;

    /**
     * defaultTextColor and defaultBgColor are what resetStyle restores; textColor and bgColor hold
     * the values currently chosen by applyStyle.
     */
    private int defaultTextColor;
    private int textColor;
    private int defaultBgColor;
    private int bgColor;
    /**
     * Radius in pixels of the rounded drawable that updateBackground puts on bgLayout.
     */
    private float cornerRadius;
    /**
     * When true, applyStyle clears both backgrounds instead of drawing the rounded one; resetStyle
     * sets it back to false.
     */
    private boolean bgTransparent;
    /**
     * Size in pixels, applied with COMPLEX_UNIT_PX so it is not scaled a second time.
     */
    public float textSize;
    public int topPadding;
    public int bottomPadding;
    public int iconSize;
    public int itemMargin;
    public int itemHeight;
    public int labelTopMargin;
    /**
     * Holds detached cells between binds; SimplePool.acquire returns null when empty, and release
     * drops a view once the pool already holds ten, the capacity set in the constructors and the
     * most cells bindData shows.
     */
    private Pools.Pool<CategoryView> viewPool;

    @BindView(R.id.bgArea)
    public LinearLayout bgLayout;
    @BindView(R.id.firstFloor)
    public LinearLayout firstLayout;
    @BindView(R.id.secondFloor)
    public LinearLayout secondLayout;
    /**
     * Optional; onCategoryClick skips it when null but still reports the click.
     */
    public CategoryFragment.CategoryClickListener clickListener;

    /**
     * Replaced by the server list on each non-null bind; it starts as an empty list so that a null
     * bind can clear it.
     */
    public List<KMResKingKongList.KingKongCategory> categories;

    /**
     * One cell: a frame of wrap-content width and itemHeight height, with the icon at the top and
     * a one-line name pinned to the bottom, reused through viewPool and rebound with setData.
     */
    class CategoryView extends FrameLayout {
        public static ChangeQuickRedirect patchRedirect;
        private DPImageView iconView;
        private TextView nameView;

        private KMResKingKongList.KingKongCategory category;

        public CategoryView(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{KingKongLayout.this, context}, this, patchRedirect, false, "bfe5f4573bcc2e7b504322b63af36505", 4611686018427387904L, new Class[]{KingKongLayout.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{KingKongLayout.this, context}, this, patchRedirect, false, "bfe5f4573bcc2e7b504322b63af36505", new Class[]{KingKongLayout.class, Context.class}, Void.TYPE);
                return;
            }

            setOrientation(VERTICAL);
            // itemHeight, and the sizes used in initChildViews, come from the enclosing layout, so
            // initDimens must already have run; the constructors ensure this through initView.
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
            initChildViews();
        }

        private String transformUrl(String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "ec4577c56678ad2295bb87537e0f12a0", 4611686018427387904L, new Class[]{String.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "ec4577c56678ad2295bb87537e0f12a0", new Class[]{String.class}, String.class);
            }
            return ImageLoader2.resize(url, 100);
        }

        private String getTransformedUrl() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b2a876d74a6f5daa80c548a6231e46c1", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b2a876d74a6f5daa80c548a6231e46c1", new Class[0], String.class);
            }
            // Prefers the GIF icon when its URL is non-empty and otherwise falls back to the
            // static icon URL; category must already be set, which setData does before it calls
            // updateContent.
            String url = !Strings.isNullOrEmpty(category.iconGifUrl) ? category.iconGifUrl : category.iconUrl;
            return transformUrl(url);
        }

        public void initChildViews() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b3923f5c6d438f52368914d9143ed35c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b3923f5c6d438f52368914d9143ed35c", new Class[0], Void.TYPE);
                return;
            }
            iconView = new DPImageView(getContext());
            // Inside this FrameLayout subclass, LayoutParams is FrameLayout.LayoutParams; a cell
            // is iconSize plus two itemMargin wide, for example 130 + 2 × 40 = 210 px at 1080 px,
            // so five cells take 1050 px.
            LayoutParams params = new LayoutParams(iconSize, iconSize);
            params.setMargins(itemMargin, 0, itemMargin, 0);
            iconView.setLayoutParams(params);
            iconView.a(R.drawable.img_ph_sales, R.drawable.img_ph_sales, R.drawable.img_ph_sales);
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(iconView);

            nameView = new TextView(getContext());
            nameView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Long names end in an ellipsis after at most four ems instead of wrapping onto a
            // second line.
            nameView.setSingleLine(true);
            nameView.setMaxLines(1);
            nameView.setMaxEms(4);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            // Same width and margins as the icon, so the text centres under it; gravity BOTTOM
            // puts it at the foot of the frame while the icon stays at the top.
            LayoutParams params1 = new LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(itemMargin, 0, itemMargin, 0);
            params1.gravity = Gravity.BOTTOM;
            nameView.setLayoutParams(params1);
            addView(nameView);
        }

        public void updateContent() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "978f1be45a7b660c51d0d75b329413f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "978f1be45a7b660c51d0d75b329413f8", new Class[0], Void.TYPE);
                return;
            }
            nameView.setText(category.name);
            // Reads the outer textColor at this moment, so a style change only reaches cells bound
            // after applyStyle; setDataWithListener keeps that order.
            nameView.setTextColor(textColor);
            String url = getTransformedUrl();
            iconView.a(url);
        }

        public void setData(KMResKingKongList.KingKongCategory item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "2f2cea74402ab9fe86b38f5fe13086ba", 4611686018427387904L, new Class[]{KMResKingKongList.KingKongCategory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "2f2cea74402ab9fe86b38f5fe13086ba", new Class[]{KMResKingKongList.KingKongCategory.class}, Void.TYPE);
                return;
            }
            // Must come before updateContent, which reads category for both the name and the icon
            // URL.
            category = item;
            updateContent();
        }
    }

    /**
     * 获得一个CategoryView
     */
    private CategoryView obtainCategoryView(KMResKingKongList.KingKongCategory category, int index) {
        if (PatchProxy.isSupport(new Object[]{category, new Integer(index)}, this, patchRedirect, false, "36d161dfc31b07c1870da446023da109", 4611686018427387904L, new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, CategoryView.class)) {
            return (CategoryView) PatchProxy.accessDispatch(new Object[]{category, new Integer(index)}, this, patchRedirect, false, "36d161dfc31b07c1870da446023da109", new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, CategoryView.class);
        }
        // Reuses a pooled cell when one is free and otherwise builds a new one; in both cases
        // setData overwrites whatever category it showed before.
        CategoryView view = viewPool.acquire();
        if (view == null) {
            view = new CategoryView(getContext());
        }
        view.setData(category);
        // Replaces any listener left from an earlier use of a pooled cell; the lambda captures
        // this bind's category and index.
        view.setOnClickListener(v -> onCategoryClick(category, index, v));
        return view;
    }

    private void recycleChildren(LinearLayout layout) {
        if (PatchProxy.isSupport(new Object[]{layout}, this, patchRedirect, false, "5e3ad8c3193e5b881a34f794edac7bb6", 4611686018427387904L, new Class[]{LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout}, this, patchRedirect, false, "5e3ad8c3193e5b881a34f794edac7bb6", new Class[]{LinearLayout.class}, Void.TYPE);
            return;
        }
        int childCount = layout.getChildCount();
        // Walks from the last child down so that removing a child does not shift the positions
        // still to be visited; the cast expects each child to be a CategoryView.
        for (int i = childCount - 1; i >= 0; i--) {
            CategoryView view = (CategoryView) layout.getChildAt(i);
            layout.removeViewAt(i);
            if (view != null) {
                viewPool.release(view);
            }
        }
    }

    private void addCategoryView(LinearLayout layout, int index) {
        if (PatchProxy.isSupport(new Object[]{layout, new Integer(index)}, this, patchRedirect, false, "048ae3419bdddbb2d05623630711ba0c", 4611686018427387904L, new Class[]{LinearLayout.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, new Integer(index)}, this, patchRedirect, false, "048ae3419bdddbb2d05623630711ba0c", new Class[]{LinearLayout.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // index picks both the category and the position reported with clicks and exposures; it
        // must be below categories.size(), which the size checks in bindData guarantee.
        layout.addView(obtainCategoryView(categories.get(index), index));
        // An exposure is reported each time a cell is added, so every bind with five or more
        // categories reports each shown item again.
        reportExposure(categories.get(index), index);
    }

    private void reportClick(KMResKingKongList.KingKongCategory category, int index) {
        if (PatchProxy.isSupport(new Object[]{category, new Integer(index)}, this, patchRedirect, false, "e2b4c62bde8ecdfaffe2c2413043bb42", 4611686018427387904L, new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, new Integer(index)}, this, patchRedirect, false, "e2b4c62bde8ecdfaffe2c2413043bb42", new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Nests the category id and its position under the key custom, then sends them with fixed
        // event and page identifiers.
        Map map = new HashMap();
        map.put("cat_id", category.cat1Id);
        map.put("cat_index", index);
        Map<String, Object> custom = new HashMap<>();
        custom.put("custom", map);
        StatisticsReporter.reportClick(this, "b_xf8fjbzh", "page_csu_list", custom);
    }

    private void reportExposure(KMResKingKongList.KingKongCategory category, int index) {
        if (PatchProxy.isSupport(new Object[]{category, new Integer(index)}, this, patchRedirect, false, "5db296bda07067186622b8358919352c", 4611686018427387904L, new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, new Integer(index)}, this, patchRedirect, false, "5db296bda07067186622b8358919352c", new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Same payload as reportClick, but sent through reportView with its own event identifier.
        Map map = new HashMap();
        map.put("cat_id", category.cat1Id);
        map.put("cat_index", index);
        Map<String, Object> custom = new HashMap<>();
        custom.put("custom", map);
        StatisticsReporter.reportView(this, "b_00d7smto", "page_csu_list", custom);
    }

    /**
     * 复用所有的View
     */
    private void recycleViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9965b62de3e0d02c2226ef6edffbc9c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9965b62de3e0d02c2226ef6edffbc9c5", new Class[0], Void.TYPE);
            return;
        }
        // Both rows are emptied so that a bind with fewer categories leaves no stale cells behind.
        recycleChildren(firstLayout);
        recycleChildren(secondLayout);
    }

    public KingKongLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "a6060c98f06f12762ea772ab0478a001", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "a6060c98f06f12762ea772ab0478a001", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // All four constructors set the same defaults; the pool and the list must exist before
        // initView and before any bind.
        defaultTextColor = Color.parseColor("#333333");
        textColor = Color.parseColor("#333333");
        defaultBgColor = Color.WHITE;
        bgColor = Color.WHITE;
        viewPool = new Pools.SimplePool<>(10);
        categories = new ArrayList<>();
        initView();
    }

    public KingKongLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "0053ba8eae63b858ba3887559418a9d7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "0053ba8eae63b858ba3887559418a9d7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        defaultTextColor = Color.parseColor("#333333");
        textColor = Color.parseColor("#333333");
        defaultBgColor = Color.WHITE;
        bgColor = Color.WHITE;
        viewPool = new Pools.SimplePool<>(10);
        categories = new ArrayList<>();
        initView();
    }

    public KingKongLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "4bcbdce6fb664eb4de30e373785e4d91", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "4bcbdce6fb664eb4de30e373785e4d91", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        defaultTextColor = Color.parseColor("#333333");
        textColor = Color.parseColor("#333333");
        defaultBgColor = Color.WHITE;
        bgColor = Color.WHITE;
        viewPool = new Pools.SimplePool<>(10);
        categories = new ArrayList<>();
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KingKongLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "443985c4268116d2dcd1e2dea1ef6b15", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "443985c4268116d2dcd1e2dea1ef6b15", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        defaultTextColor = Color.parseColor("#333333");
        textColor = Color.parseColor("#333333");
        defaultBgColor = Color.WHITE;
        bgColor = Color.WHITE;
        viewPool = new Pools.SimplePool<>(10);
        categories = new ArrayList<>();
        initView();
    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dff5c4f31844757001af21d5bc32b5c9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dff5c4f31844757001af21d5bc32b5c9", new Class[0], Void.TYPE);
            return;
        }
        // Dimensions come first, because the padding below and every CategoryView built later read
        // them.
        initDimens();
        setOrientation(VERTICAL);

        // Attaches the inflated rows to this view; the ButterKnife bind must follow so that the
        // three ids can be found.
        LayoutInflater.from(getContext()).inflate(R.layout.kingkong_layout, this, true);

        setPadding(0, 0, 0, bottomPadding);
        setGravity(Gravity.CENTER);
        ButterKnife.bind(this);
        // bgLayout is only set after the bind above, so this line must stay below it.
        bgLayout.setPadding(0, topPadding, 0, topPadding);
    }

    public void bindData(KMResKingKongList.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "a1b62a2482369e18fd2095bfbb59249e", 4611686018427387904L, new Class[]{KMResKingKongList.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "a1b62a2482369e18fd2095bfbb59249e", new Class[]{KMResKingKongList.Data.class}, Void.TYPE);
            return;
        }
        // A null data clears the current list instead of replacing it.
        if (data != null) {
            categories = data.getCategoryList();
        } else {
            categories.clear();
        }
        recycleViews();
        // Fewer than five categories show nothing at all, because the rows were already emptied
        // above.
        if (!ListUtils.isNotEmpty(categories) || categories.size() < 5) {
            return;
        }
        // Five to nine categories fill one row with the first five and set the height to 91 scaled
        // units; at dpScale 2.88 that is (int)(262.08 + 0.5) = 262 px, and items six to nine are
        // not shown.
        if (categories.size() < 10) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (91f * dpScale + .5f));
            setLayoutParams(layoutParams);
            for (int i = 0; i < 5; i++) {
                addCategoryView(firstLayout, i);
            }
        } else {
            // Ten or more fill two rows with the first ten at 167 scaled units, 481 px at dpScale
            // 2.88; any further items are not shown.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (167f * dpScale + .5f));
            setLayoutParams(layoutParams);
            for (int i = 0; i < 5; i++) {
                addCategoryView(firstLayout, i);
            }

            for (int i = 5; i < 10; i++) {
                addCategoryView(secondLayout, i);
            }
            // topPadding on the second row sets it apart from the first.
            secondLayout.setPadding(0, topPadding, 0, 0);
        }
    }

    public void setDataWithListener(KMResKingKongList.Data data, CategoryFragment.CategoryClickListener listener, boolean isScrollSelected) {
        if (PatchProxy.isSupport(
                new Object[]{data, listener, new Byte(isScrollSelected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "d9fd8784045fc287b8f16614aad5dfe4", 4611686018427387904L,
                new Class[]{KMResKingKongList.Data.class, CategoryFragment.CategoryClickListener.class, boolean.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, listener, new Byte(isScrollSelected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "d9fd8784045fc287b8f16614aad5dfe4",
                    new Class[]{KMResKingKongList.Data.class, CategoryFragment.CategoryClickListener.class, boolean.class}, Void.TYPE);
            return;
        }
        // Style is applied before binding because each cell takes textColor when its setData runs.
        clickListener = listener;
        applyStyle(data, isScrollSelected);
        bindData(data);
    }

    public void applyStyle(KMResKingKongList.Data data, boolean isScrollSelected) {
        if (PatchProxy.isSupport(new Object[]{data, new Byte(isScrollSelected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4efa2d30e05e65477e3ec8eb03c97c52", 4611686018427387904L, new Class[]{KMResKingKongList.Data.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, new Byte(isScrollSelected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4efa2d30e05e65477e3ec8eb03c97c52", new Class[]{KMResKingKongList.Data.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Missing data or a missing style falls back to the defaults through resetStyle.
        if (data == null) {
            resetStyle();
        } else {
            KMResKingKongList.CategoryStyle style = data.getCategoryStyle();
            if (style == null) {
                resetStyle();
            } else {
                // An empty colour string keeps the default; a string that Color.parseColor rejects
                // throws IllegalArgumentException, and then the whole style, including any colour
                // already parsed, is reset.
                try {
                    textColor = Strings.isNullOrEmpty(style.getTextColor()) ? defaultTextColor : Color.parseColor(style.getTextColor());
                    bgColor = Strings.isNullOrEmpty(style.getBgColor()) ? defaultBgColor : Color.parseColor(style.getBgColor());
                    // Only a value of exactly 1 makes the background transparent; null or any
                    // other value keeps it drawn.
                    bgTransparent = style.getBgTransparent() != null && style.getBgTransparent() == 1;
                } catch (IllegalArgumentException ex) {
                    resetStyle();
                }
            }
        }
        // The outer view is white unless isScrollSelected, in which case it gets no background.
        if (!isScrollSelected) {
            setBackgroundColor(Color.WHITE);
        } else {
            setBackground(null);
        }
        // Transparency overrides both settings and clears the outer and inner backgrounds;
        // otherwise the inner area gets the rounded bgColor drawable.
        if (bgTransparent) {
            setBackground(null);
            bgLayout.setBackground(null);
        } else {
            updateBackground();
        }
    }

    /**
     * Called from each cell's click lambda with the category and index captured when that cell was
     * obtained.
     */
    public final void onCategoryClick(KMResKingKongList.KingKongCategory category, int index, View view) {
        if (PatchProxy.isSupport(new Object[]{category, new Integer(index), view}, this, patchRedirect, false, "6f0adbb5c00a2cb4525503e71f10ecf3", 4611686018427387904L, new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, new Integer(index), view}, this, patchRedirect, false, "6f0adbb5c00a2cb4525503e71f10ecf3", new Class[]{KMResKingKongList.KingKongCategory.class, Integer.TYPE, View.class}, Void.TYPE);
            return;
        }
        if (clickListener != null) {
            clickListener.clickCategory(category);
        }
        reportClick(category, index);
    }

    public void initDimens() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d8219ea6d56820fe64cdb660d0b2667b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d8219ea6d56820fe64cdb660d0b2667b", new Class[0], Void.TYPE);
            return;
        }
        // The screen width is divided by 375 and each design size is multiplied by the result; on
        // a 1080 px screen dpScale is 2.88, iconSize is (int)(129.6 + 0.5) = 130, itemMargin is 40
        // and itemHeight is 190.
        dpScale = DisplayUtil.getScreenWidth(getContext()) / 375f;
        iconSize = (int) (45 * dpScale + 0.5);
        itemMargin = (int) (14 * dpScale + 0.5);
        bottomPadding = (int) (5 * dpScale + 0.5);
        // Unlike the rounded values around it, topPadding is truncated: 10 × 2.88 = 28.8 gives 28.
        topPadding = (int) (10f * dpScale);
        // A quarter of the unrounded icon size as a float, 32.4 px at dpScale 2.88.
        textSize = (float) (45 * dpScale) / 4f;
        cornerRadius = 4 * dpScale;
        itemHeight = (int) (66 * dpScale + 0.5);
        labelTopMargin = (int) (16 * dpScale + 0.5);
    }

    public void resetStyle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7dd49f3d0f6a551a0854c86b501851a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7dd49f3d0f6a551a0854c86b501851a8", new Class[0], Void.TYPE);
            return;
        }
        // Restores the colours and turns transparency off without redrawing anything; applyStyle
        // applies the backgrounds afterwards.
        textColor = defaultTextColor;
        bgTransparent = false;
        bgColor = defaultBgColor;
    }

    public void updateBackground() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "627ad07be73264f9a2433b6d1c468b96", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "627ad07be73264f9a2433b6d1c468b96", new Class[0], Void.TYPE);
            return;
        }
        // Builds a new drawable on each call, filled with bgColor and rounded by cornerRadius;
        // only bgLayout gets it, and the outer view keeps what applyStyle set.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(cornerRadius);
        bgLayout.setBackground(drawable);
    }
}
