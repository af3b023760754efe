/*
 * Shows one page per photo path, each page a full-size ImageView that Picasso fills from the file.
 * A tap passes the page's position to the listener set through setOnPhotoTapListener.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/** One full-screen page a photo; a tap on a photo is handed to the tap listener. */
public class PhotoPreviewAdapter extends PagerAdapter {

    public interface PhotoTapListener {
        void onPhotoTap(int position);
    }

    private final Context context;
    private final List<String> photoPaths;
    private PhotoTapListener tapListener;

    public PhotoPreviewAdapter(Context context, List<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
    }

    public void setOnPhotoTapListener(PhotoTapListener listener) {
        this.tapListener = listener;
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView itself, returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Picasso loads the file off the main thread, so the page can appear empty until the image
        // arrives.
        Picasso.with(context).load(new File(photoPaths.get(position))).into(image);
        // The position is captured when the page is created. The listener is read at tap time, so
        // setting it later still works.
        image.setOnClickListener(v -> {
            if (tapListener != null) {
                tapListener.onPhotoTap(position);
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's view, which was returned as its key object.
        container.removeView((View) object);
    }
}
