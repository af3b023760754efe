/*
 * Keeps one node of a layout tree by pairing a MachComponent with a Yoga flexbox node, and turns
 * the node's template style strings into Yoga layout settings and stored visual attributes. onBind
 * reads a TemplateNode in a fixed order: box and visual properties first, then position and flex
 * properties, then it hands the node to the component. After layout, dispatchLayoutFinished walks
 * the tree. The node then builds either a host View with MachLayoutParams
 * (getComponentView/onCreateView) or, for async components, a configured AsyncDrawable
 * (onDrawableCreated). The bundle path and expression flag live only on the root and are reached
 * through getRootNode. setMach must run before a view is created, because view creation reads
 * mMach and mVirtualNode.
 */
package com.sankuai.waimai.mach.node;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.yoga.YogaConstants;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaNodeFactory;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.TemplateNode;
import com.sankuai.waimai.mach.async.component.AsyncComponent;
import com.sankuai.waimai.mach.async.drawable.AsyncDrawable;
import com.sankuai.waimai.mach.async.drawable.DrawableBuilder;
import com.sankuai.waimai.mach.component.base.MachComponent;
import com.sankuai.waimai.mach.model.TemplateBinder;
import com.sankuai.waimai.mach.model.value.BorderValue;
import com.sankuai.waimai.mach.model.value.FLexJustify;
import com.sankuai.waimai.mach.model.value.FLexLayoutDirection;
import com.sankuai.waimai.mach.model.value.FlexAlign;
import com.sankuai.waimai.mach.model.value.FlexDirection;
import com.sankuai.waimai.mach.model.value.FlexPosition;
import com.sankuai.waimai.mach.model.value.FlexWrap;
import com.sankuai.waimai.mach.utils.GradientParser;
import com.sankuai.waimai.mach.utils.NumberParser;
import com.sankuai.waimai.mach.utils.UiUtil;
import com.sankuai.waimai.mach.widget.AlphaTouchListener;
import com.sankuai.waimai.mach.widget.MachViewGroup;
import com.sankuai.waimai.mach.widget.MachLayoutParams;
import com.sankuai.waimai.mach.widget.decorations.ShadowDecoration;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HostViewType is the View subclass that the component creates and hosts. Serializable is
 * declared, but fields such as the Yoga node, Context and Mach are kept as plain references.
 */
public class RenderNode<HostViewType extends View> implements TemplateBinder, Serializable {

    /**
     * Callback for iterateTree, which calls it once per node, parent before children.
     */
    public interface NodeVisitor {
        void visit(RenderNode node);
    }

    /**
     * Folder name that getAssetsPath appends to the root's bundle path.
     */
    private static final String ASSETS_DIR_NAME = "assets";

    /**
     * Once either flag is set by saveLayoutData or setLayoutX/Y, the matching getter returns the
     * stored value instead of the live Yoga result; nothing in this class clears them again.
     */
    private boolean mIsLayoutXSaved = false;
    private boolean mIsLayoutYSaved = false;
    private float mLayoutX;
    private float mLayoutY;

    /**
     * Kept index-aligned with the Yoga node's children by addChildAt, so position i in this list
     * is child i in Yoga.
     */
    protected List<RenderNode> children;
    private RenderNode parent;
    /**
     * Set only when the template has a border string; it is passed to the layout params and the
     * drawable builder, and its width becomes the Yoga border on all edges.
     */
    private BorderValue border;
    private float borderRadius;
    /**
     * Filled only when the background string contains linear-gradient; a plain color goes to
     * backgroundColor instead.
     */
    private GradientDrawable mGradientDrawable;
    private String[] boxShadow;
    /**
     * Corner radii stay 0 unless the template supplies them; they are passed along with
     * borderRadius to both the layout params and the drawable builder.
     */
    private float borderLeftTopRadius, borderRightTopRadius, borderLeftBottomRadius, borderRightBottomRadius;
    /**
     * Boxed so that null means "not specified". A non-null activeBackgroundColor switches
     * backgrounds to a pressed/normal state list.
     */
    private Integer backgroundColor, activeBackgroundColor;
    /**
     * opacity and activeOpacity are in the 0..1 range that View.setAlpha expects; elevation is set
     * only on Lollipop and later.
     */
    private Float opacity, activeOpacity, elevation;
    private String mTransformOrigin;
    /**
     * Meaningful only on the root node; getBundlePath and setBundlePath always redirect to the
     * root.
     */
    private String mBundlePath;

    private Mach mMach;
    private Context mContext;
    /**
     * Identity key compared by isEqualToNode; it must be non-null on the node doing the lookup.
     */
    private String UUID;
    /**
     * Key compared by isUsableNode when looking for a node of the same kind to reuse.
     */
    private String machTag;
    private MachComponent<HostViewType> mMachComponent;
    private String overflow;
    /**
     * Touch coordinates default to -1, which marks them as not yet recorded.
     */
    private int mDownX = -1;
    private int mDownY = -1;
    private int mUpX = -1;
    private int mUpY = -1;

    /**
     * Created once in the constructor and never replaced, so Yoga style setters in this class
     * always target the same node.
     */
    final YogaNode mYogaNode;
    /**
     * Read and written only on the root through getRootNode, so one flag covers the whole tree.
     */
    private boolean useExpressionV3;
    /**
     * Source of the attribute, style, event, expose and report maps; those getters and view
     * creation need it to be set.
     */
    private VirtualNode mVirtualNode;

    /**
     * Free-form per-node data; it starts as an empty map, so the null checks below only matter if
     * the field is later set to null.
     */
    private Map<String, Object> mExtra = new HashMap<>();

    /**
     * Every node starts with its own fresh Yoga node and an empty child list; Mach, context and
     * virtual node are attached later.
     */
    public RenderNode(MachComponent<HostViewType> machComponent) {
        mMachComponent = machComponent;
        mYogaNode = YogaNodeFactory.create();
        children = new ArrayList<>();
    }

    /**
     * Walks up to the root on each call, so the cost grows with the node's depth.
     */
    public String getBundlePath() {
        return getRootNode().mBundlePath;
    }

    /**
     * Writing through any node stores the path on the root, so every node in the same tree sees
     * it.
     */
    public void setBundlePath(String path) {
        getRootNode().mBundlePath = path;
    }

    public void setUseExpressionV3(boolean use) {
        getRootNode().useExpressionV3 = use;
    }

    public boolean isUseExpressionV3() {
        return getRootNode().useExpressionV3;
    }

    /**
     * For a bundle path /x/b this gives /x/b/assets/ with the platform separator; without a bundle
     * path it returns an empty string.
     */
    public String getAssetsPath() {
        String bundlePath = getBundlePath();
        if (!TextUtils.isEmpty(bundlePath)) {
            return bundlePath + File.separator + ASSETS_DIR_NAME + File.separator;
        } else {
            return "";
        }
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public List<RenderNode> getChildren() {
        return children;
    }

    public YogaNode getYogaNode() {
        return mYogaNode;
    }

    public void setParent(RenderNode parent) {
        this.parent = parent;
    }

    /**
     * Recurses into all current children so the whole subtree shares one Mach and its current
     * context. Children added later need their own setMach call. mMachComponent must be non-null
     * here.
     */
    public void setMach(Mach mach) {
        mMach = mach;
        mContext = mMach.getCurrentContext();
        mMachComponent.attachMach(mMach);
        if (children.size() > 0) {
            for (RenderNode renderNode : children) {
                renderNode.setMach(mach);
            }
        }
    }

    public Mach getMach() {
        return mMach;
    }

    /**
     * Null until setMach has run.
     */
    public Context getContext() {
        return mContext;
    }

    public void setMachTag(String machTag) {
        this.machTag = machTag;
    }

    public String getMachTag() {
        return machTag;
    }

    public MachComponent<HostViewType> getMachComponent() {
        return mMachComponent;
    }

    public void setMachComponent(MachComponent<HostViewType> mMachComponent) {
        this.mMachComponent = mMachComponent;
    }

    public RenderNode getParent() {
        return parent;
    }

    public void setVirtualNode(VirtualNode vNode) {
        mVirtualNode = vNode;
    }

    public VirtualNode getVirtualNode() {
        return mVirtualNode;
    }

    public BorderValue getBorder() {
        return border;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBorderLeftTopRadius() {
        return borderLeftTopRadius;
    }

    public float getBorderRightTopRadius() {
        return borderRightTopRadius;
    }

    public float getBorderLeftBottomRadius() {
        return borderLeftBottomRadius;
    }

    public float getBorderRightBottomRadius() {
        return borderRightBottomRadius;
    }

    public String[] getBoxShadow() {
        return boxShadow;
    }

    public Float getElevation() {
        return elevation;
    }

    public String getOverflow() {
        return overflow;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public GradientDrawable getGradientDrawable() {
        return mGradientDrawable;
    }

    public Float getOpacity() {
        return opacity;
    }

    /**
     * Appends, using -1 as the "end of list" marker understood by addChildAt.
     */
    public void addChild(RenderNode child) {
        addChildAt(child, -1);
    }

    /**
     * An index of -1 means append. Any other index must lie in 0..size, or ArrayList.add throws.
     * The same index goes to Yoga, which keeps both child lists aligned, and the child's parent
     * link is set in between.
     */
    public void addChildAt(RenderNode child, int index) {
        if (index == -1) {
            index = children.size();
        }
        children.add(index, child);
        child.setParent(this);
        mYogaNode.addChildAt(child.getYogaNode(), index);
    }

    /**
     * 存储额外的数据信息
     */
    public RenderNode putExtra(String key, Object object) {
        if (mExtra == null) {
            mExtra = new HashMap<>();
        }
        mExtra.put(key, object);
        return this;
    }

    /**
     * Returns null both for an absent key and for a null map.
     */
    public Object getExtra(String key) {
        if (mExtra != null) {
            return mExtra.get(key);
        }
        return null;
    }

    public Object removeExtra(String key) {
        if (mExtra != null) {
            return mExtra.remove(key);
        }
        return null;
    }

    public void clearExtra() {
        if (mExtra != null) {
            mExtra.clear();
        }
    }

    /**
     * Follows parent links until a node has no parent. A detached node is its own root.
     */
    public RenderNode getRootNode() {
        RenderNode node = this;
        while (node.getParent() != null) {
            node = node.getParent();
        }
        return node;
    }

    /**
     * Freezes the current Yoga position so later layout passes do not change what getLayoutX/Y
     * report.
     */
    public void saveLayoutData() {
        mLayoutX = mYogaNode.getLayoutX();
        mIsLayoutXSaved = true;
        mLayoutY = mYogaNode.getLayoutY();
        mIsLayoutYSaved = true;
    }

    /**
     * Example: after setLayoutX(12f) this returns 12 even if Yoga later computes 40.
     */
    public float getLayoutX() {
        return mIsLayoutXSaved ? mLayoutX : mYogaNode.getLayoutX();
    }

    public void setLayoutX(float layoutX) {
        mLayoutX = layoutX;
        mIsLayoutXSaved = true;
    }

    public float getLayoutY() {
        return mIsLayoutYSaved ? mLayoutY : mYogaNode.getLayoutY();
    }

    public void setLayoutY(float layoutY) {
        mLayoutY = layoutY;
        mIsLayoutYSaved = true;
    }

    /**
     * Pre-order: this node is notified before its children. The loop runs over a copy, so a
     * callback that adds or removes children cannot cause a ConcurrentModificationException during
     * the walk. Null entries are skipped.
     */
    public final void dispatchLayoutFinished() {
        onLayoutFinished();
        if (children == null || children.isEmpty()) {
            return;
        }
        ArrayList<RenderNode> copyChildren = new ArrayList<>(children);
        for (RenderNode child : copyChildren) {
            if (child != null) {
                child.dispatchLayoutFinished();
            }
        }
    }

    /**
     * The component may be null here, as the check allows.
     */
    protected void onLayoutFinished() {
        if (mMachComponent != null) {
            mMachComponent.onLayoutFinished();
        }
    }

    /**
     * 创建view, 如果此view已经存在，则返回但不会被重新依附
     */
    public View getComponentView(Context parent) {
        return mMachComponent.getHostView() == null ? onCreateView(parent) : mMachComponent.getHostView();
    }

    /**
     * 创建view，并设置为组件的宿主view
     */
    public HostViewType onCreateView(Context context) {
        HostViewType hostView = getSizedHostView(context);
        mMachComponent.setHostView(hostView);
        return hostView;
    }

    /**
     * Only async components produce a drawable; every other component gets null, and the caller
     * then takes the View path.
     */
    public AsyncDrawable onCreateDrawable(Context context) {
        return mMachComponent.isAsync() ? ((AsyncComponent) mMachComponent).createDrawable(context) : null;
    }

    /**
     * Does nothing unless the component is async and a drawable exists. Border, optional shadow
     * and the five radii go into a builder. When an active background color is set, no background
     * is applied here. Padding is the Yoga padding plus the border width per edge, truncated to
     * int; for example, padding 8.6 plus border 1 gives 9.
     */
    public void onDrawableCreated(AsyncDrawable drawable) {
        if (mMachComponent.isAsync()
                && drawable != null) {
            DrawableBuilder builder = new DrawableBuilder();
            builder.setBorder(border);
            if (boxShadow != null) {
                builder.setShadow(new ShadowDecoration(boxShadow));//here only support box-shadow;
            }
            builder.setRadius(borderRadius, borderLeftTopRadius, borderRightTopRadius,
                    borderRightBottomRadius, borderLeftBottomRadius);
            drawable.setBuilder(builder);
            // A plain color takes priority over a gradient when both are present.
            if (activeBackgroundColor == null) {
                if (backgroundColor != null) {
                    drawable.setBackgroundColor(backgroundColor);
                } else if (mGradientDrawable != null) {
                    drawable.setBackgroundDrawable(mGradientDrawable);
                }
            }

            if (opacity != null) {
                // Converts 0..1 opacity to a 0..255 alpha; for example, 0.5 becomes (int) 127.5 =
                // 127.
                drawable.setAlpha((int) (255 * opacity));
            }

            drawable.setPadding((int) (mYogaNode.getLayoutPadding(YogaEdge.LEFT) + mYogaNode.getLayoutBorder(YogaEdge.LEFT)),
                    (int) (mYogaNode.getLayoutPadding(YogaEdge.TOP) + mYogaNode.getLayoutBorder(YogaEdge.TOP)),
                    (int) (mYogaNode.getLayoutPadding(YogaEdge.RIGHT) + mYogaNode.getLayoutBorder(YogaEdge.RIGHT)),
                    (int) (mYogaNode.getLayoutPadding(YogaEdge.BOTTOM) + mYogaNode.getLayoutBorder(YogaEdge.BOTTOM)));//设置padding值
            ((AsyncComponent) mMachComponent).bindDrawable(drawable);
        }
    }

    /**
     * 获取已经创建好的view
     */
    public HostViewType getView() {
        return mMachComponent.getHostView();
    }

    /**
     * Without an active color, a plain color wins over a gradient. With an active color, a state
     * list is built. The pressed entry must be added before the wildcard, because
     * StateListDrawable picks the first matching entry and the wildcard matches every state.
     */
    public void refreshBackgroundAndAlpha(View view) {
        if (activeBackgroundColor == null) {
            if (backgroundColor != null) {
                view.setBackgroundColor(backgroundColor);
            } else if (mGradientDrawable != null) {
                view.setBackground(mGradientDrawable);
            }
        } else {
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(activeBackgroundColor));
            // With no normal color, the non-pressed state uses color 0, which is fully
            // transparent.
            stateListDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(backgroundColor != null ? backgroundColor : 0));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(stateListDrawable);
            } else {
                view.setBackgroundDrawable(stateListDrawable);
            }
            // Marked clickable so the view can actually enter the pressed state that the state
            // list reacts to.
            view.setClickable(true);
        }

        if (opacity != null) {
            view.setAlpha(opacity);
        }

        // The touch listener gets the resting opacity, which defaults to 1.0 when none is set, and
        // the pressed opacity; for example, the pair (1.0, 0.6).
        if (activeOpacity != null) {
            view.setOnTouchListener(new AlphaTouchListener(opacity != null ? opacity : 1.0f, activeOpacity));
        }
    }

    /**
     * Order matters here. Size, margin, padding and visual fields are set first, then position and
     * flex settings, so the component's bind sees a node that is already fully configured.
     */
    @Override
    public void onBind(TemplateNode node) {
        bindCommonLayout(node);
        bindYogaAttrs(node);
        mMachComponent.bind(this, false);
    }

    /**
     * Requires setMach and setVirtualNode to have run. The view gets a fresh id and layout params
     * sized from the computed Yoga width and height, truncated to int. Any failure, including a
     * null Mach, is rethrown as IllegalStateException with the original exception as its cause.
     */
    private HostViewType getSizedHostView(Context context) {
        try {
            HostViewType view = mMachComponent.createView(context, this);
            if (view != null) {
                view.setId(mMach.getNextId());
                MachLayoutParams layoutParams = new MachLayoutParams((int) mYogaNode.getLayoutWidth(), (int) mYogaNode.getLayoutHeight());
                layoutParams.setBorder(border);
                layoutParams.setBorderRadius(borderRadius, borderLeftTopRadius, borderRightTopRadius,
                        borderRightBottomRadius, borderLeftBottomRadius);
                layoutParams.setJsEngine(mMach.getJSEngine());
                layoutParams.setMachExpose(mVirtualNode.getMachExpose());
                layoutParams.setLogReport(mMach.getLogReport());
                layoutParams.setRenderNode(this);//同步this
                layoutParams.setClickHandler(mMach.getClickHandler());

                // The root gets its own Yoga margins rounded up; for example, 2.3 becomes 3. Every
                // other node is placed with its layout X/Y as left/top margins, truncated so that
                // 12.7 becomes 12, and its right/bottom margins are left at their default.
                if (this == getRootNode()) {
                    layoutParams.leftMargin = (int) Math.ceil(mYogaNode.getLayoutMargin(YogaEdge.LEFT));
                    layoutParams.topMargin = (int) Math.ceil(mYogaNode.getLayoutMargin(YogaEdge.TOP));
                    layoutParams.rightMargin = (int) Math.ceil(mYogaNode.getLayoutMargin(YogaEdge.RIGHT));
                    layoutParams.bottomMargin = (int) Math.ceil(mYogaNode.getLayoutMargin(YogaEdge.BOTTOM));
                } else {
                    layoutParams.leftMargin = (int) getLayoutX();
                    layoutParams.topMargin = (int) getLayoutY();
                }

                if (boxShadow != null) {
                    layoutParams.setBoxShadow(boxShadow);
                }
                // A ViewGroup's content is laid out from Yoga positions instead, so only leaf
                // views get padding plus border as their View padding.
                if (!(view instanceof ViewGroup)) {
                    //非容器，直接设置padding值即可
                    view.setPadding((int) (mYogaNode.getLayoutPadding(YogaEdge.LEFT) + mYogaNode.getLayoutBorder(YogaEdge.LEFT)),
                            (int) (mYogaNode.getLayoutPadding(YogaEdge.TOP) + mYogaNode.getLayoutBorder(YogaEdge.TOP)),
                            (int) (mYogaNode.getLayoutPadding(YogaEdge.RIGHT) + mYogaNode.getLayoutBorder(YogaEdge.RIGHT)),
                            (int) (mYogaNode.getLayoutPadding(YogaEdge.BOTTOM) + mYogaNode.getLayoutBorder(YogaEdge.BOTTOM)));
                }
                refreshBackgroundAndAlpha(view);
                if (elevation != null) {
                    layoutParams.setElevation(elevation);
                }
                // Layout params are attached last, after padding and background have been applied
                // to the view.
                view.setLayoutParams(layoutParams);
            }
            return view;
        } catch (Exception e) {
            throw new IllegalStateException("initialize native view failed", e);
        }
    }

    /**
     * Only non-empty strings and non-null numbers are applied, so any property the template leaves
     * out keeps Yoga's default.
     */
    private void bindYogaAttrs(TemplateNode node) {
        String top = node.getTop();
        if (!TextUtils.isEmpty(top)) {
            setTop(top);
        }
        String left = node.getLeft();
        if (!TextUtils.isEmpty(left)) {
            setLeft(left);
        }
        String right = node.getRight();
        if (!TextUtils.isEmpty(right)) {
            setRight(right);
        }
        String bottom = node.getBottom();
        if (!TextUtils.isEmpty(bottom)) {
            setBottom(bottom);
        }
        String flexBasis = node.getFlexBasis();
        if (!TextUtils.isEmpty(flexBasis)) {
            setFlexBasis(flexBasis);
        }
        String position = node.getPosition();
        if (!TextUtils.isEmpty(position)) {
            // Each enum helper turns the CSS-like keyword into the matching Yoga enum.
            mYogaNode.setPositionType(FlexPosition.fromValue(position).getValue());
        }
        String alignItems = node.getAlignItems();
        if (!TextUtils.isEmpty(alignItems)) {
            mYogaNode.setAlignItems(FlexAlign.fromValue(alignItems).getValue());
        }
        String alignContent = node.getAlignContent();
        if (!TextUtils.isEmpty(alignContent)) {
            mYogaNode.setAlignContent(FlexAlign.fromValue(alignContent).getValue());
        }
        String alignSelf = node.getAlignSelf();
        if (!TextUtils.isEmpty(alignSelf)) {
            mYogaNode.setAlignSelf(FlexAlign.fromValue(alignSelf).getValue());
        }
        String flexShrink = node.getFlexShrink();
        if (!TextUtils.isEmpty(flexShrink)) {
            // Parsed with Float.parseFloat, so text that is not a number throws
            // NumberFormatException out of onBind.
            mYogaNode.setFlexShrink(Float.parseFloat(flexShrink));
        }
        String flexDirection = node.getFlexDirection();
        if (!TextUtils.isEmpty(flexDirection)) {
            mYogaNode.setFlexDirection(FlexDirection.fromValue(flexDirection).getValue());
        }
        String flexWrap = node.getFlexWrap();
        if (!TextUtils.isEmpty(flexWrap)) {
            mYogaNode.setWrap(FlexWrap.fromValue(flexWrap).getValue());
        }

        Float flexGrow = node.getFlexGrow();
        if (flexGrow != null) {
            mYogaNode.setFlexGrow(flexGrow);
        }
        // Applied after the string flex-basis, so when both are present the numeric value is the
        // one that remains.
        Float flexBasiNumber = node.getFlexBasisNumber();
        if (flexBasiNumber != null) {
            mYogaNode.setFlexBasis(flexBasiNumber);
        }
        Float aspectRatio = node.getAspectRatio();
        if (aspectRatio != null) {
            mYogaNode.setAspectRatio(aspectRatio);
        }
        String justify = node.getJustifyContent();//justify-content
        if (!TextUtils.isEmpty(justify)) {
            mYogaNode.setJustifyContent(FLexJustify.fromValue(justify).getValue());
        }
        String direction = node.getDirection();//direction
        if (!TextUtils.isEmpty(direction)) {
            mYogaNode.setDirection(FLexLayoutDirection.fromValue(direction).getValue());
        }
    }

    /**
     * Fields are only assigned when the template supplies a value and are never cleared, so
     * binding the same node again keeps earlier values for any property that is now missing.
     */
    private void bindCommonLayout(TemplateNode node) {

        // The all-edges margin is set before the single-edge margins; for padding the same order
        // is used further down.
        String margin = node.getMargin();
        if (!TextUtils.isEmpty(margin)) {
            setMargin(margin);
        }

        String marginTop = node.getMarginTop();
        if (!TextUtils.isEmpty(marginTop)) {
            setMarginTop(marginTop);
        }

        String marginLeft = node.getMarginLeft();
        if (!TextUtils.isEmpty(marginLeft)) {
            setMarginLeft(marginLeft);
        }

        String marginRight = node.getMarginRight();
        if (!TextUtils.isEmpty(marginRight)) {
            setMarginRight(marginRight);
        }

        String marginBottom = node.getMarginBottom();
        if (!TextUtils.isEmpty(marginBottom)) {
            setMarginBottom(marginBottom);
        }

        String padding = node.getPadding();
        if (!TextUtils.isEmpty(padding)) {
            setPadding(padding);
        }
        String paddingTop = node.getPaddingTop();
        if (!TextUtils.isEmpty(paddingTop)) {
            setPaddingTop(paddingTop);
        }
        String paddingLeft = node.getPaddingLeft();
        if (!TextUtils.isEmpty(paddingLeft)) {
            setPaddingLeft(paddingLeft);
        }
        String paddingRight = node.getPaddingRight();
        if (!TextUtils.isEmpty(paddingRight)) {
            setPaddingRight(paddingRight);
        }
        String paddingBottom = node.getPaddingBottom();
        if (!TextUtils.isEmpty(paddingBottom)) {
            setPaddingBottom(paddingBottom);
        }

        String maxWidth = node.getMaxWidth();
        if (!TextUtils.isEmpty(maxWidth)) {
            setMaxWidth(maxWidth);
        }
        String minWidth = node.getMinWidth();
        if (!TextUtils.isEmpty(minWidth)) {
            setMinWidth(minWidth);
        }
        String maxHeight = node.getMaxHeight();
        if (!TextUtils.isEmpty(maxHeight)) {
            setMaxHeight(maxHeight);
        }
        String minHeight = node.getMinHeight();
        if (!TextUtils.isEmpty(minHeight)) {
            setMinHeight(minHeight);
        }
        String width = node.getWidth();
        if (!TextUtils.isEmpty(width)) {
            setWidth(width);
        }
        String height = node.getHeight();
        if (!TextUtils.isEmpty(height)) {
            setHeight(height);
        }

        // Unlike most keys, only null is checked, so an empty string still builds a BorderValue.
        // The string is split on whitespace and only the first token is turned into a dimension
        // before the parts are handed to BorderValue; its width then becomes the Yoga border on
        // all four edges.
        String borderValue = node.getBorder();
        if (borderValue != null) {
            String[] params = borderValue.split("\\s+");
            if (params.length > 0) {
                params[0] = String.valueOf(UiUtil.parseDimensionOrZero(params[0]));
            }
            border = new BorderValue(params);
            mYogaNode.setBorder(YogaEdge.ALL, border.getWidth());
        }

        // Unparsable radii become 0 through parseDimensionOrZero instead of failing.
        String radius = node.getBorderRadius();
        if (!TextUtils.isEmpty(radius)) {
            borderRadius = UiUtil.parseDimensionOrZero(radius);
        }
        String leftTopRadius = node.getBorderTopLeftRadius();
        if (!TextUtils.isEmpty(leftTopRadius)) {
            borderLeftTopRadius = UiUtil.parseDimensionOrZero(leftTopRadius);
        }

        String rightTopRadius = node.getBorderTopRightRadius();
        if (!TextUtils.isEmpty(rightTopRadius)) {
            borderRightTopRadius = UiUtil.parseDimensionOrZero(rightTopRadius);
        }

        String leftBottomRadius = node.getBorderBottomLeftRadius();
        if (!TextUtils.isEmpty(leftBottomRadius)) {
            borderLeftBottomRadius = UiUtil.parseDimensionOrZero(leftBottomRadius);
        }

        String rightBottomRadius = node.getBorderBottomRightRadius();
        if (!TextUtils.isEmpty(rightBottomRadius)) {
            borderRightBottomRadius = UiUtil.parseDimensionOrZero(rightBottomRadius);
        }

        String background = node.getBackground();
        if (!TextUtils.isEmpty(background)) {
            // Any background containing linear-gradient is handed to GradientParser; everything
            // else is read as a color.
            if (background.contains("linear-gradient")) {
                mGradientDrawable = GradientParser.parse(background);
            } else {
                backgroundColor = UiUtil.parseColor(background);
            }
        }

        String activeBackgroundString = node.getActiveBackground();
        if (!TextUtils.isEmpty(activeBackgroundString)) {
            activeBackgroundColor = UiUtil.parseColor(activeBackgroundString);
        }

        String opacityString = node.getOpacity();
        if (!TextUtils.isEmpty(opacityString)) {
            opacity = NumberParser.parse(opacityString);
        }

        String activeOpacityString = node.getActiveOpacity();
        if (!TextUtils.isEmpty(activeOpacityString)) {
            activeOpacity = NumberParser.parse(activeOpacityString);
        }

        // Assigned without an emptiness check, so it may be null or empty.
        mTransformOrigin = node.getTransformOrigin();
        String overflowString = node.getOverflow();
        if (!TextUtils.isEmpty(overflowString)) {
            overflow = overflowString;
        }

        String shadowValue = node.getBoxShadow();
        if (shadowValue != null) {
            // Stored as raw whitespace-separated tokens; the drawable and the layout params read
            // them later.
            boxShadow = shadowValue.split("\\s+");
        }

        // On Lollipop and later, a template elevation replaces the box shadow. Clearing boxShadow
        // makes the shadow steps in view and drawable creation skip it.
        if (UiUtil.isLollipopOrLater()) {
            Float elevationValue = node.getElevation();
            if (elevationValue != null) {
                elevation = elevationValue;
                boxShadow = null;
            }
        }
    }

    /**
     * transformToYogaValue never returns null. Only point and percent units are applied; other
     * units such as auto leave the position untouched. For example, 10 sets TOP to 10 points and
     * 50% sets TOP to 50 percent. The left, right and bottom setters below follow the same pattern
     * for their own edge.
     */
    private void setTop(String topString) {
        YogaValue top = transformToYogaValue(topString);
        if (!YogaConstants.isUndefined(top)) {
            if (top.unit == YogaUnit.POINT) {
                mYogaNode.setPosition(YogaEdge.TOP, top.value);
            } else if (top.unit == YogaUnit.PERCENT) {
                mYogaNode.setPositionPercent(YogaEdge.TOP, top.value);
            }
        }
    }

    private void setLeft(String leftString) {
        YogaValue left = transformToYogaValue(leftString);
        if (!YogaConstants.isUndefined(left)) {
            if (left.unit == YogaUnit.POINT) {
                mYogaNode.setPosition(YogaEdge.LEFT, left.value);
            } else if (left.unit == YogaUnit.PERCENT) {
                mYogaNode.setPositionPercent(YogaEdge.LEFT, left.value);
            }
        }
    }

    private void setRight(String rightString) {
        YogaValue right = transformToYogaValue(rightString);
        if (!YogaConstants.isUndefined(right)) {
            if (right.unit == YogaUnit.POINT) {
                mYogaNode.setPosition(YogaEdge.RIGHT, right.value);
            } else if (right.unit == YogaUnit.PERCENT) {
                mYogaNode.setPositionPercent(YogaEdge.RIGHT, right.value);
            }
        }
    }

    private void setBottom(String bottomString) {
        YogaValue bottom = transformToYogaValue(bottomString);
        if (!YogaConstants.isUndefined(bottom)) {
            if (bottom.unit == YogaUnit.POINT) {
                mYogaNode.setPosition(YogaEdge.BOTTOM, bottom.value);
            } else if (bottom.unit == YogaUnit.PERCENT) {
                mYogaNode.setPositionPercent(YogaEdge.BOTTOM, bottom.value);
            }
        }
    }

    /**
     * Same unit rule as the position setters, applied to flex basis.
     */
    private void setFlexBasis(String basisString) {
        YogaValue basis = transformToYogaValue(basisString);
        if (!YogaConstants.isUndefined(basis)) {
            if (basis.unit == YogaUnit.POINT) {
                mYogaNode.setFlexBasis(basis.value);
            } else if (basis.unit == YogaUnit.PERCENT) {
                mYogaNode.setFlexBasisPercent(basis.value);
            }
        }
    }

    /**
     * Sets all four margins at once; the single-edge setters below target one YogaEdge each.
     */
    private void setMargin(String marginString) {
        YogaValue margin = transformToYogaValue(marginString);
        if (!YogaConstants.isUndefined(margin)) {
            if (margin.unit == YogaUnit.POINT) {
                mYogaNode.setMargin(YogaEdge.ALL, margin.value);
            } else if (margin.unit == YogaUnit.PERCENT) {
                mYogaNode.setMarginPercent(YogaEdge.ALL, margin.value);
            }
        }
    }

    private void setMarginTop(String marginTopString) {
        YogaValue marginTop = transformToYogaValue(marginTopString);
        if (!YogaConstants.isUndefined(marginTop)) {
            if (marginTop.unit == YogaUnit.POINT) {
                mYogaNode.setMargin(YogaEdge.TOP, marginTop.value);
            } else if (marginTop.unit == YogaUnit.PERCENT) {
                mYogaNode.setMarginPercent(YogaEdge.TOP, marginTop.value);
            }
        }
    }

    private void setMarginLeft(String marginLeftString) {
        YogaValue marginLeft = transformToYogaValue(marginLeftString);
        if (!YogaConstants.isUndefined(marginLeft)) {
            if (marginLeft.unit == YogaUnit.POINT) {
                mYogaNode.setMargin(YogaEdge.LEFT, marginLeft.value);
            } else if (marginLeft.unit == YogaUnit.PERCENT) {
                mYogaNode.setMarginPercent(YogaEdge.LEFT, marginLeft.value);
            }
        }
    }

    private void setMarginRight(String marginRightString) {
        YogaValue marginRight = transformToYogaValue(marginRightString);
        if (!YogaConstants.isUndefined(marginRight)) {
            if (marginRight.unit == YogaUnit.POINT) {
                mYogaNode.setMargin(YogaEdge.RIGHT, marginRight.value);
            } else if (marginRight.unit == YogaUnit.PERCENT) {
                mYogaNode.setMarginPercent(YogaEdge.RIGHT, marginRight.value);
            }
        }
    }

    private void setMarginBottom(String marginBottomString) {
        YogaValue marginBottom = transformToYogaValue(marginBottomString);
        if (!YogaConstants.isUndefined(marginBottom)) {
            if (marginBottom.unit == YogaUnit.POINT) {
                mYogaNode.setMargin(YogaEdge.BOTTOM, marginBottom.value);
            } else if (marginBottom.unit == YogaUnit.PERCENT) {
                mYogaNode.setMarginPercent(YogaEdge.BOTTOM, marginBottom.value);
            }
        }
    }

    /**
     * The all-edges padding; because the single-edge padding setters run after it in
     * bindCommonLayout, they set their edges separately.
     */
    private void setPadding(String paddingString) {
        YogaValue padding = transformToYogaValue(paddingString);
        if (!YogaConstants.isUndefined(padding)) {
            if (padding.unit == YogaUnit.POINT) {
                mYogaNode.setPadding(YogaEdge.ALL, padding.value);
            } else if (padding.unit == YogaUnit.PERCENT) {
                mYogaNode.setPaddingPercent(YogaEdge.ALL, padding.value);
            }
        }
    }

    private void setPaddingTop(String paddingTopString) {
        YogaValue paddingTop = transformToYogaValue(paddingTopString);
        if (!YogaConstants.isUndefined(paddingTop)) {
            if (paddingTop.unit == YogaUnit.POINT) {
                mYogaNode.setPadding(YogaEdge.TOP, paddingTop.value);
            } else if (paddingTop.unit == YogaUnit.PERCENT) {
                mYogaNode.setPaddingPercent(YogaEdge.TOP, paddingTop.value);
            }
        }
    }

    private void setPaddingLeft(String paddingLeftString) {
        YogaValue paddingLeft = transformToYogaValue(paddingLeftString);
        if (!YogaConstants.isUndefined(paddingLeft)) {
            if (paddingLeft.unit == YogaUnit.POINT) {
                mYogaNode.setPadding(YogaEdge.LEFT, paddingLeft.value);
            } else if (paddingLeft.unit == YogaUnit.PERCENT) {
                mYogaNode.setPaddingPercent(YogaEdge.LEFT, paddingLeft.value);
            }
        }
    }

    private void setPaddingRight(String paddingRightString) {
        YogaValue paddingRight = transformToYogaValue(paddingRightString);
        if (!YogaConstants.isUndefined(paddingRight)) {
            if (paddingRight.unit == YogaUnit.POINT) {
                mYogaNode.setPadding(YogaEdge.RIGHT, paddingRight.value);
            } else if (paddingRight.unit == YogaUnit.PERCENT) {
                mYogaNode.setPaddingPercent(YogaEdge.RIGHT, paddingRight.value);
            }
        }
    }

    private void setPaddingBottom(String paddingBottomString) {
        YogaValue paddingBottom = transformToYogaValue(paddingBottomString);
        if (!YogaConstants.isUndefined(paddingBottom)) {
            if (paddingBottom.unit == YogaUnit.POINT) {
                mYogaNode.setPadding(YogaEdge.BOTTOM, paddingBottom.value);
            } else if (paddingBottom.unit == YogaUnit.PERCENT) {
                mYogaNode.setPaddingPercent(YogaEdge.BOTTOM, paddingBottom.value);
            }
        }
    }

    /**
     * Percent widths are resolved by Yoga against the parent's size; point values are used as is.
     */
    private void setWidth(String widthString) {
        YogaValue width = transformToYogaValue(widthString);
        if (!YogaConstants.isUndefined(width)) {
            if (width.unit == YogaUnit.POINT) {
                mYogaNode.setWidth(width.value);
            } else if (width.unit == YogaUnit.PERCENT) {
                mYogaNode.setWidthPercent(width.value);
            }
        }
    }

    /**
     * Same unit handling as setWidth, for the height.
     */
    private void setHeight(String heightString) {
        YogaValue height = transformToYogaValue(heightString);
        if (!YogaConstants.isUndefined(height)) {
            if (height.unit == YogaUnit.POINT) {
                mYogaNode.setHeight(height.value);
            } else if (height.unit == YogaUnit.PERCENT) {
                mYogaNode.setHeightPercent(height.value);
            }
        }
    }

    /**
     * The min/max setters keep the same point/percent split and ignore every other unit.
     */
    private void setMaxWidth(String maxWidthString) {
        YogaValue maxWidth = transformToYogaValue(maxWidthString);
        if (!YogaConstants.isUndefined(maxWidth)) {
            if (maxWidth.unit == YogaUnit.POINT) {
                mYogaNode.setMaxWidth(maxWidth.value);
            } else if (maxWidth.unit == YogaUnit.PERCENT) {
                mYogaNode.setMaxWidthPercent(maxWidth.value);
            }
        }
    }

    private void setMinWidth(String minWidthString) {
        YogaValue minWidth = transformToYogaValue(minWidthString);
        if (!YogaConstants.isUndefined(minWidth)) {
            if (minWidth.unit == YogaUnit.POINT) {
                mYogaNode.setMinWidth(minWidth.value);
            } else if (minWidth.unit == YogaUnit.PERCENT) {
                mYogaNode.setMinWidthPercent(minWidth.value);
            }
        }
    }

    private void setMaxHeight(String maxHeightString) {
        YogaValue maxHeight = transformToYogaValue(maxHeightString);
        if (!YogaConstants.isUndefined(maxHeight)) {
            if (maxHeight.unit == YogaUnit.POINT) {
                mYogaNode.setMaxHeight(maxHeight.value);
            } else if (maxHeight.unit == YogaUnit.PERCENT) {
                mYogaNode.setMaxHeightPercent(maxHeight.value);
            }
        }
    }

    private void setMinHeight(String minHeightString) {
        YogaValue minHeight = transformToYogaValue(minHeightString);
        if (!YogaConstants.isUndefined(minHeight)) {
            if (minHeight.unit == YogaUnit.POINT) {
                mYogaNode.setMinHeight(minHeight.value);
            } else if (minHeight.unit == YogaUnit.PERCENT) {
                mYogaNode.setMinHeightPercent(minHeight.value);
            }
        }
    }

    /**
     * Despite the name, this only passes the group to the component and schedules nothing itself.
     */
    public void runOnUiThread(MachViewGroup machViewGroup) {
        mMachComponent.attachGroup(machViewGroup);
    }

    /**
     * The style, event and report getters below all read from the virtual node, so they need
     * setVirtualNode to have run.
     */
    public Map<String, Object> getAttrsMap() {
        return mVirtualNode.getAttrs();
    }

    public Map<String, Object> getStylesMap() {
        return mVirtualNode.getStyle();
    }

    public Map<String, Object> getEventsMap() {
        return mVirtualNode.getEvents();
    }

    /**
     * Returns the first node whose UUID equals this node's, or null if none match or the list is
     * empty. Null entries are skipped.
     */
    public RenderNode getMatchNodeFromNodes(List<RenderNode> renderNodes) {
        RenderNode matchRenderNode = null;
        for (int i = 0; i < renderNodes.size(); i++) {
            if (isEqualToNode(renderNodes.get(i))) {
                matchRenderNode = renderNodes.get(i);
                break;
            }
        }
        return matchRenderNode;
    }

    /**
     * Same first-match scan, but matching on machTag; this node's machTag must be non-null.
     */
    public RenderNode getUsableNodeFromNodes(List<RenderNode> renderNodes) {
        RenderNode matchRenderNode = null;
        for (int i = 0; i < renderNodes.size(); i++) {
            if (isUsableNode(renderNodes.get(i))) {
                matchRenderNode = renderNodes.get(i);
                break;
            }
        }
        return matchRenderNode;
    }

    private boolean isEqualToNode(RenderNode node) {
        return node != null && UUID.equals(node.UUID);
    }

    private boolean isUsableNode(RenderNode node) {
        return node != null && machTag.equals(node.machTag);
    }

    /**
     * The extra null check repeats the one inside isEqualToNode; the result is the same as a plain
     * UUID comparison.
     */
    public boolean isReuseNodeWith(RenderNode node) {
        return (node != null && isEqualToNode(node));
    }

    public boolean hasChildren() {
        return (getChildren() != null && getChildren().size() > 0);
    }

    /**
     * True only when the report map exists and has at least one entry.
     */
    public boolean hasViewLxReport() {
        return (getViewLxReport() != null && getViewLxReport().size() > 0);
    }

    public boolean hasViewLxReportScript() {
        return !TextUtils.isEmpty(getViewLxReportScript());
    }

    public boolean hasViewShReport() {
        return (getViewShReport() != null && getViewShReport().size() > 0);
    }

    public boolean hasViewShReportScript() {
        return !TextUtils.isEmpty(getViewShReportScript());
    }

    public Map<String, Object> getViewLxReport() {
        return mVirtualNode.getViewLxReport();
    }

    public Map<String, Object> getViewShReport() {
        return mVirtualNode.getViewShReport();
    }

    public String getViewLxReportScript() {
        return mVirtualNode.getViewLxReportScript();
    }

    public String getViewShReportScript() {
        return mVirtualNode.getViewShReportScript();
    }

    /**
     * Truncates the float layout size; for example, 99.9 becomes 99.
     */
    public int getLayoutWidth() {
        return (int) mYogaNode.getLayoutWidth();
    }

    public int getLayoutHeight() {
        return (int) mYogaNode.getLayoutHeight();
    }

    public String getTransformOrigin() {
        return mTransformOrigin;
    }

    /**
     * These margin getters truncate, while root view creation rounds margins up, so the two can
     * differ by one pixel.
     */
    public int getRightMargin() {
        return (int) mYogaNode.getLayoutMargin(YogaEdge.RIGHT);
    }

    public int getLeftMargin() {
        return (int) mYogaNode.getLayoutMargin(YogaEdge.LEFT);
    }

    public int getTopMargin() {
        return (int) mYogaNode.getLayoutMargin(YogaEdge.TOP);
    }

    public int getBottomMargin() {
        return (int) mYogaNode.getLayoutMargin(YogaEdge.BOTTOM);
    }

    /**
     * Moves the old component's host view to this node instead of building a new one. The view is
     * detached from its current parent, the old state is copied into this component, and the view
     * is reinserted into the parent node's view. Returns at once if both components are the same
     * object.
     */
    public void reuseComponentView(MachComponent<HostViewType> oldRenderView) {
        if (mMachComponent == oldRenderView) {
            return;
        }

        HostViewType view = oldRenderView.getHostView();
        if (view != null) {
            //移除旧view
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }

            //置空
            mMachComponent.removeHostView(view);

            //赋值到新节点
            mMachComponent.copyStateFrom(oldRenderView);

            //将此view加回到合适位置
            RenderNode parentRenderNode = getParent();
            if (parentRenderNode != null) {
                // If the node's position in its parent is beyond the views the parent currently
                // holds, the view is appended; for example, index 3 with only 2 child views
                // appends it.
                int index = parentRenderNode.getChildren().indexOf(this);
                MachComponent parentMachComponent = parentRenderNode.getMachComponent();
                if (parentMachComponent != null) {
                    View parentHostView = parentMachComponent.getHostView();
                    if (parentHostView instanceof ViewGroup) {
                        int count = ((ViewGroup) parentHostView).getChildCount();
                        if (count == 0) {
                            ((ViewGroup) parentHostView).addView(view);
                        } else {
                            if (index < count) {
                                ((ViewGroup) parentHostView).addView(view, index);
                            } else {
                                ((ViewGroup) parentHostView).addView(view);
                            }
                        }
                    }
                }
            }
            // The old component is released only after its view has moved, so the view itself
            // survives the release.
            oldRenderView.release();
        } else {
            // Falls back to building a fresh view when the old component had none.
            onCreateView(getContext());
        }
    }

    /**
     * Tries UiUtil.parseDimension first and reads the result as points. If that throws
     * ParseValueException, the result stays null; any other exception falls back to
     * YogaValue.parse, which understands forms such as 50% or auto. If both fail, the result is 0
     * points, so a bad value sets the property to 0 instead of leaving it unset.
     */
    private YogaValue transformToYogaValue(String value) {
        YogaValue result = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                float parsedValue = UiUtil.parseDimension(value);
                result = new YogaValue(parsedValue, YogaUnit.POINT);
            } catch (UiUtil.ParseValueException ignore) {
                //ignore
            } catch (Exception e) {
                try {
                    result = YogaValue.parse(value);
                } catch (Exception ignore) {
                    //ignore
                }
            }
        }
        if (result == null) {
            result = new YogaValue(0, YogaUnit.POINT);
        }
        return result;
    }

    /**
     * Compares the child in the parent's own coordinate space: the parent spans 0,0 to its width
     * and height, and the child's box comes from its layout X/Y plus its size.
     */
    public static boolean isContain(RenderNode parent, RenderNode child, int padding) {

        YogaNode parentLayout = parent.getYogaNode();
        int parentX0 = 0 + (int) parentLayout.getLayoutWidth();
        int parentY0 = 0 + (int) parentLayout.getLayoutHeight();

        YogaNode childLayout = child.getYogaNode();
        int childX0 = (int) child.getLayoutX();
        int childY0 = (int) child.getLayoutY();
        int childX1 = childX0 + (int) childLayout.getLayoutWidth();
        int childY1 = childY0 + (int) childLayout.getLayoutHeight();

        return isContain(0, 0, parentX0, parentY0, childX0, childY0, childX1, childY1, padding);
    }

    /**
     * Each child edge is moved inward by padding and must lie strictly inside the parent. Example:
     * parent 0,0 to 100,100 and child 10,10 to 60,60 with padding 5 gives 15 and 55 on both axes,
     * so the result is true. A child touching the parent's edge with padding 0 gives false,
     * because 0 > 0 fails.
     */
    public static boolean isContain(int parentX0, int parentY0, int parentX1, int parentY1, int childX0, int childY0, int childX1, int childY1, int padding) {
        return (childY0 + padding > parentY0 && childY0 + padding < parentY1) &&
                (childY1 - padding > parentY0 && childY1 - padding < parentY1) &&
                (childX0 + padding > parentX0 && childX0 + padding < parentX1) &&
                (childX1 - padding > parentX0 && childX1 - padding < parentX1);
    }

    /**
     * Recursive pre-order walk with depth equal to the tree's height. A null visitor still walks
     * the tree but does nothing, and any entry that is not a RenderNode is skipped.
     */
    public static void iterateTree(RenderNode renderNode, NodeVisitor nodeVisitor) {
        if (renderNode == null) {
            return;
        }
        if (nodeVisitor != null) {
            nodeVisitor.visit(renderNode);
        }

        List<RenderNode> rchildren = renderNode.getChildren();
        if (rchildren == null || rchildren.isEmpty()) {
            return;
        }

        for (Object c : rchildren) {
            if (c instanceof RenderNode) {
                iterateTree((RenderNode) c, nodeVisitor);
            }
        }
    }

    /**
     * The four touch coordinates are plain storage; each stays -1 until its setter is called.
     */
    public int getDownX() {
        return mDownX;
    }

    public void setDownX(int downX) {
        mDownX = downX;
    }

    public int getDownY() {
        return mDownY;
    }

    public void setDownY(int downY) {
        mDownY = downY;
    }

    public int getUpX() {
        return mUpX;
    }

    public void setUpX(int upX) {
        mUpX = upX;
    }

    public int getUpY() {
        return mUpY;
    }

    public void setUpY(int upY) {
        mUpY = upY;
    }
}
