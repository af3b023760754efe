package com.priratia.xgfe.android.kmall.repo.http;

import java.util.List;

/**
 * The back end's answer with the cities the mall serves, in the order it lists them.
 */
public class KMResCityList extends KMResBase {

    public Data data;

    public static class Data {
        public List<NWCityInfo> cityList;
    }

    public static class NWCityInfo {
        public long cityId;
        public String cityName;

        public long getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
