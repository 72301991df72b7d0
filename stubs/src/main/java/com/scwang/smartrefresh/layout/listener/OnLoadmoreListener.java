// Replacement of SmartRefreshLayout 1.0.x for this app: told when the content reaches its end and more should be loaded.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
