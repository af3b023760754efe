/*
 * Turns a list of goods tag beans into tag items, and supplies the text view that shows each tag
 * according to its type. selectTags drops null beans and keeps those whose type is in the caller's
 * list of valid types, using matchesType and containsValue. It maps each kept bean to a TagItem
 * with addTag, in input order. inflateTagView picks one of five layouts from the tag type, and
 * initFlexLayout adds a one-line limit to the base setup. Every method first asks
 * PatchProxy.isSupport; when that answers true, the method runs PatchProxy.accessDispatch instead
 * of its own body and returns that call's result where it has one.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsTagInfoBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GoodsTagLayout extends TagLayout {
    /**
     * Static handle passed to every PatchProxy check in this class; the subclass shown here
     * declares its own field under a different name.
     */
    public static ChangeQuickRedirect changeQuickRedirect21;
    public GoodsTagLayout(Context context) {
        super(context);
        // The check runs only after super(context) has finished, so the base constructor's setup
        // always happens.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect21, false, "e30dbcd13d5861cc17da269c1c121dc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect21, false, "e30dbcd13d5861cc17da269c1c121dc1");
        }
    }

    public GoodsTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect21, false, "4c207263bb31c304d5254de16e60e56e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect21, false, "4c207263bb31c304d5254de16e60e56e");
        }
    }

    public GoodsTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect21, false, "df2f8991aece3669583fd20c2f5fb961", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect21, false, "df2f8991aece3669583fd20c2f5fb961");
        }
    }

    @SuppressLint("TypeForceCastDetector")
    @Override
    public TextView inflateTagView(int tagType) {
        if (PatchProxy.isSupport(new Object[]{tagType}, this, changeQuickRedirect21, false, "d1a4894494d0641ee111866fd1b0d6ad", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tagType}, this, changeQuickRedirect21, false, "d1a4894494d0641ee111866fd1b0d6ad");
        }
        int layoutId;
        // Maps tag type to layout: 2 uses the dealer-or-contract layout, 3 the package layout, 5
        // and 6 share the recommend-reason layout, 8 the place-holder layout, and any other value,
        // for example 1 or 7, falls back to the saved layout.
        switch (tagType) {
            case 3:
                layoutId = R.layout.view_tag_type_package;
                break;
            case 5:
            case 6:
                layoutId = R.layout.view_tag_type_recommend_reason;
                break;
            case 8:
                layoutId = R.layout.view_tag_type_place_holder;
                break;
            case 2:
                layoutId = R.layout.view_tag_type_dealer_or_contract;
                break;
            default:
                layoutId = R.layout.view_tag_type_saved;
        }
        // The root of each chosen layout must be a FontScaleTextView, or this cast throws
        // ClassCastException when that tag type is inflated.
        return (FontScaleTextView) inflate(getContext(), layoutId, null);
    }

    /**
     * Returns a new list on each call. An empty validTypes array matches nothing and yields an
     * empty list, and duplicate beans each produce their own item. Example: beans of type 3, null,
     * 5 and 2 with validTypes (3, 5) give two items, for the type 3 bean and then the type 5 bean.
     */
    public final Collection<TagItem> selectTags(List<KMResGoodsTagInfoBean> tags, int... validTypes) {
        if (PatchProxy.isSupport(new Object[]{tags, validTypes}, this, changeQuickRedirect21, false, "223b48260138031d0f066fda993cd884", 4611686018427387904L)) {
            return (Collection) PatchProxy.accessDispatch(new Object[]{tags, validTypes}, this, changeQuickRedirect21, false, "223b48260138031d0f066fda993cd884");
        }
        final List<TagItem> tagItems = new ArrayList<>();
        // Null elements are removed before matchesType runs, because it reads the bean's type
        // field and would otherwise throw NullPointerException.
        Stream.of(tags)
                .filter(tag -> tag != null)
                .filter(tag -> matchesType(validTypes, tag))
                .forEach(tag -> addTag(tagItems, tag));
        return tagItems;
    }

    public final boolean matchesType(int[] validTypes, KMResGoodsTagInfoBean resGoodsTag) {
        if (PatchProxy.isSupport(new Object[]{validTypes, resGoodsTag}, this, changeQuickRedirect21, false, "e1b655d97147b7498ff421fa345839ed", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{validTypes, resGoodsTag}, this, changeQuickRedirect21, false, "e1b655d97147b7498ff421fa345839ed")).booleanValue();
        }
        // Passes the caller's array straight into the varargs helper as its validTypes.
        return containsValue(resGoodsTag.type, validTypes);
    }

    /**
     * Appends one TagItem, built from the bean's content, type and tagReason, to the caller's
     * list, which therefore must be mutable; being static, its patch check passes null as the
     * target.
     */
    public static final void addTag(List<TagItem> items, KMResGoodsTagInfoBean resGoodsTag) {
        if (PatchProxy.isSupport(new Object[]{items, resGoodsTag}, null, changeQuickRedirect21, true, "8e1050af43b7921df1b4569eaab0f1e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items, resGoodsTag}, null, changeQuickRedirect21, true, "8e1050af43b7921df1b4569eaab0f1e1");
        } else {
            items.add(new TagItem(resGoodsTag.content, resGoodsTag.type, resGoodsTag.tagReason));
        }
    }

    private boolean containsValue(int tagType, int... validTypes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tagType), validTypes}, this, changeQuickRedirect21, false, "348aea7c6860c483b0b780775945cfde", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(tagType), validTypes}, this, changeQuickRedirect21, false, "348aea7c6860c483b0b780775945cfde")).booleanValue();
        }
        // Linear scan that stops at the first equal value, so repeated entries in validTypes
        // change nothing.
        for (int type : validTypes) {
            if (tagType == type) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void initFlexLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect21, false, "985624e326e5481b86cf1eb27a06eba5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect21, false, "985624e326e5481b86cf1eb27a06eba5");
            return;
        }
        super.initFlexLayout();
        // Applied after super.initFlexLayout(), so the one-line limit is set on top of whatever
        // the base setup sets.
        setMaxLine(1);
    }
}
