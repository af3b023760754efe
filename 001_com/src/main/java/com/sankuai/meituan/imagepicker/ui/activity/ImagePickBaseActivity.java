/*
 * Base screen for image picking that keeps the working selection, enforces the pick limit and the
 * format and size rules, and hands the selection back as the activity result. Configuration is
 * read in onCreate from the saved-state bundle, or from the launch intent's extras on first
 * creation; onSaveInstanceState writes the same keys, so both paths share one format. Subclasses
 * call selectImage as the user toggles images, checkImageTypeAndSize before accepting a file, and
 * finishWithResult to return.
 */
package com.sankuai.meituan.imagepicker.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.common.utils.FileSizeUtils;
import com.sankuai.meituan.android.ui.widget.SnackbarBuilder;
import com.sankuai.meituan.imagepicker.R;

import java.io.File;
import java.util.ArrayList;

public class ImagePickBaseActivity extends AppCompatActivity {

    /**
     * Keys used both for launch intent extras and for the saved-state bundle.
     */
    public static final String EXTRA_SELECTED_IMAGES = "selected";
    public static final String EXTRA_SELECT_LIMITS = "lmits";
    public static final String EXTRA_COMPLETION_TEXT = "completion_text";
    public static final String EXTRA_TAKE_PHOTO = "take_photo";
    public static final String EXTRA_RESULT_IMAGES = "results";
    public static final String EXTRA_CUSTOM_FORMAT_LIST = "custom_format_list";
    public static final String EXTRA_CUSTOM_SIZE = "custom_size";
    public static final String EXTRA_HIGH_QUALITY = "high_quality";
    public static final String EXTRA_ALERT_TEXT = "alert_text";
    protected int selectLimits;
    protected String completionText;
    protected String alertText;
    /**
     * initialSelectedImages holds the selection passed in; resultImages is the working selection
     * that selectImage edits and finishWithResult returns.
     */
    protected ArrayList<Uri> initialSelectedImages;
    protected ArrayList<Uri> resultImages;
    /**
     * True from onSaveInstanceState until the next onStart, onResume or onRestoreInstanceState;
     * while true the home button does not trigger back navigation.
     */
    private boolean mStateSaved = false;
    protected boolean takePhotoEnable = true;
    protected ArrayList<String> customFormat = new ArrayList<String>();
    /**
     * Long.MAX_VALUE means no size limit and skips the size check.
     */
    protected Long customSize = Long.MAX_VALUE;
    //是否使用高质量压缩
    private boolean quality = false;
    //压缩尺寸
    protected int compressSize = 500;

    private static final int DEFAULT_LIMIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation there is no saved state, so the intent extras are read with the same
        // keys and defaults.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            initialSelectedImages = savedInstanceState.getParcelableArrayList(EXTRA_SELECTED_IMAGES);
            selectLimits = savedInstanceState.getInt(EXTRA_SELECT_LIMITS, DEFAULT_LIMIT);
            completionText = savedInstanceState.getString(EXTRA_COMPLETION_TEXT);
            takePhotoEnable = savedInstanceState.getBoolean(EXTRA_TAKE_PHOTO, true);
            if (TextUtils.isEmpty(completionText)) {
                completionText = getString(R.string.imagepicker_complete);
            }
            resultImages = savedInstanceState.getParcelableArrayList(EXTRA_RESULT_IMAGES);
            alertText = savedInstanceState.getString(EXTRA_ALERT_TEXT);
            // Formats are stored lowercased with empty entries dropped, matching getImageType's
            // lowercased extension so the comparison ignores case; e.g. ["JPG", "", "png"] becomes
            // ["jpg", "png"].
            ArrayList<String> formatList = savedInstanceState.getStringArrayList(EXTRA_CUSTOM_FORMAT_LIST);
            if (!CollectionUtils.isEmpty(formatList)) {
                for (String format : formatList) {
                    if (!TextUtils.isEmpty(format))
                        customFormat.add(format.toLowerCase());
                }
            }
            customSize = savedInstanceState.getLong(EXTRA_CUSTOM_SIZE, Long.MAX_VALUE);
            quality = savedInstanceState.getBoolean(EXTRA_HIGH_QUALITY, false);
            // Derived from the high-quality flag rather than saved itself: 1000 when set,
            // otherwise 500.
            compressSize = quality ? 1000 : 500;
        }

        // Both lists end up non-null; with nothing saved, resultImages starts as a separate copy
        // of the initial selection, so edits to it leave initialSelectedImages unchanged.
        if (initialSelectedImages == null) {
            initialSelectedImages = new ArrayList<Uri>(0);
        }
        if (resultImages == null) {
            resultImages = new ArrayList<Uri>(initialSelectedImages);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStateSaved = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStateSaved = false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mStateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mStateSaved = true;
        outState.putInt(EXTRA_SELECT_LIMITS, selectLimits);
        outState.putParcelableArrayList(EXTRA_SELECTED_IMAGES, initialSelectedImages);
        outState.putParcelableArrayList(EXTRA_RESULT_IMAGES, resultImages);
        outState.putString(EXTRA_COMPLETION_TEXT, completionText);
        outState.putBoolean(EXTRA_TAKE_PHOTO, takePhotoEnable);
        outState.putStringArrayList(EXTRA_CUSTOM_FORMAT_LIST, customFormat);
        outState.putLong(EXTRA_CUSTOM_SIZE, customSize);
        outState.putBoolean(EXTRA_HIGH_QUALITY, quality);
    }

    /**
     * Adds or removes uri in resultImages and returns false only when an add is refused by the
     * limit; selecting an already selected uri or deselecting an absent one changes nothing and
     * returns true. With selectLimits 3 and three images chosen, selecting a fourth shows a
     * dialog, using alertText when set, and returns false.
     */
    public boolean selectImage(Uri uri, boolean isSelect) {
        int index = resultImages.indexOf(uri);
        if (index >= 0) {
            if (!isSelect) {
                resultImages.remove(index);
            }
        } else {
            if (isSelect) {
                //用户选择的图片数量超过了限制
                if (resultImages.size() >= selectLimits) {
                    new AlertDialog.Builder(this)
                            .setMessage(TextUtils.isEmpty(alertText) ?
                                    getString(R.string.imagepicker_image_pick_count_prompt, selectLimits) : alertText)
                            .setPositiveButton(R.string.imagepicker_image_pick_count_prompt_ok, null)
                            .show();
                    return false;
                }
                resultImages.add(uri);
            }
        }
        return true;
    }

    //图片大小和格式的判断
    protected boolean checkImageTypeAndSize(Uri uri) {
        //判断图片格式
        if (!CollectionUtils.isEmpty(customFormat)) {
            // Extension from the uri path; a path without a dot yields null and is rejected with
            // an empty format name.
            String imageType = getImageType(uri.getPath());
            if (TextUtils.isEmpty(imageType)) {
                new SnackbarBuilder(this, getString(R.string.imagepicker_image_format_not_support, ""), -1).show();
                return false;
            }
            if (!customFormat.contains(imageType)) {
                new SnackbarBuilder(this, getString(R.string.imagepicker_image_format_not_support, imageType), -1).show();
                return false;
            }
        }
        //判断图片大小
        if (customSize != Long.MAX_VALUE) {
            File file = new File(uri.getPath());
            if (file.length() > customSize) {
                new SnackbarBuilder(this, getString(R.string.imagepicker_image_size_oversize, FileSizeUtils.format(customSize)), -1).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the lowercased text after the last dot, e.g. "/sdcard/IMG.JPG" gives "jpg"; null for
     * a null or empty path or one without a dot.
     */
    private String getImageType(String path) {
        String imageType = null;
        if (!TextUtils.isEmpty(path)) {
            int lastIndex = path.lastIndexOf('.');
            if (lastIndex != -1) {
                imageType = path.toLowerCase().substring(lastIndex + 1);
            }
        }
        return imageType;
    }

    public void finishWithResult(int result) {
        // Only RESULT_OK carries resultImages under EXTRA_RESULT_IMAGES; other codes return no
        // data.
        if (result == Activity.RESULT_OK) {
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT_IMAGES, resultImages);
            setResult(result, data);
        } else {
            setResult(result);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item is always consumed, but back navigation runs only while the activity is
        // not finishing and state has not been saved.
        if (menuItem.getItemId() == android.R.id.home) {
            if (!isFinishing() && !mStateSaved) {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
