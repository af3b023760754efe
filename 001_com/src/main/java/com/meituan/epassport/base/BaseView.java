package com.meituan.epassport.base;

import android.support.v4.app.FragmentActivity;

/**
 * Views driven by a presenter. T is the type passed to showResult.
 */
public interface BaseView<T> {

    /**
     * 展示结果。
     *
     * @param baseModel 返回的结果。
     */
    void showResult(T baseModel);

    FragmentActivity getActivity();

    void hideLoading();

}
