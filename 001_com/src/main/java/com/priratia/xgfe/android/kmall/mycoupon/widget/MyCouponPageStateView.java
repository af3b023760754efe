/*
 * Turns a LinearLayout into a status overlay for a coupon list, switching between empty, error,
 * opaque loading and transparent loading looks, or hiding itself. onFinishInflate inflates the
 * child layout into this view and caches its parts in fields, so each show method needs that to
 * have run first, outside edit mode, or those fields are still null. couponListType picks the
 * empty-state text and fromCouponGroupList picks the background, so both setters must be called
 * before a show method for their values to apply. Each show method sets the visibility of the
 * parts it uses and then makes the whole view visible.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

import butterknife.internal.DebouncingOnClickListener;
import rx.functions.Action0;

public final class MyCouponPageStateView extends LinearLayout {
    /**
     * Patch hook read by the PatchProxy guards below; when it supplies a patch for a method,
     * PatchProxy.accessDispatch runs in its place and the rest of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView iconView;
    public TextView errorMessageView;
    public Button operationButton;
    public View contentView;
    public ImageView loadingIcon;
    public View loadingLayout;
    /**
     * 1 selects the no_useable_coupon text; any other value, including the default 0, selects
     * no_invalid_useable_coupon.
     */
    public int couponListType;
    /**
     * true gives a white background in updateBackground; false, the default, gives color_f8f8f8.
     */
    public boolean fromCouponGroupList;

    public MyCouponPageStateView(Context context) {
        this(context, null);
    }

    public MyCouponPageStateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCouponPageStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor the child layout is not inflated, so the view fields stay null
        // there.
        if (isInEditMode()) {
            return;
        }

        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_my_coupon_page_state, this, true);
        iconView = (ImageView) findViewById(R.id.imgIcon);
        errorMessageView = (TextView) findViewById(R.id.tvErrorMsg);
        operationButton = (Button) findViewById(R.id.btnOperation);
        contentView = findViewById(R.id.vContent);
        loadingIcon = (ImageView) findViewById(R.id.imgLoading);
        loadingLayout = findViewById(R.id.vLoadingLayout);
    }

    public void setCouponListType(int couponListType) {
        this.couponListType = couponListType;
    }

    public void setFromCouponGroupList(boolean fromCouponGroupList) {
        this.fromCouponGroupList = fromCouponGroupList;
    }

    private String getEmptyStateDesc() {
        final String emptyStateDesc;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b7cb1cc707d425012297745314f4e8b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b7cb1cc707d425012297745314f4e8b");
        }
        if (couponListType == 1) {
            emptyStateDesc = getResources().getString(R.string.no_useable_coupon);
        } else {
            emptyStateDesc = getResources().getString(R.string.no_invalid_useable_coupon);
        }
        return emptyStateDesc;
    }

    /**
     * showTransparentLoadingState does not call this, because it sets its own transparent color
     * instead.
     */
    private void updateBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cee7849848c295c46590f66afd722e77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cee7849848c295c46590f66afd722e77");
            return;
        }
        if (fromCouponGroupList) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f8f8f8));
        }
    }

    public void showEmptyState() {
        contentView.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        iconView.setVisibility(View.VISIBLE);
        errorMessageView.setText(getEmptyStateDesc());
        errorMessageView.setVisibility(View.VISIBLE);
        // The empty state shows an icon and text but no button, so it offers no action to the
        // user.
        operationButton.setVisibility(View.GONE);
        updateBackground();
        setVisibility(View.VISIBLE);
    }

    public void showErrorState(final String errorMessage, @Nullable final Action0 action) {
        if (PatchProxy.isSupport(new Object[]{errorMessage, action}, this, changeQuickRedirect, false, "2f8d8ec475c86a11cd97cc2dfaf2e24d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorMessage, action}, this, changeQuickRedirect, false, "2f8d8ec475c86a11cd97cc2dfaf2e24d");
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        // The error state hides the icon and shows the operation button in its place.
        iconView.setVisibility(View.GONE);
        errorMessageView.setText(errorMessage);
        errorMessageView.setVisibility(View.VISIBLE);
        operationButton.setVisibility(View.VISIBLE);
        // Each call replaces any earlier listener, so only the action passed to the latest
        // showErrorState runs. The debouncing listener filters out rapid repeated clicks.
        operationButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                // runs the action only when one was given
                Optional.ofNullable(action).ifPresent(Action0::call);
            }
        });
        updateBackground();
        setVisibility(View.VISIBLE);
    }

    public void showLoadingState() {
        // Shows loadingIcon and hides contentView and loadingLayout, keeping the regular
        // background from updateBackground.
        contentView.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        updateBackground();
        setVisibility(View.VISIBLE);
    }

    public void showTransparentLoadingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a5b119df6a99ef270b847ed0ccbfb02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a5b119df6a99ef270b847ed0ccbfb02");
            return;
        }
        // Unlike showLoadingState, this shows loadingLayout instead of loadingIcon and uses a
        // transparent background, so views behind this one show through it.
        contentView.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        setVisibility(View.VISIBLE);
    }

    public void hideState() {
        // Only the outer visibility changes; the children keep their states until the next show
        // method resets the ones it uses.
        setVisibility(View.GONE);
    }
}
