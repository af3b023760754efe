/*
 * Shows one text row per photo folder, each row reading its name and photo count, with 16dp
 * padding. A tap on a row passes that folder to the listener set through
 * setOnFolderSelectListener.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paybase.idcard.bean.PhotoFolder;

import java.util.List;

/** The list of photo folders; a tap picks the folder. */
public class PhotoFolderAdapter extends RecyclerView.Adapter<PhotoFolderAdapter.FolderHolder> {

    public interface OnFolderSelectListener {
        void onFolderSelected(PhotoFolder photoFolder);
    }

    private final Context context;
    private final List<PhotoFolder> folders;
    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still gets
     * taps. Null means taps are ignored.
     */
    private OnFolderSelectListener listener;

    public PhotoFolderAdapter(Context context, List<PhotoFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Turns 16dp into pixels: at a density of 2.0 the padding is 32px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        PhotoFolder folder = folders.get(position);
        // For example, "Camera (12)" for a folder named Camera holding 12 photos.
        holder.name.setText(folder.getName() + " (" + folder.getCount() + ")");
        holder.name.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFolderSelected(folder);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held as given, so a change to it shows only after the owner notifies the
        // adapter.
        return folders.size();
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        final TextView name;

        FolderHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
