/*
 * Shows a swipeable gallery of image URLs and lets the user save the one on screen. The URL list
 * and starting index arrive as ImageData through ARouter injection in onCreate. A PagerAdapter
 * builds one PhotoView page per URL, and a page listener keeps the "n/total" counter in step.
 * Saving starts from the download button or a long-press menu, asks for storage write permission,
 * shows a loading dialog and hands the URL to DownloadImageViewModel, whose two subjects report
 * the saved path or a failure as toasts. A null imageData leaves the pager empty and the counter
 * at "0/0".
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.chrisbanes.photoview.PhotoView;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.BottomSheetDialog;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.common.view.LoadingDialog;
import com.priratia.xgfe.android.kmall.presenter.detail.DownloadImageViewModel;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

/**
 * 图片查看
 */
@Route(path = "/mall/page/imageViewer")
public class ImageViewerActivity extends BaseActivity {

    public static final String KEY_CSU_ID = "csuId";

    public static final String KEY_IMAGE_DATA = "imageData";

    /**
     * Stays null when the injector finds no SerializationService, so every reader below checks it
     * for null.
     */
    @Autowired(name = "imageData")
    public ImageData imageData;

    @Autowired(name = KEY_CSU_ID)
    public long csuId;

    @BindView(R.id.photoViewPager)
    public ViewPager viewPager;

    @BindView(R.id.downloadImage)
    public View btnDownloadImage;

    @BindView(R.id.pageIndex)
    public TextView tvImageIndex;

    /**
     * Kept in a field so the sheet's item click can dismiss the same dialog it came from.
     */
    public BottomSheetDialog bottomSheetDialog;

    /**
     * Not assigned in this class. bindViewModel and onPermissionResult use it only after the
     * component inject call in onCreate.
     */
    public DownloadImageViewModel downloadImageViewModel;

    /**
     * Replaced by a new LoadingDialog on each granted save. onDestroy dismisses whichever one is
     * still showing.
     */
    public LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The injections must run before initViewPager reads imageData, and
        // ButterKnife.bind needs this content view to find the pager, button and counter.
        setContentView(R.layout.activity_image_viewer);
        App.component(this).page().build().inject(this);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        initViewPager();
        btnDownloadImage.setOnClickListener(this::onSaveButtonClick);
        bindViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.alp_out);
    }

    private void bindViewModel() {
        // Each emitted path shows the success toast. Each emission on saveResultSubject shows the
        // failure toast, whatever its Boolean value.
        downloadImageViewModel.imagePathSubject.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.action(this::onSaveSuccess));
        downloadImageViewModel.saveResultSubject.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.action(this::onSaveFailure));
    }

    private void initViewPager() {
        viewPager.setAdapter(new PhotoViewerAdapter());
        if (imageData != null) {
            // For example, an index of 2 with five images opens the third page and shows "3/5".
            viewPager.setCurrentItem(imageData.getIndex());
            setImageIndexText(imageData.getIndex());
        } else {
            viewPager.setCurrentItem(0);
            // Passing -1 makes the counter read "0/0", because the total is also 0 without data.
            setImageIndexText(-1);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setImageIndexText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void saveImage(String url) {
        // Permission is requested on every save. The URL is captured so the result callback knows
        // which image to download.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(result -> onPermissionResult(url, result));
    }

    private void setImageIndexText(int index) {
        int sum = imageData != null ? imageData.getImages().size() : 0;
        // The counter is 1-based, so position 0 shows "1/n".
        tvImageIndex.setText(String.format("%d/%d", index + 1, sum));
    }

    private void showSaveImageDialog(String url) {
        bottomSheetDialog = new BottomSheetDialog()
                .addItem(getString(R.string.save_in_sdcard), view -> onSaveDialogItemClick(url, view));
        bottomSheetDialog.show(getSupportFragmentManager(), BottomSheetDialog.class.getName());
    }

    private final void onSaveSuccess(String path) {
        ToastUtils.getInstance().text(String.format(getString(R.string.save_image_success), path)).show(this);
    }

    private final void onSaveFailure(Boolean result) {
        ToastUtils.getInstance().text(getString(R.string.save_image_failure)).show(this);
    }

    private final void hideProgressDialog() {
        DialogHelper.dismiss(progressDialog);
    }

    private final void onSaveButtonClick(View view) {
        if (imageData != null) {
            // Saves the page now on screen, not the one the activity opened on.
            saveImage(imageData.getImages().get(viewPager.getCurrentItem()));
        } else {
            ToastUtils.getInstance()
                    .text(getString(R.string.save_image_no_source))
                    .show(this);
        }
    }

    private final void onPermissionResult(String url, Boolean result) {
        if (result) {
            // A new dialog is created for each save, so the field only tracks the latest one.
            progressDialog = new LoadingDialog(this);
            DialogHelper.show(progressDialog);
            // The subscriber is built around hideProgressDialog. The saved path or the failure
            // itself comes back through the subjects bound in bindViewModel.
            downloadImageViewModel.saveImageAsync(this, url)
                    .compose(mainAndLifecycle().forCompletable())
                    .subscribe(RxLogger.subscriber(this::hideProgressDialog).build());
        } else {
            ToastUtils.getInstance()
                    .text(getString(R.string.save_image_failure_no_permission))
                    .show(this);
        }
    }

    private final void onSaveDialogItemClick(String url, View view) {
        // The sheet is dismissed before the permission request starts.
        bottomSheetDialog.dismiss();
        saveImage(url);
    }

    @Override
    public void onBackPressed() {
        // Goes through finish so the custom exit animation is applied.
        finish();
    }

    /**
     * Carries the gallery's URL list and the position to open at. It travels to this screen as a
     * serialized string extra.
     */
    public static final class ImageData {
        private ArrayList<String> images;
        private int index;

        public ImageData(ArrayList<String> images, int index) {
            this.images = images;
            this.index = index;

        }

        public ArrayList<String> getImages() {
            return images;
        }

        public int getIndex() {
            return index;
        }
    }

    class PhotoViewerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageData != null ? imageData.getImages().size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh and added to the container. isViewFromObject and
            // destroyItem both rely on this same view being returned as the page key.
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.layout_image_viewer, container, false);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
            // A tap closes the viewer, and a long press offers to save the image.
            photoView.setOnClickListener(this::onPhotoClick);
            photoView.setOnLongClickListener(this::onPhotoLongClick);
            ImageLoader.load(photoView, imageData != null ? imageData.getImages().get(position) : null, ImageLoader.VIEWER_OPTIONS);
            container.addView(view);
            return view;
        }

        private void onPhotoClick(View view) {
            onBackPressed();
        }

        public final boolean onPhotoLongClick(View view) {
            if (imageData != null) {
                // Uses the pager's current item rather than this page's position, so the offered
                // URL matches the visible page.
                showSaveImageDialog(imageData.getImages().get(viewPager.getCurrentItem()));
            }
            // Returning false reports the long press as not consumed.
            return false;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
