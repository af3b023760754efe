/*
 * Holds the response of an IP location lookup: an identity string plus five parts (coordinates, a
 * reverse-geocoded address, two city stations and an ISP profile). Gson maps each field from its
 * JSON key, and every class here can be passed between Android components as a Parcelable. Each
 * nested class follows the same pattern. A CREATOR rebuilds the object through a protected Parcel
 * constructor, and writeToParcel writes the fields in exactly the order that constructor reads
 * them. The outer class writes its parts with writeParcelable, so each part is rebuilt through its
 * own CREATOR.
 */
package com.sankuai.meituan.mapsdk.search.locate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinLoader;

/**
 * IP locate data.
 */
public final class IPLocate implements Parcelable {

    @SerializedName("identity")
    private String                  identity;
    @SerializedName("ip_location")
    private IPLocation              ipLocation;
    @SerializedName("ip_reverse_address")
    private IPReverseAddress        ipReverseAddress;
    /**
     * mtCityStation and dpCityStation share the CityStation type. They are told apart only by
     * their JSON keys and by their position in the parcel, so swapping their read or write order
     * would silently exchange them.
     */
    @SerializedName("mt_city_station")
    private CityStation             mtCityStation;
    @SerializedName("dp_city_station")
    private CityStation             dpCityStation;
    @SerializedName("ip_profile")
    private IPProfile ipProfile;

    static {
        // Runs once, when the class is first initialized, and passes this fixed identifier to
        // PaladinLoader.register.
        PaladinLoader.register(9083192637768011668L);
    }

    /**
     * Android uses this to rebuild IPLocate objects and arrays from a Parcel; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<IPLocate> CREATOR = new Creator<IPLocate>() {
        @Override
        public IPLocate createFromParcel(Parcel in) {
            return new IPLocate(in);
        }

        @Override
        public IPLocate[] newArray(int size) {
            return new IPLocate[size];
        }
    };

    /**
     * The reads must follow writeToParcel step for step, because a Parcel has no field names.
     * Passing each class's own class loader lets readParcelable find that class's CREATOR. A part
     * written as null comes back as null.
     */
    protected IPLocate(Parcel in) {
        identity = in.readString();
        ipLocation = in.readParcelable(IPLocation.class.getClassLoader());
        ipReverseAddress = in.readParcelable(IPReverseAddress.class.getClassLoader());
        mtCityStation = in.readParcelable(CityStation.class.getClassLoader());
        dpCityStation = in.readParcelable(CityStation.class.getClassLoader());
        ipProfile = in.readParcelable(IPProfile.class.getClassLoader());
    }

    /**
     * The flags are passed unchanged to every nested part, so all five are written under the same
     * flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identity);
        dest.writeParcelable(ipLocation, flags);
        dest.writeParcelable(ipReverseAddress, flags);
        dest.writeParcelable(mtCityStation, flags);
        dest.writeParcelable(dpCityStation, flags);
        dest.writeParcelable(ipProfile, flags);
    }

    /**
     * Returns 0 because no field here, and no nested part, holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public CityStation getDpCityStation() {
        return dpCityStation;
    }

    public String getIdentity() {
        return identity;
    }

    public IPLocation getIpLocation() {
        return ipLocation;
    }

    public IPProfile getIpProfile() {
        return ipProfile;
    }

    public IPReverseAddress getIpReverseAddress() {
        return ipReverseAddress;
    }

    public CityStation getMtCityStation() {
        return mtCityStation;
    }

    public void setDpCityStation(CityStation dpCityStation) {
        this.dpCityStation = dpCityStation;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIpLocation(IPLocation ipLocation) {
        this.ipLocation = ipLocation;
    }

    public void setIpProfile(IPProfile ipProfile) {
        this.ipProfile = ipProfile;
    }

    public void setIpReverseAddress(IPReverseAddress ipReverseAddress) {
        this.ipReverseAddress = ipReverseAddress;
    }

    public void setMtCityStation(CityStation mtCityStation) {
        this.mtCityStation = mtCityStation;
    }

    @Override
    public String toString() {
        // Nested parts print through their own toString, and a null part prints as "null".
        return "IPLocate{" +
               "identity='" + identity + '\'' +
               ", ipLocation=" + ipLocation +
               ", ipReverseAddress=" + ipReverseAddress +
               ", mtCityStation=" + mtCityStation +
               ", dpCityStation=" + dpCityStation +
               ", ipProfile=" + ipProfile +
               '}';
    }

    /**
     * Only lng and lat carry explicit keys; Gson maps acc and score by their field names. All four
     * are primitives, so a key missing from the JSON leaves that value at 0.0.
     */
    public static class IPLocation implements Parcelable {

        @SerializedName("lng")
        private double lng;
        @SerializedName("lat")
        private double lat;
        private double acc;
        private double score;

        public static final Creator<IPLocation> CREATOR = new Creator<IPLocation>() {
            @Override
            public IPLocation createFromParcel(Parcel in) {
                return new IPLocation(in);
            }

            @Override
            public IPLocation[] newArray(int size) {
                return new IPLocation[size];
            }
        };

        /**
         * Reads four doubles in the fixed order lng, lat, acc, score, which writeToParcel must
         * match.
         */
        protected IPLocation(Parcel in) {
            lng = in.readDouble();
            lat = in.readDouble();
            acc = in.readDouble();
            score = in.readDouble();
        }

        /**
         * Writes the same four doubles in the order the Parcel constructor reads them; inserting a
         * new field here without changing that constructor shifts every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(lng);
            dest.writeDouble(lat);
            dest.writeDouble(acc);
            dest.writeDouble(score);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public double getAcc() {
            return acc;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public double getScore() {
            return score;
        }

        public void setAcc(double acc) {
            this.acc = acc;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setScore(double score) {
            this.score = score;
        }

        @Override
        public String toString() {
            return "IPLocation{" +
                   "lng=" + lng +
                   ", lat=" + lat +
                   ", acc=" + acc +
                   ", score=" + score +
                   '}';
        }
    }

    /**
     * All six strings start as empty strings. When the object is rebuilt from a Parcel, the
     * constructor overwrites every one of them with whatever was written, which may be null.
     */
    public static class IPReverseAddress implements Parcelable {

        @SerializedName("country")
        private String country = "";
        @SerializedName("province")
        private String province = "";
        @SerializedName("city")
        private String city = "";
        @SerializedName("areacode")
        private String areaCode = "";
        @SerializedName("district")
        private String district = "";
        @SerializedName("adcode")
        private String adCode = "";

        public static final Creator<IPReverseAddress> CREATOR = new Creator<IPReverseAddress>() {
            @Override
            public IPReverseAddress createFromParcel(Parcel in) {
                return new IPReverseAddress(in);
            }

            @Override
            public IPReverseAddress[] newArray(int size) {
                return new IPReverseAddress[size];
            }
        };

        /**
         * Reads the six strings in declaration order: country, province, city, areaCode, district,
         * adCode.
         */
        protected IPReverseAddress(Parcel in) {
            country = in.readString();
            province = in.readString();
            city = in.readString();
            areaCode = in.readString();
            district = in.readString();
            adCode = in.readString();
        }

        /**
         * Writes the strings in the same order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(country);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(areaCode);
            dest.writeString(district);
            dest.writeString(adCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAdCode() {
            return adCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getDistrict() {
            return district;
        }

        public String getProvince() {
            return province;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        @Override
        public String toString() {
            return "IPReverseAddress{" +
                   "country='" + country + '\'' +
                   ", province='" + province + '\'' +
                   ", city='" + city + '\'' +
                   ", areaCode='" + areaCode + '\'' +
                   ", district='" + district + '\'' +
                   ", adCode='" + adCode + '\'' +
                   '}';
        }
    }

    /**
     * Its parcel order is id then name, the reverse of the field declaration order, so both
     * methods must be kept in step with each other rather than with the declarations.
     */
    public static class CityStation implements Parcelable {
        @SerializedName("name")
        private String name = "";
        @SerializedName("id")
        private long   id;

        public static final Creator<CityStation> CREATOR = new Creator<CityStation>() {
            @Override
            public CityStation createFromParcel(Parcel in) {
                return new CityStation(in);
            }

            @Override
            public CityStation[] newArray(int size) {
                return new CityStation[size];
            }
        };

        /**
         * The long id is read first, then the name string.
         */
        protected CityStation(Parcel in) {
            id = in.readLong();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "CityStation{" +
                   "id=" + id +
                   ", name='" + name + '\'' +
                   '}';
        }
    }

    /**
     * Carries a single ISP string from the "isp" key, so its parcel format is that one string.
     */
    public static class IPProfile implements Parcelable {
        @SerializedName("isp")
        private String isp = "";

        public static final Creator<IPProfile> CREATOR = new Creator<IPProfile>() {
            @Override
            public IPProfile createFromParcel(Parcel in) {
                return new IPProfile(in);
            }

            @Override
            public IPProfile[] newArray(int size) {
                return new IPProfile[size];
            }
        };

        /**
         * The one string read here must match the single write in writeToParcel below.
         */
        protected IPProfile(Parcel in) {
            isp = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getIsp() {
            return isp;
        }

        public void setIsp(String isp) {
            this.isp = isp;
        }

        @Override
        public String toString() {
            return "IPProfile{" +
                   "isp='" + isp + '\'' +
                   '}';
        }

        /**
         * Sits after toString but still has to mirror the Parcel constructor, which reads exactly
         * one string.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(isp);
        }
    }
}
