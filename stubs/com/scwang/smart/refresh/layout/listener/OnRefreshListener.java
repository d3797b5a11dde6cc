// Stands in for SmartRefreshLayout's OnRefreshListener (io.github.scwang90:refresh-layout-kernel
// on Maven Central is built against the old support library, so it cannot load next to androidx).
package com.scwang.smart.refresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
