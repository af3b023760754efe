/*
 * An abstract EditText that paints its own left icon, right icon and bottom divider line, and
 * turns taps near its right end into callbacks. The constructor reads custom attributes into size,
 * padding, color and bitmap fields, then builds the paints, sets the right compound drawable and
 * installs an editor-action listener. onDraw draws the left bitmap, draws the right bitmap only
 * while the field has focus and text, and draws the bottom line; after the first draw it shifts
 * the left padding past the left icon. onTouchEvent rebuilds the right-side hit area on every
 * event and follows a press that starts inside it through move and up. On release it calls
 * onRightDrawableClick, the registered listener, or both. Each method first asks PatchProxy
 * whether a replacement is registered on changeQuickRedirect, and if one is, runs that instead of
 * its own body.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BottomLineEditText extends AppCompatEditText {

    /**
     * Shared by all instances; PatchProxy.isSupport checks it before every method body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by an ACTION_DOWN inside rightIconBounds and cleared on up or cancel; while set, move
     * and up events return true here and never reach the base class.
     */
    public boolean pressedInside;
    /**
     * Cleared when a move leaves rightIconBounds, so lifting the finger outside the area fires no
     * click.
     */
    public boolean rightIconPressed;
    public int leftIconSize;
    public int rightIconSize;
    public int leftIconPadding;
    public int rightIconPadding;
    /**
     * Attribute value kept apart from rightIconPadding, which updateRightDrawable sets to 0 while
     * the right drawable is hidden and restores from here.
     */
    private int configuredRightIconPadding;
    public int bottomLineLeftPadding;
    /**
     * These four come from the android padding attributes in initPadding, not from the view's live
     * padding.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /**
     * Left padding applied once the left icon is drawn, e.g. leftIconPadding 24 + bitmap width 48
     * + paddingLeft 0 = 72 px of room before the text.
     */
    public int contentPaddingLeft;
    public int rightIconResourceId;
    public OnRightDrawableClickListener rightDrawableClickListener;
    public boolean hasBottomLine;
    public int bottomLineWidth;
    @ColorInt
    public int bottomLineColor;
    public Paint fillPaint;
    public Paint linePaint;
    public Bitmap leftIconBitmap;
    public Bitmap rightIconBitmap;
    /**
     * Right-side touch area as {left, top, right, bottom}; rebuilt by updateIconBounds at the
     * start of every touch event and null before the first one.
     */
    public float[] rightIconBounds;
    public boolean clearContentFirstTime;
    /**
     * Drawable shown at the right end while rightDrawableVisible is true; it starts as the right
     * compound drawable set in XML.
     */
    public Drawable toggleDrawable;
    /**
     * Null while hidden, which makes isTouchOnRightDrawable return false.
     */
    public Drawable activeRightDrawable;
    public boolean rightDrawableVisible;
    /**
     * Guards the one-time setPadding at the end of onDraw.
     */
    public AtomicBoolean paddingApplied;

    public BottomLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 8222564)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 8222564);
        } else {
            // Must be true before initAttributes runs, because updateRightDrawable, reached from
            // there, reads it to decide whether to show toggleDrawable.
            rightDrawableVisible = true;
            paddingApplied = new AtomicBoolean(false);
            initAttributes(context, attrs);
        }
    }

    /**
     * The area runs from a little left of the right icon to the view's right edge, over the full
     * height. Example: width 600, rightIconPadding 36, compound padding right 0, icon width 48
     * gives 600 - 36 - 0 - 48 - 4 = 512, so bounds {512, 0, 600, height}. With the drawable hidden
     * the padding term is 0 and the area starts further right.
     */
    private void updateIconBounds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16311256)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16311256);
            return;
        }
        rightIconBounds = new float[4];
        float rightEdge = getWidth() - rightIconPadding - getCompoundPaddingRight()
                - getRightIconWidth() - 4.0F;
        float width = getWidth();
        float height = getHeight();
        rightIconBounds[0] = rightEdge;
        rightIconBounds[1] = 0;
        rightIconBounds[2] = width;
        rightIconBounds[3] = height;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3076131)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3076131);
        } else {
            // The indices passed to the getters below are positions in this array, so reordering
            // or inserting an id shifts every lookup: 5 is the left max icon size, 9 the right
            // icon padding, and so on.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                    R.attr.ep_bottom_line_color,
                    R.attr.ep_bottom_line_left_padding,
                    R.attr.ep_bottom_line_width,
                    R.attr.ep_clear_content_first_time,
                    R.attr.ep_has_bottom_line,
                    R.attr.ep_input_left_max_icon_size,
                    R.attr.ep_input_right_max_icon_size,
                    R.attr.ep_left_icon_padding,
                    R.attr.ep_left_icon_resource_id,
                    R.attr.ep_right_icon_padding,
                    R.attr.ep_right_icon_resource_id
            });
            //设置左侧icon大小、padding
            leftIconSize = a.getDimensionPixelSize(5,
                    getResources().getDimensionPixelSize(R.dimen.dp_24));

            //设置右侧icon大小、padding
            rightIconSize = a.getDimensionPixelSize(6,
                    getResources().getDimensionPixelSize(R.dimen.dp_24));

            // Defaults to 24dp, the same as the icon sizes.
            leftIconPadding = a.getDimensionPixelSize(7,
                    getResources().getDimensionPixelSize(R.dimen.dp_24));

            rightIconPadding = a.getDimensionPixelSize(9,
                    getResources().getDimensionPixelSize(R.dimen.dp_12));
            // Saved so updateRightDrawable can put the padding back after hiding sets it to 0.
            configuredRightIconPadding = rightIconPadding;

            //设置底部线的左边距、宽度、颜色
            bottomLineLeftPadding = a.getDimensionPixelSize(1,
                    getResources().getDimensionPixelSize(R.dimen.dp_12));

            // Defaults to 0.5dp converted to pixels.
            bottomLineWidth = a.getDimensionPixelSize(2,
                    ViewUtils.dpToPx(getContext(), 0.5f));

            hasBottomLine = a.getBoolean(4, true);

            bottomLineColor = a.getColor(0,
                    getResources().getColor(R.color.epassport_divider_color));

            //设置左右侧icon资源id
            int leftIconResourceId = a.getResourceId(8, -1);
            rightIconResourceId = a.getResourceId(10,
                    com.meituan.android.paladin.b.d(R.drawable.epassport_account_ic_clear_enabled));
            // Later layout uses each bitmap's own getWidth(), not leftIconSize or rightIconSize.
            leftIconBitmap = ViewUtils.decodeSampledBitmap(getContext(), leftIconSize,
                    leftIconResourceId);
            rightIconBitmap = ViewUtils.decodeSampledBitmap(getContext(), rightIconSize,
                    rightIconResourceId);
            clearContentFirstTime = a.getBoolean(3, false);
            a.recycle();
            // Index 2 of getCompoundDrawables is the right drawable; it is captured here before
            // updateRightDrawable replaces all compound drawables.
            toggleDrawable = getCompoundDrawables()[2];
            // Order matters: initPadding needs leftIconBitmap, decoded above, for
            // contentPaddingLeft, and initPaints needs bottomLineColor and bottomLineWidth.
            initPadding(context, attrs);
            initPaints();
            updateRightDrawable();
            initEditorActionListener();
            // On Android Q and later the field is excluded from autofill.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
            }
        }

    }

    private void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15921442)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15921442);
            return;
        }
        // fillPaint keeps default settings and is only used to draw the icon bitmaps.
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(bottomLineColor);
        // Stroke width is the larger of bottomLineWidth and 0.5dp in pixels, so a smaller
        // attribute still gives a visible line.
        int lineWidth = bottomLineWidth > ViewUtils.dpToPx(getContext(), 0.5f) ? bottomLineWidth :
                ViewUtils.dpToPx(getContext(), 0.5f);
        linePaint.setStrokeWidth(lineWidth);
    }

    private int getRightIconWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5113926)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5113926);
        }
        // Returns 0 without a right bitmap so the bounds math in updateIconBounds and
        // isTouchOnRightIcon still works.
        if (rightIconBitmap == null) {
            return 0;
        }
        return rightIconBitmap.getWidth();
    }

    private void initPadding(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 18294)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 18294);
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.padding,
                android.R.attr.paddingLeft,
                android.R.attr.paddingTop,
                android.R.attr.paddingRight,
                android.R.attr.paddingBottom
        });

        int padding = a.getDimensionPixelSize(0, 0);
        //判断有无自定义padding属性
        paddingLeft = a.getDimensionPixelSize(1, padding);
        paddingTop = a.getDimensionPixelSize(2, padding);
        paddingRight = a.getDimensionPixelSize(3, padding);
        paddingBottom = a.getDimensionPixelSize(4, padding);

        contentPaddingLeft = leftIconPadding + (leftIconBitmap != null ? leftIconBitmap.getWidth() : 0) + paddingLeft;
        a.recycle();
    }

    /**
     * touch位置的判断
     */
    private boolean isTouchOnRightDrawable(MotionEvent event) {
        // Hit area runs from half the right icon padding left of the compound right padding to the
        // right edge of rightIconBounds, so it needs updateIconBounds to have run, as onTouchEvent
        // does first. Example: width 600, compound padding right 60, rightIconPadding 24 gives 600
        // - 60 - 12 - 2 = 526 up to 600.
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 12051607)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 12051607);
        }
        if (null == activeRightDrawable) {
            return false;
        }
        float rightEdge = rightIconBounds[2];
        // rightIconPadding / 2 is integer division, so an odd padding rounds down.
        float leftEdge = getWidth() - getCompoundPaddingRight() - rightIconPadding / 2 - 2;
        RectF rightRect = new RectF(leftEdge, 0f, rightEdge, rightIconBounds[3]);
        return rightRect.contains(event.getX(), event.getY());
    }

    private boolean isTouchInBounds(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 10723407)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 10723407);
        }
        // Null until the first touch event has run updateIconBounds.
        if (rightIconBounds == null) {
            return false;
        }
        RectF rightRect = new RectF(rightIconBounds[0], rightIconBounds[1], rightIconBounds[2],
                rightIconBounds[3]);
        return rightRect.contains(event.getX(), event.getY());
    }

    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{textView, actionId, keyEvent}, this, changeQuickRedirect, 419636)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{textView, actionId, keyEvent}, this, changeQuickRedirect, 419636);
        }
        // On the IME Go action, when a next-focus-forward id is set, clicks that view looked up
        // from the root view and consumes the action; otherwise returns false so default handling
        // runs.
        if (actionId == EditorInfo.IME_ACTION_GO && getNextFocusForwardId() != View.NO_ID) {
            getRootView().findViewById(getNextFocusForwardId()).performClick();
            return true;
        }
        return false;
    }

    /**
     * 右侧图标的更新
     */
    public void updateRightDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8662726)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8662726);
            return;
        }
        // When hidden, the drawable becomes null and the padding 0; this moves the drawn right
        // bitmap and the touch area toward the right edge.
        activeRightDrawable = rightDrawableVisible ? toggleDrawable : null;
        rightIconPadding = rightDrawableVisible ? configuredRightIconPadding : 0;
        // Left, top and bottom compound drawables are cleared as well; only the right one is kept.
        setCompoundDrawablesWithIntrinsicBounds(null, null, activeRightDrawable, null);
    }

    public boolean isTouchOnRightIcon(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 10275471)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 10275471);
        }
        float touchX = event.getX();
        float touchY = event.getY();
        float rightEdge = rightIconBounds[0];
        // When getCompoundPaddingRight differs from getPaddingRight, a right compound drawable is
        // taking space, so the area ends at bounds[0] + icon width + half the padding, e.g. 512 +
        // 48 + 18 = 578; otherwise it reaches the view's full width.
        float leftEdge = getCompoundPaddingRight() != getPaddingRight() ? rightEdge + getRightIconWidth()
                + rightIconPadding / 2f : this.getWidth();
        final RectF rightIcon = new RectF(rightEdge - 0f, 0f, leftEdge, rightIconBounds[3]);
        return rightIcon.contains(touchX, touchY);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 6009761)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 6009761);
            return;
        }

        // Adding scrollX keeps the icons and line fixed on screen while the text scrolls sideways.
        int scrollX = getScrollX();

        if (leftIconBitmap != null) {
            canvas.drawBitmap(leftIconBitmap, paddingLeft + scrollX,
                    getVerticalCenter(leftIconBitmap), fillPaint);
        }

        if (rightIconBitmap != null) {
            // The right bitmap is drawn only when the field has text and focus.
            if (!TextUtils.isEmpty(getText()) && hasFocus()) {
                canvas.drawBitmap(rightIconBitmap,
                        getWidth() - rightIconPadding - rightIconBitmap.getWidth() - getCompoundPaddingRight() + scrollX,
                        getVerticalCenter(rightIconBitmap), fillPaint);
            }
        }

        if (hasBottomLine) {
            // The line sits bottomLineWidth pixels above the bottom edge and starts
            // bottomLineLeftPadding from the left.
            canvas.drawLine(scrollX + bottomLineLeftPadding, getHeight() - bottomLineWidth,
                    scrollX + getRight(), getHeight() - bottomLineWidth, linePaint);
        }
        // The base class draws the text after the icons and line, so the text lies on top.
        super.onDraw(canvas);
        // 有左侧图标时只设置一次内边距，为图标留出位置
        if (leftIconBitmap != null && paddingApplied.compareAndSet(false, true)) {
            setPadding(contentPaddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    private int getVerticalCenter(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, 2113915)) {
            return (int) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, 2113915);
        }
        // Integer division; a bitmap taller than the view gets a negative top.
        return (getHeight() - bitmap.getHeight()) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 709776)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 709776);
        }

        // Rebuilt on every event because the width and rightIconPadding can change between
        // touches.
        updateIconBounds();
        // Only events inside the view's height and left of its right edge are tracked here; others
        // only reset both flags on up or cancel.
        if (isEnabled() && (event.getY() > 0 && event.getY() < getHeight() && event.getX()
                < getWidth())) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A down inside the area is consumed here, so the base class never receives
                    // it.
                    if (isTouchInBounds(event)) {
                        rightIconPressed = true;
                        pressedInside = true;
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (rightIconPressed) {
                        // onRightDrawableClick needs focus and a release inside
                        // isTouchOnRightIcon's area; the listener needs isTouchOnRightDrawable's
                        // area. Both can fire on the same release.
                        if (hasFocus() && isTouchOnRightIcon(event)) {
                            onRightDrawableClick();
                        }

                        if (isTouchOnRightDrawable(event) && null != rightDrawableClickListener) {
                            rightDrawableClickListener.onClick(this);
                        }
                        rightIconPressed = false;
                    }

                    if (pressedInside) {
                        pressedInside = false;
                        return true;
                    }

                    pressedInside = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (rightIconPressed) {
                        // Leaving the area cancels the click, but pressedInside stays set, so the
                        // rest of the gesture is still consumed.
                        if (!isTouchInBounds(event)) {
                            rightIconPressed = false;
                        }
                    }
                    if (pressedInside) {
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    pressedInside = false;
                    rightIconPressed = false;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressedInside = false;
            rightIconPressed = false;
        }

        // A negative text offset stops the event here and returns false instead of passing it to
        // the base class.
        if (this.getOffsetForPosition(event.getX(), event.getY()) < 0) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    public void setRightCompoundDrawableVisibility(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13008655)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13008655);
            return;
        }
        // Also resets rightIconPadding through updateRightDrawable, which shifts the touch area
        // and the right icon position.
        rightDrawableVisible = visible;
        updateRightDrawable();
    }

    public void setToggleDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, 8356757)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, 8356757);
            return;
        }
        // The new drawable shows right away only while rightDrawableVisible is true; otherwise it
        // is stored until the drawable is made visible.
        toggleDrawable = drawable;
        updateRightDrawable();
    }

    private void initEditorActionListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15176962)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15176962);
            return;
        }
        // Editor actions go to handleEditorAction, which handles only the Go action.
        this.setOnEditorActionListener(((textView, actionId, keyEvent) -> handleEditorAction(textView, actionId, keyEvent)));
    }

    public boolean isRightDrawableVisible() {
        return rightDrawableVisible;
    }

    public void setOnRightCompoundDrawableListen(OnRightDrawableClickListener clickListener) {
        // Called on ACTION_UP in onTouchEvent when the release falls inside
        // isTouchOnRightDrawable's area.
        this.rightDrawableClickListener = clickListener;
    }

    /**
     * Subclass hook run on ACTION_UP when the field has focus and the release is inside
     * isTouchOnRightIcon's area.
     */
    public abstract void onRightDrawableClick();

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 4741234)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 4741234);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Receives this view when its right drawable area is tapped.
     */
    public interface OnRightDrawableClickListener {
        void onClick(View v);
    }
}
