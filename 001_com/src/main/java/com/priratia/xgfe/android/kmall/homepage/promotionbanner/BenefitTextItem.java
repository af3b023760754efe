/*
 * Wraps one benefit text as an adapter item. Its view is a BenefitTextView sized to a width fixed
 * at construction, and its holder passes each bound item on to that view.
 */
package com.priratia.xgfe.android.kmall.homepage.promotionbanner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResPrimaryBanner;

/** One benefit text of the promotion banner's scrolling list, as wide as the list. */
public class BenefitTextItem extends AdapterItem<ABKMResPrimaryBanner.BenefitText> {

    /**
     * Pixel width applied to every view this item creates.
     */
    private final int width;

    public BenefitTextItem(ABKMResPrimaryBanner.BenefitText data, int width) {
        super(data);
        this.width = width;
    }

    @Override
    public View createView(Context context) {
        BenefitTextView view = new BenefitTextView(context);
        // -1 is MATCH_PARENT in Android layout params, so each view is width pixels wide and fills
        // the list's height.
        view.setLayoutParams(new RecyclerView.LayoutParams(width, -1));
        return view;
    }

    @Override
    public MultiItemRecyclerAdapter.ItemViewHolder<ABKMResPrimaryBanner.BenefitText> createViewHolder(View itemView) {
        // The holder casts itemView to BenefitTextView, which relies on itemView being the view
        // that createView made.
        return new MultiItemRecyclerAdapter.ItemViewHolder<ABKMResPrimaryBanner.BenefitText>(itemView) {
            @Override
            public void bindData(ABKMResPrimaryBanner.BenefitText itemData) {
                ((BenefitTextView) itemView).setData(itemData);
            }
        };
    }
}
