/*
 * Shows a ranking tag as an optional icon above a tag graphic, both filled from a TagInfo by
 * setTagInfo. Every constructor chains to the four-argument one, which calls initView. initView
 * creates the ImageLoader and inflates the layout before setTagInfo can use them.
 */
package com.bravatro.kiwi.view;

import app.base.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.model.protocol.bean.TagInfo;
import com.app.svga.SVGAImageView;
import com.bravatro.kiwi.R;

public class WeekRankTagView extends FrameLayout {
    private ImageView topImageView;
    private ImageLoader imageLoader;
    private SVGAImageView tagSvgaView;

    public WeekRankTagView(@NonNull Context context) {
        this(context,null);
    }

    public WeekRankTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WeekRankTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public WeekRankTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Ignores a null info.
     */
    public void setTagInfo(TagInfo info){
        if (info!=null&&tagSvgaView!=null){
            // An empty icon URL makes the icon INVISIBLE, which keeps its space; otherwise the
            // icon is loaded from that URL.
            if (TextUtils.isEmpty(info.getIcon_url())){
                topImageView.setVisibility(INVISIBLE);
            }else{
                topImageView.setVisibility(VISIBLE);
                imageLoader.loadImageSimple(info.getIcon_url(),topImageView);
            }
            // The tag URL plays as an SVGA animation when isSvga is true. Otherwise it is loaded
            // as a plain image into the same view, and the tag view is shown in both cases.
            if (info.isSvga()){
                tagSvgaView.playUrlSimple(info.getTag_url());
            }else{
                imageLoader.loadImageSimple(info.getTag_url(),tagSvgaView);
            }
            tagSvgaView.setVisibility(VISIBLE);
        }
    }

    /**
     * Public, but the constructor already calls it. A second call inflates another copy of the
     * layout into this view and points the fields at the new copy.
     */
    public void initView(){
        imageLoader = new ImageLoader(-1);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_week_rank_tag, this, true);
        tagSvgaView = inflate.findViewById(R.id.svga);
        topImageView = inflate.findViewById(R.id.iv_top);
    }
}
