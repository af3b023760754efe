/*
 * Builds the album chooser that overlays the image grid. onCreateView first fills two parallel
 * lists, ids and names, from the media store on the calling thread, then shows the names in a
 * one-line-per-row ListView and passes the row of the bucket id argument to setItemChecked.
 * Because loadAlbums adds to both lists together, a row position indexes the same album in each
 * list, which the click handler relies on. The host activity hears of a tap only if it implements
 * the listener interfaces.
 */
package com.sankuai.meituan.imagepicker.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sankuai.meituan.imagepicker.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The album list over the image grid: "all" first, then each media-store bucket that holds images,
 * newest first. A tap reports the bucket (a null id for "all") to the host activity, then asks it
 * to close the list.
 */
public class AlbumFragment extends Fragment {

    /**
     * Argument key for the bucket being shown; a null value stands for the "all" row.
     */
    private static final String ARG_BUCKET_ID = "bucket_id";

    public interface AlbumSelectedListener {
        void onAlbumSelected(String id, String name);
    }

    public interface AlbumDismissListener {
        void onAlbumDismissed();
    }

    public static AlbumFragment newInstance(String bucketId) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BUCKET_ID, bucketId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Parallel to names: index 0 is "all" with a null id, then one entry per bucket in the order
     * loadAlbums found them.
     */
    private final List<String> ids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        // Runs each time the view is made; loadAlbums clears both lists first, so a new view never
        // shows rows twice.
        loadAlbums(context);
        ListView list = new ListView(context);
        list.setBackgroundColor(getResources().getColor(R.color.imagepicker_album_background));
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        String current = getArguments() != null ? getArguments().getString(ARG_BUCKET_ID) : null;
        // indexOf gives -1 for a bucket no longer in the list and Math.max turns that into 0, the
        // "all" row; a null argument matches the null id at index 0 directly.
        list.setItemChecked(Math.max(0, ids.indexOf(current)), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is handed over before the dismiss call, so the activity knows the new
                // bucket before it closes the list.
                if (getActivity() instanceof AlbumSelectedListener) {
                    ((AlbumSelectedListener) getActivity()).onAlbumSelected(ids.get(position),
                            names.get(position));
                }
                if (getActivity() instanceof AlbumDismissListener) {
                    ((AlbumDismissListener) getActivity()).onAlbumDismissed();
                }
            }
        });
        return list;
    }

    private void loadAlbums(Context context) {
        ids.clear();
        names.clear();
        // The "all" row goes in first, even when the query below fails.
        ids.add(null);
        names.add(getString(R.string.imagepicker_album_all));
        Map<String, String> buckets = new LinkedHashMap<>();
        // Rows come newest first, so the order in which buckets first appear puts the bucket with
        // the newest image at the top.
        Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[]{Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME}, null, null,
                Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            // Without a cursor the list has only the "all" row.
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                // Only a bucket's first row counts, and rows with no bucket id are skipped; rows
                // A, B, A give the buckets A then B.
                if (id != null && !buckets.containsKey(id)) {
                    buckets.put(id, cursor.getString(1));
                }
            }
        } finally {
            // Closed even when reading a row throws.
            cursor.close();
        }
        for (Map.Entry<String, String> bucket : buckets.entrySet()) {
            ids.add(bucket.getKey());
            names.add(bucket.getValue());
        }
    }
}
