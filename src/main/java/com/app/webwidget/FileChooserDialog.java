package com.app.webwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Lets the user pick what a web page's file input receives: pictures or a video. Picking one
 * reports true to onChooserResult and then asks for that kind; closing without a pick reports
 * false.
 */
public class FileChooserDialog {

    public interface ChooserListener {
        void onChooserResult(boolean selected);

        void onChooseVideo();

        void onChooseImage();
    }

    public Context context;
    public ChooserListener listener;
    public boolean selected = false;

    public FileChooserDialog(Context context, ChooserListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        selected = false;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{"图片", "视频"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = true;
                        if (listener == null) {
                            return;
                        }
                        listener.onChooserResult(true);
                        if (which == 0) {
                            listener.onChooseImage();
                        } else {
                            listener.onChooseVideo();
                        }
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!selected && listener != null) {
                    listener.onChooserResult(false);
                }
            }
        });
        dialog.show();
    }
}
