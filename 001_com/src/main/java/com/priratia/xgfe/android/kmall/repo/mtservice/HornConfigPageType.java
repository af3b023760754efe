/*
 * Int constants 0, 1 and 2 naming how a page is shown, used as an annotation on page-type fields.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

public @interface HornConfigPageType {

    /**
     * 通过Native原生页面展示
     */
    int NATIVE = 0;

    /**
     * 通过MRN展示
     */
    int MRN = 1;

    /**
     * 通过MMP展示
     */
    int MMP = 2;
}
