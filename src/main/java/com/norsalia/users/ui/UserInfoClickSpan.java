/*
 * Turns a user's name into a clickable span. A click starts BbsUserDetailAct from the clicked
 * view's context, with the id in the "userId" extra; a null or empty id makes the click do
 * nothing.
 */
package com.norsalia.users.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norsalia.users.activitys.BbsUserDetailAct;

/**
 * 点击用户名打开该用户的主页。The text keeps the color of its other spans and gets no underline.
 */
public class UserInfoClickSpan extends ClickableSpan {
    private String userId;

    public UserInfoClickSpan(String userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Intent intent = new Intent(widget.getContext(), BbsUserDetailAct.class);
        intent.putExtra("userId", userId);
        widget.getContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Only the underline is turned off. Because the base updateDrawState is not called, the
        // link colour is not applied either, so the text keeps the colour its other spans give it.
        ds.setUnderlineText(false);
    }
}
