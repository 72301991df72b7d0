package com.norsalia.users.waimai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.JobTestSupport;
import com.norsalia.users.net.OkHttpUtils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The job tests of home, search and food delivery: finds what the user sees by its text, asks
 * the stand-in what it now holds, and places the orders the order jobs start from.
 */
@Config(qualifiers = "w360dp-h800dp") // a phone of today's size: the shop pages need more than Robolectric's 470dp
public abstract class WaimaiTestSupport extends JobTestSupport {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen as the program starts it; it is closed after the test, so it hears no later test's events. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    /** The shown text view under root whose text is text, or null. */
    protected static TextView shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView shown(Activity act, String text) {
        return shown(act.getWindow().getDecorView(), text);
    }

    /** The nearest view at or above v that takes clicks: the row a shown text stands in. */
    protected static View row(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Scrolls the list as a user does until it shows text (once its items are there), and gives its view. */
    protected static TextView scrollTo(Activity act, int listId, String text) throws InterruptedException {
        final RecyclerView list = act.findViewById(listId);
        waitFor("the list fills", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; shown(act, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
        }
        return waitForText(act, text);
    }

    /** The view with the given id in the row (or other group) that v stands in. */
    protected static View near(View v, int id) {
        View found = null;
        while (found == null) {
            v = (View) v.getParent();
            found = v.findViewById(id);
        }
        return found;
    }

    /** Waits until the screen shows text, and gives its view. */
    protected static TextView waitForText(final Activity act, final String text) throws InterruptedException {
        waitFor("the screen shows " + text, () -> shown(act, text) != null);
        return shown(act, text);
    }

    /** The text view of the dialog shown last whose text is text. */
    protected static TextView inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return shown(dialog.getWindow().getDecorView(), text);
    }

    /** Runs the main looper until no request of the app has been under way for 200 ms: the screen shows its last replies. */
    protected static void settle() throws Exception {
        Field field = OkHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) field.get(OkHttpUtils.getInstance())).dispatcher();
        int[] quiet = {0};
        waitFor("the app's requests end", () -> (quiet[0] = calls.runningCallsCount() == 0 ? quiet[0] + 1 : 0) >= 20);
    }

    /** A request as the app sends it, answered by the stand-in: its reply. */
    protected static JSONObject ask(String modular, String requestname, Map<String, ?> params) throws Exception {
        return JSON.parseObject(OkHttpUtils.getInstance()
                .doPostExcute("http://read.example/read_interface/cmd/", modular, requestname, params).body().string());
    }

    /** The logged-in user's delivery order of one big bowl of noodles at shop 101 (22.00), paid from the balance or unpaid. */
    protected static String placeOrder(boolean payFromBalance) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", "101");
        params.put("addressId", "951");
        params.put("isFastest", "1");
        params.put("isUseBalance", payFromBalance ? "1" : "0");
        Map<String, String> goods = new HashMap<>();
        goods.put("goodId", "1011");
        goods.put("skuId", "1");
        goods.put("goodNumber", "1");
        params.put("goodsList", Collections.singletonList(goods));
        return ask("order", "newOrderByWm", params).getJSONObject("result").getString("orderId");
    }

    /** What the shop and rider do outside the app: the stand-in's order moves to status (4 shipped). */
    protected static void shopMovesOrder(String orderId, int status) throws Exception {
        ((JSONObject) stored("byId", "orders", orderId)).put("status", status);
    }

    /** The order as its detail reply gives it. */
    protected static JSONObject order(String orderId) throws Exception {
        return ask("apporder", "appOrderDetail", Collections.singletonMap("orderId", orderId)).getJSONObject("result");
    }
}
