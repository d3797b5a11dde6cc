/*
 * Logging singleton that can send each message to Android logcat, append it to one of two rotating
 * files, and keep report-level lines in a bounded in-memory buffer. The static helpers (d, i, w,
 * e, r) pass messages to log on the shared instance. log filters by level and formats a line with
 * time, thread, an isBack marker, the level letter and the tag. It then queues that line in a
 * shared list, which a background thread started by the constructor drains in batches into
 * saveToFile. saveToFile opens a.log or b.log and switches between them as they grow. flush writes
 * on the caller's thread instead, and with close=true shuts the streams so that the next write
 * reopens a file.
 */
package com.app.util;

import android.text.TextUtils;
import android.util.Log;

import com.app.model.RuntimeData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

/**
 * 日志系统class
 * 
 */
public class MLog implements IMLog
{
    /**
     * Levels are ordered numerically: log drops anything below logLevel, and only levels above
     * DEBUG are queued for the file.
     */
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_WARN = 3;
    public static final int LOG_LEVEL_ERROR = 4;
    public static final int LOG_LEVEL_REPORT = 5;

    /**
     * Longest piece passed to one logcat call; disposeLog cuts longer messages into pieces of this
     * many characters.
     */
    private static int LOG_MAXLENGTH = 3072;

    /**
     * Gates only logcat output; file queuing and the report buffer in log do not check it.
     */
    public static boolean debug = true;

    private final String TAG_DEFAULT = "DEFAULT";

    /**
     * The singleton, and with it the writer thread, is created by class initialization the first
     * time instance() reads this holder's field.
     */
    public static class InstanceHoler
    {
        private static MLog instance = new MLog();

        private InstanceHoler()
        {
        }
    }

    private FileOutputStream fos;

    private File logFile;

    private OutputStreamWriter osw;

    /**
     * Starts at 0, so nothing is filtered until setLogLevel is called.
     */
    private int logLevel;

    private Thread logThread;

    /**
     * Once the open file grows past 8 MiB, saveToFile switches to the other file.
     */
    private int MAX_FILE_SIZE = 8 * 1024 * 1024;

    /**
     * When a file is chosen at first open, the most recently written one is abandoned for a fresh
     * other file if it already exceeds 5 MiB.
     */
    private int ALREADY_USED_SIZE = 5 * 1024 * 1024;

    /**
     * Producer/consumer queue of formatted lines: log adds to it and the writer thread drains it,
     * and both lock on this list.
     */
    private LinkedList<String> logs;

    /**
     * Holds report-level lines until getRLog takes them.
     */
    private StringBuffer rLogBuffer = null;

    private MLog()
    {
        rLogBuffer = new StringBuffer(1024 * 10);
        logs = new LinkedList<String>();
        // Runs in the constructor, so the writer thread exists as soon as the singleton does.
        checkThread();
    }

    /**
     * Writer loop: while the queue is empty it sleeps in 100 ms steps. Then it moves every queued
     * line into sb, each followed by CRLF, and hands the whole batch to one saveToFile call. The
     * outer loop resumes after any Exception, so the thread keeps running.
     */
    private void check()
    {
        StringBuffer sb = new StringBuffer(1024 * 50);
        while (true)
        {
        try
        {
            String logMsg;
            while (true)
            {
                while (logs.size() == 0)
                {
                    // 没有可执行内容,暂停,等待其他线程加入任务
                    Thread.sleep(100);
                }
                // The drain holds the list lock so log cannot add lines mid-removal; disk I/O
                // happens after the lock is released, so callers of log never wait on writes.
                synchronized (logs)
                {
                    while (logs.size() > 0)
                    {
                        logMsg = logs.removeFirst();
                        sb.append(logMsg);
                        sb.append("\r\n");
                    }
                    // 移除完,清空
                    logs.clear();
                }
                saveToFile(sb.toString());
                // Emptying sb after the save keeps lines already written out of the next batch.
                sb.setLength(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // 出错后继续处理
        }
        }
    }

    /**
     * Starts a thread only when none exists or the previous one has ended.
     */
    private void checkThread()
    {
        if (null == logThread || !logThread.isAlive())
        {
            logThread = new Thread()
            {
                public void run()
                {
                    check();
                }
            };
            logThread.start();
        }
    }

    private synchronized void close()
    {
        try
        {
            if (osw != null)
                osw.close();
            if (fos != null)
                fos.close();
            // With logFile null, the next saveToFile goes back through selectFile and opens a
            // stream again.
            logFile = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void d(String message)
    {
        d(null, message);
    }

    // 自行处理消息的长度,分段输出
    public static void disposeLog(int what, String tag, String message)
    {
        // The loop stops after 100 pieces, so at most 100 × 3072 = 307,200 characters reach
        // logcat.
        int len = message.length();
        // LOG_MAXLENGTH是每次截取期望的最大长度,len是消息的总长度,start为截取开始的偏移量,end为截取结束的偏移量
        for (int start = 0, end = LOG_MAXLENGTH, i = 0; i < 100; start += LOG_MAXLENGTH, end += LOG_MAXLENGTH, i++)
        {
            // 剩余部分不超过一段时,输出剩余部分并结束
            if (len <= end)
            {
                // Example: a 7000-character message prints 0–3072 and 3072–6144; then 7000 <=
                // 9216, so 6144–7000 is printed and the loop ends.
                printLog(what, tag, message.substring(start, len));
                break;
            }
            printLog(what, tag, message.substring(start, end));
        }
    }

    public static void e(String message)
    {
        e(null, message);
    }

    public static void flush(String message)
    {
        // Writes on the caller's thread and then closes the streams.
        flush(message, true);
    }

    public static String getReportLog()
    {
        // Takes and empties the report buffer, so each report line is returned at most once.
        return instance().getRLog();
    }

    private String getThreadInfo()
    {
        Thread th = Thread.currentThread();
        // Produces text such as " 12(main) ", with spaces on both sides to separate the
        // neighbouring fields.
        return " " + th.getId() + "(" + th.getName() + ") ";
    }

    public static void i(String message)
    {
        i(null, message);
    }

    public static MLog instance()
    {
        return InstanceHoler.instance;
    }

    public static void printLog(int what, String tag, String message)
    {
        // REPORT is shown as info; DEBUG and any unrecognised level fall through to Log.d. Nothing
        // is shown while debug is false.
        if (what == LOG_LEVEL_INFO || what == LOG_LEVEL_REPORT)
        {
            if (debug)
            {
                Log.i(tag, message);
            }
        }
        else if (what == LOG_LEVEL_WARN)
        {
            if (debug)
            {
                Log.w(tag, message);
            }
        }
        else if (what == LOG_LEVEL_ERROR)
        {
            if (debug)
            {
                Log.e(tag, message);
            }
        }
        else
        { // 只允许在debug版本才能显示debug消息
            if (debug)
            {
                Log.d(tag, message);
            }
        }
    }

    public synchronized static void r(String message)
    {
        r(null, message);
    }

    // 写入到内存,收集反馈消息
    private synchronized void rlog(String m)
    {
        synchronized (rLogBuffer)
        {
            // Once the buffer passes 102,400 characters, its oldest 51,200 are removed before
            // appending, which keeps it roughly bounded.
            if (rLogBuffer.length() > 1024 * 100)
            {
                rLogBuffer.delete(0, 50 * 1024);
            }
            rLogBuffer.append(m);
            rLogBuffer.append("\r\n");
        }
    }

    private synchronized void saveToFile(String s)
    {
        // The first call, or the first after close or after a failed open, picks a file with
        // selectFile and opens it in append mode.
        if (logFile == null)
        {
            logFile = selectFile();
            try
            {
                fos = new FileOutputStream(logFile, true);
                osw = new OutputStreamWriter(fos);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                logFile = null;
            }
        }
        else if (logFile.length() > MAX_FILE_SIZE)
        {
            // If switchFile returns false, the streams are left as they were and writing continues
            // into the current file.
            if (switchFile())
            {
                try
                {
                    osw.close();
                    fos.close();
                    // No append flag here, so the file being switched to is truncated and its
                    // older contents are discarded.
                    fos = new FileOutputStream(logFile);
                    osw = new OutputStreamWriter(fos);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    logFile = null;
                }
            }
        }
        // If opening failed, this batch is dropped; logFile is reset so the next batch retries.
        if (osw != null)
        {
            try
            {
                osw.write(s);
                osw.flush();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private File selectFile()
    {
        // Both files are created if absent. The one modified more recently is reused, unless it
        // already exceeds ALREADY_USED_SIZE; in that case the other file is deleted, recreated
        // empty and returned. Example: a.log newest at 6 MiB returns a fresh b.log, while a.log at
        // 2 MiB is reused.
        String path = FileUtil.getLogPath() + "/a.log";
        File file1 = new File(path);
        path = FileUtil.getLogPath() + "/b.log";
        File file2 = new File(path);
        if (!file1.exists())
        {
            try
            {
                file1.createNewFile();
                file1.setLastModified(System.currentTimeMillis());
            }
            catch (Exception e)
            {
            }
        }
        if (!file2.exists())
        {
            try
            {
                file2.createNewFile();
                file2.setLastModified(System.currentTimeMillis());
            }
            catch (Exception e)
            {
            }
        }
        // Equal modification times take the else branch, which starts from b.log.
        if (file1.lastModified() > file2.lastModified())
        { // file1最后写入
            if (file1.length() > ALREADY_USED_SIZE)
            { // 有已经使用5M空间
                // 翻转文件
                file2.delete();
                try
                {
                    file2.createNewFile();
                    file2.setLastModified(System.currentTimeMillis());
                }
                catch (Exception e)
                {
                }
                return file2;
            }
            return file1; // 继续使用file1
        }
        else
        {
            if (file2.length() > ALREADY_USED_SIZE)
            { // 有已经使用5M空间
                // 循环利用file1
                file1.delete();
                try
                {
                    file1.createNewFile();
                    file1.setLastModified(System.currentTimeMillis());
                }
                catch (Exception e)
                {
                }
                return file1;
            }
            return file2; // 继续使用file2
        }
    }

    public static void setLogLevel(int level)
    {
        // Example: setLogLevel(LOG_LEVEL_WARN) makes log drop debug and info messages before any
        // output.
        instance().logLevel = level;
    }

    // 文件达到最大,翻转文件
    private boolean switchFile()
    {
        // Picks the other name by checking whether the current path ends with a.log, then creates
        // that file if needed and stamps its modification time so selectFile will see it as the
        // newest.
        String absolutePath = logFile.getAbsolutePath();
        int index = absolutePath.lastIndexOf("/a.log");
        // "/a.log"表示在路径中找到这个片段,存在返回大于0的坐标
        if (index > 0)
        {
            absolutePath = FileUtil.getLogPath() + "/b.log";
        }
        else
        {
            absolutePath = FileUtil.getLogPath() + "/a.log";
        }
        logFile = new File(absolutePath);
        try
        {
            // Registers the file to be deleted when the JVM exits normally.
            logFile.deleteOnExit(); // 退出时删除
            logFile.createNewFile();
            logFile.setLastModified(System.currentTimeMillis());
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public static void w(String message)
    {
        w(null, message);
    }

    public static String zipLogFile()
    {
        // Copies both log files into a zip subdirectory, removing any earlier copies first, and
        // compresses that directory into zip.zip. It then deletes the copies and returns the zip
        // path, or an empty string if compression threw.
        String dirPath = FileUtil.getLogPath() + "/zip";
        File dir = new File(dirPath);
        if (!dir.exists())
        {
            dir.mkdir();
        }
        // 复制两个日志文件到指定目录
        String path = FileUtil.getLogPath() + "/a.log";
        String topath = dirPath + "/a.log";
        FileUtil.deleteFile(topath);
        FileUtil.copyFile(path, topath);

        path = FileUtil.getLogPath() + "/b.log";
        topath = dirPath + "/b.log";
        FileUtil.deleteFile(topath);
        FileUtil.copyFile(path, topath);

        // 压缩zip
        String zfFile = FileUtil.getLogPath() + "/zip.zip";
        try
        {
            ZIP.ZipFolder(dirPath, zfFile);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            e(e.getLocalizedMessage());
            zfFile = "";
        }
        // 删除中间文件a,b
        path = dirPath + "/a.log";
        FileUtil.deleteFile(path);
        path = dirPath + "/b.log";
        FileUtil.deleteFile(path);
        return zfFile;
    }

    /**
     * 得到反馈内容
     */
    public String getRLog()
    {
        // The text is taken and the buffer cleared under its lock, so concurrent rlog calls cannot
        // add lines between the read and the clear. The debug echo goes in at DEBUG level, so it
        // neither re-enters this buffer nor reaches the file.
        if (rLogBuffer == null)
        {
            return "";
        }
        synchronized (rLogBuffer)
        {
            String log = rLogBuffer.toString();
            rLogBuffer.setLength(0);
            if (MLog.debug)
            {
                d("reportLog", log);
            }
            return log;
        }
    }

    @Override
    public boolean isDebug()
    {
        return debug;
    }

    public void log(int what, String tag, String message)
    {
        // Empty messages are dropped and an empty tag becomes DEFAULT. INFO, REPORT and any
        // unlisted level go through chunked disposeLog, while WARN and ERROR are sent to logcat
        // whole.
        if (TextUtils.isEmpty(message))
        {
            return;
        }
        if (TextUtils.isEmpty(tag))
        {
            tag = TAG_DEFAULT;
        }
        if (what < logLevel)
        {
            return;
        }
        char type = 'D';
        if (what == LOG_LEVEL_INFO)
        {
            type = 'I';
            if (debug)
                disposeLog(what, tag, message);
        }
        else if (what == LOG_LEVEL_WARN)
        {
            type = 'W';
            if (debug)
                Log.w(tag, message);
        }
        else if (what == LOG_LEVEL_ERROR)
        {
            type = 'E';
            if (debug)
                Log.e(tag, message);
        }
        else if (what == LOG_LEVEL_REPORT)
        {
            type = 'I';
            if (debug)
                disposeLog(what, tag, message);
        }
        else
        {
            if (debug)
                disposeLog(what, tag, message);
        }

        long ct = System.currentTimeMillis();
        String date = new SimpleDateFormat("MM-dd HH:mm:ss.S").format(ct);
        // Line layout is month-day time with milliseconds, thread id and name, then B when
        // RuntimeData reports isBack and F otherwise, then the level letter, tag and message.
        String m = date + getThreadInfo() + (RuntimeData.getInstance().isBack() ? "B " : "F ") + type + " " + tag + " "
                + message;
        // what==5为上传日志记录内存
        if (what == LOG_LEVEL_REPORT)
        {
            rlog(m);
        }
        // 大于debug级别写文件
        if (what > LOG_LEVEL_DEBUG)
        {
            // Queued lines reach disk only when the writer thread drains them; DEBUG lines are
            // never queued.
            synchronized (logs)
            {
                logs.add(m);
            }
        }
    }

    @Override
    public void logD(String tag, String message)
    {
        log(LOG_LEVEL_DEBUG, tag, message);
    }

    @Override
    public void logE(String tag, String message)
    {
        log(LOG_LEVEL_ERROR, tag, message);
    }

    @Override
    public void logI(String tag, String message)
    {
        log(LOG_LEVEL_INFO, tag, message);
    }

    @Override
    public void logR(String tag, String message)
    {
        log(LOG_LEVEL_REPORT, tag, message);
    }

    @Override
    public void logW(String tag, String message)
    {
        log(LOG_LEVEL_WARN, tag, message);
    }

    public static void d(String tag, String message)
    {
        instance().log(LOG_LEVEL_DEBUG, tag, message);
    }

    public static void e(String tag, String message)
    {
        instance().log(LOG_LEVEL_ERROR, tag, message);
    }

    public static void flush(String message, boolean close)
    {
        // Writes straight to the file, skipping the queue, and adds no trailing CRLF. Lines still
        // queued are written later by the writer thread.
        instance().saveToFile(message);
        if (close)
            instance().close();
    }

    public static void i(String tag, String message)
    {
        instance().log(LOG_LEVEL_INFO, tag, message);
    }

    public static void w(String tag, String message)
    {
        instance().log(LOG_LEVEL_WARN, tag, message);
    }

    public static void e(String tag, String message, Throwable e)
    {
        // The stack trace follows a CRLF, so the entry spans several file lines but goes to logcat
        // as one Log.e call.
        String error = Log.getStackTraceString(e);
        instance().log(LOG_LEVEL_ERROR, tag, message + "\r\n" + error);
    }

    public static void i(String tag, String message, boolean debug)
    {
        // The argument shadows the static flag, so the message prints here even when the flag is
        // off, and log may print it a second time when the flag is on.
        if (debug)
            Log.i(tag, message);
        instance().log(LOG_LEVEL_INFO, tag, message);
    }

    public synchronized static void r(String tag, String message)
    {
        instance().log(LOG_LEVEL_REPORT, tag, message);
    }

    public static void w(String tag, String message, Throwable e)
    {
        String error = Log.getStackTraceString(e);
        instance().log(LOG_LEVEL_WARN, tag, message + "\r\n" + error);
    }

    public static void flush(Throwable e)
    {
        // Writes the trace immediately and leaves the streams open, unlike flush(message).
        String error = Log.getStackTraceString(e);
        instance().saveToFile(error);
    }
}
