/*
 * A Coordinator whose attach and detach bracket one subscription to the cart-count stream. Attach
 * hides the badge and subscribes on the main thread, each count passes through showCount, and
 * detach unsubscribes and clears the field so a later attach starts fresh.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view;

import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.squareup.coordinators.Coordinator;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The cart tab's badge: while its TextView is attached it shows the cart count of
 * CartButtonViewModel (a signed-in buyer's, above 0; "99+" above 99) and hides otherwise.
 */
public class CartCountCoordinator extends Coordinator {

    /**
     * Non-null only between attach and detach; null before the first attach and after each detach.
     */
    private Subscription subscription;

    @Override
    public void attach(View view) {
        final TextView badge = (TextView) view;
        // Hidden until the first count arrives, so no stale text shows before the stream emits.
        badge.setVisibility(View.GONE);
        // Counts are delivered on the main thread because showCount touches the view; an error
        // hides the badge.
        subscription = CartButtonViewModel.getInstance().cartCount.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> showCount(badge, count), error -> badge.setVisibility(View.GONE));
    }

    @Override
    public void detach(View view) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private static void showCount(TextView badge, Integer count) {
        // A null, zero or negative count, or a signed-out buyer, hides the badge; login is checked
        // at each emission, not only at attach.
        if (count == null || count <= 0 || !UserManager.getInstance().isLogin()) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setVisibility(View.VISIBLE);
        // For example, 100 shows the ninety_nine string and 99 shows "99".
        if (count > 99) {
            badge.setText(R.string.ninety_nine);
        } else {
            badge.setText(String.valueOf(count));
        }
    }
}
