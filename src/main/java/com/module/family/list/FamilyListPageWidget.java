package com.module.family.list;

import android.content.Context;
import android.util.AttributeSet;

import bzq.vnui.pccnth.list.VuwtFamilyListPageWidget;

/**
 * 家族列表: the widget the layout names; the screen itself is VuwtFamilyListPageWidget.
 */
public class FamilyListPageWidget extends VuwtFamilyListPageWidget {

    public FamilyListPageWidget(Context context) {
        super(context);
    }

    public FamilyListPageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyListPageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
