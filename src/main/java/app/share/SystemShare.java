package app.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.app.model.ShareB;
import com.app.util.MLog;

/**
 * Shares through Android's share sheet to one app (QQ, WeChat...), for builds without that app's
 * SDK: a link goes as text (title and address), an image is put in the gallery and sent as a
 * picture.
 */
public class SystemShare {

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends the share's title and address as text to the app. */
    public static boolean shareLink(Context context, String packageName, ShareB share) {
        if (context == null || share == null) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(share.getTitle())) {
            text.append(share.getTitle());
        }
        if (share.getContent() != null && !TextUtils.isEmpty(String.valueOf(share.getContent()))) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(share.getContent());
        }
        if (!TextUtils.isEmpty(share.getUrl())) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(share.getUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return send(context, packageName, intent);
    }

    /** Sends the share's image (the full one, else the small one) as a picture to the app. */
    public static boolean shareImage(Context context, String packageName, ShareB share) {
        if (context == null || share == null) {
            return false;
        }
        Bitmap bitmap = share.getImg_bitmap() != null ? share.getImg_bitmap() : share.getCompress_bitmap();
        if (bitmap == null) {
            return shareLink(context, packageName, share);
        }
        String uri;
        try {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    TextUtils.isEmpty(share.getTitle()) ? "share" : share.getTitle(), null);
        } catch (RuntimeException e) {
            MLog.e("share", "could not keep the image: " + e);
            return false;
        }
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        return send(context, packageName, intent);
    }

    private static boolean send(Context context, String packageName, Intent intent) {
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            MLog.e("share", packageName + " takes no share: " + e);
            return false;
        }
    }
}
