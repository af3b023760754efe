/*
 * Shows one of three states over the cart list (loading, empty or error) as a message and an
 * optional action text, and hides itself for content. The page calls the show methods as its load
 * runs and registers a Callback. The view starts hidden, in CONTENT. The first tap on the action
 * in a state reaches the callback as the action, and each later tap as the same action again,
 * until a different state is shown.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

/**
 * The cart page's state over its list: loading, empty (with a way to go shopping), a load error
 * (with a retry), or the content itself (the view hides).
 */
public class CartPageStateView extends LinearLayout {

    public enum PageState {
        LOADING,
        EMPTY,
        ERROR,
        CONTENT
    }

    public interface Callback {

        void onPageStateAction(@NonNull Context context, @NonNull PageState pageState);

        /** The action tapped again while the same state is still shown. */
        void onPageStateActionAgain(@NonNull Context context, @NonNull PageState pageState);
    }

    private final TextView tvMessage;

    private final TextView tvAction;

    /**
     * Starts as CONTENT to match the hidden view set up in the constructor.
     */
    private PageState pageState = PageState.CONTENT;

    /**
     * Whether the action was already tapped in the current state. Only show clears it, and only
     * when the state changes, so calling showError twice in a row keeps it set.
     */
    private boolean actionTapped;

    private Callback callback;

    public CartPageStateView(Context context) {
        this(context, null);
    }

    public CartPageStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tvMessage = new TextView(context);
        tvAction = new TextView(context);
        addView(tvMessage);
        addView(tvAction);
        tvAction.setOnClickListener(this::onActionClicked);
        setVisibility(GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showLoading() {
        show(PageState.LOADING, getContext().getString(R.string.cart_page_loading), null);
    }

    public void showEmpty() {
        show(PageState.EMPTY, getContext().getString(R.string.cart_page_empty),
                getContext().getString(R.string.cart_page_go_shopping));
    }

    public void showError(String message) {
        show(PageState.ERROR, TextUtils.isEmpty(message) ? getContext().getString(R.string.cart_page_error) : message,
                getContext().getString(R.string.cart_page_retry));
    }

    public void showContent() {
        pageState = PageState.CONTENT;
        setVisibility(GONE);
    }

    public boolean isLoading() {
        return pageState == PageState.LOADING;
    }

    public PageState getPageState() {
        return pageState;
    }

    private void show(PageState state, String message, String action) {
        if (state != pageState) {
            actionTapped = false;
        }
        pageState = state;
        tvMessage.setText(message);
        tvAction.setText(action);
        // A null action, as from showLoading, hides the action text, so loading has nothing to
        // tap.
        tvAction.setVisibility(action == null ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    private void onActionClicked(View view) {
        // With no callback a tap does nothing, and the action is not marked as tapped.
        if (callback == null) {
            return;
        }
        if (actionTapped) {
            callback.onPageStateActionAgain(getContext(), pageState);
        } else {
            actionTapped = true;
            callback.onPageStateAction(getContext(), pageState);
        }
    }
}
