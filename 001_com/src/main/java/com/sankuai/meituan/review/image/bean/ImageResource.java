/*
 * Describes one review image, which is either a local file referenced by localPathUri or a remote
 * upload whose id, URL, category and title live in an OrderReviewPicInfo. The isLocal flag selects
 * which of the two getImageUri, equals and hashCode use. The upload setter and both setTag
 * overloads create the info object on demand. Instances travel between Android components as a
 * Parcelable, so the write and read sequences must stay in the same order.
 */
package com.sankuai.meituan.review.image.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.sankuai.meituan.review.image.upload.OrderReviewPicInfo;

@Keep
public class ImageResource implements Parcelable {

    public OrderReviewPicInfo imageInfo;


    public String localPathUri;

    public boolean isLocal;


    public ImageResource() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the serializable info, then the
     * path string, then the flag as 1 or 0.
     */
    protected ImageResource(Parcel in) {
        imageInfo = (OrderReviewPicInfo) in.readSerializable();
        localPathUri = in.readString();
        isLocal = in.readInt() == 1;
    }

    public void setImageUploadId(int uploadId, String url) {
        if (null == imageInfo) {
            imageInfo = new OrderReviewPicInfo();
        }
        imageInfo.setId(uploadId);
        imageInfo.setUrl(url);
    }

    public void setTag(int tagCode, String desc) {
        if (null == imageInfo) {
            imageInfo = new OrderReviewPicInfo();
        }
        imageInfo.setCategory(tagCode);
        imageInfo.setTitle(desc);
    }

    public void setTag(int tagCode) {
        if (null == imageInfo) {
            imageInfo = new OrderReviewPicInfo();
        }
        imageInfo.setCategory(tagCode);
    }


    /**
     * Unlike setTag, does nothing when no info object exists yet, so a description set before any
     * tag or upload is dropped.
     */
    public void setTagDesc(String desc) {
        if (null != imageInfo) {
            imageInfo.setTitle(desc);
        }
    }

    public int getTagCategory() {
        // -1 signals that no info object exists.
        return imageInfo != null ? imageInfo.getCategory() : -1;
    }

    public String getTagDesc() {
        return imageInfo != null ? imageInfo.getTitle() : null;
    }

    public String getImageUri() {
        // Local images resolve to their path and others to the remote URL, or to null when no info
        // object exists.
        return isLocal ? localPathUri : (imageInfo != null ? imageInfo.getUrl() : null);
    }


    public String getRemoteImageUri() {
        return imageInfo != null ? imageInfo.getUrl() : null;
    }

    public boolean isUploaded() {
        // An id above zero marks a finished upload; calling setImageUploadId with 0 or a negative
        // id leaves this false.
        return imageInfo != null && imageInfo.getId() > 0;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageResource resource = (ImageResource) o;

        // Equality depends on isLocal: local images compare only paths, remote ones only their
        // info objects.
        if (isLocal != resource.isLocal) return false;
        if (isLocal) {
            return localPathUri != null ? localPathUri.equals(resource.localPathUri) : resource.localPathUri == null;
        } else {
            return imageInfo != null ? imageInfo.equals(resource.imageInfo) : resource.imageInfo == null;
        }
    }

    @Override public int hashCode() {
        // Mirrors equals, so equal objects hash alike; the 0 terms hold the slot of the ignored
        // field. A local image whose path hashes to h gives 31 * (31 * 1 + h) = 961 + 31h.
        int result = isLocal ? 1 : 0;
        if (isLocal) {
            result = 31 * result + (localPathUri != null ? localPathUri.hashCode() : 0);
            result = 31 * result + 0;
        } else {
            result = 31 * result + 0;
            result = 31 * result + (imageInfo != null ? imageInfo.hashCode() : 0);
        }
        return result;
    }



    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ImageResource> CREATOR = new Creator<ImageResource>() {
        @Override
        public ImageResource createFromParcel(Parcel in) {
            return new ImageResource(in);
        }

        @Override
        public ImageResource[] newArray(int size) {
            return new ImageResource[size];
        }
    };


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(imageInfo);
        dest.writeString(localPathUri);
        dest.writeInt(isLocal ? 1 : 0);
    }


}
