/*
 * Answers the mini-program's getCommonParams call with a snapshot of app and environment settings.
 * onInvoke builds an MMPParamsBean, whose constructor builds an MMPParam that reads hosts,
 * environment flags, version codes, grey score, update state and WebView version at that moment.
 * The bean then goes back through the callback. Any exception while collecting the values is
 * logged and reported as failure code 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.e;
import com.priratia.xgfe.android.kmall.Defaults;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.common.ApiHostUtils;
import com.priratia.xgfe.android.kmall.common.GreyRandomScore;
import com.priratia.xgfe.android.kmall.component.appupdate.AppUpdateManager;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.WebViewUtils;

/**
 * MMPParam传递公共参数，目前包括url、version等
 */
public class CommonParamsApi implements d<CommonParamsApi.CommonParamsApiFunction> {
    static {
        b.c(8257589557796875293L);
    }
    @Override
    public CommonParamsApiFunction a() {
    	return new CommonParamsApiFunction();
    }
	static class CommonParamsApiFunction extends ApiFunction<Object, MMPParamsBean> {
		
		@Override
        public void onInvoke(String apiName, Object params, final IApiCallback callback) {
			try {
				AppLogger.log("MMP=>getCommonParams");
				// Building the bean runs the MMPParam constructor, so every value is read now, and
				// an exception from any source lands in the catch below.
				MMPParamsBean bean = new MMPParamsBean();
				returnSuccess(bean, callback);
				// Logs the values through MMPParam.toString, falling back to the bean's own string
				// if param is null.
				AppLogger.log("MMP=>getCommonParams MMPParamsBean:{0}", bean.param == null ? bean.toString() : bean.param.toString());
			} catch (Exception error) {
				AppLogger.error(error,"MMP=>getCommonParams onInvoke error");
				// No error detail is added to this message; the exception text only reaches the
				// log above.
				ApiFunction.returnFail(10000, "MMP=>getCommonParams error: ", callback);
			}
        }

		@Override
		public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
			super.onActivityResult(requestCode, data, callback);
		}
	}
    /**
     * 传递给小程序的公共参数
     */
	@Keep public static class MMPParam implements e{
		//切换地址相关——START
		@SerializedName("ENV_HOST")
		public String envHost;
		/**
		 * Gson takes the JSON keys from these SerializedName values, so renaming a Java field does
		 * not change the key the mini-program reads.
		 */
		@SerializedName("WX_MALL_HOST")
		public String wxMallHost;
		@SerializedName("IS_VIRTUAL_URL")
		public boolean isVirtualUrl;
		//切换地址相关——END
		//app基础信息——START
		@SerializedName("VERSION_CODE")
		public int versionCode;
		@SerializedName("API_VERSION_CODE")
		public int apiVersionCode;
		@SerializedName("DEVICE_TYPE")
		public String deviceType;//android ios
		@SerializedName("SWIMLANE")
		public String swimlane;
		@SerializedName("GREY_RANDOM_SCORE")
		public String greyRandomScore;
		@SerializedName("CAN_UPDATE")
		public boolean canUpdate;
		//app基础信息——END
		//webview——START
		@SerializedName("WEBVIEW_VERSION")
		public String webviewVersion;
		//webview——END

		public MMPParam() {
			//切换地址相关
			envHost = ApiHostUtils.getApiHost();
			wxMallHost = ApiHostUtils.getWxHost();
			isVirtualUrl = KMallEnv.getInstance().isEnvVirtual();
			//app基础信息
			versionCode = 40701;
			// versionCode is a fixed literal, while apiVersionCode comes from
			// Defaults.defaultCode, so the two are set independently.
			apiVersionCode = Defaults.defaultCode;
			deviceType = "android";
			swimlane = KMallEnv.getInstance().getSwimLine();
			// String.valueOf turns the score into text, so the JSON carries it as a string rather
			// than a number.
			greyRandomScore = String.valueOf(GreyRandomScore.getInstance().getGreyRandomScore());
			// canUpdate is whatever getUpgrading() reports when the object is built.
			canUpdate = AppUpdateManager.getInstance().getUpgrading();
			//webview版本
			webviewVersion = WebViewUtils.getWebViewVersion(KmallApplication.getContext());
		}

		@Override
		public String toString() {
			return "MMPParam{" +
					"envHost='" + envHost + '\'' +
					", wxMallHost='" + wxMallHost + '\'' +
					", isVirtualUrl=" + isVirtualUrl +
					", versionCode=" + versionCode +
					", apiVersionCode=" + apiVersionCode +
					", deviceType='" + deviceType + '\'' +
					", swimlane='" + swimlane + '\'' +
					", greyRandomScore='" + greyRandomScore + '\'' +
					", canUpdate=" + canUpdate +
					", webviewVersion='" + webviewVersion + '\'' +
					'}';
		}
	}
	/**
	 * The constructor always fills param, so the reply puts every value under the bean's param
	 * field.
	 */
	@Keep static class MMPParamsBean implements e {
		public MMPParam param;
		public MMPParamsBean() {
			param = new MMPParam();
		}
	}
}
