/*
 * Binds MainListPkgCard's view fields to the views of its inflated layout and wires the title
 * area's click to jumpToDetail. ButterKnife.bind in the card creates this binding. Each lookup is
 * required, so a missing id or a wrong type fails at bind time with the quoted field name. unbind
 * reverses the work: it nulls every bound field, detaches the click listener, and refuses a second
 * call.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.MultiSpecSubCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;

public final class MainListPkgCard_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MainListPkgCard card;
    /**
     * Kept so that unbind can clear the listener set on the title area.
     */
    public View titleClickView;

    @UiThread
    public MainListPkgCard_ViewBinding(MainListPkgCard card) {
        // Uses the card itself as the root view that is searched for ids.
        this(card, card);
         if (PatchProxy.isSupport(new Object[]{card}, this, changeQuickRedirect, false, "958ee119b65c47b198b1a46f063fd570", 4611686018427387904L)){
              PatchProxy.accessDispatch(new Object[]{card}, this, changeQuickRedirect, false, "958ee119b65c47b198b1a46f063fd570");
              return;
         }

    }

    @UiThread
    public MainListPkgCard_ViewBinding(MainListPkgCard target, View view) {
        if (PatchProxy.isSupport(new Object[]{target, view}, this, changeQuickRedirect, false, "a1f840ca51c5d38c3366517c87df4df5", 4611686018427387904L)){
              PatchProxy.accessDispatch(new Object[]{target, view}, this, changeQuickRedirect, false, "a1f840ca51c5d38c3366517c87df4df5");
              return;
        }

        card = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, and the quoted string names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.titleTagLayout = Utils.findRequiredViewAsType(view, R.id.titleTagLayout, "field 'titleTagLayout'", PkgTagLayout.class);
        target.bottomTagLayout = Utils.findRequiredViewAsType(view, R.id.bottomTagLayout, "field 'bottomTagLayout'", PkgTagLayout.class);

        target.salesPrice = Utils.findRequiredViewAsType(view, R.id.salesPrice, "field 'salesPrice'", RmbView.class);
        target.originPrice = Utils.findRequiredViewAsType(view, R.id.originPrice, "field 'originPrice'", RmbView.class);

        target.scrollLinearLayout = Utils.findRequiredViewAsType(view, R.id.scrollContent, "field 'scrollLinearLayout'", LinearLayout.class);

        // The title area is looked up once as a plain View and then cast, so one instance receives
        // both the field and the click listener.
        View view2 = Utils.findRequiredView(view, R.id.titleClickArea, "field 'titleClickArea' and method 'jumpToDetail'");
        target.titleClickArea = Utils.castView(view2, R.id.titleClickArea, "field 'titleClickArea'", LinearLayout.class);
        titleClickView = view2;
        // DebouncingOnClickListener ignores further clicks until it re-enables, so a rapid double
        // tap calls jumpToDetail once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpToDetail();

            }
        });


        target.priceLayout = Utils.findRequiredViewAsType(view, R.id.priceLayout, "field 'priceLayout'", LinearLayout.class);
        target.tvVisibleForLogin = Utils.findRequiredViewAsType(view, R.id.visibleForLogin, "field 'tvVisibleForLogin'", UnLoginTextView.class);
        target.oldCartButton = Utils.findRequiredViewAsType(view, R.id.vCartButton, "field 'oldCartButton'", MultiSpecSubCartButton.class);
        target.newListCartBtn = Utils.findRequiredViewAsType(view, R.id.newListCartBtn, "field 'newListCartBtn'", NewListCartButton.class);
        target.tvErrorInfo = Utils.findRequiredViewAsType(view, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
        // bottomLine is a plain View field, so no cast is needed.
        target.bottomLine = Utils.findRequiredView(view, R.id.bottom_line, "field 'bottomLine'");

    }

    @Override
    public void unbind() {
        MainListPkgCard target = this.card;
        // A second unbind throws, because the first one set card to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.card = null;
        target.tvTitle = null;
        target.titleTagLayout = null;
        target.bottomTagLayout = null;
        target.salesPrice = null;
        target.originPrice = null;
        target.scrollLinearLayout = null;
        target.titleClickArea = null;
        target.priceLayout = null;
        target.tvVisibleForLogin = null;
        target.oldCartButton = null;
        target.newListCartBtn = null;
        target.tvErrorInfo = null;
        target.bottomLine = null;
        // Clearing the listener releases the anonymous listener's reference to the card.
        titleClickView.setOnClickListener(null);
        titleClickView = null;
    }
}
