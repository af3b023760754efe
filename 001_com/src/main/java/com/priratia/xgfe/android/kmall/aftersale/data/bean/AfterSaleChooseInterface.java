/*
 * Contract for any item shown in a choice list by its text.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.bean;

public interface AfterSaleChooseInterface {

    /**
     * 展示给用户看的文本
     *
     * @return String
     */
    String getChooseText();
}
