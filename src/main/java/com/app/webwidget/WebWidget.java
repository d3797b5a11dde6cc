/*
 * Hosts a WebView inside a widget: it configures the view, loads a form's URL with an extra
 * user-agent header, and routes page events to a host view and a presenter. The expected order is
 * setWidgetView to bind the host, then onCreateContent to read the form and build the view, then
 * addViewAction to attach the clients, then onAfterCreate to load the first URL. The clients keep
 * the shared fields currentUrl, progressBar and the two pending file-upload callbacks up to date.
 * The file callbacks are filled by the chrome client and emptied by deliverFileResult or
 * resetFileCallbacks. A receiver registered in setup lets broadcasts load a new URL or tell page
 * script that a payment was cancelled, and onDestroy undoes both the view and the registration.
 */
package com.app.webwidget;

import app.base.BasePresenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import app.api.ServiceLocator;

import broadcast.ReceiverRegistry;

import com.app.model.RuntimeData;
import com.app.model.form.WebForm;
import com.app.model.net.RequestDataCallback;
import com.app.util.MLog;
import com.app.util.Util;
import com.app.widget.CoreWidget;
import com.yuanfen.widget.webwidget.R;

import download.DownloadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.mvp.BaseView;

public class WebWidget extends CoreWidget {

	/**
	 * Single-Uri upload callback stored by the openFileChooser overloads; deliverFileResult
	 * answers it only when uploadMessageArray is null, then clears it.
	 */
	public ValueCallback<Uri> uploadMessage;
	/**
	 * Multi-Uri callback stored by onShowFileChooser; it takes priority over uploadMessage when
	 * results are delivered.
	 */
	public ValueCallback<Uri[]> uploadMessageArray;


	private class PayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A load broadcast carries a form whose URL replaces the current page, through loadUrl
			// so the extra headers are sent; a null form or an empty URL is ignored.
			if (action.equals("action.com.google.web.load")) {
				WebForm webForm = (WebForm) ServiceLocator.getInstance().readIntentValue(intent);
				if (webForm != null) {
					MLog.i("ansen", "支付成功 url:" + webForm.getUrl());
					if(!TextUtils.isEmpty(webForm.getUrl())){
						loadUrl(webForm.getUrl());
					}
				}
			} else if (action.equals("action.pay.cancel")) {
			     // 支付取消 通知JS
				MLog.i("ansen", "支付取消");
				// A cancel broadcast runs the page's own paymentCancel() function without leaving
				// the page.
				webView.loadUrl("javascript:paymentCancel()");

			}

		}

	}

	public WebForm form = null;
	public String packageName;

	public ProgressBar progressBar = null;
	/**
	 * Only valid between onCreateContent and onDestroy, which sets it to null; most methods
	 * dereference it without a check.
	 */
	public CustomWebView webView = null;
	public WebWidgetHost host = null;

	public WebWidgetPresenter presenter = null;

	/**
	 * When false, the clients never touch the progress bar, so its visibility stays as the layout
	 * left it.
	 */
	public boolean showProgress = false;

	/**
	 * Replaced in setup only when a non-empty name is given; it must be set before onCreateContent
	 * registers the presenter's interface under it.
	 */
	public String jsInterfaceName = "JsCallback";
	/**
	 * Copied from the form in onCreateContent; while false, onKeyDown never navigates back.
	 */
	public boolean needBackCheck = false;

	/**
	 * Written by onPageStarted and shouldOverrideUrlLoading, so it can hold a URL that was
	 * intercepted and never loaded.
	 */
	public String currentUrl = "";

	public PayResultReceiver payReceiver = null;
	
	/**
	 * Filled with the X-UserAgent entry in onCreateContent and sent by loadUrl and loadFormUrl,
	 * but not by loadUrlWhenReady.
	 */
	public Map<String, String> extraHeaders = new HashMap<String, String>();

	/**
	 * Read once in the next onPageFinished, which clears the history and sets it back to false.
	 */
	public boolean needsClearHistory = false;

    /**
     * True until the first onResume, and set true again by onNewIntentHandled, so the resume that
     * follows a new intent skips the refresh reload.
     */
    public boolean isFirstIn = true;
	
	public WebWidget(Context context) {
		this(context, null);
	}

	public WebWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WebWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	// 主动调用的方法区
	/**
	 * 主要用于从新的form的打开webview时,重新load新的url
	 */
	public final void loadFormUrl() {
		// With no form or an empty URL there is nothing to show, so the host is asked to finish
		// instead.
		if (form != null && !TextUtils.isEmpty(form.getUrl())) {
			if (!TextUtils.isEmpty(form.getTitle())) {
				host.title(form.getTitle());
			}
			MLog.i("ansen","新的url:" + form.getUrl());
			webView.loadUrl(form.getUrl(), extraHeaders);
		} else {
			host.onFinish();
		}
	}

	/**
	 * 显示Chooser选择文件类型
	 */
	public final void showChooser() {

		FileChooserDialog dialog = new FileChooserDialog(getContext(), new FileChooserDialog.ChooserListener() {

			@Override
			public void onChooserResult(boolean selected) {
				// Only a dismissal without a choice answers the pending callbacks with null;
				// choosing video or image leaves them open for deliverFileResult.
				if (!selected) {
					WebWidget.this.resetFileCallbacks();
				}
			}

			@Override
			public void onChooseVideo() {
				WebWidget.this.fetchVideos();
			}

			@Override
			public void onChooseImage() {
				WebWidget.this.chooseImage();
			}
		});
		dialog.show();

	}

	public void clearAppCache(Context context) {
		// Passing the current time as the cutoff means every cached file modified before this call
		// is a deletion candidate.
		clearCacheOlderThan(context.getCacheDir(), System.currentTimeMillis());
	}

	/**
	 * 对webView添加JS相关的接口
	 * 
	 * @param jsInterface
	 *            控制JS行为的接口
	 * @param interfaceName
	 *            接口名称
	 */
	public void addJsInterface(Object jsInterface, String interfaceName) {
		// Null or empty arguments are ignored silently rather than passed to the WebView.
		if (interfaceName == null || jsInterface == null || interfaceName.isEmpty()) {
			return;
		}
		webView.addJavascriptInterface(jsInterface, interfaceName);
	}

	public final void resetFileCallbacks() {
		// Each pending callback is answered with null before being dropped, so the page's file
		// request ends with no result.
		if (uploadMessage != null) {
			uploadMessage.onReceiveValue(null);
			uploadMessage = null;
		}
		if (uploadMessageArray != null) {
			uploadMessageArray.onReceiveValue(null);
			uploadMessageArray = null;
		}

	}

	public void reload() {
		// Reloads through loadUrl, so the extra headers are sent again; an empty currentUrl does
		// nothing.
		loadUrl(currentUrl);
	}

	public void setup(BaseView view, String jsName, boolean showProgress) {
		this.showProgress = showProgress;
		if (!TextUtils.isEmpty(jsName)) {
			jsInterfaceName = jsName;
		}
		start(view);
		// The receiver is created and registered only here, and onDestroy unregisters it only when
		// it exists.
		this.payReceiver = new PayResultReceiver();
		ReceiverRegistry broadcastManger = ReceiverRegistry.getInstance(getContext());
		IntentFilter it = new IntentFilter();
		it.addAction("action.com.google.web.load");
		it.addAction("action.pay.cancel");
		broadcastManger.register(payReceiver, it);
	}

	public void openDefaultChooser() {
		this.selectFileType(null);
	}

	public void selectFileType(List<String> acceptList) {

		if (acceptList == null) {
			this.chooseImage();
		} else {

			if (acceptList.contains("image/*,video/*") || (acceptList.contains("image/*") && acceptList.contains("video/*"))) {
				this.showChooser();
			} else {
				if (acceptList.contains("video/*")) {
					this.fetchVideos();
				} else {
					this.chooseImage();
				}
			}
		}

	}

	public void onNewIntentHandled() {
		MLog.d("shizhe", " onNewIntent ");
          isFirstIn = true;
		// The host's form is re-read because a new intent may carry a different URL and title.
		this.form = host.getForm();
		loadFormUrl();
	}


	@Override
	public void addViewAction() {
		// The chrome client handles dialogs, progress, title and file choosing, while the view
		// client tracks URLs and load results.
		webView.setWebChromeClient(new NativeWebChromeClient());
		webView.setWebViewClient(new NativeWebViewClient());
		webView.setDownloadListener(new DownloadHandler());
	}

	public void chooseImage() {

		// The host supplies picked file paths asynchronously, and the callback turns them into
		// URIs for the waiting upload callback.
		host.getFile(new RequestDataCallback<List<String>>() {

			@Override
			public void dataCallback(List<String> object) {
				super.dataCallback(object);
				deliverFileResult(object, "image");
			}

		}, "image");

	}

	public final void deliverFileResult(List<String> data, String type) {
		// Does nothing when no upload is pending; otherwise exactly one pending callback is
		// answered, the array one first, and then cleared.
		if (uploadMessage != null || uploadMessageArray != null) {
			Uri[] uris = null;
			if (data != null && data.size() > 0) {
				uris = new Uri[data.size()];
				boolean flag = true;
				try {
					// A video passes on only its first path as a content URI; a null URI from
					// getFileUri means failure.
					if ("video".equals(type)) {
						uris[0] = getFileUri(data.get(0));
						if (uris[0] == null) {
							flag = false;
						}
					} else {
						// Starts as failure so that an exception from insertImage leaves flag
						// false and null is delivered.
						flag = false;
						List<Uri> inserted = new ArrayList<>();
						for (int i = 0; i < data.size(); i++) {
							String url = MediaStore.Images.Media.insertImage(RuntimeData.getInstance().getContext().getContentResolver(),
									data.get(i), null, null);
							if (url != null) {
								inserted.add(Uri.parse(url));
							}
						}
						// Only the images the media store took are passed on; WebView reads every entry.
						uris = inserted.toArray(new Uri[0]);
						// For example three paths with one rejected by the media store give two
						// URIs and success; zero accepted gives failure.
						flag = uris.length > 0;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// A failed conversion answers with null rather than keeping the callback, since
				// the page waits for exactly one answer.
				if (!(uris.length > 0 && flag)) {
					if (uploadMessageArray != null) {
						uploadMessageArray.onReceiveValue(null);
						uploadMessageArray = null;
					} else {
						uploadMessage.onReceiveValue(null);
						uploadMessage = null;
					}
					return;
				} else {
					if (uploadMessageArray != null) {
						uploadMessageArray.onReceiveValue(uris);
						uploadMessageArray = null;
					} else {
						uploadMessage.onReceiveValue(uris[0]);
						uploadMessage = null;
					}
					return;
				}
			} else {
				// A null or empty path list counts as cancelled and is answered with null.
				if (uploadMessageArray != null) {
					uploadMessageArray.onReceiveValue(null);
					uploadMessageArray = null;
				} else {
					uploadMessage.onReceiveValue(null);
					uploadMessage = null;
				}
				return;
			}
		}
	}

	/**
	 * 获取当前webView显示的内容，生成Bitmap
	 */
	public Bitmap getBitmap() {
		// On Lollipop and later this switch is set before capturing, so the drawing is not limited
		// to the visible part of the page.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			WebView.enableSlowWholeDocumentDraw();
		}
		webView.setDrawingCacheEnabled(true);
		webView.buildDrawingCache();
		// Returns the view's drawing cache, which stays enabled after this call.
		return webView.getDrawingCache();
	}

	/**
	 * 获取当前webView的url
	 */
	public String getCurrUrl() {
		return this.currentUrl;
	}

	@Override
	public BasePresenter getPresenter() {
		if (presenter == null) {
			// Created lazily; onCreateContent and the view client rely on this instance existing
			// before they use it.
			presenter = new WebWidgetPresenter();
		}
		return presenter;
	}

	/**
	 * 加载指定的url
	 */
	public void loadUrl(String url) {

		// Empty URLs are skipped so a blank value never replaces the current page.
		if (!TextUtils.isEmpty(url)) {
			MLog.d("shizhe", "loadUrl -- " + url);
			webView.loadUrl(url, extraHeaders);
		}
	}

	/**
	 * 如果webView加载好，才会加载
	 */
	public void loadUrlWhenReady(String url) {
		// Relies on onPageFinished hiding the bar; while a page is loading the host shows a toast
		// instead of loading.
		if (progressBar.getVisibility() == View.GONE) {
			webView.loadUrl(url);
		} else {
			host.showToast(R.string.webview_not_load_finish);
		}

	}

	@Override
	public void onAfterCreate() {
		// The first load waits until onCreateContent has built the view and read the form.
		loadFormUrl();
	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void onCreateContent() {
		// The header value is derived from the app configuration once and reused for every
		// header-carrying load.
		extraHeaders.put("X-UserAgent", Util.getUserAgent(RuntimeData.getInstance().getAppConfig()));
		this.form = host.getForm();
	    loadLayout(R.layout.web_widget);
		progressBar = findViewById(R.id.pgb_web_widget_load);
		webView = ((CustomWebView) findViewById(R.id.cwebview_main));
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setSoundEffectsEnabled(true);
		webView.setNetworkAvailable(true); // 设置有 网
		// Presenter must already exist here, as getPresenter creates it; the name comes from
		// jsInterfaceName as set in setup.
		webView.addJavascriptInterface(presenter.getJsInterface(), jsInterfaceName);

		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);

		webSettings.setDomStorageEnabled(true);
		// The application cache is capped at 8388608 bytes, which is 8 MiB, and stored in the app
		// cache directory.
		webSettings.setAppCacheMaxSize(8388608);
		webSettings.setAppCachePath(RuntimeData.getInstance().getContext().getCacheDir().getAbsolutePath());
		webSettings.setAppCacheEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		// 清楚密码
		webSettings.setSavePassword(false);
		webSettings.setGeolocationEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 对form的一些特殊设置
		if (form != null) {
			// 对webView的cache的设置
			if (!form.isUserCache()) {
				// Without caching permission from the form, every load goes to the network.
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
			// add for cache
			if (form.isClearCache()) {
				// Deletes cached files before the first load when the form asks for it.
				clearAppCache(getContext());
			}

			needBackCheck = form.isCheckBack();
			// The form may register its own script interfaces on the same view.
			form.addJavascriptInterface(webView);
		}

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// Lollipop and later block mixed content by default; compatibility mode loads some
			// insecure subresources on secure pages.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		 // getFileUri builds the FileProvider authority from this value, so it must run after this
		 // line.
		 packageName = getContext().getPackageName();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		removeAllViews();
		if (webView != null) {
			// The view is detached from its parent before destroy so no layout still holds the
			// destroyed WebView.
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
		if(payReceiver != null){
			ReceiverRegistry.getInstance(getContext()).unregister(payReceiver);
		}
		// Fields are nulled so the widget no longer references the view, host or presenter after
		// destruction.
		this.form = null;
		this.progressBar = null;
		this.webView = null;
		this.host = null;
		this.presenter = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		MLog.i("ansen", "onKeyDown canGoBack:" + webView.canGoBack());
		boolean openrate = false;
		// Only the back key with history takes this branch; any other key or an empty history
		// reports status 1 to the host.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {

			MLog.i("ansen", "checkBack:" + needBackCheck + " 当前url:" + this.currentUrl);
			boolean canBack = false;
			// canBack stays false unless back checking is on and the router does not block the
			// current URL.
			if (needBackCheck) {
				canBack = !presenter.getAppController().getRouter().isBackBlocked(this.currentUrl);
			}
			Object result = presenter.getAppController().getTempData("sdk_result", true);
			// 第三方SDK返回成功时不回退
			if (TextUtils.isEmpty((String) result) || !((String) result).equals("success")) {
				openrate = canBack;
			}

			String originalUrl = webView.copyBackForwardList().getCurrentItem().getOriginalUrl();
			MLog.d("shizhe", "currUrl " + currentUrl);
			MLog.d("shizhe", "originalUrl " + originalUrl);

			// Returning true tells the caller the back press was consumed by WebView navigation.
			if (openrate) {
				webView.goBack();
			}
			host.onWebViewStatus(2);
		} else {
			host.onWebViewStatus(1);
		}
		return openrate;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a URL containing refresh=1 reloads on return, and never on the first resume.
		if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("refresh=1") && !isFirstIn ) {
			MLog.d("shizhe", " currUrl.contains " + currentUrl.contains("refresh=1") + " isFirstIn " + isFirstIn);
			reload();
		}
		// Any upload still pending when the widget resumes is answered with null.
		resetFileCallbacks();
         isFirstIn = false;
	}

	public final void fetchVideos() {

		// Same flow as chooseImage, but deliverFileResult takes the video branch and uses only the
		// first path.
		host.getFile(new RequestDataCallback<List<String>>() {

			@Override
			public void dataCallback(List<String> object) {
				super.dataCallback(object);
				deliverFileResult(object, "video");
			}

		}, "video");

	}

	public final int clearCacheOlderThan(File file, long time) {
		int i = 0;
		// A null path or a plain file returns 0 without deleting anything.
		if (file != null && file.isDirectory()) {
			try {
				File[] files = file.listFiles();
				int j = files.length;
				int k = 0;
				while (true) {
					if (k >= j)
						return i;
					File cacheFile = files[k];
					// Children are cleared first, so a directory counts toward the total only if
					// it ends up empty, since deleting a non-empty directory fails.
					if (cacheFile.isDirectory())
						i += clearCacheOlderThan(cacheFile, time);
					// Example: a folder with two old files and a subfolder holding one old file
					// returns 1 from the recursion, plus 2 for the files and 1 for the emptied
					// subfolder, giving 4.
					if ((cacheFile.lastModified() < time) && (cacheFile.delete()))
						i++;
					k++;
				}
			} catch (Exception e) {
				// A failure partway, such as listFiles returning null, is logged and the count
				// gathered so far is returned.
				e.printStackTrace();
			}

		}
		return i;
	}

	public Uri getFileUri(String path) {
		File file = new File(path);
		Uri fileUri = null;
		// From Nougat on, a file URI cannot be handed to other apps, so a FileProvider content URI
		// is built instead; any failure yields null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				fileUri = FileProvider.getUriForFile(getActivity(), packageName + ".fileprovider", file);
			} catch (Exception e) {
				e.printStackTrace();
				fileUri = null;
			}

		} else {
			fileUri = Uri.fromFile(file);
		}
		return fileUri;
	}

	/**
	 * set the text size of webView. there're five states:SMALLEST,SMALLER,NORMAL,LARGER,LARGEST
	 */
	public void setTextSize(WebSettings.TextSize textSize) {
		webView.getSettings().setTextSize(textSize);
	}

	@Override
	public void setWidgetView(BaseView view) {
		// The host must implement WebWidgetHost; any other view type fails this cast.
		this.host = (WebWidgetHost) view;
	}

	/**
	 * 下载处理器
	 */
	class DownloadHandler implements DownloadListener {
		/**
		 * webView在支持文件下载的情况下，一旦检测到下载
		 * url，则回调此方法，由外部程序根据下载url开启下载任务
		 */
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			if (MLog.debug) {
				System.out.println("url= " + url);
				System.out.println("userAgent= " + userAgent);
				System.out.println("contentDisposition= " + contentDisposition);
				System.out.println("mimetype= " + mimetype);
				System.out.println("contentLength= " + contentLength);
			}
			// Every download URL starts a download task with visible progress; the other
			// parameters are only printed in debug builds.
			DownloadTask.create().setUrl(url).setShowProgress(true).start(false);
		}
	}

	class NativeWebChromeClient extends WebChromeClient {

		private NativeWebChromeClient() {
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

			// Console messages are logged only in debug builds and then passed to the default
			// handling.
			if (MLog.debug) {

				MLog.i("console", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());

			}

			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			MLog.d("ansen","获得经纬度" + origin);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage(origin + " 请求获取您的位置");
			builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The third argument is false, so the choice applies to this request only and
					// is not remembered.
					callback.invoke(origin, true, false);
				}
			});
			builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.invoke(origin, false, false);
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// Dismissing the dialog counts as a refusal, so the callback is answered on
					// every path.
					callback.invoke(origin, false, false);
				}
			});
			builder.create().show();
		}

		// 以下三个方法是处理JS交互用到的对话框，需要返回一个 boolean 值，如果是 false，系统会弹出一个默认的dialog显示提示信息，
		// 如果返回 true，就需要我们自己定义这个对话框(java的对话框就行)
		/**
		 * 处理alert弹出框
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
				// The dialog is informational only; the result is confirmed right after showing
				// it, so script continues without waiting.
				builder.setMessage(message).setPositiveButton("确定", null);
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (MLog.debug) {
							MLog.d("onJsAlert", "keyCode==" + keyCode + "event=" + event);
						}
						// Every key, including back, is consumed, and with setCancelable(false)
						// only the button closes the dialog.
						return true;
					}
				});
				builder.setCancelable(false);
				builder.create().show();
				result.confirm();
				return true;
			} catch (Exception e) {
				if (MLog.debug) {
					MLog.e(getClass().getName(), e.getMessage());
				}
				return true;
			}
		}

		/**
		 * 处理confirm弹出框（js来的确定、取消）
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setMessage(message);
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Each path through the dialog ends in exactly one confirm or cancel, which
					// releases the waiting script.
					result.confirm();
				}
			});
			b.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			b.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			b.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (MLog.debug) {
						MLog.d("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
					}
					// Consuming every key means the buttons decide the result.
					return true;
				}
			});
			b.create().show();
			return true;
		}

		/**
		 * 处理prompt输入框
		 */
		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {

			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setMessage(message);
			final EditText et = new EditText(view.getContext());
			et.setSingleLine();
			// 设置EditView内的默认值
			et.setText(defaultValue);
			builder.setView(et);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The prompt returns whatever text is in the field, starting from the page's
					// default value.
					result.confirm(et.getText().toString());
				}
			});
			builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (MLog.debug) {
						MLog.d("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
					}
					return true;
				}
			});
			builder.create().show();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress runs 0 to 100 and is applied only when the progress bar is in use.
			if (showProgress && progressBar != null) {
				progressBar.setProgress(newProgress);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (form != null && form.isAllowSetTitle()) {
				// A title starting with http, such as a bare URL, is replaced by a loading text
				// instead of being shown.
				if(title.startsWith("http")) {
					host.title("正在加载...");
				} else {
					host.title(title);
				}
			}
		}

		@Override
		public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
			super.onReceivedTouchIconUrl(view, url, precomposed);
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			// Returning true means this widget owns the callback and must answer it once, through
			// deliverFileResult or resetFileCallbacks.
			uploadMessageArray = filePathCallback;
			String[] acceptTypes = fileChooserParams.getAcceptTypes();
			for (int i = 0; i < acceptTypes.length; i++) {
				MLog.d("songjun", "acceptTypes:" + acceptTypes[i]);
			}

			// The page's accept types decide between image, video or the combined chooser.
			selectFileType(Arrays.asList(acceptTypes));
			return true;
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			// This overload takes a single-Uri callback and always opens the image picker,
			// whatever the page accepts.
			uploadMessage = uploadMsg;
			openDefaultChooser();
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

			uploadMessage = uploadMsg;
			openDefaultChooser();
			MLog.d("songjun", "acceptType:" + acceptType);
		}

	}

	class NativeWebViewClient extends WebViewClient {
		/**
		 * Last URL reported by onPageFinished, used to skip repeated finish events for the same
		 * URL.
		 */
		public String previousUrl = "";

		/**
		 * Set by onPageStarted only while previousUrl is empty, so it is the URL of the first page
		 * loaded through this client.
		 */
		public String startUrl = "";
		/**
		 * Cleared by onReceivedError and reset to true after the next distinct finish is reported
		 * to the host.
		 */
		public boolean isLoadSuccess = true;

		private NativeWebViewClient() {
		}

		@Override
		public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
			if (MLog.debug) {
				MLog.e("NativeWebViewClient onFormResubmission", "");
			}
			super.onFormResubmission(webView, dontResend, resend);
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			MLog.i("webview", "onPageFinished: " + url);
			if (showProgress && progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			// History is cleared after a page has loaded so that page becomes the only entry.
			if (needsClearHistory) {
				WebWidget.this.webView.clearHistory();
				needsClearHistory = false;
			}
			MLog.d("shizhe", "paramString " + url);
			if (previousUrl == null) {
				previousUrl = "";
			}
			// A second finish for the same URL skips the presenter, host and form callbacks; the
			// host learns whether this page is the start page and whether it loaded without error.
			if (!previousUrl.equals(url)) {
				if (presenter == null) {
					getPresenter();
				}
				presenter.getJsInterface().onPageFinished(url);
				if (host != null) {
					host.onPageFinish(webView, this.isStartUrlCurrent(), this.isLoadSuccess);
				}
				isLoadSuccess = true;
				if (form != null) {
					form.evaluateJavascript(WebWidget.this.webView);
				}
			}
			previousUrl = url;
			super.onPageFinished(webView, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The bar is shown at each page start and hidden in onPageFinished, which
			// loadUrlWhenReady relies on.
			if (showProgress && progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			MLog.i("shizhe", "请求: " + url);
			currentUrl = url;
			if (TextUtils.isEmpty(previousUrl)) {
				startUrl = url;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			MLog.i("webview", "<<<<<<<<onReceivedError>>>>>> errorCode=" + errorCode + " description=" + description + " failingUrl=" + failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The flag is reported with the next distinct page finish, and the host is told now
			// whether the start page failed.
			isLoadSuccess = false;
			host.webError(view, isStartUrlCurrent());

		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
			MLog.e("webview", "onReceivedHttpAuthRequest ");
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Every SSL error cancels the load; nothing is shown to the user beyond the log.
			handler.cancel();
			MLog.e("webview", "onReceivedSslError " + error);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			currentUrl = url;
			MLog.d("shizhe", "shouldOverrideUrlLoading + " + url);
			// When the presenter's interface claims the URL, returning true stops the WebView from
			// loading it.
			if (presenter.getJsInterface().shouldIntercept(url)) {
				MLog.d("ansen","WebWidget 拦截成功: " + url);
				return true;
			}
			MLog.i("ansen","这个链接不拦截 地址: " + url);
			return super.shouldOverrideUrlLoading(webView, url);
		}

		public boolean isStartUrlCurrent() {
			// Compares with currentUrl, so after an intercepted link this can be false even though
			// the page did not change.
			return startUrl.equals(currentUrl);
		}
	}


}
