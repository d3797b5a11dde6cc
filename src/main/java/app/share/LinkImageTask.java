/*
 * Background step of a WeChat link share. It asks the image loader for the dialog's icon URL and
 * sends the bitmap to a LinkImageCallback, which keeps this task's share and moments flag.
 */
package app.share;

import com.app.model.ShareB;

import app.api.ServiceLocator;

public class LinkImageTask implements Runnable {
    public final LinkShareDialog dialog;
    public final ShareB share;
    public final boolean moments;

    public LinkImageTask(LinkShareDialog dialog, ShareB share, boolean moments) {
        super();
        this.dialog = dialog;
        this.share = share;
        this.moments = moments;
    }

    @Override
    public void run() {
        // The URL is read from dialog.shareInfo when the task runs, not from share, so shareInfo
        // must still be non-null at that point.
        ServiceLocator.getImageLoader().loadBitmap(dialog.shareInfo.getIcon_url(), false, new LinkImageCallback(this));
    }
}
