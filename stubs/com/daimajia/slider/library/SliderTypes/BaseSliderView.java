// Stands in for the daimajia slider's com.daimajia.slider.library.SliderTypes.BaseSliderView: the
// published build (1.1.5) needs the old android.support library, which is not here. One page of a
// SliderLayout: it knows its image address and builds the view the slider shows for it.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;

public abstract class BaseSliderView {
    protected Context mContext;
    private String mUrl;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Sets the address of the image this page shows.
     */
    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Builds the view of this page; SliderLayout calls it each time the page is put on screen.
     */
    public abstract View getView();
}
