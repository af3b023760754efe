/*
 * Renders a "same style" card with three parts: a root layout whose background is built from a
 * list of colour strings, an optional title image and text, and an embedded
 * HomeRecommendGoodsSimilarLayout that opens a link when clicked. Every constructor inflates
 * layout_same_style_info into this frame and binds the annotated fields, so bindData can be called
 * after construction. bindData paints the background, then the title, then the similar-goods
 * block, whose click listener captures the goods data and position. Colour strings that are empty
 * or unparsable fall back to the white colour resource.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinColorUtils;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomepageTracker2;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SameStyleData;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ArrayUtils;
import com.squareup.picasso.Picasso;

public class HomeSameStyleInfoLayout extends FrameLayout{

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Filled by ButterKnife.bind in initViews and null before it runs.
     */
    @BindView(R.id.ly_root) public LinearLayout rootLY;
    @BindView(R.id.iv_main_title) public ImageView mainTitleIV;
    @BindView(R.id.tv_main_title) public TextView mainTitleTV;
    @BindView(R.id.layout_similar_info) public HomeRecommendGoodsSimilarLayout similarLayout;

    /**
     * If PatchProxy takes the call, initViews does not run here and the bound fields stay null.
     */
    public HomeSameStyleInfoLayout(Context context) {
        super(context);

        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "960bde5e8916655d006582525c5fa0a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "960bde5e8916655d006582525c5fa0a0");
        } else {
            initViews();
        }
    }

    public HomeSameStyleInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f4f28c47686f52cb0a33e1d06ffcee03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f4f28c47686f52cb0a33e1d06ffcee03");
        } else {
            initViews();
        }
    }

    public HomeSameStyleInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d29e3ce9f8b9e620dbeafd5afcb30dab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d29e3ce9f8b9e620dbeafd5afcb30dab");
        } else {
            initViews();
        }
    }

    private void initViews(){
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c59df878c966b2b955b4611f14fd883b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c59df878c966b2b955b4611f14fd883b");
            return;
        }
        // Attaching to this frame puts the layout's children under it; ButterKnife.bind must come
        // after, because it finds each required id among those children and throws if one is
        // missing.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_same_style_info, this, true);
        ButterKnife.bind(this);
    }

    public void bindData(OftenBuyGoodsData goodsData, SameStyleData sameStyleData, final int position) {
        Object[] objArr = {goodsData, sameStyleData, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "066780a1f44c9665b39f6686f7bd2eaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "066780a1f44c9665b39f6686f7bd2eaa");
            return;
        }

        // A null sameStyleData leaves whatever an earlier bind drew; goodsData is not checked here
        // and is passed through as is.
        if(sameStyleData == null){
            return;
        }

        setBgColor(sameStyleData.bgColor);
        bindTitle(sameStyleData);
        bindSimilarInfo(goodsData, sameStyleData, position);
    }

    private void setBgColor(String[] bgColor) {
        Object[] objArr = {bgColor};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c7dbac8a31c7a0ab5d6dd1716db8a6c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c7dbac8a31c7a0ab5d6dd1716db8a6c9");
            return;
        }

        // When ArrayUtils reports colours present, a drawable is built from them; otherwise the
        // bg_white_corner_6 resource is used. createBackgroundDrawable reads bgColor[0], so it
        // depends on this check.
        if(ArrayUtils.isNotEmpty(bgColor)){
            rootLY.setBackground(createBackgroundDrawable(getContext(), bgColor));
        } else {
            rootLY.setBackgroundResource(R.drawable.bg_white_corner_6);
        }
    }

    private void bindTitle(SameStyleData sameStyleData) {
        Object[] objArr = {sameStyleData};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0b6eba650568c5982f3001f33fa1efda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0b6eba650568c5982f3001f33fa1efda");
            return;
        }

        // With an image URL, Picasso loads it asynchronously into a TitleImageTarget wrapping
        // mainTitleIV; this branch does not touch the image view's visibility.
        if (!TextUtils.isEmpty(sameStyleData.titleImg)) {
            Picasso.with(getContext())
                    .load(sameStyleData.titleImg)
                    .into(new TitleImageTarget(mainTitleIV));
        } else {
            mainTitleIV.setVisibility(GONE);
        }

        // Visibility is set in both branches so that a reused card hides text left from an earlier
        // bind.
        if (!TextUtils.isEmpty(sameStyleData.title)) {
            mainTitleTV.setVisibility(VISIBLE);
            mainTitleTV.setText(sameStyleData.title);
        } else {
            mainTitleTV.setVisibility(GONE);
        }

        // The colour is applied whether or not the text is shown, with R.color.color_white passed
        // as the default.
        SkinColorUtils.setTextColor(getContext(), mainTitleTV, sameStyleData.titleColor, R.color.color_white);
    }

    private void bindSimilarInfo(final OftenBuyGoodsData goodsData, final SameStyleData sameStyleData, final int position) {
        Object[] objArr = {goodsData, sameStyleData, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e24323682dae82da80bd22ed621ab5ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e24323682dae82da80bd22ed621ab5ed");
        } else {
            if (sameStyleData.similarInfo == null){
                similarLayout.setVisibility(GONE);
                return;
            }
            similarLayout.bindData(null, sameStyleData.similarInfo);
            similarLayout.setVisibility(VISIBLE);
            // The lambda captures this call's data and position, and each bind replaces the
            // listener, so a click acts on the latest data.
            similarLayout.setOnClickListener(v -> onSimilarInfoClick(sameStyleData, goodsData, position, v));
        }
    }

    // Opens the similar-goods link when logged in, otherwise routes to login
    public final void onSimilarInfoClick(SameStyleData sameStyleData, OftenBuyGoodsData goodsData, int position, View v) {
        Object[] objArr = {sameStyleData, goodsData, Integer.valueOf(position), v};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1e51df3ebd74509ac57d74a1719e68ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1e51df3ebd74509ac57d74a1719e68ea");
            return;
        }

        // When logged in with an empty actionLink, a click does nothing, not even the report. The
        // report is sent only after the jump, with goodsData.csuCode and the source tag "card".
        if (UserManager.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(sameStyleData.similarInfo.actionLink)) {
                XGRouterHelps.getInstance().jumpByUrl(getContext(), sameStyleData.similarInfo.actionLink);
                HomepageTracker2.reportSimilarInfoClick(this, goodsData, position, goodsData.csuCode, "card");
            }
        } else {
            XGRouterHelps.getInstance().routeToLoginAgent(v.getContext());
        }
    }

    private Drawable createBackgroundDrawable(Context context, String[] bgColor) {
        Object[] objArr = {context, bgColor};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "caa7da861e36b7563eba1d53496abacc", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "caa7da861e36b7563eba1d53496abacc");
        }

        GradientDrawable drawable = new GradientDrawable();
        // 如果有多种颜色，创建线性渐变色
        if (bgColor.length > 1) {
            // Each string is parsed on its own, so one bad entry turns white while the others keep
            // their colour; for example, {"#FF0000", "oops"} gives red at the top fading to white
            // at the bottom.
            int[] colors = new int[bgColor.length];
            for(int i=0; i<bgColor.length; i++){
                colors[i] = parseColorOrDefault(context, bgColor[i]);
            }

            drawable.setColors(colors);
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        } else {
            //单个颜色
            int color = parseColorOrDefault(context, bgColor[0]);
            // A single entry gives a flat fill; this branch reads bgColor[0], so an empty array
            // must not reach this method.
            drawable.setColor(color);
        }
        //上左上右下右下左
        int conner6 = DensityUtils.dp2px(context, 6f);
        // GradientDrawable reads the eight values as x/y radius pairs in the corner order noted
        // above, so the top two corners stay square and only the bottom two are rounded by 6 dp.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, conner6, conner6, conner6, conner6});

        return drawable;
    }

    private int parseColorOrDefault(Context context, String color){
        Object[] objArr = {context, color};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8be8b6f3a94d0500245ab8a61cb977fc", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8be8b6f3a94d0500245ab8a61cb977fc");
        }

        // Null or empty strings skip parsing. Color.parseColor throws on text it cannot read, for
        // example "FF0000" without the leading '#', and that case also returns white.
        if(TextUtils.isEmpty(color)){
            return context.getResources().getColor(R.color.color_white);
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return context.getResources().getColor(R.color.color_white);
        }
    }
}
