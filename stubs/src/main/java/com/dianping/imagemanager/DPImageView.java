// Stand-in for the image SDK's network image view (com.dianping.imagemanager), which no registry serves: loads the URL with Picasso.
package com.dianping.imagemanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dianping.imagemanager.utils.downloadphoto.DownloadResult;
import com.dianping.imagemanager.utils.downloadphoto.ImageDownloadListener;
import com.dianping.imagemanager.utils.downloadphoto.ImageRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * An ImageView that shows a picture from a URL: the loading placeholder while it downloads, the
 * error one when it fails and the empty one when there is no URL. Corners given a radius are
 * clipped round.
 */
public class DPImageView extends ImageView {

    private int loadingPlaceholder;
    private int emptyPlaceholder;
    private int errorPlaceholder;
    private ScaleType placeholderScaleType;
    private float cornerRadius;
    private final boolean[] roundCorners = {true, true, true, true};
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private ImageDownloadListener downloadListener;

    public DPImageView(Context context) {
        super(context);
    }

    public DPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DPImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DPImageView setImage(String url) {
        if (TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).cancelRequest(this);
            applyPlaceholderScaleType();
            setImageResource(emptyPlaceholder);
            return this;
        }
        RequestCreator request = Picasso.with(getContext()).load(url);
        if (loadingPlaceholder != 0) {
            request.placeholder(loadingPlaceholder);
        }
        if (errorPlaceholder != 0) {
            request.error(errorPlaceholder);
        }
        request.into(this, new Callback() {
            @Override
            public void onSuccess() {
                if (downloadListener != null) {
                    downloadListener.onDownloadSucceeded(new ImageRequest(url), new DownloadResult());
                }
            }

            @Override
            public void onError() {
                if (downloadListener != null) {
                    downloadListener.onDownloadFailed(new ImageRequest(url), new DownloadResult());
                }
            }
        });
        return this;
    }

    /** Told when a picture set later (or the one loading now) is downloaded or fails to be. */
    public DPImageView setImageDownloadListener(ImageDownloadListener listener) {
        downloadListener = listener;
        return this;
    }

    public DPImageView setPlaceholders(int loading, int empty, int error) {
        loadingPlaceholder = loading;
        emptyPlaceholder = empty;
        errorPlaceholder = error;
        return this;
    }

    /** One placeholder by its kind: 0 while loading, 1 for no picture, 2 for a failed one. */
    public DPImageView setPlaceholder(int kind, int resId) {
        if (kind == 0) {
            loadingPlaceholder = resId;
        } else if (kind == 1) {
            emptyPlaceholder = resId;
        } else if (kind == 2) {
            errorPlaceholder = resId;
        }
        return this;
    }

    public DPImageView setPlaceholderScaleType(ScaleType scaleType) {
        placeholderScaleType = scaleType;
        return this;
    }

    /**
     * Picasso shows no animated images, so the loop count has nothing to drive.
     */
    public DPImageView setAnimatedImageLooping(int loopCount) {
        return this;
    }

    public DPImageView setCornerRadius(float radius) {
        return setCornerRadius(radius, true, true, true, true);
    }

    public DPImageView setCornerRadius(float radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        cornerRadius = radius;
        roundCorners[0] = topLeft;
        roundCorners[1] = topRight;
        roundCorners[2] = bottomRight;
        roundCorners[3] = bottomLeft;
        invalidate();
        return this;
    }

    private void applyPlaceholderScaleType() {
        if (placeholderScaleType != null) {
            setScaleType(placeholderScaleType);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            float[] radii = new float[8];
            for (int i = 0; i < 4; i++) {
                radii[2 * i] = radii[2 * i + 1] = roundCorners[i] ? cornerRadius : 0;
            }
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
