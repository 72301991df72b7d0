// Replacement of SmartRefreshLayout 1.0.x for this app: the view shown below the content while it is pulled up or loading more.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Background color, then text color. */
    void setPrimaryColors(@ColorInt int... colors);

    /** One of the SmartRefreshLayout.STATE_* values. */
    void onStateChanged(int state);
}
