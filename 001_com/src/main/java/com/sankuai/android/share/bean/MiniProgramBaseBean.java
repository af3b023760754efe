/*
 * A Parcelable bean holding a mini-program card's picture and the place, deal, hotel and film
 * details its template shows, all as public strings that callers set and read directly.
 */
package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The mini-program card that the WeChat friend channel may share.
 */
public class MiniProgramBaseBean implements Parcelable {
    /**
     * Lets Android rebuild the bean from a parcel through the protected constructor below.
     */
    public static final Creator<MiniProgramBaseBean> CREATOR = new Creator<MiniProgramBaseBean>() {
        @Override
        public MiniProgramBaseBean createFromParcel(Parcel parcel) {
            return new MiniProgramBaseBean(parcel);
        }

        @Override
        public MiniProgramBaseBean[] newArray(int size) {
            return new MiniProgramBaseBean[size];
        }
    };

    /** The card's picture, and the place and details its template shows. */
    public String imageUrl;
    /**
     * Each remaining field is one text of the card; any field left unset stays null.
     */
    public String addressName;
    public String landMarkName;
    public String poiPhone;
    public String poiCategory;
    public String poiStar;
    public String poiPerPrice;
    public String dealPoiName;
    public String dealGroupName;
    public String dealGroupPrice;
    public String dealMarketPrice;
    public String hotelScore;
    public String hotelArea;
    public String hotelDescription;
    public String hotelLevel;
    public String movieName;
    public String filmName;
    public String filmType;
    public String movieDuration;
    public String moviePlayer;
    public String movieLanguageType;
    public String moviePlayTime;
    public String movieScoreOrHeat;

    public MiniProgramBaseBean() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing; the two must change together,
     * field for field and in the same order.
     */
    protected MiniProgramBaseBean(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
