/*
 * Dialog style values kept as a process-wide singleton. getInstance loads the bean through
 * PckStyleLoader with an empty style class on first use and returns that same object afterwards.
 * toString renders the instance fields as Gson JSON.
 */
package com.meituan.peacock.widget.dialog;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;
import com.meituan.peacock.PckStyleLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@PckName(name = "dialog")
public class PckDialogBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared cache filled on the first getInstance call; once set, getInstance returns it without
     * reloading, so the context passed to later calls goes unused.
     */
    public static PckDialogBean instance;
    public String backgroundColor;
    public float borderRadius;
    public float buttonBorderWidth;
    public float titleSize;
    public String buttonBorderColor;
    public String negativeButtonColor;
    public String positiveButtonColor;
    public float padding;
    public String titleColor;
    public String textColor;
    public float textSize;
    public float titleLineHeight;
    public float maxTextHeight;
    public float buttonContentSpace;
    public float width;
    public float buttonHeight;
    public float buttonFontSize;

    public static synchronized PckDialogBean getInstance(Context context) {
        // When PatchProxy reports support for this method, the dispatched result is returned in
        // place of the body below.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ae2f0de441b57227115ce10819bf67d1", 4611686018427387904L)) {
            return (PckDialogBean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ae2f0de441b57227115ce10819bf67d1");
        }
        if (instance == null) {
            instance = PckStyleLoader.from(context).load(PckDialogBean.class, "");
        }
        return instance;
    }

    @Override
    public String toString() {
        return "PckDialogBean: " + new Gson().toJson(this);
    }

}
