/*
 * A Parcelable set of poster settings: flags for how the poster is made, the QR-code link, the
 * logo and poster image sources, titles and an image list, plus the loaded logo and poster
 * pictures. The flags and strings travel through a parcel in a fixed order that writeToParcel and
 * the parcel constructor share. The bitmaps and the three title texts stay with the object and are
 * not parcelled.
 */
package com.sankuai.android.share.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * How the share poster is made: from the app's image, directly, with or without its main title.
 */
public class PosterConfig implements Parcelable {
    /**
     * Rebuilds a config from a parcel through the protected constructor, as Android's Parcelable
     * contract requires.
     */
    public static final Creator<PosterConfig> CREATOR = new Creator<PosterConfig>() {
        @Override
        public PosterConfig createFromParcel(Parcel parcel) {
            return new PosterConfig(parcel);
        }

        @Override
        public PosterConfig[] newArray(int size) {
            return new PosterConfig[size];
        }
    };

    private boolean customPoster;
    private boolean directPoster;
    private boolean directPosterHideLoading;
    private boolean hidePosterMainTitle;
    private String qrCodeJumpUrl;
    private String logoImageUrl;
    private String posterImageUrl;
    private String posterImageString;
    /**
     * transient keeps the loaded pictures out of Java and Gson serialization, and the parcel
     * doesn't carry them either, so a config read back from a parcel has both null until they are
     * set again.
     */
    private transient Bitmap logoBitmap;
    private transient Bitmap posterBitmap;

    public PosterConfig() {
    }

    protected PosterConfig(Parcel parcel) {
        // Each flag is one byte, 1 for true and 0 for false, so any non-zero byte reads back as
        // true; the order here must match writeToParcel exactly: four flags, then four strings,
        // then the list.
        customPoster = parcel.readByte() != 0;
        directPoster = parcel.readByte() != 0;
        directPosterHideLoading = parcel.readByte() != 0;
        hidePosterMainTitle = parcel.readByte() != 0;
        qrCodeJumpUrl = parcel.readString();
        logoImageUrl = parcel.readString();
        posterImageUrl = parcel.readString();
        posterImageString = parcel.readString();
        // A null list, which writeStringList writes as a length of -1, comes back as null rather
        // than as an empty list.
        posterImgList = parcel.createStringArrayList();
    }

    public void setCustomPoster(boolean customPoster) {
        this.customPoster = customPoster;
    }

    public void setDirectPoster(boolean directPoster) {
        this.directPoster = directPoster;
    }

    public void setDirectPosterHideLoading(boolean directPosterHideLoading) {
        this.directPosterHideLoading = directPosterHideLoading;
    }

    public void setHidePosterMainTitle(boolean hidePosterMainTitle) {
        this.hidePosterMainTitle = hidePosterMainTitle;
    }

    /** The link the poster's QR code opens. */
    public String getQrCodeJumpUrl() {
        return qrCodeJumpUrl;
    }

    public void setQrCodeJumpUrl(String qrCodeJumpUrl) {
        this.qrCodeJumpUrl = qrCodeJumpUrl;
    }

    /** The logo drawn in the middle of the QR code. */
    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public String getPosterImageUrl() {
        return posterImageUrl;
    }

    /** The poster image the share data gives (a URL or a local image file), before the poster is made from it. */
    public String getPosterImageString() {
        return posterImageString;
    }

    public void setPosterImageString(String posterImageString) {
        this.posterImageString = posterImageString;
    }

    public void setPosterImageUrl(String posterImageUrl) {
        this.posterImageUrl = posterImageUrl;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
    }

    public void setPosterBitmap(Bitmap posterBitmap) {
        this.posterBitmap = posterBitmap;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public Bitmap getPosterBitmap() {
        return posterBitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Changing the order here, or adding a parcelled field, needs the same change in the
        // parcel constructor, or every later field is read into the wrong place.
        parcel.writeByte((byte) (customPoster ? 1 : 0));
        parcel.writeByte((byte) (directPoster ? 1 : 0));
        parcel.writeByte((byte) (directPosterHideLoading ? 1 : 0));
        parcel.writeByte((byte) (hidePosterMainTitle ? 1 : 0));
        parcel.writeString(qrCodeJumpUrl);
        parcel.writeString(logoImageUrl);
        parcel.writeString(posterImageUrl);
        parcel.writeString(posterImageString);
        parcel.writeStringList(posterImgList);
    }

    // The poster's titles, QR-code text and list of poster images, as the page's share API sets them.
    private String posterTitle;
    private String posterMainTitle;
    private String qrCodeDesc;
    private List<String> posterImgList;

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public void setPosterMainTitle(String posterMainTitle) {
        this.posterMainTitle = posterMainTitle;
    }

    public void setQrCodeDesc(String qrCodeDesc) {
        this.qrCodeDesc = qrCodeDesc;
    }

    /**
     * Returns the stored list itself, so changes made through it change this config.
     */
    public List<String> getPosterImgList() {
        return posterImgList;
    }

    public void setPosterImgList(List<String> posterImgList) {
        this.posterImgList = posterImgList;
    }
}
