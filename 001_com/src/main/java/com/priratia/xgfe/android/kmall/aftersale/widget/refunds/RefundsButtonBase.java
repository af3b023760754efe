/*
 * Base for a quantity control that steps an item count up or down within limits and redraws after
 * each change. Every constructor creates an empty RefundsData and then inflates the layout a
 * subclass names through getLayout, after which bindViews lets the subclass wire its views.
 * increment and decrement compute the next or previous count from the stored data, clamp it to
 * 1..100 in setItemCount and call the subclass's updateView. setData swaps in new data and
 * redraws, and the two track methods report a click that carries the order number.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.refunds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class RefundsButtonBase extends FrameLayout {
    /**
     * patchRedirect
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * data
     */
    private RefundsData data;
    /**
     * orderNo
     */
    private String orderNo;

    /**
     * RefundsButtonBase
     * @param context context
     */
    public RefundsButtonBase(Context context) {
        super(context);
        if (!PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "", 4611686018427387904L)) {
            // Data is created before inflating so that any getter reached from getLayout or
            // bindViews finds a non-null object whose null fields read as count 1, minimum 1 and
            // maximum 100.
            data = new RefundsData();
            inflateLayout();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "");
    }

    /**
     * RefundsButtonBase
     * @param context context
     * @param attrs attrs
     */
    public RefundsButtonBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "", 4611686018427387904L)) {
            data = new RefundsData();
            inflateLayout();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "");
    }

    /**
     * RefundsButtonBase
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public RefundsButtonBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "", 4611686018427387904L)) {
            data = new RefundsData();
            inflateLayout();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "");
    }

    /**
     * inflateLayout
     */
    public void inflateLayout() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            // Adds the subclass layout as children of this frame; because this runs inside the
            // base constructor, subclass overrides of getLayout and bindViews execute before the
            // subclass's own field initializers have run.
            inflate(getContext(), getLayout(), this);
            bindViews();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
    }

    public void setData(RefundsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "");
            return;
        }

        // data 不进行非空属性校验
        if(data != null){
            // Reached only for a non-null argument, so data never becomes null through setData;
            // fields inside it may still be null and are defaulted by the getters.
            this.data = data;
            updateView();
        }
    }

    /**
     * @return RefundsData
     */
    public RefundsData getData() {
        return data;
    }

    public void setOrderNo(String orderNo) {
        // Only stored for the click reports; setting it does not redraw.
        this.orderNo = orderNo;
    }

    public void increment() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            // The stepped value passes through setItemCount, which also redraws.
            setItemCount(getNextCount());
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
    }

    public void decrement() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)){
            setItemCount(getPreviousCount());
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
    }

    /**
     * getNextCount
     * @return the next count
     */
    private int getNextCount() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            // A zero or negative count jumps to the minimum; otherwise the count rises by one
            // until it reaches maxNum. Example: minNum null, maxNum 5, so count 0 gives 1, count 3
            // gives 4 and count 5 stays 5.
            if (getRefundsItemCount() <= 0) {
                return getMinNum();
            }
            if (getRefundsItemCount() < getMaxNum()) {
                return getRefundsItemCount() + 1;
            }
            // A count already above the maximum, such as 7 with maxNum 5, is pulled back to 5.
            return getMaxNum();
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "")).intValue();
    }

    /**
     * getPreviousCount
     * @return the previous count
     */
    private int getPreviousCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "")).intValue();
        } else if (getRefundsItemCount() > getMinNum()) {
            return getRefundsItemCount() - 1;
        } else {
            return getMinNum();
        }

    }

    /**
     * getMinNum
     * @return min num
     */
    public int getMinNum() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "")).intValue();
        }
        // A null, zero or negative minNum falls back to 1.
        return (data.minNum == null || data.minNum.intValue() <= 0) ? 1 : data.minNum.intValue();
    }

    /**
     * getMaxNum
     * @return max num
     */
    public int getMaxNum() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "")).intValue();
        } else {
            // A null, zero or negative maxNum falls back to 100.
            return (data.maxNum == null || data.maxNum.intValue() <= 0) ? 100 : data.maxNum.intValue();
        }
    }

    /**
     * getRefundsItemCount
     * @return refunds item count
     */
    public final int getRefundsItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "")).intValue();
        } else {
            // A null itemCount reads as 1; a stored zero or negative value is returned as is,
            // which getNextCount treats as below the minimum.
            return data.itemCount == null ? 1 : data.itemCount.intValue();
        }
    }

    /**
     * setItemCount
     * @param itemCount itemCount
     */
    private void setItemCount(int itemCount) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(itemCount)}, this, patchRedirect, false, "", 4611686018427387904L)) {
            // Clamps to 1..100 whatever the data limits say: with maxNum 150 and count 100,
            // getNextCount gives 101 and this stores 100; the int result is autoboxed into the
            // public Integer field.
            data.itemCount = Math.min(Math.max(itemCount, 1), 100);
            updateView();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(itemCount)}, this, patchRedirect, false, "");
    }

    /**
     * trackAddEvent
     */
    public void trackAddEvent() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            // Wraps the order number in an inner map, nests that under the outer map and reports a
            // click on this view; orderNo is null if setOrderNo was never called.
            Map<String, Object> labInfo = ReportHelper.buildMap("", (Object) orderNo);
            Map<String, Object> map = new HashMap<>();
            map.put("", labInfo);
            ReportHelper.reportClick(this, "", "", map);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
    }

    /**
     * trackRemoveEvent
     */
    public void trackRemoveEvent() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            // Builds the same payload as trackAddEvent from the same order number.
            Map<String, Object> labInfo = ReportHelper.buildMap("", (Object) orderNo);
            Map<String, Object> map = new HashMap<>();
            map.put("", labInfo);
            ReportHelper.reportClick(this, "", "", map);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
    }

    /**
     * @return int
     */
    public abstract int getLayout();

    /**
     * updateView
     */
    public abstract void updateView();

    /**
     * Called once the layout is inflated, for a subclass to find and wire its views.
     */
    public void bindViews() {
    }

    /**
     * Item count and its allowed range for a refund entry.
     */
    public static class RefundsData {
        /**
         * minNum
         */
        public Integer minNum = null;
        /**
         * maxNum
         */
        public Integer maxNum = null;
        /**
         * itemCount
         */
        public Integer itemCount = null;

        /**
         * RefundsData
         */
        public RefundsData() {
        }

        /**
         * RefundsData
         * @param itemCount itemCount
         * @param minNum minNum
         * @param maxNum maxNum
         */
        public RefundsData(Integer itemCount, Integer minNum, Integer maxNum) {
            // Values are stored as given, including nulls and out-of-range numbers; the getters of
            // the enclosing view apply the defaults when reading them.
            this.itemCount = itemCount;
            this.minNum = minNum;
            this.maxNum = maxNum;
        }
    }
}
