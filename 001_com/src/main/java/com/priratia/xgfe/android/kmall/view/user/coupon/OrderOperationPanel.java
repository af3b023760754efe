/*
 * Shows a wrapping row of tappable text buttons, one for each order operation, and reports taps to
 * a single listener. setOperations empties the panel and then adds each non-null operation in list
 * order. createButton styles each button, and addButton stores the operation id on the button as a
 * view tag. The click handler reads that tag back and passes it to the listener.
 */
package com.priratia.xgfe.android.kmall.view.user.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.vo.config.OrderOrderOperation;

import butterknife.internal.DebouncingOnClickListener;

import java.util.List;

public class OrderOperationPanel extends FlexboxLayout {
    /**
     * Sizes in pixels, converted from dp. Every constructor sets the same four values, so the
     * panel looks the same whether it is built in code or inflated from XML.
     */
    private int minWidth;
    private int minHeight;
    private int paddingHorizontal;
    private int paddingVertical;

    /**
     * Read when a tap happens, not when a button is added, so a listener set later still applies
     * to existing buttons. While it is null, taps are ignored.
     */
    private PanelItemClickListener listener;

    public OrderOperationPanel(Context context) {
        super(context);
        minWidth = DisplayUtil.dpToPx(getContext(), 80);
        minHeight = DisplayUtil.dpToPx(getContext(), 30);
        paddingHorizontal = DisplayUtil.dpToPx(getContext(), 12);
        paddingVertical = DisplayUtil.dpToPx(getContext(), 5);
    }

    public OrderOperationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        minWidth = DisplayUtil.dpToPx(getContext(), 80);
        minHeight = DisplayUtil.dpToPx(getContext(), 30);
        paddingHorizontal = DisplayUtil.dpToPx(getContext(), 12);
        paddingVertical = DisplayUtil.dpToPx(getContext(), 5);
    }

    public OrderOperationPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        minWidth = DisplayUtil.dpToPx(getContext(), 80);
        minHeight = DisplayUtil.dpToPx(getContext(), 30);
        paddingHorizontal = DisplayUtil.dpToPx(getContext(), 12);
        paddingVertical = DisplayUtil.dpToPx(getContext(), 5);
    }

    private TextView createButton(int operationId) {
        TextView textView = new TextView(getContext());
        // This is FlexboxLayout's nested LayoutParams. Wrap-content in both directions lets a
        // button grow with its title, but never below the minimum width and height set above.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        // A plain float size is taken in sp, so it scales with the user's font setting.
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(minHeight);
        textView.setMinWidth(minWidth);
        textView.setLayoutParams(layoutParams);

        // Operation id 2 gets the filled red style with white text; every other id gets the white
        // bordered style with black text.
        if (operationId == 2) {

            textView.setTextColor(getResources().getColor(R.color.textWhite));
            textView.setBackgroundResource(R.drawable.button_rounded_rectangle_red);
        } else {
            textView.setTextColor(getResources().getColor(R.color.textBlack));
            textView.setBackgroundResource(R.drawable.button_rounded_rectangle_border_white);
        }

        return textView;
    }

    public void clear() {
        removeAllViews();
    }

    public final void addOperation(OrderOrderOperation.Operation operation) {
        // The operation must be non-null. addOperations filters out nulls before calling this.
        addButton(operation.getTitle(), operation.getOperate());
    }

    public void addButton(String title, int operationId) {
        TextView textView = createButton(operationId);
        textView.setText(title);
        // The id travels with the view, so one handler shape serves every button and reads the id
        // at click time.
        textView.setTag(R.id.tag_order_operation_id, operationId);
        // The debouncing listener drops rapid repeat taps, so one quick double tap does not fire
        // the operation twice.
        textView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    TextView tv = (TextView) v;
                    // The tag was stored as a boxed int in this method and is unboxed here for the
                    // listener's int parameter.
                    listener.onPanelItemClick(OrderOperationPanel.this, tv, (Integer) v.getTag(R.id.tag_order_operation_id));
                }
            }
        });
        this.addView(textView);
    }

    public void addOperations(List<OrderOrderOperation.Operation> list) {
        // Null entries are skipped, and the rest are appended after any buttons already present.
        // Calling this twice with the same list shows each button twice.
        com.annimon.stream.i.a(list).a(operation -> operation != null).a(this::addOperation);
    }

    public void setOperations(List<OrderOrderOperation.Operation> list) {
        // Clearing first makes this replace the buttons instead of appending to them.
        clear();
        addOperations(list);
    }

    public Object getInnerTag() {
        // Uses its own tag key, separate from the per-button operation id key, so callers can
        // attach data to the panel without using the plain getTag slot.
        return getTag(R.id.tag_order_operation_panel_id);
    }


    public void setInnerTag(Object tag) {
        setTag(R.id.tag_order_operation_panel_id, tag);
    }

    public void setOnPanelItemClickListener(PanelItemClickListener listener) {
        this.listener = listener;
    }

    public interface PanelItemClickListener {
        void onPanelItemClick(OrderOperationPanel panel, TextView textView, int operationId);
    }


}
