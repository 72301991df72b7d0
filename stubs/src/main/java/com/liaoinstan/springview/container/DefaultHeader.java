// Replacement of SpringView 1.x for this app: the header a SpringView shows while pulled down, a line telling the refresh state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF666666);
        setState(SpringView.STATE_PULL);
    }

    public void setState(int state) {
        setText(state == SpringView.STATE_RELEASE ? "松开刷新数据" : state == SpringView.STATE_WORKING ? "正在刷新..." : "下拉刷新");
    }
}
