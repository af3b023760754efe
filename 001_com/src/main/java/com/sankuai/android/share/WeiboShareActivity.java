/*
 * Shares the content passed in the launching intent to Sina Weibo through the Weibo SDK, then
 * reports the outcome to the caller. onCreate reads the share bean and a result key, and onResume
 * starts handleShare. handleShare chooses one of three image sources: a local file path, a picture
 * loaded by Picasso into the target field, or no picture. Both share methods install the SDK,
 * register the app and send a WeiboMultiMessage. Results arrive through onNewIntent or
 * onActivityResult, go to the WbShareCallback methods and end in onBack. The isDestory flag stops
 * a restored or returning instance from sharing again.
 */
package com.sankuai.android.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.meituan.oauth.OauthConfig;
import com.sankuai.meituan.oauth.OauthManager;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class WeiboShareActivity extends FragmentActivity implements WbShareCallback {

    //分享图片的最大长度
    private static final int IMAGE_MAX_LENGTH = 2 * 1024 * 1024;
    private static final String DEATORYFLAG = "destory_flag";
    /**
     * Key under which ShareManager.putTextByKey stores a message for the caller; it defaults to 0
     * when the intent lacks it.
     */
    private int hashCode;

    /**
     * Created only after the bean check passes; the share methods and both result handlers use it.
     */
    private WbShareHandler shareHandler;

    private ShareBaseBean data;

    /**
     * Set once state is saved or a result comes back without extras; while true, onResume starts
     * no share.
     */
    private boolean isDestory = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getIntent().getParcelableExtra("extra_share_data");
        hashCode = getIntent().getIntExtra("hashCode", 0);
        // A restored flag means a share was already started, so the missing-bean check is skipped.
        if (savedInstanceState != null) {
            isDestory = savedInstanceState.getBoolean(DEATORYFLAG);

        }
        if (!isDestory && data == null) {
            // The message is stored under the key before finishing, so the launcher can show why
            // nothing was shared.
            ShareManager.putTextByKey(hashCode, getString(R.string.share_data_none));//参数错误，调起的分享失败
            finish();
            return;
        }

        shareHandler = new WbShareHandler(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isDestory) {
            // onResume also runs when the Weibo client hands control back, so the flag is what
            // keeps the share from starting twice.
            handleShare();
        }

    }

    protected String getContent() {
        return data != null ? data.getContent() : "";
    }

    /**
     * Returns the bean's image URL, or a fixed fallback URL when the bean is null or its URL is
     * empty; only the Picasso load uses it.
     */
    protected String getImgurl() {
        String url = data != null ? data.getImgUrl() : "";
        if (TextUtils.isEmpty(url)) {
            url = "http://p1.cdn.example/mmc/__32063339__5800600.png";
        }
        return url;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    protected void handleShare() {
        // A non-empty URL marked local is sent as a file path. Any other non-empty URL is
        // downloaded first. With no URL the share goes out without a bitmap.
        if (!TextUtils.isEmpty(data.getImgUrl()) && data.isLocalImage()) {
            shareLocalImage();
        } else if (!TextUtils.isEmpty(data.getImgUrl())) {
            Picasso.with(this)
                    .load(getImgurl())
                    .into(target);
        } else {
            shareBySinaWeibo(null);
        }

    }

    /**
     * Kept in a field because Picasso holds targets weakly, so a local target could be collected
     * before a callback arrives.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            // Nothing is shared once the activity is finishing or when the bitmap is null.
            if (isFinishing() || bitmap == null) {
                return;
            }
            shareBySinaWeibo(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            if (isFinishing()) {
                return;
            }
            // A failed download falls back to the bundled default image, so the share still goes
            // ahead.
            Bitmap defaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.share_default_image);
            shareBySinaWeibo(defaultImage);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    //分享微博本地图片
    protected void shareLocalImage() {
        // The SDK must be installed with AuthInfo built from the "sina" OAuth config before
        // registerApp and shareMessage are called.
        OauthConfig weiboinfo = OauthManager.getInstance(this).getConfig("sina"); // 新浪微博的授权配置
        WbSdk.install(getApplicationContext(), new AuthInfo(getApplicationContext(), weiboinfo.getAppKey(), weiboinfo.getRedirectUrl(), weiboinfo.getScope()));
        shareHandler.registerApp();// 将应用注册到微博客户端
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        weiboMessage.textObject = getTextObj();
        ImageObject imageObject = new ImageObject();
        // The bean's URL is used directly as a file path here; nothing is downloaded.
        imageObject.imagePath = data.getImgUrl();
        weiboMessage.imageObject = imageObject;
        shareHandler.shareMessage(weiboMessage, true);
    }

    protected void shareBySinaWeibo(Bitmap bitmapFromNet) {
        OauthConfig weiboinfo = OauthManager.getInstance(this).getConfig("sina"); // 新浪微博的授权配置
        WbSdk.install(getApplicationContext(), new AuthInfo(getApplicationContext(), weiboinfo.getAppKey(), weiboinfo.getRedirectUrl(), weiboinfo.getScope()));
        shareHandler.registerApp();// 将应用注册到微博客户端
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        // When the bean has a link, the message carries a webpage object with a thumbnail instead
        // of a text object.
        if (!TextUtils.isEmpty(data.getUrl())) {//存在url，分享时只支持了webpage方式
            weiboMessage.mediaObject = getWebpageObj(bitmapFromNet);
        } else {
            weiboMessage.textObject = getTextObj();
        }
        if (bitmapFromNet != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmapFromNet);
            // An image that fails checkArgs is dropped, and the message is sent without it.
            if (imageObject.checkArgs()){
                weiboMessage.imageObject = imageObject;
            }
        }
        shareHandler.shareMessage(weiboMessage, true);
    }

    private TextObject getTextObj() {
        ShareBaseBean weiboData = getWeiboData();
        TextObject textObject = new TextObject();
        textObject.text = weiboData.getContent();
        textObject.title = weiboData.getTitleForChannel(ShareTarget.ShareCallback.SINA_WEIBO);
        if (!TextUtils.isEmpty(weiboData.getUrl())) {
            textObject.actionUrl = weiboData.getUrl();
        }
        return textObject;
    }

    private WebpageObject getWebpageObj(Bitmap bitmapFromNet) {
        ShareBaseBean weiboData = getWeiboData();
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID is generated for each share.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = weiboData.getContent();
        mediaObject.description = "";
        mediaObject.actionUrl = weiboData.getUrl();
        // Without a downloaded bitmap, the thumbnail comes from the default resource. The second
        // check covers a decode that returns null.
        if (bitmapFromNet == null) {
            bitmapFromNet = BitmapFactory.decodeResource(getResources(), R.drawable.share_default_image);
        }
        if (bitmapFromNet != null) {
            mediaObject.setThumbImage(getWbCompressShareBitmap(bitmapFromNet));
        }
        return mediaObject;
    }

    /**
     * Writes getContent back into the bean, so a subclass that overrides getContent changes the
     * text that is shared.
     */
    protected ShareBaseBean getWeiboData() {
        if (data != null) {
            data.setContent(getContent());
        }
        return data;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo client's result arrives as a new intent; doResultIntent sends it to the
        // success, cancel or fail callback.
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onBackPressed() {
        onBack(2);
    }

    /**
     * The call sites use 0 for success, 1 for failure and 2 for cancel. The code is returned under
     * "extra_call_back" with RESULT_OK.
     */
    protected void onBack(int call_code) {
        Intent callIntent = new Intent();
        callIntent.putExtra("extra_call_back", call_code);
        setResult(Activity.RESULT_OK, callIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //没有返回数据时按取消处理
        if (data == null || data.getExtras() == null) {
            isDestory = true;
            onWbShareCancel();
        }
        shareHandler.doResultIntent(data, this);
    }

    @Override
    public void onWbShareSuccess() {
        ShareManager.putTextByKey(hashCode, "微博分享成功");
        onBack(0);
    }

    @Override
    public void onWbShareCancel() {
        onBack(2);
    }

    @Override
    public void onWbShareFail() {
        onBack(1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // True is saved on every save, so an instance recreated from this state skips sharing.
        outState.putBoolean(DEATORYFLAG, true);
        super.onSaveInstanceState(outState);
    }

    /**
     * get image for sina weibo share
     */
    protected Bitmap getWbCompressShareBitmap(Bitmap bitmapFromNet) {
        // Scales so the longer side becomes 150 and keeps the aspect ratio. For 600x300, the
        // scales are 0.25 and 0.5; min 0.25 gives 150x75. Smaller images grow: 100x50 also gives
        // 150x75.
        int maxLength = 150; // 缩放后宽高的最大像素值
        int width = bitmapFromNet.getWidth();// 原图宽
        int height = bitmapFromNet.getHeight();// 原图高
        float scaleWidth = (float) maxLength / width;
        float scaleHeight = (float) maxLength / height;
        float scale = Math.min(scaleWidth, scaleHeight);
        int targetWidth = (int) (width * scale);
        int targerHeight = (int) (height * scale);

        Bitmap resizeBmp = Bitmap.createScaledBitmap(bitmapFromNet, targetWidth, targerHeight, false);
        return resizeBmp;
    }
}
