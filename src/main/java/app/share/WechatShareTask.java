/*
 * Moves a WeChat link share off the calling thread: run loads the link's icon through the
 * ServiceLocator image loader. ShareBitmapCallback then continues the share with this task's
 * dialog, ShareB and moments flag.
 */
package app.share;

import com.app.model.ShareB;
import com.app.model.protocol.bean.InviteShare;

import app.api.ServiceLocator;

public class WechatShareTask implements Runnable {
    public final PosterShareDialog dialog;
    public final InviteShare share;
    public final ShareB shareData;
    public final boolean moments;

    public WechatShareTask(PosterShareDialog dialog, InviteShare share, ShareB shareData, boolean moments) {
        this.dialog = dialog;
        this.share = share;
        this.shareData = shareData;
        this.moments = moments;
    }

    @Override
    public void run() {
        ServiceLocator.getImageLoader().loadBitmap(share.getIcon_url(), false, new ShareBitmapCallback(this));
    }
}
