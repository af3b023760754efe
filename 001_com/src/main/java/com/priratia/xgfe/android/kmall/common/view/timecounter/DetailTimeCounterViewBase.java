/*
 * Time counter variant for the detail screen that supplies its own layout and paints plain solid
 * colors from the inherited color fields. refresh splits the views into two groups: the hour,
 * minute and second fields take timeColor text on timeBackGroundColor, and the two separator
 * fields take symbolColor text on symbolBackGroundColor. The constructors only forward their
 * arguments to the base class.
 */
package com.priratia.xgfe.android.kmall.common.view.timecounter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class DetailTimeCounterViewBase extends TimeCounterViewBase {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void refresh() {
        // A patch registered in patchRedirect takes over the call; otherwise the body below runs.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c1bda7e29879f41621456732f8c4b3a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c1bda7e29879f41621456732f8c4b3a7", new Class[0], Void.TYPE);
            return;
        }
        tvHour.setTextColor(timeColor);
        tvMin.setTextColor(timeColor);
        tvSec.setTextColor(timeColor);
        tvSymbol1.setTextColor(symbolColor);
        tvSymbol2.setTextColor(symbolColor);

        tvHour.setBackgroundColor(timeBackGroundColor);
        tvMin.setBackgroundColor(timeBackGroundColor);
        tvSec.setBackgroundColor(timeBackGroundColor);
        tvSymbol1.setBackgroundColor(symbolBackGroundColor);
        tvSymbol2.setBackgroundColor(symbolBackGroundColor);
    }

    @Override
    public int getLayout() {
        return R.layout.view_time_counter_detail;
    }

    /**
     * Each constructor forwards to the matching base constructor and adds no setup of its own.
     */
    public DetailTimeCounterViewBase(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "95836ce18fd722e0c72bc4d702b5df79", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "95836ce18fd722e0c72bc4d702b5df79", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public DetailTimeCounterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "bb66105ed3ca69312403777c5c6eb4df", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "bb66105ed3ca69312403777c5c6eb4df", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public DetailTimeCounterViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "0a5a62869ae2ee27905e9a51ecf3d831", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "0a5a62869ae2ee27905e9a51ecf3d831", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the Lollipop target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DetailTimeCounterViewBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "5a58cc2a17452b007820655978bef1a4", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "5a58cc2a17452b007820655978bef1a4", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }
}
