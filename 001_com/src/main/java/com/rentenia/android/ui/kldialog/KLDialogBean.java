/*
 * Holds the dialog style values read by StylesAppParser and caches one shared copy for the
 * process. KLDialogWrapper parses its color strings with ColorUtils.parseColor and converts its dp
 * sizes to pixels.
 */
package com.rentenia.android.ui.kldialog;

import android.content.Context;

import com.google.gson.Gson;
import com.rentenia.android.ui.kldialog.utils.KLWidgetName;
import com.rentenia.android.ui.kldialog.utils.StylesAppParser;
import com.meituan.android.paladin.b;

@KLWidgetName(name = "dialog")
class KLDialogBean {

    public String backgroundColor;
    public float borderRadius;
    public float padding;
    public float textSize;
    public String textColor;
    public float maxTextHeight;
    public float buttonContentSpace;
    public float buttonHeight;
    public String positiveButtonColor;
    public String negativeButtonColor;
    public float buttonFontSize;
    public float buttonBorderWidth;
    public float width;
    public float paddingHorizontal;
    public float paddingVertical;
    public String buttonBorderColor;
    public String titleColor;
    public float titleSize;
    public float titleLineHeight;

    private static KLDialogBean instance = null;

    static {
        b.c(8483207963575824359L);
    }

    /**
     * Loads the style lazily on the first call, under the class lock. Later calls ignore their
     * context and return the cached object. If getStyle returns null, the cache stays empty and
     * the next call tries again.
     */
    public static synchronized KLDialogBean getInstance(Context context) {
        if (instance == null) {
            instance = StylesAppParser.getInstance(context).getStyle(KLDialogBean.class, "");
        }
        return instance;
    }

    private KLDialogBean() {
    }

    @Override
    public String toString() {
        return "KLDialogBean: " + new Gson().toJson(this);
    }

}
