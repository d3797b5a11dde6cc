package com.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Empty placeholder view; init does nothing and only the three-argument constructor calls it.
 */
@Deprecated
public class GuideView extends RelativeLayout {
    public final void init() {
    }

    public GuideView(Context paramContext) {
        super(paramContext);
    }

    public GuideView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public GuideView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init();
    }
}
