/*
 * Renders one home-feed topic card from a SceneTopicData. bindSceneTopic stores the topic and
 * position, then fills in the tag, the titles, a vertical list of pooled goods rows and an
 * optional see-more strip. Each goods row is given two callbacks from this card, so its click and
 * add-cart limit events come back here and are reported with the stored topic and position. Card
 * clicks, row callbacks and exposure reporting all read the fields set by the last bindSceneTopic
 * call, so they do nothing until a non-null topic is bound.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.CustomImageView;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeReporter;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SceneTopicData;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.CardPool;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

import java.util.List;

import rx.functions.Action1;

public class HomeFeedActivityCardV2 extends LinearLayout implements Reportable {

    /**
     * Topic from the last bind; it is kept even when null, which turns clicks and reports into
     * no-ops.
     */
    private SceneTopicData sceneTopic;
    private int position;

    private TextView activityTagView;
    private TextView titleView;
    private TextView subTitleView;
    private LinearLayout goodsContainer;
    private LinearLayout seeMoreContainer;
    private TextView seeMoreText;
    private CustomImageView seeMoreIcon;

    /**
     * Reuses goods-row views across rebinds of this card instead of inflating new ones each time.
     */
    private CardPool<HomeFeedActivityGoodsCardV2> goodsCardPool = new CardPool<>();

    /**
     * Built once per card and handed to every goods row, so rows always call back into this
     * instance's current topic and position.
     */
    private Action1<OftenBuyGoodsData> goodsClickListener = goodsData -> onGoodsClick(goodsData);

    /**
     * Fired by a goods row when its cart button hits its limit; it ends in a HomeReporter add-cart
     * report.
     */
    private Action1<OftenBuyGoodsData> goodsAddListener = goodsData -> reportGoodsExposure(goodsData);


    public HomeFeedActivityCardV2(Context context) {
        this(context, null);
    }

    public HomeFeedActivityCardV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFeedActivityCardV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the findViewById calls below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.layout_home_feed_activity_card, this, true);
        setOrientation(VERTICAL);

        activityTagView = (TextView) findViewById(R.id.tv_title_tag);
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        goodsContainer = (LinearLayout) findViewById(R.id.ll_goods_container);
        seeMoreContainer = (LinearLayout) findViewById(R.id.ll_see_more);
        seeMoreText = (TextView) findViewById(R.id.tv_see_more_text);
        seeMoreIcon = (CustomImageView) findViewById(R.id.iv_see_more_icon);

        setOnClickListener(this::onCardClick);
    }

    public void bindSceneTopic(SceneTopicData sceneTopic, int position) {
        this.sceneTopic = sceneTopic;
        this.position = position;

        // A null topic returns before any view is touched, so the views keep whatever the previous
        // bind showed.
        if (sceneTopic == null) {
            return;
        }

        PriceFormatter.setCardBackground(getContext(), this, sceneTopic.cardBgColor, 9);

        // The tag shows only when its content is non-empty; an empty string hides it just as null
        // does.
        if (sceneTopic.activityTag != null && !TextUtils.isEmpty(sceneTopic.activityTag.content)) {
            PriceFormatter.applyActivityTag(getContext(), activityTagView, sceneTopic.activityTag);
            activityTagView.setVisibility(VISIBLE);
        } else {
            activityTagView.setVisibility(GONE);
        }

        bindMainTitle(sceneTopic.mainTitle);
        bindSubTitle(sceneTopic.subTitle);
        bindGoods(sceneTopic.goodsList);
        bindSeeMore(sceneTopic.seeMore);
    }

    /**
     * When the title has content, its colour falls back to the color_451001 resource if textColor
     * is missing or cannot be parsed.
     */
    private void bindMainTitle(SceneTopicData.MainTitle mainTitle) {
        if (mainTitle == null || TextUtils.isEmpty(mainTitle.content)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(mainTitle.content);
            titleView.setTextColor(parseColorOrDefault(mainTitle.textColor, R.color.color_451001));
            titleView.setVisibility(VISIBLE);
        }
    }

    private void bindSubTitle(SceneTopicData.SubTitle subTitle) {
        if (subTitle == null || TextUtils.isEmpty(subTitle.content)) {
            subTitleView.setVisibility(GONE);
        } else {
            subTitleView.setText(subTitle.content);
            subTitleView.setTextColor(parseColorOrDefault(subTitle.textColor, R.color.color_451001));
            subTitleView.setVisibility(VISIBLE);
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void bindGoods(List<OftenBuyGoodsData> goodsList) {
        // Hand the current goods cards back to the pool before rebinding
        goodsCardPool.recycle(goodsContainer, HomeFeedActivityGoodsCardV2.class);
        // recycle is given the container itself, so it has to run while the old rows are still its
        // children; clearing first would leave it nothing to collect.
        goodsContainer.removeAllViews();

        if (goodsList == null || goodsList.isEmpty()) {
            return;
        }

        // Null entries are skipped. The spacing check uses the list index i, not the number of
        // rows added so far.
        for (int i = 0; i < goodsList.size(); i++) {
            OftenBuyGoodsData goodsData = goodsList.get(i);
            if (goodsData == null) {
                continue;
            }
            // Draws a pooled row if one is free; otherwise createGoodsCard builds a new one.
            HomeFeedActivityGoodsCardV2 goodsCard = goodsCardPool.obtain(getContext(), this::createGoodsCard);
            goodsCard.bindData(goodsData);
            goodsCard.setListeners(goodsClickListener, goodsAddListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                // A 15dp gap goes above every row after index 0; row 0 sits flush against the top.
                lp.topMargin = DensityUtils.dp2px(getContext(), 15.0f);
            }
            goodsContainer.addView(goodsCard, lp);
        }
    }

    public final HomeFeedActivityGoodsCardV2 createGoodsCard() {
        return new HomeFeedActivityGoodsCardV2(getContext());
    }

    /**
     * The whole strip is hidden when there is no content. The icon and background are optional
     * within it.
     */
    private void bindSeeMore(SceneTopicData.SeeMore seeMore) {
        if (seeMore == null || TextUtils.isEmpty(seeMore.content)) {
            seeMoreContainer.setVisibility(GONE);
            return;
        }
        seeMoreText.setText(seeMore.content);
        seeMoreText.setTextColor(parseColorOrDefault(seeMore.textColor, R.color.color_ff1929));

        if (TextUtils.isEmpty(seeMore.actionIcon)) {
            seeMoreIcon.setVisibility(GONE);
        } else {
            seeMoreIcon.setImageUrl(seeMore.actionIcon);
            seeMoreIcon.setVisibility(VISIBLE);
        }

        // A null or empty bgColor array gives a null drawable, which clears any background left
        // from an earlier bind.
        Drawable bgDrawable = createGradient(seeMore.bgColor);
        seeMoreContainer.setBackground(bgDrawable);
        seeMoreContainer.setVisibility(VISIBLE);
    }

    /**
     * Any exception from Color.parseColor is caught, including one from a null or malformed string
     * such as "#12", and the given colour resource is used instead.
     */
    private int parseColorOrDefault(String colorString, int defaultResId) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            return resolveColor(defaultResId);
        }
    }

    /**
     * If the resource lookup also fails, the error is logged and white is returned, so callers
     * always get a usable colour.
     */
    private int resolveColor(int colorResId) {
        try {
            return getContext().getResources().getColor(colorResId);
        } catch (Exception e) {
            LogUtils2.logError("颜色转换异常{0}", e);
            return Color.WHITE;
        }
    }

    private Drawable createGradient(String[] bgColors) {
        if (bgColors == null || bgColors.length == 0) {
            return null;
        }
        GradientDrawable bgDrawable = new GradientDrawable();
        // Two or more entries give a left-to-right gradient through all of them; for example
        // {"#FFEEDD", "#FFFFFF"} gives two stops. A single entry gives a solid fill. Any entry
        // that fails to parse becomes the color_white resource.
        if (bgColors.length > 1) {
            int[] colors = new int[bgColors.length];
            for (int i = 0; i < bgColors.length; i++) {
                colors[i] = parseColorOrDefault(bgColors[i], R.color.color_white);
            }
            bgDrawable.setColors(colors);
            bgDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        } else {
            bgDrawable.setColor(parseColorOrDefault(bgColors[0], R.color.color_white));
        }
        // Every case gets 6dp rounded corners.
        bgDrawable.setCornerRadius(DensityUtils.dp2px(getContext(), 6.0f));
        return bgDrawable;
    }

    @Override
    public void reportExposure() {
        // The reported flag lives on the data object, not on the view, so a topic is reported only
        // once even if it is bound to another pooled card later.
        if (sceneTopic != null && !sceneTopic.reported) {
            sceneTopic.reported = true;
            HomeReporter.reportCardExposure(this, sceneTopic, position);
        }
    }

    @Override
    public boolean isReported() {
        return sceneTopic != null && sceneTopic.reported;
    }

    public final void onCardClick(View view) {
        openActionLink();
    }

    /**
     * A row click opens the topic's actionLink rather than a per-goods link, then reports with
     * both the goods and the topic.
     */
    public final void onGoodsClick(OftenBuyGoodsData goodsData) {
        if (goodsData == null || sceneTopic == null) {
            return;
        }
        XGRouterHelps.getInstance().jumpByUrl(getContext(), sceneTopic.actionLink);
        HomeReporter.reportCardGoodsClick(this, goodsData, sceneTopic, position);
    }

    /**
     * Invoked through goodsAddListener; it sends HomeReporter.reportGoodsAddCart for the goods
     * under the current topic.
     */
    public final void reportGoodsExposure(OftenBuyGoodsData goodsData) {
        if (goodsData == null || sceneTopic == null) {
            return;
        }
        HomeReporter.reportGoodsAddCart(this, goodsData, sceneTopic, position);
    }

    /**
     * Shared by whole-card clicks. It navigates first and then reports the click.
     */
    private void openActionLink() {
        if (sceneTopic == null) {
            return;
        }
        XGRouterHelps.getInstance().jumpByUrl(getContext(), sceneTopic.actionLink);
        HomeReporter.reportCardClick(this, sceneTopic, position);
    }
}
