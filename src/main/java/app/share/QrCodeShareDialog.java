/*
 * Shows a QR image decoded from a Base64 string and lets the user save it to the gallery. The
 * constructor decodes and displays the bitmap, and the save button asks for storage permission.
 * Once permission is granted, it saves the image, shows a result toast and dismisses. If decoding
 * gives null, the image view stays empty and any save reports failure.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import c.m.m.share.R;

import java.util.List;

import app.chat.ui.ChatViewUtil;
import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;

import com.app.dialog.BaseDialog;

public class QrCodeShareDialog extends BaseDialog{

    public Bitmap qrBitmap;
    /**
     * The denial callbacks are empty, so a refused permission leaves the dialog open with no
     * message.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                dismiss();
            } else if (v.getId() == R.id.tv_save_pic) {
                PermissionHelper.getInstance3(). requestStorage(new PermissionCallback() {

                    @Override
                    public void onForceDenied(int requestCode) {

                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedList) {

                    }

                    @Override
                    public void onPermissionsGranted(int requestCode) {

                        // A null bitmap counts as a failed save; the dialog closes afterwards
                        // either way.
                        if (qrBitmap != null && ChatViewUtil.saveBitmapToGallery(qrBitmap)) {
                            showToast("保存成功");
                        } else {
                            showToast("保存失败");
                        }
                        dismiss();
                    }
                }, true);
            }
        }
    };

    /**
     * The string is decoded once here, and the result is kept in qrBitmap for the save button.
     */
    public QrCodeShareDialog(Activity context, String base64String) {
        super(context, R.style.bottom_dialog);

        setContentView(R.layout.dialog_share_qr_code_layout_cmm);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;   //盖满屏幕
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;  //自适应内容
        dialogWindow.setAttributes(p);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        findViewById(R.id.tv_save_pic).setOnClickListener(clickListener);
        ImageView imageView = findViewById(R.id.iv_qr);
        qrBitmap = ChatViewUtil.decodeBase64Bitmap(base64String);
        if (qrBitmap != null) {
            imageView.setImageBitmap(qrBitmap);
        }

    }



}
