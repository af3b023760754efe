/*
 * Describes how an order's goods are merged for display: a title plus a list of groups. Each group
 * pairs an appointment date and its tag with the goods for that date, and each item holds an image
 * URL and a title. All three levels are Parcelable, so writing the outer object writes its groups,
 * and their goods, through writeTypedList. Reading rebuilds them from the inside out through each
 * nested CREATOR. At every level, the Parcel constructor must read fields in the order its
 * writeToParcel writes them. The no-argument constructors leave every field null for callers that
 * fill the public fields directly.
 */
package com.priratia.xgfe.android.kmall.repo.http.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class KMOrderMergeInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public List<GoodsGroupInfo> goodsGroupList;

    /**
     * Reads the title, then the group list, the same order writeToParcel uses near the end of the
     * class.
     */
    public KMOrderMergeInfo(Parcel in) {
        title = in.readString();
        // GoodsGroupInfo.CREATOR rebuilds each group, and each group rebuilds its own goods in
        // turn. A list written as null stays null.
        goodsGroupList = in.createTypedArrayList(GoodsGroupInfo.CREATOR);
    }

    public static class GoodsInfo implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String imageUrl;
        public String title;

        public GoodsInfo() {
        }

        /**
         * Reads imageUrl before title, matching writeToParcel below.
         */
        public GoodsInfo(Parcel in) {
            imageUrl = in.readString();
            title = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeString(title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public GoodsInfo createFromParcel(Parcel in) {
                // When a patch covers this method, its result replaces the construction below.
                if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "fb6bd85ab81431b45088faf2d26508ae", 4611686018427387904L)) {
                    return (GoodsInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "fb6bd85ab81431b45088faf2d26508ae");
                }
                return new GoodsInfo(in);
            }

            @Override
            public GoodsInfo[] newArray(int size) {
                return new GoodsInfo[size];
            }
        };
    }

    public static class GoodsGroupInfo implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String appointmentDate;
        public String appointmentDateTag;
        public List<GoodsInfo> goodsList;

        public GoodsGroupInfo() {
        }

        /**
         * Reads both date strings before the goods list, the order writeToParcel uses.
         */
        public GoodsGroupInfo(Parcel in) {
            appointmentDate = in.readString();
            appointmentDateTag = in.readString();
            goodsList = in.createTypedArrayList(GoodsInfo.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appointmentDate);
            dest.writeString(appointmentDateTag);
            // A null list is recorded as such, so createTypedArrayList gives null back on read.
            dest.writeTypedList(goodsList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GoodsGroupInfo> CREATOR = new Creator<GoodsGroupInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public GoodsGroupInfo createFromParcel(Parcel in) {
                if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "f17c82ebfdcb16a856e9ab47aa5a194e", 4611686018427387904L)) {
                    return (GoodsGroupInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "f17c82ebfdcb16a856e9ab47aa5a194e");
                }
                return new GoodsGroupInfo(in);
            }

            @Override
            public GoodsGroupInfo[] newArray(int size) {
                return new GoodsGroupInfo[size];
            }
        };
    }

    public KMOrderMergeInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // Each group written here writes its own nested goods list, so one call serialises the
        // whole tree.
        dest.writeTypedList(goodsGroupList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KMOrderMergeInfo> CREATOR = new Creator<KMOrderMergeInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public KMOrderMergeInfo createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "b6f82a05e6054cb191f2f6c92bf7a39a", 4611686018427387904L)) {
                return (KMOrderMergeInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "b6f82a05e6054cb191f2f6c92bf7a39a");
            }
            return new KMOrderMergeInfo(in);
        }

        @Override
        public KMOrderMergeInfo[] newArray(int size) {
            return new KMOrderMergeInfo[size];
        }
    };
}
