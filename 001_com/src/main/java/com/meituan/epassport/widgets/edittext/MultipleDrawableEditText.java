/*
 * Extends an auto-complete text field so that rows of images can sit on any side of the text, each
 * image with its own click listener. A setter stores a side's drawables, sizes, spacing and
 * listeners, renders them into one bitmap through buildGroup, layoutRects and toBitmap, then
 * widens that side's padding through the overridden padding getters so the text stays clear of the
 * images. onDraw places each side's bitmap inside its padding band with alignGroup and stores that
 * placement in the group's bounds. Touch handling reads those bounds: ACTION_DOWN records the hit
 * group in touchedGroup, and ACTION_UP fires a listener only if the finger is still over that same
 * group. Most methods first offer the call to PatchProxy and skip their own body when it takes the
 * call.
 */
package com.meituan.epassport.widgets.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

/**
 * EditText，支持四个方向添加图片
 */
public class MultipleDrawableEditText extends AppCompatAutoCompleteTextView {
    /**
     * Hook read by every PatchProxy.isSupport check in this class; when support is reported, the
     * method's work goes to PatchProxy.accessDispatch instead of running here.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = MultipleDrawableEditText.class.getSimpleName();
    /**
     * 默认属性
     */
    protected int defaultPadding;
    /**
     * Defaults are pixel sizes read from dimension resources in each constructor; they fill the
     * per-side fields until initAttributes or a setter replaces them.
     */
    protected int defaultSpace;
    protected int defaultDrawableSize; // 默认的图片大小

    /**
     * 左侧属性
     */
    private Drawable[] leftDrawables;
    /**
     * Built by buildGroup from the side's drawables and null while the side has none; hasLeft may
     * only be true while this is set, because onDraw dereferences it without a null check.
     */
    private DrawableGroup leftGroup; // 左侧图片合集
    /**
     * Row i holds {width, height} for drawable i; a null row, or a null array, falls back to the
     * drawable's intrinsic size.
     */
    private int[][] leftSizes; // 图片大小
    /**
     * Added once in getPaddingLeft and subtracted again in onDraw, so this gap ends up between the
     * images and the text rather than before the images.
     */
    private int leftPadding; // drawable与边框的间距
    /**
     * Added after every image and then subtracted once, so n images get n - 1 gaps.
     */
    private int leftSpace; // 图片之间的间距
    /**
     * Index i pairs with drawable i; the array may be shorter than the drawables or hold nulls,
     * and those images do nothing when tapped.
     */
    private View.OnClickListener[] leftListeners; // 图片的点击事件
    /**
     * Read by onDraw and updatePadding to decide whether this side is drawn and gets widened
     * padding.
     */
    public boolean hasLeft; // 左侧是否有图片

    /**
     * 顶部属性
     */
    private Drawable[] topDrawables;
    private DrawableGroup topGroup; // 顶部图片合集
    /**
     * getPaddingTop adds column 1 (the height) of each row, or the intrinsic height for a null
     * row.
     */
    private int[][] topSizes; // 图片大小
    private int topPadding; // drawable与边框的间距
    private int topSpace; // 图片之间的间距
    private View.OnClickListener[] topListeners; // 图片的点击事件
    public boolean hasTop; // 顶部是否有图片

    /**
     * 右侧属性
     */
    private Drawable[] rightDrawables;
    /**
     * Replaced on every setRightDrawables call and null after a call with no drawables.
     */
    private DrawableGroup rightGroup; // 右侧图片合集
    private int[][] rightSizes; // 图片大小
    private int rightPadding; // drawable与边框的间距
    private int rightSpace; // 图片之间的间距
    /**
     * Kept by reference; onRightClick looks up entry i for the rect i that was hit.
     */
    private View.OnClickListener[] rightListeners; // 图片的点击事件
    public boolean hasRight; // 右侧是否有图片

    /**
     * 底部属性
     */
    private Drawable[] bottomDrawables;
    private DrawableGroup bottomGroup; // 底部图片合集
    private int[][] bottomSizes; // 图片大小
    private int bottomPadding; // drawable与边框的间距
    private int bottomSpace; // 图片之间的间距
    private View.OnClickListener[] bottomListeners; // 图片的点击事件
    public boolean hasBottom; // 底部是否有图片

    /**
     * 图片合计大小
     */
    private int drawablesWidth;
    /**
     * Together with drawablesWidth, read from XML attributes in initAttributes, with
     * defaultDrawableSize as the fallback.
     */
    private int drawablesHeight;

    /**
     * 基本的padding
     */
    private Rect basePadding;

    /**
     * 是否已经测量
     */
    private boolean measured;

    /**
     * 绘制用的画笔与矩形
     */
    private Paint paint;
    /**
     * Scratch rectangle reused by onDraw for each side's band, so drawing a frame allocates no new
     * Rect.
     */
    private Rect drawRect;

    /**
     * Holds 1 for left, 2 for top, 3 for right, 4 for bottom, or -1 for none; set on ACTION_DOWN
     * and compared on ACTION_UP.
     */
    public int touchedGroup; //被触摸到的组

    /**
     * All three constructors set the same defaults before initAttributes; this one passes no
     * attributes, so only the resource defaults apply.
     */
    public MultipleDrawableEditText(Context context) {
        super(context);
        // When the patch redirect takes the call, the constructor returns before any field is set.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "5b5f84bc4a8b63bff6003c7c1f1b86cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "5b5f84bc4a8b63bff6003c7c1f1b86cc");
            return;
        }
        // Per-side padding and spacing start at the defaults, so code built without XML attributes
        // still gets usable values.
        defaultPadding = getResources().getDimensionPixelSize(R.dimen.dp_3);
        defaultSpace = getResources().getDimensionPixelSize(R.dimen.dp_5);
        defaultDrawableSize = getResources().getDimensionPixelSize(R.dimen.dp_15);

        leftPadding = defaultPadding;
        leftSpace = defaultSpace;

        topPadding = defaultPadding;
        topSpace = defaultSpace;

        rightPadding = defaultPadding;
        rightSpace = defaultSpace;

        bottomPadding = defaultPadding;
        bottomSpace = defaultSpace;

        drawablesWidth = defaultDrawableSize;
        drawablesHeight = defaultDrawableSize;

        measured = false;
        drawRect = new Rect();
        initAttributes(null);
    }

    /**
     * XML inflation path; the attributes read in initAttributes override the defaults set just
     * below.
     */
    public MultipleDrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "6b2280f4919363b14d2cfea1600e1f1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "6b2280f4919363b14d2cfea1600e1f1b");
            return;
        }
        defaultPadding = getResources().getDimensionPixelSize(R.dimen.dp_3);
        defaultSpace = getResources().getDimensionPixelSize(R.dimen.dp_5);
        defaultDrawableSize = getResources().getDimensionPixelSize(R.dimen.dp_15);

        leftPadding = defaultPadding;
        leftSpace = defaultSpace;

        topPadding = defaultPadding;
        topSpace = defaultSpace;

        rightPadding = defaultPadding;
        rightSpace = defaultSpace;

        bottomPadding = defaultPadding;
        bottomSpace = defaultSpace;

        drawablesWidth = defaultDrawableSize;
        drawablesHeight = defaultDrawableSize;

        measured = false;
        drawRect = new Rect();
        initAttributes(attrs);
    }

    /**
     * Same sequence as the two-argument constructor; the style attribute only goes to the
     * superclass.
     */
    public MultipleDrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "30f4466521f46c079e96ee7aab1a889e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "30f4466521f46c079e96ee7aab1a889e");
            return;
        }
        defaultPadding = getResources().getDimensionPixelSize(R.dimen.dp_3);
        defaultSpace = getResources().getDimensionPixelSize(R.dimen.dp_5);
        defaultDrawableSize = getResources().getDimensionPixelSize(R.dimen.dp_15);

        leftPadding = defaultPadding;
        leftSpace = defaultSpace;

        topPadding = defaultPadding;
        topSpace = defaultSpace;

        rightPadding = defaultPadding;
        rightSpace = defaultSpace;

        bottomPadding = defaultPadding;
        bottomSpace = defaultSpace;

        drawablesWidth = defaultDrawableSize;
        drawablesHeight = defaultDrawableSize;

        measured = false;
        drawRect = new Rect();
        initAttributes(attrs);
    }

    /**
     * Captures the view's own padding as basePadding and reads per-side padding, spacing and image
     * size from the MultipleDrawableEditText styleable.
     */
    private void initAttributes(AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{attributeSet}, this, patchRedirect, false, "1537d1987a9a45aecffc8e4db35e9e95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{attributeSet}, this, patchRedirect, false, "1537d1987a9a45aecffc8e4db35e9e95");
            return;
        }
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3.0F);

        // super.getPadding* is needed because the overrides in this class read basePadding, which
        // is still null here; the captured values are the padding before any images are added.
        basePadding = new Rect(super.getPaddingLeft(), super.getPaddingTop(),
                super.getPaddingRight(), super.getPaddingBottom());

        // With no AttributeSet the constructor defaults stay; with one, any attribute missing from
        // the XML falls back to the same defaults through getDimensionPixelSize.
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.MultipleDrawableEditText);

            leftPadding = typedArray.getDimensionPixelSize(R.styleable.MultipleDrawableEditText_mdet_drawablePaddingLeft, defaultPadding);
            topPadding = typedArray.getDimensionPixelSize(R.styleable.MultipleDrawableEditText_mdet_drawablePaddingTop, defaultPadding);
            rightPadding = typedArray.getDimensionPixelSize(R.styleable.MultipleDrawableEditText_mdet_drawablePaddingRight, defaultPadding);
            bottomPadding = typedArray.getDimensionPixelSize(R.styleable.MultipleDrawableEditText_mdet_drawablePaddingBottom, defaultPadding);

            leftSpace = typedArray.getDimensionPixelSize(R.styleable.MultipleDrawableEditText_mdet_drawableSpaceLeft, defaultSpace);
            topSpace = typedArray.getDimensionPixelSize(R.styleable.MultipleDrawableEditText_mdet_drawableSpaceTop, defaultSpace);
            rightSpace = typedArray.getDimensionPixelSize(R.styleable.MultipleDrawableEditText_mdet_drawableSpaceRight, defaultSpace);
            bottomSpace = typedArray.getDimensionPixelSize(R.styleable.MultipleDrawableEditText_mdet_drawableSpaceBottom, defaultSpace);

            drawablesWidth = typedArray.getDimensionPixelSize(R.styleable.MultipleDrawableEditText_mdet_drawablesWidth, defaultDrawableSize);
            drawablesHeight = typedArray.getDimensionPixelSize(R.styleable.MultipleDrawableEditText_mdet_drawablesHeight, defaultDrawableSize);
            // The TypedArray must be recycled after reading; the fields hold plain ints, so
            // nothing refers to it afterwards.
            typedArray.recycle();
        }
    }

    /**
     * Convenience overload that centres the images and keeps the current right padding and
     * spacing.
     */
    public MultipleDrawableEditText setRightDrawables(Drawable[] drawables, int[][] sizes, View.OnClickListener[] listeners) {
        if (PatchProxy.isSupport(new Object[]{drawables, sizes, listeners}, this, patchRedirect, false, "3a2b164d15c09589455a4d723c598978", 4611686018427387904L)) {
            return (MultipleDrawableEditText) PatchProxy.accessDispatch(new Object[]{drawables, sizes, listeners}, this, patchRedirect, false, "3a2b164d15c09589455a4d723c598978");
        }
        return setRightDrawables(drawables, sizes, Gravity.CENTER, rightPadding, rightSpace, listeners);
    }

    /**
     * Stores the caller's arrays by reference, rebuilds the right bitmap, recomputes padding and
     * requests a redraw; returns this so calls can be chained.
     */
    public MultipleDrawableEditText setRightDrawables(Drawable[] drawables, int[][] sizes, int gravity, int padding, int space, View.OnClickListener[] listeners) {
        if (PatchProxy.isSupport(new Object[]{drawables, sizes, new Integer(gravity), new Integer(padding), new Integer(space), listeners}, this, patchRedirect, false, "aa764dba68f280f2bbc945b40d2fd696", 4611686018427387904L)) {
            return (MultipleDrawableEditText) PatchProxy.accessDispatch(new Object[]{drawables, sizes, new Integer(gravity), new Integer(padding), new Integer(space), listeners}, this, patchRedirect, false, "aa764dba68f280f2bbc945b40d2fd696");
        }
        rightDrawables = drawables;
        rightSizes = sizes;
        rightPadding = padding;
        rightSpace = space;
        rightListeners = listeners;

        // A null or empty array clears the right side, including its group.
        if (drawables != null && drawables.length > 0) {
            // Images are laid out left to right; bounds starts at the origin with the bitmap's
            // size and is moved into place by alignGroup on the next onDraw.
            rightGroup = buildGroup(drawables, DrawableGroup.ORIENTATION_HORIZONTAL, sizes, space);
            hasRight = true;
            rightGroup.gravity = gravity;
            rightGroup.bounds = new Rect(0, 0, rightGroup.bitmap.getWidth(), rightGroup.bitmap.getHeight());
        } else {
            rightGroup = null;
            hasRight = false;
        }

        // Padding is recomputed only after the fields change, because updatePadding reads hasRight
        // and getPaddingRight reads rightDrawables and rightSizes.
        updatePadding();
        invalidate();
        return this;
    }

    /**
     * Pushes padding into the view through setPadding: a side with images gets the widened value
     * from its overridden getter, a side without gets its base padding.
     */
    private void updatePadding() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ef39434e90087ec6e117c76766f87b75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ef39434e90087ec6e117c76766f87b75");
            return;
        }
        setPadding(
                hasLeft ? getPaddingLeft() : basePadding.left,
                hasTop ? getPaddingTop() : basePadding.top,
                hasRight ? getPaddingRight() : basePadding.right,
                hasBottom ? getPaddingBottom() : basePadding.bottom
        );
    }

    /**
     * Sums base padding, the side gap, each image's width and the gaps between images, from the
     * fields rather than from what setPadding stored. Example: base 10, leftPadding 3, two 15 px
     * images, leftSpace 5 gives 10 + 3 + 15 + 5 + 15 = 48; with no images the result is 13.
     */
    @Override
    public int getPaddingLeft() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "677a2a5e704ac3336289d4cc5d144961", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "677a2a5e704ac3336289d4cc5d144961")).intValue();
        }
        int padding = basePadding.left + leftPadding;

        // Each image adds its sizes row width or, for a null row, its intrinsic width; a non-null
        // leftSizes needs a row for every drawable index.
        if (leftDrawables != null && leftDrawables.length > 0) {
            for (int i = 0; i < leftDrawables.length; i++) {
                Drawable drawable = leftDrawables[i];
                if (leftSizes != null && leftSizes[i] != null) {
                    padding += leftSizes[i][0];
                } else {
                    padding += drawable.getIntrinsicWidth();
                }
                padding += leftSpace;
            }
            // Removes the trailing gap so only the spaces between images count.
            padding -= leftSpace;
        }
        return padding;
    }

    /**
     * Same sum on the vertical axis, using column 1 of each sizes row or the intrinsic height.
     */
    @Override
    public int getPaddingTop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "700208278a23e38d245e86409043121c", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "700208278a23e38d245e86409043121c")).intValue();
        }
        int padding = basePadding.top + topPadding;

        if (topDrawables != null && topDrawables.length > 0) {
            for (int i = 0; i < topDrawables.length; i++) {
                Drawable drawable = topDrawables[i];
                if (topSizes != null && topSizes[i] != null) {
                    padding += topSizes[i][1];
                } else {
                    padding += drawable.getIntrinsicHeight();
                }
                padding += topSpace;
            }
            padding -= topSpace;
        }
        return padding;
    }

    /**
     * Mirrors getPaddingLeft for the right side; onDraw relies on it to find where the right image
     * band begins.
     */
    @Override
    public int getPaddingRight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "768519fe122a3b3be415dc0fb3669016", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "768519fe122a3b3be415dc0fb3669016")).intValue();
        }
        int padding = basePadding.right + rightPadding;

        if (rightDrawables != null && rightDrawables.length > 0) {
            for (int i = 0; i < rightDrawables.length; i++) {
                Drawable drawable = rightDrawables[i];
                if (rightSizes != null && rightSizes[i] != null) {
                    padding += rightSizes[i][0];
                } else {
                    padding += drawable.getIntrinsicWidth();
                }
                padding += rightSpace;
            }
            padding -= rightSpace;
        }
        return padding;
    }

    /**
     * Mirrors getPaddingTop for the bottom side; onDraw uses it to place both the bottom band and
     * the lower edge of the side bands.
     */
    @Override
    public int getPaddingBottom() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0da53beed87bdd3e64f22c5d6dc7b3d6", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0da53beed87bdd3e64f22c5d6dc7b3d6")).intValue();
        }
        int padding = basePadding.bottom + bottomPadding;

        if (bottomDrawables != null && bottomDrawables.length > 0) {
            for (int i = 0; i < bottomDrawables.length; i++) {
                Drawable drawable = bottomDrawables[i];
                if (bottomSizes != null && bottomSizes[i] != null) {
                    padding += bottomSizes[i][1];
                } else {
                    padding += drawable.getIntrinsicHeight();
                }
                padding += bottomSpace;
            }
            padding -= bottomSpace;
        }
        return padding;
    }

    /**
     * Moves the touch into the group's bitmap coordinates and fires the listener of every rect
     * containing it. Returns true whenever the group has rects, even if no listener ran, so the up
     * event is consumed.
     */
    private boolean onLeftClick(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "3b6a929db214eb2c85d85274e87b13d6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "3b6a929db214eb2c85d85274e87b13d6")).booleanValue();
        }
        boolean dispatched = false;

        if (leftGroup != null && leftGroup.rects != null && leftGroup.rects.length != 0) {
            x -= leftGroup.bounds.left;
            y -= leftGroup.bounds.top;

            for (int i = 0; i < leftGroup.rects.length; i++) {
                if (leftGroup.rects[i].contains(x, y)
                        && leftListeners != null && leftListeners.length > i && leftListeners[i] != null) {
                    leftListeners[i].onClick(this);
                }
            }

            dispatched = true;
        }

        return dispatched;
    }

    /**
     * Example: bounds.left 250, bounds.top 40 and a touch at (262, 47) give (12, 7); with rects
     * (0,0,15,15) and (20,0,35,15) only listener 0 fires, and a touch at local x 17 falls in the
     * gap and fires none.
     */
    private boolean onRightClick(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "562477897379f3bfeb569b2da71fa2a2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "562477897379f3bfeb569b2da71fa2a2")).booleanValue();
        }
        boolean dispatched = false;

        if (rightGroup != null && rightGroup.rects != null && rightGroup.rects.length != 0) {
            // The bitmap is drawn at bounds without scaling, so an offset from the bounds' origin
            // equals a pixel position in the bitmap, where rects live.
            x -= rightGroup.bounds.left;
            y -= rightGroup.bounds.top;

            // A listener may replace or clear the group, so the loop keeps the rects it started
            // with.
            Rect[] rects = rightGroup.rects;
            for (int i = 0; i < rects.length; i++) {
                if (rects[i].contains(x, y)
                        && rightListeners != null && rightListeners.length > i && rightListeners[i] != null) {
                    rightListeners[i].onClick(this);
                }
            }

            dispatched = true;
        }

        return dispatched;
    }

    /**
     * Same as onLeftClick for the top group and its listeners.
     */
    private boolean onTopClick(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "13c93d2f05a1417d152c9818e46986fd", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "13c93d2f05a1417d152c9818e46986fd")).booleanValue();
        }

        boolean dispatched = false;

        if (topGroup != null && topGroup.rects != null && topGroup.rects.length != 0) {
            x -= topGroup.bounds.left;
            y -= topGroup.bounds.top;

            for (int i = 0; i < topGroup.rects.length; i++) {
                if (topGroup.rects[i].contains(x, y)
                        && topListeners != null && topListeners.length > i && topListeners[i] != null) {
                    topListeners[i].onClick(this);
                }
            }

            dispatched = true;
        }

        return dispatched;
    }

    /**
     * Same as onLeftClick for the bottom group and its listeners.
     */
    private boolean onBottomClick(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "09f7a8a61eae41006fa2239eee81d247", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "09f7a8a61eae41006fa2239eee81d247")).booleanValue();
        }

        boolean dispatched = false;

        if (bottomGroup != null && bottomGroup.rects != null && bottomGroup.rects.length != 0) {
            x -= bottomGroup.bounds.left;
            y -= bottomGroup.bounds.top;

            for (int i = 0; i < bottomGroup.rects.length; i++) {
                if (bottomGroup.rects[i].contains(x, y)
                        && bottomListeners != null && bottomListeners.length > i && bottomListeners[i] != null) {
                    bottomListeners[i].onClick(this);
                }
            }

            dispatched = true;
        }

        return dispatched;
    }

    /**
     * Places a group's bitmap inside a band according to gravity and writes the result into
     * outRect, always keeping the bitmap's own width and height. The vertical and horizontal parts
     * of gravity are handled separately; anything other than centre or bottom/right falls back to
     * top/left.
     */
    private void alignGroup(DrawableGroup group, Rect bound, int gravity, Rect outRect) {
        if (PatchProxy.isSupport(new Object[]{group, bound, new Integer(gravity), outRect}, this, patchRedirect, false, "bcaf6890f792efde6a10b0f991ccb8f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{group, bound, new Integer(gravity), outRect}, this, patchRedirect, false, "bcaf6890f792efde6a10b0f991ccb8f9");
            return;
        }

        int leftOffset;
        int topOffset;

        // Example: band top 13, height 74, bitmap 15 high with CENTER_VERTICAL gives 13 + (74 -
        // 15) / 2 = 42.
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                topOffset = bound.top + (bound.height() - group.bitmap.getHeight()) / 2;
                break;
            case Gravity.BOTTOM:
                topOffset = bound.top + bound.height() - group.bitmap.getHeight();
                break;
            default:
                topOffset = bound.top;
                break;
        }

        // Gravity.CENTER carries both centre bits, so the short setRightDrawables overload centres
        // the bitmap on both axes.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                leftOffset = bound.left + (bound.width() - group.bitmap.getWidth()) / 2;
                break;
            case Gravity.RIGHT:
                leftOffset = bound.left + bound.width() - group.bitmap.getWidth();
                break;
            default:
                leftOffset = bound.left;
                break;
        }

        outRect.set(leftOffset, topOffset, leftOffset + group.bitmap.getWidth(), topOffset + group.bitmap.getHeight());
    }

    /**
     * Draws the text first, then each side's cached bitmap. For each side it builds a band from
     * padding and scroll, aligns the bitmap in it and keeps the final placement in the group's
     * bounds, which the touch code tests later.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "86cc880ae7db70bd9ce97f6642f48e7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "86cc880ae7db70bd9ce97f6642f48e7d");
            return;
        }
        super.onDraw(canvas);

        if (hasLeft) {
            leftGroup.bitmap.prepareToDraw();

            // Left band runs from the base padding to where the left gap starts, spanning the
            // content height between top and bottom padding; adding scroll keeps the images fixed
            // while the text scrolls.
            int left = basePadding.left + getScrollX();
            int top = getPaddingTop() + getScrollY();
            int right = getPaddingLeft() - leftPadding + getScrollX();
            int bottom = getHeight() - getPaddingBottom() + getScrollY();

            drawRect.set(left, top, right, bottom);
            alignGroup(leftGroup, drawRect, leftGroup.gravity, leftGroup.bounds);

            // getBounds supplies the whole bitmap as source, and bounds has the same size, so the
            // bitmap is copied unscaled.
            canvas.drawBitmap(leftGroup.bitmap, DrawableGroup.getBounds(leftGroup), leftGroup.bounds, null);
        }

        if (hasRight) {
            rightGroup.bitmap.prepareToDraw();

            // getPaddingRight already holds the gap and the image widths, so adding rightPadding
            // back leaves left = width - base.right - image widths. Example: width 300, base.right
            // 10, two 15 px images with space 5 give a band from 255 to 290.
            int left = getWidth() - getPaddingRight() + rightPadding + getScrollX();
            int top = getPaddingTop() + getScrollY();
            int right = getWidth() - basePadding.right + getScrollX();
            int bottom = getHeight() - getPaddingBottom() + getScrollY();

            drawRect.set(left, top, right, bottom);
            alignGroup(rightGroup, drawRect, rightGroup.gravity, rightGroup.bounds);

            canvas.drawBitmap(rightGroup.bitmap, DrawableGroup.getBounds(rightGroup), rightGroup.bounds, null);
        }

        if (hasTop) {
            topGroup.bitmap.prepareToDraw();

            // Top band spans the text's horizontal area and runs from the base top padding to
            // where the top gap begins.
            int left = getPaddingLeft() + getScrollX();
            int top = basePadding.top + getScrollY();
            int right = getWidth() - getPaddingRight() + getScrollX();
            int bottom = getPaddingTop() - topPadding + getScrollY();

            drawRect.set(left, top, right, bottom);
            alignGroup(topGroup, drawRect, topGroup.gravity, topGroup.bounds);

            canvas.drawBitmap(topGroup.bitmap, DrawableGroup.getBounds(topGroup), topGroup.bounds, null);
        }

        if (hasBottom) {
            bottomGroup.bitmap.prepareToDraw();

            int left = getPaddingLeft() + getScrollX();
            // Bottom band starts just after the bottom gap and ends at the base bottom padding.
            int top = getHeight() - getPaddingBottom() + bottomPadding + getScrollY();
            int right = getWidth() - getPaddingRight() + getScrollX();
            int bottom = getHeight() - basePadding.bottom + getScrollY();

            drawRect.set(left, top, right, bottom);
            alignGroup(bottomGroup, drawRect, bottomGroup.gravity, bottomGroup.bounds);

            canvas.drawBitmap(bottomGroup.bitmap, DrawableGroup.getBounds(bottomGroup), bottomGroup.bounds, null);
        }
    }

    /**
     * Measures a row (ORIENTATION_HORIZONTAL) or a column of images, lays out one rect per image,
     * and paints every image into a single bitmap of that size. Callers pass a non-empty array; an
     * empty one would give a size of -space, which Bitmap.createBitmap rejects.
     */
    private DrawableGroup buildGroup(Drawable[] drawables, int orientation, int[][] sizes, int space) {

        if (PatchProxy.isSupport(new Object[]{drawables, new Integer(orientation), sizes, new Integer(space)}, this, patchRedirect, false, "0e244aa41d0da155329f90e444e75002", 4611686018427387904L)) {
            return (DrawableGroup) PatchProxy.accessDispatch(new Object[]{drawables, new Integer(orientation), sizes, new Integer(space)}, this, patchRedirect, false, "0e244aa41d0da155329f90e444e75002");
        }
        DrawableGroup group = new DrawableGroup();
        group.rects = new Rect[drawables.length];
        group.orientation = orientation;

        int width = 0;
        int height = 0;

        // Row: widths and gaps add up, height is the tallest image. Example: sizes {15,15} and
        // {20,10} with space 5 give width 15 + 5 + 20 = 40 and height 15.
        if (orientation == DrawableGroup.ORIENTATION_HORIZONTAL) {
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if (sizes != null && sizes[i] != null) {
                    width += sizes[i][0];
                    if (height < sizes[i][1]) height = sizes[i][1];
                } else {
                    width += drawable.getIntrinsicWidth();
                    if (height < drawable.getIntrinsicHeight()) height = drawable.getIntrinsicHeight();
                }
                width += space;
            }
            width -= space;
        } else {
            // Any other orientation stacks images vertically: heights and gaps add up, width is
            // the widest image.
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if (sizes != null && sizes[i] != null) {
                    height += sizes[i][1];
                    if (width < sizes[i][0]) width = sizes[i][0];
                } else {
                    height += drawable.getIntrinsicHeight();
                    if (width < drawable.getIntrinsicWidth()) width = drawable.getIntrinsicWidth();
                }
                height += space;
            }
            height -= space;
        }

        // layoutRects needs the final width and height to centre each image across the row or
        // column.
        layoutRects(drawables, orientation, sizes, space, width, height, group);

        // ARGB_8888 keeps the area around images shorter than the row transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        for (int i = 0; i < drawables.length; i++) {
            drawDrawable(canvas, drawables[i], group.rects[i]);
        }

        group.bitmap = bitmap;

        return group;
    }

    /**
     * Fills group.rects in bitmap coordinates: along the main axis images follow one another with
     * space between them, across it each is centred. Continuing the buildGroup example, the rects
     * are (0,0,15,15) and (20,2,40,12); integer division puts an odd leftover pixel below or to
     * the right.
     */
    private void layoutRects(Drawable[] drawables, int orientation, int[][] sizes, int space, int width, int height, DrawableGroup group) {
        if (PatchProxy.isSupport(new Object[]{drawables, new Integer(orientation), sizes, new Integer(space), new Integer(width), new Integer(height), group}, this, patchRedirect, false, "06e7ea4fbad5d7ed3c05c1c6654e3a05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawables, new Integer(orientation), sizes, new Integer(space), new Integer(width), new Integer(height), group}, this, patchRedirect, false, "06e7ea4fbad5d7ed3c05c1c6654e3a05");
            return;
        }

        Drawable drawable;
        int left, top;

        if (orientation == DrawableGroup.ORIENTATION_HORIZONTAL) {
            left = 0;
            for (int i = 0; i < drawables.length; i++) {
                drawable = drawables[i];
                if (sizes != null && sizes[i] != null) {
                    top = (height - sizes[i][1]) / 2;
                    group.rects[i] = new Rect(left, top, left + sizes[i][0], top + sizes[i][1]);
                } else {
                    top = (height - drawable.getIntrinsicHeight()) / 2;
                    group.rects[i] = new Rect(left, top, left + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());
                }
                // Advancing by the rect's own width plus space matches the measuring loop in
                // buildGroup, so the last rect ends exactly at width.
                left += group.rects[i].width() + space;
            }
        } else {
            top = 0;
            for (int i = 0; i < drawables.length; i++) {
                drawable = drawables[i];
                if (sizes != null && sizes[i] != null) {
                    left = (width - sizes[i][0]) / 2;
                    group.rects[i] = new Rect(left, top, left + sizes[i][0], top + sizes[i][1]);
                } else {
                    left = (width - drawable.getIntrinsicHeight()) / 2;
                    group.rects[i] = new Rect(left, top, left + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());
                }
                top += group.rects[i].height() + space;
            }
        }
    }

    /**
     * Renders the drawable at its intrinsic size, then scales that bitmap into bounds, so a sizes
     * entry stretches or shrinks the image.
     */
    private void drawDrawable(Canvas canvas, Drawable drawable, Rect bounds) {
        if (PatchProxy.isSupport(new Object[]{canvas, drawable, bounds}, this, patchRedirect, false, "4c3bab118c602bbb24cea7aa0ce497db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas, drawable, bounds}, this, patchRedirect, false, "4c3bab118c602bbb24cea7aa0ce497db");
            return;
        }
        /*
         * 直接把Drawable转换成Bitmap然后由Bitmap决定绘制什么样式
         */
        Bitmap bitmap = toBitmap(drawable);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        canvas.drawBitmap(bitmap, src, bounds, null);
    }

    /**
     * The drawable needs a positive intrinsic width and height, because Bitmap.createBitmap
     * rejects zero or negative sizes, such as the -1 reported by drawables without a fixed size.
     */
    public Bitmap toBitmap(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "2a90ca45fb0ff2abbd56d86f9e5f70b0", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "2a90ca45fb0ff2abbd56d86f9e5f70b0");
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // Opaque drawables get RGB_565, which has no alpha channel and half the memory per pixel;
        // anything with transparency keeps ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        // setBounds changes the drawable object itself, so it keeps these intrinsic bounds after
        // the call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Handles only down and up itself: a down inside any group is consumed, and an up fires a
     * click only when it lands in the group recorded at down. Moves, cancels and touches outside
     * every group go to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "595e101e35cfe1ae6c053ffaa10e222b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "595e101e35cfe1ae6c053ffaa10e222b")).booleanValue();
        }
        // Adding scroll puts the touch in the same coordinates as the bounds stored by onDraw.
        int x = (int) event.getX() + getScrollX();  //加入滚动距离
        int y = (int) event.getY() + getScrollY();

        boolean dispatched = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dispatched = onTouchDown(x, y);
                break;

            case MotionEvent.ACTION_UP:
                Log.i(TAG, String.format(Locale.getDefault(), "ACTION_UP: x = %d ,y = %d", x, y));
                dispatched = dispatchTouchUp(x, y);
                break;
        }

        return dispatched || super.onTouchEvent(event);
    }

    /**
     * Clicks only if the up lands in the left group and the down was recorded as left (1), so a
     * drag from one group into another does nothing.
     */
    private boolean dispatchLeftTouch(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "9f00c9ada8d936f841336a0aeec12da2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "9f00c9ada8d936f841336a0aeec12da2")).booleanValue();
        }
        boolean dispatched = false;
        int checkX = x;
        int checkY = y;
        if (leftGroup != null && leftGroup.bounds != null && leftGroup.bounds.contains(checkX, checkY) && touchedGroup == 1) {
            dispatched = onLeftClick(x, y);
        }
        return dispatched;
    }

    /**
     * Same rule for the right group, recorded as 3.
     */
    private boolean dispatchRightTouch(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "6cb2c4b2cfb1243d4a8d9dd8968e5518", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "6cb2c4b2cfb1243d4a8d9dd8968e5518")).booleanValue();
        }
        boolean dispatched = false;
        int checkX = x;
        int checkY = y;
        if (rightGroup != null && rightGroup.bounds != null && rightGroup.bounds.contains(checkX, checkY) && touchedGroup == 3) {
            dispatched = onRightClick(x, y);
        }
        return dispatched;
    }

    /**
     * Same rule for the top group, recorded as 2.
     */
    private boolean dispatchTopTouch(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "13f9754f8fd3335038ee6b9bb1671303", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "13f9754f8fd3335038ee6b9bb1671303")).booleanValue();
        }
        boolean dispatched = false;
        int checkX = x;
        int checkY = y;
        if (topGroup != null && topGroup.bounds != null && topGroup.bounds.contains(checkX, checkY) && touchedGroup == 2) {
            dispatched = onTopClick(x, y);
        }
        return dispatched;
    }

    /**
     * Same rule for the bottom group, recorded as 4.
     */
    private boolean dispatchBottomTouch(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "ff8c238c158e6aee34cea93e16e99bf3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "ff8c238c158e6aee34cea93e16e99bf3")).booleanValue();
        }
        boolean dispatched = false;
        int checkX = x;
        int checkY = y;
        if (bottomGroup != null && bottomGroup.bounds != null && bottomGroup.bounds.contains(checkX, checkY) && touchedGroup == 4) {
            dispatched = onBottomClick(x, y);
        }
        return dispatched;
    }

    /**
     * Tries left, right, top and bottom in that order and stops at the first that dispatches; only
     * an up that dispatches nothing resets touchedGroup, and a successful one leaves it until the
     * next down.
     */
    private boolean dispatchTouchUp(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "91572e74fbf1ef8e2b58e304314abef8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "91572e74fbf1ef8e2b58e304314abef8")).booleanValue();
        }
        boolean dispatched = false;

        if (dispatchLeftTouch(x, y)) {
            dispatched = true;
        } else if (dispatchRightTouch(x, y)) {
            dispatched = true;
        } else if (dispatchTopTouch(x, y)) {
            dispatched = true;
        } else if (dispatchBottomTouch(x, y)) {
            dispatched = true;
        } else {
            touchedGroup = - 1;
        }

        return dispatched;
    }

    /**
     * Resets touchedGroup, then records the first group whose bounds contain the point, checked
     * left, top, right, bottom. Returning true on a hit keeps the superclass from seeing the down.
     */
    private boolean onTouchDown(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "9e6c743e0b49127b73e00fe4c64dbb34", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "9e6c743e0b49127b73e00fe4c64dbb34")).booleanValue();
        }
        boolean dispatched = false;
        touchedGroup = -1;

        if (leftGroup != null && leftGroup.bounds != null && leftGroup.bounds.contains(x, y)) {
            touchedGroup = 1;
            dispatched = true;
        } else if (topGroup != null && topGroup.bounds != null && topGroup.bounds.contains(x, y)) {
            touchedGroup = 2;
            dispatched = true;
        } else if (rightGroup != null && rightGroup.bounds != null && rightGroup.bounds.contains(x, y)) {
            touchedGroup = 3;
            dispatched = true;
        } else if (bottomGroup != null && bottomGroup.bounds != null && bottomGroup.bounds.contains(x, y)) {
            touchedGroup = 4;
            dispatched = true;
        }

        return dispatched;
    }

    /**
     * One side's rendered images: the combined bitmap, each image's rect inside it, the gravity,
     * and where the bitmap was last placed on the view.
     */
    private static class DrawableGroup {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Only the horizontal value is named; buildGroup and layoutRects treat every other value
         * as vertical.
         */
        static final int ORIENTATION_HORIZONTAL = 0;

        public int orientation;

        public Bitmap bitmap;

        /**
         * In bitmap coordinates, not view coordinates; the click methods subtract the bounds'
         * origin before testing them.
         */
        public Rect[] rects;

        /**
         * Set by the side's setter to the bitmap size at the origin, then overwritten through
         * alignGroup on each onDraw.
         */
        public Rect bounds;

        public int gravity;

        private Rect cachedRect;

        public static Rect getBounds(DrawableGroup group) {
            return group.getBounds();
        }

        /**
         * Returns one Rect per group, reset to the bitmap's full size on each call so onDraw
         * allocates nothing; the same object is reused, so its contents change on the next call.
         */
        private Rect getBounds() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4e7d9b8a92c72cdd1bd6e3abb31b49bb", 4611686018427387904L)) {
                return (Rect) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4e7d9b8a92c72cdd1bd6e3abb31b49bb");
            }
            if (cachedRect == null) {
                cachedRect = new Rect();
            }

            cachedRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return cachedRect;
        }
    }
}
