/*
 * Draws the strip that asks the user to pull up, or release, to see the next category, with that
 * category's name and an arrow icon. The constructor inflates the item layout into this view and
 * keeps the tip text, the name text and the arrow image. updateLayout stores the name and either
 * hides the strip or shows it in its resting form. updateTips and the handled states of
 * onStateChanged set the name text from that stored value, so before any updateLayout call it is
 * null. onStateChanged maps page states 0, 1 and 2 to arrow visibility and tip wording, and
 * ignores null and any other value.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.CategoryStateListener;

public class NextCategoryView extends LinearLayout implements CategoryStateListener<Integer> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only by the three-argument constructor; updateLayout treats null here as not set up and
     * does nothing.
     */
    private Context context;
    private TextView tipsView;
    private TextView categoryView;
    private ImageView arrowView;
    /**
     * Last name passed to updateLayout; read by updateTips and by state 1 of onStateChanged.
     */
    private String categoryName;

    public NextCategoryView(Context context) {
        // Delegates all setup, so the patch check below runs after the view is already built.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e9e5e53170a9e3c6deac23a608597de9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e9e5e53170a9e3c6deac23a608597de9");
        }
    }

    public NextCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b9b44dc8d8ec0b05873f8e4c2cf85fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b9b44dc8d8ec0b05873f8e4c2cf85fd");
        }
    }

    public NextCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bb75e4024c8579b0a41f2a7337a7494c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bb75e4024c8579b0a41f2a7337a7494c");
            return;
        }
        this.context = context;
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.item_home_next_category, this, true);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.tipsView = (TextView) findViewById(R.id.tv_tips);
        this.categoryView = (TextView) findViewById(R.id.tv_next_category);
        this.arrowView = (ImageView) findViewById(R.id.iv_load_arrow);
    }

    public void updateLayout(String categoryName, boolean isHidden) {
        Object[] objArr = {categoryName, new Byte(isHidden ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0da72cf6b1b2ff7bb0ab347aaaefa343", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0da72cf6b1b2ff7bb0ab347aaaefa343");
        } else if (context == null) {
        } else {
            // Stored before the branch, so even a hidden strip keeps the name for later state
            // changes.
            this.categoryName = categoryName;
            // Hidden uses INVISIBLE, not GONE, so the strip keeps its height while showing
            // nothing.
            if (isHidden) {
                arrowView.setVisibility(INVISIBLE);
                tipsView.setVisibility(INVISIBLE);
                categoryView.setVisibility(INVISIBLE);
            } else {
                tipsView.setVisibility(VISIBLE);
                categoryView.setVisibility(VISIBLE);
                // The visible strip starts with the arrow hidden and the pull-up wording, the same
                // look as state 2.
                updateTips(INVISIBLE, "上拉 查看分类");
            }
        }
    }

    public void updateTips(int arrowViewState, String text) {
        Object[] objArr = {new Integer(arrowViewState), text};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2e3148b389066a0413671fac0e260d1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2e3148b389066a0413671fac0e260d1c");
            return;
        }
        // arrowViewState goes straight to setVisibility, so callers pass VISIBLE, INVISIBLE or
        // GONE.
        arrowView.setVisibility(arrowViewState);
        tipsView.setText(text);
        // If updateLayout has not run, categoryName is null here and the name text shows empty.
        categoryView.setText(categoryName);
    }

    @Override
    public void onStateChanged(Integer pageState) {
        Object[] objArr = {pageState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f1f986c65f8cb23ad583b320fde638d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f1f986c65f8cb23ad583b320fde638d9");
        } else if (pageState == null) {
        } else {
            // Null has been ruled out above; switching on the Integer unboxes it, which would
            // throw on null.
            switch (pageState) {
                case 0:
                    updateTips(VISIBLE, "上拉 查看分类");
                    break;
                // State 1 sets the same three things as updateTips(VISIBLE, ...), but with the
                // release wording. For example, after updateLayout("Fruit", false), state 1 shows
                // the arrow, "松开 查看分类" and "Fruit".
                case 1:
                    arrowView.setVisibility(VISIBLE);
                    tipsView.setText("松开 查看分类");
                    categoryView.setText(categoryName);
                    break;
                case 2:
                    updateTips(INVISIBLE, "上拉 查看分类");
                    break;
                // Any other state leaves the strip as it is.
                default:
                    break;
            }
        }
    }
}
