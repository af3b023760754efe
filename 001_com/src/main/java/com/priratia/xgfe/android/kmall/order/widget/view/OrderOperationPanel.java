/*
 * Builds a wrapping flex row of text buttons, one for each order operation. Callers pass a list to
 * setOperations, which removes the current buttons and then appends one button for each non-null
 * entry, in list order. Each button is styled by its operation code and tagged with that code. A
 * debounced click hands the panel, the button and the code to the listener set with
 * setOnPanelItemClickListener. setInnerTag can attach any object to the panel, so the listener can
 * get back the entity the panel belongs to.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.Stream;
import com.google.android.flexbox.FlexboxLayout;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.vo.config.OrderOrderOperation;

import java.util.List;

public class OrderOperationPanel extends FlexboxLayout {
    /**
     * May be null, in which case clicks do nothing; it is read at click time, so it can be set
     * before or after buttons are added.
     */
    public OnPanelItemClickListener listener;
    /**
     * These four pixel sizes are converted from dp once per constructor; they are final, so every
     * constructor must assign all of them.
     */
    public final int minWidth;
    public final int minHeight;
    public final int paddingHorizontal;
    public final int paddingVertical;

    public OrderOperationPanel(Context context) {
        super(context);
        minWidth = DensityUtils.dpToPx(getContext(), 70.0F);
        minHeight = DensityUtils.dpToPx(getContext(), 30.0F);
        paddingHorizontal = DensityUtils.dpToPx(getContext(), 6.0F);
        paddingVertical = DensityUtils.dpToPx(getContext(), 5.0F);
    }

    public OrderOperationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        minWidth = DensityUtils.dpToPx(getContext(), 70.0F);
        minHeight = DensityUtils.dpToPx(getContext(), 30.0F);
        paddingHorizontal = DensityUtils.dpToPx(getContext(), 6.0F);
        paddingVertical = DensityUtils.dpToPx(getContext(), 5.0F);
    }

    public OrderOperationPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minWidth = DensityUtils.dpToPx(getContext(), 70.0F);
        minHeight = DensityUtils.dpToPx(getContext(), 30.0F);
        paddingHorizontal = DensityUtils.dpToPx(getContext(), 6.0F);
        paddingVertical = DensityUtils.dpToPx(getContext(), 5.0F);
    }

    public interface OnPanelItemClickListener {
        /**
         * operate is the code stored on the clicked button, not its position in the panel.
         */
        void onItemClick(@NonNull OrderOperationPanel panel, @NonNull TextView item, int operate);
    }

    /**
     * 设置该面板对应的实体
     */
    public void setInnerTag(Object value) {
        // Stores the value under its own key, so it never overwrites the plain tag from setTag().
        setTag(R.id.tag_order_operation_panel_id, value);
    }

    public Object getInnerTag() {
        return getTag(R.id.tag_order_operation_panel_id);
    }

    private TextView createItemView(int operate) {
        TextView view = new TextView(getContext());
        // This LayoutParams resolves to FlexboxLayout's own nested class, which is the type this
        // container expects for its children.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(minHeight);
        view.setMinWidth(minWidth);
        view.setLayoutParams(params);
        // operation 3: red outline; 1, 5, 7, 10, 12: white outline; others: solid red
        switch (operate) {
            case 3:
                view.setTextColor(getResources().getColor(R.color.color_ff3b0a));
                view.setBackgroundResource(R.drawable.shape_rounded_rectangle_border_4dp_red);
                return view;
            case 1:
            case 7:
            case 5:
            case 10:
            case 12:
                view.setTextColor(getResources().getColor(R.color.textBlack));
                view.setBackgroundResource(R.drawable.shape_rounded_rectangle_border_4dp_white);
                return view;
            default:
                view.setTextColor(getResources().getColor(R.color.textWhite));
                view.setBackgroundResource(R.drawable.shape_rounded_rectangle_4dp_red);
                return view;
        }
    }

    public void setOnPanelItemClickListener(OnPanelItemClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("TypeForceCastDetector")
    public void addOperationView(String name, int operate) {
        TextView view = createItemView(operate);
        view.setText(name);
        // The code is boxed to an Integer here, and the click handler unboxes it, so this tag must
        // stay an int.
        view.setTag(R.id.tag_order_operation_id, operate);
        // ButterKnife's debouncing listener drops repeated taps that come in a quick burst, so a
        // double tap triggers the operation once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (listener != null) {
                    // The view passed to doClick is the button this listener is on, so casting it
                    // to TextView and reading its tag always succeeds.
                    listener.onItemClick(OrderOperationPanel.this, (TextView) view, (int) view.getTag(R.id.tag_order_operation_id));
                }
            }
        });
        // Buttons are appended, so the order of calls is the order on screen.
        addView(view);
    }

    public void addOperations(List<OrderOrderOperation.Operation> operations) {
        Stream.of(operations)
                .filter(operation -> operation != null)
                .forEach(this::addOperation);
    }

    public final void addOperation(OrderOrderOperation.Operation operation) {
        // There is no null check here, so passing null throws a NullPointerException; only
        // addOperations filters out nulls.
        addOperationView(operation.getTitle(), operation.getOperate());
    }

    public void setOperations(List<OrderOrderOperation.Operation> operations) {
        // Clearing first makes repeated calls replace the buttons instead of adding to them.
        clearOperations();
        addOperations(operations);
    }

    public void clearOperations() {
        // This removes every child of the panel, not only the buttons added through these methods.
        removeAllViews();
    }
}
