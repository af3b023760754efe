/*
 * Defines a view callback, extending IBaseView, that receives country codes alongside a mutable
 * list of title strings.
 */
package com.meituan.ssologin.view.api

import com.meituan.ssologin.entity.CountryCode
import com.meituan.ssologin.retrofit.IBaseView

interface CountryCodeView : IBaseView {
    fun showCountryCodes(countryCodes: List<CountryCode>, titles: MutableList<String>)
}
