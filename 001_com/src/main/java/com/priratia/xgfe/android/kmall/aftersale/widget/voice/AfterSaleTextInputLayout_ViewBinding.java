/*
 * Assigns the four view fields of AfterSaleTextInputLayout to the views with matching ids, and
 * clears them on unbind. ButterKnife.bind in the widget's constructor creates it, and target stays
 * set only while the binding is live.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class AfterSaleTextInputLayout_ViewBinding implements Unbinder {
    public AfterSaleTextInputLayout target;

    @UiThread
    public AfterSaleTextInputLayout_ViewBinding(AfterSaleTextInputLayout target) {
        // The layout inflates its views into itself, so it is both the target and the root
        // searched for ids.
        this(target, target);
    }

    @UiThread
    public AfterSaleTextInputLayout_ViewBinding(AfterSaleTextInputLayout target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the inflated layout or the view has another
        // type, and the quoted field name identifies the field in the message.
        target.edtTextInput = Utils.findRequiredViewAsType(source, R.id.edtTextInput, "field 'edtTextInput'", EditText.class);
        target.tvVoiceInput = Utils.findRequiredViewAsType(source, R.id.tvVoiceInput, "field 'tvVoiceInput'", TextView.class);
        target.tvWordsCounter = Utils.findRequiredViewAsType(source, R.id.tvWordsCounter, "field 'tvWordsCounter'", TextView.class);
        target.tvRequired = Utils.findRequiredViewAsType(source, R.id.tvRequired, "field 'tvRequired'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AfterSaleTextInputLayout target = this.target;
        // Unbinding twice throws because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the widget's references to its child views, so it must not use
        // them after unbind.
        target.edtTextInput = null;
        target.tvVoiceInput = null;
        target.tvWordsCounter = null;
        target.tvRequired = null;
    }
}
