package com.priratia.xgfe.android.kmall.category.viewmodel;

import com.priratia.xgfe.android.kmall.category.data.CategoryMiddleFilterInfo;

import rx.subjects.PublishSubject;

/**
 * Events of the category pages that views deep in a list hand to the page: a tap on a middle
 * filter item of the goods list.
 */
public final class CategoryEventBus {

    public static final CategoryEventBus INSTANCE = new CategoryEventBus();

    public final PublishSubject<CategoryMiddleFilterInfo> middleFilterClickSubject = PublishSubject.create();

    private CategoryEventBus() {
    }
}
