/*
 * Holds a product's quality tag: an icon URL, text content and the details for a popup. The outer
 * type is a plain data holder and is not Parcelable itself. Its two nested types are Parcelable,
 * so the popup data can be passed between components on its own. QualityTagDialogInfo parcels two
 * strings and a list of QualityTagDialogContentItem entries, and each entry parcels three strings.
 * @Keep stops these types from being removed or renamed when the app is shrunk.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 商品标签信息
 */
@Keep
public class GoodsQualityTagInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One row of the popup, with icon, name and description strings parcelled in that order.
     */
    @Keep
    public static class QualityTagDialogContentItem implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 图标
         */
        public String icon;
        /**
         * 名字
         */
        public String name;
        /**
         * 描述
         */
        public String desc;


        /**
         * Fields are read in the order writeToParcel writes them. Changing one side without the
         * other mixes up icon, name and desc.
         */
        public QualityTagDialogContentItem(Parcel in) {
            icon = in.readString();
            name = in.readString();
            desc = in.readString();
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(icon);
            dest.writeString(name);
            dest.writeString(desc);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<QualityTagDialogContentItem> CREATOR = new Creator<QualityTagDialogContentItem>() {
            @Override
            public QualityTagDialogContentItem createFromParcel(Parcel in) {
                // A replacement registered in changeQuickRedirect takes over creation. Otherwise
                // the item is read from the parcel.
                if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "81ad5c6824daefc0417a6cefc89f09c5", 4611686018427387904L)) {
                    return (QualityTagDialogContentItem) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "81ad5c6824daefc0417a6cefc89f09c5");
                } else {
                    return new QualityTagDialogContentItem(in);
                }
            }

            @Override
            public QualityTagDialogContentItem[] newArray(int size) {
                return new QualityTagDialogContentItem[size];
            }
        };
    }

    /**
     * @desc 详情弹层说明信息
     */
    @Keep
    public static class QualityTagDialogInfo implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * logo
         */
        public String logo;
        /**
         * 标题图标
         */
        public String titleIcon;
        /**
         * 内容
         */
        public List<QualityTagDialogContentItem> contentList;


        /**
         * contentList is always a new ArrayList after reading, so it is non-null even when no
         * entries are read.
         */
        public QualityTagDialogInfo(Parcel in) {
            logo = in.readString();
            titleIcon = in.readString();
            contentList = new ArrayList<>();
            // The item class loader lets readList rebuild each entry through
            // QualityTagDialogContentItem's CREATOR.
            in.readList(contentList, QualityTagDialogContentItem.class.getClassLoader());
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(logo);
            dest.writeString(titleIcon);
            // writeList writes each entry as a Parcelable value, which QualityTagDialogContentItem
            // is, and the constructor reads them back in that order.
            dest.writeList(contentList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<QualityTagDialogInfo> CREATOR = new Creator<QualityTagDialogInfo>() {
            @Override
            public QualityTagDialogInfo createFromParcel(Parcel in) {
                // As with the item creator, a replacement in changeQuickRedirect can take over
                // from the default parcel read.
                if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "b3caa8fa11cb78e4d7bf32059d4e687b", 4611686018427387904L)) {
                    return (QualityTagDialogInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "b3caa8fa11cb78e4d7bf32059d4e687b");
                } else {
                    return new QualityTagDialogInfo(in);
                }
            }

            @Override
            public QualityTagDialogInfo[] newArray(int size) {
                return new QualityTagDialogInfo[size];
            }
        };
    }

    /**
     * 标签图标地址
     */
    public String iconUrl;

    public String content;

    /**
     * 标签说明信息
     */
    public QualityTagDialogInfo dialogInfo;
}
