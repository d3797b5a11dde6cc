package com.module.family.detail;

import android.content.Context;
import android.util.AttributeSet;

import bzq.vnui.pccnth.detail.WbogFamilyDetailWidget;

/**
 * 家族详情: the widget the layout names; the screen itself is WbogFamilyDetailWidget.
 */
public class FamilyDetailWidget extends WbogFamilyDetailWidget {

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
