package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import slider.BaseSlider;

/**
 * A banner page that is just its image, filling the page; tapping it reports the banner.
 */
public class DiscoverySliderView extends BaseSlider {

    public DiscoverySliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(imageScaleType);
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                Glide.with(getContext()).load(imageUrl).into(imageView);
            } catch (Exception e) {
                // Glide refuses a destroyed activity: the page stays blank.
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSliderClick();
            }
        });
        return imageView;
    }
}
