/*
 * Renders a guide strip of one or two tappable cards from the first two entries of a guide list,
 * resizes them to the screen width, and opens an entry's link when its card is tapped. The
 * constructors inflate a fixed layout and look up the views. bindData then fills each card's icon,
 * title and tag and stores its link, title and subtitle in fields. onGuideClick later reads those
 * fields to route and report the tap. An exposure event is sent for each card as it is bound, and
 * a click event when it is tapped; both carry the card's title, its index (0 or 1) and its
 * subtitle.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.homeguide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.utils.MathUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoGuidesLayout extends BaseGuideListLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Views of the first card, for the entry at index 0 of the guide list.
     */
    private RelativeLayout oftenLayout;

    private ImageView oftenIcon;

    private FontScaleTextView oftenTitleView;

    private FontScaleTextView oftenTagView;

    /**
     * Views of the second card, for the entry at index 1; this card is hidden when the list has
     * only one entry.
     */
    private RelativeLayout couponLayout;

    private ImageView couponIcon;

    private FontScaleTextView couponTitleView;

    private FontScaleTextView couponTagView;

    /**
     * Links stored by bindData and read by onGuideClick; a tap before any bind routes with null.
     */
    private String oftenLink;

    private String couponLink;

    private String oftenTitle;

    private String couponTitle;

    /**
     * Subtitles are not shown in any view here; they only fill the "content" field of the exposure
     * and click reports.
     */
    private String oftenSubTitle;

    private String couponSubTitle;

    /**
     * Label background, built on first use and then shared by both tag views.
     */
    private GradientDrawable labelDrawable;

    /**
     * One listener serves both cards; onGuideClick tells them apart by view id.
     */
    private View.OnClickListener clickListener;

    public TwoGuidesLayout(Context context) {
        // Passes a null AttributeSet, so this constructor behaves like the two-argument one with
        // no XML attributes.
        super(context, null);
        // When PatchProxy reports a replacement for this method, the call is dispatched to it and
        // the body below is skipped; every method in this class starts with the same guard.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2ff1cad81c4e1a8bf7297dea9a48132d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2ff1cad81c4e1a8bf7297dea9a48132d");
            return;
        }
        // Must be assigned before setContext, because initViews attaches this listener to both
        // cards; in the other order both cards would get a null listener.
        clickListener = this::onGuideClick;
        setContext(context);
    }

    public TwoGuidesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7b817e6883ca62552c1af9eb35d051a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7b817e6883ca62552c1af9eb35d051a1");
            return;
        }
        clickListener = this::onGuideClick;
        setContext(context);
    }

    public TwoGuidesLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "9dae2a37f3560b9388963ab512e6620b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "9dae2a37f3560b9388963ab512e6620b");
            return;
        }
        clickListener = this::onGuideClick;
        setContext(context);
    }

    private void setContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1c1791cbec1e8099400ae3c74127d435", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1c1791cbec1e8099400ae3c74127d435");
            return;
        }
        // Inflates with this view as root and attached, so the ids looked up in initViews are
        // found among this view's own children.
        LayoutInflater.from(context).inflate(R.layout.layout_two_guides, this, true);
        initViews();
    }

    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a27934ef833818c93ce44d72fb650839", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a27934ef833818c93ce44d72fb650839");
            return;
        }
        // Each lookup casts to a fixed type, so a layout change that renames an id or changes a
        // view's type breaks here.
        oftenLayout = (RelativeLayout) findViewById(R.id.rl_guide_often);
        oftenIcon = (ImageView) findViewById(R.id.iv_guide_often);
        oftenTitleView = (FontScaleTextView) findViewById(R.id.tv_guide_often_title);
        oftenTagView = (FontScaleTextView) findViewById(R.id.tv_label_often);
        couponLayout = (RelativeLayout) findViewById(R.id.rl_guide_coupon);
        couponIcon = (ImageView) findViewById(R.id.iv_guide_coupon);
        couponTitleView = (FontScaleTextView) findViewById(R.id.tv_guide_coupon_title);
        couponTagView = (FontScaleTextView) findViewById(R.id.tv_label_coupon);
        oftenLayout.setOnClickListener(clickListener);
        couponLayout.setOnClickListener(clickListener);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    @Override
    public void bindData(KMResGuideList.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2eb60d2ab6922f8af2b11a0b6c3626b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2eb60d2ab6922f8af2b11a0b6c3626b4");
        } else {
            // A null or empty guide list changes nothing, so the cards keep whatever the last bind
            // set.
            if (ListUtils.isNotEmpty(data.getGuideList())) {
                // 常购
                setItemWidths(data.getGuideList());

                // Entry 0 always goes to the first card; the default drawable shows while the icon
                // loads or when it fails.
                Picasso.with(context).load(data.getGuideList().get(0).getIconUrl()).placeholder(R.drawable.ic_guide_default).fit().centerCrop().into(oftenIcon);
                oftenTitle = data.getGuideList().get(0).getTitle();
                oftenTitleView.setText(oftenTitle);

                String loginTip = data.getGuideList().get(0).getVisibleForLogin();
                // The red tag appears only when the entry has a tag title and no login tip;
                // otherwise the text and background are cleared, so a reused view keeps no stale
                // tag.
                if (!TextUtils.isEmpty(data.getGuideList().get(0).getTagTitle()) && TextUtils.isEmpty(loginTip)) {
                    oftenTagView.setText(data.getGuideList().get(0).getTagTitle());
                    oftenTagView.setBackground(getLabelDrawable());
                } else {
                    oftenTagView.setText("");
                    oftenTagView.setBackground(null);
                }

                // A non-empty login tip takes the place of the subtitle in the reports; for
                // example a tip of "login to see" is sent as content instead of the subtitle.
                oftenSubTitle = TextUtils.isEmpty(loginTip) ? data.getGuideList().get(0).getSubTitle() : loginTip;
                oftenLink = data.getGuideList().get(0).getLink();
                reportExposure(oftenTitle, oftenSubTitle, 0);

                // 券
                couponLayout.setVisibility(GONE);
                // The second card is hidden first and shown again only when a second entry exists,
                // so a rebind from two entries to one does not leave it visible. Its old link and
                // title stay in the fields, but the hidden card cannot be tapped.
                if (data.getGuideList().size() > 1) {
                    couponLayout.setVisibility(VISIBLE);
                    Picasso.with(context).load(data.getGuideList().get(1).getIconUrl()).placeholder(R.drawable.ic_guide_default).fit().centerCrop().into(couponIcon);
                    couponTitle = data.getGuideList().get(1).getTitle();
                    couponTitleView.setText(couponTitle);

                    loginTip = data.getGuideList().get(1).getVisibleForLogin();
                    if (!TextUtils.isEmpty(data.getGuideList().get(1).getTagTitle()) && TextUtils.isEmpty(loginTip)) {
                        couponTagView.setText(data.getGuideList().get(1).getTagTitle());
                        couponTagView.setBackground(getLabelDrawable());
                    } else {
                        couponTagView.setText("");
                        couponTagView.setBackground(null);
                    }

                    couponSubTitle = TextUtils.isEmpty(loginTip) ? data.getGuideList().get(1).getSubTitle() : loginTip;
                    couponLink = data.getGuideList().get(1).getLink();
                    reportExposure(couponTitle, couponSubTitle, 1);
                }
            }
        }
    }

    /**
     * 根据导购数量和屏幕宽度，设置导购item的宽度
     */
    private void setItemWidths(List<KMResGuideList.GuideData> guideList) {
        if (PatchProxy.isSupport(new Object[]{guideList}, this, changeQuickRedirect, false, "192fe4897c599fd1cd7898e2381405b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{guideList}, this, changeQuickRedirect, false, "192fe4897c599fd1cd7898e2381405b3");
            return;
        }
        // Scales a 33-unit margin on a 375-unit design width to the real screen. For example, on a
        // 1080 px screen rate is 2.88, the margin is about 95 px, and totalWidth is about 985 px,
        // which gives two cards of about 492 px each.
        float rate = DensityUtils.getScreenWidth(context) / 375.0f;
        float totalWidth = DensityUtils.getScreenWidth(context) - rate * 33;

        ViewGroup.LayoutParams lp = oftenLayout.getLayoutParams();
        // Divides by the whole list size, so with three or more entries the first card gets only a
        // third or less of the width.
        lp.width = (int) MathUtils.divide(totalWidth, guideList.size(), 0);
        oftenLayout.setLayoutParams(lp);
        // The second card's width is set only when there are exactly two entries; with any other
        // count it keeps its layout width.
        if (guideList.size() == 2) {
            lp = couponLayout.getLayoutParams();
            lp.width = (int) MathUtils.divide(totalWidth, guideList.size(), 0);
            couponLayout.setLayoutParams(lp);
        }
    }

    /**
     * 获取导购标签背景
     */
    private Drawable getLabelDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76e2710086bb25ed99fae01c0abc8c97", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76e2710086bb25ed99fae01c0abc8c97");
        }
        try {
            // Built only once; later calls return the cached instance, so both tags share one
            // drawable object.
            if (labelDrawable == null) {
                labelDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{context.getResources().getColor(R.color.color_ff1c5b), context.getResources().getColor(R.color.color_f00000)});
                int rightBottomRadius = DensityUtils.dp2px(context, 7);
                int strokeWidth = DensityUtils.dp2px(context, 1);
                // The eight values are x/y radii for the top-left, top-right, bottom-right and
                // bottom-left corners. The first three corners are rounded by 7dp and the
                // bottom-left corner is left square.
                labelDrawable.setCornerRadii(new float[]{rightBottomRadius, rightBottomRadius, rightBottomRadius, rightBottomRadius, rightBottomRadius, rightBottomRadius, 0, 0});
                labelDrawable.setStroke(strokeWidth, ContextCompat.getColor(context, R.color.color_ffffff));
            }
        } catch (Exception e) {
            // After a failure the method returns the field, which may still be null; the caller
            // then sets a null background and the tag text shows with no background.
            LogUtils2.logError("高频导购区标签背景生成异常 {0}", e);
        }

        return labelDrawable;
    }

    public final void onGuideClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6b1f2ba09cb77c6afa87bf88cb4a63b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6b1f2ba09cb77c6afa87bf88cb4a63b4");
            return;
        }
        // Ids other than the two cards are ignored. Index 0 or 1 in the report matches the index
        // passed to reportExposure for the same card.
        switch (v.getId()) {
            case R.id.rl_guide_often:
                XGRouterHelps.getInstance().jumpByUrl(context, oftenLink);
                reportClick(oftenTitle, oftenSubTitle, 0);
                break;
            case R.id.rl_guide_coupon:
                XGRouterHelps.getInstance().jumpByUrl(context, couponLink);
                reportClick(couponTitle, couponSubTitle, 1);
                break;
        }
    }

    /**
     * 上报曝光事件
     *
     * @param title    标题
     * @param subTitle 副标题
     * @param sort     排序
     */
    private void reportExposure(String title, String subTitle, int sort) {
        if (PatchProxy.isSupport(new Object[]{title, subTitle, new Integer(sort)}, this, changeQuickRedirect, false, "06da3b1b8d0a7b202c3f80b6edeca183", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, subTitle, new Integer(sort)}, this, changeQuickRedirect, false, "06da3b1b8d0a7b202c3f80b6edeca183");
            return;
        }
        // Fields are nested as {custom: {tab_name, tab_index, content}} under a fixed event id and
        // page name; reportClick builds the same payload under a different event id.
        Map<String, Object> custom = new HashMap<>(3);
        custom.put("tab_name", title);
        custom.put("tab_index", sort);
        custom.put("content", subTitle);
        Map<String, Object> val_cid = new HashMap<>(1);
        val_cid.put("custom", custom);
        // Reports with this view as the exposed module.
        ReportHelper.moduleView(this, "b_kuailv_k3eep524_mv", "page_csu_list", val_cid);
    }

    /**
     * 上报点击事件
     *
     * @param title    标题
     * @param subTitle 副标题
     * @param sort     排序
     */
    private void reportClick(String title, String subTitle, int sort) {
        if (PatchProxy.isSupport(new Object[]{title, subTitle, new Integer(sort)}, this, changeQuickRedirect, false, "d5a5ad909c26aed6e02c3f1b357d6972", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, subTitle, new Integer(sort)}, this, changeQuickRedirect, false, "d5a5ad909c26aed6e02c3f1b357d6972");
            return;
        }
        Map<String, Object> custom = new HashMap<>(3);
        custom.put("tab_name", title);
        custom.put("tab_index", sort);
        custom.put("content", subTitle);
        Map<String, Object> val_cid = new HashMap<>(1);
        val_cid.put("custom", custom);
        // Same payload as the exposure report, so a click can be matched to its exposure by title
        // and index.
        ReportHelper.moduleClick(this, "b_kuailv_k3eep524_mc", "page_csu_list", val_cid);
    }
}
