/*
 * Response of the home feed call: a base response whose data block holds paging info, a list of
 * HomeFeedData entries and a title icon. The two toString methods nest, so printing the response
 * prints the page, each list entry and the icon. A null data prints as "data=null".
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;

import java.util.List;

public class KMResHomeFeed extends KMResBase {

    public Data data;

    public static class Data {
        public KMResPage page;
        public List<HomeFeedData> list;
        public String titleIcon;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Data{");
            sb.append("page=").append(page);
            sb.append(", list=").append(list);
            sb.append(", titleIcon='").append(titleIcon).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("KMResHomeFeed{");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
