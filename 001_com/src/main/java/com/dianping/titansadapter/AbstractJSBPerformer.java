// Stand-in for the web container SDK's bridge performer base (outside code, not served; here because it names the program's
// models): the app answers these bridge methods; those it leaves alone answer that they are not implemented.
package com.dianping.titansadapter;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titansmodel.TTBind;
import com.dianping.titansmodel.TTCityInfo;
import com.dianping.titansmodel.TTDownloadImage;
import com.dianping.titansmodel.TTFingerprint;
import com.dianping.titansmodel.TTPay;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.TTUploadPhoto;
import com.dianping.titansmodel.TTUserInfo;
import com.dianping.titansmodel.apimodel.BindTitans;
import com.dianping.titansmodel.apimodel.DownloadImageTitans;
import com.dianping.titansmodel.apimodel.GetFingerprintTitans;
import com.dianping.titansmodel.apimodel.PayTitans;
import com.dianping.titansmodel.apimodel.PlayVoiceTitans;
import com.dianping.titansmodel.apimodel.ShareTitans;
import com.dianping.titansmodel.apimodel.UploadPhotoTitans;

import org.json.JSONObject;

public abstract class AbstractJSBPerformer {

    /**
     * Error text that the default answers below put in a result's errorMsg, telling the page that
     * the app does not handle the method.
     */
    public static final String NOT_IMPLEMENTED = "ERR_NOT_IMPLEMENTED";

    /**
     * Subclasses must implement each of the nine abstract methods; the delegate passed in is the
     * way the outcome goes back to the calling page.
     */
    public abstract void getCityInfo(IJSHandlerDelegate<TTCityInfo> delegate);

    public abstract void share(ShareTitans titans, IJSHandlerDelegate<TTShare> delegate);

    public abstract void pay(PayTitans titans, IJSHandlerDelegate<TTPay> delegate);

    public abstract void bind(BindTitans titans, IJSHandlerDelegate<TTBind> delegate);

    public abstract void getUserInfo(IJSHandlerDelegate<TTUserInfo> delegate);

    public abstract void getFingerprint(GetFingerprintTitans titans, IJSHandlerDelegate<TTFingerprint> delegate);

    public abstract void login(IJSHandlerDelegate<TTResult> delegate);

    public abstract void logout(IJSHandlerDelegate<TTResult> delegate);

    public abstract void uploadPhoto(UploadPhotoTitans titans, IJSHandlerDelegate<TTUploadPhoto> delegate);

    /**
     * Whether the app answers the common bridge method with this number itself.
     */
    public boolean isCommonSupported(int method) {
        // Defaults to false, so no common method is claimed unless a subclass overrides this.
        return false;
    }

    /**
     * Does nothing by default: the delegate is neither succeeded nor failed, so without an
     * override the call gets no answer from here.
     */
    public void getLocation(JSONObject args, IJSHandlerDelegate<JsBridgeResult> delegate) {
    }

    /**
     * Fails at once with NOT_IMPLEMENTED as errorMsg; a subclass that supports image download
     * overrides this.
     */
    public void downloadImage(DownloadImageTitans titans, IJSHandlerDelegate<TTDownloadImage> delegate) {
        TTDownloadImage result = new TTDownloadImage();
        result.errorMsg = NOT_IMPLEMENTED;
        delegate.failCallback(result);
    }

    /**
     * Same default answer as downloadImage, carried in a plain TTResult.
     */
    public void playVoice(PlayVoiceTitans titans, IJSHandlerDelegate<TTResult> delegate) {
        TTResult result = new TTResult();
        result.errorMsg = NOT_IMPLEMENTED;
        delegate.failCallback(result);
    }
}
