/*
 * Customizes the capture screen for a photo of a person. It scales a person-shaped mask to the
 * screen width and leaves the rotation and autofocus callbacks empty. Each captured image goes to
 * the preview screen, and back navigation opens the people guide page instead of simply closing.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.config.PayConfigManager;
import com.meituan.android.paybase.idcard.utils.IdCardHelper;
import com.sankuai.android.share.util.DisplayUtils;
import com.meituan.android.paybase.utils.StatisticsLogger;

public class PeopleCaptureActivity extends OcrCaptureActivity implements View.OnClickListener {

    public static void startActivityForResult(Activity activity, String outputDir, int requestCode) {

        final Intent intent = new Intent(activity, PeopleCaptureActivity.class);
        intent.putExtra("outputDir", outputDir);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 按屏幕宽度等比缩放遮罩图
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding bounds only gives the resource's size without allocating the bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.paybase__ocr_bg_people, options);
            final int imgWidth = getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp2px(this, 50.0F);
            // For a 1080 px wide screen at density 3, 50 dp is 150 px, so imgWidth is 930. A
            // 1860×1200 resource gives f = 2 and imgHeight = 600, which keeps the aspect ratio.
            float f = options.outWidth / (float) imgWidth;
            final int imgHeight = (int) (options.outHeight / f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_mask.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
            img_mask.setLayoutParams(layoutParams);
            img_mask.setVisibility(View.VISIBLE);
            img_mask.setScaleType(ImageView.ScaleType.FIT_XY);
            PayConfigManager.getInstance().getImageLoader().load(R.drawable.paybase__ocr_bg_people)
                    .into(img_mask);
        } catch (Exception e) {
            StatisticsLogger.logException(e);
        }
        bottom_layout.setBackgroundColor(Color.parseColor(""));
    }

    @Override
    public void rotateView(int orientation) {

    }

    @Override
    public void onAutoFocus(boolean success) {

    }

    @Override
    public void onIDCardCaptured(final String cardImagePath) {
        // This activity is the caller, so the preview's result returns here, and the same image
        // path is passed in both path slots.
        OcrCapturePreviewActivity.startActivityForResult(
                this, 1, cardImagePath, 2, cardImagePath);
    }

    @Override
    public void onBackPressed() {
        AnalyseUtils.sendEvent(getPageName(), "", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
        // super.onBackPressed is not called, so this activity is not finished here and the demo
        // page is opened instead.
        PeopleOcrDemoActivity.startActivity(this);
    }
}
