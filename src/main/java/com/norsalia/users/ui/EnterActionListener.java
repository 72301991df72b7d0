/*
 * Turns an editor action or an Enter key press on a TextView into a single onEnter callback.
 */
package com.norsalia.users.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class EnterActionListener implements TextView.OnEditorActionListener {
    private Callback callback;

    public EnterActionListener(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL and IME_ACTION_UNSPECIFIED are both 0; IME_ACTION_PREVIOUS and custom ids
        // return false unless the event is an Enter key.
        if (actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                || actionId == EditorInfo.IME_ACTION_NONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Fires for an IME action (null event) or key down only, yet true is returned for key
            // up too, so one press calls onEnter once and both events are consumed.
            if (callback != null && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))
                callback.onEnter();
            return true;
        }
        return false;
    }

    public interface Callback {
        void onEnter();
    }
}
