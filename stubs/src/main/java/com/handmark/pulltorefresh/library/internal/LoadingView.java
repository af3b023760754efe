// Stand-in for the pull-to-refresh library's loading view (outside code, served by no registry):
// a frame image, a pull image, a loading image and a label; reset shows the pull label, refreshing
// the refreshing label with the loading image.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class LoadingView extends FrameLayout {

    private final ImageView frameImage;
    private final ImageView pullImage;
    private final ImageView loadingImage;
    private final TextView headerText;
    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;

    public LoadingView(Context context, PullToRefreshBase.Mode mode, String pullLabel, String refreshingLabel,
                       String releaseLabel) {
        super(context);
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        this.releaseLabel = releaseLabel;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        frameImage = new ImageView(context);
        pullImage = new ImageView(context);
        loadingImage = new ImageView(context);
        headerText = new TextView(context);
        row.addView(frameImage);
        row.addView(pullImage);
        row.addView(loadingImage);
        row.addView(headerText);
        int padding = Math.round(10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        a();
    }

    /** Back to the pulling state: the pull label and image, no loading image. */
    public void a() {
        headerText.setText(pullLabel);
        pullImage.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
    }

    /** Refreshing: the refreshing label and the loading image in place of the pull image. */
    public void c() {
        headerText.setText(refreshingLabel);
        pullImage.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
    }

    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
        if (pullImage.getVisibility() == View.VISIBLE) {
            headerText.setText(pullLabel);
        }
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        if (loadingImage.getVisibility() == View.VISIBLE) {
            headerText.setText(refreshingLabel);
        }
    }

    /**
     * Only stores the label. No method of this stub ever shows it, whereas the library's loading
     * view switches its text to the release label once a pull passes the refresh point.
     */
    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setPullImageDrawable(Drawable drawable) {
        pullImage.setImageDrawable(drawable);
    }

    public void setFrameImageBackground(Drawable drawable) {
        frameImage.setBackground(drawable);
    }

    public void setLoadingDrawable(Drawable drawable) {
        loadingImage.setImageDrawable(drawable);
    }

    public void setTextColor(int color) {
        headerText.setTextColor(color);
    }

    public void setPullImageVisibility(int visibility) {
        pullImage.setVisibility(visibility);
    }

    public void setFrameImageVisibility(int visibility) {
        frameImage.setVisibility(visibility);
    }

    public void setHeaderTextVisibility(int visibility) {
        headerText.setVisibility(visibility);
    }

    public void setLoadingVisibility(int visibility) {
        loadingImage.setVisibility(visibility);
    }
}
