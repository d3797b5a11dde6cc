package com.module.family.update;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 修改家族资料: the widget the layout names; the screen itself is bzq.vnui.pccnth.update.UpdateFamilyWidget.
 */
public class UpdateFamilyWidget extends bzq.vnui.pccnth.update.UpdateFamilyWidget {

    public UpdateFamilyWidget(Context context) {
        super(context);
    }

    public UpdateFamilyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateFamilyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
