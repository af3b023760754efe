/*
 * Models a response whose Data holds two boolean flags, needPlace and needShowContent, and an int
 * surveyType, each with a plain getter and setter.
 */
package com.priratia.xgfe.android.kmall.order.data.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResSurveyShow extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Data data;
    public Data getData() {
        return data;
    }


    public void setData(Data data) {
        this.data = data;
    }


    /**
     * When the JSON omits a field, the booleans stay false and surveyType stays 0, so a missing
     * value reads the same as an explicit false or 0.
     */
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean needPlace;
        public boolean needShowContent;
        public int surveyType;

        public boolean isNeedPlace() {
            return needPlace;
        }

        public void setNeedPlace(boolean needPlace) {
            this.needPlace = needPlace;
        }

        public boolean isNeedShowContent() {
            return needShowContent;
        }

        public void setNeedShowContent(boolean needShowContent) {
            this.needShowContent = needShowContent;
        }

        public int getSurveyType() {
            return surveyType;
        }

        public void setSurveyType(int surveyType) {
            this.surveyType = surveyType;
        }
    }
}
