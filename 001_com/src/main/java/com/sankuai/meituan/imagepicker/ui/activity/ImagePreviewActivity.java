/*
 * Shows images full-screen in a swipeable pager and lets the user add or remove each one from
 * resultImages, which the parent class holds. Loading starts only once storage permission is
 * granted. The pages then come from resultImages itself, or from a media-store query that is
 * narrowed to one bucket when both bucket id and name are set. onPageSelected keeps the stored
 * position, the check box and the counter in step, and ignoreCheckChange keeps those code-driven
 * check changes from being handled as user picks. Tapping a photo hides or shows both bars, and
 * back and send both finish with RESULT_OK.
 */
package com.sankuai.meituan.imagepicker.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.meituan.imagepicker.ui.viewpager.HackyViewPager;
import com.sankuai.meituan.imagepicker.util.HotfixCursorLoader;
import com.sankuai.meituan.review.common.DisplayUtils;
import com.sankuai.meituan.review.utils.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen pager over either the current selection or media-store images, optionally from one
 * bucket. The check box adds or removes the shown image in resultImages.
 */
public class ImagePreviewActivity extends ImagePickStoragePermissionCheckActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    /**
     * The query is narrowed to this bucket only when both bucketId and bucketName are non-empty;
     * if either is empty, all images are queried.
     */
    private String bucketId;
    private String bucketName;
    private ImageView backButton;
    private TextView countText;
    private CompoundButton selectCheckBox;
    private Button sendButton;
    private HackyViewPager viewPager;
    private View titleBar;
    private View bottomBar;
    private int screenWidth;
    private int screenHeight;
    /**
     * Copy of the list the pager pages come from; position indexes into it.
     */
    private ArrayList<Uri> selectedUris;
    /**
     * Index of the page shown. It is restored from the "pos" key and updated by onPageSelected.
     */
    private int position = 0;
    // Set while the check box is changed from code, so the listener ignores the change.
    private boolean ignoreCheckChange;
    /**
     * Stays false when no bundle is available at all, but defaults to true when a bundle lacks the
     * "select_mode" key.
     */
    private boolean selectMode = false;
    private Picasso picasso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picasso = Picasso.with(getApplicationContext());
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // On first creation the launch extras are read with the same keys that onSaveInstanceState
        // writes, so both paths share one parsing step.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            bucketId = savedInstanceState.getString("bucket_id");
            bucketName = savedInstanceState.getString("bucket_name");
            position = savedInstanceState.getInt("pos", 0);
            selectMode = savedInstanceState.getBoolean("select_mode", true);
        }
        setContentView(com.sankuai.meituan.imagepicker.R.layout.imagepicker_fragment_image_preview);
        backButton = (ImageView) findViewById(com.sankuai.meituan.imagepicker.R.id.back);
        countText = (TextView) findViewById(com.sankuai.meituan.imagepicker.R.id.count);
        selectCheckBox = (CompoundButton) findViewById(com.sankuai.meituan.imagepicker.R.id.select);
        sendButton = (Button) findViewById(com.sankuai.meituan.imagepicker.R.id.send);
        viewPager = (HackyViewPager) findViewById(com.sankuai.meituan.imagepicker.R.id.pager);
        titleBar = findViewById(com.sankuai.meituan.imagepicker.R.id.title);
        bottomBar = findViewById(com.sankuai.meituan.imagepicker.R.id.bottom);
        // The top padding equals the status bar height, so the title bar content sits below the
        // status bar.
        titleBar.setPadding(0, getStatusBarHeight(this), 0,
                DisplayUtils.dp2px(this, 14));
        // Image loading starts from onPermissionGranted; onPermissionDenied closes the activity.
        checkStoragePermission();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onPermissionGranted() {
        super.onPermissionGranted();
        // Without a full bucket and in select mode, the current selection is previewed directly. A
        // bucket, or select mode off, leads to the media-store query instead.
        if (TextUtils.isEmpty(bucketId) || TextUtils.isEmpty(bucketName)) {
            if (selectMode) {
                showImages(resultImages);
                return;
            }
        }
        // initLoader with id 0 reuses an existing loader, and its cursor, when the activity is
        // recreated.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void onPermissionDenied() {
        super.onPermissionDenied();
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("bucket_id", bucketId);
        outState.putString("bucket_name", bucketName);
        outState.putInt("pos", position);
        outState.putBoolean("select_mode", selectMode);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // Keeps rows whose file path contains a dot anywhere, for example "/sdcard/DCIM/a.jpg".
        String selection = MediaStore.Images.Media.DATA + " like '%." + "%' ";
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(bucketId) && !TextUtils.isEmpty(bucketName)) {
            selection = MediaStore.Images.Media.BUCKET_ID + "=?" + " AND " + MediaStore.Images.Media.DATA + " like '%."
                    + "%' ";
            // The bucket id is bound as a query argument, not spliced into the selection text.
            selectionArgs = new String[] {bucketId};
        }
        // Newest images come first; rows with the same DATE_ADDED are ordered by descending _ID.
        return new HotfixCursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor leaves the pager as it is.
        if (data == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>(data.getCount());
        // The cursor is rewound to before its first row, so a reused cursor is still read from the
        // start.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            File file = new File(data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA)));
            // Rows whose file is gone from disk are skipped, so pager positions can differ from
            // cursor row numbers.
            if (file.exists()) {
                uris.add(Uri.fromFile(file));
            }
        }
        showImages(uris);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; if it cannot be found the id is 0
        // and the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void updatePickButton() {
        // With three images picked, the label reads as the pick text followed by "(3)"; with none,
        // only the pick text is shown.
        if (resultImages.size() == 0) {
            sendButton.setText(com.sankuai.meituan.imagepicker.R.string.imagepicker_image_pick);
        } else {
            sendButton.setText(getString(com.sankuai.meituan.imagepicker.R.string.imagepicker_image_pick) + "("
                    + resultImages.size() + ")");
        }
    }

    private void showImages(ArrayList<Uri> uris) {
        // A null or empty list returns before any listener is attached, so the pager stays empty.
        if (CollectionUtils.isEmpty(uris)) {
            return;
        }
        // This copies the list, so later changes to resultImages do not alter the list the pages
        // come from.
        selectedUris = new ArrayList<>(uris);
        updatePickButton();
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // The adapter is built only on the first call that reaches this line.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(new ImagePagerAdapter(selectedUris));
        }
        viewPager.setCurrentItem(position, false);
        viewPager.addOnPageChangeListener(this);
        // Guards against a restored position beyond the list; in that case the check box keeps its
        // current state.
        if (position < uris.size()) {
            selectCheckBox.setChecked(resultImages.contains(selectedUris.get(position)));
        }
        // The listener is attached after the initial setChecked, so setting up the box is not
        // handled as a user pick.
        selectCheckBox.setOnCheckedChangeListener(this);
        // The counter is one-based: page index 0 of 5 shows "1/5".
        countText.setText(String.format("%d/%d", position + 1, viewPager.getAdapter().getCount()));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (ignoreCheckChange) {
            return;
        }
        if (buttonView.getId() == com.sankuai.meituan.imagepicker.R.id.select) {
            // getUriAt returns null for an index outside the adapter's list.
            Uri uri = ((ImagePagerAdapter) viewPager.getAdapter()).getUriAt(position);
            // A rejected image puts the box back to unchecked and does not touch the selection.
            if (!checkImageTypeAndSize(uri)) {
                buttonView.setChecked(false);
                return;
            }
            // If selectImage refuses the change, the box is set back to its previous state under
            // the guard, so the revert is not treated as a new pick.
            if (!selectImage(uri, isChecked)) {
                ignoreCheckChange = true;
                selectCheckBox.setChecked(!isChecked);
                ignoreCheckChange = false;
            }
            updatePickButton();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored so that the check box handler and the saved state use the page now shown.
        this.position = position;
        // The check state is set from code here, so the guard stops onCheckedChanged from
        // selecting or deselecting the image.
        ignoreCheckChange = true;
        selectCheckBox.setChecked(
                resultImages.contains(((ImagePagerAdapter) viewPager.getAdapter()).getUriAt(position)));
        ignoreCheckChange = false;
        countText.setText(String.format("%d/%d", position + 1, viewPager.getAdapter().getCount()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and send both return RESULT_OK, so changes made here are handed back either way.
        if (id == com.sankuai.meituan.imagepicker.R.id.back || id == com.sankuai.meituan.imagepicker.R.id.send) {
            finishWithResult(RESULT_OK);
        }
    }

    /**
     * Picasso target for one page. It scales the loaded bitmap to the screen size, shows it in
     * that page's PhotoView and then hides the page's progress bar.
     */
    private class BitmapLoadCallback implements Target {

        private final PhotoView photoView;
        private final ProgressBar progressBar;

        private BitmapLoadCallback(PhotoView photoView, ProgressBar progressBar) {
            this.photoView = photoView;
            this.progressBar = progressBar;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Uses the screen size read in onCreate as the bounds for scaling.
            Bitmap resizeBmp = BitmapUtils
                    .scale(bitmap, ImagePreviewActivity.this.screenWidth, ImagePreviewActivity.this.screenHeight);
            photoView.setImageBitmap(resizeBmp);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // The title bar's visibility decides the new state, and both bars are switched together.
        if (titleBar.getVisibility() == View.VISIBLE) {
            titleBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one page per URI from the list passed in, loading each image through the activity's
     * Picasso instance.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private final ArrayList<Uri> uris;

        private ImagePagerAdapter(ArrayList<Uri> uris) {
            this.uris = uris;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        public View createPageView(ViewGroup container, int position) {
            View pageView = LayoutInflater.from(container.getContext())
                    .inflate(com.sankuai.meituan.imagepicker.R.layout.imagepicker_image_preview_layout, container, false);
            if (uris == null || position >= uris.size()) {
                return (pageView);
            }
            Uri uri = uris.get(position);
            PhotoView photoView =
                    (PhotoView) pageView.findViewById(com.sankuai.meituan.imagepicker.R.id.review_image_preview_photo_view);
            ProgressBar progressBar = (ProgressBar) pageView.findViewById(com.sankuai.meituan.imagepicker.R.id.progress);
            // Taps on any page go to the activity's onPhotoTap.
            photoView.setOnPhotoTapListener(ImagePreviewActivity.this);
            BitmapLoadCallback target = new BitmapLoadCallback(photoView, progressBar);
            // The page view holds the target so it stays reachable while the page is shown.
            pageView.setTag(target);
            picasso.load(uri)
                    .placeholder(com.sankuai.meituan.imagepicker.R.drawable.imagepicker_deallist_default_image)
                    .into(target);

            // The page view itself is returned as the page key, which isViewFromObject checks by
            // identity.
            container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return (pageView);
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view also drops the target stored in its tag.
            container.removeView((View) object);
        }

        public int getCount() {
            return uris == null ? 0 : uris.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        private Uri getUriAt(int position) {
            // Returns null for a missing list or an index outside 0 to size minus 1.
            if (uris == null || position < 0 || position >= uris.size()) {
                return null;
            }
            return uris.get(position);
        }
    }
}
