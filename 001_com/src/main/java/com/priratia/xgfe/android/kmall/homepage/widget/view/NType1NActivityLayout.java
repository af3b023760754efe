/*
 * Builds a seckill activity section with a countdown view, a state text and four goods slots. The
 * base constructor inflates new_a_mainlist_activity_and_seckill_layout_1 and calls initChildViews,
 * which caches the countdown, the state text, the section container and one holder per goods slot
 * in slot order. setSeckillBackground paints the section with a rounded colour taken from the data
 * and falls back to a fixed resource colour when the string does not parse. The patch checks here
 * read patchRedirect11, a field separate from the base class's patchRedirect.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.timecounter.TimeCounterViewBase;
import com.priratia.xgfe.android.kmall.homepage.data.bean.NKMSeckillActivityInfo;

import java.util.ArrayList;
import java.util.List;

public class NType1NActivityLayout extends NBaseTypeActivityLayout {
    public static ChangeQuickRedirect patchRedirect11;

    public NType1NActivityLayout(Context context) {
        super(context);
        // By the time this check runs, the base constructor has already inflated the layout and
        // run initChildViews, and nothing follows in this body.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect11, false, "82e3b7754c15b99e172e5b47373e1b97",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect11, false, "82e3b7754c15b99e172e5b47373e1b97");
        }
    }

    public NType1NActivityLayout(Context context,
		    AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect11, false, "a44980e68da7431af50b94e3249fcba7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect11, false, "a44980e68da7431af50b94e3249fcba7");
        }
    }

    public NType1NActivityLayout(Context context,
		    AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect11, false, "e16848415bdd1d866b9a34cf837a8681",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect11, false, "e16848415bdd1d866b9a34cf837a8681");
        }
    }

    // 设置秒杀背景色
    private void setSeckillBackground(NKMSeckillActivityInfo data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect11, false, "627d004898b6ae8b4d60d75ebe5e6a1c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect11, false, "627d004898b6ae8b4d60d75ebe5e6a1c");
            return;
        }
        // With null data or a null colour string, the current background is left as it is.
        if (data != null && data.getBackgroundColor() != null) {
            GradientDrawable bgDrawable = new GradientDrawable();
            // Color.parseColor throws on a string it cannot read; the catch then uses
            // color_f4f4f4, so the section still gets a rounded background.
            try {
                bgDrawable.setColor(Color.parseColor(data.getBackgroundColor()));
            } catch (Exception e) {
                bgDrawable.setColor(getContext().getResources().getColor(R.color.color_f4f4f4));
            }
            // cornerRadius is set from 8 dp in the base class and rounds all four corners of the
            // fill.
            bgDrawable.setCornerRadius(cornerRadius);
            seckillLayout.setBackground(bgDrawable);
        }
    }

    @Override
    public void initChildViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, "0ef5d74d694ef29945268c28c1036cf0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, "0ef5d74d694ef29945268c28c1036cf0");
            return;
        }
        timeCounterView = (TimeCounterViewBase) findViewById(R.id.timecounterView);
        stateTextView = (TextView) findViewById(R.id.tv_stateDec);
        //秒杀
        seckillLayout = findViewById(R.id.secKill_layout);

        // Slots are added in order, so goodsHolders.get(0) is goods_1 and get(3) is goods_4.
        setupSeckillGoodsHolder((ViewGroup) findViewById(R.id.goods_1));
        setupSeckillGoodsHolder((ViewGroup) findViewById(R.id.goods_2));
        setupSeckillGoodsHolder((ViewGroup) findViewById(R.id.goods_3));
        setupSeckillGoodsHolder((ViewGroup) findViewById(R.id.goods_4));
    }

    private void setupSeckillGoodsHolder(ViewGroup goodsLayout) {
        if (PatchProxy.isSupport(new Object[]{goodsLayout}, this, patchRedirect11, false, "8af322f5ca2073bc768baa310f4ca727",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsLayout}, this, patchRedirect11, false, "8af322f5ca2073bc768baa310f4ca727");
            return;
        }
        // The list is created here rather than by a field initializer: this method runs during the
        // base constructor, and an initializer would run afterwards and replace the filled list
        // with a new one.
        if (goodsHolders == null) {
            goodsHolders = new ArrayList<>();
        }
        SeckillGoodsHolder holder = new SeckillGoodsHolder();
        holder.container = goodsLayout;
        // Each slot's image and price are looked up inside that slot's group, so the same child
        // ids in all four slots resolve to that slot's own views.
        holder.image = (DPImageView) goodsLayout.findViewById(R.id.iv_goods_img);
        holder.priceView = (TextView) goodsLayout.findViewById(R.id.tv_show_price);
        goodsHolders.add(holder);
    }

    /**
     * Four entries once initChildViews has run, one per goods slot in slot order.
     */
    private List<SeckillGoodsHolder> goodsHolders;
    private TimeCounterViewBase timeCounterView;
    private TextView stateTextView;
    // 秒杀
    private View seckillLayout;

    @Override
    public int getLayout() {
        return R.layout.new_a_mainlist_activity_and_seckill_layout_1;
    }
}
