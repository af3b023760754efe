/*
 * Shows an instruction screen for taking a photo of the user holding an ID card. The title is
 * built from IdCardHelper's user name with the name colored, a sample picture is loaded into the
 * layout, and the capture button opens PeopleCaptureActivity. Back does not leave directly: it
 * asks for confirmation, and on confirm jumps to IdCardOcrDemoActivity with a "result" extra of
 * "cancel". Every method first asks PatchProxy whether a replacement is registered and, if one is,
 * dispatches to it and skips its own body.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.alert.AlertDialogBuilder;
import com.meituan.android.paybase.config.PayConfigManager;
import com.meituan.android.paybase.idcard.utils.IdCardHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PeopleOcrDemoActivity extends PayBaseActivity {
    /**
     * Redirect handle that every method of this class passes to PatchProxy; the anonymous click
     * listener uses its own static field instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PeopleOcrDemoActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "439d8a05a6dfff5615a8afc52bad5693", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "439d8a05a6dfff5615a8afc52bad5693", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static, so there is no instance: null is passed to PatchProxy as the target and the caller's
     * Activity is the launch context.
     */
    public static void startActivity(Activity act) {
        if (PatchProxy.isSupport(new Object[]{act}, null, changeQuickRedirect, true, "f319153545ab3f1462e4eacc67e19c3b", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{act}, null, changeQuickRedirect, true, "f319153545ab3f1462e4eacc67e19c3b", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(act, PeopleOcrDemoActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an instance already in the task has the activities above
        // it cleared and receives the intent through onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "37e03fc717584dd4bdd3596a70beb346", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "37e03fc717584dd4bdd3596a70beb346", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paybase__ocr_activity_id_card_hands_hold);
        // The support action bar is null when the theme provides none, so the title is set only
        // when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("身份认证");
        }
        // initView looks up views in the layout, so it must run after setContentView.
        initView();
        ImageView img = (ImageView) findViewById(R.id.img_one);
        View capture = findViewById(R.id.start_capture);
        capture.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect onClickChangeQuickRedirect;
            
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, onClickChangeQuickRedirect, false, "64fcafe86e310c1b08fe87a1a93ba50e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, onClickChangeQuickRedirect, false, "64fcafe86e310c1b08fe87a1a93ba50e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Logs the tap with the session id and the hand-photo flag before navigating, so
                // the event is recorded even if the launch fails.
                AnalyseUtils.logEvent(getPageName(), "点击开始拍照", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
                Intent intent = new Intent(PeopleOcrDemoActivity.this, PeopleCaptureActivity.class);
                startActivity(intent);
            }
        });
        // ARGB_8888 keeps 32 bits per pixel, so the sample image is decoded at full color quality.
        PayConfigManager.getInstance().getImageLoader().load(R.drawable.paybase__ocr_id_card_hands_hold).config(Bitmap.Config.ARGB_8888).into(img);
    }
    
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "173962d90ecd62aca9c858549ee750c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "173962d90ecd62aca9c858549ee750c6", new Class[0], Void.TYPE);
            return;
        }
        TextView title = (TextView) findViewById(R.id.demo_title);
        TextView subTitle = (TextView) findViewById(R.id.demo_desc);
        // The user name is used both to build the text and to find where to color it.
        String textToFormat = IdCardHelper.getUserName();
        String text = String.format("拍摄 %1$s 手持身份证照片", textToFormat);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Locates the name inside the formatted text. For a two-character name, "拍摄 " takes
        // indices 0 to 2, so index is 3, length is 2 and the span covers 3 up to 5.
        int index = text.indexOf(textToFormat);
        int length = textToFormat.length();
        int blueColor = Color.parseColor("#06C1AE");
        // EXCLUSIVE_INCLUSIVE means text inserted right after the name would also take the color,
        // while text inserted before it would not.
        spannable.setSpan(new ForegroundColorSpan(blueColor), index, index + length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        title.setText(spannable);
        subTitle.setText("请按照示例图拍摄，保持身份证信息清晰可见");
    }
    
    /**
     * super.onBackPressed is never called, so back alone never finishes this screen; leaving
     * happens only through the confirm button.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f11fa477e9de901b5964ee9be3c1d202", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f11fa477e9de901b5964ee9be3c1d202", new Class[0], Void.TYPE);
        } else {
            // The dialog cannot be dismissed by back or by an outside tap, so the user must pick
            // cancel or confirm.
            new AlertDialogBuilder(this).setMessage("现在离开需重新上传身份证正反面照片，确认要离开吗？").setNegativeButton("取消", null).setPositiveButton("确认", this::onExitConfirmed).setCancelable(false).setCanceledOnTouchOutside(false).create().show();
        }
    }

    /**
     * Positive-button handler for the exit dialog. It logs the exit and routes to
     * IdCardOcrDemoActivity with "result" set to "cancel", which tells that screen the flow was
     * abandoned.
     */
    final void onExitConfirmed(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "6a952b175e1c53089d559e3b966a50d8", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "6a952b175e1c53089d559e3b966a50d8", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            AnalyseUtils.logEvent(getPageName(), "点击返回确认退出", IdCardHelper.getSessionId(), IdCardHelper.getNeedHandIdPhoto());
            Intent intent = new Intent(PeopleOcrDemoActivity.this, IdCardOcrDemoActivity.class);
            intent.putExtra("result", "cancel");
            // CLEAR_TOP removes this activity and anything above IdCardOcrDemoActivity if that
            // activity is already in the task; SINGLE_TOP then reuses the existing instance, which
            // sees the extra through onNewIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PeopleOcrDemoActivity.this.startActivity(intent);
        }
    }
}
