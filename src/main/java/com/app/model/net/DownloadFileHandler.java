/*
 * Streams an HTTP response body into a file, either as a full download (200) or as a resumed range
 * (206) that appends to the bytes already on disk. onResponse checks the status and the total
 * length, then copies the body while reporting progress about every half second. It ends in
 * onSuccess, or in a failure callback; the IOException one deletes the file. cancel sets a flag
 * that is checked on every read and cancels the Call stored through setCall; cancel(true) also
 * removes the partial file.
 */
package com.app.model.net;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

import android.text.TextUtils;

import com.app.util.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class DownloadFileHandler extends HttpResponseHandler {
    private File       file       = null;
    private boolean    isCancel   = false;
    private boolean    isAppend    = false;
    private boolean    isDelete   = false;
    private long        fileLength = 0;
    private Call          call       = null;

    public DownloadFileHandler(String saveFileName, File saveFile, long fileLength,boolean isAppend) {
        super(false, false, saveFileName);
        this.file   = saveFile;
        // Without append, an existing file is emptied by deleting and recreating it, so a full
        // download starts from zero bytes.
        if(!isAppend && this.file.exists()){
            this.file.delete();
            try {
                this.file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.isAppend   = isAppend;
        this.fileLength = fileLength;
    }
    public DownloadFileHandler(String saveFileName,String saveFilePath,long fileLength,boolean isAppend){
        this(saveFileName, new File(saveFilePath), fileLength, isAppend);
    }

    public void cancel(boolean del) {
        this.isDelete = del;
        cancel();
    }

    public void cancel() {
        this.isCancel = true;
        if (this.call != null) {
            this.call.cancel();
        }
    }

    public File getFile() {
        return file;
    }

    public String getFilePath() {
        if (file == null) return null;

        return file.getAbsolutePath();
    }

    /**
     * Returns the size on disk, not the expected length given to the constructor; onResponse uses
     * it as the offset already downloaded when resuming.
     */
    public long getFileLength() {
        return this.file.length();
    }

    public boolean isAppend(){
        return this.isAppend;
    }

    @Override
    public void setCall(Call call) {
        this.call = call;
    }

    @Override
    public void onResponse(Call call, Response protected_response) throws IOException {

        long contentLength            = 0;
        String rangeStr               = "";
        int index;
        long fileLength               = 0;

        FileOutputStream writeStream  = null;

        // A cancel made before the response arrived just releases the body.
        if (this.isCancel) {
            protected_response.body().close();
            return;
        }

        // Status codes above 299 go to the code-and-body failure callback, not to this class's
        // file-deleting override.
        if (protected_response.code() > 299) {
            this.onFailure(protected_response.code(), protected_response.body().bytes());
            return;
        }

        if (protected_response.code() == 200) {

            contentLength = protected_response.body().contentLength();

        } else if (protected_response.code() == 206) {

            rangeStr = protected_response.header("Content-Range");

            if (TextUtils.isEmpty(rangeStr)) {
                protected_response.body().close();
                this.onFailure(call, new IOException("no Content-Range"));
                return;
            }

            // Total size is the part after the last '/', e.g. "bytes 100-199/1000" gives 1000;
            // a total that is not a number is reported as a failure.
            index = rangeStr.lastIndexOf('/');
            if (index <= -1) {
                protected_response.body().close();
                this.onFailure(call, new IOException("Content-Range error:" + rangeStr));
                return;
            }

            rangeStr     = rangeStr.substring(index + 1).trim();
            try {
                contentLength = Long.parseLong(rangeStr);
            } catch (NumberFormatException e) {
                protected_response.body().close();
                this.onFailure(call, new IOException("Content-Range error:" + rangeStr));
                return;
            }

        } else {

            protected_response.body().close();
            this.onFailure(call, new IOException("not support code:" + protected_response.code()));
            return;
        }

        // A positive expected length must equal the total size; with a 206 that is the full size
        // after the slash, not the size of this part.
        if (this.fileLength > 0 && this.fileLength != contentLength) {

            protected_response.body().close();
            this.onFailure(call, new IOException("length error,fileLength:" + this.fileLength + ", content-length:" + contentLength));
            return;
        }

        // OkHttp reports -1 for an unknown body length, so a 200 without Content-Length fails
        // here, and so does an empty body.
        if (contentLength < 1) {
            protected_response.body().close();
            this.onFailure(call, new IOException("content-length error:" + contentLength));
            return;
        }

        try {
            // On a resume, counting starts from the bytes on disk: 400 of 1000 bytes saved makes
            // progress start at 40 percent.
            fileLength          = protected_response.code() == 206 ? this.getFileLength() : 0;
            long startTime      = System.currentTimeMillis();
            // Opens in append mode only for a partial response; a full response replaces the
            // file contents.
            writeStream         = new FileOutputStream(this.file, protected_response.code() == 206);

            InputStream responseStream         = protected_response.body().byteStream();
            byte[]      buffer                  = new byte[102400];
            int         tempLength             = 0;
            long        lastModifyTime         = 0;
            long        useTime                = 0;
            long        evalDownloadTime      = 0;
            long        currentDownloadLength = fileLength;

            // The cancel flag is checked after each read, so a cancel stops writing within one 100
            // KB buffer.
            while ((tempLength = responseStream.read(buffer)) != -1 && !this.isCancel) {
                writeStream.write(buffer, 0, tempLength);
                currentDownloadLength += tempLength;
                //超过500毫秒回调一次进度
                evalDownloadTime = System.currentTimeMillis() - lastModifyTime;
                // lastModifyTime starts at 0, so the first chunk always passes this test and sets
                // it to the current time; useTime can then be 0, which is skipped to avoid
                // dividing by zero.
                if (evalDownloadTime > 500) {
                    lastModifyTime += evalDownloadTime;
                    useTime         = lastModifyTime - startTime; //毫秒
                    if (useTime != 0) {
                        // Percent is bytes done over the total, and speed is bytes from this
                        // session per second: 250 of 1000 bytes gives 25, and 51200 new bytes in
                        // 1000 ms gives 51200.
                        onProgress(currentDownloadLength, contentLength, (int) (currentDownloadLength * 100 / contentLength), (int) ((currentDownloadLength - fileLength) * 1000 / useTime));
                    }
                }
            }

        } catch (Exception e) {

            // A read error after a cancel is not reported.
            if (!this.isCancel) {

                byte[] errorBody = new byte[1];
                if (e.getLocalizedMessage() != null) {
                    errorBody = e.getLocalizedMessage().getBytes();
                }

                this.onFailure(protected_response.code(), errorBody);

                e.printStackTrace();
            }
            return;
        } finally {

            // This block runs on every exit from the copy, including the return in the catch, so a
            // cancel with delete removes the partial file and the body and stream get closed.
            if (this.isCancel && this.isDelete) {
                try {
                    this.file.delete();
                } catch (Exception e) {
                    if (MLog.debug) {
                        e.printStackTrace();
                    }
                }
            }

            protected_response.body().close();

            if (writeStream != null) {

                try {
                    writeStream.close();
                } catch (Exception e) {
                    if (MLog.debug) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Success is reported only if no cancel happened, with the response headers passed through
        // getHeaders.
        if (!this.isCancel) {

            Headers headers = protected_response.headers();

            this.onSuccess(protected_response.code(), this.getHeaders(headers), null);
        }

        this.setCall(null);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        //下载失败 计划删除文件
        if (this.file != null) {
            // Every failure through this override deletes the file, partial resumes included, so
            // the next attempt has no bytes on disk to resume from.
            try {
                this.file.delete();
            } catch (Exception e2) {
                if (MLog.debug) {
                    e2.printStackTrace();
                }
            }
        }

        // A cancelled download stays silent but still drops its Call.
        if (!this.isCancel) {
            super.onFailure(call, e);
        }

        this.setCall(null);
    }
}
