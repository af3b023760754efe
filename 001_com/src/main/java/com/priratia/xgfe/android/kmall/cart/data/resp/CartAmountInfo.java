/*
 * Holds a cart amount display: a main title, an amount string and a list of subtitles, each of
 * which may carry a tag with text and an int type. All three classes implement Parcelable so
 * instances can be written to a Parcel and rebuilt from it. Each writeToParcel writes its fields
 * in the same order its Parcel constructor reads them. CartAmountInfo nests SubTitle as a typed
 * list, while SubTitle nests Tag as a single Parcelable.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class CartAmountInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String mainTitle;
    public List<SubTitle> subTitles;
    public String amount;

    /**
     * The no-argument constructor leaves every field null, for code that sets the fields directly.
     */
    public CartAmountInfo() {

    }

    /**
     * Reads mainTitle, subTitles and amount in the order writeToParcel writes them; a null
     * subtitle list written by writeTypedList comes back as null.
     */
    public CartAmountInfo(Parcel p) {
        mainTitle = p.readString();
        subTitles = p.createTypedArrayList(SubTitle.CREATOR);
        amount = p.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances, and a patch may
     * redirect createFromParcel before the constructor runs.
     */
    public static final Parcelable.Creator<CartAmountInfo> CREATOR = new Parcelable.Creator<CartAmountInfo>() {
        //反序列化
        public CartAmountInfo createFromParcel(Parcel in) {
            if(PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "e729b83122ef081666f7d9ecf750ef4b", 4611686018427387904L)){
                return (CartAmountInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "e729b83122ef081666f7d9ecf750ef4b");
            }
            return new CartAmountInfo(in);
        }

        //新建一个空数组
        public CartAmountInfo[] newArray(int size) {
            return new CartAmountInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be mirrored in the Parcel constructor, or fields will be
        // read from the wrong positions.
        dest.writeString(mainTitle);
        dest.writeTypedList(subTitles);
        dest.writeString(amount);
    }

    public static class SubTitle implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public Tag tag;

        /**
         * Tag's class loader is passed so readParcelable can resolve Tag's CREATOR from the class
         * name written before the tag; a null tag comes back as null.
         */
        public SubTitle(Parcel p) {
            title = p.readString();
            tag = p.readParcelable(Tag.class.getClassLoader());
        }

        public static final Creator<SubTitle> CREATOR = new Creator<SubTitle>() {
            @Override
            public SubTitle createFromParcel(Parcel source) {
                if(PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "be2d388c377d27ffb69ed73a322f4181", 4611686018427387904L)){
                    return (SubTitle) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "be2d388c377d27ffb69ed73a322f4181");
                }
                return new SubTitle(source);
            }

            @Override
            public SubTitle[] newArray(int size) {
                return new SubTitle[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            // writeParcelable records Tag's class name ahead of its fields, which is what lets the
            // reader above pick the right CREATOR.
            dest.writeParcelable(tag, flags);
        }
    }

    @Keep
    public static class Tag implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public int type;

        /**
         * Reads content and then type, matching the order in writeToParcel.
         */
        public Tag(Parcel p) {
            content = p.readString();
            type = p.readInt();
        }

        /**
         * Empty constructor for code that builds a tag and sets its fields itself.
         */
        public Tag() {
        }

        public static final Creator<Tag> CREATOR = new Creator<Tag>() {
            @Override
            public Tag createFromParcel(Parcel source) {
                if(PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "f4d1eadc0e56973a6389788ebc17fa6a", 4611686018427387904L)){
                    return (Tag) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "f4d1eadc0e56973a6389788ebc17fa6a");
                }
                return new Tag(source);
            }

            @Override
            public Tag[] newArray(int size) {
                return new Tag[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeInt(type);
        }
    }
}
