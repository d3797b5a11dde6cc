package com.app.svga;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import svga.SvgaVideoItem;

/**
 * 自动布局SvgaImageView，根据播放的SVGA文件调整自身大小
 */

public class AutoSvgaImageView extends SVGAImageView {

    public AutoSvgaImageView(Context context) {
        super(context);
    }

    /**
     * Resizes the view to the animation's native size once it has loaded. Fractional sizes are
     * truncated, so 375.6 becomes 375 px.
     */
    @Override
    public void onEntityLoaded(SvgaVideoItem videoEntity) {
        super.onEntityLoaded(videoEntity);
        // The parent is still notified of a null entity, but the layout is left unchanged.
        if (videoEntity == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = (int) videoEntity.getVideoSize().getWidth();
        layoutParams.height = (int) videoEntity.getVideoSize().getHeight();

        setLayoutParams(layoutParams);
    }

    public AutoSvgaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSvgaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
