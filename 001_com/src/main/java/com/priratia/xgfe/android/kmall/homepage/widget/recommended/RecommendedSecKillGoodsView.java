/*
 * Shows one flash-sale product as a vertical card: its picture, an optional second product
 * picture, and either a formatted price or a tip text in the same place. setData binds a pair of
 * products, loads both pictures with Picasso and chooses price or tip. getGoodsImageAnim gives
 * animators that slide both pictures up by imageShift, and reveal resets the second picture below
 * and reports an exposure. A tap is throttled and then either reports a click and opens the
 * product link, or routes a logged-out user to login. The goods, csuIndex and tabIndex fields are
 * shared state that both reporting methods read.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.recommended;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.data.resp.SecKillHotSaleGoods;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.view.tablayout.RoundCornerTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RecommendedSecKillGoodsView extends LinearLayout {
    /**
     * Pixel form of 66dp: the distance each animation slides both pictures up, and the offset
     * reveal parks the second picture at.
     */
    private int imageShift;

    private ImageView firstGoodsImage;
    private ImageView secondGoodsImage;

    private TextView priceView;
    private TextView unLoginTipView;

    private SecKillHotSaleGoods goods;
    private Pair<SecKillHotSaleGoods, SecKillHotSaleGoods> goodsPair;
    private int index;
    private int sourceIndex;
    private int csuIndex;
    private int tabIndex;

    public RecommendedSecKillGoodsView(Context context) {
        this(context, null);
    }

    public RecommendedSecKillGoodsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RecommendedSecKillGoodsView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recommended_sec_kill_goods, this, true);
        setOrientation(LinearLayout.VERTICAL);

        imageShift = DensityUtils.dp2px(getContext(), 66f);

        firstGoodsImage = (ImageView) findViewById(R.id.iv_goods_img_first);
        secondGoodsImage = (ImageView) findViewById(R.id.iv_goods_img_second);
        priceView = (TextView) findViewById(R.id.tv_price);
        unLoginTipView = (TextView) findViewById(R.id.tv_un_login_tip);

        // throttleFirst passes only the first click in each one-second window and drops the rest,
        // so a double tap cannot report and open the link twice.
        RxView.clicks(this)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onClick);
    }

    public final void onClick(Void aVoid) {
        handleGoodsClick();
    }

    public void setData(Pair<SecKillHotSaleGoods, SecKillHotSaleGoods> goodsPair, int index, int sourceIndex) {
        // When the first product is null the method returns before any other field is touched, so
        // the view keeps the pair, indexes and pictures from the previous call.
        goods = goodsPair.first;
        if (goods == null) {
            return;
        }
        this.goodsPair = goodsPair;
        tabIndex = 1;
        this.index = index;
        this.sourceIndex = sourceIndex;
        // csuIndex starts equal to index and is the value both reports send as csu_index.
        this.csuIndex = this.index;
        Picasso.with(getContext())
                .load(goods.picUrl)
                .transform(RoundCornerTransform.create(4))
                .placeholder(R.drawable.img_ph_list)
                .error(R.drawable.img_ph_list)
                .into(firstGoodsImage);
        // The second picture is hidden when the pair has no second product; it has no round-corner
        // transform, unlike the first.
        if (goodsPair.second != null) {
            secondGoodsImage.setVisibility(VISIBLE);
            Picasso.with(getContext())
                    .load(goodsPair.second.picUrl)
                    .placeholder(R.drawable.img_ph_list)
                    .error(R.drawable.img_ph_list)
                    .into(secondGoodsImage);
        } else {
            secondGoodsImage.setVisibility(GONE);
        }
        // The tip is shown when the user is logged out (with the login_to_view string) or when
        // signPriceDesc is non-empty (with that text); the price is shown only when logged in and
        // signPriceDesc is empty.
        if (!UserManager.getInstance().isLogin() || !TextUtils.isEmpty(goods.signPriceDesc)) {
            priceView.setVisibility(GONE);
            unLoginTipView.setVisibility(VISIBLE);
            unLoginTipView.setText(!UserManager.getInstance().isLogin() ? getResources().getString(R.string.login_to_view)
                    : goods.signPriceDesc);
        } else {
            setPrice(goods.salesPrice);
            priceView.setVisibility(VISIBLE);
            unLoginTipView.setVisibility(GONE);
        }
    }

    private void setPrice(String price) {
        // For a null or empty price the TextView keeps whatever text it already had, though
        // callers still make it visible.
        if (!TextUtils.isEmpty(price)) {
            // The two spans size the prefix and the number apart: "¥ " has length 2 and gets 11sp,
            // then for price "12.50" the 14sp span covers indexes 2 to 7.
            SpannableStringBuilder ssb = new SpannableStringBuilder("¥ ");
            int length = ssb.length();
            ssb.setSpan(new AbsoluteSizeSpan(11, true), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(price);
            ssb.setSpan(new AbsoluteSizeSpan(14, true), length, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.setText(ssb);
        }
    }

    public void reveal(boolean animation) {
        // The second picture is parked imageShift below its spot, and the first is reset to zero
        // only when animation is true, ready for the slide-up from getGoodsImageAnim.
        secondGoodsImage.setTranslationY(imageShift);
        if (animation) {
            firstGoodsImage.setTranslationY(0);
        }
        // Reads goodsPair as stored by setData, so setData must have run with a non-null first
        // product before reveal.
        goods = goodsPair.first;
        csuIndex = this.index;
        tabIndex = 1;
        refreshPrice();
        // An exposure event is sent on every reveal call, with the reset csuIndex and tabIndex.
        reportExposureEvent();
    }

    private void refreshPrice() {
        if (goods == null) {
            return;
        }

        if (UserManager.getInstance().isLogin() && TextUtils.isEmpty(goods.signPriceDesc)) {
            setPrice(goods.salesPrice);
            priceView.setVisibility(VISIBLE);
            unLoginTipView.setVisibility(GONE);
        } else {
            priceView.setVisibility(GONE);
            unLoginTipView.setVisibility(VISIBLE);
            unLoginTipView.setText(!UserManager.getInstance().isLogin() ? getResources().getString(R.string.login_to_view)
                    : goods.signPriceDesc);
        }
    }

    public List<Animator> getGoodsImageAnim() {
        List<Animator> animators = new ArrayList<>(2);
        // Each animator runs from the picture's current translation to that value minus
        // imageShift; for example, after reveal the second picture goes from 66dp down to 0 and
        // the first from 0 to -66dp. The animators are returned unstarted, so the caller must
        // start them.
        ObjectAnimator animatorFirst = ObjectAnimator.ofFloat(firstGoodsImage,
                "translationY",
                firstGoodsImage.getTranslationY(),
                firstGoodsImage.getTranslationY() - imageShift);

        ObjectAnimator animatorSecond = ObjectAnimator.ofFloat(secondGoodsImage,
                "translationY",
                secondGoodsImage.getTranslationY(),
                secondGoodsImage.getTranslationY() - imageShift);
        animators.add(animatorFirst);
        animators.add(animatorSecond);
        return animators;
    }

    private void handleGoodsClick() {
        if (goods == null) {
            return;
        }

        // A logged-in user gets a click report followed by the link; otherwise only the login
        // route runs, with no report.
        if (UserManager.getInstance().isLogin()) {
            // csu点击上报
            reportClickEvent();
            LinkUtils.openLink(getContext(), goods.linkUrl, goods.picUrl, 2);
        } else {
            XGRouterHelps.getInstance().routeToLoginAgent(getContext());
        }

    }

    private void reportClickEvent() {
        try {
            Map<String, Object> custom = new HashMap<>();
            custom.put("csu_id", goods.csuCode);
            custom.put("csu_index", csuIndex);
            custom.put("tab_name", "seckill");
            custom.put("strategies", goods.strategies);
            custom.put("tab_index", tabIndex);
            custom.put("request_id", goods.requestId);
            // The seckill id is sent only when non-zero and the title only when non-empty, so the
            // payload leaves out these keys instead of sending empty values.
            if (goods.secKillId != 0) {
                custom.put("seckill_id", goods.secKillId);
            }
            if (!TextUtils.isEmpty(goods.secKillTitle)) {
                custom.put("seckill_title", goods.secKillTitle);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("custom", custom);

            ReportHelper.reportClick(this, "b_hmelats7", "page_csu_list", data);
        } catch (Exception e) {
            LogUtils2.logError("秒杀区商品点击上报异常 {0}", e);
        }
    }

    private void reportExposureEvent() {
        try {
            Map<String, Object> custom = new HashMap<>();
            custom.put("csu_id", goods.csuCode);
            custom.put("csu_index", csuIndex);
            custom.put("tab_name", "seckill");
            custom.put("strategies", goods.strategies);
            custom.put("tab_index", tabIndex);
            custom.put("request_id", goods.requestId);
            if (goods.secKillId != 0) {
                custom.put("seckill_id", goods.secKillId);
            }
            if (!TextUtils.isEmpty(goods.secKillTitle)) {
                custom.put("seckill_title", goods.secKillTitle);
            }

            Map<String, Object> data = new HashMap<>();
            data.put("custom", custom);

            // Sends the same custom payload as the click report but under the exposure event id.
            ReportHelper.reportExposure(this, "b_uhgudare", "page_csu_list", data);
        } catch (Exception e) {
            LogUtils2.logError("秒杀区商品曝光上报异常 {0}", e);
        }
    }
}
