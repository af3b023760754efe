/*
 * An image view that works as a checkbox, swapping between a checked and an unchecked background
 * that it reads from the theme when it is built. setChecked stores the state and swaps the
 * drawables, and it calls the listener only when the box becomes checked. toggle flips the state
 * through setChecked. When both theme drawables are plain colors, a check-mark image is drawn over
 * the checked background.
 */
package com.meituan.epassport.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.meituan.epassport.R;
import com.meituan.epassport.theme.BizThemeManager;

public class BizCheckBox extends AppCompatImageView implements Checkable {
    private boolean mChecked;
    private Drawable mCheckedBackgroundDrawable, mUnCheckedBackgroundDrawable;
    private int mCheckedBackgroundRes = 0, mUnCheckedBackgroundRes = 0;
    private OnCheckBoxClickListener mOnCheckBoxClickListener;

    public BizCheckBox(Context context) {
        this(context, null);
    }

    public BizCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Both shorter constructors end here, so the theme drawables are loaded whichever constructor
     * is used.
     */
    public BizCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBizCheckBox();
    }

    public OnCheckBoxClickListener getOnCheckBoxClickListener() {
        return mOnCheckBoxClickListener;
    }

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener onCheckBoxClickListener) {
        this.mOnCheckBoxClickListener = onCheckBoxClickListener;
    }

    public int getCheckedBackgroundRes() {
        return mCheckedBackgroundRes;
    }

    /**
     * Only the stored id changes: the drawables used by setCheckedBackground and
     * setUncheckedBackground were resolved in initBizCheckBox and are not reloaded here.
     */
    public void setCheckedBackgroundRes(int checkedResource) {
        this.mCheckedBackgroundRes = checkedResource;
    }

    public int getUnCheckedBackgroundRes() {
        return mUnCheckedBackgroundRes;
    }

    public void setUnCheckedBackgroundRes(int unCheckedResource) {
        this.mUnCheckedBackgroundRes = unCheckedResource;
    }

    private void initBizCheckBox() {
        mUnCheckedBackgroundRes = BizThemeManager.THEME.getUncheckedDrawableResId();
        mCheckedBackgroundRes = BizThemeManager.THEME.getCheckedDrawableResId();
        // An id of 0 means the theme gives no drawable, so the field stays null and
        // setBackgroundDrawable(null) later clears the background.
        mUnCheckedBackgroundDrawable = mUnCheckedBackgroundRes == 0 ? null : ContextCompat.getDrawable
                (getContext(), mUnCheckedBackgroundRes);
        mCheckedBackgroundDrawable = mCheckedBackgroundRes == 0 ? null :
                ContextCompat.getDrawable(getContext(), mCheckedBackgroundRes);
        // The view starts with the unchecked look, which matches mChecked defaulting to false.
        setBackgroundResource(mUnCheckedBackgroundRes);
    }

    /**
     * True only when both drawables are ColorDrawable, and a null drawable fails instanceof.
     */
    public boolean isColorDrawable() {
        return mUnCheckedBackgroundDrawable instanceof ColorDrawable &&
                mCheckedBackgroundDrawable instanceof ColorDrawable;
    }

    public void setCheckedBackground() {
        if (isColorDrawable()) {
            // A flat color carries no mark, so the check icon is set as the image on top of it.
            setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.biz_ic_checked));
        }
        setBackgroundDrawable(mCheckedBackgroundDrawable);
    }

    public void setUncheckedBackground() {
        setBackgroundDrawable(mUnCheckedBackgroundDrawable);
        // Clears any check icon added by setCheckedBackground.
        setImageDrawable(null);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.mChecked = checked;
        if (mChecked) {
            setCheckedBackground();
            // Fires on every setChecked(true), even if the box was already checked, and never on
            // unchecking.
            if (getOnCheckBoxClickListener() != null) {
                mOnCheckBoxClickListener.OnClick();
            }
        } else {
            setUncheckedBackground();
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    public interface OnCheckBoxClickListener {
        void OnClick();
    }

}
