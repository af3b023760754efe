/*
 * Draws a piece of text in a typeface that is loaded by name from XML attributes. Every
 * constructor hands off to applyAttributes, which reads the size, color, text and font name and
 * asks FontUtil for the typeface. The view is styled only when that typeface is non-null. Any
 * exception while reading hides the view instead.
 */
package xgfe.android.peacock.widget.icon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.test.pck_views.R;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import xgfe.android.peacock.mvp.bean.IconBean;
import xgfe.android.peacock.widget.uitls.DimenUtils;
import xgfe.android.peacock.widget.uitls.FontUtil;

public class PckIcon extends android.support.v7.widget.AppCompatTextView {
    /**
     * Pixel size used in setTextSize; the 12 is only the fallback passed to getDimensionPixelSize,
     * and it is then taken as 12 px, not 12 sp.
     */
    private float textSize = 12;
    private int textColor = Color.BLACK;
    private String iconName = null;
    private String fontName = null;


    public PckIcon(Context context) {
        super(context);
        // With null attrs, applyAttributes skips everything, so a view built in code keeps the
        // default typeface, size and color and has no text.
        applyAttributes(context, null);
    }

    public PckIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);

    }

    public PckIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);

    }


    @SuppressWarnings("all")
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PckIcon);
            Typeface typeface = null;
            try {
                // getDimensionPixelSize rounds to whole pixels, so this float always holds an
                // integer value, e.g. 13.6px from a dimension becomes 14.
                this.textSize = a.getDimensionPixelSize(R.styleable.PckIcon_pSize, (int) this.textSize);
                this.textColor = a.getColor(R.styleable.PckIcon_pColor, this.textColor);
                // getString gives null when the attribute is absent, and that null later reaches
                // setText.
                this.iconName = a.getString(R.styleable.PckIcon_pIconName);
                this.fontName = a.getString(R.styleable.PckIcon_pFontName);
                // Loaded inside the try so that a thrown exception takes the catch path below,
                // which leaves typeface null and the view GONE.
                typeface = FontUtil.loadTypeface(fontName, getContext());
            } catch (Exception e) {
                e.printStackTrace();
                setVisibility(GONE);
            } finally {
                // Recycled in finally so the pooled TypedArray is returned even after an
                // exception; it must not be read after this point.
                a.recycle();
            }
            // Only shown once the icon font could be loaded
            if (typeface != null) {
                setVisibility(VISIBLE);
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                setGravity(Gravity.CENTER);
                setTypeface(typeface);
                // COMPLEX_UNIT_PX because textSize is already in pixels; the default sp unit would
                // scale it a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                setTextColor(this.textColor);
                setText(this.iconName);
            }
        }
    }

    /**
     * Converts the bean's size from dp with DimenUtils and parses its color string;
     * Color.parseColor throws IllegalArgumentException on an unrecognised string, and a null bean
     * leaves both fields unchanged.
     */
    private void setDefault(IconBean iconBean) {
        if (iconBean != null) {
            textSize = DimenUtils.dpToPxByView((float) iconBean.size, this);
            textColor = Color.parseColor(iconBean.color);
        }
    }
}
