package app.qq;

import android.content.Context;

import com.app.model.ShareB;

import app.share.SystemShare;

/**
 * Shares to QQ. This build has no QQ SDK, so a share goes through Android's share sheet to the QQ
 * app: a web page as its title and address, an image as a picture.
 */
public class QqShareHelper {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static QqShareHelper instance;
    private final Context context;

    private QqShareHelper(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized QqShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new QqShareHelper(context);
        }
        return instance;
    }

    /** Whether QQ is on this phone. */
    public boolean isInstalled() {
        return SystemShare.isInstalled(context, QQ_PACKAGE);
    }

    /** Shares a web page (title and address) to QQ. */
    public boolean shareWebpage(ShareB share) {
        return SystemShare.shareLink(context, QQ_PACKAGE, share);
    }

    /** Shares the share's image to QQ; without one, its web page. */
    public boolean shareToQq(ShareB share) {
        return share != null && share.isShareImg() ? SystemShare.shareImage(context, QQ_PACKAGE, share)
                : shareWebpage(share);
    }
}
