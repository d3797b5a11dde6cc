package com.module.voiceroom;

import android.graphics.Bitmap;

import app.wechat.WeChatManager;

import com.app.model.ShareB;
import com.app.model.net.RequestDataCallback;

/**
 * Sets the loaded invite icon as the share thumbnail and shares the room invite to WeChat on the
 * main thread of the room page.
 */
public class ShareCallback extends RequestDataCallback<Bitmap> {
    public final LantaRenWidget widget;
    public final ShareB share;
    public final WeChatManager weChatManager;
    public final boolean moments;

    public ShareCallback(LantaRenWidget widget, ShareB share, WeChatManager weChatManager, boolean moments) {
        this.widget = widget;
        this.share = share;
        this.weChatManager = weChatManager;
        this.moments = moments;
    }

    @Override
    public void dataCallback(final Bitmap bitmap) {
        // Without an icon nothing is shared.
        if (bitmap == null) {
            return;
        }
        widget.post(new Runnable() {
            @Override
            public void run() {
                share.setCompress_bitmap(bitmap);
                weChatManager.shareWebpage(moments, share);
            }
        });
    }
}
