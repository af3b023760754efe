/*
 * Shows a five-column grid of category entries together with an optional promotion frame, coloured
 * to match the current skin. Construction inflates the layout, binds the three views, computes a
 * screen-width scale and builds the grid adapter. bindData later decides whether the grid is
 * shown, derives background and text colours from SkinManager's SkinState, and hands the data and
 * click listener to KingKongAdapter. setMarginTop and getNewCustomerHeight depend on whether the
 * promotion frame is visible, and showPromotion fills that frame through a lazily created
 * PromotionView. Each method first asks PatchProxy.isSupport and, when it returns true, forwards
 * the call to PatchProxy.accessDispatch instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryBaseFragment;
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.changeskin.manager.SkinState;
import com.priratia.xgfe.android.kmall.homepage.PixelUtils;
import com.priratia.xgfe.android.kmall.homepage.adapter.KingKongAdapter;
import com.priratia.xgfe.android.kmall.homepage.promotion.PromotionView;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;

public class ABKingKongLayout extends LinearLayout {

    /**
     * Passed to every PatchProxy check in this class; being static, one value governs all
     * instances.
     */
    public static ChangeQuickRedirect patchRedirect;
    @BindView(R.id.root_view)
    public LinearLayout rootView;
    /**
     * Visibility of this frame decides where setMarginTop puts the top margin and what
     * getNewCustomerHeight and showPromotion do.
     */
    @BindView(R.id.layout_new_customer_equity)
    public FrameLayout layoutMachNewCustomerEquity;
    @BindView(R.id.kingkong_recycler_view)
    public RecyclerView mRecycleView;
    /**
     * Created once in setupRecycler and given new data on each bindData call that passes the size
     * check.
     */
    public KingKongAdapter kingKongAdapter;
    public CategoryBaseFragment.CategoryClickListener categoryListener;
    protected Context context;
    /**
     * Built on first use by getChangedDrawable and then reused; later calls only change its
     * colour.
     */
    public GradientDrawable backgroundDrawable;
    /**
     * Skin background colour from the last bindData, with 0 replaced by white; getChangedDrawable
     * paints with it.
     */
    public int backgroundColor;
    public boolean hasSkinBackground;
    /**
     * Screen width divided by 375; for example, a screen 1080 pixels wide gives 2.88.
     */
    public float screenScale;
    public int pixelSpacing;
    /**
     * Fallback used when the skin reports a text colour of 0; read once in initView.
     */
    public int defaultTextColor;
    public int skinTextColor;
    private PromotionView promotionView;

    /**
     * All three constructors pass their arguments to LinearLayout and then run initView, unless
     * PatchProxy redirects the call.
     */
    public ABKingKongLayout(Context context) {
        super(context);
        if (!PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "3ff159e816b3a9c8afe18ddb03ba36d4", 4611686018427387904L)) {
            initView(context);
        } else {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "3ff159e816b3a9c8afe18ddb03ba36d4");
        }
    }

    public ABKingKongLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "afd2ca12c01e7977da1e2d8663890a3b", 4611686018427387904L)) {
            initView(context);
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "afd2ca12c01e7977da1e2d8663890a3b");
        }
    }

    public ABKingKongLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "6555dd462102522f6fa3f376f9702b9e", 4611686018427387904L)) {
            initView(context);
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "6555dd462102522f6fa3f376f9702b9e");
        }
    }

    /**
     * Order matters here. The layout must be inflated into this view before ButterKnife.bind can
     * find the root, the promotion frame and the grid, and setupRecycler needs mRecycleView to be
     * bound already. The stored context is later used for dp conversion in getChangedDrawable.
     */
    private void initView(Context context) {
        if (!PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "825914e2ccd7734afc7efa41f5c9d595", 4611686018427387904L)) {
            LayoutInflater.from(context).inflate(R.layout.ab_kingkong_layout, this, true);
            ButterKnife.bind(this);
            this.context = context;
            initScale(context);
            defaultTextColor = context.getResources().getColor(R.color.textBlack);
            setupRecycler(context);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "825914e2ccd7734afc7efa41f5c9d595");
    }

    /**
     * Places the categories five to a row. bindData only shows the grid for five or more entries,
     * so a grid shown that way always fills at least one row.
     */
    public void setupRecycler(Context context) {
        if (!PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "c9449b14fb044bcc82e4373604602fbf", 4611686018427387904L)) {
            mRecycleView.setLayoutManager(new GridLayoutManager(context, 5));
            mRecycleView.setFocusableInTouchMode(false);
            kingKongAdapter = new KingKongAdapter(context);
            mRecycleView.setAdapter(kingKongAdapter);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "c9449b14fb044bcc82e4373604602fbf");
    }

    /**
     * The scaled spacing is PixelUtils.scaleSize applied to 10 with the width ratio computed on
     * the line before. The ratio must be set first, because the spacing depends on it.
     */
    private void initScale(Context context) {
        if (!PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b7f5d20b5ad2845bc70949d1d2f6b58c", 4611686018427387904L)) {
            screenScale = (float) DensityUtils.getScreenWidth(context) / 375;
            pixelSpacing = PixelUtils.scaleSize(10, screenScale);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b7f5d20b5ad2845bc70949d1d2f6b58c");
    }

    /**
     * The margin goes to whichever view sits on top. If the promotion frame is visible, it gets
     * marginTopDp converted with dp2px and the grid gets 0; otherwise the grid gets the margin.
     * For example, setMarginTop(12) with the frame visible gives the frame 12 dp and the grid 0,
     * and with the frame hidden gives the grid 12 dp. Params of any type other than
     * LinearLayout.LayoutParams are left untouched.
     */
    public void setMarginTop(int marginTopDp) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(marginTopDp)}, this, patchRedirect, false, "02618dfb81b9890e41175d60ee78aaa3", 4611686018427387904L)) {
            int kingKongTopDp = marginTopDp;
            if (isNewCustomerVisible()) {
                ViewGroup.LayoutParams params = layoutMachNewCustomerEquity.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
                    linearLayoutParams.topMargin = DensityUtils.dp2px(getContext(), (float) marginTopDp);
                    layoutMachNewCustomerEquity.setLayoutParams(linearLayoutParams);
                }
                kingKongTopDp = 0;
            }

            ViewGroup.LayoutParams params = mRecycleView.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
                linearLayoutParams.topMargin = DensityUtils.dp2px(getContext(), (float) kingKongTopDp);
                mRecycleView.setLayoutParams(linearLayoutParams);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(marginTopDp)}, this, patchRedirect, false, "02618dfb81b9890e41175d60ee78aaa3");
        }
    }

    /**
     * Returns the fixed number 300 while the promotion frame is visible and 0 otherwise; nothing
     * is measured.
     */
    public int getNewCustomerHeight() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7cd22694d1817a05ac2a755664f29c63", 4611686018427387904L)) {
            return isNewCustomerVisible() ? 300 : 0;
        } else {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7cd22694d1817a05ac2a755664f29c63");
        }
    }

    public boolean isNewCustomerVisible() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "76443658527265ff61b1f1d7fa4eac98", 4611686018427387904L)) {
            return layoutMachNewCustomerEquity.getVisibility() == View.VISIBLE;
        } else {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "76443658527265ff61b1f1d7fa4eac98");
        }
    }

    /**
     * Creates the PromotionView on the first call, wrapping the promotion frame, and rebinds it on
     * every call. This whole view is made visible only if the frame is visible after binding;
     * otherwise its own visibility is left as it was.
     */
    public void showPromotion(String labelIcon, String labelName) {
        if (!PatchProxy.isSupport(new Object[]{labelIcon, labelName}, this, patchRedirect, false, "af7fbecec276021896ed0a1f15106ab2", 4611686018427387904L)) {
            if (promotionView == null) {
                promotionView = new PromotionView(layoutMachNewCustomerEquity);
            }
            promotionView.bindData(labelIcon, labelName);
            if (layoutMachNewCustomerEquity.getVisibility() == View.VISIBLE)
                setVisibility(View.VISIBLE);
        } else {
            PatchProxy.accessDispatch(new Object[]{labelIcon, labelName}, this, patchRedirect, false, "af7fbecec276021896ed0a1f15106ab2");
        }
    }

    /**
     * Null data, or a category list that is null or has at most four items, hides only the grid
     * and returns before the listener, colours or adapter are touched; this view's own visibility
     * is not changed on that path. Five or more items show both the grid and this view.
     */
    public void bindData(KMResKingKongList.Data bean, CategoryBaseFragment.CategoryClickListener categoryClickListener, boolean shouldReport) {
        if (!PatchProxy.isSupport(new Object[]{bean, categoryClickListener, new Byte(shouldReport ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "0742bc731d02437abaa8c41804f8d5a2", 4611686018427387904L)) {
            if (bean == null) {
                mRecycleView.setVisibility(View.GONE);
                return;
            }
            if (bean.getCategoryList() == null || bean.getCategoryList().size() <= 4) {
                mRecycleView.setVisibility(View.GONE);
                return;
            }
            mRecycleView.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
            categoryListener = categoryClickListener;

            //  皮肤的处理
            SkinState skinState = SkinManager.getInstance().getSkinState();
            // A colour of 0 from the skin counts as unset: the background falls back to white
            // here, and the text colour falls back to defaultTextColor below.
            hasSkinBackground = skinState.hasBackground();
            backgroundColor = skinState.getBackgroundColor(getContext());
            if (backgroundColor == 0) {
                backgroundColor = Color.WHITE;
            }
            // When the skin reports a background, the grid's own background is cleared; otherwise
            // it gets the rounded drawable. That drawable reads backgroundColor, so the colour
            // must be resolved first.
            if (hasSkinBackground) {
                mRecycleView.setBackground(null);
            } else {
                mRecycleView.setBackground(getChangedDrawable());
            }
            skinTextColor = skinState.getTextColor(getContext());
            if (skinTextColor == 0) {
                skinTextColor = defaultTextColor;
            }

            // The adapter receives the resolved text colour rather than the raw skin value, and
            // shouldReport is passed through unchanged.
            kingKongAdapter.setData(bean, skinTextColor, categoryListener, shouldReport);
        } else {
            PatchProxy.accessDispatch(new Object[]{bean, categoryClickListener, new Byte(shouldReport ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "0742bc731d02437abaa8c41804f8d5a2");
        }
    }

    /**
     * Lazily creates a drawable with 8 dp rounded corners and recolours it with the current
     * backgroundColor on each call, so callers always share one drawable instance.
     */
    public GradientDrawable getChangedDrawable() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "feddd156ade315a7a6011f4e4ef0c28e", 4611686018427387904L)) {
            if (backgroundDrawable == null) {
                backgroundDrawable = new GradientDrawable();
                backgroundDrawable.setCornerRadius(DensityUtils.dp2px(context, 8));
            }
            backgroundDrawable.setColor(backgroundColor);
            return backgroundDrawable;
        } else {
            return (GradientDrawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "feddd156ade315a7a6011f4e4ef0c28e");
        }
    }
}
