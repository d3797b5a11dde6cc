package com.module.family.apply;

import android.content.Context;
import android.util.AttributeSet;

import bzq.vnui.pccnth.apply.XfhdFamilyApplyWidget;

/**
 * 家族申请: the widget the layout names; the screen itself is XfhdFamilyApplyWidget.
 */
public class FamilyApplyWidget extends XfhdFamilyApplyWidget {

    public FamilyApplyWidget(Context context) {
        super(context);
    }

    public FamilyApplyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyApplyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
