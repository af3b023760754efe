/*
 * Shows a wrapping row of coupon-style text tags for one shopping cart item. Each constructor
 * inflates the view's own layout and binds flexLayout. bindItem clears the row, then adds a
 * promotion tag and then a seckill tag through chains started with g.b, which take the static
 * helpers and showCoupon as method references. The whole view is hidden when the item is null or
 * no tag ends up in the row. Every method first asks PatchProxy whether a patch replaces it; if
 * so, the patch runs, and where a return follows, the original body is skipped.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.g;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillInfo;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;

public class TagView extends LinearLayout {

    /**
     * Read by every PatchProxy check in this class; the static helpers pass null instead of this
     * alongside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives each tag view; it is bound by ButterKnife.bind in initView, so it stays null until
     * a constructor has run initView.
     */
    @BindView(R.id.flexLayout)
    public FlexboxLayout flexLayout;

    public TagView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "819d1a1afa164c7941e03fa0f9aedbe1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "819d1a1afa164c7941e03fa0f9aedbe1", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // All four constructors end in initView, so a view built from code or from XML both
        // inflates the layout and binds flexLayout; a patched constructor returns first and leaves
        // flexLayout unbound.
        initView();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "dddc4389ffac2a3264af348bf160a52b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "dddc4389ffac2a3264af348bf160a52b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        initView();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "4cf6dac0d672451443f8e770de099a09", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "4cf6dac0d672451443f8e770de099a09", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
            return;
        }
        initView();
    }

    /**
     * The four-argument super constructor exists only from API 21, which the annotation marks, so
     * callers on older devices must use one of the other constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this, changeQuickRedirect, false, "b71a008b35c5848e3a9952613e9df214", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this, changeQuickRedirect, false, "b71a008b35c5848e3a9952613e9df214", new Class[]{Context.class, AttributeSet.class, int.class, int.class}, Void.TYPE);
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f8b94bb9bbc88754a7df018e7c000ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f8b94bb9bbc88754a7df018e7c000ea", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this as root attaches view_tag's contents directly inside this
        // LinearLayout, which must happen before ButterKnife.bind can find R.id.flexLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_tag, this);
        ButterKnife.bind(this);
    }

    /**
     * Returns false for null or a zero-length string and true otherwise; a single space counts as
     * text.
     */
    public static final boolean hasText(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, null, changeQuickRedirect, true, "d3d5896fa0135d2f5143bd46fd336614", 4611686018427387904L, new Class[]{String.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, true, "d3d5896fa0135d2f5143bd46fd336614", new Class[]{String.class}, boolean.class);
        }
        return !TextUtils.isEmpty(content);
    }

    /**
     * Same test as hasText but done through Guava, so the two agree on every input: null and ""
     * give false, "a" gives true.
     */
    public static final boolean hasValue(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, null, changeQuickRedirect, true, "7870def8a0333512e71c63224eae218b", 4611686018427387904L, new Class[]{String.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, true, "7870def8a0333512e71c63224eae218b", new Class[]{String.class}, boolean.class);
        }
        return !Strings.isNullOrEmpty(content);
    }

    /**
     * Reads the field with no null check, so item must be non-null or a NullPointerException is
     * thrown.
     */
    public static final String getPromotionTagContent(KMShoppingCartItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, changeQuickRedirect, true, "a956875975854e842256ca2993473a27", 4611686018427387904L, new Class[]{KMShoppingCartItem.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{item}, null, changeQuickRedirect, true, "a956875975854e842256ca2993473a27", new Class[]{KMShoppingCartItem.class}, String.class);
        }
        return item.promotionTagContent;
    }

    /**
     * Returns the seckill info exactly as stored, which may itself be null; item must be non-null
     * here too.
     */
    public static final KMSecKillInfo getSecKillInfo(KMShoppingCartItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, changeQuickRedirect, true, "0408fddd5fed12fedb2c367888f9f232", 4611686018427387904L, new Class[]{KMShoppingCartItem.class}, KMSecKillInfo.class)) {
            return (KMSecKillInfo) PatchProxy.accessDispatch(new Object[]{item}, null, changeQuickRedirect, true, "0408fddd5fed12fedb2c367888f9f232", new Class[]{KMShoppingCartItem.class}, KMSecKillInfo.class);
        }
        return item.secKillInfo;
    }

    /**
     * Dereferences info directly, so a null info throws NullPointerException at this line.
     */
    public static final String getTagContent(KMSecKillInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, "27761d807d12fd3d67c2fa4c98fd4e41", 4611686018427387904L, new Class[]{KMSecKillInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, "27761d807d12fd3d67c2fa4c98fd4e41", new Class[]{KMSecKillInfo.class}, String.class);
        }
        return info.tagContent;
    }

    private void addPromotionTags(KMShoppingCartItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "afe9c52ecae86eab10236507b5d2ca53", 4611686018427387904L, new Class[]{KMShoppingCartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "afe9c52ecae86eab10236507b5d2ca53", new Class[]{KMShoppingCartItem.class}, Void.TYPE);
            return;
        }
        // The item, getPromotionTagContent, both emptiness helpers and showCoupon are handed to
        // the chain in this order. addCouponTag repeats the null-or-empty test, so an empty string
        // that reaches showCoupon still adds no view.
        g.b(item).a(TagView::getPromotionTagContent)
                .a(TagView::hasText)
                .a(TagView::hasValue)
                .a(this::showCoupon);
    }

    private void addCouponTag(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "f6c3ee02dc7fd93bcdaebd2a955d1949", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "f6c3ee02dc7fd93bcdaebd2a955d1949", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Keeps empty tags out of flexLayout, which matters because bindItem decides visibility
        // from the child count.
        if (!Strings.isNullOrEmpty(content)) {
            // This view is passed only as the parent for resolving layout params. Because
            // attachToRoot is false, the tag is not attached here and can be added to flexLayout
            // instead. The layout's root must be a TextView or the cast throws.
            final TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_tag_type_coupon, this, false);
            view.setText(content);
            flexLayout.addView(view);
        }
    }

    private void addSecKillTags(KMShoppingCartItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "ae038c8c7536a6acaaf96596ff318841", 4611686018427387904L, new Class[]{KMShoppingCartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "ae038c8c7536a6acaaf96596ff318841", new Class[]{KMShoppingCartItem.class}, Void.TYPE);
            return;
        }
        // Follows the same pattern as addPromotionTags but without the emptiness helpers;
        // addCouponTag's own check still drops a null or empty tagContent.
        g.b(item)
                .a(TagView::getSecKillInfo)
                .a(TagView::getTagContent)
                .a(this::showCoupon);
    }

    /**
     * Method-reference target for both chains; it has no patch check of its own and hands the text
     * straight to addCouponTag.
     */
    public final void showCoupon(String couponContent) {
        addCouponTag(couponContent);
    }

    public final void bindItem(KMShoppingCartItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "3fd8a3eaf10bfa4dad679909798fa368", 4611686018427387904L, new Class[]{KMShoppingCartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "3fd8a3eaf10bfa4dad679909798fa368", new Class[]{KMShoppingCartItem.class}, Void.TYPE);
            return;
        }
        // A null item hides the row without clearing it, so tags from an earlier bind stay in
        // flexLayout while the view is hidden.
        if (item == null) {
            setVisibility(GONE);
        } else {
            // Visibility is reset first because a reused view may have been hidden by an earlier
            // bind that produced no tags.
            setVisibility(VISIBLE);
            // Clearing before adding keeps tags from a previous item from piling up when the view
            // is bound again.
            flexLayout.removeAllViews();
            // Promotion tags are added before seckill tags, which fixes their order in the row.
            addPromotionTags(item);//促销
            addSecKillTags(item);//秒杀
            // This is checked only after both adders have run. For example, if promotion content
            // is "" and tagContent is null, no child is added, the count is 0 and the view is
            // hidden. One added tag gives a count of 1 and the view stays visible.
            if (flexLayout.getChildCount() <= 0) {
                setVisibility(GONE);
            }
        }
    }
}
