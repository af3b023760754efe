/*
 * A toggle switch drawn entirely on the canvas: a stadium-shaped track, a white inner layer that
 * shrinks away when on, and a white shadowed thumb that slides across. Default sizes and colours
 * come from an attribute bean chosen by the pClass XML attribute, and individual XML attributes
 * then override them. onSizeChanged builds the track path and thumb geometry that onDraw reads, so
 * drawing needs a size first. A tap flips the checked state, notifies the listener and starts a
 * short animation, which onDraw drives by stepping progress down and invalidating itself until it
 * reaches zero.
 */
package xgfe.android.peacock.widget.pswitch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.test.pck_views.R;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import xgfe.android.peacock.mvp.AttrReader;
import xgfe.android.peacock.mvp.bean.SwitchAttrBean;
import xgfe.android.peacock.widget.uitls.DimenUtils;

public class PckSwitch extends View {
    /**
     * The track and thumb use diameter = h * 0.8, so they occupy only the top 80% of the view's
     * height.
     */
    float thumbRatio = 0.8f;

    float thumbRadius;
    float diameter;
    float thumbCenterX;
    float thumbCenterY;

    float travel;

    float arcTop;
    float arcLeft;
    float width;
    /**
     * Animation counter: set to 1 on each tap, then lowered by 0.1 per frame in onDraw down to 0,
     * which is the resting drawing.
     */
    float progress;

    // 背景左上右下圆弧组合的支点坐标
    float pivotX, pivotY;

    /**
     * Optional; while it is null, state changes go unreported.
     */
    SwitchStateListener stateListener;

    private int measuredWidth;
    private int measuredHeight;
    private int tintColor;
    private boolean disabled;
    private float opacity;
    boolean checked;
    private int offColor;
    private int onColor;
    private int borderWidth;
    private int borderRadius;
    private int borderColor;
    private int spinSize;

    Paint paint = new Paint();
    Path path = new Path();

    public PckSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PckSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void setSwitchStateChangeListener(SwitchStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Bean values are applied first, so each XML dimension or colour falls back to the bean value
     * when absent. Disabled, opacity and checked ignore the bean and default to false, 0.5 and
     * false.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PckSwitch);
        try {
            String attr = typedArray.getString(R.styleable.PckSwitch_pClass);
            // If this returns null, setDefault leaves every size and colour at zero.
            SwitchAttrBean attrBean = (SwitchAttrBean) AttrReader.getInstance().readAttrBean(context, "switch",
                    attr, SwitchAttrBean.class);
            setDefault(attrBean);

            measuredWidth = typedArray.getDimensionPixelSize(R.styleable.PckSwitch_pWidth, measuredWidth);
            measuredHeight = typedArray.getDimensionPixelSize(R.styleable.PckSwitch_pHeight, measuredHeight);
            tintColor = typedArray.getColor(R.styleable.PckSwitch_pTintColor, tintColor);
            onColor = typedArray.getColor(R.styleable.PckSwitch_backgroundColor, onColor);
            disabled = typedArray.getBoolean(R.styleable.PckSwitch_pDisabled, false);
            opacity = typedArray.getFloat(R.styleable.PckSwitch_pOpacity, 0.5f);
            checked = typedArray.getBoolean(R.styleable.PckSwitch_pIsOn, false);
            offColor = typedArray.getColor(R.styleable.PckSwitch_backgroundColor, offColor);
            borderWidth = typedArray.getDimensionPixelSize(R.styleable.PckSwitch_pBorderWidth, borderWidth);
            borderRadius = typedArray.getDimensionPixelSize(R.styleable.PckSwitch_pBorderRadius, borderRadius);
            borderColor = typedArray.getColor(R.styleable.PckSwitch_borderColor, borderColor);
            spinSize = typedArray.getDimensionPixelSize(R.styleable.PckSwitch_pSpinSize, spinSize);
        } finally {
            typedArray.recycle();
        }

        // Software layer so the setShadowLayer calls in onDraw show on the thumb circles, which
        // hardware-accelerated canvases don't render on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Called after reading so the alpha matches the XML disabled flag and opacity.
        setpDisabled(disabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth = this.measuredWidth, mHeight = measuredHeight;

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST && measuredWidth == 0) {
            // 默认宽高UI规范：50dp x 33dp
            mWidth = DimenUtils.dpToPx(50.0f, getContext());
            mHeight = DimenUtils.dpToPx(33.0f, getContext());
            measuredWidth = mWidth;
            measuredHeight = mHeight;
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        arcTop = 0;
        arcLeft = 0;
        width = w;
        diameter = h * thumbRatio;
        pivotX = width - diameter / 2;
        pivotY = diameter / 2;

        RectF rect = new RectF(arcLeft, arcTop, diameter, diameter);

        path.reset();
        // Left cap sweeps from the bottom through the left to the top; the next arcTo joins the
        // top edge to the right cap with a straight line.
        path.arcTo(rect, 90f, 180f);
        rect.left = width - diameter;
        rect.right = width;
        path.arcTo(rect, 270f, 180f);
        path.close();

        thumbRadius = diameter * 0.9f / 2;
        thumbCenterX = diameter / 2;
        thumbCenterY = diameter / 2;

        travel = width - diameter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // When off, the white layer drawn next covers most of this fill, leaving a tinted rim.
        if (checked) {
            paint.setColor(onColor);
        } else {
            paint.setColor(tintColor);
        }
        canvas.drawPath(path, paint);

        // 背景缩小后方向还原处理
        canvas.save();
        // 这个progress是改变之前的值，因此需要更新当前值要不然无法正常绘制背景
        progress = progress - 0.1f > 0 ? progress - 0.1f : 0;
        // Trace after a tap turning the switch on: progress 1 becomes 0.9, newProgress 0.81,
        // bgScale about 0.77, and the thumb sits at 0.19 of travel. Squaring puts most of the
        // motion in the early frames.
        float newProgress = progress * progress;
        // 背景evaluation值
        float bgEval = checked ? newProgress : 1 - newProgress;
        // 背景缩放值
        float bgScale = bgEval * 0.95f;

        // Thumb position as a fraction of travel; at rest it is 1 when on and 0 when off.
        float strigeEval = checked ? 1 - newProgress : newProgress;

        // Scaling about the right cap's centre shrinks the layer toward the right end. At rest
        // when on the scale is 0, so nothing shows; when off, 0.95 leaves gaps of about 5.5px left
        // and 2px right in the example above.
        canvas.scale(bgScale, bgScale, pivotX, pivotY);
        paint.setColor(Color.WHITE); // -1 表示白色
        canvas.drawPath(path, paint);
        canvas.restore();


        // Paint is still white from the layer above, so the thumb is white, drawn twice with a
        // centred shadow and then one offset 12px down.
        paint.setShadowLayer(12, 0, 0, 0x19000000);
        canvas.save();
        canvas.translate(travel * strigeEval, 0);
        canvas.drawCircle(thumbCenterX, thumbCenterY, thumbRadius, paint);
        paint.setShadowLayer(8, 0, 12, 0x13000000);
        canvas.drawCircle(thumbCenterX, thumbCenterY, thumbRadius, paint);
        canvas.restore();
        // Clears the shadow layers before the next frame's track fill, which sets colour, style
        // and anti-aliasing again.
        paint.reset();
        // 如果progress=0的时候，就不用刷了
        if (progress > 0) {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handler = false;
        if (!disabled) {
            switch (event.getAction()) {
                // Returning true on down is what lets the view receive the UP of the same gesture;
                // a cancelled gesture never toggles.
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                    progress = 1f; // 设置返回恢复背景
                    // 开关切换
                    checked = !checked;
                    notifyStateChanged();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
            // Runs after the toggle, so any click handling in View sees the new state. When
            // disabled, false is returned and the gesture is not consumed.
            handler = super.onTouchEvent(event);
        }

        return handler;
    }

    public void setpDisabled(boolean disabled) {
        this.disabled = disabled;
        if (this.disabled) {
            setAlpha(opacity);
        } else {
            setAlpha(1.0f);
        }
    }

    /**
     * Progress is not set, so the new state appears without a slide unless a tap animation is
     * still running. The listener fires even when the value is unchanged.
     */
    public void setpIsOn(boolean pIsOn) {
        // Like a touch, this notifies the listener and redraws.
        this.checked = pIsOn;
        notifyStateChanged();
        invalidate();
    }

    public float getpOpacity() {
        return opacity;
    }

    /**
     * Only stored; the alpha changes on the next setpDisabled(true).
     */
    public void setpOpacity(float opacity) {
        this.opacity = opacity;
    }

    private void notifyStateChanged() {
        if (stateListener != null) {
            stateListener.onStateChanged(checked);
        }
    }

    /**
     * Bean sizes are dp and are converted to pixels for this view. Colours are strings given to
     * Color.parseColor, which throws on an unrecognised format.
     */
    private void setDefault(SwitchAttrBean data) {
        if (data != null) {
            measuredWidth = DimenUtils.dpToPxForView((float) data.width, this);
            measuredHeight = DimenUtils.dpToPxForView((float) data.height, this);
            borderRadius = DimenUtils.dpToPxForView((float) data.borderRadius, this);
            borderColor = Color.parseColor(data.borderColor);
            onColor =  Color.parseColor(data.onColor);
            tintColor =  Color.parseColor(data.tintColor);
            spinSize =  DimenUtils.dpToPxForView((float) data.spinSize, this);
            offColor = Color.parseColor(data.offColor);
        }
    }

    /**
     * Receives the new checked state after each tap and each setpIsOn call.
     */
    public interface SwitchStateListener {
        public void onStateChanged(boolean checked);
    }
}
