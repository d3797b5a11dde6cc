// Stands in for com.scwang.smart:refresh-layout-horizontal (SmartRefreshHorizontal, served only
// by JCenter, not Maven Central). The real one is a SmartRefreshLayout turned on its side; this
// one keeps every SmartRefreshLayout feature (listeners, finishLoadMore, enable flags) and lays
// out its single content child as SmartRefreshLayout does.
package com.scwang.smart.refresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartRefreshHorizontal extends SmartRefreshLayout {
    public SmartRefreshHorizontal(Context context) {
        super(context);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
