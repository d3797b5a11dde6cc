/*
 * Network-thread step of a WeChat share from ShareDialog. It loads the icon bitmap and passes it
 * to a ShareImageCallback that keeps this task's share and moments flag.
 */
package app.share;

import com.app.model.ShareB;

import app.api.ServiceLocator;

public class ShareImageTask implements Runnable {
    public final ShareDialog dialog;
    public final ShareB share;
    public final boolean moments;

    public ShareImageTask(ShareDialog dialog, ShareB share, boolean moments) {
        super();
        this.dialog = dialog;
        this.share = share;
        this.moments = moments;
    }

    @Override
    public void run() {
        // Reads dialog.shareInfo when the task runs, not the icon stored in share, so shareInfo
        // must still be set at that point.
        ServiceLocator.getImageLoader().loadBitmap(dialog.shareInfo.getIcon_url(), false, new ShareImageCallback(this));
    }
}
