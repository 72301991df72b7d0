package com.norsalia.users.tuangou;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

/**
 * What a user finds on a screen by reading it: a shown text, and the list row it stands in.
 */
public final class Views {

    private Views() {
    }

    /** The text a screen's view shows. */
    public static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The first shown TextView under root whose text is exactly the given one, or null, after a frame (lists lay out their rows). */
    public static TextView find(View root, String text) {
        frame();
        return search(root, text);
    }

    /** Lets a frame's time (20 ms) pass on the main looper: layout passes and short delays run. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static TextView search(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = search(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a radio button or tab as a user does (they have no click listener of their own), 550 ms after the last tap. */
    public static void check(View view) throws InterruptedException {
        Thread.sleep(550);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static TextView find(Activity act, String text) {
        return find(act.getWindow().getDecorView(), text);
    }

    public static boolean shows(Dialog dialog, String text) {
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    public static boolean shows(Activity act, String text) {
        return find(act, text) != null;
    }

    /** The list row (the child of a RecyclerView) that shows the text. */
    public static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static View row(Activity act, String text) {
        return row(act.getWindow().getDecorView(), text);
    }
}
