package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the home popups in one container, one at a time: the waiting popup of the highest
 * priority comes next (the earlier one of equal priority first), and each dismissal shows the
 * next.
 */
public class PopupViewManager {

    private final ViewGroup container;
    private final List<BasePopView> waiting = new ArrayList<>();
    private BasePopView showing;

    public PopupViewManager(ViewGroup container) {
        this.container = container;
    }

    public boolean addPopup(BasePopView popView) {
        if (container == null || popView == null || hasType(popView.getType()) || !popView.shouldShow()) {
            return false;
        }
        int index = 0;
        while (index < waiting.size() && waiting.get(index).getPriority() >= popView.getPriority()) {
            index++;
        }
        waiting.add(index, popView);
        if (showing == null) {
            showNext();
        } else if (showing.isAutoDismiss() && popView.getPriority() > showing.getPriority()) {
            // the shown popup closes by itself for the new one
            dismiss(showing);
        }
        return true;
    }

    /** True when a popup takes the back press (it closes if it is cancelable). */
    public boolean handleBackPressed() {
        if (showing == null) {
            return false;
        }
        if (showing.isCancelable()) {
            dismiss(showing);
        }
        return true;
    }

    public BasePopView getShowing() {
        return showing;
    }

    void dismiss(BasePopView popView) {
        if (waiting.remove(popView)) {
            return;
        }
        if (popView != showing) {
            return;
        }
        container.removeView(popView);
        showing = null;
        popView.onDismiss();
        showNext();
    }

    private boolean hasType(int type) {
        if (showing != null && showing.getType() == type) {
            return true;
        }
        for (BasePopView view : waiting) {
            if (view.getType() == type) {
                return true;
            }
        }
        return false;
    }

    private void showNext() {
        if (waiting.isEmpty()) {
            return;
        }
        showing = waiting.remove(0);
        container.addView(showing, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing.attachTo(this);
        showing.onShown();
    }
}
