/*
 * Finds the four children of a HomeSameStyleInfoLayout by id and stores them in its @BindView
 * fields: the root LinearLayout, the title image, the title text and the similar-goods layout.
 * unbind nulls the fields and the stored target. Each constructor asks PatchProxy first, and a
 * redirected two-argument call returns before storing anything.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class HomeSameStyleInfoLayout_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect patchRedirect;

    private HomeSameStyleInfoLayout target;

    public HomeSameStyleInfoLayout_ViewBinding(HomeSameStyleInfoLayout target) {
        // Using the layout itself as source matches how initViews inflates the children straight
        // into it.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7e021a505da08329051ac37e1c334114", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7e021a505da08329051ac37e1c334114");
        }
    }

    public HomeSameStyleInfoLayout_ViewBinding(HomeSameStyleInfoLayout target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3f33d18803655dd10517ab37b162fe16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3f33d18803655dd10517ab37b162fe16");
            return;
        }
        this.target = target;
        target.rootLY = Utils.findRequiredViewAsType(source, R.id.ly_root, "field 'rootLY'", LinearLayout.class);
        target.mainTitleIV = Utils.findRequiredViewAsType(source, R.id.iv_main_title, "field 'mainTitleIV'", ImageView.class);
        target.mainTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mainTitleTV'", TextView.class);
        // A missing id, or a view that is not of the given class, makes this throw, with the field
        // named in the message.
        target.similarLayout = Utils.findRequiredViewAsType(source, R.id.layout_similar_info, "field 'similarLayout'", HomeRecommendGoodsSimilarLayout.class);
    }

    @Override
    public void unbind() {
        HomeSameStyleInfoLayout target = this.target;
        // After the first unbind the fields are null, so a later bindData on the layout would
        // throw NullPointerException when it touches them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rootLY = null;
        target.mainTitleIV = null;
        target.mainTitleTV = null;
        target.similarLayout = null;
    }
}
