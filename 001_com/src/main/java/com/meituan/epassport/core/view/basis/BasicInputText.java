/*
 * An Android auto-complete text field that draws its own left icon, a right icon (shown only while
 * it has text and focus) and an optional bottom line, then lets the normal text drawing run on
 * top. The constructors that take attributes read the styled attributes, decode both icon bitmaps,
 * record the padding, build the paints, install the right compound drawable and set an editor
 * action listener. Each touch event first recomputes the right-hand hit area. Pressed and consumed
 * flags are carried from down through move to up or cancel, so a press that starts on the right
 * icon is kept from the superclass. On release, that press triggers either the subclass's
 * onClearIconClicked or the registered listener.
 */
package com.meituan.epassport.core.view.basis;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.core.view.ViewUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Customized TextView
 * 1.实现了点击内容右侧的按钮的监听接口
 * 2.支持设置字符串左侧的图标
 * 3.有底部的横线以及 显示/不显示 横线的属性
 * 4.id/next_focus_forward 设置下一个焦点控件的id ，在键盘回车时，会触发这个控件
 */
public abstract class BasicInputText extends android.support.v7.widget.AppCompatAutoCompleteTextView {


    protected Bitmap leftIconBitmap;
    protected Bitmap rightIconBitmap;
    public Paint iconPaint;
    public Paint bottomLinePaint;
    protected boolean clearContentFirstTime;

    private int leftIconPadding;
    private int rightIconPadding;
    /**
     * Keeps the configured right padding so updateCompoundDrawables can restore rightIconPadding
     * after hiding the drawable set it to zero.
     */
    private int rightIconGap;
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;

    private int bottomLineColor;
    private int bottomLineWidth;
    private int bottomLineLeftPadding;
    private int leftIconMaxSize;
    private int rightIconMaxSize;
    private boolean hasBottomLine;

    private Drawable toggleDrawable;
    private Drawable rightDrawable;
    private float[] rightIconBounds;  //左、上、右、下边的值
    private int rightIconResourceId;
    private OnRightCompoundDrawableListener onRightCompoundDrawableListener;
    private boolean rightIconPressed;
    /**
     * Set when a down lands in the right-hand area, so the following move and up events are
     * returned as handled instead of reaching the superclass.
     */
    private boolean eventConsumed;
    private boolean rightCompoundDrawableVisible = true;
    /**
     * Left padding applied after the first draw so the text starts after the left icon; computed
     * in initPadding.
     */
    private int contentPaddingLeft;
    /**
     * Guards onDraw so the left padding is applied exactly once.
     */
    private AtomicBoolean paddingInitialized = new AtomicBoolean(false);

    /**
     * Does not call initAttributes, so bitmaps, paints, padding values and the editor action
     * listener keep their default values.
     */
    public BasicInputText(Context context) {
        super(context);
    }

    public BasicInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BasicInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public boolean getRightCompoundDrawableVisible () {
        return rightCompoundDrawableVisible;
    }
    
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BasicInputText);
        leftIconMaxSize = a.getDimensionPixelSize(R.styleable.BasicInputText_input_left_max_icon_size, getResources().getDimensionPixelSize(R.dimen.dp_24));
        rightIconMaxSize = a.getDimensionPixelSize(R.styleable.BasicInputText_input_right_max_icon_size, getResources().getDimensionPixelSize(R.dimen.dp_24));
        leftIconPadding = a.getDimensionPixelSize(R.styleable.BasicInputText_left_icon_padding, getResources().getDimensionPixelSize(R.dimen.dp_24));
        rightIconPadding = a.getDimensionPixelSize(R.styleable.BasicInputText_right_icon_padding, getResources().getDimensionPixelSize(R.dimen.dp_12));
        rightIconGap = rightIconPadding;
        bottomLineLeftPadding = a.getDimensionPixelSize(R.styleable.BasicInputText_bottom_line_left_padding, getResources().getDimensionPixelSize(R.dimen.dp_12));
        bottomLineWidth = a.getDimensionPixelSize(R.styleable.BasicInputText_bottom_line_width, ViewUtils.dpToPx(getContext(), 0.5f));
        hasBottomLine = a.getBoolean(R.styleable.BasicInputText_has_bottom_line, true);
        bottomLineColor = a.getColor(R.styleable.BasicInputText_bottom_line_color, getResources().getColor(R.color.epassport_divider_color));
        // -1 is passed to decodeSampledBitmap when no left icon is given; initPadding and onDraw
        // treat a null bitmap as no icon.
        int leftIconResourceId = a.getResourceId(R.styleable.BasicInputText_left_icon_resource_id, -1);
        rightIconResourceId = a.getResourceId(R.styleable.BasicInputText_right_icon_resource_id, R.drawable.epassport_account_ic_clear_enabled);
        leftIconBitmap = ViewUtils.decodeSampledBitmap(getContext(), leftIconMaxSize, leftIconResourceId);
        rightIconBitmap = ViewUtils.decodeSampledBitmap(getContext(), rightIconMaxSize, rightIconResourceId);
        clearContentFirstTime = a.getBoolean(R.styleable.BasicInputText_clear_content_first_time, false);
        a.recycle();
        // Index 2 is the right compound drawable from XML; it is captured before
        // updateCompoundDrawables replaces all compound drawables, so it can act as the toggle.
        toggleDrawable = getCompoundDrawables()[2];
        // Order matters: initPadding needs the decoded left bitmap's width, and initPaints needs
        // the bottom line colour and width read above.
        initPadding(context, attrs);
        initPaints();
        updateCompoundDrawables();
        initEditorActionListener();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    private void initEditorActionListener() {
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the GO action with a next-focus-forward id set is handled, and it clicks
                // that view rather than moving focus to it.
                if (actionId == EditorInfo.IME_ACTION_GO && getNextFocusForwardId() != View.NO_ID) {
                    getRootView().findViewById(getNextFocusForwardId()).performClick();
                    return true; //表示 处理完成
                }
                return false;
            }
        });


    }

    public void updateCompoundDrawables() {
        // Hiding the drawable also zeroes rightIconPadding, which moves both the drawn clear icon
        // and its hit area to the right; left, top and bottom compound drawables are always
        // cleared.
        rightDrawable = rightCompoundDrawableVisible ? toggleDrawable : null;
        rightIconPadding = rightCompoundDrawableVisible ? rightIconGap : 0;
        setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
    }

    private void initPaints() {
        iconPaint = new Paint();
        iconPaint.setStyle(Paint.Style.FILL);
        bottomLinePaint = new Paint();
        bottomLinePaint.setStyle(Paint.Style.FILL);
        bottomLinePaint.setColor(bottomLineColor);
        // The stroke is never thinner than 0.5dp in pixels, even if the attribute asks for less.
        int strokeWidth = bottomLineWidth > ViewUtils.dpToPx(getContext(), 0.5f) ? bottomLineWidth : ViewUtils.dpToPx(getContext(), 0.5f);
        bottomLinePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * 初始化padding
     * 读取上下左右方向的padding，并计算出为左侧图标留出空间后的左内边距
     */
    private void initPadding(Context context, AttributeSet attributeSet) {
        TypedArray attrArray = context.obtainStyledAttributes(attributeSet, new int[]{
                android.R.attr.padding, //0
                android.R.attr.paddingLeft, //1
                android.R.attr.paddingTop,  //2
                android.R.attr.paddingRight,  //3
                android.R.attr.paddingBottom});  //4

        //格式和含义：： <item name="android:padding">10dp</item>
        int paddingAll = attrArray.getDimensionPixelSize(0, 0);
        // A side-specific padding wins over android:padding; for example, padding=10dp with no
        // paddingLeft gives paddingLeft the 10dp value in pixels.
        paddingLeft = attrArray.getDimensionPixelSize(1, paddingAll);
        paddingTop = attrArray.getDimensionPixelSize(2, paddingAll);
        paddingRight = attrArray.getDimensionPixelSize(3, paddingAll);
        paddingBottom = attrArray.getDimensionPixelSize(4, paddingAll);
        int imgWidth = leftIconBitmap != null ? leftIconBitmap.getWidth() : 0;
        // Example: leftIconPadding 24, icon width 48 and paddingLeft 10 give a content left
        // padding of 82 pixels.
        contentPaddingLeft = leftIconPadding + imgWidth + paddingLeft;

        attrArray.recycle();
    }

    private int getIconOffsetY(Bitmap bitmap) {
        // Centres the bitmap vertically; a view 100 high with a 48-high bitmap gives an offset of
        // 26.
        return (getHeight() - bitmap.getHeight()) / (2);
    }

    /**
     * 绘制左侧图标、右侧图标以及底部横线
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The canvas arrives shifted by the horizontal scroll, so adding scrollX keeps the icons
        // and line fixed on screen while long text scrolls.
        int scrollX = getScrollX();
        if (leftIconBitmap != null) {
            canvas.drawBitmap(leftIconBitmap, paddingLeft + scrollX
                    , getIconOffsetY(leftIconBitmap), iconPaint);
        }
        if (rightIconBitmap != null && !TextUtils.isEmpty(getText()) && hasFocus()) {
            //getCompoundPaddingRight 包含了右侧 drawable 的宽度
            int x = getWidth() - rightIconPadding - rightIconBitmap.getWidth() - getCompoundPaddingRight();
            canvas.drawBitmap(rightIconBitmap, x + scrollX, getIconOffsetY(rightIconBitmap), iconPaint);
        }
        if (hasBottomLine) {
            // The line is drawn bottomLineWidth pixels above the bottom edge, starting at
            // bottomLineLeftPadding.
            canvas.drawLine(bottomLineLeftPadding + scrollX, getHeight() - bottomLineWidth,
                    getRight() + scrollX, getHeight() - bottomLineWidth, bottomLinePaint);
        }
        // Called after the custom drawing so the text is painted over the icons and the line.
        super.onDraw(canvas);
        // setPadding runs after the first draw and causes a relayout; this call replaces the left
        // padding with contentPaddingLeft, and it happens only when a left icon exists.
        if (leftIconBitmap != null && paddingInitialized.compareAndSet(false, true)) {
            //仅首次绘制时为左侧图标留出内边距
            setPadding(contentPaddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * 处理右侧图标的点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recomputed on every event because the width, the compound padding and the right padding
        // can change between events.
        updateRightIconBounds();
        boolean isInside = isEnabled() && event.getY() > 0
                && event.getY() < getHeight() && event.getX() < getWidth();
        if (isInside) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down inside the right area is swallowed, so the superclass never sees it
                    // and does not move the cursor or start a selection.
                    if (isRightIconTouched(event)) {
                        rightIconPressed = true;
                        eventConsumed = true;
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Sliding off the area cancels the pending click, but moves stay consumed
                    // until the gesture ends.
                    if (rightIconPressed && !isRightIconTouched(event)) {
                        rightIconPressed = false;
                    }
                    if (eventConsumed) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (rightIconPressed) {
                        // The clear and listener checks are independent, so a single release can
                        // trigger both when their areas overlap.
                        if (hasFocus() && isClearIconTouched(event)) {
                            onClearIconClicked();
                        }
                        if (isRightDrawableTouched(event) && onRightCompoundDrawableListener != null) {
                            onRightCompoundDrawableListener.onRightCompoundDrawableClick(this);
                        }
                        rightIconPressed = false;
                    }
                    if (eventConsumed) {
                        eventConsumed = false;
                        return true;
                    }
                    eventConsumed = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    eventConsumed = false;
                    rightIconPressed = false;
                    break;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            eventConsumed = false;
            rightIconPressed = false;
        }
        // A negative offset means no text position maps to the touch, and the event is then not
        // forwarded to the superclass.
        if (getOffsetForPosition(event.getX(), event.getY()) >= 0) {
            return super.onTouchEvent(event);
        }
        return false;
    }


    /**
     * 判断是否点击了清除按钮
     */
    public boolean isClearIconTouched(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float left = rightIconBounds[0];
        // When a right compound drawable takes space, the clear area ends half a gap past the
        // icon; otherwise it runs to the view's right edge. For example, left 480, icon 48 and gap
        // 12 give a right edge of 534.
        float right = (getCompoundPaddingRight() != getPaddingRight()) ?
                left + getRightIconWidth() + rightIconPadding / 2f : getWidth();
        RectF deleteButtonArea = new RectF(left, 0, right, rightIconBounds[3]);
        return deleteButtonArea.contains(x, y);
    }

    private boolean isRightDrawableTouched(MotionEvent event) {
        if (rightDrawable != null) {
            float right = rightIconBounds[2];
            // Starts half the gap (integer division) plus 2 pixels left of the compound drawable's
            // area and runs to the right edge of the view.
            float left = getWidth() - getCompoundPaddingRight() - rightIconPadding / 2 - 2f;
            RectF rightIconArea = new RectF(left, 0, right, rightIconBounds[3]);
            return rightIconArea.contains(event.getX(), event.getY());
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //计算右侧图标的可点击区域
    private void updateRightIconBounds() {
        rightIconBounds = new float[]{0, 0, 0, 0};
        // Adds 4 pixels of slack on the left; the area spans the full height and reaches the right
        // edge, so it covers both the clear icon and the compound drawable.
        float left = getWidth() - rightIconPadding - getCompoundPaddingRight() - getRightIconWidth() - 4;
        float right = getWidth();
        float bottom = getHeight();
        float top = 0;
        rightIconBounds[0] = left;
        rightIconBounds[1] = top;
        rightIconBounds[2] = right;
        rightIconBounds[3] = bottom;
    }

    private boolean isRightIconTouched(MotionEvent event) {
        // Null only before the first touch event, because onTouchEvent always refreshes the bounds
        // before this check.
        if (rightIconBounds != null) {
            return new RectF(rightIconBounds[0], rightIconBounds[1], rightIconBounds[2]
                    , rightIconBounds[3]).contains(event.getX(), event.getY());
        }
        return false;
    }

    private int getRightIconWidth() {
        return rightIconBitmap != null ? rightIconBitmap.getWidth() : 0;
    }

    public void setRightCompoundDrawableVisibility(boolean visible) {
        rightCompoundDrawableVisible = visible;
        updateCompoundDrawables();
    }

    /**
     * Replaces the drawable kept in the right compound slot and re-applies it immediately,
     * respecting the current visibility.
     */
    public void setToggleDrawable(Drawable pwdToggleHasFocusDrawable) {
        this.toggleDrawable = pwdToggleHasFocusDrawable;
        updateCompoundDrawables();
    }

    /**
     * The listener is invoked on release when the press began in the right area and the release
     * falls in the compound drawable's area.
     */
    public void setOnRightCompoundDrawableListen(OnRightCompoundDrawableListener listener) {
        this.onRightCompoundDrawableListener = listener;
    }

    public interface OnRightCompoundDrawableListener {
        void onRightCompoundDrawableClick(View v);
    }

    /**
     * 提供用户重写的接口
     */
    public abstract void onClearIconClicked();
}
