/*
 * Hosts a single guide list child and picks its kind from the number of guides: up to two entries
 * use TwoGuidesLayout, and three or more use TwoMoreGuidesLayout. bindData hides the whole view
 * for null or empty data. Otherwise it reuses the current child when the size class is unchanged
 * and rebuilds it when the class flips. layoutType remembers the class of the current child so
 * that the next bind can compare against it.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.homeguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

public class HomeGuideLayout extends LinearLayout {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Saved by each constructor and used to build the child layout.
     */
    private Context context;

    /**
     * The current child, null until the first bind with a non-empty list. Hiding the view for
     * empty data keeps the child, so a later bind can reuse it.
     */
    private BaseGuideListLayout guideLayout;

    /**
     * Holds 1 or 2 as returned by getLayoutType. It is meaningful only once guideLayout is set.
     */
    private int layoutType;

    public HomeGuideLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "586794706375ad567794e930d367e209", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "586794706375ad567794e930d367e209");
        } else {
            this.context = context;
        }
    }

    public HomeGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "991da8f17e0c66593566a3770b150c51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "991da8f17e0c66593566a3770b150c51");
        } else {
            this.context = context;
        }
    }

    public HomeGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "8ad98589f60183eaa193db45e2161c5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "8ad98589f60183eaa193db45e2161c5c");
        } else {
            this.context = context;
        }
    }

    public void bindData(KMResGuideList.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, "654a1028fc9d29130185828d46b339d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, "654a1028fc9d29130185828d46b339d2");
            return;
        }
        // Null data, or a guide list that ListUtils does not report as non-empty, hides this view
        // and leaves the current child untouched.
        if (data == null || !ListUtils.isNotEmpty(data.getGuideList())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Computed before the branch so that both the first-build path and the rebind path can
        // store or compare it.
        int type = getLayoutType(data.getGuideList());
        if (guideLayout == null) {
            // The threshold matches getLayoutType, where a size below 3 is type 1, so the chosen
            // class and the stored type always agree.
            if (data.getGuideList().size() < 3) {
                guideLayout = new TwoGuidesLayout(context);
            } else {
                guideLayout = new TwoMoreGuidesLayout(context);
            }
            addView(guideLayout);
            guideLayout.bindData(data);
            layoutType = type;
        } else {
            // Example: a 2-entry list sets type 1 with TwoGuidesLayout. A later 5-entry list gives
            // type 2, so the child is replaced, while a later 1-entry list keeps the same child
            // and only rebinds it.
            if (layoutType == type) {
                guideLayout.bindData(data);
            } else {
                // the guide count switched layout kinds, so rebuild the child layout
                removeAllViews();
                if (data.getGuideList().size() < 3) {
                    guideLayout = new TwoGuidesLayout(context);
                } else {
                    guideLayout = new TwoMoreGuidesLayout(context);
                }
                addView(guideLayout);
                guideLayout.bindData(data);
                layoutType = type;
            }
        }
    }

    /**
     * Maps the list size to a size class: 1 for up to two guides and 2 for three or more. The
     * caller passes the list only after its emptiness check.
     */
    private int getLayoutType(List<KMResGuideList.GuideData> guideList) {
        if (PatchProxy.isSupport(new Object[]{guideList}, this, quickRedirect, false, "310827041672c086161a60fd41baf3b2", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{guideList}, this, quickRedirect, false, "310827041672c086161a60fd41baf3b2");
        }
        if (guideList.size() > 2) {
            return 2;
        } else {
            return 1;
        }
    }
}
