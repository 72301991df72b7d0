// Replacement of SmartRefreshLayout 1.0.x for this app: the layout as the default header and footer creators see it.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

public interface RefreshLayout {

    /** Height of the header, in dp. */
    RefreshLayout setHeaderHeight(float heightDp);

    /** Height of the footer, in dp. */
    RefreshLayout setFooterHeight(float heightDp);

    /** Background color of the header and footer, then the color of their text. */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
