/*
 * Shows a dialog whose content comes from the popup_parent layout. Each time it starts, it reads
 * the "popup"/"base" attribute bean and hands it, with the fixed style and centering fields, to
 * the base class's window setup.
 */
package xgfe.android.peacock.widget.popup;

import android.os.Bundle;
import android.test.pck_views.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xgfe.android.peacock.mvp.AttrReader;
import xgfe.android.peacock.mvp.bean.PckDialogBean;
import xgfe.android.peacock.widget.dialog.PckBaseDialog;

public class PckPopup extends PckBaseDialog {
    private boolean centered = false;
    private int style = 2;

    @Override
    public void onStart() {
        super.onStart();
        PckDialogBean attrBean = (PckDialogBean) AttrReader.getInstance().readAttrBean(getContext(), "popup", "base", PckDialogBean.class);
        // Runs on every start, after super.onStart, so the bean is read again each time the dialog
        // is shown.
        applyWindowConfig(attrBean, style, centered);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no container's layout params are applied to the popup_parent
        // root here.
        return inflater.inflate(R.layout.popup_parent, null);
    }
}
