/*
 * Fills the five text-view fields of a TimeCounterViewBase from views inside a source view,
 * pairing each field with a layout id. The bind call in TimeCounterViewBase.init uses it after the
 * inflated layout is added, so every subclass layout must contain these ids.
 */
package com.priratia.xgfe.android.kmall.common.view.timecounter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class TimeCounterViewBase_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The counter view whose fields this binding fills.
     */
    private TimeCounterViewBase target;

    /**
     * Uses the target itself as the source, so the views are looked up in the counter's own view
     * tree.
     */
    public TimeCounterViewBase_ViewBinding(TimeCounterViewBase target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "71fad846a47dddbbeae96710ebfcf136", 4611686018427387904L, new Class[]{TimeCounterViewBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "71fad846a47dddbbeae96710ebfcf136", new Class[]{TimeCounterViewBase.class}, Void.TYPE);
        }
    }

    public TimeCounterViewBase_ViewBinding(TimeCounterViewBase target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "1b44fc3853515540cb2c72fc30eca7b5", 4611686018427387904L, new Class[]{TimeCounterViewBase.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "1b44fc3853515540cb2c72fc30eca7b5", new Class[]{TimeCounterViewBase.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // Each field is keyed by an id that differs from its field name, tvHour by R.id.vHour and
        // so on, so renaming layout ids means changing these lines.
        target.tvHour = Utils.a(source, R.id.vHour, "field 'tvHour'", TextView.class);
        target.tvMin = Utils.a(source, R.id.vMin, "field 'tvMin'", TextView.class);
        target.tvSec = Utils.a(source, R.id.vSec, "field 'tvSec'", TextView.class);
        target.tvSymbol1 = Utils.a(source, R.id.vSymbol1, "field 'tvSymbol1'", TextView.class);
        target.tvSymbol2 = Utils.a(source, R.id.vSymbol2, "field 'tvSymbol2'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
