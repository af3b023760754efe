/*
 * A ViewPager whose height follows its current page. onMeasure picks the non-decor child whose
 * stored adapter position equals the current item, measures it with unbounded height and fixes the
 * pager to that height. A page-selected listener registered in each constructor calls
 * requestLayout, so the height is measured again for each newly selected page. Each child's
 * position is read by reflection from the support library's LayoutParams. Touch handling is the
 * stock one, except that an IllegalArgumentException from it is caught and the event is reported
 * as not handled.
 */
package com.meituan.epassport.core.view.basis;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class WrapContentViewPager extends ViewPager {

    public static ChangeQuickRedirect changeQuickRedirect;
    public WrapContentViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "554bea248d617addfc04c8b48006ef0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "554bea248d617addfc04c8b48006ef0a");
        } else {
            registerPageListener();
        }
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c831bc56bc7e1ea98cfa41da794c61cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c831bc56bc7e1ea98cfa41da794c61cd");
        } else {
            registerPageListener();
        }
    }

    private void registerPageListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e3bda9a8443a13c982c3a59f4c698a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e3bda9a8443a13c982c3a59f4c698a5");
        } else {
            addOnPageChangeListener(new SimpleOnPageChangeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a885d5f9cee7cb103a38bca9fd2d8087", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a885d5f9cee7cb103a38bca9fd2d8087");
                    } else {
                        // Forces a new measure pass, so onMeasure recomputes the height from the
                        // newly current item.
                        requestLayout();
                    }
                }

            });
        }
    }

    // Sizes the pager to the height of the current page
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "28bb14cdf8233e4eb3f50074c1f71061", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "28bb14cdf8233e4eb3f50074c1f71061");
        } else {
            // Pages are added and removed as the pager scrolls, so the child index need not match
            // the adapter position: the current page is the child the pager placed at that position.
            View child = null;
            for (int i = 0; i < getChildCount(); i++) {
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                // Decor views are skipped. If several children match, the last one in child order
                // wins.
                if (!lp.isDecor && positionOf(lp) == getCurrentItem()) {
                    child = getChildAt(i);
                }
            }
            if (child != null) {
                // An UNSPECIFIED height lets the page report its full natural height, while the
                // width spec passes through unchanged. Example: a page that measures 240 px tall
                // makes the pager's height spec EXACTLY 240.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }
            // With no page at that position, for example an empty adapter, the incoming height spec
            // is used unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    // The support ViewPager keeps each page's adapter position in its layout params, in a field
    // of package access, looked up once; -1 when it can't be read.
    private static Field position;

    /**
     * Looks the Field up once and keeps it in a static. If the lookup or read throws, it returns
     * -1, which matches no non-negative current item, so onMeasure then keeps the incoming height
     * spec.
     */
    private static int positionOf(LayoutParams lp) {
        try {
            if (position == null) {
                position = LayoutParams.class.getDeclaredField("position");
                // The field has package access, so access checks are switched off before it is
                // read.
                position.setAccessible(true);
            }
            return position.getInt(lp);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "225d309d86e824be2acd8493c47ca391", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "225d309d86e824be2acd8493c47ca391");
        } else {
            // An IllegalArgumentException from the stock handler is printed, and the event is
            // reported as not consumed instead of being rethrown.
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "5bf14eb9f6081867ac60b664f04f6411", 4611686018427387904L)) {
            return  (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "5bf14eb9f6081867ac60b664f04f6411");
        } else {
            // The same guard for interception: on that exception the pager does not intercept,
            // which leaves the event to its children.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
