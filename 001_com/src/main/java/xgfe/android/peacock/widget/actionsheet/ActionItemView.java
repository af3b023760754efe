/*
 * Shows one action-sheet row: a centred, single-line title, red for item type 3 and textColor
 * otherwise. setAttrs copies an item's title, colour and listener into the row. The touch listener
 * shades the background while pressed and calls that listener when the finger lifts. It returns
 * false, so the view's own click handling still runs afterwards, which lets a container attach a
 * second listener with setOnClickListener.
 */
package xgfe.android.peacock.widget.actionsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionItemView extends LinearLayout {

    private Context context;
    private View.OnClickListener clickListener;
    private String textColor = "#FF333333";
    private String normalBackgroundColor = "#FFFFFFFF";
    private String pressedBackgroundColor = "#FFEEEEEE";
    private TextView titleView;

    public ActionItemView(Context context) {
        this(context, null);
    }

    public ActionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Must run before the first touch, because the touch-up branch calls the stored listener
     * without a null check.
     */
    public void setAttrs(ActionItem attrs) {
        titleView.setText(attrs.getTitle());
        if (attrs.getType() == 3) {
            titleView.setTextColor(Color.RED);
        } else {
            titleView.setTextColor(Color.parseColor(textColor));
        }
        clickListener = attrs.getOnClickListener();
    }

    private void initView() {
        titleView = new TextView(context);

        titleView.setGravity(Gravity.CENTER);
        // Padding and margins are in raw pixels, while setTextSize(18) is in scaled pixels.
        titleView.setPadding(0, 32, 0, 32);
        titleView.setTextSize(18);
        titleView.setSingleLine();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        params.setMargins(40, 0, 40, 0);
        this.addView(titleView, params);

        setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setBackgroundColor(Color.parseColor(pressedBackgroundColor));
                    break;
                // The item listener fires on every ACTION_UP, even when the finger lifts outside
                // the row.
                case MotionEvent.ACTION_UP:
                    setBackgroundColor(Color.parseColor(normalBackgroundColor));
                    clickListener.onClick(v);
                    break;
                // Any other action, such as a move or a cancel, restores the normal colour and
                // clears the highlight.
                default:
                    setBackgroundColor(Color.parseColor(normalBackgroundColor));
                    break;

            }
            return false;
        });

    }


}
