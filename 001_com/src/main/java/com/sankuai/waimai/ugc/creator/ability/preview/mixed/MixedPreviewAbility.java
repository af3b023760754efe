/*
 * onCreateView queries MediaStore into media, keeps each entry's date in dateAdded, sorts newest
 * first and lists the file names in a multiple-choice ListView. A tap goes through select, which
 * updates selected and the row's check. Done passes the picked entries from selected to
 * finishWithSelection. A list position, an index in media and an entry in selected all refer to
 * the same item.
 */
package com.sankuai.waimai.ugc.creator.ability.preview.mixed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.priratia.xgfe.android.kmall.R;
import com.sankuai.waimai.ugc.creator.framework.CreatorAbility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The album: the device's images and videos ("mediaType" extra 1 images only, 2 videos only, else
 * both), newest first. Up to "maxMediaCount" entries can be selected; done returns them as the
 * "mediaList" JSON (mediaType 1 image, 2 video, localIdentifier, localPath, fileSize, width,
 * height, duration).
 */
public class MixedPreviewAbility extends CreatorAbility {

    private final List<JSONObject> media = new ArrayList<>();
    /**
     * Indices into media in the order they were picked; the result JSON follows this order, not
     * the list order.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * The comparator reads each entry's date from here, because the date is not put into the JSON.
     */
    private final Map<JSONObject, Long> dateAdded = new HashMap<>();
    private ListView listView;

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        Activity activity = getActivity();
        int mediaType = activity.getIntent().getIntExtra("mediaType", 0);
        // Cleared so that a second view creation does not add every entry twice.
        media.clear();
        dateAdded.clear();
        // Any other mediaType, 0 included, runs both queries.
        if (mediaType != 2) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        }
        if (mediaType != 1) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2);
        }
        // Each query is already newest first, but the merged image and video lists need one more
        // sort. Comparing b before a gives descending order: a video dated 300 comes before an
        // image dated 200.
        Collections.sort(media, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(dateAdded.get(b), dateAdded.get(a));
            }
        });
        List<String> names = new ArrayList<>();
        for (JSONObject item : media) {
            names.add(new File(item.optString("localPath")).getName());
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(activity);
        done.setText(R.string.ugc_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        root.addView(done);
        return root;
    }

    private void query(Uri uri, int type) {
        List<String> columns = new ArrayList<>();
        columns.add(MediaStore.MediaColumns._ID);
        columns.add(MediaStore.MediaColumns.DATA);
        columns.add(MediaStore.MediaColumns.SIZE);
        columns.add(MediaStore.MediaColumns.WIDTH);
        columns.add(MediaStore.MediaColumns.HEIGHT);
        if (type == 2) {
            columns.add(MediaStore.Video.VideoColumns.DURATION);
        }
        columns.add(MediaStore.MediaColumns.DATE_ADDED);
        Cursor cursor = getActivity().getContentResolver().query(uri, columns.toArray(new String[0]), null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor adds nothing for this media type.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                JSONObject item = new JSONObject();
                item.put("mediaType", type);
                item.put("localIdentifier", cursor.getString(0));
                item.put("localPath", cursor.getString(1));
                item.put("fileSize", cursor.getLong(2));
                item.put("width", cursor.getInt(3));
                item.put("height", cursor.getInt(4));
                item.put("duration", type == 2 ? cursor.getInt(5) : 0);
                dateAdded.put(item, cursor.getLong(columns.size() - 1));
                media.add(item);
            }
        } catch (JSONException e) {
            warn(e.getMessage());
        } finally {
            cursor.close();
        }
    }

    /**
     * Toggles the entry at index; a new one past the "maxMediaCount" limit (default 9) is refused.
     * Returns whether the entry is selected afterwards.
     */
    public boolean select(int index) {
        // Boxed so that List.remove(Object) removes this value rather than the element at position
        // index.
        Integer key = index;
        // With maxMediaCount 2 and selected [0, 3], tapping 5 is refused and tapping 3 unselects
        // it. An out-of-range index is never added.
        if (selected.contains(key)) {
            selected.remove(key);
        } else if (index >= 0 && index < media.size()
                && selected.size() < getActivity().getIntent().getIntExtra("maxMediaCount", 9)) {
            selected.add(key);
        }
        // The ListView toggles its own check on a click, so the check is reset here to match the
        // outcome, unchecking a refused row.
        listView.setItemChecked(index, selected.contains(key));
        return selected.contains(key);
    }

    private void finishWithSelection() {
        JSONArray list = new JSONArray();
        for (Integer index : selected) {
            list.put(media.get(index));
        }
        Activity activity = getActivity();
        // With nothing selected the result is RESULT_CANCELED, yet the extra still carries an
        // empty array.
        activity.setResult(selected.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putExtra("mediaList", list.toString()));
        activity.finish();
    }
}
