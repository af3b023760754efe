/*
 * Shows a drop-down arrow that lets the user pick an international dialing code from
 * CountryCodes.INTER_CODES. XML attributes name a text view that displays the chosen code and an
 * anchor for the popup. Both are looked up once, on the first global layout, by walking up the
 * parent chain, and the text view gets the default code at that moment. A throttled tap on the
 * arrow toggles a PopupListWindow that is built on first use. Picking an item writes its text into
 * the display view and passes the parsed code to the registered listener, while the arrow rotates
 * as the popup opens and closes.
 */
package com.meituan.epassport.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.R;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

public class InterCodeChoiceView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved from anchorViewId on first layout; if it is still null when the popup is built, the
     * parent view is used as the anchor.
     */
    private View anchorView;
    private int anchorViewId;
    private ImageView arrowView;
    /**
     * Checked at click time, so taps are ignored while it is false; it comes from
     * iccv_interCodeEnable.
     */
    private boolean enabled = true;
    /**
     * Pixel offset from XML, handed to the popup's setup; it is 0 when the attribute is absent.
     */
    private int horizontalOffset;
    /**
     * Built on the first tap and reused afterwards; stays null when the context is not a
     * FragmentActivity.
     */
    private PopupListWindow popupWindow;
    private InterCodeSelectListener selectListener;
    /**
     * Used both when the popup items are created and on every toggle call.
     */
    private boolean showSelector;
    private int showViewId;
    private TextView showTextView;
    /**
     * Holds the arrow's click subscription; it must exist before init runs, because init ends in
     * bindClickEvents, which adds to it.
     */
    private CompositeSubscription subscriptions;
    private int verticalOffset;

    /**
     * Receives the int that CountryCodes.parseInterCode produces from the selected item's text.
     */
    public interface InterCodeSelectListener {
        void onSelected(int code);
    }

    public InterCodeChoiceView(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Same PatchProxy guard as in every method below: a reported replacement takes the call
        // and the original body is skipped.
        if (PatchProxy.isSupport(args, this, redirect, false, "fcfa7b8388e73f85b7bb44b63075444f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fcfa7b8388e73f85b7bb44b63075444f");
            return;
        }
        this.subscriptions = new CompositeSubscription();
        // Programmatic construction passes no attributes, so none of the XML settings are read.
        init(context, null);
    }

    public InterCodeChoiceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "89d0d2a6ec6e72089ce59b769eca57e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "89d0d2a6ec6e72089ce59b769eca57e1");
            return;
        }
        this.subscriptions = new CompositeSubscription();
        init(context, attributeSet);
    }

    public InterCodeChoiceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] args = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "111a585df4b31280e9e7dddd3dbca621", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "111a585df4b31280e9e7dddd3dbca621");
            return;
        }
        this.subscriptions = new CompositeSubscription();
        init(context, attributeSet);
    }

    /**
     * Reads the XML settings, registers a one-shot layout listener that resolves the linked views,
     * and then inflates the arrow and binds its clicks; inflation must come first because
     * bindClickEvents subscribes to arrowView.
     */
    private void init(Context context, AttributeSet attributeSet) {
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fae4b76a5fca20f376fc0a5cf502dc60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fae4b76a5fca20f376fc0a5cf502dc60");
            return;
        }
        // Without XML attributes, enabled keeps its field default of true, matching the XML
        // default.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.InterCodeChoiceView);
            // A missing id becomes -1, which the layout listener treats as "not set"; missing
            // offsets become 0 and showSelector becomes false.
            this.showViewId = obtainStyledAttributes.getResourceId(R.styleable.InterCodeChoiceView_iccv_interCodeShowView, -1);
            this.anchorViewId = obtainStyledAttributes.getResourceId(R.styleable.InterCodeChoiceView_iccv_interCodeAnchorView, -1);
            this.horizontalOffset = obtainStyledAttributes.getDimensionPixelSize(R.styleable.InterCodeChoiceView_iccv_interCodeHorizontalOffset, 0);
            this.verticalOffset = obtainStyledAttributes.getDimensionPixelSize(R.styleable.InterCodeChoiceView_iccv_interCodeVerticalOffset, 0);
            this.enabled = obtainStyledAttributes.getBoolean(R.styleable.InterCodeChoiceView_iccv_interCodeEnable, true);
            this.showSelector = obtainStyledAttributes.getBoolean(R.styleable.InterCodeChoiceView_iccv_interCodeShowSelector, false);
            obtainStyledAttributes.recycle();
        }
        // The lookups are deferred to the first layout because the linked views sit in ancestors
        // or siblings, which getParent cannot reach until this view is in the hierarchy.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onGlobalLayout() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "12a6c452dfc8af225fdf668958a69639", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "12a6c452dfc8af225fdf668958a69639");
                    return;
                }
                if (InterCodeChoiceView.this.showViewId != -1) {
                    InterCodeChoiceView interCodeChoiceView = InterCodeChoiceView.this;
                    // The search starts at the parent, so the display view can be a sibling or sit
                    // anywhere under a nearer ancestor.
                    interCodeChoiceView.showTextView = (TextView) interCodeChoiceView.findViewInParents(interCodeChoiceView.getParent(), InterCodeChoiceView.this.showViewId, TextView.class);
                }
                if (InterCodeChoiceView.this.showTextView != null) {
                    // The default code is shown only here; after this, only popup selections
                    // change the text.
                    InterCodeChoiceView.this.showTextView.setText(CountryCodes.getDefaultInterCode());
                }
                if (InterCodeChoiceView.this.anchorViewId != -1) {
                    InterCodeChoiceView interCodeChoiceView2 = InterCodeChoiceView.this;
                    // The anchor is looked up as a ViewGroup, so an id naming a plain view yields
                    // null and the popup falls back to the parent.
                    interCodeChoiceView2.anchorView = (View) interCodeChoiceView2.findViewInParents(interCodeChoiceView2.getParent(), InterCodeChoiceView.this.anchorViewId, ViewGroup.class);
                }
                // Removing the listener after the first pass stops the lookups from repeating and
                // stops the default code from overwriting a later selection on each layout.
                InterCodeChoiceView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Because attachToRoot is true, the inflated layout becomes a child of this frame and
        // findViewById searches that subtree.
        this.arrowView = (ImageView) LayoutInflater.from(context).inflate(R.layout.epassport_view_intercode, this, true).findViewById(R.id.epassport_view_inter_code_iv);
        bindClickEvents();
    }

    public boolean performClick() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9a2e4b17e54d3409ebdf2d565a07ba5f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "9a2e4b17e54d3409ebdf2d565a07ba5f")).booleanValue();
        }
        // Routes programmatic clicks through the arrow, so they get the same throttle and enabled
        // check as real taps.
        return this.arrowView.performClick();
    }

    private void bindClickEvents() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dfe387445fc7ade59b999163cee6bb81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "dfe387445fc7ade59b999163cee6bb81");
        } else {
            // throttleFirst passes the first tap and drops others within the next second; taps at
            // 0 ms and 400 ms toggle once, and a tap at 1200 ms toggles again.
            this.subscriptions.add(RxView.clicks(this.arrowView).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onArrowClicked));
        }
    }

    private void onArrowClicked(Void v) {
        Object[] args = {v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8f667a5313e9fbf4fa7ba9d4f268832c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8f667a5313e9fbf4fa7ba9d4f268832c");
        } else if (this.enabled) {
            togglePopup();
        }
    }

    private void togglePopup() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0fc85ed6ee61713c0fc8c7d4f2b6c522", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0fc85ed6ee61713c0fc8c7d4f2b6c522");
            return;
        }
        // createPopup can leave popupWindow null, so the second null check turns the tap into a
        // no-op rather than a crash.
        if (this.popupWindow == null) {
            createPopup();
        }
        PopupListWindow popupListWindow = this.popupWindow;
        if (popupListWindow != null) {
            popupListWindow.toggle(this.showSelector);
        }
    }

    private void createPopup() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cbb897cc6f0d8c9ce175ea42d59fff62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cbb897cc6f0d8c9ce175ea42d59fff62");
        } else if (this.popupWindow == null && (getContext() instanceof FragmentActivity)) {
            this.popupWindow = new PopupListWindow<>((FragmentActivity) getContext());
            this.popupWindow.setPopupListener(new PopupListWindow.PopupListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onShow() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "6997048a2cd2fb4fddd40d7420fbb31e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "6997048a2cd2fb4fddd40d7420fbb31e");
                        return;
                    }
                    // rotationBy is relative, so each show adds 180 degrees and each dismiss takes
                    // 180 back; a show followed by a dismiss leaves the arrow where it started.
                    InterCodeChoiceView.this.arrowView.animate().rotationBy(180.0f).start();
                }

                public void onDismiss() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "47c3e53f572c2060169d73ea18fa8ac0", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "47c3e53f572c2060169d73ea18fa8ac0");
                        return;
                    }
                    InterCodeChoiceView.this.arrowView.animate().rotationBy(-180.0f).start();
                }

                public void onItemSelected(PopupListAdapter.PopupListItem popupListItem) {
                    Object[] args = {popupListItem};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "5c03c1f392d4ea86e52dc0cd3707ab1a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "5c03c1f392d4ea86e52dc0cd3707ab1a");
                    } else if (popupListItem != null && !TextUtils.isEmpty(popupListItem.getText())) {
                        if (InterCodeChoiceView.this.showTextView != null) {
                            InterCodeChoiceView.this.showTextView.setText(popupListItem.getText());
                        }
                        if (InterCodeChoiceView.this.selectListener != null) {
                            // The listener gets the parsed int, not the displayed text, and is
                            // skipped when none is set.
                            InterCodeChoiceView.this.selectListener.onSelected(CountryCodes.parseInterCode(popupListItem.getText()));
                        }
                    }
                }
            });
            // The anchor is read only here; if the first layout has not run yet, or the anchor was
            // not found, the parent stays the anchor for the popup's whole life, since setup is
            // not repeated.
            View view = this.anchorView;
            if (view != null) {
                // The items come from the full INTER_CODES array, and showSelector is passed so
                // the items match the toggle call.
                this.popupWindow.setup(view, PopupListAdapter.createItems(Arrays.asList(CountryCodes.INTER_CODES), this.showSelector), R.layout.epassport_popup_list_item, this.horizontalOffset, this.verticalOffset);
            } else {
                this.popupWindow.setup((View) getParent(), PopupListAdapter.createItems(Arrays.asList(CountryCodes.INTER_CODES), this.showSelector), R.layout.epassport_popup_list_item, this.horizontalOffset, this.verticalOffset);
            }
        }
    }

    public void onDetachedFromWindow() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9bb35a2b1724617550e9ae97901cc9d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9bb35a2b1724617550e9ae97901cc9d0");
            return;
        }
        super.onDetachedFromWindow();
        // Ends the arrow click subscription made in init; the composite is not recreated, so taps
        // stay unbound for the rest of this view's life.
        this.subscriptions.unsubscribe();
    }

    public void setOnInterCodeSelectListener(InterCodeSelectListener interCodeSelectListener) {
        // The listener is read on each selection, so one set after the popup is built still gets
        // callbacks.
        this.selectListener = interCodeSelectListener;
    }

    // Walks up the parent chain looking for a view with the given id; returns null if the found view has another type.
    private <T> T findViewInParents(ViewParent viewParent, int id, Class<T> cls) {
        Object[] args = {viewParent, new Integer(id), cls};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d03aedfe552375c12fd3f9e41eb26924", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, this, redirect, false, "d03aedfe552375c12fd3f9e41eb26924");
        } else if (!(viewParent instanceof ViewGroup)) {
            return null;
        } else {
            // findViewById searches this ancestor's whole subtree, so the nearest ancestor
            // containing the id wins, including this view's own descendants.
            View found = ((ViewGroup) viewParent).findViewById(id);
            if (found != null) {
                // isAssignableFrom accepts subclasses, so an EditText found for TextView.class is
                // returned; a match of the wrong type ends the search instead of trying higher
                // ancestors.
                return cls.isAssignableFrom(found.getClass()) ? (T) found : null;
            }
            // Recursion goes one level per ancestor until the id is found or the top of the
            // hierarchy is reached.
            return findViewInParents(viewParent.getParent(), id, cls);
        }
    }
}
