/*
 * React Native view manager registered as MRNBoxExpression that reuses the list expression manager
 * and only rebinds the inversion setter to the short prop key "lifn".
 */
package com.meituan.android.mrn.component.boxview.component.expression;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.mrn.component.list.item.MListExpressionManager;
import com.meituan.android.mrn.component.list.item.ListExpressionItem;

import javax.annotation.Nonnull;

public class MRNBoxExpressionManager extends MListExpressionManager {

    public static final String COMPONENT_NAME = "MRNBoxExpression";
    @Nonnull
    @Override
    public String getName() {
        return COMPONENT_NAME;
    }

    /**
     * The Dynamic value is passed on unchanged, so any type checking is left to the item.
     */
    @Override
    @ReactProp(name = "lifn")
    public void setInversion(ListExpressionItem view, Dynamic inversion) {
        view.setInversion(inversion);
    }

}
