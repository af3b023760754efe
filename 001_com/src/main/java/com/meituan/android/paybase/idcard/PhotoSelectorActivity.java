/*
 * Lets the user pick up to a given number of photos from device storage, grouped by folder, and
 * returns the choice to the calling activity. Folders come from PhotoFolderLoader once storage
 * read permission is held. They fill a dropdown list shown over a masking layer and toggled from
 * the toolbar title. Picking a folder swaps the grid's photo list. Clicking a photo opens
 * PhotoPreviewActivity, and an OK result from it is passed straight back to this activity's
 * caller.
 */
package com.meituan.android.paybase.idcard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.idcard.adapter.PhotoFolderAdapter;
import com.meituan.android.paybase.idcard.adapter.PhotoFolderLoader;
import com.meituan.android.paybase.idcard.adapter.PhotoSelectAdapter;
import com.meituan.android.paybase.idcard.bean.PhotoFolder;
import com.meituan.android.paybase.idcard.widgets.ConfirmationDialog;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorActivity extends PayBaseActivity implements View.OnClickListener{
    /**
     * Request codes that tie the permission prompt and the preview launch back to the callbacks
     * below.
     */
    private static final int READ_EXTERNAL_REQ =10;
    private static final int PREVIEW_PHOTO_REQ = 11;
    private RecyclerView rvImage;
    private View layMasking;
    private RecyclerView rvFolder;
    public TextView txtTitle;
    private ArrayList<PhotoFolder> photoFolders = new ArrayList<>();
    private ArrayList<String> photoList = new ArrayList<>();
    private PhotoSelectAdapter photoSelectAdapter;
    private PhotoFolderAdapter photoFolderAdapter;
    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;
    /**
     * Upper bound on selected photos; replaced in onCreate by the MAX_SELECT_NUM extra, which
     * defaults to 9 when the caller supplies none.
     */
    private int max = 9;

    /**
     * Entry point for callers: the limit travels as the MAX_SELECT_NUM extra, and the result comes
     * back to the caller's onActivityResult under requestCode.
     */
    public static void startActivityForResult(Activity activity, int maxSelectNum, int requestCode){
        Intent intent = new Intent(activity,PhotoSelectorActivity.class);
        intent.putExtra("MAX_SELECT_NUM", maxSelectNum);
        activity.startActivityForResult(intent,requestCode);
    }
    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paybase__ocr_activity_photo_selector);
        // Runs after setContentView, because updateToolbar looks up views in the inflated layout.
        updateToolbar();
        rvImage = (RecyclerView) findViewById(R.id.rv_image);
        layMasking = findViewById(R.id.lay_masking);
        rvFolder = (RecyclerView) findViewById(R.id.rv_folder);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        max = getIntent().getIntExtra("MAX_SELECT_NUM", 9);
        arrowUpDrawable = getResources().getDrawable(R.drawable.paybase__ocr_base_icon_up);
        arrowDownDrawable = getResources().getDrawable(R.drawable.paybase__ocr_base_icon_down);
        // setCompoundDrawables draws a drawable at its own bounds, so these bounds must be set
        // before updateArrowStatus attaches the arrows, or nothing would show.
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        photoFolderAdapter = new PhotoFolderAdapter(this,photoFolders);
        rvFolder.setLayoutManager(new LinearLayoutManager(this));
        rvFolder.setAdapter(photoFolderAdapter);
        // Choosing a folder shows its photos in the grid, closes the folder list, flips the arrow
        // and puts the folder name in the title.
        photoFolderAdapter.setOnFolderSelectListener(new PhotoFolderAdapter.OnFolderSelectListener() {
            @Override
            public void onFolderSelected(PhotoFolder photoFolder) {
                ArrayList<String> photoList = photoFolder.getPhotoList();
                photoSelectAdapter.setPhotoList(photoList);
                layMasking.setVisibility(View.GONE);
                updateArrowStatus();
                txtTitle.setText(photoFolder.getName());
            }
        });
        // The grid starts on the empty photoList field and only shows photos once a folder list is
        // loaded.
        photoSelectAdapter = new PhotoSelectAdapter(this,photoList,max);
        rvImage.setLayoutManager(new GridLayoutManager(this,4));
        rvImage.setAdapter(photoSelectAdapter);
        photoSelectAdapter.setOnPhotoActionListener(new PhotoSelectAdapter.OnPhotoActionListener() {
            @Override
            public void onSelectChanged(int selectNum, int maxNum) {
            }

            @Override
            public void onPhotoClick(int position, String photoPath) {
                // With a limit above one, the preview gets the whole current folder and opens at
                // the clicked position, so the user can page through it.
                if (max > 1) {
                    PhotoPreviewActivity.startActivityForResult(
                            PhotoSelectorActivity.this,
                            photoSelectAdapter.getPhotoList(),
                            photoSelectAdapter.getSelectedPhotos(),
                            position,
                            max,
                            PREVIEW_PHOTO_REQ);
                } else {
                    // single selection: preview only the clicked photo
                    String path = (String) photoSelectAdapter.getPhotoList().get(position);
                    // With a limit of one, the preview gets a one-item list, so the start index is
                    // 0 whatever photo was clicked.
                    ArrayList<String> tempList = new ArrayList<>();
                    tempList.add(path);
                    PhotoPreviewActivity.startActivityForResult(
                            PhotoSelectorActivity.this,
                            tempList,
                            photoSelectAdapter.getSelectedPhotos(),
                            0,
                            max,
                            PREVIEW_PHOTO_REQ);
                }
            }
        });
        txtTitle.setOnClickListener(this);
        layMasking.setOnClickListener(this);
        // Media is only read once permission is held; otherwise loading waits for
        // onRequestPermissionsResult, and the grid stays empty until then.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_REQ);
        } else {
            List<PhotoFolder> folderList = reloadMedia();
            photoFolders.clear();
            photoFolders.addAll(folderList);
            photoFolderAdapter.notifyDataSetChanged();
            // Index 0 is the combined folder whenever reloadMedia found any photo, so the grid
            // opens on every photo.
            if (!photoFolders.isEmpty()) {
                photoSelectAdapter.setPhotoList(photoFolders.get(0).getPhotoList());
                txtTitle.setText(photoFolders.get(0).getName());
            } else {
                txtTitle.setText(null);
            }
            updateArrowStatus();
        }

    }

    @Override
    public void customTheme() {
        setTheme(R.style.NoActionBar_Overlay);
    }

    /**
     * Has no effect when the layout lacks the tool_bar view; it hides the action bar's own title
     * so the clickable txtTitle view serves as the title.
     */
    private void updateToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.paybase__ocr_base_icon_back);
            toolbar.setTitle("");
            TextView txtTitle = (TextView) findViewById(R.id.txt_title);
            txtTitle.setText("全部照片");
            toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_EXTERNAL_REQ) {
            // Starts as granted only if there is at least one result, so an empty result array, as
            // from a cancelled prompt, counts as a denial and shows the dialog.
            boolean granted = grantResults.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (!granted) {
                ConfirmationDialog.newInstance("存储权限为必选项，完成授权才可正常使用该功能，请到设置中开启\n\n设置路径：系统设置->应用->权限")
                        .show(getSupportFragmentManager(), "dialog");
            } else {
                // Repeats the loading steps from onCreate once permission has just been granted.
                List<PhotoFolder> folderList = reloadMedia();
                photoFolders.clear();
                photoFolders.addAll(folderList);
                photoFolderAdapter.notifyDataSetChanged();
                if (!photoFolders.isEmpty()) {
                    photoSelectAdapter.setPhotoList(photoFolders.get(0).getPhotoList());
                    txtTitle.setText(photoFolders.get(0).getName());
                } else {
                    txtTitle.setText(null);
                }
                updateArrowStatus();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any OK result is passed to this activity's caller with
        // the same data, and this activity finishes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            // Any other result carries the selection made in the preview back into the grid; a
            // missing or empty list leaves the grid's selection as it was.
            ArrayList<String> selected = data.getStringArrayListExtra("PHOTO_SELECTED_PATHS");
            if (selected != null && !selected.isEmpty()) {
                photoSelectAdapter.updateSelected(selected);
            }
        }
    }

    /**
     * Builds the folder list with a combined folder first. For example, folders with 3 and 5
     * photos give a combined folder of 8 photos with the first folder's thumbnail, so the list has
     * 3 entries. The combined folder is left out when no photos are found, so the result can be
     * empty.
     */
    private List<PhotoFolder> reloadMedia() {
        List<PhotoFolder> photoFolderList = new ArrayList<PhotoFolder>();
        List<PhotoFolder> imageFolderList = PhotoFolderLoader.loadPhotoFolders(this);
        PhotoFolder all = new PhotoFolder();
        all.setName("所有照片");
        if (imageFolderList != null && !imageFolderList.isEmpty()) {
            photoFolderList.addAll(imageFolderList);
            all.setThumbnail(imageFolderList.get(0).getThumbnail());
            for (PhotoFolder m : imageFolderList) {
                all.getPhotoList().addAll(m.getPhotoList());
            }
            all.setCount(all.getPhotoList().size());
        }
        if (!all.getPhotoList().isEmpty()) {
            photoFolderList.add(0, all);
        }
        return photoFolderList;
    }

    @Override
    public void onClick(View v) {
        // The title acts as a toggle for the folder list, while a tap on the masking layer only
        // closes it.
        if (v.getId() == R.id.txt_title) {
            if (layMasking.getVisibility() == View.VISIBLE) {
                layMasking.setVisibility(View.GONE);
            } else {
                layMasking.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.lay_masking) {
            layMasking.setVisibility(View.GONE);
        }
        updateArrowStatus();
    }

    /**
     * Keeps the title's arrow in step with the folder list: up while the mask is visible, down
     * while it is hidden. With no folders the title falls back to a fixed label.
     */
    private void updateArrowStatus() {
        if (photoFolderAdapter.getItemCount() == 0) {
            txtTitle.setText("所有照片");
        }
        if (layMasking.getVisibility() == View.VISIBLE) {
            txtTitle.setCompoundDrawables(null, null, arrowUpDrawable, null);
        } else {
            txtTitle.setCompoundDrawables(null, null, arrowDownDrawable, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open folder list; only a second press leaves the activity.
        if (layMasking.getVisibility() == View.VISIBLE) {
            layMasking.setVisibility(View.GONE);
            updateArrowStatus();
        } else {
            super.onBackPressed();
        }
    }
}
