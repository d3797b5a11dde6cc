package com.module.family.list;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 家族列表: the widget the layout names; the screen itself is bzq.vnui.pccnth.list.FamilyListPageWidget.
 */
public class FamilyListPageWidget extends bzq.vnui.pccnth.list.FamilyListPageWidget {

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
