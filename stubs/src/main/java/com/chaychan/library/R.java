// Replacement of chaychan ExpandableLinearLayout for this app: its R; the styleable is declared in the app's res/values/attrs_stubs.xml, in the library's attribute order.
package com.chaychan.library;

public final class R {

    public static final class styleable {
        /** defaultItemCount, expandTextSize, expandTextColor, expandText, hideText, arrowDownImg, useDefaultBottom. */
        public static final int[] ExpandableLinearLayout = com.norsalia.users.R.styleable.ExpandableLinearLayout;
    }
}
