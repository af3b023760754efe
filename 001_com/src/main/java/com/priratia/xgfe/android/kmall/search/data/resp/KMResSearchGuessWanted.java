/*
 * Response whose data field holds a GuessWantedInfo, next to whatever KMResBase provides.
 */
package com.priratia.xgfe.android.kmall.search.data.resp;

import android.support.annotation.Keep;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.search.data.bean.GuessWantedInfo;

// 猜你想搜
@Keep
public class KMResSearchGuessWanted extends KMResBase {
    public GuessWantedInfo data;
}
