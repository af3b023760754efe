/*
 * Holds the delivery sign-off options for an order. It is filled from JSON through the Gson field
 * names and passed between Android components as a Parcelable. The outer object keeps the selected
 * mode number and a list of per-mode entries. The three filter methods scan that list for the
 * first non-null entry whose mode equals the selected one and return one of its delivery-reduction
 * fields. The outer class writes the list with writeTypedList and rebuilds it with the entry
 * CREATOR, so the write and read orders of both classes must stay matched.
 */
package com.priratia.xgfe.android.kmall.repo.http.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import javax.annotation.CheckForNull;

/**
 * 签收方式
 */
public class KMSignModeInfo implements Parcelable {
    /**
     * Static redirect slot that the outer class's filter methods hand to PatchProxy.isSupport
     * before running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parcelable factory whose createFromParcel calls the private Parcel constructor, so that
     * constructor can stay private.
     */
    public static final Parcelable.Creator<KMSignModeInfo> CREATOR = new Parcelable.Creator<KMSignModeInfo>() {
        // The anonymous creator has its own redirect slot, separate from the outer class field,
        // and createFromParcel reads this one.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public KMSignModeInfo createFromParcel(Parcel source) {
            Object[] args = {source};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // If PatchProxy reports support for this call, the object from accessDispatch is
            // returned and the Parcel is not read here; otherwise the normal constructor runs.
            if (PatchProxy.isSupport(args, this, redirect, false, "579d221f1def86c1b93d463944262e86",
                    4611686018427387904L)) {
                return (KMSignModeInfo) PatchProxy.accessDispatch(args, this, redirect, false,
                        "579d221f1def86c1b93d463944262e86");
            }
            return new KMSignModeInfo(source);
        }

        @Override
        public KMSignModeInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // expects for array allocation.
            return new KMSignModeInfo[size];
        }
    };

    /**
     * 签收标题文案
     */
    @SerializedName("signModeTitle")
    public String signModeTitle;

    /**
     * 签收方式描述
     */
    @SerializedName("signModeTag")
    public String signModeTag;

    /**
     * 当前签收方式
     */
    @SerializedName("selectedSignMode")
    public int selectedSignMode;

    /**
     * 签收方式描述列表
     */
    @SerializedName("signModeDescList")
    public List<SignModeDescBean> signModeDescList;

    /**
     * 是否可变更
     */
    @SerializedName("signModeChangeEnable")
    public boolean signModeChangeEnable;

    /**
     * 根据签收方式取出减免立减
     *
     * @return 所选签收方式对应立减文本
     */
    @CheckForNull
    public String filterDeliveryReduceTag() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KMSignModeInfo.changeQuickRedirect;
        // The patch check runs before any field is read, so a dispatched result skips the list
        // scan entirely.
        if (PatchProxy.isSupport(args, this, redirect, false, "897ecdf12ea91027de7c2ba19004a918",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false,
                    "897ecdf12ea91027de7c2ba19004a918");
        }
        // A missing entry list, for example when the JSON lacked signModeDescList, gives null
        // instead of throwing, in line with @CheckForNull.
        if (signModeDescList == null) {
            return null;
        }
        // Linear scan that returns on the first non-null entry whose signMode equals
        // selectedSignMode; null entries are skipped and later duplicates are ignored. Example:
        // selectedSignMode 2 with entries of mode 1 then mode 2 returns the second entry's tag.
        // With selectedSignMode 3 the loop ends and null is returned. A matching entry whose tag
        // is null also yields null.
        for (SignModeDescBean bean : signModeDescList) {
            if (bean != null && bean.signMode == selectedSignMode) {
                return bean.getDeliveryReduceTag();
            }
        }
        return null;
    }

    /**
     * 根据签收方式取出配送费减免activityId
     *
     * @return 所选签收方式对应配送费减免activityId
     */
    @CheckForNull
    public Long filterDeliveryReduceId() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KMSignModeInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ee7b07380d480b43a50b7e1316a98500",
                4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false,
                    "ee7b07380d480b43a50b7e1316a98500");
        }
        if (signModeDescList == null) {
            return null;
        }
        // Same first-match scan as filterDeliveryReduceTag. The boxed Long is returned as stored,
        // so a matching entry without an id gives null, just as no match does.
        for (SignModeDescBean bean : signModeDescList) {
            if (bean != null && bean.signMode == selectedSignMode) {
                return bean.getDeliveryReduceId();
            }
        }
        return null;
    }

    /**
     * 根据签收方式取出送达费减免文本
     *
     * @return 所选签收方式对应配送费减免文本
     */
    @CheckForNull
    public String filterDeliveryReduceAmount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KMSignModeInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "30aedbd783071a15343613c9db090147",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false,
                    "30aedbd783071a15343613c9db090147");
        }
        if (signModeDescList == null) {
            return null;
        }
        // Same scan again; the amount stays text and is returned without parsing.
        for (SignModeDescBean bean : signModeDescList) {
            if (bean != null && bean.signMode == selectedSignMode) {
                return bean.getDeliveryReduceAmount();
            }
        }
        return null;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is title, tag, selected mode, entry list, then change flag. The Parcel
        // constructor must read in exactly this order, or every later field is read from the wrong
        // bytes.
        dest.writeString(this.signModeTitle);
        dest.writeString(this.signModeTag);
        dest.writeInt(this.selectedSignMode);
        // writeTypedList stores a count and then each entry through its own writeToParcel; a null
        // list is written as count -1 and read back as null.
        dest.writeTypedList(this.signModeDescList);
        // The boolean travels as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.signModeChangeEnable ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves all fields at Java defaults: null strings and list, mode 0 and change flag false.
     */
    public KMSignModeInfo() {
    }

    private KMSignModeInfo(Parcel in) {
        this.signModeTitle = in.readString();
        this.signModeTag = in.readString();
        this.selectedSignMode = in.readInt();
        // Entries are rebuilt with SignModeDescBean.CREATOR, which pairs with the writeTypedList
        // call in writeToParcel.
        this.signModeDescList = in.createTypedArrayList(SignModeDescBean.CREATOR);
        this.signModeChangeEnable = in.readByte() != 0;
    }

    public String getSignModeTitle() {
        return signModeTitle;
    }

    public void setSignModeTitle(String signModeTitle) {
        this.signModeTitle = signModeTitle;
    }

    public String getSignModeTag() {
        return signModeTag;
    }

    public void setSignModeTag(String signModeTag) {
        this.signModeTag = signModeTag;
    }

    public int getSelectedSignMode() {
        return selectedSignMode;
    }

    public void setSelectedSignMode(int selectedSignMode) {
        this.selectedSignMode = selectedSignMode;
    }

    public List<SignModeDescBean> getSignModeDescList() {
        return signModeDescList;
    }

    public void setSignModeDescList(List<SignModeDescBean> signModeDescList) {
        this.signModeDescList = signModeDescList;
    }

    public boolean isSignModeChangeEnable() {
        return signModeChangeEnable;
    }

    public void setSignModeChangeEnable(boolean signModeChangeEnable) {
        this.signModeChangeEnable = signModeChangeEnable;
    }

    @Override
    public String toString() {
        return "KMSignModeInfo{" +
                "selectedSignMode=" + selectedSignMode +
                ", signModeChangeEnable=" + signModeChangeEnable +
                '}';
    }

    /**
     * Per-mode entry whose signMode is the key the outer filters match on and whose reduction
     * fields are what they return. Nullable Long ids are written with a presence byte, so null
     * survives a Parcel round trip.
     */
    public static class SignModeDescBean implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Same patch check as the outer creator, using this creator's own redirect slot before
         * building an entry from the Parcel.
         */
        public static final Parcelable.Creator<SignModeDescBean> CREATOR = new Parcelable.Creator<SignModeDescBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SignModeDescBean createFromParcel(Parcel source) {
                Object[] args = {source};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "2f02f86dcdb0c69a7c78e7e6291c3d9e",
                        4611686018427387904L)) {
                    return (SignModeDescBean) PatchProxy.accessDispatch(args, this, redirect, false,
                            "2f02f86dcdb0c69a7c78e7e6291c3d9e");
                }
                return new SignModeDescBean(source);
            }

            @Override
            public SignModeDescBean[] newArray(int size) {
                return new SignModeDescBean[size];
            }
        };

        /**
         * 签收方式
         */
        @SerializedName("signMode")
        public int signMode;

        /**
         * 减免立减描述
         */
        @SerializedName("deliveryReduceTag")
        public String deliveryReduceTag;
        /**
         * 配送费减免额
         */
        @SerializedName("deliveryReduceAmount")
        public String deliveryReduceAmount;
        /**
         * 配送费减免activityId
         */
        @SerializedName("deliveryReduceId")
        public Long deliveryReduceId;

        /**
         * 签收方式描述
         */
        @SerializedName("signModeTip")
        public String signModeTip;

        /**
         * 配送费减免policyId
         */
        @SerializedName("policyId")
        public Long policyId;

        public SignModeDescBean() {
        }

        /**
         * Reads fields in the order writeToParcel writes them: mode, tag, amount, id, tip, then
         * policy id.
         */
        public SignModeDescBean(Parcel in) {
            this.signMode = in.readInt();
            this.deliveryReduceTag = in.readString();
            this.deliveryReduceAmount = in.readString();
            // A presence byte of 0 means the id was null and no long follows; any other value
            // means a long follows. Example: id 42 is written as byte 1 then long 42 and read back
            // as 42, while null is written as a lone 0.
            if (in.readByte() == 0) {
                deliveryReduceId = null;
            } else {
                this.deliveryReduceId = in.readLong();
            }
            this.signModeTip = in.readString();
            // Same presence-byte scheme for policyId, which is read last.
            if (in.readByte() == 0) {
                policyId = null;
            } else {
                policyId = in.readLong();
            }

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must mirror the Parcel constructor, since Parcel data carries no field
            // names.
            dest.writeInt(this.signMode);
            dest.writeString(this.deliveryReduceTag);
            dest.writeString(this.deliveryReduceAmount);
            // Only the presence byte is written for a null id, so the reader must check that byte
            // before it calls readLong.
            if (deliveryReduceId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(this.deliveryReduceId);
            }
            dest.writeString(this.signModeTip);
            // Same presence-byte scheme for policyId, written last.
            if (policyId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(policyId);
            }
        }

        public int getSignMode() {
            return signMode;
        }

        public void setSignMode(int signMode) {
            this.signMode = signMode;
        }

        public String getDeliveryReduceTag() {
            return deliveryReduceTag;
        }

        public void setDeliveryReduceTag(String deliveryReduceTag) {
            this.deliveryReduceTag = deliveryReduceTag;
        }

        public String getDeliveryReduceAmount() {
            return deliveryReduceAmount;
        }

        public void setDeliveryReduceAmount(String deliveryReduceAmount) {
            this.deliveryReduceAmount = deliveryReduceAmount;
        }

        public Long getDeliveryReduceId() {
            return deliveryReduceId;
        }

        public void setDeliveryReduceId(Long deliveryReduceId) {
            this.deliveryReduceId = deliveryReduceId;
        }

        public String getSignModeTip() {
            return signModeTip;
        }

        public void setSignModeTip(String signModeTip) {
            this.signModeTip = signModeTip;
        }

        public Long getPolicyId() {
            return policyId;
        }

        public void setPolicyId(Long policyId) {
            this.policyId = policyId;
        }

        @Override
        public String toString() {
            return "SignModeDescBean{" +
                    "signMode=" + signMode +
                    ", deliveryReduceTag='" + deliveryReduceTag + '\'' +
                    ", deliveryReduceAmount='" + deliveryReduceAmount + '\'' +
                    ", deliveryReduceId=" + deliveryReduceId +
                    ", signModeTip='" + signModeTip + '\'' +
                    '}';
        }
    }
}
