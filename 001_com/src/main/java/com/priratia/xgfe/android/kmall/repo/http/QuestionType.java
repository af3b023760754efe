/*
 * Int codes 1 to 4 for question kinds, checked by lint where a value carries QuestionType and
 * dropped after compilation.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({QuestionType.COUNT_SCORE, QuestionType.SINGLE_ICON, QuestionType.SINGLE_TEXT, QuestionType.MULTI_CHOICE})
@Retention(RetentionPolicy.SOURCE)
public @interface QuestionType {
    int COUNT_SCORE = 1;
    int SINGLE_ICON = 2;
    int SINGLE_TEXT = 3;
    int MULTI_CHOICE = 4;
}
