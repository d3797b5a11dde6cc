package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.app.views.HtmlTextView;

/**
 * Text view for server texts carrying simple html (colours, images), as the red packet and room
 * screens lay it out.
 */
public class HtmlText extends HtmlTextView {

    public HtmlText(Context context) {
        super(context);
    }

    public HtmlText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
