/*
 * Builds the body of the action-sheet popup: an optional title, one row per regular item, and
 * below them the rows for items of type 2. A 2-pixel divider comes before each regular row. A
 * 10-pixel gap comes before each type-2 row, unless the sheet has no title and holds only one
 * item. A click on any row first runs that item's own listener and then closes the popup.
 * cancelOnTouchOutside is passed to the dialog once the body is built.
 */
package xgfe.android.peacock.widget.actionsheet;

import android.graphics.Color;
import android.os.Bundle;
import android.test.pck_views.R;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Predicate;
import com.google.common.base.Strings;

import java.util.List;

import xgfe.android.peacock.widget.popup.PckPopup;

public class PckActionSheet extends PckPopup {

    private List<ActionItem> actionItems;
    private String title;
    private TextView titleView;
    private String dividerColor = "#0C000000";
    private String bottomBackgroundColor = "#F8F8F8";
    private boolean cancelOnTouchOutside = true;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rows are added directly to this root by casting it, so the layout's root must be a
        // LinearLayout.
        View view = inflater.inflate(R.layout.layout_pck_actionsheet, null);
        titleView = view.findViewById(R.id.tvTitle);
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        if (Strings.isNullOrEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            // Title lines are placed 21dp apart, whatever the font size.
            setTitleLineSpacing(titleView, 21);
            titleView.setText(title);
            titleView.setTextSize(14);
            titleView.setTextColor(Color.parseColor("#FF999999"));
        }

        Stream.of(this.actionItems).filter(new Predicate<ActionItem>() {
            @Override
            public boolean test(ActionItem item) {
                return item.getType() != 2;
            }
        }).forEach(new Consumer<ActionItem>() {
            @Override
            public void accept(ActionItem actionItem) {
                View divider = new View(view.getContext());
                divider.setBackgroundColor(Color.parseColor(dividerColor));
                ((LinearLayout) view).addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));

                ActionItemView actionItemView = new ActionItemView(view.getContext());
                actionItemView.setAttrs(actionItem);
                actionItemView.setOnClickListener((view1 -> {
                    dismiss();
                }));
                ((LinearLayout) view).addView(actionItemView);
            }
        });

        // Runs after the regular rows, so type-2 items always sit at the bottom; rows keep the
        // actionItems order within each group.
        Stream.of(this.actionItems).filter(new Predicate<ActionItem>() {
            @Override
            public boolean test(ActionItem item) {
                return item.getType() == 2;
            }
        }).forEach(new Consumer<ActionItem>() {
            @Override
            public void accept(ActionItem actionItem) {
                // Example: no title and one type-2 item give no gap; adding a title, or a second
                // item of any type, adds the gap.
                if (!Strings.isNullOrEmpty(title) || actionItems.size() != 1) {
                    // 标题 是否可用
                    View gap = new View(view.getContext());
                    gap.setBackgroundColor(Color.parseColor(bottomBackgroundColor));
                    ((LinearLayout) view).addView(gap, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
                }

                ActionItemView actionItemView = new ActionItemView(view.getContext());
                actionItemView.setAttrs(actionItem);
                actionItemView.setOnClickListener((v -> {
                    dismiss();
                }));
                ((LinearLayout) view).addView(actionItemView);
            }
        });

        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        return view;
    }

    /**
     * Sets the extra spacing to the target height minus the font's current line height, so each
     * line takes lineSpacingDp converted to pixels.
     */
    private void setTitleLineSpacing(TextView view, int lineSpacingDp) {
        int lineHeight = view.getPaint().getFontMetricsInt(null);
        view.setLineSpacing(dpToPx(lineSpacingDp) - lineHeight, 1f);
    }

    private int dpToPx(float dp) {
        // Scales by densityDpi / 160 and truncates; at 420 dpi, 21dp gives 55.125, which becomes
        // 55 pixels.
        return (int) (dp * ((float) getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

}
