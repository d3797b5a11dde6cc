/*
 * Avatar widget stacking a loaded avatar image under a frame overlay that is either an SVGA
 * animation or a static image. applyFrame loads the avatar and stores the frame info, drawing the
 * frame at once only when its refresh flag is false; otherwise refreshFrame draws it when the view
 * attaches to a window. The frame URL is picked by avatar shape, and the frame animation stops on
 * detach. Sizes, shape and corner radius come from XML attributes read while the view is built.
 */
package com.app.views;

import app.base.ImageLoader;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.braletia.shape.AnsenImageView;
import com.app.base.R;
import com.app.model.protocol.bean.AvatarFrameInfo;
import com.app.svga.SVGAImageView;

public class FrameAvatarView extends FrameLayout {
    public AnsenImageView avatarView;
    public SVGAImageView frameView;
    public ImageLoader imageLoader;
    public int avatarType = 1; //1 方形， 2圆形
    /**
     * Kept so refreshFrame can redraw the frame on every attach, not only when it was set.
     */
    public AvatarFrameInfo frameInfo;

    public FrameAvatarView(Context context) {
        this(context, null);
    }

    /**
     * 显示头像框与设置默认头像
     */
    public void showFrame(String path, int res, String gifPath) {
        // refresh is true here, so the new frame appears only on the next attach or refreshFrame
        // call.
        applyFrame(path, res, new AvatarFrameInfo(gifPath), true);
    }

    public void showDefaultFrame(String path, String gifPath){
        showFrame(path, -1, gifPath);
    }

    public final boolean isSvgaUrl(String frameUrl){
        // Plain substring match, so a URL such as "a.svga?v=1" also counts as SVGA.
        return !TextUtils.isEmpty(frameUrl) && frameUrl.contains(".svga");
    }

    /**
     * 设置头像
     * @param path 头像本地路径，http参数
     * @param res 占位图
     * @param frameInfo 头像框svga动画
     * @param refresh 是否刷新，true不刷新，false刷新
     */
    public void applyFrame(String path, int res, AvatarFrameInfo frameInfo, boolean refresh) {
        imageLoader.loadImageWithPlaceholder(path, avatarView, res);
        this.frameInfo = frameInfo;
        if (!refresh) {
            refreshFrame();
        }
    }

    public void showFrameInfo(String path, int res, AvatarFrameInfo frameInfo) {
        applyFrame(path, res, frameInfo, true);
    }

    public void showFrameUrl(String path, int res, String frameInfo, boolean refresh) {
        applyFrame(path, res, new AvatarFrameInfo(frameInfo), refresh);
    }

    public void showDefaultFrameInfo(String path, AvatarFrameInfo frameInfo) {
        applyFrame(path, -1, frameInfo, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshFrame();
    }

    public final void refreshFrame() {
        String frameUrl = "";
        if (frameInfo != null) {
            // The square URL is the default; shape 2 always replaces it with the round URL, even
            // if that one is empty, which then hides the frame.
            frameUrl = frameInfo.getSquare_tag_url();
            if (avatarType == 2){
                frameUrl = frameInfo.getRound_tag_url();
            }
        }
        if (TextUtils.isEmpty(frameUrl)) {
            // INVISIBLE rather than GONE keeps the frame's space in the layout, so the avatar does
            // not move.
            frameView.setVisibility(INVISIBLE);
        } else {
            frameView.setVisibility(VISIBLE);
            if (isSvgaUrl(frameUrl)) {
                frameView.playUrlSimple(frameUrl);
            } else {
                // Any non-empty URL without ".svga" is loaded as a static image into the same
                // view.
                imageLoader.loadImageSimple(frameUrl, frameView);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // frameView can still be null if detach comes before initAttributes has found the view.
        if (frameView != null) {
            frameView.stopAnimation(true);
        }
    }

    public FrameAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void initAttributes(Context context, AttributeSet attrs){
        imageLoader = new ImageLoader(-1);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.FrameAvatar);
        // A missing width, height or corner attribute reads as 0, which later means "keep the
        // layout's own value".
        float avatar_width = t.getDimension(R.styleable.FrameAvatar_avatar_width,0);
        float avatar_height = t.getDimension(R.styleable.FrameAvatar_avatar_height,0);
        float avatar_corners = t.getDimension(R.styleable.FrameAvatar_avatar_corners,0);
        // Shape defaults to square (1) when the attribute is absent.
        avatarType = t.getInteger(R.styleable.FrameAvatar_avatar_type,1);
        t.recycle();//回收
        // Inflation must come before the findViewById calls and the layout-param changes below.
        View viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.layout_frame_avatar_view, this, true);
        avatarView = viewRoot.findViewById(R.id.image_avatar);
        frameView = viewRoot.findViewById(R.id.iv_frame_bg);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
        // Only non-zero attribute values override the sizes given in the inflated layout.
        params.width = avatar_width != 0 ? (int) avatar_width : params.width;
        params.height = avatar_height != 0 ? (int) avatar_height : params.height;
        avatarView.setLayoutParams(params);
        if (avatarType == 2){
            // A round avatar takes its radius from the configured width, which is 0 when
            // avatar_width is missing; corners apply only to non-round avatars.
            avatarView.setRadius(avatar_width);
            avatarView.invalidate();
        }else if (avatar_corners != 0){
            avatarView.setRadius(avatar_corners);
            avatarView.invalidate();
        }
    }

    /**
     * The one- and two-argument constructors chain here, so initAttributes runs once for every
     * instance.
     */
    public FrameAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }
}
