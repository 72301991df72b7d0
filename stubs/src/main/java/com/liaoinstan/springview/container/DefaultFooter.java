// Replacement of SpringView 1.x for this app: the footer a SpringView shows while pulled up, a line telling the load-more state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF666666);
        setState(SpringView.STATE_PULL);
    }

    public void setState(int state) {
        setText(state == SpringView.STATE_RELEASE ? "松开加载更多" : state == SpringView.STATE_WORKING ? "正在加载..." : "上拉加载更多");
    }
}
