/*
 * Inflates a hot-sale item made of an image, a price view and a rank badge, and lets callers set
 * the badge from a zero-based rank position.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;

public class HomeHotSaleItemView extends FrameLayout {

    public ImageView hotSaleImg;
    public RmbView hotSalePrice;
    public int rankIndex = -1;
    public ImageView rankIcon;
    /**
     * Badge drawables for ranks 0, 1 and 2, indexed by the position passed to
     * setImageWithPosition.
     */
    public int[] rankDrawables = new int[]{
        R.drawable.hot_rank_one,
        R.drawable.hot_rank_two,
        R.drawable.hot_rank_three
    };

    public HomeHotSaleItemView(Context context) {
        super(context);
        initView(context);
    }

    public HomeHotSaleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeHotSaleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot true, so the findViewById calls below search this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.home_hotsale_view, this, true);
        hotSaleImg = (ImageView) findViewById(R.id.hot_sale_img);
        hotSalePrice = (RmbView) findViewById(R.id.hot_sale_price);
        rankIcon = (ImageView) findViewById(R.id.rank_icon);
    }

    public void setImageWithPosition(int position){
        // Only positions 0 to 2 have a badge. Any other position, such as 3 or -1, clears the icon
        // by setting resource 0.
        if (position >= 0 && position <= 2){
            rankIcon.setImageResource(rankDrawables[position]);
        }else{
            rankIcon.setImageResource(0);
        }
    }
}
