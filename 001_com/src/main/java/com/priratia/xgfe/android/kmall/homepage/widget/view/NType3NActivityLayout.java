/*
 * Turns a layout with three seckill goods slots and two activity items into holder objects.
 * initChildViews finds the timer, the state label and the seckill panel. It then fills
 * goodsHolders from goods_1, goods_2 and goods_3, and fills activityHolders with the left item and
 * then the right item. setSeckillBackground gives the seckill panel a color from an
 * NKMSeckillActivityInfo, with rounded left corners.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.timecounter.TimeCounterViewBase;
import com.priratia.xgfe.android.kmall.homepage.data.bean.NKMSeckillActivityInfo;

import java.util.ArrayList;
import java.util.List;

public class NType3NActivityLayout extends NBaseTypeActivityLayout {
    private TimeCounterViewBase timeCounterView; //时间
    private TextView stateDescView; //状态
    private View seckillLayout;

    public NType3NActivityLayout(Context context) {
        super(context);
    }

    public NType3NActivityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NType3NActivityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initChildViews() {
        // Every container id here must exist in the layout from getLayout, because the setup
        // helpers call findViewById or getChildAt on the result and throw NullPointerException on
        // null.
        timeCounterView = (TimeCounterViewBase) findViewById(R.id.timecounterView);
        stateDescView = (TextView) findViewById(R.id.tv_stateDec);
        seckillLayout = findViewById(R.id.secKill_layout);

        //初始化秒杀商品
        setupSeckillGoodsHolder((ViewGroup) findViewById(R.id.goods_1));
        setupSeckillGoodsHolder((ViewGroup) findViewById(R.id.goods_2));
        setupSeckillGoodsHolder((ViewGroup) findViewById(R.id.goods_3));

        //初始化活动
        setupActivityHolder((ViewGroup) findViewById(R.id.activity_item_left));
        // The left item is added first, so activityHolders index 0 is the left item and index 1
        // the right.
        setupActivityHolder((ViewGroup) findViewById(R.id.activity_item_right));
    }


    private void setSeckillBackground(NKMSeckillActivityInfo info){
        // A null info or a null color string leaves the current background unchanged.
        if(info == null || info.getBackgroundColor() == null) return;

        GradientDrawable drawable = new GradientDrawable();
        try {
            // An unreadable color string makes Color.parseColor throw; the catch swaps in the
            // color_f4f4f4 resource so the panel still gets a fill.
            drawable.setColor(Color.parseColor(info.getBackgroundColor()));
        } catch (Exception e) {
            drawable.setColor(getContext().getResources().getColor(R.color.color_f4f4f4));
        }

        // Corner pairs run top-left, top-right, bottom-right, bottom-left. The left pair uses
        // cornerRadius and the right pair uses leftGap, both inherited from the base layout.
        drawable.setCornerRadii(new float[]{
                cornerRadius, cornerRadius, //左上
                leftGap, leftGap,           //右上
                leftGap, leftGap,           //右下
                cornerRadius, cornerRadius  //左下
        });

        // The panel is looked up again by id rather than through seckillLayout, so this line
        // depends only on the id being present in the inflated layout.
        findViewById(R.id.secKill_layout).setBackground(drawable);
    }

    @Override
    public int getLayout() {
        return R.layout.new_a_mainlist_activity_and_seckill_layout_3;
    }

    private List<SeckillGoodsHolder> goodsHolders;
    private void setupSeckillGoodsHolder(ViewGroup container){
        // Created on the first call; each later call appends, so calling initChildViews again
        // would add the same slots twice.
        if (goodsHolders == null) {
            goodsHolders = new ArrayList<>();
        }
        SeckillGoodsHolder goodsHolder = new SeckillGoodsHolder();
        goodsHolder.container = container;
        // Lookups are scoped to the container, which lets every goods slot share the ids
        // iv_goods_img and tv_show_price.
        goodsHolder.image = (DPImageView) container.findViewById(R.id.iv_goods_img);
        goodsHolder.priceView = (TextView) container.findViewById(R.id.tv_show_price);
        goodsHolders.add(goodsHolder);
    }

    private List<ActivityHolder> activityHolders;
    @SuppressLint("TypeForceCastDetector")
    private void setupActivityHolder(ViewGroup container){
        if (activityHolders == null) {
            activityHolders = new ArrayList<>();
        }
        ActivityHolder activityHolder = new ActivityHolder();
        activityHolder.container = container;
        // Children are read by index: 0 must be a DPImageView and 1 and 2 TextViews. Any other
        // order in the XML throws ClassCastException.
        activityHolder.image = (DPImageView) container.getChildAt(0);
        activityHolder.titleView = (TextView) container.getChildAt(1);
        activityHolder.priceView = (TextView) container.getChildAt(2);
        activityHolders.add(activityHolder);
    }
}
