// Stand-in for the review module's uploaded-picture record (outside code, not served): upload id,
// url, tag category and title.
package com.sankuai.meituan.review.image.upload;

import java.io.Serializable;

public class OrderReviewPicInfo implements Serializable {
    private int id;
    private String url;
    private int category;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
