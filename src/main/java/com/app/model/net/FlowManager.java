/*
 * Tracks the app's network traffic through a single process-wide instance. Named Flow buckets come
 * from newFlow, and a background thread started by check samples the app's uid byte counters every
 * checkTime milliseconds. The first sample sets a baseline. Later samples log the summary built by
 * toLogString, and once growth passes reportSize the summary is flushed and sent as a "flow"
 * report. The period and threshold are 10 minutes and 1 MB, or 1 minute and 10 KB in debug.
 */
package com.app.model.net;

import app.api.ServiceLocator;

import android.content.Context;
import android.net.TrafficStats;

import com.app.model.RuntimeData;
import com.app.util.MLog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FlowManager {
    private ArrayList<Flow>       flows;
    private Thread                  checkThread;
    private Context                 ctx;
    private long                oldSend      = 0;
    private long                oldReceive   = 0;
    private long                initSend     = 0;
    private long                initReceive  = 0;
    private int                     checkTime    = 10 * 60 * 1000;
    private int                     reportSize   = 1024 * 1024;

    public static class InstanceHolder {
        private static FlowManager instance = new FlowManager();

        private InstanceHolder() {}
    }

    private FlowManager() {

        if (MLog.debug) {
            checkTime  = 1 * 60 * 1000;
            reportSize = 10 * 1024;
        }
    }

    /**
     * Divides by 1024 until the value is under 1024, stopping at PB; the long cast drops
     * fractions, so 1536 gives 1.00KB and 1048576 gives 1.00MB.
     */
    private String formatLengthReadable(long length) {
        int  index = 0;
        String[] prefixs = {"B", "KB", "MB", "GB", "TB", "PB"};
        while (length >= 1024) {
            length = (long)((double)length / 1024);
            if (index >= 5) {
                break;
            }
            index++;
        }
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(length);
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + prefixs[index];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length + prefixs[index];
    }

    public static FlowManager instance() {
        return InstanceHolder.instance;
    }

    public void check(Context ctx) {
        this.ctx = ctx;
        // A thread is started only when none is alive; its loop never ends, so later calls only
        // replace the context used for sampling.
        if (this.checkThread == null || !this.checkThread.isAlive()) {
            this.checkThread = new Thread() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            checkFlow();
                            Thread.sleep(checkTime);
                        } catch (Exception e) {
                            // Errors in a sample are printed and the loop keeps going.
                            e.printStackTrace();
                        }
                    }
                }
            };

            this.checkThread.start();
        }
    }

    public void checkFlow() {
        int  uid      = this.ctx.getApplicationInfo().uid;
        long receive  = TrafficStats.getUidRxBytes(uid);
        long send     = TrafficStats.getUidTxBytes(uid);

        //单位KB
        long total    = (receive + send) / 1024;
        // The old values are kept in KB, so growth is measured in KB against reportSize converted
        // to KB.
        long oldTotal = this.oldReceive + this.oldSend;

        // A zero stored total means there is no baseline yet: raw byte counts are saved for
        // toLogString and KB counts for the growth check.
        if (oldTotal == 0) {

            this.initReceive = receive;
            this.initSend    = send;

            this.oldReceive = receive / 1024;
            this.oldSend    = send / 1024;

        } else if (total - oldTotal > this.reportSize / 1024) {

            // The KB baseline moves only when a report is sent, so growth adds up over quiet
            // samples: a baseline of 5000 KB and a sample of 6100 KB gives 1100, over 1024, and
            // reports.
            this.oldReceive           = receive / 1024;
            this.oldSend              = send / 1024;
            String format = toLogString();
            MLog.flush(format,false);
            // the flushed log is reported to the server
            ServiceLocator.getInstance().sendReport("flow", "http", format, 0, null);

        } else {
            String format = toLogString();
            MLog.i("Flow", format);
        }
    }
    /**
     * Returns the existing bucket for a name instead of adding a duplicate; it shares the lock
     * with toLogString, so the list is not changed while it is being read.
     */
    public synchronized Flow newFlow(String name) {
        if (this.flows == null) {
            this.flows = new ArrayList<Flow>();
        } else {
            for (Flow flow : this.flows) {
                if (flow.key.equals(name)) {
                    return flow;
                }
            }
        }
        Flow flow = new Flow(name);
        this.flows.add(flow);
        return flow;
    }

    public void saveToLog() {
        MLog.flush(toLogString(),false);
    }

    public synchronized String toLogString() {
        if (this.flows == null) {
            return "";
        }
        StringBuffer sb              = new StringBuffer();
        long totalDown            = 0;
        long totalUp              = 0;
        for (Flow flow : this.flows) {
            sb.append(flow.key);
            sb.append("-> down:");
            sb.append(formatLengthReadable(flow.downBytes));
            sb.append(" up:");
            sb.append(formatLengthReadable(flow.upBytes));
            sb.append("\r\n");
            totalDown += flow.downBytes;
            totalUp   += flow.upBytes;
        }
        // Uses the context from RuntimeData rather than the one given to check.
        int  uid               = RuntimeData.getInstance().getContext().getApplicationInfo().uid;
        long allDown        = TrafficStats.getUidRxBytes(uid);
        long allUp          = TrafficStats.getUidTxBytes(uid);
        // Traffic outside every bucket is the app total since the baseline minus the bucket sums;
        // before a baseline exists, the full counters are used.
        long otherDown      = allDown - this.initReceive - totalDown;
        long otherUp        = allUp - this.initSend - totalUp;
        sb.append("other-> down:" + formatLengthReadable(otherDown) + " up:" + formatLengthReadable(otherUp) + "\r\n");
        sb.append("total-> down:" + formatLengthReadable(allDown - this.initReceive) + " up:" + formatLengthReadable(allUp - this.initSend) + "\r\n");
        return sb.toString();
    }
}
