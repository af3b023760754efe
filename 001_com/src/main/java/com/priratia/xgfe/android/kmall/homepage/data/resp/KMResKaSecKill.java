/*
 * Wraps the flash-sale card found under the JSON key "data". KaSecKill inherits every field of
 * KMHomeTwoFeedSeckill.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public final class KMResKaSecKill extends KMResBase {
    @SerializedName("data")
    public KaSecKill data;

    public static final class KaSecKill extends KMHomeTwoFeedSeckill {

        /**
         * Prints only countDown and state.
         */
        @Override
        public String toString() {
            return "KaSecKill{" +
                    "countDown=" + countDown +
                    ", state=" + state +
                    '}';
        }
    }
}
