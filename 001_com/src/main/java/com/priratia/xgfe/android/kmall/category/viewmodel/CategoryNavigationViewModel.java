package com.priratia.xgfe.android.kmall.category.viewmodel;

import android.util.Pair;

import rx.subjects.PublishSubject;

/**
 * A jump into the category tab: the target (first-level id, second-level id or null for the first
 * tab) waits in pendingTarget until the page of that first-level category takes it, and
 * jumpSubject tells the pages which first-level category it is for.
 */
public class CategoryNavigationViewModel {

    public static final CategoryNavigationViewModel INSTANCE = new CategoryNavigationViewModel();

    public final PublishSubject<Long> jumpSubject = PublishSubject.create();
    public Pair<Long, Long> pendingTarget;

}
