/*
 * Hosts a WebView in a fragment, configures it, wires a JsBridge to its client and lets callers
 * register interceptors that can stop a navigation. A loadUrl or postUrl that arrives before the
 * view exists is recorded in url, postData and pendingLoadType, and initViews replays it once
 * onViewCreated runs. The WebChromeClient drives the progress bar and the title listener.
 * InterceptingWebViewClient reports page events, shows the error view for the older error
 * callback, and cancels SSL errors unless AppConfig.isDebug is set. It asks every interceptor
 * about each navigation that the base client does not handle.
 */
package com.priratia.xgfe.android.kmall.common.webview;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.priratia.xgfe.android.kmall.AppConfig;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.BaseFragment;
import com.priratia.xgfe.android.service.jsbridge.BridgeWebViewClient;
import com.priratia.xgfe.android.service.jsbridge.JsBridge;

import java.util.LinkedList;
import java.util.List;

public class InterceptionWebFragment extends BaseFragment {

	WebView webView;
	JsBridge jsBridge;

	/**
	 * Only one deferred load is kept: a later loadUrl or postUrl before the view exists replaces
	 * the earlier url and type.
	 */
	private static final int PENDING_NOT_LOAD = 0;
	private static final int PENDING_LOAD_URL = 1;
	private static final int PENDING_POST_URL = 2;
	int pendingLoadType = PENDING_NOT_LOAD;
	String url;

	/**
	 * Set only by postUrl and never cleared, so it still holds the last body after a replay.
	 */
	byte[] postData;

	PageEventListener pageListener;
	WebViewReadyListener webViewReadyListener;
	View.OnClickListener retryClickListener;
	View errorView;
	Button retryButton;
	ProgressBar progressBar;
	TitleListener titleListener;

	public interface TitleListener {
		void onTitleReceived(String title);
	}

	public interface WebViewReadyListener {
		void onWebViewReady(WebView webView);
	}

	public interface PageEventListener {
		void onReceivedError(WebView webView, String failingUrl);
		void onPageFinished(WebView webView, String url);
	}

	public void setWebViewReadyListener(WebViewReadyListener listener) {
		webViewReadyListener = listener;
	}

	public void setRetryClickListener(View.OnClickListener listener) {
		retryClickListener = listener;
		// The listener is only stored, and the handler installed in initViews invokes it.
	}

	public void setPageListener(PageEventListener listener) {
		pageListener = listener;
	}

	public void setTitleListener(TitleListener listener) {
		titleListener = listener;
	}

	/**
	 * Checked in insertion order; duplicates are not filtered, so an interceptor added twice is
	 * asked twice.
	 */
	List<WebViewInterceptor> interceptors = new LinkedList<>();

	/**
	 * Returns null until initViews has run, because the bridge is built from the web view client
	 * there.
	 */
	public JsBridge getJsBridge() {
		return jsBridge;
	}

	/**
	 * Before onViewCreated, webView is null, so the url is stored and the load waits for
	 * initViews; afterwards the page loads at once.
	 */
	public void loadUrl(String url) {
		this.url = url;
		if (webView != null) {
			webView.loadUrl(url);
		} else {
			pendingLoadType = PENDING_LOAD_URL;
		}
	}

	/**
	 * Follows the same rule as loadUrl, but the body is also stored so the replay can post it.
	 */
	public void postUrl(String url, byte[] postData) {
		this.url = url;
		this.postData = postData;
		if (webView != null) {
			webView.postUrl(url, postData);
		} else {
			pendingLoadType = PENDING_POST_URL;
		}
	}

	public void addInterceptor(WebViewInterceptor webViewInterceptor) {
		interceptors.add(webViewInterceptor);
	}

	/**
	 * Returns null before onViewCreated has run.
	 */
	public WebView getWebView() {
		return webView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_interception_web_view;
	}

	/**
	 * Settings and both clients are installed before any pending load is replayed, and the ready
	 * listener runs last, after that load has started.
	 */
	private void initViews(View view) {
		errorView = view.findViewById(R.id.errorHandler);
		retryButton = view.findViewById(R.id.btnRetry);
		// The button does not reload anything itself: it calls the caller's listener and then
		// hides the error view.
		retryButton.setOnClickListener(v -> {
			if (retryClickListener != null) {
				retryClickListener.onClick(v);
			}
			errorView.setVisibility(View.GONE);
		});
		progressBar = view.findViewById(R.id.pbLoadingProgress);
		// Matches the 0 to 100 range that onProgressChanged reports.
		progressBar.setMax(100);
		webView = view.findViewById(R.id.activity_interception_web_view_safewebview);
		// These three JavaScript interfaces are removed only on API levels 11 through 16.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		// configureSettings reads the context from the webView field, so that field must be
		// assigned first.
		configureSettings(webView.getSettings());
		BridgeWebViewClient client = createWebViewClient();
		webView.setWebViewClient(client);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progressBar.setProgress(newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (titleListener != null) {
					titleListener.onTitleReceived(title);
				}
			}
		});
		// The bridge is built on the same client instance that was just set on the WebView.
		jsBridge = new JsBridge(client);

		// replay a load requested before the view was created
		int pendingType = pendingLoadType;
		// The flag is reset before the replay, so loadUrl and postUrl now see a non-null webView
		// and load directly instead of deferring again.
		pendingLoadType = PENDING_NOT_LOAD;
		if(pendingType == PENDING_LOAD_URL) {
			loadUrl(url);
		}
		else if (pendingType == PENDING_POST_URL) {
			postUrl(url, postData);
		}

		if (webViewReadyListener != null) {
			webViewReadyListener.onWebViewReady(webView);
		}
	}

	private void configureSettings(WebSettings webSettings) {
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Below KitKat, the database path is set to a file in the app's database directory.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			final String database = webView.getContext().getDatabasePath("KlMallWVDB").getAbsolutePath();
			webSettings.setDatabasePath(database);
		}
		webSettings.setUserAgentString(String.format("%s KLMall/%s", webSettings.getUserAgentString(), "2.0.2.1"));
		// Mixed-content modes exist only from Lollipop onwards.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}

	private BridgeWebViewClient createWebViewClient() {
		return new InterceptingWebViewClient(webView);
	}

	/**
	 * Returns true if any interceptor returns true; an empty list gives false. Each interceptor is
	 * called even after a true, because its call sits left of the ||: [false, true, false] gives
	 * true with all three called.
	 */
	private boolean shouldIntercept(String url) {
		boolean result = false;
		if (!interceptors.isEmpty()) {
			for (WebViewInterceptor interceptor : interceptors) {
				result = interceptor.shouldIntercepted(url) || result;
			}
		}
		return result;
	}

	private class InterceptingWebViewClient extends BridgeWebViewClient {

		public InterceptingWebViewClient(WebView webView) {
			super(webView);
		}

		/**
		 * The four-argument callback shows the error view and replaces the page with about:blank
		 * before notifying the listener. The request-based overload below only notifies.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			errorView.setVisibility(View.VISIBLE);
			view.loadUrl("about:blank");
			if (pageListener != null) {
				pageListener.onReceivedError(view, failingUrl);
			}
		}

		@Override
		public void onReceivedError(WebView webView, WebResourceRequest request,
			WebResourceError error) {
			super.onReceivedError(webView, request, error);
			if (pageListener != null) {
				pageListener.onReceivedError(webView, request.getUrl().toString());
			}
		}

		/**
		 * In debug builds the base handling runs; in other builds any SSL error cancels the load.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			if (AppConfig.isDebug) {
				super.onReceivedSslError(view, handler, error);
			}
			else {
				handler.cancel();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The base client gets the url first; interceptors are asked only when it declines,
			// and a null url is never intercepted.
			boolean handled = super.shouldOverrideUrlLoading(view, url);
			if (handled) {
				// the base client handled it, don't handle it in our class
				return true;
			}
			if(url != null) {
				if (InterceptionWebFragment.this.shouldIntercept(url)) {
					// we intercepted the url, stop event propagation
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			boolean handled = super.shouldOverrideUrlLoading(view, request);
			if (handled) {
				// the base client handled it, don't handle it in our class
				return true;
			}
			// The request-based path asks interceptors only on Lollipop or later, and earlier
			// levels return false here.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (request != null && request.getUrl() != null) {
					if (InterceptionWebFragment.this.shouldIntercept(request.getUrl().toString())) {
						// we intercepted the url, stop event propagation
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * The base client finishes its own handling before the listener is told.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (pageListener != null) {
				pageListener.onPageFinished(view, url);
			}
		}
	}
}
