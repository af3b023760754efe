/*
 * Builds a marketplace goods card whose layout comes from a subclass and fills it from a
 * KMMarketplace.GoodsItem. The constructor inflates getLayoutRes() into this view and finds the
 * child views by fixed ids. bind then sets the title, tag and price and installs a click handler.
 * Price rendering depends on login state through UserManager, and subclasses can restyle the unit
 * part of the price through decoratePrice.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HeaderAreaHelper;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.HomeMarketplaceViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

/**
 * 好货集市商品模块商品卡片子view的基类，承担公共逻辑处理
 */
public abstract class AbsMarketplaceGoodsItemView extends LinearLayout {
    /**
     * These are protected so subclasses can restyle the tag. bindTag uses both without a null
     * check, so every layout must contain llLabel and tvLabel.
     */
    protected View labelContainer;
    protected FontScaleTextView labelText;
    private LinearLayout rootView;
    private FontScaleTextView titleText;
    private FontScaleTextView priceText;

    public AbsMarketplaceGoodsItemView(Context context) {
        this(context, null);
    }

    public AbsMarketplaceGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsMarketplaceGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutRes runs while the base constructor runs, before subclass fields are
        // initialised, so implementations must not depend on their own fields.
        LayoutInflater.from(context).inflate(getLayoutRes(), this);
        initViews();
    }

    /**
     * Called only when a unit is present; startIndex is where the "/unit" segment begins in the
     * builder.
     */
    public abstract void decoratePrice(SpannableStringBuilder priceTextBuilder, int startIndex);

    public abstract int getLayoutRes();

    private void initViews() {
        rootView = (LinearLayout) findViewById(R.id.viewRoot);
        titleText = (FontScaleTextView) findViewById(R.id.tvTitle);
        labelContainer = findViewById(R.id.llLabel);
        labelText = (FontScaleTextView) findViewById(R.id.tvLabel);
        priceText = (FontScaleTextView) findViewById(R.id.tvPrice);
    }

    /**
     * Each call overwrites the text, the tag visibility and the click action, so a reused view
     * shows only the latest item and position.
     */
    public void bind(KMMarketplace.GoodsItem item, int position) {
        bindTitle(item);
        bindTag(item);
        bindPrice(item);
        ViewClickUtils.setClickAction(rootView, RxLogger.wrapAction(v -> onGoodsClick(item, position, v)));
    }

    /**
     * 商品点击统一处理：埋点、登录判断、路由跳转
     */
    public final void onGoodsClick(KMMarketplace.GoodsItem item, int position, Void v) {
        // The click is reported before the login check, so it is recorded even when the user is
        // sent to login.
        HeaderAreaHelper.reportGoodsClick(this, item, position);

        if (!UserManager.getInstance().isLogin()) {
            XGRouterHelps.getInstance().routeToLoginAgent(getContext());
        } else {
            if (!TextUtils.isEmpty(item.actionLink)) {
                // Emitted only for a logged-in user with a non-empty link, just before the web
                // route.
                HomeMarketplaceViewModel.INSTANCE.jumpLandingPageOp.emit(true);//跳转前调用
                XGRouterHelps.getInstance().routeToKNBWebView(item.actionLink, getContext());
            } else {
                LogUtils2.logInfo("HomeMarketplaceGoodsItemView点击跳转落地页失败，跳转链接为空");
            }
        }
    }

    private void bindTitle(KMMarketplace.GoodsItem item) {
        // Only the title view may be absent from a layout; the label and price views are used
        // without checks.
        if (titleText != null) {
            titleText.setText(item.title);
        }
    }

    private void bindTag(KMMarketplace.GoodsItem item) {
        String tagText = item.tagContent;
        if (TextUtils.isEmpty(tagText)) {
            labelContainer.setVisibility(View.GONE);
        } else {
            labelContainer.setVisibility(View.VISIBLE);
            labelText.setText(tagText);
        }
    }

    private void bindPrice(KMMarketplace.GoodsItem item) {
        // The logged-out description replaces the price only for logged-out users. Passing an
        // empty sign description makes renderPrice take the spannable path.
        if (!TextUtils.isEmpty(item.unloginPriceDesc) && !UserManager.getInstance().isLogin()) {//未登录
            renderPrice(item.unloginPriceDesc, item.skuUnit, "");
        } else {
            renderPrice(item.salesPrice, item.skuUnit, item.signPriceDesc);
        }
    }

    private void renderPrice(String price, String skuUnit, String signPriceDesc) {
        // A non-empty sign description is shown as is at size 12, and the price and unit are
        // ignored.
        if (!TextUtils.isEmpty(signPriceDesc)) {
            priceText.setTextSize(12f);
            priceText.setText(signPriceDesc);
        } else {
            priceText.setTextSize(14f);
            SpannableStringBuilder priceTextBuilder = new SpannableStringBuilder();
            final String yuanSymbol = "¥";

            priceTextBuilder.append(yuanSymbol);
            priceTextBuilder.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(getContext(), 11f)), 0, yuanSymbol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            priceTextBuilder.append(TextUtils.isEmpty(price) ? "" : price);
            // For example, price "9.9" with unit "kg" gives "¥9.9/kg". "¥" covers 0–1 at the small
            // size, "9.9" covers 1–4 in bold, and "/kg" covers 4–7 at the small size, with start 4
            // passed to decoratePrice.
            priceTextBuilder.setSpan(new StyleSpan(Typeface.BOLD), yuanSymbol.length(), priceTextBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            if (!TextUtils.isEmpty(skuUnit)) {
                int start = priceTextBuilder.length();
                priceTextBuilder.append("/").append(skuUnit);
                priceTextBuilder.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(getContext(), 11f)), start, priceTextBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                decoratePrice(priceTextBuilder, start);
            }

            priceText.setText(priceTextBuilder);
        }
    }

}
