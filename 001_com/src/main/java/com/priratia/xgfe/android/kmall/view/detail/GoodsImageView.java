/*
 * Shows a product picture, with an optional dimmed overlay carrying a sales-type message. Every
 * constructor ends in init, which inflates goods_image_layout into this FrameLayout and lets
 * ButterKnife fill goodsImg and tvIsComing, so both fields are set before either bind overload
 * runs. The bind overloads take a CSU or SPU list item, load its first picture URL, and set the
 * image alpha and overlay visibility; only the CSU overload can show the overlay, using the item's
 * salesTypeErrorInfo. Each method first asks PatchProxy, through the shared static
 * changeQuickRedirect, whether a replacement applies, and if so runs that instead of its own body.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.CollectionUtil;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListSpu;

public class GoodsImageView extends FrameLayout {

    /**
     * Shared by all instances; each method hands it to PatchProxy.isSupport and accessDispatch
     * when deciding whether to run its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by ButterKnife.bind in init from the inflated layout; both bind overloads load the
     * picture here and set its alpha.
     */
    @BindView(R.id.goodsImage)
    public ImageView goodsImg;
    /**
     * Overlay text, made visible only for a CSU item whose salesTypeErrorInfo is non-empty, and
     * kept INVISIBLE otherwise.
     */
    @BindView(R.id.tvIsComing)
    public TextView tvIsComing;

    public GoodsImageView(Context context) {
        super(context);
        // When PatchProxy takes over, init is skipped, so goodsImg and tvIsComing stay unset
        // unless the dispatched code sets them.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d78e7b6b6b905949fb9a7b48d571013e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d78e7b6b6b905949fb9a7b48d571013e", new Class[]{Context.class}, Void.TYPE);
        } else {
            init();
        }
    }

    public GoodsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same dispatch-or-init choice as the one-argument constructor; the inflation happens only
        // on the init path.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8970da29ac201c5a11ad133247ffebce", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8970da29ac201c5a11ad133247ffebce", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init();
        }
    }

    public GoodsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "5780410e0301885257856e8cc830703e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "5780410e0301885257856e8cc830703e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init();
        }
    }

    /**
     * The four-argument FrameLayout constructor exists from API 21 on, hence the annotation; older
     * platforms reach init through the other three.
     */
    @TargetApi(21)
    public GoodsImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "723141c71d5135ae5294832b4c6dfa15", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "723141c71d5135ae5294832b4c6dfa15", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            init();
        }
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c992fbf9b48906a6a24eed5e4f28ff16", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c992fbf9b48906a6a24eed5e4f28ff16", new Class[0], Void.TYPE);
            return;
        }
        // Passing this as root attaches the inflated views as children of this FrameLayout, and
        // ButterKnife.bind must come after it because it looks up goodsImage and tvIsComing among
        // those children and fails if they are absent.
        LayoutInflater.from(getContext()).inflate(R.layout.goods_image_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * Wraps the error text in middle dots, so salesTypeErrorInfo "Sold out" gives "·Sold out·"; a
     * null item gives null, though bind only calls this with a non-null item whose text is
     * non-empty.
     */
    private String formatSalesTypeInfo(KMResGoodsListCsu goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "a33d9fc49464c9713edc4ac4a5818ad1", 4611686018427387904L, new Class[]{KMResGoodsListCsu.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "a33d9fc49464c9713edc4ac4a5818ad1", new Class[]{KMResGoodsListCsu.class}, String.class);
        }
        if (goods == null) {
            return null;
        }
        return String.format("·%s·", goods.salesTypeErrorInfo);
    }

    /**
     * A null item changes nothing, so the view keeps whatever an earlier call showed.
     */
    public void bind(KMResGoodsListCsu goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "db9c006af55a5bd651a650987eddcfea", 4611686018427387904L, new Class[]{KMResGoodsListCsu.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "db9c006af55a5bd651a650987eddcfea", new Class[]{KMResGoodsListCsu.class}, Void.TYPE);
        } else if (goods != null) {
            // Only the first entry of picUrls is shown; CollectionUtil.firstOrDefault is given ""
            // as the fallback.
            String url = CollectionUtil.firstOrDefault(goods.picUrls, "");
            ImageLoader.load(goodsImg, url,
                    ImageLoader.DEFAULT_OPTIONS);
            // Both branches set alpha and visibility explicitly, so binding the same view to
            // another item clears a dim or overlay left by an earlier call.
            if (Strings.isNullOrEmpty(goods.salesTypeErrorInfo)) {
                goodsImg.setAlpha(1.0f);
                // INVISIBLE, unlike GONE, keeps the text's space in the layout.
                tvIsComing.setVisibility(INVISIBLE);
            } else {
                // 0.3 leaves the picture at 30% opacity behind the overlay text.
                goodsImg.setAlpha(0.3f);
                tvIsComing.setVisibility(VISIBLE);
                tvIsComing.setText(formatSalesTypeInfo(goods));
            }
        }
    }

    /**
     * SPU items get no sales-type check here, so this overload always shows the picture at full
     * opacity with the overlay hidden; a null item leaves the view unchanged.
     */
    public void bind(KMResGoodsListSpu goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "e7b1e7a42c7362a2a69c3095b324e974", 4611686018427387904L, new Class[]{KMResGoodsListSpu.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "e7b1e7a42c7362a2a69c3095b324e974", new Class[]{KMResGoodsListSpu.class}, Void.TYPE);
        } else if (goods != null) {
            String url = CollectionUtil.firstOrDefault(goods.picUrls, "");
            ImageLoader.load(goodsImg, url,
                    ImageLoader.DEFAULT_OPTIONS);
            goodsImg.setAlpha(1.0f);
            tvIsComing.setVisibility(INVISIBLE);
        }
    }
}
