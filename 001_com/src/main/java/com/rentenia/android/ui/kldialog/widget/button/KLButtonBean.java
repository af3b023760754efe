/*
 * Holds a button style. Field names must match the JSON keys, because Gson and the parser's merge
 * step both look fields up by name, and the annotation selects the "button" section.
 */
package com.rentenia.android.ui.kldialog.widget.button;

import com.google.gson.Gson;
import com.rentenia.android.ui.kldialog.utils.KLWidgetName;

/**
 * 按钮解析Bean类
 *
 */
@KLWidgetName(name = "button")
class KLButtonBean {
    public float alpha;
    public float width;
    public float height;
    public float fontSize;
    public float borderRadius;
    public float borderWidth;
    public String textColor;
    public String backgroundColor;
    public String borderColor;

    static {
        com.meituan.android.paladin.b.c(-7432155371590565879L);
    }

    @Override
    public String toString() {
        return "KLButtonBean: " + new Gson().toJson(this);
    }
}
