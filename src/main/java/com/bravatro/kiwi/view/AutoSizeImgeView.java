/*
 * An AppCompatImageView whose constructors all lead into the three-argument one, which calls
 * initImageLoader after the super constructor; that method only constructs an ImageLoader and
 * keeps no reference to it.
 */
package com.bravatro.kiwi.view;

import app.base.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AutoSizeImgeView extends AppCompatImageView {

    public AutoSizeImgeView(Context context) {
        this(context,null);
    }

    public AutoSizeImgeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoSizeImgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImageLoader();
    }

    public final void initImageLoader() {
        new ImageLoader();
    }
}
