/*
 * Drives WeChat's QR-code sign-in screen by calling its WeChat SDK listener methods directly. The
 * first test checks that the bare screen hides the code image and the tips and closes from the
 * toolbar's back button. The second registers a WXLoginReceiver for the "weixinlogin" local
 * broadcast. It then feeds the screen a QR image, a scan and two finish events, and reads what
 * reached the receiver's callback in order: the auth code on success, the word refused on a
 * cancel.
 */
package com.meituan.epassport.libcore.modules.wxloginbyscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.Screens;
import com.meituan.epassport.thirdparty.wxapi.WXLoginReceiver;
import com.meituan.epassport.thirdparty.wxapi.WxLoginCallback;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's QR-code sign-in screen. The app holds no WeChat settings, so no code is fetched; the
 * test hands the screen WeChat's answers as the WeChat SDK's listener would.
 */
@RunWith(RobolectricTestRunner.class)
public class EPassportWXScanLoginActivityTest {
    @Test
    public void withoutWeChatSettingsNoCodeIsShownAndBackCloses() {
        EPassportWXScanLoginActivity screen = Robolectric.buildActivity(EPassportWXScanLoginActivity.class).setup().get();
        Screens.idle();
        assertEquals(View.GONE, screen.findViewById(R.id.wx_scan_image).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.scan_tips).getVisibility());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.toolbar_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScannedCodeHandsWeChatsAnswerToTheSignIn() {
        // Collects what the receiver's callback hears, in arrival order; each entry is removed as
        // it is checked.
        List<String> codes = new ArrayList<>();
        WXLoginReceiver receiver = new WXLoginReceiver();
        receiver.setCallback(new WxLoginCallback() {
            @Override
            public void onLoginSuccess(String code) {
                codes.add(code);
            }

            @Override
            public void onLoginFailed() {
                codes.add("refused");
            }
        });
        EPassportWXScanLoginActivity screen = Robolectric.buildActivity(EPassportWXScanLoginActivity.class).setup().get();
        // Without this registration on the "weixinlogin" action, the callback would hear nothing
        // the screen broadcasts.
        LocalBroadcastManager.getInstance(screen).registerReceiver(receiver, new IntentFilter("weixinlogin"));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8×8 PNG is encoded so the screen gets image bytes it can decode and show.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        screen.onAuthGotQrcode("https://open.weixin.qq.com/connect/confirm?uuid=1", png.toByteArray());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wx_scan_image).getVisibility());

        // The scan event shows a toast and switches the tips text.
        screen.onQrcodeScanned();
        assertEquals("扫码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("微信扫描二维码成功", ((TextView) screen.findViewById(R.id.scan_tips)).getText().toString());

        // An OK result with an auth code reaches the callback as a success and closes the screen;
        // idle lets the broadcast be delivered before the list is read.
        screen.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, "wx-auth-1");
        Screens.idle();
        assertEquals("wx-auth-1", codes.remove(0));
        assertTrue(screen.isFinishing());

        // A second screen shows that a cancel reaches the callback as a failure; the receiver
        // registered through the first screen still hears it because LocalBroadcastManager keeps
        // one instance per application.
        EPassportWXScanLoginActivity refused = Robolectric.buildActivity(EPassportWXScanLoginActivity.class).setup().get();
        refused.onAuthFinish(OAuthErrCode.WechatAuth_Err_Cancel, null);
        Screens.idle();
        assertEquals("refused", codes.remove(0));
        LocalBroadcastManager.getInstance(screen).unregisterReceiver(receiver);
    }
}
