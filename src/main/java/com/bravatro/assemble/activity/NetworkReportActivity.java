/*
 * Builds a network diagnostics screen and sends its contents to the server. onCreateContent binds
 * the views, and onAfterCreate fills a summary of connection type, Wi-Fi SSID, proxy, websocket
 * state, user id and HTTP statistics. The test button starts two 50-count pings, one to the app's
 * current server URL and one to a fixed public site. Ping callbacks become Handler messages, so
 * the views change on the handler's thread. The main ping's final message (what == -1) shows the
 * result and triggers uploadReport, which posts all gathered text. pingLog is shared by the
 * callbacks and the upload and is locked on every use.
 */
package com.bravatro.assemble.activity;

import android.content.Context;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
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

import websocket.WSClient2;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络报告
 */
public class NetworkReportActivity extends BaseActivity {

    /**
     * Bound in onCreateContent; addViewAction, onAfterCreate and the handler use these text views
     * and buttons without null checks, so that lookup must have run first.
     */
    public TextView txtBaseInfo;
    public TextView txtHttpInfo;
    public TextView txtPingInfo;
    public TextView txtPingResult;
    public TextView txtPingResultBaidu;

    /**
     * Looked up only when MLog.debug is false; in debug builds it stays null and the ping text
     * view is shown instead, hence the null checks around it.
     */
    public ProgressBar pingProgress;
    public Button refreshButton;
    public Button testButton;

    /**
     * Collects the public-site ping's progress text for the upload. It is created on the first
     * test tap, emptied on each later one and guarded by its own monitor. uploadReport runs only
     * after a test tap, so it is non-null there.
     */
    public StringBuilder pingLog;

    /**
     * Created lazily on the first test tap and reused afterwards; onDestroy stops both pings.
     */
    public Ping ping;
    public Ping baiduPing;

    public ProgressBar pingWait;

    /**
     * Built with the no-argument constructor during field initialisation, so it handles messages
     * on the thread that created the activity. Codes are -1 for the main ping's final result and
     * -2 for the public site's; any other value is the total passed by the main ping callback.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Final result of the main ping: show it, re-enable the test button, hide both
            // progress indicators and upload the report.
            if (msg.what == -1) {
                txtPingResult.setText((String) msg.obj);
                txtPingResult.setVisibility(View.VISIBLE);
                testButton.setEnabled(true);
                if (pingProgress != null) {
                    pingProgress.setVisibility(View.GONE);
                }
                pingWait.setVisibility(View.GONE);
                uploadReport();
            }

            // -1 is not -2, so the final message also runs the else branch: its text is appended
            // to txtPingInfo and its code goes to setProgress.
            if (msg.what == -2) {
                txtPingResultBaidu.setText((String) msg.obj);
                txtPingResultBaidu.setVisibility(View.VISIBLE);
            } else {
                txtPingInfo.append("\r\n");
                txtPingInfo.append((String) msg.obj);
                if (txtPingInfo.getVisibility() == View.VISIBLE) {
                    // Keeps the newest line at the bottom: getLineTop(lineCount) is the bottom of
                    // the text. For example, 900 px of text in a 300 px view gives offset 600, and
                    // text shorter than the view scrolls back to 0.
                    Layout layout = txtPingInfo.getLayout();
                    int top = layout.getLineTop(txtPingInfo.getLineCount());
                    int offset = top - txtPingInfo.getHeight();
                    if (offset > 0) {
                        txtPingInfo.scrollTo(0, offset);
                    } else {
                        txtPingInfo.scrollTo(0, 0);
                    }
                }
                if (pingProgress != null) {
                    // The max is set to 50 on each test tap, matching the ping count, so a total
                    // of 25 fills half the bar.
                    pingProgress.setProgress(msg.what);
                }
            }
        }
    };


    @Override
    public void addViewAction() {
        // The progress bar gets the listener only when it exists; tapping it swaps the bar for the
        // detailed text log.
        refreshButton.setOnClickListener(clickListener);
        testButton.setOnClickListener(clickListener);
        if (pingProgress != null) {
            pingProgress.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("网络状态");
        setLeftPic(R.mipmap.icon_title_back, clickListener);
        // Lets txtPingInfo scroll, so the handler's scrollTo calls can keep the latest line in
        // view.
        txtPingInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        refreshInfo();
    }


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_network_report);
        super.onCreateContent(savedInstanceState);

        txtBaseInfo = (TextView) findViewById(R.id.txt_base_info);
        txtHttpInfo = (TextView) findViewById(R.id.txt_http_info);
        txtPingInfo = (TextView) findViewById(R.id.txt_ping_info);
        // Debug builds show the full text log straight away; other builds show a progress bar that
        // can be tapped to reveal it.
        if (MLog.debug) {
            txtPingInfo.setVisibility(View.VISIBLE);
        } else {
            pingProgress = (ProgressBar) findViewById(R.id.pb_ping_progress);
            pingProgress.setProgress(0);
        }
        txtPingResult = (TextView) findViewById(R.id.txt_ping_result);
        txtPingResultBaidu = (TextView) findViewById(R.id.txt_ping_result_baidu);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        testButton = (Button) findViewById(R.id.btn_test);
        pingWait = (ProgressBar) findViewById(R.id.pb_ping_wait);
    }

    public final void refreshInfo() {
        fillBaseInfo();
        fillHttpInfo();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the progress bar, the back icon and both buttons, dispatched by
            // view id.
            if (v.getId() == R.id.pb_ping_progress) {
                pingProgress.setVisibility(View.GONE);
                txtPingInfo.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.btn_test) {
                // Disabled until the main ping's -1 message re-enables it, so a second test cannot
                // start from this button before the first finishes.
                v.setEnabled(false);
                if (ping == null) {
                    ping = new Ping();
                }
                if (baiduPing == null) {
                    baiduPing = new Ping();
                }
                if (pingLog == null) {
                    pingLog = new StringBuilder();
                }
                // Emptied under the same lock the ping callback and uploadReport use.
                synchronized (pingLog) {
                    pingLog.setLength(0);
                }
                pingWait.setVisibility(View.VISIBLE);
                txtPingResult.setVisibility(View.GONE);
                txtPingResultBaidu.setVisibility(View.GONE);
                txtPingInfo.setText("");
                if (pingProgress != null) {
                    pingProgress.setVisibility(View.VISIBLE);
                    pingProgress.setMax(50);
                }
                // The public-site ping shows only its final result (-1, re-sent as -2) on screen;
                // its other text goes into pingLog for the upload.
                baiduPing.ping("http://www.baidu.com", 50, new RequestDataCallback<String>() {
                    @Override
                    public void dataCallback(int total, final String data) {
                        if (total == -1) {
                            Message msg = handler.obtainMessage();
                            msg.what = -2;
                            msg.obj = data;
                            handler.sendMessage(msg);
                        } else {
                            synchronized (pingLog) {
                                pingLog.append(data);
                            }
                        }
                    }
                });
                // The main ping forwards every callback unchanged, with total becoming the message
                // code.
                ping.ping(RuntimeData.getInstance().urlManager.currentUrl, 50, new RequestDataCallback<String>() {
                    @Override
                    public void dataCallback(int total, final String data) {
                        Message msg = handler.obtainMessage();
                        msg.what = total;
                        msg.obj = data;
                        handler.sendMessage(msg);
                    }
                });
            } else if (v.getId() == R.id.btn_refresh) {
                refreshInfo();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any ping started by a test tap; both fields stay null if no test ran.
        if (ping != null) {
            ping.stop();
        }
        if (baiduPing != null) {
            baiduPing.stop();
        }
    }


    public final void fillBaseInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("网络类型: ");
        builder.append(Util.getAPNType(this));
        builder.append("    状态: ");
        builder.append(Util.isNetworkAvailable() ? "可用" : "不可用");
        builder.append("\r\n");
        // Records that an SSID was written; this decides whether the proxy entry ends with a line
        // break or with spaces.
        boolean addLine = false;
        if (Util.isWIFIConnected(this)) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = null;
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            }
            if (!TextUtils.isEmpty(ssid)) {
                addLine = true;
                builder.append("当前WIFI: ");
                builder.append(ssid);
                builder.append("    ");
            }
        }
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        // The proxy is shown only when a default host exists and the port is not -1. For example,
        // with an SSID and proxy h:8080 the first line ends with the proxy and then breaks;
        // without an SSID, spaces follow instead.
        if (host != null && port > -1) {
            builder.append("代理: ");
            builder.append(host)
                    .append(":")
                    .append(port);
            if (addLine) {
                builder.append("\r\n");
            } else {
                builder.append("    ");
            }
        }

        builder.append("WS状态: ")
                .append(WSClient2.getInstance().isConnected() ? "已连接" : "未连接")
                .append("  ")
                .append("uid: ")
                .append(BaseRuntimeData.getInstance().getUserId())
                .append(" ")
                .append("http:")
                .append(HttpLogStatistics.instance().getDetails())
                .append(" ")
                .append(MLog.getReportLog());

        txtBaseInfo.setText(builder.toString());
    }

    /**
     * Shows the HTTP statistics report text; refreshInfo reruns this and fillBaseInfo on each
     * refresh tap.
     */
    public final void fillHttpInfo() {
        HttpLogStatistics.StatisticsReport report = HttpLogStatistics.instance().getReport();
        txtHttpInfo.setText(report.getReport());
    }

    /**
     * Combines the base and HTTP summaries, the HTTP details, the ping text view and pingLog, and
     * logs the result under the "ping" tag. It then posts that text with type "network", passing
     * null where a result handler could go.
     */
    public final void uploadReport() {
        StringBuilder sb = new StringBuilder();
        sb.append(txtBaseInfo.getText());
        sb.append("\r\n");
        sb.append(txtHttpInfo.getText());
        sb.append("\r\n");
        sb.append(HttpLogStatistics.instance().getDetails());
        sb.append("\r\n");
        // txtPingInfo receives the main ping's text whether or not it is visible, so the upload
        // includes it in both build modes.
        sb.append(txtPingInfo.getText());
        sb.append("\r\n");
        synchronized (pingLog) {
            sb.append(pingLog.toString());
        }
        MLog.i("ping", sb.toString());
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("data", sb.toString()));
        params.add(new NameValuePair("type", "network"));
        HTTPCaller.Instance().post(GeneralResultP.class, "/api/users/report", params, null);
    }
}
