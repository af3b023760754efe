/*
 * Binds the dialog's layout to its fields and click handlers: the constructor, run when
 * ButterKnife.bind(this, view) is called in onCreateView, finds the list, continue button and
 * union-id text view on the inflated layout and writes them into the dialog. The continue button
 * is routed to changeNothing and the union-id button to copyUnionId, each through a
 * DebouncingOnClickListener, which ignores a second click that arrives before the first has been
 * handled.
 */
package com.priratia.xgfe.android.kmall.view.splash;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class EnvSelectorBottomDialog_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Retained references to the dialog and the two clickable views.
     */
    private EnvSelectorBottomDialog dialog;
    private View continueBtnView;
    private View copyUnionIdView;

    public EnvSelectorBottomDialog_ViewBinding(EnvSelectorBottomDialog dialog, View source) {
        if (PatchProxy.isSupport(new Object[]{dialog, source}, this, changeQuickRedirect, false, "3c32d97d140cd3557b776e21f3640db8", 4611686018427387904L, new Class[]{EnvSelectorBottomDialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, source}, this, changeQuickRedirect, false, "3c32d97d140cd3557b776e21f3640db8", new Class[]{EnvSelectorBottomDialog.class, View.class}, Void.TYPE);
            return;
        }
        this.dialog = dialog;
        // findRequiredViewAsType throws an IllegalStateException naming the field if the layout
        // lacks this id.
        dialog.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'", EpoxyRecyclerView.class);
        // A single lookup serves both as the continueBtn field (after castView) and as the click
        // target for changeNothing.
        View continueView = Utils.findRequiredView(source, R.id.btn_continue, "field 'continueBtn' and method 'changeNothing'");
        dialog.continueBtn = Utils.castView(continueView, R.id.btn_continue, "field 'continueBtn'", Button.class);
        continueBtnView = continueView;
        continueView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6b032ae0d7169c36acd26ea60a9e40d2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6b032ae0d7169c36acd26ea60a9e40d2", new Class[]{View.class}, Void.TYPE);
                } else {
                    dialog.changeNothing();
                }
            }
        });
        dialog.unionIdTv = Utils.findRequiredViewAsType(source, R.id.tv_unionid, "field 'unionIdTv'", TextView.class);
        // This button has no field on the dialog; it is looked up only to receive the copyUnionId
        // click.
        copyUnionIdView = Utils.findRequiredView(source, R.id.btn_unionid, "method 'copyUnionId'");
        copyUnionIdView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e50b759303f3da333e21c7cba63c0b6e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e50b759303f3da333e21c7cba63c0b6e", new Class[]{View.class}, Void.TYPE);
                } else {
                    dialog.copyUnionId();
                }
            }
        });

    }

    @Override
    public void unbind() {
    }
}
