/*
 * Receives the result of an update package download and, only when the task reports success, posts
 * a ShowTipRunnable to the app executor. The runnable then reads this callback's controller,
 * bridge and update fields to show the upgrade prompt.
 */
package app.update;

import app.api.MainBridge;
import download.DownloadTask;
import app.thread.AppExecutors;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UpdateP;

class DownloadCallback extends RequestDataCallback<DownloadTask> {
    final UpdateController controller;
    final MainBridge bridge;
    final UpdateP update;

    DownloadCallback(final UpdateController controller, MainBridge mainBridge, final UpdateP updateData) {
        this.controller = controller;
        this.bridge = mainBridge;
        this.update = updateData;
    }

    @Override
    public void dataCallback(DownloadTask object) {
        if (object == null) {
            return;
        }
        if (object.isSuccess()) {
            //下载完成，弹出提示升级对话框
            AppExecutors.getInstance().getExecutor().execute(new ShowTipRunnable(this));
        }
    }
}
