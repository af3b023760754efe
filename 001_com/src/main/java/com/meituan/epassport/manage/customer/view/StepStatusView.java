/*
 * Draws a three-item progress indicator. The constructor reads a step index from the layout
 * attributes and inflates three StepItemView children. In the same pass it marks each child as
 * completed, selected or unselected and styles it as first, middle or last. The index is read and
 * applied once, at construction; later the text setters only change the label of the matching
 * child. Every method, and the three-argument constructor, checks PatchProxy before its own body;
 * when a replacement is reported, it dispatches its arguments there and skips the body.
 */
package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class StepStatusView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StepItemView stepOne;
    public StepItemView stepTwo;
    public StepItemView stepThree;
    /**
     * Index of the current step, 0 to 2 for a drawn state. It is only read by refreshStatus, which
     * runs from the constructor, so assigning it later does not redraw the items.
     */
    public int step;

    static {
        b.c(1118224026361348053L);
    }

    /**
     * Used when the view is inflated from XML. It delegates with defStyleAttr 0, so by the time
     * the PatchProxy check below runs, the three-argument constructor has already inflated and
     * drawn the view.
     */
    public StepStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15049127)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15049127);
        }
    }

    public StepStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3098697)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3098697);
            return;
        }
        // initView must run first: it sets step and looks up the three children that refreshStatus
        // dereferences.
        initView(attrs);
        refreshStatus();
    }

    private void initView(AttributeSet attrs) {
        Object[] objArr = {attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2828009)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2828009);
            return;
        }
        // current step index comes from the viewTag attribute
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.viewTag});
        // A missing attribute gives 0, so the first item is selected by default; for example
        // viewTag="1" marks the first item completed and the second selected.
        this.step = a.getInteger(0, 0);
        a.recycle();
        // Attaching to this view (last argument true) places the layout's children under this
        // ConstraintLayout, which is what lets the lookups below find them.
        LayoutInflater.from(getContext()).inflate(b.d(R.layout.step_status_view), this, true);
        // The layout must hold StepItemView children with ids step_one, step_two and step_three; a
        // missing id leaves the field null for refreshStatus to dereference.
        this.stepOne = (StepItemView) findViewById(R.id.step_one);
        this.stepTwo = (StepItemView) findViewById(R.id.step_two);
        this.stepThree = (StepItemView) findViewById(R.id.step_three);
    }

    private void refreshStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3743200)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3743200);
            return;
        }
        // It is set before the switch, so an out-of-range step still leaves the view shown.
        setVisibility(View.VISIBLE);
        // Each drawn case sets all three statuses: items before step are COMPLETED, the item at
        // step is SELECTED and items after it are UNSELECTED. Shape calls are made only where
        // written, so for step 2 the first two items keep the shape the layout gave them.
        switch (this.step) {
            case 0:
                this.stepOne.showAsFirst();
                this.stepOne.setStatus(StepStatus.SELECTED);
                this.stepTwo.showAsMiddle();
                this.stepTwo.setStatus(StepStatus.UNSELECTED);
                this.stepThree.showAsLast();
                this.stepThree.setStatus(StepStatus.UNSELECTED);
                return;
            case 1:
                this.stepOne.setStatus(StepStatus.COMPLETED);
                this.stepTwo.showAsMiddle();
                this.stepTwo.setStatus(StepStatus.SELECTED);
                this.stepThree.showAsLast();
                this.stepThree.setStatus(StepStatus.UNSELECTED);
                return;
            case 2:
                this.stepOne.setStatus(StepStatus.COMPLETED);
                this.stepTwo.setStatus(StepStatus.COMPLETED);
                this.stepThree.showAsLast();
                this.stepThree.setStatus(StepStatus.SELECTED);
                return;
            // Any other value, such as -1 or 3, updates no item and leaves the children as
            // inflated.
            default:
                return;
        }
    }

    /**
     * Takes a string resource id and forwards it to the first item; the status and shape set at
     * construction stay as they are.
     */
    public void setFirstStepText(@StringRes int id) {
        Object[] objArr = {Integer.valueOf(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14130821)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14130821);
        } else {
            this.stepOne.setText(id);
        }
    }

    public void setSecondStepText(@StringRes int id) {
        Object[] objArr = {Integer.valueOf(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9409572)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9409572);
        } else {
            this.stepTwo.setText(id);
        }
    }

    public void setThirdStepText(@StringRes int id) {
        Object[] objArr = {Integer.valueOf(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1983663)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1983663);
        } else {
            this.stepThree.setText(id);
        }
    }

    /**
     * The String overloads forward the text as given to the matching item, without checking it for
     * null or empty.
     */
    public void setFirstStepText(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13799861)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13799861);
        } else {
            this.stepOne.setText(text);
        }
    }

    public void setSecondStepText(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2532309)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2532309);
        } else {
            this.stepTwo.setText(text);
        }
    }

    public void setThirdStepText(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2462739)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2462739);
        } else {
            this.stepThree.setText(text);
        }
    }
}
