/*
 * Renders a ranked topic card from one SceneTopicData: a title row, an optional subtitle and a
 * vertical stack of goods cards. bind stores the data and its position and fills the header.
 * bindGoodsList then takes goods cards from a CardPool and wires each one to the same two
 * callbacks created in the constructor. A tap on the card body goes through jumpToTopic, and a tap
 * on a goods card comes back through onGoodsClick; both open the topic's actionLink and report
 * with the stored position. Exposure is reported at most once per data object, through the
 * reported flag that the object carries and that isReported also reads.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.CustomImageView;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeReporter;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SceneTopicData;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.CardPool;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

import java.util.List;

import rx.functions.Action1;

public class HomeFeedRankCardV2 extends LinearLayout implements Reportable {
    /**
     * Shared by all instances and passed to every PatchProxy.isSupport check in this class. When
     * that check returns true, the method's work goes to PatchProxy.accessDispatch instead of the
     * body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last bound topic. It stays null until bind receives non-null data, and every click and
     * report path checks it first.
     */
    private SceneTopicData topicData;
    /**
     * Feed position passed on to each HomeReporter call; only bind changes it.
     */
    private int position;
    private LinearLayout titleContainer;
    private CustomImageView mainTitleIcon;
    private TextView mainTitleText;
    private CustomImageView mainTitleActionIcon;
    private TextView subTitleText;
    private LinearLayout goodsContainer;
    /**
     * Source of goods cards in bindGoodsList; createGoodsCard is the factory it is given.
     */
    private CardPool<HomeFeedRankGoodsCardV2> goodsCardPool;
    /**
     * Both callbacks are created once in the constructor, so every goods card, pooled or new,
     * receives the same two instances.
     */
    private Action1<OftenBuyGoodsData> goodsClickAction;
    private Action1<OftenBuyGoodsData> goodsExposeAction;

    /**
     * Delegates first, and the three-argument constructor runs the full setup before the
     * PatchProxy check here, so a dispatched call cannot skip that setup.
     */
    public HomeFeedRankCardV2(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankCardV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c6a69b2c21a02dab3666dcf09288bff8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c6a69b2c21a02dab3666dcf09288bff8");
        }
    }

    public HomeFeedRankCardV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankCardV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b0efa105b2b2109c23eb59c12d3a6d0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b0efa105b2b2109c23eb59c12d3a6d0c");
        }
    }

    /**
     * The other two constructors end here; this one does all the setup.
     */
    public HomeFeedRankCardV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankCardV2.changeQuickRedirect;
        // A dispatched call returns at this point, before the pool, the callbacks and the view
        // fields are assigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fc8e2ab399d35a5b3454fc88952d8946", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fc8e2ab399d35a5b3454fc88952d8946");
            return;
        }
        this.goodsCardPool = new CardPool<>();
        this.goodsClickAction = this::onGoodsClick;
        this.goodsExposeAction = this::onGoodsExpose;
        // Inflating with attachToRoot true makes this view the parent of the layout's children,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_home_feed_rank_card_v2, this, true);
        setOrientation(VERTICAL);
        this.titleContainer = (LinearLayout) findViewById(R.id.ll_title_container);
        this.mainTitleIcon = (CustomImageView) findViewById(R.id.iv_main_title);
        this.mainTitleText = (TextView) findViewById(R.id.tv_main_title);
        this.mainTitleActionIcon = (CustomImageView) findViewById(R.id.iv_main_title_action);
        this.subTitleText = (TextView) findViewById(R.id.tv_sub_title);
        this.goodsContainer = (LinearLayout) findViewById(R.id.ll_goods_container);
        // A tap on the card that no clickable child handles opens the topic.
        setOnClickListener(this::onViewClick);
    }

    public final void onViewClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankCardV2.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8b59ea9784cee66cdf7bd4d686cc1c38", 4611686018427387904L)) {
            jumpToTopic();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8b59ea9784cee66cdf7bd4d686cc1c38");
        }
    }

    /**
     * Null data returns with nothing changed, so the card keeps whatever it showed before.
     * position and topicData are stored before the goods list is built, because the goods
     * callbacks read them later.
     */
    public void bind(SceneTopicData sceneTopicData, int position) {
        Object[] objArr = {sceneTopicData, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankCardV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "43d82983ff4fb8df9e022769cadaa5c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "43d82983ff4fb8df9e022769cadaa5c4");
        } else if (sceneTopicData != null) {
            // The background comes from the data's cardBgColor, applied through PriceFormatter.
            PriceFormatter.setCardBackground(getContext(), this, sceneTopicData.cardBgColor, 9);
            this.position = position;
            this.topicData = sceneTopicData;
            // A null mainTitle hides the whole title row. Otherwise each icon is shown only when
            // its URL is non-empty, and the row is made visible again in case an earlier bind hid
            // it.
            if (sceneTopicData.mainTitle != null) {
                if (TextUtils.isEmpty(sceneTopicData.mainTitle.icon)) {
                    this.mainTitleIcon.setVisibility(View.GONE);
                } else {
                    this.mainTitleIcon.setImageUrl(sceneTopicData.mainTitle.icon);
                    this.mainTitleIcon.setVisibility(View.VISIBLE);
                }
                this.mainTitleText.setText(sceneTopicData.mainTitle.content);
                // A missing or unreadable color becomes -1 in parseColor, which is opaque white.
                this.mainTitleText.setTextColor(parseColor(sceneTopicData.mainTitle.textColor));
                if (TextUtils.isEmpty(sceneTopicData.mainTitle.actionIcon)) {
                    this.mainTitleActionIcon.setVisibility(View.GONE);
                } else {
                    this.mainTitleActionIcon.setImageUrl(sceneTopicData.mainTitle.actionIcon);
                    this.mainTitleActionIcon.setVisibility(View.VISIBLE);
                }
                this.titleContainer.setVisibility(View.VISIBLE);
            } else {
                this.titleContainer.setVisibility(View.GONE);
            }
            // The subtitle needs both a non-null object and non-empty content, and its color is
            // parsed only when it is shown.
            if (sceneTopicData.subTitle == null || TextUtils.isEmpty(sceneTopicData.subTitle.content)) {
                this.subTitleText.setVisibility(View.GONE);
            } else {
                this.subTitleText.setText(sceneTopicData.subTitle.content);
                this.subTitleText.setTextColor(parseColor(sceneTopicData.subTitle.textColor));
                this.subTitleText.setVisibility(View.VISIBLE);
            }
            bindGoodsList(sceneTopicData.goodsList);
        }
    }

    /**
     * Rebuilds the goods stack from scratch on every bind. Null entries are skipped but still
     * advance index, so the margin follows list position rather than the number of cards added.
     * For [null, A, B], card A gets the 15 dp top margin even though it is the first card shown;
     * only a non-null entry at index 0 gets 0.
     */
    @SuppressLint({"IndexOutOfBoundsDetector"})
    private void bindGoodsList(List<OftenBuyGoodsData> goodsList) {
        Object[] objArr = {goodsList};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankCardV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f032994ffd0c2605c020554fe7511a12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f032994ffd0c2605c020554fe7511a12");
            return;
        }
        // Return the current goods cards to the pool before rebuilding the list
        this.goodsCardPool.recycle(this.goodsContainer, HomeFeedRankGoodsCardV2.class);
        // Runs after recycle, which is handed the container while it still holds the old cards.
        this.goodsContainer.removeAllViews();
        // When ListUtils reports the list as empty, the container is left with no children.
        if (ListUtils.isNotEmpty(goodsList)) {
            for (int index = 0; index < goodsList.size(); index++) {
                OftenBuyGoodsData data = goodsList.get(index);
                if (data != null) {
                    // The pool may return a card that showed other goods, so both bind and
                    // setListeners must run on it.
                    HomeFeedRankGoodsCardV2 goods = this.goodsCardPool.obtain(getContext(), this::createGoodsCard);
                    goods.bind(data);
                    // The second callback fills the goods card's addCartAction slot, which that
                    // card calls from its cart button's onLimitReached.
                    goods.setListeners(this.goodsClickAction, this.goodsExposeAction);
                    // New params each time, so a pooled card never keeps the margin of its
                    // previous slot.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = index == 0 ? 0 : DensityUtils.dp2px(getContext(), 15.0f);
                    this.goodsContainer.addView(goods, lp);
                }
            }
        }
    }

    /**
     * Factory the pool calls when it needs a new card; the card is built with this view's context.
     */
    public final HomeFeedRankGoodsCardV2 createGoodsCard() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankCardV2.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8eed9ff7d794d7adc8c93bae855c6d56", 4611686018427387904L) ? (HomeFeedRankGoodsCardV2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8eed9ff7d794d7adc8c93bae855c6d56") : new HomeFeedRankGoodsCardV2(getContext());
    }

    /**
     * Color.parseColor throws on strings it cannot read, and the catch turns any exception into
     * -1, the int for opaque white. For example, "#FF0000" parses to 0xFFFF0000.
     */
    private int parseColor(String color) {
        Object[] objArr = {color};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankCardV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "261f7ed39d0b64f564adec1c0c6deb2a", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "261f7ed39d0b64f564adec1c0c6deb2a")).intValue();
        }
        int res = -1;
        try {
            res = Color.parseColor(color);
        } catch (Exception ignored) {
        }
        return res;
    }

    /**
     * The reported flag lives on the data object, not on the view. Binding an already reported
     * SceneTopicData to another card sends nothing, while a fresh data object reports again. The
     * flag is set before the HomeReporter call.
     */
    @Override
    public void reportExposure() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankCardV2.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2b1b70de35d074b4d97035f7a2b6070a", 4611686018427387904L)) {
            SceneTopicData sceneTopicData = this.topicData;
            if (sceneTopicData != null && !sceneTopicData.reported) {
                this.topicData.reported = true;
                HomeReporter.reportCardExposure(this, this.topicData, this.position);
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2b1b70de35d074b4d97035f7a2b6070a");
        }
    }

    /**
     * Reads the same flag that reportExposure sets; returns false before the first bind.
     */
    @Override
    public boolean isReported() {
        SceneTopicData sceneTopicData = this.topicData;
        return sceneTopicData != null && sceneTopicData.reported;
    }

    /**
     * A goods tap opens the topic's actionLink, not a link from the goods data, then reports the
     * tapped goods with the topic and the stored position. Nothing happens before bind has stored
     * topic data.
     */
    public final void onGoodsClick(OftenBuyGoodsData data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankCardV2.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "de4af854ae8988ee2e1fe8185cee5601", 4611686018427387904L)) {
            if (data != null && this.topicData != null) {
                XGRouterHelps.getInstance().jumpByUrl(getContext(), this.topicData.actionLink);
                HomeReporter.reportGoodsClick(this, data, this.topicData, this.position);
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "de4af854ae8988ee2e1fe8185cee5601");
        }
    }

    /**
     * Reached through the second callback handed to goods cards. There is no once-only flag here,
     * so each call sends one report.
     */
    public final void onGoodsExpose(OftenBuyGoodsData goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankCardV2.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "87b5939bdaa42468528269a7d28a732d", 4611686018427387904L)) {
            if (goods != null && this.topicData != null) {
                HomeReporter.reportGoodsExpose(this, goods, this.topicData, this.position);
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "87b5939bdaa42468528269a7d28a732d");
        }
    }

    /**
     * Body-click path: it navigates the same way as a goods tap but reports a card click.
     */
    private void jumpToTopic() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HomeFeedRankCardV2.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3774a6deb2da0ca91d4e592dec362710", 4611686018427387904L)) {
            SceneTopicData sceneTopicData = this.topicData;
            if (sceneTopicData != null) {
                XGRouterHelps.getInstance().jumpByUrl(getContext(), this.topicData.actionLink);
                HomeReporter.reportCardClick(this, this.topicData, this.position);
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3774a6deb2da0ca91d4e592dec362710");
        }
    }
}
