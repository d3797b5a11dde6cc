package com.module.family.members;

import android.content.Context;
import android.util.AttributeSet;

import bzq.vnui.pccnth.members.LcvjFamilyMembersWidget;

/**
 * 家族成员: the widget the layout names; the screen itself is LcvjFamilyMembersWidget.
 */
public class FamilyMembersWidget extends LcvjFamilyMembersWidget {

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
