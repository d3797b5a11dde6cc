/*
 * Keeps one websocket connection and queues each raw JSON frame it receives, then a worker thread
 * parses each frame and routes it to a per-topic BatchSubscriber. A 500 ms timer flushes those
 * subscribers and sends read receipts. Subclasses supply parsing, type and status lookup, and the
 * receipt request. Callers register observers by model class and topic, then call connectAndSend,
 * which starts the worker and timer before connecting. Receipt keys gather in pendingReports from
 * queueReport and onCachedItems, and leave either through a throttled postReport or, in chat mode,
 * as a socket message, with each shared collection guarded by synchronizing on itself.
 */
package app.chatpush;

import android.text.TextUtils;

import app.thread.AppExecutors;
import com.app.util.JsonUtil;
import app.update.NotificationManager2;
import com.app.model.RuntimeData;
import com.app.model.form.NotificationForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.ReportMsgModel;
import com.app.util.MLog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * websocket client
 */
public abstract class WebSocketManager implements WebSocketCallback, ItemConverter {
    public SocketConnection client;//数据发送接口
    /**
     * Raw frames are pushed by onMessage and removed from the front by consumeMessages, so frames
     * are handled in arrival order.
     */
    public LinkedList<String> messageQueue;
    public LinkedList<String> pendingReports;//发送回执的消息队列
    /**
     * Thread running consumeMessages; startWorkers creates a new one only when this is null or no
     * longer alive.
     */
    public Thread worker;
    public HashMap<String, HashMap<String, BatchObserver>> subscribers;//当前订阅者
    public HashMap<String, BatchSubscriber> topicHandlers;//,消息订阅者
    /**
     * Fires sendReports and pulseHandlers every 500 ms; startWorkers replaces it, cancelling the
     * old one, whenever it makes a new worker.
     */
    public Timer timer;
    public long lastReportTime;//最后一次发送的回执的时间

    /**
     * Nothing connects here; the client, timer and worker are created later by connectAndSend and
     * startWorkers.
     */
    public WebSocketManager() {
        client = null;
        messageQueue = new LinkedList<>();
        pendingReports = new LinkedList<>();
        timer = null;
        worker = null;
        subscribers = new HashMap<>();
        topicHandlers = new HashMap<>();
        lastReportTime = 0;
        log = null;
        chatMode = false;
    }

    /**
     * 用户聊天模式，还是直播模式
     */
    public boolean chatMode;

    /**
     * 接收消息后创建回执model
     */
    public ReportMsgModel report;

    /**
     * 处理消息
     */
    public final void consumeMessages() {
        // The loop never returns, so it must run on its own thread, as startWorkers arranges; an
        // empty queue is checked again every 500 ms.
        while (true) {
            try {
                if (messageQueue.size() == 0) {
                    Thread.sleep(500);
                    continue;
                }
                String jsonMsg;
                // Only the removal is locked; parsing and dispatch run outside the lock, so
                // onMessage can keep adding in the meantime.
                synchronized (messageQueue) {
                    jsonMsg = messageQueue.removeFirst();
                }
                if (MLog.debug) {
                    MLog.d("msg", messageQueue.size() + " pop");
                } else if (messageQueue.size() > 100) {
                    MLog.w("msg", "msgQueue to large:" + messageQueue.size());
                }
                // Empty frames, frames that parseMessage returns null for, and frames with no type
                // are dropped without notice.
                if (TextUtils.isEmpty(jsonMsg))
                    continue;

                Object msg = parseMessage(jsonMsg);
                if (msg == null)
                    continue;

                String type = getMessageType(msg);
                if (TextUtils.isEmpty(type))
                    continue;

                // A status frame with code -403 stops the client and ticks observers with status 2
                // instead of being dispatched; other status frames go through dispatchMessage like
                // any other type.
                if (type.equals("status") && getStatusCode(msg) == -403) {
                    MLog.e("ws", "403");
                    client.stop();
                    onStatus(2);
                    MLog.e("ws", "403 End");
                    continue;
                }

                // The type string doubles as the topic key, so a frame reaches observers only if
                // some register call used the same string as its topic.
                dispatchMessage(type, msg);
            } catch (Exception e) {
                MLog.i("ws", "出现异常：" + e.getMessage());
                e.printStackTrace();
                // After any exception the loop simply carries on with the next message.
            }
        }
    }

    /**
     * 获取状态码
     */
    public abstract int getStatusCode(Object msg);

    /**
     * 回执
     */
    public abstract void postReport(String reports, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * 获取消息类型
     */
    public abstract String getMessageType(Object msg);

    /**
     * 解析消息
     */
    public abstract Object parseMessage(String jsonMsg);

    /**
     * 注册输出的ws日志
     */
    public StringBuffer log;

    /**
     * 将订阅通道与类绑定
     *
     * @param model    通道对应可以解析的类的实例
     * @param topic    订阅的频道
     * @param batch    批量
     * @param observer 订阅者
     */
    public void subscribe(Class<?> model, String topic, boolean batch, boolean needReport, BatchObserver observer) {
        // The fully qualified class name is the key that unsubscribe(Class) later removes by.
        String msgType = model.getName();
        register(msgType, topic, batch, needReport, observer);
    }


    /**
     * Empty frames are not queued; otherwise the frame is appended for the worker and this returns
     * at once.
     */
    @Override
    public void onMessage(String jsonMsg) {
        if (TextUtils.isEmpty(jsonMsg))
            return;
        synchronized (messageQueue) {
            MLog.d("msg", messageQueue.size() + " push");
            messageQueue.add(jsonMsg);
        }
    }


    /**
     * 将收到的消息加入回执队列中
     */
    public void queueReport(String msgKey) {
        // A key is stored once even if queued twice. flushReports runs straight after, but outside
        // chat mode it may send nothing until the throttle window passes.
        if (TextUtils.isEmpty(msgKey))
            return;
        synchronized (pendingReports) {
            if (!pendingReports.contains(msgKey))
                pendingReports.add(msgKey);
        }
        flushReports();
    }

    /**
     * 初始化订阅者
     */
    public final void register(String msgType, String topic,
                               Boolean batch, boolean needReport, BatchObserver observer) {
        // Two maps are kept: subscribers maps model class name to topic to observer, and
        // topicHandlers maps topic to one BatchSubscriber shared by every class on that topic.
        // Here the two locks are taken one after the other, not nested.
        BatchObserver previous;
        synchronized (subscribers) {
            HashMap<String, BatchObserver> followers = subscribers.get(msgType);
            if (followers == null) {
                followers = new HashMap<>();
                subscribers.put(msgType, followers);
            }

            // One observer per class and topic; registering again replaces it and returns the old
            // one.
            previous = followers.put(topic, observer);
        }

        synchronized (topicHandlers) {
            BatchSubscriber subscriber = topicHandlers.get(topic);
            // needReport is taken only when the topic's subscriber is first created; later
            // registrations do not change it.
            if (subscriber == null) {
                subscriber = new BatchSubscriber(batch, needReport);
                subscriber.modelName = topic;
                subscriber.itemConverter = this;

                topicHandlers.put(topic, subscriber);
            }
            // A later registration can switch batch from false to true but never back: false then
            // true gives true, while true then false stays true.
            if (!subscriber.batch) {
                subscriber.batch = batch;
            }
            // An older observer replaced in the map above is taken off the topic's subscriber
            // before the new one is added.
            if (previous != null && previous != observer) {
                subscriber.removeListener(previous);
            }
            subscriber.addListener(observer);
        }
    }

    @Override
    public void onCachedItems(List<String> msgItems) {
        // Adds all keys under one lock and then flushes once, rather than once per key as
        // queueReport would.
        if (msgItems == null) {
            return;
        }
        synchronized (pendingReports) {
            for (int i = 0; i < msgItems.size(); i++) {
                String msgKey = msgItems.get(i);
                if (!pendingReports.contains(msgKey))
                    pendingReports.add(msgKey);
            }
        }
        flushReports();
    }

    /**
     * 将订阅通道与类绑定
     *
     * @param model    通道对应可以解析的类的实例
     * @param topic    订阅的频道
     * @param batch    批量
     * @param observer 订阅者
     */
    public void subscribeRetained(Class<?> model, String topic, boolean batch, BatchObserver observer) {
        // Same as subscribe, with needReport forced to true.
        String msgType = model.getName();
        register(msgType, topic, batch, true, observer);
    }


    /**
     * 链接
     */
    public boolean connectAndSend(String data) {
        // startWorkers also calls connect on an existing client before its listener and URL are
        // reset below; a client found running is then stopped before it gets the new URL.
        startWorkers();
        if (client == null) {
            client = new WebSocketClient();
        }
        if (client.isRunning()) {
            //自己调用
            stopClient();
        }
        client.setListener(this);//添加WebsocketCallback回调，用于接收数据
        client.setUrl(data);
        // The data argument is used only as the URL, and client.connect's result is returned.
        return client.connect();
    }

    /**
     * 重新连接
     */
    public void disconnectClient() {
        if (client != null) {
            // Delegates to client.reconnect; nothing happens before connectAndSend has created a
            // client.
            client.reconnect();
        }
    }

    /**
     * 停止
     */
    public void stopClient() {
        if (client != null) {
            MLog.i("ws", "stop");
            client.stop();

        }
    }

    /**
     * 是否已连接
     */
    public boolean isConnected() {
        if (client != null)
            return client.isConnected();
        return false;
    }

    @Override
    public void onStatus(final int status) {
        // Observers are notified on an AppExecutors executor thread, not on the caller's thread.
        AppExecutors.getInstance().executor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (subscribers) {
                    for (Map.Entry<String, HashMap<String, BatchObserver>> entry : subscribers.entrySet()) {
                        // Only one observer per model class gets the tick: the first entry of that
                        // class's topic map, chosen by HashMap iteration order.
                        BatchObserver observer = entry.getValue().entrySet().iterator().next().getValue();
                        if (observer != null) {
                            observer.onTick(status);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onLog(final String message) {
        if (log == null) {
            log = new StringBuffer();
        }
        synchronized (log) {
            // The buffer is capped near 5 KB: once it exceeds 5120 chars the oldest 2560 are
            // dropped before appending, so 5200 chars shrink to 2640 plus the new entry.
            if (log.length() > 1024 * 5) {
                log.delete(0, 2560);
            }
            long now = System.currentTimeMillis();
            // Each entry reads HH:mm:ss->message followed by CRLF.
            String strDate = new SimpleDateFormat("HH:mm:ss").format(now);
            log.append(strDate);
            log.append("->");
            log.append(message);
            log.append("\r\n");
        }
    }

    /**
     * 获取log并将其删除
     */
    public String drainLog() {
        return drainLogBuffer(true);
    }

    /**
     * 将消息分发给对应的订阅者
     */
    public final void dispatchMessage(final String msgModelName, final Object msg) {
        synchronized (topicHandlers) {
            BatchSubscriber topicProcessor = topicHandlers.get(msgModelName);
            // A type with no BatchSubscriber registered for it is dropped silently.
            if (topicProcessor == null) {
                return;
            }
            topicProcessor.enqueue(msg, 500);
        }
    }

    public void sendNotification(NotificationForm form) {
        NotificationManager2.getInstance(
                RuntimeData.getInstance().getContext()).show(form);
    }

    /**
     * 处理执行
     */
    public final void pulseHandlers() {
        synchronized (topicHandlers) {
            for (Map.Entry<String, BatchSubscriber> entry : topicHandlers.entrySet()) {
                BatchSubscriber handler = entry.getValue();
                // Runs on the timer thread every 500 ms and holds topicHandlers, so no topic is
                // added mid-pass.
                handler.flushIfStale(500);
            }
        }
    }

    /**
     * 发送回执
     */

    public void sendReports() {
        long now = System.currentTimeMillis();
        // Sends at most once per 5000 ms unless more than 100 keys are waiting: with 30 keys and
        // the last send 2 s ago nothing happens, while the 101st key triggers a send at once.
        if (System.currentTimeMillis() - lastReportTime > 5000 || pendingReports.size() > 100) {
            // The window restarts even when the queue is empty and nothing is sent.
            lastReportTime = now;
            if (pendingReports.size() == 0)
                return;
            StringBuffer sb = new StringBuffer();
            synchronized (pendingReports) {
                while (pendingReports.size() != 0) {
                    sb.append(pendingReports.removeFirst());
                    sb.append(",");
                }
            }
            if (sb.length() == 0)
                return;
            //将最后一个逗号去掉，发送回执
            final String reports = sb.substring(0, sb.length() - 1);
            MLog.i("ws", "report=> " + reports);
            // The whole queue was drained before the request, so keys added while it is in flight
            // wait for the next window.
            postReport(reports, new RequestDataCallback<GeneralResultP>(true) {
                @Override
                public void dataCallback(GeneralResultP result) {
                    // On a null result or a non-zero error, every key goes back through
                    // queueReport; because lastReportTime was just set, they are resent after the
                    // window or once the queue passes 100.
                    if (result == null || result.getError() != 0) {
                        String[] keys = reports.split(",");
                        for (String key : keys) {
                            queueReport(key);
                        }
                    }
                }
            });
        }
    }

    /**
     * 发送消息
     */
    public void flushReports() {
        // Chat mode sends receipts over the socket with no throttle; otherwise the throttled
        // postReport path is used.
        if (chatMode) {
            sendChatReceipts();
        } else {
            sendReports();
        }
    }

    /**
     * 执行  client.connect(); worker
     */
    public synchronized void startWorkers() {
        // Synchronized so that two callers cannot both see a dead worker and start two loops and
        // two timers.
        if (client != null) {
            client.connect();//开启websocket线程
        }
        if (worker == null || !worker.isAlive()) {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    sendReports();
                    pulseHandlers();
                }
            };
            // Cancelling the old timer keeps a single 500 ms ticker running.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            timer = new Timer();
            // The first run comes after 500 ms, then one every 500 ms on the Timer's own thread.
            timer.schedule(timerTask, 500, 500);

            //worker异步消息队列，对收到的消息循环解析
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    consumeMessages();
                }
            });

            worker.start();
        }
    }

    /**
     * 设置聊天模式
     */
    public void setChatMode(boolean mode) {
        this.chatMode = mode;
    }

    /**
     * 取消订阅
     */
    public void unsubscribe(Class<?> cls) {
        unsubscribeTopic(cls.getName());
    }

    public final void unsubscribeTopic(String msgType) {
        synchronized (subscribers) {
            // Removes every topic entry for that class and detaches its observers from their
            // topics; the BatchSubscribers themselves stay in topicHandlers. The locks nest
            // subscribers then topicHandlers, the only nesting of the two in this class.
            HashMap<String, BatchObserver> followers = subscribers.remove(msgType);
            if (followers == null)
                return;
            synchronized (topicHandlers) {
                for (Map.Entry<String, BatchObserver> entry : followers.entrySet()) {
                    String topic = entry.getKey();
                    BatchSubscriber subscriber = topicHandlers.get(topic);
                    if (subscriber != null) {
                        subscriber.removeListener(entry.getValue());
                    }
                }
            }
        }
    }

    public String drainLogBuffer(boolean clear) {
        String logStr = "";
        if (log == null || log.length() == 0) {
            if (client != null) {
                client.isRunning();
            }
        }
        // Returns the buffered text and empties the buffer; an empty string comes back when
        // nothing has been logged.
        if (log != null) {
            synchronized (log) {
                logStr = log.toString();
                log.setLength(0);
            }
        }
        return logStr;
    }

    /**
     * 发送回执消息
     */
    public void sendChatReceipts() {
        // Unlike sendReports, no time window applies: every call drains whatever is queued.
        if (pendingReports.size() == 0)
            return;
        StringBuffer sb = new StringBuffer();
        synchronized (pendingReports) {
            while (pendingReports.size() != 0) {
                sb.append(pendingReports.removeFirst());
                sb.append(",");
            }
        }
        if (sb.length() == 0) {
            return;
        }
        String reports = sb.substring(0, sb.length() - 1);
        MLog.d("ws", "ws report=> " + reports);
        //将最后一个逗号去掉，发送回执
        if (report == null) {
            report = new ReportMsgModel();
            report.setModel("chat");
            report.setAction("received");
        }
        report.setChat_ids(reports);
        if (client != null) {
            try {
                // A true return from send ends here; a false return or an exception falls through
                // to the requeue below.
                if (client.send(JsonUtil.toJSONString(report)))
                    return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed send puts the keys back, for the next send to retry.
            synchronized (pendingReports) {
                for (String key : reports.split(",")) {
                    if (!pendingReports.contains(key))
                        pendingReports.add(key);
                }
            }
        }
    }

}
