/*
 * Source-retained IntDef that limits annotated ints to the four discount flags, NONE at 0 through
 * ZENG at 3.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({DiscountFlagInt.NONE, DiscountFlagInt.ZHE, DiscountFlagInt.MIAO, DiscountFlagInt.ZENG})
@Retention(RetentionPolicy.SOURCE)
public @interface DiscountFlagInt {
    int NONE = 0;
    int ZHE = 1; // 1:特价商品
    int MIAO = 2; // 2:秒杀
    int ZENG = 3; // 3:赠品
}
