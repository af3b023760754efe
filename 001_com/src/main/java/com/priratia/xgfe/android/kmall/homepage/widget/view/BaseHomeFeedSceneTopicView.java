/*
 * Abstract base for home-feed scene-topic cards: each constructor that takes a Context inflates
 * the subclass's layout into this RelativeLayout and binds the @BindView fields, and subclasses
 * supply the layout id and the styling setters. Callers set sceneTopicData and position; report
 * then sends one exposure report per data item through HomepageTracker2, using the reported flag
 * stored on that item.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.HomepageTracker2;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SceneTopicData;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.ReportCallback;

public abstract class BaseHomeFeedSceneTopicView extends RelativeLayout implements ReportCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.tv_activity_tag)
    public TextView activityTagTV;

    @BindView(R.id.scene_topic_goods_layout)
    public HomeSceneTopicGoodsLayout goodsLayout;

    @BindView(R.id.ly_main_title)
    public LinearLayout mainTitleLY;
    @BindView(R.id.iv_main_title)
    public ImageView mainTitleIV;
    @BindView(R.id.tv_main_title)
    public TextView mainTitleTV;
    @BindView(R.id.tv_sub_title)
    public TextView subTitleTV;
    @BindView(R.id.tv_see_more)
    public TextView seeMoreTV;

    public SceneTopicData sceneTopicData;
    public int position;

    /**
     * Skips init, so no layout is inflated and every bound view field stays null.
     */
    protected BaseHomeFeedSceneTopicView() {
        super(null);
    }

    public BaseHomeFeedSceneTopicView(Context context) {
        super(context);
        init();
    }

    public BaseHomeFeedSceneTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseHomeFeedSceneTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** The subclass's layout inside this view, its views bound. */
    private void init() {
        // getLayoutId runs during construction, before subclass field initialisers, so it must not
        // depend on subclass fields; attaching to this view lets the binding find the views among
        // its children.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
    }

    public abstract int getLayoutId();


    public abstract void setBgColor(String[] bgColorStringList);

    public abstract void setBgImg(String bgImg);

    public abstract void setSeeMoreMargin(int marginRightDp);

    public abstract void setMainTitleMargin(int marginLeftDp);

    public abstract void setViewHeight(int height);

    public abstract void setGoodsViewMargin(boolean hasPaddingTop);

    /**
     * Does nothing without data; because the flag lives on the data item, a recycled view given a
     * new item reports again, while the same item shown twice reports once.
     */
    public void report() {
        if (sceneTopicData != null) {
            if (!isReported()) {
                sceneTopicData.reported = true;

                HomepageTracker2.reportSceneTopic(this, sceneTopicData, position);
            }
        }
    }

    public boolean isReported() {
        return sceneTopicData != null ? sceneTopicData.reported : false;
    }

}
