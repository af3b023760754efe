/*
 * A picker grid of device images queried from the media store, optionally led by a camera cell,
 * where the user checks images into a selection and then previews or finishes. onCreate binds the
 * views and asks for storage permission. Only after permission is granted does it install the
 * album button and start loader 0; a denial finishes the activity. Choosing an album stores the
 * bucket id and name and restarts the loader with a bucket filter. Each loaded cursor is scanned
 * for missing files before the adapter shows it. The selection lives in resultImages, which is
 * shared with the preview screen through request code 1 and replaced when that screen returns.
 */
package com.sankuai.meituan.imagepicker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.meituan.android.ui.widget.AlertBar;
import com.sankuai.meituan.imagepicker.R;
import com.sankuai.meituan.imagepicker.ui.block.ImageGridItem;
import com.sankuai.meituan.imagepicker.util.HotfixCursorLoader;
import com.sankuai.meituan.review.image.common.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickActivity extends ImagePickStoragePermissionCheckActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener,
        AlbumFragment.AlbumSelectedListener, AlbumFragment.AlbumDismissListener {

    /**
     * Builds an implicit action intent; the extras go under the keys the receiving screen reads:
     * limit under "lmits", customFormatList under "selected" and selected under "results".
     */
    public static Intent newIntent(int limit, String completeBtnText, ArrayList<Uri> customFormatList, ArrayList<Uri> selected) {
        Intent intent = new Intent("com.meituan.android.intent.action.pick_review_photo");
        intent.putExtra("lmits", limit);
        intent.putExtra("completion_text", completeBtnText);
        intent.putExtra("selected", customFormatList);
        intent.putExtra("results", selected);
        return intent;
    }

    private GridView gridView;
    private ImageGridAdapter adapter;

    private TextView previewButton;
    private TextView completeButton;
    private LinearLayout progressContainer;

    private String bucketId;
    private String bucketName;

    public ImageLoader imageLoader;

    /**
     * 存储文件缺失数目的列表
     */
    private List<Integer> missingCounts = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_image_pick);

        bindViews();

        // The empty view is attached only on a fresh start, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            gridView.setEmptyView(getLayoutInflater().inflate(R.layout.imagepicker_empty_image_view, null));
        }

        imageLoader = new ImageLoader(this, Picasso.with(getApplicationContext()));
        imageLoader.setPlaceholder(R.drawable.imagepicker_deallist_default_image);

        completeButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        // The buttons are refreshed before any images load so they reflect a selection that is
        // already held.
        updatePreviewButton();
        updateCompleteButton();

        // Image loading waits for the permission callbacks below.
        checkStoragePermission();
    }

    @Override
    protected void onPermissionGranted() {
        super.onPermissionGranted();
        showAlbumMenu();
        // initLoader reuses an existing loader with id 0; onAlbumSelected uses restartLoader with
        // the same id to run a new query.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void onPermissionDenied() {
        super.onPermissionDenied();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 1 is the preview screen started by openPreview; its "results" replaces the
            // selection, and notifyDataSetChanged rebinds the cells so their check marks follow.
            if (requestCode == 1) {
                if (data != null) {
                    resultImages = data.getParcelableArrayListExtra("results");

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    updateCompleteButton();
                    updatePreviewButton();
                }
            }
        }
    }

    private void bindViews() {
        gridView = (GridView) findViewById(R.id.gridview);
        previewButton = (TextView) findViewById(R.id.btn_preview);
        completeButton = (TextView) findViewById(R.id.btn_complete);
        progressContainer = (LinearLayout) findViewById(R.id.progress_container);
    }

    private void showAlbumMenu() {
        View view = getLayoutInflater().inflate(R.layout.imagepicker_layout_image_album, null);
        Button b = (Button) view.findViewById(R.id.text);
        // The album button toggles: it removes the AlbumFragment shown in R.id.album, or adds a
        // new one for the current bucketId.
        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.album);
                if (fragment instanceof AlbumFragment) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.album, AlbumFragment.newInstance(bucketId)).commit();
                }
            }
        });

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(Gravity.RIGHT);
            ab.setCustomView(view, layout);
        }
    }

    @Override
    public void onAlbumSelected(String id, String name) {
        bucketId = id;
        bucketName = name;

        if (getSupportActionBar() != null
                && getSupportActionBar().getCustomView() != null) {
            Button button = (Button) getSupportActionBar().getCustomView()
                    .findViewById(R.id.text);
            button.setText(name);
        }

        // Restarting drops the old query so onCreateLoader builds a new selection for this bucket.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onAlbumDismissed() {
        // The fragment is removed only if one is present.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.album);
        if (f instanceof AlbumFragment) {
            getSupportFragmentManager().beginTransaction().remove(f).commit();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] columns = new String[]{Media._ID, Media.DATA};
        Uri uriImages = Media.EXTERNAL_CONTENT_URI;
        StringBuilder selection = new StringBuilder("");
        String[] selectionArgs = null;
        // The bucket filter applies only when both id and name are set; its trailing " AND " is
        // completed by the path clause appended next.
        if (!TextUtils.isEmpty(bucketId) && !TextUtils.isEmpty(bucketName)) {
            selection.append(Media.BUCKET_ID).append("=? AND ");
            selectionArgs = new String[]{bucketId};
        }

        // only files whose path contains a dot
        selection.append(Media.DATA).append(" like '%.%' ");

        // Newest images come first, and the id breaks ties between equal add dates.
        String sortOrder = Media.DATE_ADDED + " DESC, " + Media._ID + " DESC";
        return new HotfixCursorLoader(this, uriImages, columns, selection.toString(),
                selectionArgs, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data == null) {
            return;
        }
        // cache missing file count
        int count = 0;
        missingCounts.clear();
        // The cursor is rewound to before the first row because it may already have been read.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            String path = data.getString(data
                    .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            File f = new File(path);
            if (!f.exists()) {
                count++;
            }
            // missingCounts[i] holds the number of missing files among rows 0..i; rows whose files
            // are ok, missing, ok, missing give [0, 1, 1, 2].
            missingCounts.add(count);
        }

        // The first cursor creates and attaches the adapter; later cursors replace it through
        // swapCursor.
        if (adapter == null) {
            adapter = new ImageGridAdapter(this, data);
            gridView.setAdapter(adapter);
        } else {
            adapter.swapCursor(data);
        }

        progressContainer.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            adapter.swapCursor(null);
        }
        progressContainer.setVisibility(View.GONE);
    }

    private void updateCompleteButton() {
        // With 3 images selected and completion text "Done", the button reads "(3)Done"; with none
        // it shows just the text and is disabled and grey.
        String complete = CollectionUtils.isEmpty(resultImages) ? "" : "(" + resultImages.size() + ")";
        completeButton.setText(complete + completionText);
        completeButton.setEnabled(!CollectionUtils.isEmpty(resultImages));
        completeButton.setTextColor(!CollectionUtils.isEmpty(resultImages) ? getResources().getColor(R.color.green) : getResources().getColor(R.color.black3));
    }

    private void updatePreviewButton() {
        previewButton.setEnabled(!CollectionUtils.isEmpty(resultImages));
        previewButton.setTextColor(!CollectionUtils.isEmpty(resultImages) ? getResources().getColor(R.color.green) : getResources().getColor(R.color.black3));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_preview) {
            // Preview opens on the current selection at position 0, without a bucket.
            openPreview(0, true);
        } else if (id == R.id.btn_complete) {
            finishWithResult(RESULT_OK);
        }
    }

    /**
     * With preview true it passes only the selection; with false it also passes the bucket and pos
     * so the preview screen can browse the album from that image.
     */
    private void openPreview(int pos, boolean preview) {

        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("select_mode", preview);
        intent.putExtra("selected", resultImages);
        intent.putExtra("lmits", selectLimits);
        intent.putExtra("alert_text", alertText);
        intent.putExtra("custom_size", customSize);
        intent.putExtra("custom_format_list", customFormat);
        if (!preview) {
            intent.putExtra("bucket_id", bucketId);
            intent.putExtra("bucket_name", bucketName);
            intent.putExtra("pos", pos);
        }
        // The package restriction keeps the intent inside this app.
        intent.setPackage(getPackageName());
        startActivityForResult(intent, 1);
    }

    private class ImageGridAdapter extends CursorAdapter {
        public ImageGridAdapter(Context context, Cursor c) {
            super(context, c, false);
        }

        @Override
        public int getCount() {
            // When takePhotoEnable is set, the camera cell takes grid position 0 and shifts every photo
            // by one.
            return takePhotoEnable ? super.getCount() + 1 : super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Photo cells map their grid position back to a cursor row, skipping the camera cell
            // when it is present; a row the cursor cannot reach gets a fresh view that is never
            // bound.
            if (position > 0 || !takePhotoEnable) {
                final int photoCount = takePhotoEnable ? position - 1 : position;
                if (!mCursor.moveToPosition(photoCount)) {
                    return newView(mContext, mCursor, parent);
                }
                if (convertView == null) {
                    convertView = newView(mContext, mCursor, parent);
                }
                bindView(convertView, mContext, mCursor);
            } else if (convertView == null) {
                convertView = newView(mContext, mCursor, parent);
                // The camera cell is bound with a null cursor, which bindView turns into
                // setData(false).
                bindView(convertView, mContext, null);
            } else {
                bindView(convertView, mContext, null);
            }

            return convertView;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final ImageGridItem itemView = new ImageGridItem(context);
            itemView.setListener(new ImageGridItem.OnItemActionListener() {
                @Override
                public void onItemClick(View view, int position, long imageId,
                                    Uri imageUri) {
                    // The position here is the one bindView stored, which is the cursor row + 1; a
                    // null uri or a vanished file shows an alert instead of opening the preview.
                    if (position > 0 || !takePhotoEnable) {
                        if (imageUri == null || !new File(imageUri.getPath()).exists()) {
                            AlertBar alertBar = new AlertBar(itemView, getString(R
                                    .string.imagepicker_image_can_not_load), -1);
                            alertBar.show();
                            return;
                        }
                        // positions are bound as cursor position + 1
                        int photoCount = position - 1;
                        // Subtracting the missing files up to this row gives its index among
                        // existing images; for example, a bound position of 3 with missingCounts
                        // [0, 1, 1, 2] gives photoCount 2 and a preview position of 2 - 1 = 1.
                        openPreview(photoCount - missingCounts.get(photoCount), false);
                    } else {
                        // The camera cell starts the camera screen with
                        // FLAG_ACTIVITY_FORWARD_RESULT, so that screen's result goes to this
                        // activity's caller, and then this activity finishes.
                        Intent intent = TakePhotoActivity.newIntent(selectLimits,
                                completionText, initialSelectedImages, resultImages);
                        intent.putExtra("custom_format_list", customFormat);
                        intent.putExtra("custom_size", customSize);
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        intent.setPackage(getPackageName());
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onItemCheckChanged(CompoundButton buttonView, int position,
                                    long imageId, Uri imageUri, boolean isChecked) {
                    // A null uri marks a cell bound to a missing file, so the check is undone and
                    // an alert shown.
                    if (imageUri == null) {
                        buttonView.setChecked(false);
                        AlertBar alertBar = new AlertBar(itemView, getString(R
                                .string.imagepicker_image_can_not_load), -1);
                        alertBar.show();
                        return;
                    }
                    // If the file disappeared after binding, the method returns and leaves both
                    // the checkbox and the selection as they are.
                    if (!new File(imageUri.getPath()).exists()) {
                        return;
                    }
                    if (!checkImageTypeAndSize(imageUri)) {
                        buttonView.setChecked(false);
                        return;
                    }
                    // When selectImage refuses, the check state is reverted with the select
                    // listener suppressed, so the revert does not call back into this handler.
                    if (!selectImage(imageUri, isChecked)) {
                        itemView.setPreventSelectListener(true);
                        buttonView.setChecked(!isChecked);
                        itemView.setPreventSelectListener(false);
                    }
                    updatePreviewButton();
                    updateCompleteButton();
                }
            });
            return itemView;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            if (cursor != null) {
                long imageId = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Images.Media._ID));
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                File f = new File(path);
                Uri imageUri;
                // An existing file gets a file uri and is checked if resultImages contains it; a
                // missing file is bound with id 0 and a null uri, which the click handlers treat
                // as unloadable.
                if (f.exists()) {
                    imageUri = Uri.fromFile(f);
                    ((ImageGridItem) view).bind(imageLoader,
                            cursor.getPosition() + 1, imageId, imageUri,
                            resultImages.contains(imageUri));
                } else {
                    ((ImageGridItem) view).bind(imageLoader,
                            cursor.getPosition() + 1, 0L, null, false);
                }
            } else {
                ((ImageGridItem) view).setData(false);
            }
        }
    }
}
