/*
 * Public-field holder for a same-style header: title text and image, a title color, an array of
 * background color strings and similar-item info.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMSimilarInfo;

public class SameStyleData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String titleImg;
    public String[] bgColor;
    public String titleColor;
    public KMSimilarInfo similarInfo;
}
