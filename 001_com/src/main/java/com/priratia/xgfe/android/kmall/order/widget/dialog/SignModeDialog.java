/*
 * Lists the sign modes in a ChoiceListDialog titled from a string resource, labelled by each
 * mode's name, with the current mode pre-selected.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import android.content.Context;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.data.bean.SignModeBean;

import java.util.List;

import rx.functions.Action1;

/**
 * The confirm-order page's sign mode choice (how the goods are signed for); a tap hands it on.
 */
public class SignModeDialog extends ChoiceListDialog<SignModeBean> {

    public SignModeDialog(Context context, Action1<SignModeBean> listener) {
        super(context, listener);
    }

    public void setData(List<SignModeBean> signModes, SignModeBean current) {
        // The current mode's tips go along with it, or null when nothing is chosen yet.
        setChoices(signModes, current, current == null ? null : current.signModeTips);
    }

    @Override
    String title() {
        return getContext().getString(R.string.please_select_sign_mode);
    }

    @Override
    CharSequence label(SignModeBean choice) {
        return choice.signModeName;
    }

    @Override
    boolean same(SignModeBean choice, SignModeBean other) {
        // Two beans count as the same choice when their signMode fields are equal by ==, not when
        // they are the same object.
        return choice.signMode == other.signMode;
    }
}
