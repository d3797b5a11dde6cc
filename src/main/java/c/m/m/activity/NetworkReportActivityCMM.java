/*
 * Network diagnostics screen. On creation it shows a summary of connection type, Wi-Fi, proxy,
 * socket status and user id, together with HTTP statistics. The test button pings the current
 * server URL and a fixed public site, 50 times each. Ping callbacks post messages to
 * messageHandler, which updates the views, and when the server ping reports its final result (-1)
 * the whole report is posted to the server. That report includes the log of the second ping, which
 * is collected without being shown. Appends to, resets of and reads of pingLog hold its lock.
 */
package c.m.m.activity;

import android.content.Context;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.HttpLogStatistics;
import com.app.model.net.NameValuePair;
import com.app.model.net.Ping;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.util.MLog;
import com.app.util.Util;
import com.bravatro.assemble.R;

import java.util.ArrayList;
import java.util.List;

import app.chatpush.ChatMessageDispatcher;

public class NetworkReportActivityCMM extends BaseActivity {

	public TextView baseInfoText;
	public TextView httpInfoText;
	public TextView pingInfoText;
	public TextView pingResultText;
	public TextView baiduResultText;

	public Button refreshButton;
	public Button testButton;

	public Ping urlPing;
	public Ping baiduPing;
	public StringBuilder pingLog;
	public ProgressBar pingWaitBar;
	public ProgressBar pingProgressBar;

	/**
	 * Runs on the thread that created it, so ping callbacks reach the views only through these
	 * messages. what tells the sender apart: -1 is the server ping's final result, -2 is the
	 * public-site ping's final result, and any other value is treated as a progress step of the
	 * server ping.
	 */
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Final server result: show it, re-enable testing, hide both bars and send the report.
			if (msg.what == -1) {
				pingResultText.setText((String) msg.obj);
				pingResultText.setVisibility(View.VISIBLE);
				testButton.setEnabled(true);
				if (pingProgressBar != null) {
					pingProgressBar.setVisibility(View.GONE);
				}
				pingWaitBar.setVisibility(View.GONE);
				uploadReport();
			}
			// This check is separate from the one above, so a -1 message also reaches the else
			// branch and its text is appended to the log view.
			if (msg.what == -2) {
				baiduResultText.setText((String) msg.obj);
				baiduResultText.setVisibility(View.VISIBLE);
			} else {
				pingInfoText.append("\r\n");
				pingInfoText.append((String) msg.obj);

				if (pingInfoText.getVisibility() == View.VISIBLE) {
					// Scrolls so the last line sits at the bottom: if the text is 600 px tall in a
					// 400 px view, offset is 200; if the text fits, the view stays at the top.
					int offset = pingInfoText.getLayout().getLineTop(pingInfoText.getLineCount()) - pingInfoText.getHeight();
					if (offset > 0) {
						pingInfoText.scrollTo(0, offset);
					} else {
						pingInfoText.scrollTo(0, 0);
					}
				}
				if (pingProgressBar != null) {
					// The bar's max is 50, matching the ping count, so what=10 fills a fifth of
					// the bar.
					pingProgressBar.setProgress(msg.what);
				}
			}
		}
	};

	/**
	 * Joins the base info, HTTP statistics, detailed HTTP log, ping text view and pingLog with
	 * CRLF separators, and posts them as a network report with no result callback. It is called
	 * only from the -1 message, which arrives after the test button has created pingLog.
	 */
	public final void uploadReport() {
		StringBuilder report = new StringBuilder();
		report.append(baseInfoText.getText());
		report.append("\r\n");
		report.append(httpInfoText.getText());
		report.append("\r\n");
		report.append(HttpLogStatistics.instance().getDetails());
		report.append("\r\n");
		report.append(pingInfoText.getText());
		report.append("\r\n");
		// The public-site ping callback appends to pingLog under the same lock.
		synchronized (pingLog) {
			report.append(pingLog.toString());
		}
		MLog.d("ping", report.toString());
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new NameValuePair("data", report.toString()));
		param.add(new NameValuePair("type", "network"));
		HTTPCaller.Instance().post(GeneralResultP.class, "/api/users/report", param, null);
	}

	/**
	 * One listener serves the progress bar, the back icon and the test and refresh buttons, told
	 * apart by view id.
	 */
	public View.OnClickListener actionClickListener = new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.pb_ping_progress) {
				// Tapping the bar swaps it for the raw ping text.
				pingProgressBar.setVisibility(View.GONE);
				pingInfoText.setVisibility(View.VISIBLE);
			} else if (v.getId() == R.id.view_top_left) {
				finish();
			} else if (v.getId() == R.id.btn_test) {
				// The button stays disabled until the server ping's -1 message re-enables it, so a
				// second test is not started on top of a running one.
				v.setEnabled(false);

				// The ping objects and the log are reused across tests; the log is emptied under
				// its lock.
				if (urlPing == null) {
					urlPing = new Ping();
				}
				if (baiduPing == null) {
					baiduPing = new Ping();
				}
				if (pingLog == null) {
					pingLog = new StringBuilder();
				}
				synchronized (pingLog) {
					pingLog.setLength(0);
				}

				pingWaitBar.setVisibility(View.VISIBLE);
				pingResultText.setVisibility(View.GONE);
				baiduResultText.setVisibility(View.GONE);
				pingInfoText.setText("");
				if (pingProgressBar != null) {
					pingProgressBar.setVisibility(View.VISIBLE);
					// 50 matches the count passed to both pings.
					pingProgressBar.setMax(50);
				}
				baiduPing.ping("http://www.baidu.com", 50, new RequestDataCallback<String>() {
					@Override
					public void dataCallback(int resultCode, String result) {
						// Only this ping's final result is shown; all its other output goes to
						// pingLog and appears only in the uploaded report.
						if (resultCode == -1) {
							Message message = messageHandler.obtainMessage();
							message.what = -2;
							message.obj = result;
							messageHandler.sendMessage(message);
						} else {
							synchronized (pingLog) {
								pingLog.append(result);
							}
						}
					}
				});

				urlPing.ping(RuntimeData.getInstance().urlManager.currentUrl, 50,
						new RequestDataCallback<String>() {
							@Override
							public void dataCallback(int resultCode, String result) {
								// Every callback is forwarded with its result code as what, which
								// the handler reads as progress or, for -1, as the final result.
								Message message = messageHandler.obtainMessage();
								message.what = resultCode;
								message.obj = result;
								messageHandler.sendMessage(message);
							}
						});
			} else if (v.getId() == R.id.btn_refresh) {
				refreshInfo();
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public void addViewAction() {
		refreshButton.setOnClickListener(actionClickListener);
		testButton.setOnClickListener(actionClickListener);

		// The bar exists only outside debug mode.
		if (pingProgressBar != null) {
			pingProgressBar.setOnClickListener(actionClickListener);
		}
	}

	public final void updateHttpInfo() {
		HttpLogStatistics.StatisticsReport report = HttpLogStatistics.instance().getReport();
		httpInfoText.setText(report.getReport());
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("网络状态");
		// The back icon shares actionClickListener, whose view_top_left branch finishes the page.
		setLeftPic(R.mipmap.icon_title_back, actionClickListener);

		// Lets the user scroll the ping text by hand as well.
		pingInfoText.setMovementMethod(ScrollingMovementMethod.getInstance());

		refreshInfo();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_network_report_cmm);
		super.onCreateContent(savedInstanceState);

		baseInfoText = findViewById(R.id.txt_base_info);
		httpInfoText = findViewById(R.id.txt_http_info);
		pingInfoText = findViewById(R.id.txt_ping_info);
		// Debug mode shows the raw ping text from the start and leaves pingProgressBar null.
		// Otherwise the bar shows progress and the text appears once the bar is tapped.
		if (MLog.debug) {
			pingInfoText.setVisibility(View.VISIBLE);
		} else {
			pingProgressBar = findViewById(R.id.pb_ping_progress);
			pingProgressBar.setProgress(0);
		}

		pingResultText = findViewById(R.id.txt_ping_result);
		baiduResultText = findViewById(R.id.txt_ping_result_baidu);

		refreshButton = findViewById(R.id.btn_refresh);
		testButton = findViewById(R.id.btn_test);

		pingWaitBar = findViewById(R.id.pb_ping_wait);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops any pings still running when the page closes.
		if (urlPing != null) {
			urlPing.stop();
		}
		if (baiduPing != null) {
			baiduPing.stop();
		}
	}

	public final void refreshInfo() {
		// Refresh rebuilds the summary and the HTTP statistics; it does not rerun the pings.
		showBaseInfo();
		updateHttpInfo();
	}

	public final void showBaseInfo() {
		// The first line holds the network type and availability; the SSID, proxy host:port,
		// socket status and user id follow.
		StringBuilder infoTextBuilder = new StringBuilder();
		infoTextBuilder.append("网络类型: ");
		infoTextBuilder.append(Util.getAPNType(this));
		infoTextBuilder.append("    状态: ");
		infoTextBuilder.append(Util.isNetworkAvailable() ? "可用" : "不可用");
		infoTextBuilder.append("\r\n");

		boolean isWifi = false;

		if (Util.isWIFIConnected(this)) {
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String SSID = null;
			if (wifiInfo != null) {
				SSID = wifiInfo.getSSID();
			}
			// An empty or missing SSID counts as not on Wi-Fi for layout purposes.
			if (!TextUtils.isEmpty(SSID)) {
				isWifi = true;
				infoTextBuilder.append("当前WIFI: ");
				infoTextBuilder.append(SSID);
				infoTextBuilder.append("    ");
			}
		}

		String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();
		// A proxy is shown only with a non-null host and a port of 0 or more. A line break follows
		// it if an SSID was shown, otherwise spaces.
		if (proxyHost != null && proxyPort > -1) {
			infoTextBuilder.append("代理: ");
			infoTextBuilder.append(proxyHost);
			infoTextBuilder.append(":");
			infoTextBuilder.append(proxyPort);
			if (isWifi) {
				infoTextBuilder.append("\r\n");
			} else {
				infoTextBuilder.append("    ");
			}
		}

		infoTextBuilder.append("WS状态: ").append(ChatMessageDispatcher.getInstance().isConnected() ? "已连接" : "未连接")
				.append("  ");

		infoTextBuilder.append("uid: ").append(BaseRuntimeData.getInstance().getUserId());
		baseInfoText.setText(infoTextBuilder.toString());
	}
}
