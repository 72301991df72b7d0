package com.norsalia.users.mine;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.fragments.MineFragment;
import com.norsalia.users.net.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * For the jobs of the "mine" tab: the tab as the user reaches it, a look at the stand-in's store through
 * a request of the app's own form, and finding what a screen or dialog shows.
 */
public abstract class MineJobSupport extends JobTestSupport {

    /** MainTabAct switched to its mine tab, once the seed user's name shows there. */
    protected static MainTabAct mineTab() throws InterruptedException {
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radio_mine)).setChecked(true);
        final MineFragment mine = mine(main);
        waitFor("the user's name shows", () -> mine.getView() != null
                && "小林".contentEquals(((TextView) mine.getView().findViewById(R.id.nickname_tv)).getText()));
        return main;
    }

    protected static MineFragment mine(MainTabAct main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** Clicks a row of the mine tab and gives the screen it opens. */
    protected static Intent openFromMine(MainTabAct main, int id, Class<?> expected) throws InterruptedException {
        click(mine(main).getView().findViewById(id));
        return started(main, expected);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T act = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return act;
    }

    /** Sends a request as the app does (the logged-in key among the params) and gives the reply. */
    protected static JSONObject ask(String modular, String requestname, Object... keyValues) throws Exception {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return JSON.parseObject(OkHttpUtils.getInstance()
                .doPostExcute("http://127.0.0.1/cmd/", modular, requestname, params).body().string());
    }

    /** The seed user as the stand-in now holds it. */
    protected static JSONObject me() throws Exception {
        return ask("useraccount", "queryUserInfo").getJSONObject("result");
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    protected static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(Activity act, String text) {
        return findText(act.getWindow().getDecorView(), text) != null;
    }

    /** Waits until the screen shows the text (lists are laid out as frames pass) and gives its view. */
    protected static TextView waitShown(Activity act, String text) throws InterruptedException {
        waitFor("'" + text + "' shows", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return shows(act, text);
        });
        return findText(act.getWindow().getDecorView(), text);
    }

    /** Scrolls the list as a user does until a row shows the text, and gives its view. */
    protected static TextView scrollTo(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            TextView found = findText(list, text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The list row (the RecyclerView's child) that holds the view. */
    protected static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shows", dialog);
        return dialog;
    }

    /** Clicks the shown line of the latest dialog (an action sheet's item) that has the given text. */
    protected static void clickInDialog(String text) throws InterruptedException {
        TextView item = findText(dialog().getWindow().getDecorView(), text);
        assertNotNull("the dialog has no " + text, item);
        click(item);
    }

    protected static void clickInDialog(int id) throws InterruptedException {
        click(dialog().findViewById(id));
    }

    /** Makes the package manager list an app (e.g. WeChat), as the screens check before a sign-in. */
    protected static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
