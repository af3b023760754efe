/*
 * Renders one daily-promotion entry of the home feed: a title image, a subtitle and up to two
 * goods cards, with the whole view clickable. bind saves the bean's link, position and index and
 * pushes its dailyPromotion data into the inflated views. fillGoodsCards then rebuilds the goods
 * row from a CardPool, using createGoodsCard to build new cards. handleClick later reads the state
 * saved by the most recent bind that got past its null check, so a click routes to that link and
 * reports that bean. Each constructor creates the pool before init inflates the layout.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeReporter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.CarouselBanner;
import com.priratia.xgfe.android.kmall.utils.widget.CardPool;
import com.squareup.picasso.Picasso;

import java.util.Iterator;
import java.util.List;

public class HomeFeedDailyPromotionCardV2 extends LinearLayout {

    /**
     * Passed to every PatchProxy check in this class; when PatchProxy.isSupport returns true, the
     * method hands the call to PatchProxy.accessDispatch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private ImageView titleImage;
    private TextView subTitleView;
    private LinearLayout goodsContainer;

    private String link;
    private int position;
    private int index;
    private CarouselBanner.CarouselBean carouselBean;

    /**
     * One pool lives as long as this view, so the same instance serves every fillGoodsCards call
     * across rebinds.
     */
    private CardPool<HomeFeedDailyPromotionGoodsCardV2> cardPool;

    public HomeFeedDailyPromotionCardV2(Context context) {
        super(context);
        // If the patch check succeeds, both the pool creation and init are skipped, so cardPool
        // and the cached views stay null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e6a64e861d6331f2dc8291828af26d89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e6a64e861d6331f2dc8291828af26d89");
            return;
        }
        cardPool = new CardPool<>();
        init(context);
    }

    public HomeFeedDailyPromotionCardV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2601e3846080d9fcfec9c858056c4746", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2601e3846080d9fcfec9c858056c4746");
            return;
        }
        cardPool = new CardPool<>();
        init(context);
    }

    public HomeFeedDailyPromotionCardV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "8cbb691010f26681512295ce5dafb81d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "8cbb691010f26681512295ce5dafb81d");
            return;
        }
        cardPool = new CardPool<>();
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b70356e1e262f2fc9071966c6fd266b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b70356e1e262f2fc9071966c6fd266b3");
            return;
        }
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which is why the findViewById calls on this view find them.
        LayoutInflater.from(context).inflate(R.layout.layout_home_feed_daily_promotion_card, this, true);
        titleImage = (ImageView) findViewById(R.id.iv_daily_title);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        goodsContainer = (LinearLayout) findViewById(R.id.ll_goods_container);

        // The listener passes the context given to init, not the clicked view's own context.
        setOnClickListener(v -> handleClick(context, v));
    }

    public final void handleClick(Context context, View view) {
        if (PatchProxy.isSupport(new Object[]{context, view}, this, changeQuickRedirect, false, "53dec2593bcc71c621fe19c90e3127be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, view}, this, changeQuickRedirect, false, "53dec2593bcc71c621fe19c90e3127be");
            return;
        }
        // link, carouselBean, position and index come from the last bind that passed its null
        // check; before any such bind they are null, null, 0 and 0.
        XGRouterHelps.getInstance().jumpByUrl(context, link);
        HomeReporter.reportClick(this, carouselBean, position, index);
    }

    public void bind(CarouselBanner.CarouselBean carouselBean, int position, int index) {
        if (PatchProxy.isSupport(new Object[]{carouselBean, position, index}, this, changeQuickRedirect, false, "e15b3573540e93e03fa64a7f45bf80d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{carouselBean, position, index}, this, changeQuickRedirect, false, "e15b3573540e93e03fa64a7f45bf80d0");
            return;
        }

        // A null bean, or one without dailyPromotion, returns before any field or view is touched,
        // so the card keeps showing and reporting whatever the previous successful bind set.
        if (carouselBean == null || carouselBean.dailyPromotion == null) {
            return;
        }
        link = carouselBean.link;
        this.position = position;
        this.index = index;
        this.carouselBean = carouselBean;

        CarouselBanner.DailyPromotion dailyPromotion = carouselBean.dailyPromotion;
        // fit() waits until titleImage is measured and scales the image to its bounds, and
        // centerInside keeps the whole image visible inside those bounds.
        Picasso.with(context).load(dailyPromotion.titleImgUrl).fit().centerInside().into(titleImage);
        subTitleView.setText(dailyPromotion.subTitle);

        fillGoodsCards(dailyPromotion.goodsList);
    }

    private void fillGoodsCards(List<CarouselBanner.DailyGoodsCard> goodsList) {
        if (PatchProxy.isSupport(new Object[]{goodsList}, this, changeQuickRedirect, false, "305ed6a69f3c0d73a30a24f4715cf617", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsList}, this, changeQuickRedirect, false, "305ed6a69f3c0d73a30a24f4715cf617");
            return;
        }

        // recycle is given the container while it still holds the cards from the previous bind;
        // removeAllViews then detaches them, so the row is empty before it is refilled.
        cardPool.recycle(goodsContainer, HomeFeedDailyPromotionGoodsCardV2.class);
        goodsContainer.removeAllViews();
        // Stream.ofNullable turns a null list into an empty stream, null entries are dropped, and
        // at most two cards are shown: for [A, null, B, C] the row gets A and B, and for a null
        // list it stays empty.
        for (Iterator iterator = Stream.ofNullable(goodsList).filter(card -> card != null).limit(2L).toList().iterator(); iterator.hasNext(); ) {
            CarouselBanner.DailyGoodsCard card = (CarouselBanner.DailyGoodsCard) iterator.next();
            // obtain is passed createGoodsCard as the way to build a new card with this view's
            // context.
            HomeFeedDailyPromotionGoodsCardV2 goodsCard = cardPool.obtain(context, this::createGoodsCard);
            goodsCard.bind(card);
            goodsContainer.addView(goodsCard);
        }
    }

    /**
     * Builds a goods card with the context saved by init.
     */
    public final HomeFeedDailyPromotionGoodsCardV2 createGoodsCard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa1263cee8d7f95b8abc720ecb526974", 4611686018427387904L)) {
            return (HomeFeedDailyPromotionGoodsCardV2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa1263cee8d7f95b8abc720ecb526974");
        }
        return new HomeFeedDailyPromotionGoodsCardV2(context);
    }
}
