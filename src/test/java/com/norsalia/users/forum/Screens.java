package com.norsalia.users.forum;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.R;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.fragments.CityCircleFragment;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a screen shows, found as a user finds it (by its text), and what the stand-in now holds,
 * asked through OkHttpUtils as the app asks; shared by the job tests of forum, partner, life and orders.
 */
public final class Screens {

    private Screens() {
    }

    /** The TextView under root that shows exactly this text, or null. */
    public static TextView text(View root, String text) {
        return find(root, text, true);
    }

    /** The TextView under root whose text holds this part, or null. */
    public static TextView containing(View root, String part) {
        return find(root, part, false);
    }

    private static TextView find(View root, String text, boolean whole) {
        if (root instanceof TextView) {
            String shown = ((TextView) root).getText().toString();
            if (whole ? shown.equals(text) : shown.contains(text)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that holds this view. */
    public static View row(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            child = (View) parent;
            parent = parent.getParent();
        }
        return child;
    }

    /** The forum tab of the main screen, as a tap on its button shows it. */
    public static CityCircleFragment forumTab(MainTabAct main) {
        main.findViewById(R.id.radio_bbs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CityCircleFragment && !f.isHidden()) {
                return (CityCircleFragment) f;
            }
        }
        throw new AssertionError("the forum tab does not show");
    }

    /** Turns a wheel (a LoopView is a NumberPicker here) to an item, as a swipe does. */
    public static void turn(NumberPicker wheel, int index) {
        int old = wheel.getValue();
        wheel.setValue(index);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, index);
    }

    /** A request as the app sends it; the reply's "result" (fails unless resultcode is "0"). */
    public static JSONObject ask(String modular, String requestname, Map<String, ?> params) throws IOException {
        try (Response response = OkHttpUtils.getInstance().doPostExcute("http://stand-in/cmd/", modular, requestname, params)) {
            JSONObject reply = JSON.parseObject(response.body().string());
            if (!"0".equals(reply.getString("resultcode"))) {
                throw new AssertionError(modular + "/" + requestname + ": " + reply.getString("resultdesc"));
            }
            JSONObject result = reply.getJSONObject("result");
            return result == null ? new JSONObject() : result;
        }
    }
}
