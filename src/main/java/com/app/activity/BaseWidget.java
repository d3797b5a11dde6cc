package com.app.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.widget.CoreWidget;

import app.base.ImagePresenter;

/**
 * The app's widget base: CoreWidget with the image loading the screens share.
 */
public class BaseWidget extends CoreWidget {

    public ImagePresenter imagePresenter = null;

    public BaseWidget(Context context) {
        super(context);
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the picture at url into the image view with that id; with no url the placeholder
     * (a drawable id, -1 for none) is shown.
     */
    public void displayImageWithCacheable(int id, String url, int placeholder) {
        View view = findViewById(id);
        if (view instanceof ImageView) {
            displayImageWithCacheable((ImageView) view, url, placeholder);
        }
    }

    public void displayImageWithCacheable(ImageView view, String url, int placeholder) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholder > 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        if (imagePresenter == null) {
            imagePresenter = new ImagePresenter(-1);
        }
        imagePresenter.loadImage(url, view);
    }
}
