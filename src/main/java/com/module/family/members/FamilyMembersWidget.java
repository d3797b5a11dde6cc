package com.module.family.members;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 家族成员: the widget the layout names; the screen itself is bzq.vnui.pccnth.members.FamilyMembersWidget.
 */
public class FamilyMembersWidget extends bzq.vnui.pccnth.members.FamilyMembersWidget {

    public FamilyMembersWidget(Context context) {
        super(context);
    }

    public FamilyMembersWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyMembersWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
