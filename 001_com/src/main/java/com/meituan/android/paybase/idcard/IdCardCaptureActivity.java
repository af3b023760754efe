/*
 * Captures the two sides of an ID card in order: first the portrait side (cardType 0), then the
 * emblem side (cardType 1). For each side and screen orientation it shows a matching mask image
 * and a rendered tip bitmap. It crops each shot to the mask frame and sends the saved path to the
 * preview page. When that page returns OK for the portrait shot, the page switches to the emblem
 * side. cardType, backPath and frontPath carry this state between the steps.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.alert.AlertDialogBuilder;
import com.meituan.android.paybase.config.PayConfigManager;
import com.meituan.android.paybase.idcard.utils.IdCardHelper;

/**
 * 身份证OCR拍照页面
 */
public class IdCardCaptureActivity extends OcrCaptureActivity {

    private static final String KEY_CARD_TYPE = "card_type";//身份证类型 正反面
    private static final int REQUEST_RECOGNIZING_CODE = 1;//预览页请求码
    //蒙版框 竖着的宽高比
    public double widthRatio = 0.837333;
    /**
     * Each ratio and the margin beside it sum to 1: 0.837333 + 0.162667 and 0.3508246 + 0.6491754.
     * The frame is therefore centred, with half the leftover on each side.
     */
    public double heightRatio = 0.3508246;
    //蒙版框 横着的宽高比
    public double horizontalWidthRatio = 0.5547226;
    public double horizontalHeightRatio = 0.6293333;

    private String frontPath;//身份证 正面地址
    private String backPath;//身份证 反面路径

    private int cardType;//正反面

    /**
     * 身份证蒙版说明描述
     */
    private Bitmap backBitmap;//人像面
    private Bitmap fontBitmap;//国徽面

    /**
     * The caller gets the outcome in onActivityResult under requestCode; the output directory
     * travels under the "outputDir" key.
     */
    public static void startActivityForResult(Activity activity, String path, int cardType, int requestCode) {
        Intent intent = new Intent(activity, IdCardCaptureActivity.class);
        intent.putExtra("outputDir", path);
        intent.putExtra(KEY_CARD_TYPE, cardType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        img_cancel.setImageResource(R.drawable.paybase__ocr_icon_white_back);
        img_mask.setVisibility(View.VISIBLE);
        img_mask.setScaleType(ImageView.ScaleType.FIT_XY);
        img_mask_desc.setVisibility(View.VISIBLE);
        // A missing extra means the portrait side. updateTips shows the emblem tip only for 1,
        // while updateMaskPic loads the portrait mask only for 0.
        cardType = getIntent().getIntExtra(KEY_CARD_TYPE, 0); //默认为人像面

        //蒙版说明以Bitmap的方式显示
        backBitmap = createTextImage("请拍摄您身份证的人像面",14,"#FFFFFFFF");//人像面
        fontBitmap = createTextImage("请拍摄您身份证的国徽面",14,"#FFFFFFFF");//国徽面
        updateTips(cardType);
    }

    /**
     * 根据身份证类型展示不同的提示
     */
    private void updateTips(int cardType) {
        if (1 == cardType) {
            img_mask_desc.setImageBitmap(fontBitmap);//国徽面
        } else {
            img_mask_desc.setImageBitmap(backBitmap);//人像面
        }
        // The mask depends on the current orientation as well as on the side, so it is reloaded
        // whenever the side changes.
        updateMaskPic(mScreenExifOrientation);
    }

    /**
     * 根据屏幕方向裁剪拍摄的图片
     */
    @Override
    public Bitmap create(byte[] data) {
        // The picture size can be reported either way round. The swap makes width the long edge,
        // so 1080x1920 becomes width 1920, height 1080.
        Camera.Size size = mCamera.getParameters().getPictureSize();
        int width = size.width;
        int height = size.height;
        if (width <= height) {
            int temp = width;
            width = height;
            height = temp;
        }
        int degress = getCameraDisplayOrientation(curCameraId); //camrea 的裁剪角度
        int x;
        int y;
        int w;
        int h;
        // For a 1920x1080 picture in landscape: x = 1920*0.4452774/2 = 427, w = 1065, leaving
        // about 428 px on the right. Also y = 200 and h = 679, so the crop is centred. In portrait
        // the frame width is taken from the short edge instead.
        if (mScreenExifOrientation == 90 || mScreenExifOrientation == 270) {
            x = (int) (width * 0.44527740000000005 / 2);//身份证取景框的左边
            y = (int) (height * 0.3706667 / 2);//身份证取景框的上边
            w = (int) (width * 0.5547226);//身份证取景框的宽度
            h = (int) (height * 0.6293333);//身份证取景框的高度
        } else {
            x = (int) (height * 0.162667 / 2);//身份证取景框的左边
            y = (int) (width * 0.6491754000000001 / 2);//身份证取景框的上边
            w = (int) (height * 0.837333);//身份证取景框的宽度
            h = (int) (width * 0.3508246);//身份证取景框的高度
        }
        Bitmap bitmap;
        // Both branches differ only in the boolean passed for the front camera. The rotation wraps
        // at 360, so 270 + 90 gives 0.
        if (curCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            bitmap = createBitmap(data, x, y, w, h, true, (mScreenExifOrientation + degress) % 360);
        } else {
            bitmap = createBitmap(data, x, y, w, h, false, (mScreenExifOrientation + degress) % 360);
        }
        return bitmap;
    }

    /**
     * 旋转
     *
     * @param degrees 关联系统的 ExifDegress 进行处理了的角度
     */
    @Override
    public void rotateView(int degrees) {
        // The tip is turned the other way from the screen, so 90 degrees gives 270 and the text
        // stays upright for the user.
        super.rotateView(degrees);
        //根据横竖不同角度使用不同的蒙版
        updateMaskPic(degrees);
        //翻转文字
        img_mask_desc.setRotation(360 - degrees);
    }

    /**
     * 更新蒙版图片
     *
     * @param degrees 角度
     */
    private void updateMaskPic(int degrees) {
        // 90 and 270 use the horizontal masks: 270 shows them as loaded and 90 turns them 180
        // degrees. For the vertical masks only 180 is turned. The loader decodes at half the
        // window size, and FIT_XY stretches the result over the view.
        if (degrees == 90 || degrees == 270) {
            if (cardType == 0) {
                PayConfigManager.getInstance().getImageLoader()
                        .resize(mWindowSize.x / 2, mWindowSize.y / 2)
                        .load(R.drawable.paybase__ocr_bg_renxiang_horizontal)
                        .into(img_mask);
            } else {
                PayConfigManager.getInstance().getImageLoader()
                        .resize(mWindowSize.x / 2, mWindowSize.y / 2)
                        .load(R.drawable.paybase__ocr_bg_guohui_horizontal)
                        .into(img_mask);
            }
            if (degrees == 270) {
                img_mask.rotate(0, false);
            } else {
                img_mask.rotate(180, false);
            }
        } else {
            if (cardType == 0) {
                PayConfigManager.getInstance().getImageLoader()
                        .resize(mWindowSize.x / 2, mWindowSize.y / 2)
                        .load(R.drawable.paybase__ocr_bg_renxiang_vertical)
                        .into(img_mask);
            } else {
                PayConfigManager.getInstance().getImageLoader()
                        .resize(mWindowSize.x / 2, mWindowSize.y / 2)
                        .load(R.drawable.paybase__ocr_bg_guohui_vertical)
                        .into(img_mask);
            }
            if (degrees == 180) {
                img_mask.rotate(180, false);
            } else {
                img_mask.rotate(0, false);
            }
        }
        // Set again after loading so the mask keeps filling the whole view whatever the loader
        // applied.
        img_mask.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 创建显示提示的图片
     *
     * @param text     字面
     * @param textSize 字大 size
     * @param textColor 字颜色
     */
    public Bitmap createTextImage(String text, int textSize, String textColor) {
        // The text is drawn by an off-screen TextView that is never attached to a window. Its
        // bitmap is read from the view's drawing cache.
        TextView textView = new TextView(this);
        textView.setText(text);
        // The text scales with the user's font setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(Color.parseColor(textColor));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setDrawingCacheEnabled(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int i = dm.widthPixels;
        // The view is a square 80% of the screen width wide: a 1080 px screen gives 864x864.
        // Layout also uses the measured width as the height.
        final int size = (int) (i * 0.8);

        textView.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredWidth());


        textView.buildDrawingCache();

        // The bitmap is taken before the cache is destroyed on the next line.
        Bitmap bitmap = Bitmap.createBitmap(textView.getDrawingCache());
        textView.destroyDrawingCache(); // 释放图面cache
        return bitmap;
    }

    /**
     * 自动聚焦回调，不做处理
     *
     * @param success 成功失败
     */
    @Override
    public void onAutoFocus(boolean success) {
    }


    /**
     * 身份证Ocr采集，点击确定
     *
     * @param savePath 本地保存身份证路径
     */
    @Override
    public void onIDCardCaptured(String savePath) {
        // The portrait path is kept in backPath, so the emblem step can pass both paths to the
        // preview page. Only the portrait step asks for a result.
        if (cardType == 0) {
            backPath = savePath;
            OcrCapturePreviewActivity.startActivityForResult(this, REQUEST_RECOGNIZING_CODE, savePath, 0);
        } else {
            frontPath = savePath;
            OcrCapturePreviewActivity.startActivity(this, frontPath, REQUEST_RECOGNIZING_CODE, backPath, frontPath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the portrait shot moves on to the emblem side. Any other result
        // leaves cardType at 0, so the portrait side is shot again.
        if (REQUEST_RECOGNIZING_CODE == requestCode) {
            if (RESULT_OK == resultCode) {
                if (0 == cardType) {
                    cardType = 1;
                    updateTips(cardType);
                }
            }
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // On the emblem side, leaving needs confirmation. On the portrait side, a click is logged
        // and the demo page opens at once.
        if (cardType != 0) {
            backDialog();
        } else {
            AnalyseUtils.logClick(getPageName(), "点击返回", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
            IdCardOcrDemoActivity.startActivity(this, IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
        }
    }

    /**
     * 如果处于国徽面，点击返回
     */
    public void backDialog() {
        // The dialog ignores outside touches and the back key, so only its buttons close it.
        // Cancel has no listener and simply dismisses it.
        new AlertDialogBuilder(this)
                .setMessage("确认要离开吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", this::confirmExit).setCanceledOnTouchOutside(false).setCancelable(false)
                .create().show();
    }

    /**
     * 确认离开：打点并返回示例页
     */
    final void confirmExit(Dialog dialog) {
        // The click is logged before the dialog is dismissed and the demo page is opened with the
        // same session values.
        AnalyseUtils.logClick(getPageName(), "点击确认返回", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
        dialog.dismiss();
        IdCardOcrDemoActivity.startActivity(this, IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
    }
}
