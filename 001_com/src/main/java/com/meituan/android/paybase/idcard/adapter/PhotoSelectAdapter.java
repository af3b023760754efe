/*
 * Shows a grid of photo paths, one cell per path, each cell an image with a check box in its top
 * corner. A tap on an image reports its current position and path. The check boxes edit
 * selectedPhotos, which is a list of paths kept apart from photoList, so a selection outlives
 * setPhotoList. After each accepted change the listener receives the new count and the maximum.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * The grid of a folder's photos. A tap on a photo previews it; its check box selects it, up to
 * the most that may be picked.
 */
public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoHolder> {

    public interface OnPhotoActionListener {
        void onSelectChanged(int selectNum, int maxNum);

        void onPhotoClick(int position, String photoPath);
    }

    private final Context context;
    private final int maxSelectNum;
    private ArrayList<String> photoList;
    /**
     * Selected paths in the order they were checked. getSelectedPhotos returns this live list, so
     * changes to it reach the adapter.
     */
    private final ArrayList<String> selectedPhotos = new ArrayList<>();
    private OnPhotoActionListener listener;

    public PhotoSelectAdapter(Context context, ArrayList<String> photoList, int maxSelectNum) {
        this.context = context;
        this.photoList = photoList;
        this.maxSelectNum = maxSelectNum;
    }

    public void setOnPhotoActionListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    public ArrayList<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<String> photoList) {
        this.photoList = photoList;
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    /**
     * Replaces the selection with a copy of the given paths. The copy is not checked against
     * maxSelectNum.
     */
    public void updateSelected(ArrayList<String> selected) {
        selectedPhotos.clear();
        selectedPhotos.addAll(selected);
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        // Cells are a quarter of the grid's width tall. For example, a 1080px grid gives 270px
        // cells. Before layout, when the width is 0, cells wrap their content.
        int side = parent.getWidth() > 0 ? parent.getWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        CheckBox check = new CheckBox(context);
        cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        return new PhotoHolder(cell, image, check);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        String path = photoList.get(position);
        Picasso.with(context).load(new File(path)).fit().centerCrop().into(holder.image);
        holder.image.setOnClickListener(v -> {
            if (listener != null) {
                // Uses the holder's current position rather than the bound one, so a tap after
                // items move still reports the right place.
                listener.onPhotoClick(holder.getAdapterPosition(), path);
            }
        });
        // The listener is cleared first. Otherwise setChecked on a recycled holder would fire the
        // previous photo's listener and change its selection.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(selectedPhotos.contains(path));
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            // For example, with a maximum of 3 and 3 already selected, checking a fourth box
            // unchecks it again. That re-entry runs the listener with checked false, removes
            // nothing, and reports 3 of 3 once.
            if (checked && !selectedPhotos.contains(path)) {
                if (selectedPhotos.size() >= maxSelectNum) {
                    button.setChecked(false);
                    return;
                }
                selectedPhotos.add(path);
            } else if (!checked) {
                selectedPhotos.remove(path);
            }
            if (listener != null) {
                listener.onSelectChanged(selectedPhotos.size(), maxSelectNum);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid.
        return photoList == null ? 0 : photoList.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;

        PhotoHolder(FrameLayout itemView, ImageView image, CheckBox check) {
            super(itemView);
            this.image = image;
            this.check = check;
        }
    }
}
