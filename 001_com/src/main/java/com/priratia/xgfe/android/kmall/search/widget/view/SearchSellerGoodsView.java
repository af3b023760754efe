/*
 * Shows the first CSU entry of a goods card as one product cell in search results: image, video
 * icon, sales-error note, title, price and login prompt. The constructor inflates
 * item_search_seller_goods_item into this FrameLayout and then binds the annotated fields, so the
 * layout must hold every id those fields name. bindCard is the only public entry; it picks the
 * entry and calls the private bind helpers in turn. Each helper sets its views' visibility on both
 * branches, so a view bound again reflects only the newest card. Every method first asks
 * PatchProxy whether to forward the call, and if so skips its own body.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.homepage.widget.view.EqualsDPImageView;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

//搜索页面的商品
public class SearchSellerGoodsView extends FrameLayout {
    /**
     * Static hook shared by all instances and handed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view fields are public and non-final because SearchSellerGoodsView_ViewBinding assigns
     * them after inflation. They are null before ButterKnife.bind runs and again after unbind.
     */
    @BindView(R.id.visibleForLogin)
    public UnLoginTextView mVisibleForLogin;
    @BindView(R.id.tv_error_info)
    public FontScaleTextView tvErrorInfo;
    @BindView(R.id.iv_goods_video_icon)
    public ImageView ivGoodsVideo;

    @BindView(R.id.goodsImage)
    public EqualsDPImageView goodsImage;

    @BindView(R.id.goodsTitle)
    public FontScaleTextView goodsTitle;

    @BindView(R.id.rmbView)
    public RmbView rmbView;

    public SearchSellerGoodsView(@NonNull Context context) {
        this(context, null);
    }

    public SearchSellerGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSellerGoodsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children here. It must come before
        // ButterKnife.bind, which finds those children by id.
        LayoutInflater.from(context).inflate(R.layout.item_search_seller_goods_item, this);
        ButterKnife.bind(this);
    }

    /**
     * The card must not be null, because getGoodsCsuList is called on it directly.
     */
    public void bindCard(KMGoodsCard card) {
        Object[] objArr = {card};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the arguments go to
        // accessDispatch and the original body is skipped. The same guard opens every method in
        // this file.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e1505ca591b2af43c3c1103e3cad1ea7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e1505ca591b2af43c3c1103e3cad1ea7");
            return;
        }
        // Index 0 is asked for with null as the fallback. A missing or empty CSU list therefore
        // hides the whole cell as GONE and leaves every child view untouched.
        KMGoodsCard.CsuGoodsCard csuGoodsCard = ListUtils.get(card.getGoodsCsuList(), 0, null);
        if (csuGoodsCard == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            bindImage(csuGoodsCard);
            bindVideoIcon(csuGoodsCard);
            bindErrorInfo(csuGoodsCard);
            bindTitle(csuGoodsCard);
            // bindPrice and bindLoginText both test visibleForLogin. When it is non-empty, the
            // price is hidden and the login text shows in its place. When it is empty, the price
            // shows and the login text becomes INVISIBLE.
            bindPrice(csuGoodsCard);
            bindLoginText(csuGoodsCard);
        }
    }

    private void bindVideoIcon(@NonNull KMGoodsCard.CsuGoodsCard csuGoodsCard) {
        Object[] objArr = {csuGoodsCard};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d2d66200a87e6cfec11d5b0b1d76fd33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d2d66200a87e6cfec11d5b0b1d76fd33");
            return;
        }
        // A null or empty video URL hides the play icon. Any other string shows it, and the URL
        // itself is not checked.
        ivGoodsVideo.setVisibility(TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl) ? GONE : VISIBLE);
    }

    private void bindLoginText(KMGoodsCard.CsuGoodsCard csuGoodsCard) {
        Object[] objArr = {csuGoodsCard};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "79f987218e599a11ca5b5be2306cf5ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "79f987218e599a11ca5b5be2306cf5ea");
            return;
        }
        if (!TextUtils.isEmpty(csuGoodsCard.visibleForLogin)) {
            mVisibleForLogin.setVisibility(VISIBLE);
            mVisibleForLogin.setText(csuGoodsCard.visibleForLogin);
            mVisibleForLogin.setEnabled(!TextUtils.isEmpty(csuGoodsCard.visibleForLogin));
        } else {
            // INVISIBLE, unlike GONE, keeps the login text's space in the layout, so neighbouring
            // views stay where they are when there is no prompt.
            mVisibleForLogin.setVisibility(INVISIBLE);
        }
    }

    private void bindPrice(KMGoodsCard.CsuGoodsCard csuGoodsCard) {
        Object[] objArr = {csuGoodsCard};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ab39f443724c2af365fe42ef52824077", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ab39f443724c2af365fe42ef52824077");
            return;
        }
        // The price shows only when there is no login prompt. It passes salesPricePerUnit together
        // with perSpec to setRmbValueWithUnit.
        if (!TextUtils.isEmpty(csuGoodsCard.visibleForLogin)) {
            rmbView.setVisibility(GONE);
        } else {
            rmbView.setVisibility(VISIBLE);
            rmbView.setRmbValueWithUnit(csuGoodsCard.salesPricePerUnit, csuGoodsCard.perSpec);
        }
    }

    private void bindTitle(KMGoodsCard.CsuGoodsCard csuGoodsCard) {
        Object[] objArr = {csuGoodsCard};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eeb2556dc178249b606ddb17db650069", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eeb2556dc178249b606ddb17db650069");
            return;
        }
        // A null or empty spuTitle collapses the title instead of leaving an empty line.
        if (!TextUtils.isEmpty(csuGoodsCard.spuTitle)) {
            goodsTitle.setVisibility(VISIBLE);
            goodsTitle.setText(csuGoodsCard.spuTitle);
        } else {
            goodsTitle.setVisibility(GONE);
        }
    }

    private void bindErrorInfo(KMGoodsCard.CsuGoodsCard csuGoodsCard) {
        Object[] objArr = {csuGoodsCard};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6d87231b53518cc54bf68a843e66756d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6d87231b53518cc54bf68a843e66756d");
            return;
        }
        // A non-empty salesTypeErrorInfo shows the message and dims the image to 30% opacity. The
        // other branch restores full opacity, which matters when this view is rebound after a card
        // that had an error.
        if (!TextUtils.isEmpty(csuGoodsCard.salesTypeErrorInfo)) {
            tvErrorInfo.setVisibility(VISIBLE);
            tvErrorInfo.setText(csuGoodsCard.salesTypeErrorInfo);
            goodsImage.setAlpha(0.3f);
        } else {
            goodsImage.setAlpha(1f);
            tvErrorInfo.setVisibility(GONE);
        }
    }

    private void bindImage(KMGoodsCard.CsuGoodsCard csuGoodsCard) {
        Object[] objArr = {csuGoodsCard};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5f4505534d06e6633f03a55f911a3e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5f4505534d06e6633f03a55f911a3e7");
            return;
        }
        // FIT_CENTER is set only when a URL exists. With no URL, load is still called with a null
        // URL and the same option, and the scale type keeps whatever value it already had.
        if (csuGoodsCard == null || TextUtils.isEmpty(csuGoodsCard.picUrl)) {
            ImageLoadStrategy.load((ImageView) goodsImage, (String) null, ImageLoadStrategy.GOODS_IMAGE_OPTION);
        } else {
            goodsImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoadStrategy.load(goodsImage, csuGoodsCard.picUrl, ImageLoadStrategy.GOODS_IMAGE_OPTION);
        }
    }
}
