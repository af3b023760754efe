package xgfe.android.peacock.widget.actionsheet;

import android.view.View;

/**
 * One choice of a {@link PckActionSheet}: type 2 is the cancel row placed last, type 3 a
 * destructive choice drawn red.
 */
public class ActionItem {
    private final String title;
    private final int type;
    private final View.OnClickListener onClickListener;

    public ActionItem(String title, int type, View.OnClickListener onClickListener) {
        this.title = title;
        this.type = type;
        this.onClickListener = onClickListener;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
