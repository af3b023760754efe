/*
 * Turns a layout with three seckill goods slots and one activity item into holder objects.
 * initChildViews finds the timer, the state label and the seckill panel. It then builds one
 * SeckillGoodsHolder for each goods container, in the order goods_1, goods_2, goods_3, and one
 * ActivityHolder for the activity container. setSeckillBackground paints the seckill panel with
 * the color carried by an NKMSeckillActivityInfo. It reads the seckillLayout field, so
 * initChildViews must run before it.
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

public class NType2NActivityLayout extends NBaseTypeActivityLayout {

    private TimeCounterViewBase timeCounterView; //时间
    private TextView stateDescView; //状态
    private View seckillLayout;

    public NType2NActivityLayout(Context context) {
        super(context);
    }

    public NType2NActivityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NType2NActivityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initChildViews() {
        // Each id looked up here must exist in the layout from getLayout; a missing goods or
        // activity container reaches the setup helpers as null and makes them throw
        // NullPointerException.
        timeCounterView = (TimeCounterViewBase) findViewById(R.id.timecounterView);
        stateDescView = (TextView) findViewById(R.id.tv_stateDec);
        seckillLayout = findViewById(R.id.secKill_layout);

        //初始化秒杀商品
        setupSeckillGoodsHolder((ViewGroup) findViewById(R.id.goods_1));
        setupSeckillGoodsHolder((ViewGroup) findViewById(R.id.goods_2));
        setupSeckillGoodsHolder((ViewGroup) findViewById(R.id.goods_3));

        //初始化活动
        setupActivityHolder((ViewGroup) findViewById(R.id.activity_item));
    }

    private void setSeckillBackground(NKMSeckillActivityInfo info) {
        // With no info or no color string the method returns early, so whatever background the
        // panel had stays in place.
        if(info == null || info.getBackgroundColor() == null) return;

        GradientDrawable drawable = new GradientDrawable();
        try {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, such
            // as "#12345" with five digits; the catch then falls back to the color_f4f4f4
            // resource.
            drawable.setColor(Color.parseColor(info.getBackgroundColor()));
        } catch (Exception e) {
            drawable.setColor(getContext().getResources().getColor(R.color.color_f4f4f4));
        }

        // The array holds eight floats, an x/y pair for each corner in the order top-left,
        // top-right, bottom-right, bottom-left; the left corners take cornerRadius and the right
        // corners take leftGap, both inherited.
        drawable.setCornerRadii(new float[]{
            cornerRadius, cornerRadius, //左上
            leftGap, leftGap,           //右上
            leftGap, leftGap,           //右下
            cornerRadius, cornerRadius  //左下
        });

        seckillLayout.setBackground(drawable);
    }

    @Override
    public int getLayout() {
        return R.layout.new_a_mainlist_activity_and_seckill_layout_2;
    }

    /**
     * Holds one entry per goods slot in the order setup was called, so index 0 is goods_1.
     */
    private List<SeckillGoodsHolder> goodsHolders;
    private void setupSeckillGoodsHolder(ViewGroup container){
        // The list is created on the first call and later calls append to it; running
        // initChildViews twice would add a second set of holders.
        if (goodsHolders == null) goodsHolders = new ArrayList<>();

        SeckillGoodsHolder goodsHolder = new SeckillGoodsHolder();

        goodsHolder.container = container;
        // The ids are searched inside the container only, so all three goods slots can reuse the
        // same child ids.
        goodsHolder.image = (DPImageView) container.findViewById(R.id.iv_goods_img);
        goodsHolder.priceView = (TextView) container.findViewById(R.id.tv_show_price);

        goodsHolders.add(goodsHolder);
    }


    private List<ActivityHolder> activityHolders;
    @SuppressLint("TypeForceCastDetector")
    private void setupActivityHolder(ViewGroup container){
        if (activityHolders == null) activityHolders = new ArrayList<>();

        ActivityHolder activityHolder = new ActivityHolder();
        activityHolder.container = container;
        // Children are taken by position, not by id: child 0 must be the image and children 1 and
        // 2 TextViews for the title and price. Reordering them in the XML causes a
        // ClassCastException here.
        activityHolder.image = (DPImageView) container.getChildAt(0);
        activityHolder.titleView = (TextView) container.getChildAt(1);
        activityHolder.priceView = (TextView) container.getChildAt(2);

        activityHolders.add(activityHolder);
    }
}
