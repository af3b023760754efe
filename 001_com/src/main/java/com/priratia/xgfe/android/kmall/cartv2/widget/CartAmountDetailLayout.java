/*
 * Shows a dimmed overlay listing cart amount breakdown rows, each with a main title, an amount and
 * optional sub-titles, positioned above a footer view. showAmountDetails attaches the overlay once
 * to the activity's content FrameLayout, rebuilds all rows from the given list and makes it
 * visible. Taps on the backdrop or the close icon go through handleClick to dismiss, which hides
 * the overlay and notifies the dismiss listener. Taps inside the content container are swallowed.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartAmountInfo;
import com.priratia.xgfe.android.kmall.cart.widget.CartPriceFooterView;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;

import java.util.List;

import rx.functions.Action0;

public class CartAmountDetailLayout extends FrameLayout {
    private LinearLayout itemContainer;
    private Action0 dismissListener;
    private int itemMargin;
    private int subTitleMargin;
    /**
     * One listener instance is shared by the root, the close icon and the content container, so
     * every click is routed through handleClick.
     */
    private OnClickListener clickListener = this::handleClick;

    public void setOnDismissListener(Action0 dismissListener) {
        this.dismissListener = dismissListener;
    }

    public CartAmountDetailLayout(Context context) {
        this(context, null);
    }

    public CartAmountDetailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartAmountDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the layout's views become children of this view;
        // this must happen before the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.layout_cart_amount_detail_dialog, this, true);
        setBackgroundResource(R.color.color_66000000);
        itemContainer = findViewById(R.id.ll_detail_item_container);
        bindClickListeners();
        // Margins are converted from dp once here: itemMargin separates rows and subTitleMargin
        // sits above each sub-title.
        itemMargin = DensityUtils.dip2px(context, 30.0F);
        subTitleMargin = DensityUtils.dip2px(context, 6.0F);
    }

    @SuppressLint("ViewClickListenerDetector")
    private void bindClickListeners() {
        setOnClickListener(clickListener);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        // The container gets the listener too, so a tap inside the content is consumed there
        // instead of reaching the root's listener and dismissing the overlay.
        findViewById(R.id.ll_container).setOnClickListener(clickListener);

    }

    public final void handleClick(View view) {
        // Clicks on the content container are consumed without dismissing
        switch (view.getId()) {
            case R.id.ll_container:
                break;
            default:
                dismiss();
                break;
        }
    }

    public void dismiss() {
        // The guard fires the listener only on a change to GONE, so repeated dismiss calls notify
        // at most once.
        if (getVisibility() != GONE) {
            setVisibility(GONE);
            if (dismissListener != null) {
                dismissListener.call();
            }
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public void showAmountDetails(List<CartAmountInfo> amountInfos, CartPriceFooterView footerView) {
        // Attaching is a no-op once the view has a parent, so later calls reuse the position
        // computed on the first call.
        attachToActivity(footerView);
        // Old rows are cleared so that repeated calls rebuild the list instead of appending to it.
        itemContainer.removeAllViews();
        for (int i = 0; i < amountInfos.size(); i++) {
            CartAmountInfo amountInfo = amountInfos.get(i);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_cart_amount_detail_item, null);
            TextView mainTitle = itemView.findViewById(R.id.tv_main_title);
            TextView amount = itemView.findViewById(R.id.tv_amount);
            LinearLayout subTitleContainer = itemView.findViewById(R.id.ll_sub_title_container);
            mainTitle.setText(amountInfo.mainTitle);
            TextViewUtils.setText(amount, amountInfo.amount);
            addSubTitleItems(amountInfo.subTitles, subTitleContainer);
            LinearLayout.LayoutParams itemLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Only gaps between rows get a margin. With three items, rows 0 and 1 get itemMargin
            // and the last row gets none.
            if (i < amountInfos.size() - 1) {
                itemLayoutParam.bottomMargin = itemMargin;
            }
            itemContainer.addView(itemView, itemLayoutParam);
        }
        setVisibility(VISIBLE);

    }

    private void attachToActivity(View view) {
        // The view attaches itself only when it has no parent and its context is an Activity.
        // Otherwise nothing is added here.
        if (getParent() != null || !(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        View parentView = activity.findViewById(android.R.id.content);
        if (parentView instanceof FrameLayout) {
            int[] locations = new int[2];
            view.getLocationInWindow(locations);
            // Leave the area from the anchor view downwards uncovered
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // For a screen height of 2000 px and an anchor top at y = 1800, the margin is 200. The
            // overlay then ends at the anchor's top edge and leaves the footer uncovered.
            layoutParams.bottomMargin = DensityUtils.getScreenHeight(activity) - locations[1];
            ((FrameLayout) parentView).addView(this, layoutParams);
        }
    }


    private void addSubTitleItems(List<CartAmountInfo.SubTitle> subTitles, LinearLayout subTitleContainer) {
        // A null or empty list leaves the sub-title container empty, and null entries are skipped
        // individually.
        if (subTitles == null || subTitles.isEmpty()) {
            return;
        }
        for (CartAmountInfo.SubTitle subTitle : subTitles) {
            if (subTitle == null) {
                continue;
            }
            CartDetailItemLayout subTitleItem = new CartDetailItemLayout(getContext());
            LinearLayout.LayoutParams subTitleLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            subTitleLayoutParam.topMargin = subTitleMargin;
            subTitleItem.setTextStyle(12, R.color.color_666666);
            // A sub-title without a tag is bound with an empty tag string.
            subTitleItem.bindContent(subTitle.title, subTitle.tag != null ? subTitle.tag.content : "", false);
            subTitleContainer.addView(subTitleItem, subTitleLayoutParam);
        }
    }
}
