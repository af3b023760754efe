// Stand-in for the MRN SDK's converter factories (not in the first commit; in 001_com because it hands
// on to the network library the app builds): JSON bodies through Gson.
package com.meituan.android.mrn.utils;

import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

public final class ConverterFactories {
    private ConverterFactories() {
    }

    public static Converter.Factory getConverterFactory() {
        return GsonConverterFactory.create(JsonUtils.getGson());
    }
}
