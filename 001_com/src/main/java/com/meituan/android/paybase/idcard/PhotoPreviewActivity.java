/*
 * Full-screen pager that previews a list of photo paths and returns a selection to its caller
 * through setResult. startActivityForResult packs the paths, the already-selected paths, a start
 * position and maxSelectNum into extras whose keys onCreate reads back; a missing list becomes
 * empty. Tapping a page flips isFullScreen and shows or hides the title and bottom bars. The use
 * button appends the current page's path to selectedPaths and finishes with RESULT_OK, while back
 * or the toolbar arrow finishes with RESULT_CANCELED; both go through confirm, which logs an event
 * and attaches selectedPaths. As elsewhere, each method hands off to PatchProxy when a replacement
 * is registered.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.idcard.adapter.PhotoPreviewAdapter;
import com.meituan.android.paybase.idcard.utils.IdCardHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class PhotoPreviewActivity extends PayBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager viewPager;
    /**
     * All previewable paths, in pager order; the adapter holds this same list, so page index i
     * maps to photoPaths.get(i).
     */
    public ArrayList<String> photoPaths;
    private TextView txt_use;
    private PhotoPreviewAdapter photoPreviewAdapter;
    public View decorView;
    private View title_layout;
    private View bottom_layout;
    /**
     * Starts as the caller's selection and grows by one path per use tap; it is sent back
     * unchanged on cancel.
     */
    public ArrayList<String> selectedPaths;
    /**
     * Decides which bar show and hide act on: above 1 the whole bottom layout, otherwise only the
     * use button.
     */
    private int maxSelectNum;
    /**
     * False at start, matching the bars being shown at the end of onCreate; each photo tap flips
     * it.
     */
    private boolean isFullScreen;

    public PhotoPreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b540cc3a2bbcfa0af57270ace432495a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b540cc3a2bbcfa0af57270ace432495a", new Class[0], Void.TYPE);
        }
    }

    /**
     * The extra keys written here must match the ones onCreate reads. Position picks the first
     * page shown, and requestCode comes back in the caller's onActivityResult.
     */
    public static void startActivityForResult(Activity activity, ArrayList<String> paths, ArrayList<String> selectedPaths, int position, int maxSelectNum, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, paths, selectedPaths, new Integer(position), new Integer(maxSelectNum), new Integer(requestCode)}, (Object)null, changeQuickRedirect, true, "29d1acf11b0e6c4f27d295a7485ada9e", 4611686018427387904L, new Class[]{Activity.class, ArrayList.class, ArrayList.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, paths, selectedPaths, new Integer(position), new Integer(maxSelectNum), new Integer(requestCode)}, (Object)null, changeQuickRedirect, true, "29d1acf11b0e6c4f27d295a7485ada9e", new Class[]{Activity.class, ArrayList.class, ArrayList.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            Intent intent = new Intent(activity, PhotoPreviewActivity.class);
            intent.putStringArrayListExtra("PHOTO_PATHS", paths);
            intent.putStringArrayListExtra("PHOTO_SELECTED_PATHS", selectedPaths);
            intent.putExtra("MAX_SELECT_NUM", maxSelectNum);
            intent.putExtra("POSITION", position);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "278975c9e1345cae6f87433327399721", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "278975c9e1345cae6f87433327399721", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // The theme is set before any view is inflated so the layout is built with the
            // no-action-bar overlay style; setting it after inflation would not restyle existing
            // views.
            this.setTheme(R.style.NoActionBar_Overlay);
            this.setContentView(R.layout.paybase__ocr_activity_photo_preview);
            super.onCreate(savedInstanceState);
            this.updateToolbar();
            this.decorView = this.getWindow().getDecorView();
            this.title_layout = this.findViewById(R.id.title_layout);
            this.bottom_layout = this.findViewById(R.id.bottom_layout);
            this.viewPager = (ViewPager)this.findViewById(R.id.view_pager);
            this.txt_use = (TextView)this.findViewById(R.id.txt_use);
            // A caller that omits MAX_SELECT_NUM gets 9, which takes the multi-select branch in
            // showStatusBar and hideStatusBar.
            this.maxSelectNum = this.getIntent().getIntExtra("MAX_SELECT_NUM", 9);
            this.photoPaths = this.getIntent().getStringArrayListExtra("PHOTO_PATHS");
            this.selectedPaths = this.getIntent().getStringArrayListExtra("PHOTO_SELECTED_PATHS");
            // Both lists are replaced by empty ones when the extras are missing, so later code can
            // call add and get on them without a null check.
            if (this.selectedPaths == null) {
                this.selectedPaths = new ArrayList();
            }

            if (this.photoPaths == null) {
                this.photoPaths = new ArrayList();
            }

            // The adapter gets the same list object, not a copy, so page indices and photoPaths
            // indices stay aligned.
            this.photoPreviewAdapter = new PhotoPreviewAdapter(this, this.photoPaths);
            this.viewPager.setAdapter(this.photoPreviewAdapter);
            // Tapping a photo toggles the title and bottom bars
            this.photoPreviewAdapter.setOnPhotoTapListener(new PhotoPreviewAdapter.PhotoTapListener() {
                public static ChangeQuickRedirect pageTapChangeQuickRedirect;

                public void onPhotoTap(int position) {
                    if (PatchProxy.isSupport(new Object[]{position}, this, pageTapChangeQuickRedirect, false, "d165d7f4b8e7e419f7e696000065cf06", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{position}, this, pageTapChangeQuickRedirect, false, "d165d7f4b8e7e419f7e696000065cf06", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else {
                        // The bars are hidden when entering full screen and shown when leaving it,
                        // and only then is the flag inverted, so each tap alternates the two
                        // states.
                        if (PhotoPreviewActivity.this.isFullScreen) {
                            PhotoPreviewActivity.this.showStatusBar();
                        } else {
                            PhotoPreviewActivity.this.hideStatusBar();
                        }

                        PhotoPreviewActivity activity = PhotoPreviewActivity.this;
                        boolean fullScreen;
                        if (PhotoPreviewActivity.this.isFullScreen) {
                            fullScreen = false;
                        } else {
                            fullScreen = true;
                        }

                        activity.isFullScreen = fullScreen;
                    }
                }
            });
            // Defaults to page 0 when no position was passed. For paths [a, b, c] and position 1,
            // the pager opens on b.
            int currentItem = this.getIntent().getIntExtra("POSITION", 0);
            this.viewPager.setCurrentItem(currentItem);
            this.txt_use.setOnClickListener(this);
            // Shows the bars at start so the screen opens out of full-screen mode, consistent with
            // isFullScreen being false.
            this.showStatusBar();
        }
    }

    /**
     * Applies the same no-action-bar overlay theme that onCreate sets before inflating.
     */
    public void customTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "158c3bbfdccb1269d528013847db6283", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "158c3bbfdccb1269d528013847db6283", new Class[0], Void.TYPE);
        } else {
            this.setTheme(R.style.NoActionBar_Overlay);
        }
    }

    private void updateToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba7e0bd7b370732adbab2e8953f8f4a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba7e0bd7b370732adbab2e8953f8f4a5", new Class[0], Void.TYPE);
        } else {
            Toolbar toolbar = (Toolbar)this.findViewById(R.id.tool_bar);
            // When the layout has no tool_bar, the title text, back arrow and action bar settings
            // are all left alone.
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.paybase__ocr_base_icon_back);
                toolbar.setTitle("");
                TextView title_text = (TextView)this.findViewById(R.id.txt_title);
                title_text.setText("照片");
                toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                this.setSupportActionBar(toolbar);
                // The back arrow goes through onBackPressed, so it finishes with RESULT_CANCELED
                // and still returns the selection.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect navChangeQuickRedirect;

                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, navChangeQuickRedirect, false, "a0202bd56949b3fc4d07d06a5110a1d9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, navChangeQuickRedirect, false, "a0202bd56949b3fc4d07d06a5110a1d9", new Class[]{View.class}, Void.TYPE);
                        } else {
                            PhotoPreviewActivity.this.onBackPressed();
                        }
                    }
                });
                ActionBar actionBar = this.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    // The toolbar's own title is turned off because the title is shown in the
                    // separate txt_title view.
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }

        }
    }

    private void showStatusBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f32a8649c6a406b28e52a1f26df4a4c8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f32a8649c6a406b28e52a1f26df4a4c8", new Class[0], Void.TYPE);
        } else {
            this.title_layout.setVisibility(View.VISIBLE);
            // With multi-select the whole bottom layout is shown; with a single selection only the
            // use button is toggled, and bottom_layout is left untouched.
            if (this.maxSelectNum > 1) {
                this.bottom_layout.setVisibility(View.VISIBLE);
            } else {
                this.txt_use.setVisibility(View.VISIBLE);
            }

        }
    }

    private void hideStatusBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5704f6e71ce45b66a1e0134ad6509f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5704f6e71ce45b66a1e0134ad6509f1", new Class[0], Void.TYPE);
        } else {
            this.title_layout.setVisibility(View.GONE);
            // Mirrors showStatusBar, so a show and a hide always act on the same view.
            if (this.maxSelectNum > 1) {
                this.bottom_layout.setVisibility(View.GONE);
            } else {
                this.txt_use.setVisibility(View.GONE);
            }

        }
    }

    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b3dc99eeb9006fd3ab2c1044047c305b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b3dc99eeb9006fd3ab2c1044047c305b", new Class[]{View.class}, Void.TYPE);
        } else {
            int id = v.getId();
            // The activity is the click listener only for txt_use; clicks on any other view do
            // nothing.
            if (id == R.id.txt_use) {
                int between = this.viewPager.getCurrentItem();
                // photoPaths must be non-empty here, since the current pager index is read
                // straight from it. For paths [a, b, c] on page 1, b is appended and returned with
                // RESULT_OK.
                String first = (String)this.photoPaths.get(between);
                // add does not check for duplicates, so a path that is already in the caller's
                // selection is added a second time.
                this.selectedPaths.add(first);
                this.confirm(RESULT_OK);
            }

        }
    }

    /**
     * resultCode is RESULT_OK or RESULT_CANCELED. The selected list is attached
     * in both cases, so the caller gets the selection even on cancel.
     */
    private void confirm(int resultCode) {
        if (PatchProxy.isSupport(new Object[]{resultCode}, this, changeQuickRedirect, false, "f7e7818d93b37a68c6e3069c86c0d7e2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resultCode}, this, changeQuickRedirect, false, "f7e7818d93b37a68c6e3069c86c0d7e2", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The same event is logged for both RESULT_OK and RESULT_CANCELED, since confirm
            // serves both paths.
            AnalyseUtils.logEvent(this.getPageName(), "点击选取照片", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
            Intent intent = new Intent();
            intent.putStringArrayListExtra("PHOTO_SELECTED_PATHS", this.selectedPaths);
            this.setResult(resultCode, intent);
            this.finish();
        }
    }

    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a2d14dbab61be686b796d2c03fcc017", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a2d14dbab61be686b796d2c03fcc017", new Class[0], Void.TYPE);
        } else {
            // super.onBackPressed is not called; confirm sets the result and finishes, so the
            // caller always receives the selection list, even after cancel.
            this.confirm(RESULT_CANCELED);
        }

    }
}
