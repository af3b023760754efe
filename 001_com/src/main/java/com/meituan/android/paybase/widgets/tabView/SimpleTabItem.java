/*
 * Renders one tab as a label with an underline, inflated from a layout into this RelativeLayout,
 * and switches between selected and unselected looks on request. initView, reached through the
 * three-argument constructor that the shorter ones chain to, caches the label, the underline and
 * the label's TextPaint. setTabSelected then sets bold text, label color and underline visibility
 * together, so the three agree after each call.
 */
package com.meituan.android.paybase.widgets.tabView;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleTabItem extends RelativeLayout implements TabItem {

    /**
     * Static redirect hook read by the PatchProxy checks that open the constructors and methods.
     */
    public static ChangeQuickRedirect patchRedirect;
    private TextView label;
    private ImageView underline;
    /**
     * The paint the label draws with, kept so bold can be toggled without restyling the TextView.
     */
    private TextPaint labelPaint;

    public SimpleTabItem(Context context) {
        // Runs after the chained constructor, so initView has already executed by the time this
        // check is made.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "f8fced4244c3f623f01ec479a78b445b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "f8fced4244c3f623f01ec479a78b445b", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SimpleTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "73f984b4e8ee564f6bcc82d70c071fac", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "73f984b4e8ee564f6bcc82d70c071fac", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SimpleTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "324b52faab7d4d268fa817a0df14da50", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "324b52faab7d4d268fa817a0df14da50", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d659606e2fa5795b2f7c9cc6ca81c6d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d659606e2fa5795b2f7c9cc6ca81c6d3", new Class[0], Void.TYPE);
        } else {
            // Inflating into this makes the layout's views children of the tab item itself; the
            // ids looked up next must exist in that layout or the fields end up null.
            LayoutInflater.from(getContext()).inflate(R.layout.paybase__tab_item, this);
            label = (TextView) findViewById(R.id.tab_item_name);
            underline = (ImageView) findViewById(R.id.tab_item_underline);
            // Read once here; setTabSelected relies on it, so initView must run before any
            // selection change.
            labelPaint = label.getPaint();
        }
    }

    @Override
    public void setTabSelected(boolean isSelected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "2f22156bfabcc7da55e5936b155f70a7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "2f22156bfabcc7da55e5936b155f70a7", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isSelected) {
            labelPaint.setFakeBoldText(true);
            // setTextColor also redraws the label, which picks up the fake-bold change made on the
            // paint just before.
            label.setTextColor(getResources().getColor(R.color.paybase__base_green));
            underline.setVisibility(VISIBLE);
        } else {
            labelPaint.setFakeBoldText(false);
            underline.setVisibility(GONE);
            // In this branch the color is set last, still after the bold change, so the redraw
            // shows plain text.
            label.setTextColor(getResources().getColor(R.color.paybase__text_color_3));
        }
    }

}
