package com.module.family.detail;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 家族详情: the widget the layout names; the screen itself is bzq.vnui.pccnth.detail.FamilyDetailWidget.
 */
public class FamilyDetailWidget extends bzq.vnui.pccnth.detail.FamilyDetailWidget {

    public FamilyDetailWidget(Context context) {
        super(context);
    }

    public FamilyDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
