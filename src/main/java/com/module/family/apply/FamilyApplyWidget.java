package com.module.family.apply;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 家族申请: the widget the layout names; the screen itself is bzq.vnui.pccnth.apply.FamilyApplyWidget.
 */
public class FamilyApplyWidget extends bzq.vnui.pccnth.apply.FamilyApplyWidget {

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
